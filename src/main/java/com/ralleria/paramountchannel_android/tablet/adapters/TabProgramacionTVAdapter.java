/*
 * Builds a three-row TV schedule list. Row 0 shows a paging cover flow of the first day's films
 * above a time bar. Row 1 lays today's programmes on a horizontal timeline. Row 2 stacks every
 * later non-empty day under a shared hour bar. Every timeline uses 10 design pixels per minute
 * after a 242-pixel title column, and margins and scroll offsets are scaled by Constancts.WIDTH /
 * Constancts.WIDTH_PSD, so a programme's x position follows from its minutes since 08:00. Two
 * scroll listeners echo each scroll to the other views in listaVistasHoy or listaVistas. Rows are
 * built once and reused without rebinding, and horaAct, fixed in the constructor, is the "now" for
 * every marker and initial scroll.
 */
package com.ralleria.paramountchannel_android.tablet.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.fragments.DetallePeliculaFragment;
import com.ralleria.paramountchannel_android.listeners.CustomScrollView;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.tablet.fragments.TabDetallePeliculaFragment;
import com.ralleria.paramountchannel_android.tablet.fragments.TabProgramacionTVFragment;
import com.ralleria.paramountchannel_android.view.ComponentDestacado;
import com.ralleria.paramountchannel_android.view.CropImageView;
import com.ralleria.paramountchannel_android.view.DetalleHorizontalScrollView;
import com.ralleria.paramountchannel_android.view.DetalleScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * values is the same list handed to ArrayAdapter. Index 0 holds today's programmes, which also
 * feed the cover flow as destacado, and indexes 1 and up hold later days, each in start order.
 */
public class TabProgramacionTVAdapter extends ArrayAdapter<List<Pelicula>> {
    private static final int CELL_TYPE_COUNT = 3;
    /**
     * These are the getItemViewType codes; they equal the row positions 0 and 1, and 2 covers
     * every row after those.
     */
    private static final int CELL_TYPE_DESTACADO = 0;
    private static final int CELL_TYPE_HOY = 1;
    private static final int CELL_TYPE_NORMAL = 2;
    private final TabProgramacionTVFragment fragment;
    private List<List<Pelicula>> values;
    LayoutInflater inflater;
    /**
     * Captured once in the constructor, so the current-time marker, the highlighted film and the
     * initial scroll all reflect when the adapter was created, not when a row is drawn.
     */
    private Date horaAct;
    /**
     * The Hoy pair is set by getCeldaDestacada and the Dias pair inside getCeldaNormal's delayed
     * runnable; both span 08:00 of horaAct's date to 08:00 the next day.
     */
    private Date inicioDias, finDias, inicioHoy, finHoy;
    /**
     * The last x each listener propagated; comparing against it stops the echo scrollTo calls from
     * re-triggering propagation.
     */
    int posX= 0, posY= 0, posXHoy=0, posYHoy=0;
    private List<Pelicula> destacado;
    private Pelicula peliAhora;
    /**
     * Views whose horizontal scroll is kept in step by listener; listaVistasHoy does the same for
     * the row-0 time bar and the row-1 timeline.
     */
    private List<DetalleHorizontalScrollView> listaVistas = new ArrayList<DetalleHorizontalScrollView>();
    private List<DetalleHorizontalScrollView> listaVistasHoy = new ArrayList<DetalleHorizontalScrollView>();

    /**
     * Inserts lista at position, shifting later days right, then re-reads destacado from index 0;
     * peliAhora keeps the value computed in the constructor.
     */
    public void changeData(int position, List<Pelicula> lista, boolean hideCat) {
        values.add(position, lista);

        destacado = values.get(0);
        notifyDataSetChanged();
    }

    public void addData(int position, List<Pelicula> lista) {
        // Any missing slot gets a new empty list at position, and slots before it are filled with
        // empty lists.
        if (values.size()<=position || values.get(position)==null){
            while (values.size()<=position) {
                values.add(new ArrayList<Pelicula>());
            }
            if (values.get(position)==null) {
                values.set(position, new ArrayList<Pelicula>());
            }
        }
        // Programmes are appended, not merged, so passing the same programmes twice shows them
        // twice.
        values.get(position).addAll(lista);
        notifyDataSetChanged();
    }

