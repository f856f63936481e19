/*
 * Binds featured items to tablet list rows. Each row shows a title, a description, a 4:3 image and
 * a horizontal list of related films fed by its own TabPeliculasDestacadosAdapter. Rows alternate
 * between two layouts by even and odd position. A view holder kept in the row tag stores the
 * looked-up children, so recycled rows skip inflation and sizing. When a description runs past 325
 * characters, the row's more-info control opens a popup with the full text over a dimming layer,
 * positioned by where the row sits on screen.
 */
package com.ralleria.paramountchannel_android.tablet.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.model.Destacado;
import com.ralleria.paramountchannel_android.view.CropImageView;

import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class TabDestacadosAdapter extends ArrayAdapter<Destacado>{

    private LayoutInflater inflater;

    private final Fragment fragment;

    private List<Destacado> values;

    /**
     * Two view types let the list hand back only a recycled row of the same type, so the holder in
     * convertView belongs to the layout that position expects.
     */
    private static final int CELL_TYPE_COUNT = 2;
    private static final int CELL_TYPE_PAR = 0;
    private static final int CELL_TYPE_IMPAR = 1;

    public TabDestacadosAdapter(Fragment fragment, List<Destacado> values) {
        super(fragment.getActivity(), R.layout.component_destacado, values);
        this.fragment = fragment;
        this.values = values;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public int getViewTypeCount() {
        return CELL_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions use the par layout and odd ones the impar layout: 0 and 2 get par, 1 and
        // 3 get impar.
        return position % 2 == 0 ? CELL_TYPE_PAR : CELL_TYPE_IMPAR;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Inflation, font and size setup happen only for a new row; a recycled row keeps them
        // along with its holder.
        if (convertView == null) {
            DestacadoViewHolder vh = new DestacadoViewHolder();
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            if (getItemViewType(position) == CELL_TYPE_PAR)
                rowView = inflater.inflate(R.layout.component_destacado_par, parent, false);
            else
                rowView = inflater.inflate(R.layout.component_destacado_impar, parent, false);
            vh.tituloDestacado = (TextView) rowView.findViewById(R.id.titulo_destacado);
            vh.textoDestacado = (TextView) rowView.findViewById(R.id.texto_destacado);
            vh.hlvPeliculas = (TwoWayView) rowView.findViewById(R.id.hscroll_list_destacado);
            vh.masInfo = (ImageView) rowView.findViewById(R.id.img_mas_info);
            vh.imagenDestacado = (CropImageView) rowView.findViewById(R.id.imagen_destacado);
            vh.tituloDestacado.setTypeface(Utils.getFuenteRoadGeek(fragment.getActivity()));
            UtilsTablet.setTextSize(vh.tituloDestacado, 60);
            UtilsTablet.setTextSize(vh.textoDestacado, 28);
            UtilsTablet.setViewSize(vh.imagenDestacado, 1050, 652);
            UtilsTablet.setViewSize(vh.hlvPeliculas, 872, 300);
            rowView.setTag(vh);
        }
        final View view = rowView;
        DestacadoViewHolder holder = (DestacadoViewHolder) rowView.getTag();
        holder.tituloDestacado.setText(values.get(position).getTitle());
        holder.textoDestacado.setText(values.get(position).getDescription());

        // The listener is rebuilt on every bind so it captures this position and this row. The
        // click target is the parent of the more-info image, not the image itself.
        if (values.get(position).getDescription().length() > 325) {
            holder.masInfo.setVisibility(View.VISIBLE);
            View.OnClickListener listenerMasInfo = new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    final DestacadoViewHolder holder = (DestacadoViewHolder) view.getTag();
                    TextView vista = new TextView(fragment.getActivity());
                    UtilsTablet.setTextSize(vista, 28);
                    vista.setPadding(30, 30, 30, 30);
                    vista.setBackgroundResource(R.color.azulBordes);
                    vista.setTextColor(fragment.getActivity().getResources().getColor(R.color.blanco));
                    vista.setText(values.get(position).getDescription());
                    // The dimming layer is added to the RelativeLayout four parents above the row.
                    // Both dismissal paths below remove it again along with the popup.
                    final RelativeLayout rl = new RelativeLayout(fragment.getActivity());
                    rl.setBackgroundColor(fragment.getResources().getColor(R.color.negroSemiTransparente));
                    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rl.setLayoutParams(rlParams);
                    ((RelativeLayout) view.getParent().getParent().getParent().getParent()).addView(rl);
                    // Popup width scales 872 by WIDTH/WIDTH_PSD: if WIDTH were half of WIDTH_PSD,
                    // the popup would be 436 pixels wide.
                    final PopupWindow popupWindow = new PopupWindow(vista, (int)(Constancts.WIDTH*872/Constancts.WIDTH_PSD), ViewGroup.LayoutParams.WRAP_CONTENT);
                    UtilsTablet.setViewSize(vista, 872, ViewGroup.LayoutParams.WRAP_CONTENT);
                    vista.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            popupWindow.dismiss();
                            ((RelativeLayout) view.getParent().getParent().getParent().getParent()).removeView(rl);
                        }
                    });
                    // Touching anywhere on the layer dismisses the popup and returns true, so the
                    // touch is consumed there.
                    rl.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            popupWindow.dismiss();
                            ((RelativeLayout) view.getParent().getParent().getParent().getParent()).removeView(rl);
                            return true;
                        }
                    });
                    // Placement has three cases. If the row's top plus the scaled 300 is above the
                    // screen top, the popup sits just under the action and status bars. If the
                    // row's bottom reaches HEIGHT, the text is measured at the popup's exact width
                    // with unbounded height so the popup can end at HEIGHT. Otherwise it starts
                    // the scaled 300 below the row top, offset by the action bar height. In all
                    // three cases the x position is the left of the description's parent.
                    if (view.getTop() + Constancts.WIDTH*300/Constancts.WIDTH_PSD < 0)
                        popupWindow.showAtLocation(holder.textoDestacado, Gravity.TOP | Gravity.LEFT, ((View)holder.textoDestacado.getParent()).getLeft(), Constancts.ACTION_BAR_HEIGHT + Constancts.STATUS_BAR_HEIGHT);
                    else {
                        if (view.getBottom() >= Constancts.HEIGHT) {
                            vista.measure(View.MeasureSpec.makeMeasureSpec(popupWindow.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            popupWindow.showAtLocation(holder.textoDestacado, Gravity.TOP | Gravity.LEFT, ((View)holder.textoDestacado.getParent()).getLeft(), Constancts.HEIGHT - vista.getMeasuredHeight());
                        } else
                            popupWindow.showAtLocation(holder.textoDestacado, Gravity.TOP | Gravity.LEFT, ((View)holder.textoDestacado.getParent()).getLeft(), (int)(view.getTop() + Constancts.WIDTH*300/Constancts.WIDTH_PSD) + Constancts.ACTION_BAR_HEIGHT);
                    }
                }
            };
            ((View)holder.masInfo.getParent()).setOnClickListener(listenerMasInfo);
        }
        else {
            // Clearing the listener matters because a recycled row may still carry the more-info
            // listener from a longer description.
            holder.masInfo.setVisibility(View.GONE);
            ((View)holder.masInfo.getParent()).setOnClickListener(null);
        }
        // A new related-films adapter is set on each bind, so a recycled row shows this item's
        // getRelated() list rather than the previous one.
        holder.hlvPeliculas.setAdapter(new TabPeliculasDestacadosAdapter(fragment, values.get(position).getRelated()));

        // The image is fetched only when its URL is non-null and non-empty, requested at 4:3 into
        // the crop view.
        if (values.get(position).getImage() != null && !values.get(position).getImage().equals(""))
            Utils.obtenerImagen(fragment.getActivity(), values.get(position).getImage(), "4:3", holder.imagenDestacado, null);
        return rowView;
    }

    private static class DestacadoViewHolder {

        public TextView tituloDestacado;
        public TextView textoDestacado;
        public TwoWayView hlvPeliculas;
        public ImageView masInfo;
        public CropImageView imagenDestacado;

    }

}
