/*
 * Feeds a ListView with the TV schedule. Row 0 is a large featured cell for the movie returned by
 * Utils.obtenerPeliculaAhora, and each later row shows one list entry with its title, time and 4:3
 * image. When that featured movie is also the first entry, the constructor drops the entry so it
 * is not listed twice. getCount, getView and onItemClick all shift positions by one to make room
 * for the featured row. A tap puts the chosen Pelicula in a Bundle and replaces the host's
 * container with a phone or tablet detail fragment, added to the back stack.
 */
package com.ralleria.paramountchannel_android.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.fragments.DetallePeliculaFragment;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.tablet.fragments.TabDetallePeliculaFragment;

import java.util.List;

/**
 * ListView adapter del component_item_lista (celdas con imagen, titulo y descripción corta).
 *
 */
public class ProgramacionTVAdapter extends ArrayAdapter<Pelicula> implements AdapterView.OnItemClickListener {

    /**
     * View type ids returned by getItemViewType. CELL_TYPE_COUNT must equal the number of distinct
     * ids so ListView keeps a separate recycle pool for each layout.
     */
    private static final int CELL_TYPE_DESTACADO = 0;
    private static final int CELL_TYPE_NORMAL = 1;
    private static final int CELL_TYPE_COUNT = 2;

    /**
     * Entries shown from row 1 onward; row n shows values.get(n - 1).
     */
    private List<Pelicula> values;
    /**
     * Movie shown in the featured row 0. It is used without a null check, so obtenerPeliculaAhora
     * must return a Pelicula.
     */
    private Pelicula ahora;
    /**
     * Host fragment, used for its activity (inflater, font, image loading) and for its
     * FragmentManager on click.
     */
    private final Fragment fragment;


    public ProgramacionTVAdapter(Fragment fragment, List<Pelicula> objects) {
        super(fragment.getActivity(), R.layout.component_item_lista, objects);
        this.fragment = fragment;
        values = objects;
        ahora = Utils.obtenerPeliculaAhora(values);
        // The list must be non-empty here. Example: if ahora has the same id as the first of 5
        // entries, values becomes the subList view of entries 1 to 4, still backed by objects.
        if( ahora.getId() == values.get(0).getId()) {
            values = objects.subList(1, objects.size());
        }

    }

    /**
     * Swaps in a new list and recomputes the featured movie. Unlike the constructor, it keeps the
     * first entry even when that entry equals ahora.
     */
    public void changeData(List<Pelicula> lista) {
        values = lista;
        ahora = Utils.obtenerPeliculaAhora(values);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the featured cell: 4 entries give 5 rows, and position 3 shows
        // values.get(2).
        return values.size() + 1;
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
    private static class PeliculaViewHolder {
        public TextView tituloPelicula;
        public TextView horaPelicula;
        public ImageView imagenPelicula;
    }

    private View getCeldaNormal(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Skips the featured row, so position 1 maps to values.get(0).
        int posSinDestacado = position - 1;
        // Inflates only when ListView has no recycled row. Recycled rows come from the same view
        // type, so their tag is already a PeliculaViewHolder.
        if (rowView == null) {
            final PeliculaViewHolder viewHolder = new PeliculaViewHolder();
            final LayoutInflater inflater = (LayoutInflater)
                    fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.component_item_lista, parent, false);
            viewHolder.tituloPelicula = (TextView) rowView.findViewById(R.id.item_tituloGrande);
            viewHolder.horaPelicula = (TextView) rowView.findViewById(R.id.item_tituloPeq);
            viewHolder.imagenPelicula = (ImageView) rowView.findViewById(R.id.imagen_item);
            viewHolder.tituloPelicula.setTypeface(Utils.getFuenteRoadGeek(fragment.getActivity()));
            // Thumbnail width is half of Constancts.WIDTH; the featured cell uses the full width.
            Utils.setViewSize(viewHolder.imagenPelicula, Constancts.WIDTH / 2,
                    Constancts.SIZE_4_3);
            rowView.setTag(viewHolder);
        }
        final PeliculaViewHolder holder = (PeliculaViewHolder) rowView.getTag();

        // Rebinds on every call because a recycled row still shows another entry's data.
        holder.tituloPelicula.setText(values.get(posSinDestacado).getTitle());
        holder.horaPelicula.setText(values.get(posSinDestacado).getPubTimeStr());
        Utils.obtenerImagen(fragment.getActivity(), values.get(posSinDestacado).getImage(), "4:3",
                holder.imagenPelicula, null);
        return rowView;
    }

    private View getCeldaDestacada(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            final PeliculaViewHolder viewHolder = new PeliculaViewHolder();
            final LayoutInflater inflater = (LayoutInflater) fragment.getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.component_destacado, parent, false);
            View imgTV = rowView.findViewById(R.id.imagen_TV);
            imgTV.setVisibility(View.VISIBLE);
            viewHolder.tituloPelicula = (TextView) rowView.findViewById(R.id.destacado_tituloGrande);
            viewHolder.horaPelicula = (TextView) rowView.findViewById(R.id.destacado_tituloPeq);
            viewHolder.imagenPelicula = (ImageView) rowView.findViewById(R.id.imagen_destacado);
            Utils.setViewSize(viewHolder.imagenPelicula, Constancts.WIDTH,
                    Constancts.SIZE_4_3);
            viewHolder.tituloPelicula.setTypeface(Utils.getFuenteRoadGeek(fragment.getActivity()));
            rowView.setTag(viewHolder);
        }

        final PeliculaViewHolder holder = (PeliculaViewHolder) rowView.getTag();

        holder.tituloPelicula.setText(ahora.getTitle());
        // The flag tells cuandoPeliculaAhora whether ahora is the last entry; indexOf relies on
        // Pelicula.equals. If the constructor dropped ahora, indexOf gives -1, so the flag is
        // false unless values is empty.
        holder.horaPelicula.setText(ahora.getPubTimeStr() + ". " +
                Utils.cuandoPeliculaAhora(ahora, values.indexOf(ahora) == values.size() - 1));
        holder.horaPelicula.setPadding(2, 0, 0, 0);
        Utils.obtenerImagen(fragment.getActivity(), ahora.getImage(), "4:3", holder.imagenPelicula,
                null);
        return rowView;
    }

    /**
     * Click en una celda. Lanza el DetallePeliculaFragment.
     * Ojo al valor del parámetro position. Si es 0 es que hemos pulsado en el destacado.
     */
    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            final int position,
                            long id) {
        // position counts the featured row. Normal rows pass values.get(position - 1) and row 0
        // passes ahora, both under the key "pelicula".
        Bundle bundle = new Bundle();
        int type = getItemViewType(position);
        if(type == CELL_TYPE_NORMAL) {
            bundle.putSerializable("pelicula", values.get(position - 1));
        } else {
            bundle.putSerializable("pelicula", ahora);
        }

        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        Fragment newFragment = null;
        // Constancts.IS_TABLET picks the phone or tablet detail fragment; both get the same
        // arguments.
        if (!Constancts.IS_TABLET) {
            newFragment = new DetallePeliculaFragment();
        } else {
            newFragment = new TabDetallePeliculaFragment();
        }
        newFragment.setArguments(bundle);
        // replace swaps out whatever is in R.id.container, and addToBackStack lets Back return to
        // this list.
        ft.replace(R.id.container, newFragment);
        ft.addToBackStack("TransicionDetallePelicula").commit();
    }

}