    /**
     * values must already hold at least one list, since the constructor reads index 0 and a
     * shorter list makes get(0) throw.
     */
    public TabProgramacionTVAdapter(TabProgramacionTVFragment fragment, List<List<Pelicula>> values) {
        super(fragment.getActivity(), R.layout.component_item_video, values);
        this.fragment = fragment;
        this.values = values;

        inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        destacado = this.values.get(0);
        // The film Utils.obtenerPeliculaAhora picks from today's list; it is highlighted in the
        // timeline and selected in the cover flow.
        peliAhora = Utils.obtenerPeliculaAhora(destacado);
        horaAct = new Date();
    }

    /**
     * One holder type serves all three rows; each row fills only the fields it uses (pager and
     * tvFecha for row 0, hlv and llTitulosProg for the others).
     */
    private static class PeliculaContainerHolder {
        public ViewPager pager;
        public TextView tvFecha;
        public DetalleHorizontalScrollView hlv;
        public LinearLayout llTitulosProg;
    }

    /**
     * Static and shared; used only to print horaAct as "HH:mm" in the current-time label.
     */
    static SimpleDateFormat formater = new SimpleDateFormat("HH:mm", Locale.getDefault());

    @Override
    public int getCount() {
        // The count is fixed at three rows whatever values holds, because row 2 draws all later
        // days itself.
        return 3;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to DESTACADO, 1 to HOY, and anything above 1 to NORMAL.
        return position > 1 ? CELL_TYPE_NORMAL : position == 0 ? CELL_TYPE_DESTACADO : CELL_TYPE_HOY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemViewType(position) == CELL_TYPE_DESTACADO ? getCeldaDestacada(position, convertView, parent) : getItemViewType(position) == CELL_TYPE_HOY ? getCeldaHoy(position, convertView, parent) : getCeldaNormal(position, convertView, parent);
    }

    /**
     * When any day row scrolls horizontally, every other registered day row is moved to the same
     * offset, so the hour bar and all days stay aligned.
     */
    private CustomScrollView listener = new CustomScrollView() {
        @Override
        public void onScrollChanged(DetalleHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
            // The scrollTo calls below fire this callback again on the other views with the same
            // x; posX already equals x, so the echo stops there.
            if(posX != x) {
                posX = x;
                posY = y;
                for (int i = 0; i < listaVistas.size(); i++) {
                    if (!scrollView.equals(listaVistas.get(i)))
                        listaVistas.get(i).scrollTo(x, y);
                }
            }
        }

        @Override
        public void onScrollChanged(DetalleScrollView scrollView, int x, int y, int oldx, int oldy) {

        }
    };


