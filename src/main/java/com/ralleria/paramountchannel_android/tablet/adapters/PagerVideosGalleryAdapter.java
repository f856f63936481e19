/*
 * Shows a video gallery as a cover-flow ViewPager that requests more videos as the user nears the
 * end. Pages come from ComponentScrollable items. Tapping one asks VideosClient for the playable
 * URL of the video at the selected index and launches the player activity with it. Scrolling
 * drives both the overlay cross-fade, using the arrays that instantiateItem and destroyItem
 * maintain, and the paging request, whose reply addData appends to both the video list and the
 * pages. The adapter must be the pager's page-change listener for any of this to run.
 */
package com.ralleria.paramountchannel_android.tablet.adapters;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.FWSimplePlayerActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.ComponentScrollable;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.VideosClient;
import com.ralleria.paramountchannel_android.view.ComponentDestacado;
import com.ralleria.paramountchannel_android.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

public class PagerVideosGalleryAdapter<E extends ComponentScrollable> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<E> paginas;
    private SparseArray<View> sombras;
    private SparseArray<View> bordesIzq;
    private SparseArray<View> bordesDer;
    private List<Video> lstVideos;
    private Fragment fragmento;
    private int selectedItem = 0;
    private String categoria;
    /**
     * Static, so it is shared by every instance; the constructor resets it and minIndex whenever a
     * new adapter is built.
     */
    static int first = 1;
    /**
     * Page size for each incremental request; a reply of any other size marks the list as
     * finished.
     */
    private int visibleThreshold = 9;
    static int minIndex = 0;
    private boolean loading = false;
    /**
     * Set once a reply comes back with a size other than visibleThreshold; after that the paging
     * condition in onPageScrolled never passes again.
     */
    private boolean finalizado = false;

    public PagerVideosGalleryAdapter(Fragment fragmento, E paginas[], List<Video> lstVideos, String categoria) {
        this.lstVideos = lstVideos;
        this.categoria = categoria;
        sombras = new SparseArray<View>();
        bordesDer = new SparseArray<View>();
        bordesIzq = new SparseArray<View>();
        this.fragmento = fragmento;
        this.paginas = new ArrayList<E>();
        for (int i=0; i<paginas.length; i++)
            this.paginas.add(paginas[i]);
        first = 1;
        minIndex = 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        sombras.put(position, null);
        bordesDer.put(position, null);
        bordesIzq.put(position, null);
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.paginas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = ((ComponentScrollable) this.paginas.get(position)).getView(fragmento.getActivity(), LayoutInflater.from(fragmento.getActivity()), container);

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads the video at selectedItem, not the tapped position. The player starts only
                // inside onSuccess, the one callback overridden here.
                final Video video = lstVideos.get(selectedItem);
                VideosClient.obtenerURLVideo(video.getUmaid(), video.getVideourl(), new MyHandlerClass<String>() {

                    @Override
                    public void onSuccess(String variable, Object...parametros) {
                        Bundle b = new Bundle();
                        // The player activity receives the resolved URL, the title and the video's
                        // link under the keys videourl, title and videopchurl.
                        b.putString("videourl", variable);
                        b.putString("title", video.getTitle());
                        b.putString("videopchurl", video.getLink());
                        Intent i = new Intent(fragmento.getActivity(), FWSimplePlayerActivity.class);
                        i.putExtras(b);
                        fragmento.getActivity().startActivity(i);
                    }

                });
            }
        });

        // Every page gets the play-button overlay, sized 74 by 74 through setDimensionsRelativePSD
        // and drawn from the tab_btn_main_player_videos bitmap.
        CropImageView bn = (CropImageView) v.findViewById(R.id.btn_play);
        bn.setVisibility(View.VISIBLE);
        bn.setDimensionsRelativePSD(74, 74);
        bn.setImageBitmap(((BitmapDrawable) fragmento.getActivity().getResources().getDrawable(R.drawable.tab_btn_main_player_videos)).getBitmap());

        sombras.put(position, v.findViewById(R.id.sombra_coverflow));

        bordesIzq.put(position, v.findViewById(R.id.sombra_izq_coverflow));
        bordesIzq.get(position).setVisibility(View.VISIBLE);
        bordesIzq.get(position).getBackground().setAlpha(0);

        if (position > 0) {
            bordesDer.put(position-1, v.findViewById(R.id.sombra_der_coverflow));
            bordesDer.get(position-1).setVisibility(View.VISIBLE);
            bordesDer.get(position-1).getBackground().setAlpha(0);
        }

        sombras.get(position).setVisibility(View.VISIBLE);

        ((ViewPager) container).addView(v);

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        Log.v("SCROLL VIDEOS", position+"-"+loading+"-"+finalizado+"-"+minIndex);

        // Fires when the scroll sits four pages from the end. Example: with 18 pages the trigger
        // is position 14. It asks for 9 videos starting at 19 (position + 5, which is getCount() +
        // 1 here) and raises minIndex from 0 to 9. Once the reply adds 9 pages, the next trigger
        // is position 23, which passes the check 23 > 9 - 4.
        if (position == getCount() - 4 && !loading && !finalizado && position > minIndex - 4) {
            Log.v("FEED VIDEOS", "ok");
            minIndex += visibleThreshold;
            VideosClient.obtenerVideosPaginados(categoria, position + 5, visibleThreshold, new MyHandlerClass<List<Video>>() {

                @Override
                public void onSuccess(List<Video> lista,
                                      Object... parametros) {
                    // The reply appends what it got, then ends paging if the count differs from
                    // visibleThreshold. For example, 5 videos are still added, but finalizado
                    // becomes true.
                    first = 0;
                    if (lista.size() > 0) {
                        addData(lista);
                    }
                    if (lista.size() != visibleThreshold)
                        finalizado = true;
                    loading = false;
                }

            });
        }

        // Same cross-fade as the schedule gallery. The current shadow and the next page's edges
        // get alpha 255*positionOffset, and the next shadow and the current edges get the
        // complement.
        if (sombras.get(position) != null) {
            if (position < getCount() - 1) {
                if (sombras.get(position + 1) != null)
                    sombras.get(position + 1).getBackground().setAlpha((int) (255 * (1 - positionOffset)));
            }
            sombras.get(position).getBackground().setAlpha((int) (255 * positionOffset));
            if (position < getCount() - 1) {
                if (bordesIzq.get(position + 1) != null)
                    bordesIzq.get(position + 1).getBackground().setAlpha((int) (255 * positionOffset));
            }
            if (position < getCount() - 1) {
                if (bordesDer.get(position + 1) != null)
                    bordesDer.get(position + 1).getBackground().setAlpha((int) (255 * positionOffset));
            }
            if (bordesIzq.get(position) != null)
                bordesIzq.get(position).getBackground().setAlpha((int) (255 - 255 * positionOffset));
            if (bordesDer.get(position) != null)
                bordesDer.get(position).getBackground().setAlpha((int) (255 - 255 * positionOffset));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int pos) {
        selectedItem = pos;
    }

    /**
     * Grows lstVideos and paginas by the same videos in the same order, keeping index i of both on
     * the same video. Each page is built as a ComponentDestacado at 864 by 652 with an empty first
     * argument, and the cast to E is unchecked. notifyDataSetChanged makes the ViewPager re-read
     * getCount so the new pages can be instantiated.
     */
    public void addData(List<Video> lista){
        lstVideos.addAll(lista);
        for (Video video : lista) {
            ComponentDestacado comp = new ComponentDestacado("", video.getTitle(), video.getImage(), 864, 652);
            paginas.add((E) comp);
        }
        notifyDataSetChanged();
    }

}
