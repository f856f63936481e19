/*
 * Builds the tablet detail screen for one movie taken from the fragment arguments. The screen has
 * a featured header, an alert-subscription toggle, a rating block and three content panels:
 * synopsis, related movies, and tweets with a compose box. onCreateView inflates and wires every
 * view, then starts several asynchronous requests whose handlers update views and the shared
 * state: alertaActivada, puntuado, isFirst and listadoTweets. Those requests fetch the user's
 * state for this content, the first page of tweets, the related movies and the remote average. The
 * third scroll view pages in more tweets when it reaches its end. personalizarActionBar configures
 * the host activity's action bar and share data, and actualizarPuntuaciones merges the stored
 * rating with the back end's average.
 */
package com.ralleria.paramountchannel_android.tablet.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.listeners.CustomScrollView;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.networking.BackEndClient;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.PeliculasClient;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.tablet.view.TabDetalleRelacionadas;
import com.ralleria.paramountchannel_android.view.Alerta;
import com.ralleria.paramountchannel_android.view.ComponentDestacado;
import com.ralleria.paramountchannel_android.view.CustomEditText;
import com.ralleria.paramountchannel_android.view.DetalleHorizontalScrollView;
import com.ralleria.paramountchannel_android.view.DetalleScrollView;
import com.ralleria.paramountchannel_android.view.DetalleTweets;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TabDetallePeliculaFragment extends Fragment {

    private ImageView ivAlerta;
    private TextView tvAlerta;
    private TextView tvMedia;
    private TextView tvUsuarios;
    private ImageView ivEstrella;
    /**
     * Whether the user is subscribed to alerts for this movie. The alert click handler reads it to
     * choose subscribe or unsubscribe, and it is overwritten by the user-data reply and by each
     * confirmed subscribe or unsubscribe.
     */
    private boolean alertaActivada = false;
    /**
     * Becomes true when the user-data reply carries a vote other than -1 or after a confirmed
     * vote. While it is true, tapping the rating block only shows a toast.
     */
    private boolean puntuado = false;
    private RelativeLayout rlPuntuacion;
    private View rlAlertas;
    private View rlTwittear;
    private CustomEditText txtMyTweet;
    private Pelicula pelicula;

    /**
     * Hidden footer placed below the tweet list when the first page arrives. The paging listener
     * removes it once a page comes back short.
     */
    private View footerTweet;
    /**
     * Shared one-decimal formatter. Ratings are kept on a 0-10 scale and shown halved, so a stored
     * 7 is displayed as 3.5.
     */
    static DecimalFormat oneDigit = new DecimalFormat("0.0");
    /**
     * Every tweet shown so far. The first-page reply replaces the whole list, later pages are
     * appended, and the id of its last element is the cursor for the next page.
     */
    private List<Tweet> listadoTweets = new ArrayList<Tweet>();
    /**
     * True until the compose box gains focus while the user is logged in to Twitter, so the
     * hashtag is prefilled only once. It is reset after a tweet is sent.
     */
    private boolean isFirst = true;

    private View footer;
    private RelativeLayout contOpcion1;
    private RelativeLayout contOpcion2;
    private RelativeLayout contOpcion3;
    private DetalleScrollView scroll;
    private DetalleScrollView scroll2;
    private DetalleScrollView scroll3;
    /**
     * Kept so that inner listeners can reach the fragment, since this inside them refers to the
     * listener.
     */
    private Fragment esteFragmento;

    private RelativeLayout rootView;
    private RelativeLayout contLayout1;
    private RelativeLayout contLayout2;
    private RelativeLayout contLayout3;

    /**
     * Requires a Serializable Pelicula under the "pelicula" argument and a host that is a
     * MainActivity, because the action bar setup and the drawer calls cast getActivity() to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        esteFragmento = this;
        Utils.activarAtras(getActivity(), true);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        rootView = (RelativeLayout) inflater.inflate(R.layout.detalle_pelicula_fragment, container,
                false);
        // Every later step reads the movie, so it must be loaded before personalizarActionBar
        // runs.
        pelicula = (Pelicula) getArguments().getSerializable("pelicula");

        // Configuramos la ActionBar para esta película.
        personalizarActionBar();

        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.rl_destacado_detalle);
        // The header is built at a fixed 1036 x 656, the same size applied to its view two lines
        // below.
        ComponentDestacado destacado = new ComponentDestacado(pelicula.getCategory(), pelicula.getTitle(), pelicula.getImage(), 1036, 656);
        View destacadoView = destacado.getView(getActivity(), inflater, null);
        UtilsTablet.setViewSize(destacadoView, 1036, 656);
        rl.addView(destacadoView);
        // ALERTAS Y PUNTUACION
        UtilsTablet.setViewSize(rootView.findViewById(R.id.ll_alertas), 1036, LayoutParams.WRAP_CONTENT);
        rlAlertas = rootView.findViewById(R.id.rl_alertas_detalle);
        UtilsTablet.setViewSize(rlAlertas, 518, LayoutParams.WRAP_CONTENT);
        ivAlerta = (ImageView) rlAlertas.findViewById(R.id.imagen_alerta_detalle);
        tvAlerta = (TextView) rlAlertas.findViewById(R.id.texto_alerta_detalle);
        // When the alert is off and the user has a back-end id, the handler subscribes. When it is
        // off and there is no id, it offers a login popup. When it is on, it unsubscribes. The
        // text, icon and flag change only inside the success callbacks, so a request that never
        // succeeds leaves the toggle as it was.
        rlAlertas.setOnClickListener(new OnClickListener() {

            private Alerta logPop;

            @Override
            public void onClick(View v) {
                if (!alertaActivada) {
                    // A BACK_ID_USER equal to BACK_UNSET means the user has no back-end account,
                    // so no request is made and a login prompt is shown instead.
                    if (Constancts.BACK_ID_USER != Constancts.BACK_UNSET) {
                        BackEndClient.suscribirAContenido(
                                Constancts.BACK_ID_USER,
                                pelicula.getId(),
                                pelicula.getTitle(),
                                new MyHandlerClass<Boolean>() {

                                    @Override
                                    public void onSuccess(Boolean variable, Object... parametros) throws Exception {
                                        tvAlerta.setText("Alerta activada");
                                        ivAlerta.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_alert_checked));
                                        ((MainActivity) getActivity()).getmNavigationDrawerRightFragment().actualizarAlertas(true);
                                        alertaActivada = true;
                                        Toast.makeText(
                                                getActivity(),
                                                "Alerta activada para la próxima emisión de \""
                                                        + pelicula.getTitle() + "\"",
                                                Toast.LENGTH_LONG).show();
                                    }
                                });
                    } else {

                        // The popup is stored in a listener field so that its confirm handler can
                        // close it after opening the left drawer, where the user logs in.
                        logPop = new Alerta();
                        TextView vista = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null);
                        vista.setText("Para poder activar esta alerta necesitas estar registrado, ¿Deseas iniciar sesión con tu cuenta de Twitter o Facebook?");
                        vista.setPadding(30, 30, 30, 30);
                        vista.setBackgroundResource(R.color.blanco);
                        vista.setTextColor(getResources().getColor(R.color.grisTexto));
                        logPop.setUp(vista, -1, new MyHandlerClass<Object>() {
                            @Override
                            public void onSuccess(Object variable, Object... parametros) throws Exception {
                                ((MainActivity) getActivity()).getmNavigationDrawerFragment().abrirMenu(false);
                                logPop.cerrar();

                            }
                        });
                        logPop.show(getFragmentManager(), "Alertas");
                    }
                } else {

                    // Unsubscribing reverts the text and icon to the inactive state and refreshes
                    // the right drawer's alerts once the back end confirms.
                    BackEndClient.dessuscribirAContenido(Constancts.BACK_ID_USER, pelicula.getId(), new MyHandlerClass<Boolean>() {

                        @Override
                        public void onSuccess(Boolean variable, Object... parametros) throws Exception {
                            tvAlerta.setText("Activar alerta");
                            ivAlerta.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_alert_of));
                            alertaActivada = false;
                            ((MainActivity) getActivity()).getmNavigationDrawerRightFragment().actualizarAlertas(true);
                        }
                    });
                }
            }
        });

        rlPuntuacion = (RelativeLayout) rootView.findViewById(R.id.rl_puntuaciones_detalle);
        UtilsTablet.setViewSize(rlPuntuacion, 518, LayoutParams.WRAP_CONTENT);
        tvMedia = (TextView) rlPuntuacion.findViewById(R.id.texto_puntuacion);
        tvUsuarios = (TextView) rlPuntuacion.findViewById(R.id.texto_usuarios);
        ivEstrella = (ImageView) rlPuntuacion.findViewById(R.id.imagen_estrella_detalle);
        // A user with a back-end id gets the voting popup, one without gets a login prompt, and
        // one who has already voted gets a toast.
        rlPuntuacion.setOnClickListener(new OnClickListener() {
            private Alerta popup;

            @Override
            public void onClick(View v) {
                if (!puntuado) {

                    if (Constancts.BACK_ID_USER != Constancts.BACK_UNSET) {

                        popup = new Alerta();
                        View vista = inflater.inflate(R.layout.alerta_puntuacion, null);
                        popup.setUp(vista, -1, new MyHandlerClass<Object>() {
                            @Override
                            public void onSuccess(Object variable, Object... parametros) throws Exception {
                                // The popup returns the chosen value as an Integer, which is
                                // doubled to the 0-10 scale the display halves. For example,
                                // choosing 4 sends 8.
                                BackEndClient.votar(Constancts.BACK_ID_USER, pelicula.getId(), pelicula.getTitle(), ((Integer) variable) * 2, new MyHandlerClass<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean variable, Object... parametros) throws Exception {
                                        popup.cerrar();
                                        // After a confirmed vote the flag blocks further votes,
                                        // and actualizarPuntuaciones refetches the average so the
                                        // new vote appears in the text.
                                        puntuado = true;
                                        actualizarPuntuaciones();
                                        ivEstrella.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_alert_checked));
                                    }
                                });
                            }
                        });
                        popup.show(getFragmentManager(), "Vatacion");
                    } else {
                        popup = new Alerta();
                        TextView vista = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null);
                        vista.setText("Para poder votar necesitas estar registrado, ¿Deseas iniciar sesión con tu cuenta de Twitter o Facebook?");
                        vista.setPadding(30, 30, 30, 30);
                        vista.setBackgroundResource(R.color.blanco);
                        vista.setTextColor(getResources().getColor(R.color.grisTexto));
                        popup.setUp(vista, -1, new MyHandlerClass<Object>() {
                            @Override
                            public void onSuccess(Object variable, Object... parametros) throws Exception {
                                ((MainActivity) getActivity()).getmNavigationDrawerFragment().abrirMenu(false);
                                popup.cerrar();

                            }
                        });
                        popup.show(getFragmentManager(), "Votacion");
                    }
                } else {
                    Toast.makeText(getActivity(), "La película ya está votada",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // Only logged-in users fetch their own vote and subscription for this movie. Otherwise
        // both flags stay false and the icons keep their layout defaults.
        if (Constancts.isLogged != Constancts.SOCIAL_NONE) {
            BackEndClient.obtenerDatosUsuarioParaContenido(Constancts.BACK_ID_USER, pelicula.getId(), new MyHandlerClass<Double>() {

                @Override
                public void onSuccess(Double miVotacion, Object... parametros) throws Exception {
                    // The subscription arrives as the first extra parameter. A null or empty
                    // parameter array counts as not subscribed.
                    boolean isSuscription = parametros == null || parametros.length <= 0 ? false : ((Boolean) parametros[0]) == true ? true : false;
                    // A vote of -1 means the user has not voted. Any other value, including 0,
                    // counts as voted.
                    puntuado = (miVotacion == -1) ? false : true;
                    alertaActivada = isSuscription;

                    if (!puntuado) {
                        ivEstrella.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_vote_of));
                    } else {
                        ivEstrella.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_alert_checked));
                    }
                    if (!alertaActivada) {
                        tvAlerta.setText("Activar alerta");
                        ivAlerta.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_alert_of));
                    } else {
                        tvAlerta.setText("Alerta activada");
                        ivAlerta.setImageDrawable(getResources().getDrawable(R.drawable.tab_ic_alert_checked));
                    }
                }
            });
        }


        scroll = (DetalleScrollView) rootView.findViewById(R.id.scrollDetalle);
        scroll2 = (DetalleScrollView) rootView.findViewById(R.id.scrollDetalle2);
        scroll3 = (DetalleScrollView) rootView.findViewById(R.id.scrollDetalle3);

        contLayout1 = (RelativeLayout) rootView.findViewById(R.id.contenedor_detalle);
        contLayout2 = (RelativeLayout) rootView.findViewById(R.id.contenedor_detalle2);
        contLayout3 = (RelativeLayout) rootView.findViewById(R.id.contenedor_detalle3);
        // Only the first scroll view is sized here. The second is sized when the related movies
        // arrive, and the third drives tweet paging.
        UtilsTablet.setViewSize(scroll,1036, LayoutParams.WRAP_CONTENT);

        // CARGA DE MÁS TWEETS AL LLEGAR AL FINAL DEL SCROLL.
        scroll3.setScrollViewListener(new CustomScrollView() {
            // Page size for each request. A reply whose size differs from it is treated as the
            // last page.
            private int visibleThreshold = 10;
            // Guards against overlapping requests while a page is in flight. finalizado stops
            // paging after the last page, and activado stays true because nothing in this listener
            // changes it.
            private boolean loading = false;
            private boolean finalizado = false;
            private boolean activado = true;

            @Override
            public void onScrollChanged(DetalleScrollView scrollView, int x,
                                        int y, int oldx, int oldy) {

                // EN ESTE EVENTO, INCLUÍMOS LA LÓGICA PARA EL BINDING DE TWEETS AL SCROLL DOWN.

                if (scroll3.isScrollEnd() && activado && !finalizado && rlTwittear.getVisibility() == View.VISIBLE) {

                    if (!loading) {
                        if (scroll3.isScrollEnd() && rlTwittear.getVisibility() == View.VISIBLE) {
                            loading = true;
                            // The id of the last loaded tweet is passed as the cursor, so the
                            // first-page request must already have filled listadoTweets.
                            TwitterConnect.obtenerUltimosTweets(pelicula.getHashTag(), visibleThreshold, false, listadoTweets.get(listadoTweets.size() - 1).getId(), new MyHandlerClass<List<Tweet>>() {
                                @Override
                                public void onSuccess(List<Tweet> variable, Object... parametros) throws Exception {
                                    Log.v("SCROLLENDED", "activado: " + activado + " finalizado: " + finalizado);
                                    if (variable == null) {
                                        variable = new ArrayList<Tweet>();
                                    }
                                    // Here variable is never null. A placeholder tweet is added
                                    // only when both the reply and the list so far are empty.
                                    if ((variable == null || variable.size() == 0) && listadoTweets.size() == 0) {

                                        Tweet tw = new Tweet();
                                        tw.setTexto("No hay Tweets para el hashtag " + pelicula.getHashTag());
                                        variable.add(tw);
                                    }
                                    listadoTweets.addAll(variable);
                                    // New tweet views are appended to the LinearLayout that is the
                                    // first child of the tweet panel, which the first-page reply
                                    // built.
                                    List<View> vistas = DetalleTweets.incluirTweets(inflater, variable);


                                    for (View v : vistas) {
                                        ((LinearLayout) contOpcion2.getChildAt(0)).addView(v);
                                    }

                                    // With a threshold of 10, a reply of 10 keeps paging on. A
                                    // reply of 7 removes the footer and sets finalizado, so
                                    // scrolling makes no further requests.
                                    if (variable.size() != visibleThreshold) {
                                        contOpcion2.removeView(footerTweet);
                                        finalizado = true;
                                    }

                                    // Clearing the flag lets the next scroll end request another
                                    // page.
                                    loading = false;
                                }
                            });
                        }

                    }
                }
            }

            // Horizontal scroll events are ignored.
            @Override
            public void onScrollChanged(DetalleHorizontalScrollView scrollView,int e, int t, int r,int i) {
            }
        });
		/* VIEWS AUXILIARES PARA REUTILIZAR */

        // OPCION1. Detalle Sinopsis
        contOpcion1 = (RelativeLayout) inflater.inflate(R.layout.detalle_sinopsis, null);
        TextView tv = (TextView) contOpcion1.findViewById(R.id.texto_sinopsis);
        tv.setText(pelicula.getDescription());
        // The synopsis text is given the screen-width constant.
        tv.getLayoutParams().width = Constancts.WIDTH;

        // OPCION2. Detalle sección de tweets.
        contOpcion2 = (RelativeLayout) inflater.inflate(R.layout.footer, null);

        // NECESARIO LAYOUT DE TWITTEAR.
        rlTwittear = rootView.findViewById(R.id.rl_twittear);

        txtMyTweet = (CustomEditText) rootView.findViewById(R.id.txt_twittear);
        // When the custom edit text invokes this handler, focus is cleared, which runs the
        // losing-focus branch of the listener below and collapses the compose area.
        txtMyTweet.setUp(new MyHandlerClass<Void>() {

            @Override
            public void onSuccess(Void variable, Object... parametros) throws Exception {
                txtMyTweet.clearFocus();
            }
        });

        // On gaining focus without a Twitter login, the box gives up focus and offers a login
        // popup. With a login it prefills the hashtag once and expands the compose area to fill
        // the screen. On losing focus it docks the area at the bottom, aligned with scroll3's left
        // edge, and hides the keyboard.
        txtMyTweet.setOnFocusChangeListener(new OnFocusChangeListener() { 
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.v("Getting FOCUS", "OK");
                if (hasFocus) {
                    if (!TwitterConnect.isLogged()) {

                        // MOSTRAR PANTALLÍTA EMERGENTE DONDE SE PREGUNTE SI DESEA CONECTAR CON TWITTER.
                        txtMyTweet.clearFocus();
                        Alerta popup = new Alerta();
                        TextView vista = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null);
                        vista.setText("Para poder comentar necesitas estar registrado con Twitter, ¿Deseas iniciar sesión con tu cuenta de Twitter?");
                        // Screens narrower than 720 get smaller popup text.
                        if (Constancts.WIDTH < 720) {
                            vista.setTextSize(20);
                        }
                        vista.setPadding(30, 30, 30, 30);
                        vista.setBackgroundResource(R.color.blanco);
                        vista.setTextColor(getResources().getColor(R.color.grisTexto));

                        popup.setUp(vista, -1, new MyHandlerClass<Object>() {
                            @Override
                            public void onSuccess(Object variable, Object... parametros) throws Exception {
                                txtMyTweet.clearFocus();
                                ((MainActivity) getActivity()).getmNavigationDrawerFragment().abrirMenu(false);
                                popup.cerrar();
                            }
                        });
                        popup.show(getFragmentManager(), "Votacion");
                    } else {
                        if (isFirst) {
                            // A null or empty hashtag falls back to the app's default hashtag.
                            if (pelicula.getHashTag() == null || pelicula.getHashTag().equals("")) {
                                txtMyTweet.setText("#ParamountChannelApp");
                            } else {
                                // A space follows the hashtag so that typed text starts as a
                                // separate word.
                                txtMyTweet.setText(pelicula.getHashTag() + " ");
                            }
                            isFirst = false;
                        }
                        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rlTwittear.setLayoutParams(rlParams);
                        // The compose box fills the space left above the keyboard, minus 200 for
                        // the rest of the area. For example, a height of 800 and a keyboard of 300
                        // give 300.
                        txtMyTweet.getLayoutParams().height = Constancts.HEIGHT - Constancts.KEYBOARD_HEIGHT - 200;
                    }
                } else {

                    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


                    rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // While docked, the compose area is bounded on the left by the tweet scroll
                    // view and on the right by the parent.
                    rlParams.addRule(RelativeLayout.ALIGN_LEFT, scroll3.getId());
                    rlTwittear.setLayoutParams(rlParams);
                    txtMyTweet.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtMyTweet.getWindowToken(), 0);
                }
            }
        });
        // Shows the characters left from 140. For example, 25 typed characters show 115, and text
        // over 140 shows a negative number.
        txtMyTweet.addTextChangedListener(new TextWatcher() {
            TextView twNumChar = (TextView) rootView.findViewById(R.id.txt_num_char);;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                twNumChar.setText(""+(140 - s.length()));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        });
        Button btnTwittear = (Button) rootView.findViewById(R.id.btn_twittear);
        btnTwittear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String texto = txtMyTweet.getText().toString();

                // The keyboard is hidden on every press, before the text is checked.
                esteFragmento.getActivity().getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // Text that is only whitespace counts as empty and is not published.
                if (texto.trim().equals("")) {
                    Toast.makeText(getActivity(),
                            "Escribir mensaje para publicar en Twitter",
                            Toast.LENGTH_LONG).show();
                } else {
                    if (TwitterConnect.isLogged()) {
                        new TwitterConnect().publicarTweet(texto);
                        Toast.makeText(getActivity(), "Tweet enviado", Toast.LENGTH_LONG)
                                .show();

                        // The back end is notified with the user id after the tweet is handed to
                        // TwitterConnect.
                        BackEndClient.comentar(Constancts.BACK_ID_USER);

                        // Resetting isFirst before requesting focus lets the focus listener
                        // replace the sent text with the hashtag prefill when focus is gained.
                        // clearFocus then collapses the area and hides the keyboard.
                        isFirst = true;
                        txtMyTweet.requestFocus();
                        txtMyTweet.clearFocus();
                    } else {
                        Alerta popup = new Alerta();
                        TextView vista = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null);
                        vista.setText("Para poder comentar necesitas estar registrado con Twitter, ¿Deseas iniciar sesión con tu cuenta de Twitter?");
                        vista.setPadding(30, 30, 30, 30);
                        vista.setBackgroundResource(R.color.blanco);
                        vista.setTextColor(getResources().getColor(R.color.grisTexto));

                        popup.setUp(vista, -1, new MyHandlerClass<Object>() {
                            @Override
                            public void onSuccess(Object variable, Object... parametros) throws Exception {
                                txtMyTweet.clearFocus();
                                ((MainActivity) getActivity()).getmNavigationDrawerFragment().abrirMenu(false);
                                popup.cerrar();
                            }
                        });
                        popup.show(getFragmentManager(), "Votacion");
                    }
                }
            }
        });

        // First page: up to 10 tweets for the movie's hashtag, with -1L as the cursor because
        // nothing has been loaded yet.
        TwitterConnect.obtenerUltimosTweets(pelicula.getHashTag(), 10, false, -1L, new MyHandlerClass<List<Tweet>>() {
            @Override
            public void onSuccess(List<Tweet> variable, Object... parametros) throws Exception {
                if (variable == null) {
                    variable = new ArrayList<Tweet>();
                }
                // An empty reply becomes a single placeholder tweet, so listadoTweets always has a
                // last element for the paging cursor.
                if ((variable == null || variable.size() == 0)) {

                    Tweet tw = new Tweet();
                    tw.setTexto("No hay Tweets para el hashtag " + pelicula.getHashTag());
                    variable.add(tw);
                }

                // The hashtag label falls back to the app's default tag when the movie's hashtag
                // is null or blank.
                if (pelicula.getHashTag() != null && pelicula.getHashTag().trim().length() > 0) {
                    ((TextView) rootView.findViewById(R.id.txt_hashtag)).setText(pelicula.getHashTag());
                } else {
                    ((TextView) rootView.findViewById(R.id.txt_hashtag)).setText("#ParamountChannelApp");
                }
                // The list is replaced rather than appended, so this reply defines the starting
                // point for paging.
                listadoTweets = variable;
                DetalleTweets dt = new DetalleTweets(variable);
                contOpcion2.removeAllViews();
                View vst = dt.getView(getActivity(), inflater, null);
                // The fixed id lets the footer be laid out BELOW the tweet list inside the
                // RelativeLayout.
                vst.setId(1234);
                contOpcion2.addView(vst);

                footerTweet = inflater.inflate(R.layout.footer, null);
                // The footer is added hidden. The paging listener removes it when the last page
                // arrives.
                footerTweet.setVisibility(View.GONE);
                RelativeLayout.LayoutParams pars = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                pars.addRule(RelativeLayout.BELOW, vst.getId());
                contOpcion2.addView(footerTweet, pars);
            }
        });



        // OPCION3. Detalle Películas relacionadas.
        contOpcion3 = (RelativeLayout) inflater.inflate(R.layout.detalle_relacionadas, null);
        // A full-screen blue overlay covers the layout while the related movies load, and both
        // branches of the reply remove it.
        footer = inflater.inflate(R.layout.footer, null);
        footer.setBackgroundColor(getResources().getColor(R.color.azulBordes));
        rootView.addView(
                footer,
                new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));
        PeliculasClient.obtenerPeliculasRelacionadas(pelicula.getId(), new MyHandlerClass<List<Pelicula>>() {

            @Override
            public void onSuccess(List<Pelicula> lista, Object... parametros) {
                // A null or empty list shows a message instead of the related-movies view.
                if (lista != null && lista.size() > 0) {
                    TabDetalleRelacionadas dr = new TabDetalleRelacionadas(esteFragmento, pelicula, lista);
                    contOpcion3.addView(dr.getView(getActivity(), inflater, null));
                    rootView.removeView(footer);
                    UtilsTablet.setViewSize(scroll2, 454, LayoutParams.WRAP_CONTENT);
                } else {
                    TextView tv = new TextView(getActivity());
                    tv.setText("No existen películas relacionadas");
                    tv.setPadding(20, 100, 0, 0);
                    contOpcion3.addView(tv);
                    rootView.removeView(footer);
                    // The message is given a fixed 454 x 900 so the panel keeps its size without
                    // content.
                    UtilsTablet.setViewSize(tv, 454, 900);
                    UtilsTablet.setViewSize(scroll2, 454, LayoutParams.WRAP_CONTENT);
                }
            }
        });

        // Se añaden las opciones.
        contLayout1.addView(contOpcion1);
        contLayout2.addView(contOpcion3);
        contLayout3.addView(contOpcion2);

        // Initial text is the stored average halved, which may use the locale's decimal separator.
        // actualizarPuntuaciones replaces it, and the count below, when the back end replies.
        tvMedia.setText(oneDigit.format(pelicula.getAverage() / 2.0));
        tvUsuarios.setText(pelicula.getnVotes() + " users");
        actualizarPuntuaciones();

        return rootView;
    }

    /**
     * Requires the host to be a MainActivity. Sets its share data and reloads its menu, switches
     * the action bar to standard navigation with list callbacks cleared, shows the up button and a
     * title from getSeccion, uses a spacer drawable as the icon, and loads the banner. Called from
     * onCreateView after the movie is read.
     */
    public void personalizarActionBar() {
        MainActivity activity = (MainActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();

        String hashTag = null;
        if (pelicula.getHashTag() != null && pelicula.getHashTag().trim().length() > 0) {
            hashTag = pelicula.getHashTag();
        }

        // Share data is passed as a three-element array of title, link and hashtag. The hashtag
        // slot is null when the hashtag is missing or blank.
        activity.setSharePelicula(new String[]{pelicula.getTitle(), pelicula.getLink(), hashTag});
        activity.reloadMenu();

        actionBar.setListNavigationCallbacks(null, null);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        
        Drawable transpar = getResources().getDrawable(R.drawable.espacio_actionbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        actionBar.setTitle(activity.getSeccion(-1, "ourCinema", "General"));
        actionBar.setIcon(transpar);
        activity.loadBanner(-1);
    }

    /**
     * Merges the stored average and vote count with the back end's average and count (the first
     * extra parameter, an Integer), weighting each average by its votes. For example, 8.0 over 10
     * votes and 6.0 over 5 votes give (80 + 30) / 15 = 7.33, shown as "3.7 / 5.0" with "15 users".
     */
    private void actualizarPuntuaciones() {

        BackEndClient.obtenerMedia(pelicula.getId(), new MyHandlerClass<Double>() {

            @Override
            public void onSuccess(Double variable, Object... parametros) throws Exception {
                double average = pelicula.getAverage();
                double newAverage = variable;
                int nVotes = pelicula.getnVotes();
                int newVotes = ((Integer) parametros[0]).intValue();
                double media = 0;

                // With zero total votes the division is skipped and media stays 0, shown as "0.0 /
                // 5.0".
                if ((nVotes + newVotes) > 0) {
                    media = ((nVotes * average) + (newVotes * newAverage)) / (nVotes + newVotes);
                }
                // Commas are swapped for dots so that locales with a comma decimal separator still
                // show "3.7".
                tvMedia.setText(oneDigit.format(media / 2).replace(",", ".") + " / " + 5 + ".0");
                tvUsuarios.setText((nVotes + newVotes) + " users");
            }
        });
    }
}