    /**
     * The row is returned at once and filled 10 ms later on the UI thread. Its tag is set only at
     * the end of that runnable, and a recycled convertView is returned untouched.
     */
    private View getCeldaNormal(int position, View convertView, ViewGroup parent){
        View rowView;
        if (convertView == null) {
            final PeliculaContainerHolder vh = new PeliculaContainerHolder();
            rowView = inflater.inflate(R.layout.component_item_programacion, parent, false);
            final View view = rowView;
            rowView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vh.hlv = (DetalleHorizontalScrollView) view.findViewById(R.id.hscroll_list_video);
                    vh.llTitulosProg = (LinearLayout) view.findViewById(R.id.ll_titulos_prog);
                    // The title column is 215+27 = 242 wide, the same offset that precedes the
                    // time grid in the hour bar and every day row.
                    UtilsTablet.setViewSize(view, 1920, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    UtilsTablet.setViewSize(vh.hlv, 1920, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    UtilsTablet.setViewSize(vh.llTitulosProg, 215+27, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.llTitulosProg.getLayoutParams();
                    // Pushes the day titles down by 51 scaled pixels so they sit beside their rows
                    // and not beside the 50-high hour bar that heads llScroll.
                    params.topMargin = (int)(Constancts.WIDTH*51/Constancts.WIDTH_PSD);
                    Calendar c = new GregorianCalendar();
                    c.setTime(horaAct);
                    // The schedule day runs from 08:00 on horaAct's date to 08:00 the next day,
                    // giving 24 hours, or 48 half-hour slots.
                    c.set(Calendar.HOUR_OF_DAY, 8);
                    c.set(Calendar.MINUTE, 0);
                    inicioDias = c.getTime();
                    c.add(Calendar.DAY_OF_YEAR, 1);
                    finDias = c.getTime();

                    Calendar fecha = new GregorianCalendar();

                    LinearLayout llScroll = new LinearLayout(fragment.getActivity());
                    llScroll.setOrientation(LinearLayout.VERTICAL);

                    RelativeLayout hora = construirBarraHoraria(inicioDias, finDias, 50);
                    hora.setBackgroundColor(fragment.getResources().getColor(R.color.blancoSemitransparente));
                    llScroll.addView(hora);

                    // Index 0 is skipped here because today is drawn in row 1; each non-empty
                    // later day adds a 100-high timeline and a matching title.
                    for (int i = 1; i < values.size(); i++) {
                        if (values.get(i).size() > 0) { //Para evitar mostrar días sin prograación
                            View contenedor = construirSubItemNormal(i, 140,100, inicioDias, finDias);

                            llScroll.addView(contenedor);

                            TextView txtTitulo = new TextView(fragment.getActivity());
                            txtTitulo.setTextColor(fragment.getResources().getColor(R.color.blanco));
                            txtTitulo.setBackgroundColor(fragment.getResources().getColor(R.color.azulFondoProgramacionDias));
                            ImageView ivBorder = new ImageView(fragment.getActivity());
                            ivBorder.setImageDrawable(fragment.getResources().getDrawable(R.drawable.separator_azul));
                            UtilsTablet.setViewSize(ivBorder, 215+27, 1);
                            UtilsTablet.setTextSize(txtTitulo, 22);
                            txtTitulo.setPadding(20, 20, 0, 0);

                            // The label comes from the day's first programme, e.g. its weekday
                            // from Utils, a newline, then "14 marzo" in the default locale.
                            fecha.setTime(values.get(i).get(0).getPubDate());
                            String diaSemana = "";
                            diaSemana = diaSemana + Utils.getStringDiaSemana(fecha.get(Calendar.DAY_OF_WEEK)) + "\n";
                            diaSemana = diaSemana + fecha.get(Calendar.DATE) + " " + fecha.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                            txtTitulo.setText(diaSemana);
                            // 99 for the title plus 1 for the separator gives 100, the same height
                            // as each day timeline, so titles stay level with their rows.
                            UtilsTablet.setViewSize(txtTitulo, 215+27, 99);
                            vh.llTitulosProg.addView(txtTitulo);
                            vh.llTitulosProg.addView(ivBorder);
                        }
                    }
                    vh.hlv.addView(llScroll);

                    // Both instants are shifted back 8 hours, so the difference is simply the
                    // minutes from 08:00 to now. For example, 10:00 gives 120 minutes, 1200 - 960
                    // + 242 = 482, and the scroll puts the 10:00 point, at 1442, 960 px in, the
                    // centre of a 1920 screen.
                    Calendar cal = new GregorianCalendar();
                    cal.setTime(inicioDias);
                    cal.add(Calendar.HOUR_OF_DAY, -8);
                    Date hIni = cal.getTime();
                    cal.setTime(horaAct);
                    cal.add(Calendar.HOUR_OF_DAY, -8);
                    int x = (int) ((cal.getTimeInMillis() - hIni.getTime()) / 60000) * 10 - 960 + 242;
                    // x below -718 means now is before 08:00. Adding a day measures from today's
                    // 08:00 to tomorrow's early hour; for example, 02:00 gives 1080 minutes and x
                    // = 10082.
                    if (x < -718) {
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                        x = (int) ((cal.getTimeInMillis() - hIni.getTime()) / 60000) * 10 - 960 + 242;
                        moverScrollTo(vh.hlv, (int) (Constancts.WIDTH * x / Constancts.WIDTH_PSD), 0);
                    }else if(x>0){
                        moverScrollTo(vh.hlv, (int) (Constancts.WIDTH * x / Constancts.WIDTH_PSD), 0);
                    }
                    // Registered only after the initial scroll is posted; the post runs later on
                    // the UI thread, so that scroll still reaches the listener and is echoed to
                    // the other day rows.
                    vh.hlv.setScrollViewListener(listener);
                    // listaVistas belongs to this adapter. Every normal row it builds stays in it
                    // and is scrolled together with the others.
                    listaVistas.add(vh.hlv);
                    view.setTag(vh);
                }
            }, 10);
        } else {
            rowView = convertView;
        }
        return rowView;
    }

