/*
 * Builds a horizontal cover-flow gallery of TV-schedule films. Each ComponentScrollable page
 * supplies its own view, and tapping any page opens the detail screen for the film at the
 * currently selected index. The adapter must also be registered as the ViewPager's page-change
 * listener. That way onPageSelected keeps selectedItem in step, and onPageScrolled cross-fades the
 * shadow and edge overlays that instantiateItem records and destroyItem clears. The film list must
 * line up index for index with the pages.
 */
package com.ralleria.paramountchannel_android.tablet.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.ComponentScrollable;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.fragments.DetallePeliculaFragment;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.tablet.fragments.TabDetallePeliculaFragment;
import com.ralleria.paramountchannel_android.tablet.fragments.TabProgramacionTVFragment;

import java.util.ArrayList;
import java.util.List;

public class PagerProgramacionTVGalleryAdapter<E extends ComponentScrollable> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<E> paginas;
    /**
     * Overlay views per page index, filled in instantiateItem and set to null in destroyItem;
     * onPageScrolled skips null entries. bordesDer is keyed one lower than the page whose view it
     * holds.
     */
    private SparseArray<View> sombras;
    private SparseArray<View> bordesIzq;
    private SparseArray<View> bordesDer;
    private List<Pelicula> lstPeliculas;
    private TabProgramacionTVFragment fragmento;
    /**
     * Index of the page last reported by onPageSelected. It stays 0 until the first selection, and
     * the click handler reads it instead of the tapped position.
     */
    private int selectedItem = 0;

    public PagerProgramacionTVGalleryAdapter(TabProgramacionTVFragment fragmento, E paginas[], List<Pelicula> lstPeliculas) {
        this.lstPeliculas = lstPeliculas;
        sombras = new SparseArray<View>();
        bordesDer = new SparseArray<View>();
        bordesIzq = new SparseArray<View>();
        this.fragmento = fragmento;
        this.paginas = new ArrayList<E>();
        for (int i=0; i<paginas.length; i++)
            this.paginas.add(paginas[i]);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entries are set to null rather than removed, so the later get calls in
        // onPageScrolled return null and the fade code leaves those overlays alone.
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
                Pelicula p = lstPeliculas.get(selectedItem);
                Bundle b = new Bundle();
                b.putSerializable("pelicula", p);
                FragmentTransaction ft = fragmento.getFragmentManager().beginTransaction();
                // setFirst(true) is called on the owning fragment before the swap. The phone or
                // tablet detail fragment is chosen from Constancts.IS_TABLET and receives the film
                // under the key "pelicula".
                fragmento.setFirst(true);
                Fragment fragment;
                if (!Constancts.IS_TABLET)
                    fragment = new DetallePeliculaFragment();
                else
                    fragment = new TabDetallePeliculaFragment();
                fragment.setArguments(b);
                ft.replace(R.id.container, fragment);
                // Adding the transaction to the back stack lets Back return from the detail screen
                // to this gallery.
                ft.addToBackStack("TransicionDetallePelicula").commit();
            }
        });

        sombras.put(position, v.findViewById(R.id.sombra_coverflow));

        bordesIzq.put(position, v.findViewById(R.id.sombra_izq_coverflow));
        bordesIzq.get(position).setVisibility(View.VISIBLE);
        // Left-edge overlays start fully transparent and only gain opacity as onPageScrolled fades
        // them.
        bordesIzq.get(position).getBackground().setAlpha(0);

        // A page's right-edge overlay is stored under the previous index, so page 0 has none to
        // store; for page 3 the view lands in bordesDer at key 2.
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
        // instantiateItem returns the page view itself as its key, so matching is plain equality
        // of view and object.
        return view.equals(object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // While moving from position to position+1, positionOffset runs from 0 to 1. The current
        // shadow fades in and the next one fades out, while the next page's edges fade in and the
        // current page's edges fade out. At offset 0.25 the current shadow gets alpha 63, the next
        // shadow 191, the current edges 191 and the next edges 63.
        if (sombras.get(position) != null) {
            // On the last page this bound check keeps position+1 from being looked up.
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

}
