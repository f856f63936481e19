/*
 * Feeds a ListView with videos. Row 0 uses a large featured layout for destacado, the first entry
 * of the current list, and every later row uses the normal list layout. The featured row is not
 * added on top of the list, so getCount is just the list size and positions map straight to
 * values. Both cell builders share one holder type and can hide the category line. A tap asks
 * VideosClient for the chosen video's playable URL; once the handler gets it,
 * FWSimplePlayerActivity starts with that URL, the title and the video's link.
 */
package com.ralleria.paramountchannel_android.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.FWSimplePlayerActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.VideosClient;

import java.util.List;

public class VideosAdapter extends ArrayAdapter<Video> implements AdapterView.OnItemClickListener {

    /**
     * View type ids for getItemViewType; CELL_TYPE_COUNT must equal the number of distinct ids.
     */
    private static final int CELL_TYPE_DESTACADO = 0;
    private static final int CELL_TYPE_NORMAL = 1;
    private static final int CELL_TYPE_COUNT = 2;

    /**
     * First entry of the list given to the constructor or to the last changeData call. addData
     * leaves it unchanged.
     */
    private Video destacado;
    private List<Video> values;
    private final Fragment fragment;
    /**
     * Assigned only in the constructor, so every row of one adapter either hides or shows the
     * category.
     */
    private boolean hideCat = false;

    /**
     * Created once in the constructor and reused by both cell builders.
     */
    LayoutInflater inflater = null;

    public VideosAdapter(Fragment fragment, List<Video> objects, boolean hideCategory) {
        super(fragment.getActivity(), R.layout.component_item_lista, objects);
        this.fragment = fragment;
        values = objects;
        this.hideCat = hideCategory;
        inflater = (LayoutInflater) fragment.getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list must hold at least one video, or get(0) throws.
        destacado = values.get(0);

    }

    public void changeData(List<Video> lista, boolean hideCategory) {
        values = lista;
        // The new list must not be empty, for the same reason as in the constructor.
        destacado = values.get(0);
        notifyDataSetChanged();
    }

    public void addData(List<Video> lista) {
        // Appends into the current list object itself, so the caller's list grows too; an
        // unmodifiable list would throw UnsupportedOperationException.
        values.addAll(lista);
        notifyDataSetChanged();
    }

    public void removeFooter() {

    }

    @Override
    public int getCount() {
        // No extra row: position 0 is the featured cell for the first entry, so 3 videos give 3
        // rows.
        return values.size();
    }

    /*
     * ViewTypes --------------------------------------------------------------
     */
    @Override
    public int getViewTypeCount() {
        return CELL_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int type = CELL_TYPE_NORMAL;
        if (position == 0) {
            type = CELL_TYPE_DESTACADO;
        }
        return type;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final int type = getItemViewType(position);
        switch (type) {
            case CELL_TYPE_NORMAL:
                return getCeldaNormal(position, convertView, parent);
            case CELL_TYPE_DESTACADO:
                return getCeldaDestacada(position, convertView, parent);
            default:
                // Not reached, since getItemViewType returns only the two handled types.
                return null;
        }
    }

    /**
     * ViewHolder para la celda normal
     */
    private static class VideoViewHolder {
        public TextView tituloVideo;
        public TextView categoriaVideo;
        public ImageView imagenVideo;
    }

    private View getCeldaNormal(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Inflates only when ListView has no recycled row of this view type; otherwise the tag
        // already holds a VideoViewHolder.
        if (rowView == null) {
            final VideoViewHolder viewHolder = new VideoViewHolder();
            rowView = inflater.inflate(R.layout.component_item_lista, parent, false);
            viewHolder.tituloVideo = (TextView) rowView.findViewById(R.id.item_tituloGrande);
            viewHolder.categoriaVideo = (TextView) rowView.findViewById(R.id.item_tituloPeq);
            viewHolder.imagenVideo = (ImageView) rowView.findViewById(R.id.imagen_item);
            viewHolder.tituloVideo.setTypeface(Utils.getFuenteRoadGeek(fragment.getActivity()));
            Utils.setViewSize(viewHolder.imagenVideo, Constancts.WIDTH / 2,
                    Constancts.SIZE_4_3);
            rowView.setTag(viewHolder);
        }
        final VideoViewHolder holder = (VideoViewHolder) rowView.getTag();

        // position indexes values directly; position 2 shows values.get(2).
        holder.tituloVideo.setText(values.get(position).getTitle());
        holder.categoriaVideo.setText(values.get(position).getCategory());
        Utils.obtenerImagen(fragment.getActivity(), values.get(position).getImage(), "4:3",
                holder.imagenVideo, null);

        // The category is only ever set to GONE, never back to VISIBLE. This works because hideCat
        // does not change for the adapter's life.
        if (hideCat) {
            holder.categoriaVideo.setVisibility(View.GONE);
        }
        return rowView;
    }

    private View getCeldaDestacada(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            final VideoViewHolder viewHolder = new VideoViewHolder();
            rowView = inflater.inflate(R.layout.component_destacado, parent, false);

            viewHolder.tituloVideo = (TextView) rowView.findViewById(R.id.destacado_tituloGrande);
            viewHolder.categoriaVideo = (TextView) rowView.findViewById(R.id.destacado_tituloPeq);
            viewHolder.imagenVideo = (ImageView) rowView.findViewById(R.id.imagen_destacado);
            viewHolder.tituloVideo.setTypeface(Utils.getFuenteRoadGeek(fragment.getActivity()));

            // The featured image spans the full Constancts.WIDTH; normal rows use half.
            Utils.setViewSize(viewHolder.imagenVideo, Constancts.WIDTH, Constancts.SIZE_4_3);
            rowView.setTag(viewHolder);
        }

        final VideoViewHolder holder = (VideoViewHolder) rowView.getTag();
        // Binds destacado rather than values.get(position), so after changeData it follows the new
        // first entry.
        holder.tituloVideo.setText(destacado.getTitle());
        holder.categoriaVideo.setText(destacado.getCategory());
        Utils.obtenerImagen(fragment.getActivity(), destacado.getImage(), "4:3", holder.imagenVideo, null);
        if (hideCat) {
            holder.categoriaVideo.setVisibility(View.GONE);
        }
        return rowView;
    }

    /**
     * Click en una celda. Obtiene la url del video y lanza la activity simple
     * para reproducirlo. Ojo al valor del parámetro position. Si es 0 es que
     * hemos pulsado en el destacado.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Row 0 uses destacado and other rows use values.get(position), the same mapping as
        // getView.
        final Video video;
        int type = getItemViewType(position);
        if( type == CELL_TYPE_NORMAL) {
            video = values.get(position);
        } else {
            video = destacado;
        }
        final Video video1 = video;
        // The playable URL is resolved from getUmaid and getVideourl, and playback starts only
        // inside onSuccess.
        VideosClient.obtenerURLVideo(video.getUmaid(), video.getVideourl(), new MyHandlerClass<String>() {

            @Override
            public void onSuccess(String variable, Object... parametros) {
                // getActivity returns null once the fragment is detached. If that happens before
                // the handler runs, the tap is dropped.
                if (fragment.getActivity() == null) {
                    return;
                }
                // Extras for the player: the resolved URL as "videourl", the title, and getLink as
                // "videopchurl".
                Bundle b = new Bundle();
                b.putString("videourl", variable);
                b.putString("title", video1.getTitle());
                b.putString("videopchurl", video1.getLink());
                Intent i = new Intent(fragment.getActivity(), FWSimplePlayerActivity.class);
                i.putExtras(b);
                fragment.getActivity().startActivity(i);
            }

        });

    }

}