    /**
     * Builds the featured row: a 1920x512 cover flow of today's films, with a 68-high time bar
     * along its bottom that shows the current-time label.
     */
    private View getCeldaDestacada(int position, View convertView, ViewGroup parent) {
        RelativeLayout rowView;
        if (convertView == null) {
            PeliculaContainerHolder cont = new PeliculaContainerHolder();
            rowView = (RelativeLayout) inflater.inflate(R.layout.component_item_destacado_video, parent, false);
            cont.pager = (ViewPager) rowView.findViewById(R.id.pagerVideos);
            UtilsTablet.setViewSize(rowView, 1920, 512);
            UtilsTablet.setViewSize(cont.pager, 1920, 512);
            cont.tvFecha = (TextView) rowView.findViewById(R.id.txt_destacado_videos);
            // Needs cont.pager and cont.tvFecha found first, since construirCoverFlow writes to
            // both.
            construirCoverFlow(cont);

            // inicioHoy and finHoy are set here and read by getCeldaHoy, so row 0 must be built
            // before row 1.
            Calendar c = new GregorianCalendar();
            c.setTime(horaAct);
            c.set(Calendar.HOUR_OF_DAY, 8);
            c.set(Calendar.MINUTE, 0);
            inicioHoy = c.getTime();
            c.add(Calendar.DAY_OF_YEAR, 1);
            finHoy = c.getTime();

            DetalleHorizontalScrollView sv1 = new DetalleHorizontalScrollView(getContext());
            sv1.setHorizontalScrollBarEnabled(false);
            UtilsTablet.setViewSize(sv1, 1920, 68);
            sv1.setBackgroundColor(getContext().getResources().getColor(R.color.blancoSemitransparente));

            // construirBarraHoraria returns a RelativeLayout, which the cast on the next line
            // relies on; the time label is layered on it by margins.
            sv1.addView(construirBarraHoraria(inicioHoy, finHoy, 68));
            ((RelativeLayout) sv1.getChildAt(0)).addView(obtenerComponenteHoraActual(inicioHoy, finHoy));
            
            RelativeLayout.LayoutParams rlParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The bar is pinned to the bottom of the 512-high row, over the lower edge of the
            // pager.
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rowView.addView(sv1, rlParams);
            // The bar and the row-1 timeline share listenerHoy, so scrolling either one moves the
            // other.
            sv1.setScrollViewListener(listenerHoy);
            listaVistasHoy.add(sv1);


            // Same offset rule as in getCeldaNormal, centring now on screen or rolling a pre-08:00
            // time onto the next day.
            Calendar cal = new GregorianCalendar();
            cal.setTime(inicioHoy);
            cal.add(Calendar.HOUR_OF_DAY, -8);
            Date hIni = cal.getTime();
            cal.setTime(horaAct);
            cal.add(Calendar.HOUR_OF_DAY, -8);
            int x = (int) ((cal.getTimeInMillis() - hIni.getTime()) / 60000) * 10 - 960 + 242;
            if (x < -718) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
                x = (int) ((cal.getTimeInMillis() - hIni.getTime()) / 60000) * 10 - 960 + 242;
                moverScrollTo(sv1, (int) (Constancts.WIDTH * x / Constancts.WIDTH_PSD), 0);
            }else if(x>0){
                moverScrollTo(sv1, (int) (Constancts.WIDTH * x / Constancts.WIDTH_PSD), 0);
            }
            rowView.setTag(cont);
        } else {
            rowView = (RelativeLayout) convertView;
        }
        return rowView;
    }

    /**
     * Same echo-guarded sync as listener, but over listaVistasHoy, so row 0's time bar and row 1's
     * timeline scroll together.
     */
    private CustomScrollView listenerHoy = new CustomScrollView(){
        @Override
        public void onScrollChanged(DetalleHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
            if(posXHoy != x) {
                posXHoy = x;
                posYHoy = y;
                for (int i = 0; i < listaVistasHoy.size(); i++) {
                    if (!scrollView.equals(listaVistasHoy.get(i)))
                        listaVistasHoy.get(i).scrollTo(x, y);
                }
            }
        }

        @Override
        public void onScrollChanged(DetalleScrollView scrollView, int x, int y, int oldx, int oldy) {

        }
    };

    /**
     * Builds today's timeline at 190 high with 326-wide images, titled "Hoy" plus the date. It
     * relies on inicioHoy and finHoy already set by row 0.
     */
    private View getCeldaHoy(int position, View convertView, ViewGroup parent) {

        View rowView;
        if (convertView == null) {
            PeliculaContainerHolder vh = new PeliculaContainerHolder();
            rowView = inflater.inflate(R.layout.component_item_programacion, parent, false);

            vh.hlv = (DetalleHorizontalScrollView) rowView.findViewById(R.id.hscroll_list_video);
            UtilsTablet.setViewSize(rowView, 1920, 190);
            UtilsTablet.setViewSize(vh.hlv, 1920, 190);
            vh.llTitulosProg = (LinearLayout) rowView.findViewById(R.id.ll_titulos_prog);
            UtilsTablet.setViewSize(vh.llTitulosProg, 242, 190);

            View contenedor = construirSubItemNormal(0, 326,190, inicioHoy, finHoy);
            vh.hlv.addView(contenedor);


            Calendar fecha = new GregorianCalendar();
            // The date comes from today's first programme, so destacado must not be empty when
            // this row is built.
            fecha.setTime(destacado.get(0).getPubDate());
            String diaSemana = "Hoy" + "\n";
            diaSemana = diaSemana + Utils.getStringDiaSemana(fecha.get(Calendar.DAY_OF_WEEK)) + "\n";
            diaSemana = diaSemana + fecha.get(Calendar.DATE) + " " + fecha.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());

            TextView tvFecha = new TextView(fragment.getActivity());
            tvFecha.setBackgroundColor(fragment.getResources().getColor(R.color.azulFondoProgramacionHoy));
            tvFecha.setTextColor(fragment.getResources().getColor(R.color.blanco));
            UtilsTablet.setTextSize(tvFecha, 22);
            tvFecha.setPadding(20, 20, 0, 0);
            tvFecha.setText(diaSemana);
            UtilsTablet.setViewSize(tvFecha,  242, 190);
            vh.llTitulosProg.addView(tvFecha);
            vh.hlv.setScrollViewListener(listenerHoy);
            listaVistasHoy.add(vh.hlv);
            rowView.setTag(vh);
        } else {
            rowView = convertView;
        }

        return rowView;
    }



    /**
     * Lays one day's programmes left to right at 10 px per minute. A leading spacer covers 08:00
     * up to the first start and a trailing spacer covers the end of the last programme to 08:00.
     * For position 0 a 2-pixel line marks now. An empty day yields an empty container.
     */
    private View construirSubItemNormal(int position, int wImg, int hImg, Date inicio, Date fin) {

        RelativeLayout contenedor = new RelativeLayout(getContext());
        LinearLayout ll = new LinearLayout(fragment.getActivity());
        ll.setOrientation(LinearLayout.HORIZONTAL); //Por defecto ya es horizontal

        CropImageView imagenPeli;

        if (values.get(position).size() > 0) {
            Calendar cal = new GregorianCalendar();
            cal.setTime(inicio);
            // HOUR_OF_DAY is the 24-hour field, so the span start on the first programme's date
            // is the same hour as inicio, which decides the leading gap.
            int h = cal.get(Calendar.HOUR_OF_DAY);
            int m = cal.get(Calendar.MINUTE);
            cal.setTime(values.get(position).get(0).getPubDate());
            cal.set(Calendar.HOUR_OF_DAY, h);
            cal.set(Calendar.MINUTE, m);
            // Minutes from 08:00 on the first programme's date to its start; e.g. a 09:30 first
            // start gives 90.
            int minutos = (int) ((values.get(position).get(0).getPubDate().getTime() - cal.getTimeInMillis()) / 60000);
            RelativeLayout pel = (RelativeLayout) inflater.inflate(R.layout.component_item_lista, null, false);
            // 90 minutes becomes 90*300/30 + 242 = 1142, so the first programme begins exactly
            // where the hour bar shows 09:30.
            UtilsTablet.setViewSize(pel, minutos * 300 / 30 + 242, hImg);
            ll.addView(pel);


            for (int i = 0; i < values.get(position).size(); i++) {
                RelativeLayout rowView = (RelativeLayout) inflater.inflate(R.layout.component_item_lista, null, false);
                TextView txtTitulo = (TextView) rowView.findViewById(R.id.item_tituloGrande);
                TextView txtHora = (TextView) rowView.findViewById(R.id.item_tituloPeq);
                TextView txtCategoria = (TextView) rowView.findViewById(R.id.item_tituloPeqCat);
                imagenPeli = (CropImageView) rowView.findViewById(R.id.imagen_item);

                final Pelicula pelicula = values.get(position).get(i);


                // Highlighted only when this is peliAhora and Utils.cuandoPeliculaAhora returns
                // "Ahora"; its second argument tells whether peliAhora is the last film in
                // destacado.
                if (pelicula.equals(peliAhora) && Utils.cuandoPeliculaAhora(peliAhora, destacado.indexOf(peliAhora) == destacado.size() - 1).equals("Ahora")) {
                    ((ImageView) rowView.findViewById(R.id.img_fondo)).setImageDrawable(new ColorDrawable(fragment.getResources().getColor(R.color.azulFondoTwitter)));
                }

                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putSerializable("pelicula", pelicula);
                        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
                        Fragment fragmento = null;
                        // The detail fragment type depends on Constancts.IS_TABLET; either way it
                        // gets the programme under the key "pelicula" and replaces R.id.container.
                        if (!Constancts.IS_TABLET) {
                            fragmento = new DetallePeliculaFragment();
                        }else{
                            fragmento = new TabDetallePeliculaFragment();
                        }
                        fragment.setFirst(true);
                        fragmento.setArguments(b);
                        ft.replace(R.id.container, fragmento);
                        // Added to the back stack, so Back returns to this schedule.
                        ft.addToBackStack("TransicionDetallePelicula").commit();
                    }
                });

                final Pelicula act = pelicula;
                // The width runs to the next programme's start, so gaps or overlaps in the data
                // become part of this block; e.g. 21:00 to 22:45 gives 105 minutes, or 1050 px.
                if (i + 1 < values.get(position).size()) {
                    minutos = (int) ((values.get(position).get(i + 1).getPubDate().getTime() - act.getPubDate().getTime()) / 60000);
                } else {
                    // The last programme has no successor, so its duration string is parsed as
                    // minutes; Integer.parseInt throws on non-numeric text.
                    if (act.getDuration() != null) {
                        minutos = Integer.parseInt(act.getDuration());
                    } else {
                        minutos = 10;
                        Log.v("Programacion TV", "DURACION ERRONEA");
                    }
                }
                UtilsTablet.setViewSize(rowView, minutos * 300 / 30, hImg);
                txtTitulo.setText(pelicula.getTitle());
                txtHora.setText(pelicula.getPubTimeStr());
                txtCategoria.setText(pelicula.getCategory().toUpperCase());

                // Blocks under 50 minutes (500 px) get a zero-width image, leaving room for the
                // text only.
                if (minutos >= 50) {
                    UtilsTablet.setViewSize(imagenPeli, wImg, hImg);
                    Utils.obtenerImagen(fragment.getActivity(), pelicula.getImage(), "4:3", imagenPeli, null);
                } else {
                    UtilsTablet.setViewSize(imagenPeli, 0, hImg);
                }

                ll.addView(rowView);
            }
            // Like the leading spacer, but measured to fin's hour on the last programme's date,
            // minus its duration. For example, a last start of 07:00 with 30 minutes leaves 60 -
            // 30 = 30, or 300 px.
            cal.setTime(fin);
            h = cal.get(Calendar.HOUR_OF_DAY);
            m = cal.get(Calendar.MINUTE);
            cal.setTime(values.get(position).get(values.get(position).size() - 1).getPubDate());
            cal.set(Calendar.HOUR_OF_DAY, h);
            cal.set(Calendar.MINUTE, m);
            int duracionSec = 10;
            String dur = values.get(position).get(values.get(position).size() - 1).getDuration();
            if (dur != null) {
                duracionSec = Integer.parseInt(dur);
            } else {
                Log.v("PROGRAMACION TV", "duracion is null");
            }
            minutos = (int) ((cal.getTimeInMillis() - values.get(position).get(values.get(position).size() - 1).getPubDate().getTime()) / 60000) - duracionSec;
            //Fragmentos finales
            RelativeLayout pel2 = (RelativeLayout) inflater.inflate(R.layout.component_item_lista, null, false);
            UtilsTablet.setViewSize(pel2, minutos * 300 / 30, hImg);
            ll.addView(pel2);

            contenedor.addView(ll);

            //Si es la celda del día actual se muestra el componente que indica la hora del día
            if (position == 0) {
                // Minutes since today's 08:00. If negative, now is before 08:00, and the count is
                // taken from the previous day's 08:00 instead, so 02:00 gives 1080.
                int minutoActual = (int) ((horaAct.getTime() - inicio.getTime()) / 60000);

                //Si fuá el día anterior ajustamos el minuto
                if (minutoActual < 0) {
                    cal.setTime(inicio);
                    cal.add(Calendar.DAY_OF_YEAR, -1);
                    Date time = cal.getTime();
                    minutoActual = (int) ((horaAct.getTime() - time.getTime()) / 60000);
                }

                ImageView ivSeparator = new ImageView(getContext());
                ivSeparator.setImageDrawable(getContext().getResources().getDrawable(R.drawable.separator));
                RelativeLayout.LayoutParams rlParams =
                        new RelativeLayout.LayoutParams(2, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Same mapping as the programme blocks, so the line falls on the matching hour;
                // e.g. 120 minutes gives 1442 before scaling.
                int left = (int) (minutoActual * 300 / 30.0) + 242;
                //Inicializar valores correspondientes a medidas para que se vea bien en otras resoluciones
                rlParams.leftMargin = (int) ((Constancts.WIDTH * left) / Constancts.WIDTH_PSD);
                contenedor.addView(ivSeparator, rlParams);
            }
        }
        return contenedor;
    }

    /**
     * Builds the header of half-hour labels from inicio to fin, each 300 wide, after a left
     * padding of 242 scaled pixels so labels line up with the timelines.
     */
    private RelativeLayout construirBarraHoraria(Date inicio, Date fin, int height) {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding((int) (Constancts.WIDTH*242/Constancts.WIDTH_PSD),4,0,1);

        final int wMediaHora = 300;

        RelativeLayout contenedor = new RelativeLayout(getContext());
        //Establecemos los cálculos de intervalos de tal forma que sean de media hora

        Calendar cal = new GregorianCalendar();
        cal.setTime(inicio);
        // The start is rounded down to the half hour and the end, below, rounded up, so every
        // label sits on an :00 or :30 boundary.
        int minuto = cal.get(Calendar.MINUTE);
        if (minuto >= 0 && minuto < 30) {
            cal.set(Calendar.MINUTE, 0);
        } else {
            cal.set(Calendar.MINUTE, 30);
        }

        Date time = cal.getTime();
        // Calendar.HOUR is the 12-hour field; for the 08:00 starts used here it reads 8.
        int horaIni = cal.get(Calendar.HOUR);
        int minIni = cal.get(Calendar.MINUTE);

        cal.setTime(fin);
        minuto = cal.get(Calendar.MINUTE);
        if (minuto > 0) {
            if (minuto <= 30)
                cal.set(Calendar.MINUTE, 30);
            else {
                cal.add(Calendar.HOUR, 1);
                cal.set(Calendar.MINUTE, 0);
            }
        }

        // 1800000 ms is 30 minutes, so 08:00 to 08:00 next day gives 48 intervals and w = 300*48 +
        // 242 = 14642.
        int numIntervalos = (int) (cal.getTime().getTime() - time.getTime()) / 1800000; // Intervalos de media hora
        int w = wMediaHora * numIntervalos + 242;
        UtilsTablet.setViewSize(ll, w, height);
        RelativeLayout rl;
        for (int i = 0; i < numIntervalos; i++) {
            rl = (RelativeLayout) inflater.inflate(R.layout.component_text_border_left, null, false);
            TextView tv = (TextView) rl.findViewById(R.id.item_hora);
            // minIni counts tens of minutes, so with an 08:00 start the labels read "8:00 h",
            // "8:30 h", "9:00 h", wrapping to 0 after 23.
            tv.setText(horaIni + ":" + minIni + "0 h");
            UtilsTablet.setViewSize(rl, wMediaHora, height);
            ll.addView(rl, i);

            minIni += 3;
            if (minIni == 6) {
                minIni = 0;
                horaIni = (horaIni + 1) % 24;
            }
        }

        contenedor.addView(ll);
        return contenedor;
    }

    /**
     * Posting defers scrollTo until the view has been laid out; a scroll issued before layout
     * would have no content width to move across.
     */
    private void moverScrollTo(final DetalleHorizontalScrollView hlv, final int posX, final int posY) {
        hlv.post(new Runnable() {
            public void run() {
                hlv.scrollTo(posX, posY);
            }
        });
    }

    private View obtenerComponenteHoraActual(Date inicio, Date fin){
        // Positions the "HH:mm h" label in row 0's time bar, using the same before-08:00 fallback
        // as the today timeline's marker.
        int minutos = (int) ((horaAct.getTime() - inicio.getTime()) / 60000);

        //Si fuá el día anterior ajustamos el minuto
        if (minutos < 0) {
             Calendar cal = new GregorianCalendar();
            cal.setTime(inicio);
            cal.add(Calendar.DAY_OF_YEAR, -1);
            Date time = cal.getTime();
            minutos = (int) ((horaAct.getTime() - time.getTime()) / 60000);
        }

        // 75 is half the label's 150 width, so the label centres on the time; e.g. 10:00 gives
        // 1200 + 242 - 75 = 1367.
        int left = (int) (minutos * 300 / 30.0) + 242 - 75;

        RelativeLayout horaActual = (RelativeLayout) inflater.inflate(R.layout.component_hora, null, false);
        TextView tvHora = (TextView) horaActual.findViewById(R.id.txt_hora);
        tvHora.setText((formater.format(horaAct) + " h"));
        UtilsTablet.setViewSize(horaActual, 150,50);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                horaActual.getLayoutParams().width, horaActual.getLayoutParams().height);
        lp.setMargins((int) (Constancts.WIDTH * left / Constancts.WIDTH_PSD), (int) (Constancts.WIDTH * 18 / Constancts.WIDTH_PSD), 0, 0);
        horaActual.setLayoutParams(lp);
        return horaActual;
    }

    /**
     * Fills the row-0 pager with one ComponentDestacado (740x512) per film in destacado, keeping
     * its order.
     */
    private void construirCoverFlow(PeliculaContainerHolder holder) {

        if (destacado == null) {
            return;
        }

        ComponentDestacado[] lstResources = new ComponentDestacado[destacado.size()];
        int i = 0;
        for (Pelicula video : destacado) {
            // Only the current film gets the text from Utils.cuandoPeliculaAhora; every other film
            // shows its start time.
            if (video.equals(peliAhora)) {
                lstResources[i] = new ComponentDestacado(Utils.cuandoPeliculaAhora(peliAhora,
                        destacado.indexOf(peliAhora) == destacado.size() - 1), video.getTitle(),
                        video.getImage(), 740, 512);
            } else {
                lstResources[i] = new ComponentDestacado(video.getPubTimeStr (), video.getTitle(), video.getImage(), 740, 512);
            }
            i++;
        }

        holder.tvFecha.setText("");
        // The same adapter also listens for page changes.
        PagerProgramacionTVGalleryAdapter<ComponentDestacado> adapter = new PagerProgramacionTVGalleryAdapter<ComponentDestacado>(fragment, lstResources, destacado);
        holder.pager.setAdapter(adapter);
        holder.pager.setOnPageChangeListener(adapter);
        holder.pager.setOffscreenPageLimit(3);

        // The negative margin of -1182 design pixels pulls neighbouring pages onto the 1920
        // screen. With setClipChildren(false), up to three pages kept on each side can draw beside
        // the centred one.
        holder.pager.setPageMargin((int) (-1182.0f * Constancts.WIDTH / Constancts.WIDTH_PSD));
        holder.pager.setClipChildren(false);
        // Opens on the current film, found by its index in destacado.
        holder.pager.setCurrentItem(destacado.indexOf(peliAhora));
    }
}
