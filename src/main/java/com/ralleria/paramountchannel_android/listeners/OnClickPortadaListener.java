/*
 * Click handler that opens a content item from a cover or list screen. When it holds a
 * WebviewModel it opens that at once: ActivityDirecto if the address contains ".m3u8", a
 * WebviewFragment otherwise. Without one it looks the item up by id and type through
 * BusquedaClient and routes the reply by type. Live items start ActivityDirecto, videos resolve a
 * playable address and start the player activity, and other kinds replace the container fragment
 * with a detail or web fragment. Each click adds a loading overlay to rootView, removed as the
 * chosen route navigates.
 */
package com.ralleria.paramountchannel_android.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralleria.paramountchannel_android.ActivityDirecto;
import com.ralleria.paramountchannel_android.FWSimplePlayerActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.fragments.DestacadosFragment;
import com.ralleria.paramountchannel_android.fragments.DetalleDestacadosFragment;
import com.ralleria.paramountchannel_android.fragments.DetallePeliculaFragment;
import com.ralleria.paramountchannel_android.fragments.PortadaFragment;
import com.ralleria.paramountchannel_android.fragments.WebviewFragment;
import com.ralleria.paramountchannel_android.model.Destacado;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.model.WebviewModel;
import com.ralleria.paramountchannel_android.networking.BusquedaClient;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.VideosClient;
import com.ralleria.paramountchannel_android.tablet.fragments.TabDetallePeliculaFragment;

public class OnClickPortadaListener implements View.OnClickListener{

    /**
     * Type sent with the lookup; onSuccess overwrites it with the category returned in the reply,
     * so later clicks use that category.
     */
    private String tipo;
    private int id;
    private Activity activity;
    private Fragment fragment;
    /**
     * When non-null, a click opens it with no server lookup.
     */
    private WebviewModel webview;
    private ViewGroup rootView;
    /**
     * Loading overlay added by the latest click.
     */
    private View footer2;

    public OnClickPortadaListener(Fragment fragmento, String tipo, int id, WebviewModel wv, ViewGroup rootView) {
        activity = fragmento.getActivity();
        this.tipo = tipo;
        this.id = id;
        this.fragment = fragmento;
        this.rootView=rootView;
        this.webview=wv;
    }

    /**
     * Leaves tipo null, id 0 and webview null; setTipo must be called before a click, since the
     * lookup path calls tipo.equals.
     */
    public OnClickPortadaListener(Fragment fragmento, ViewGroup rootView) {
        activity = fragmento.getActivity();
        this.fragment = fragmento;
        this.rootView=rootView;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void onClick(View arg0) {

        // Stops the cover fragment's timer before navigating away.
        if (fragment instanceof PortadaFragment) {
            PortadaFragment pf = (PortadaFragment) fragment;
            pf.pararTimer();
        }

        // rootView must accept LinearLayout.LayoutParams for the overlay.
        footer2 = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.footer, null);
        rootView.addView(footer2, new LinearLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));

        //Si estamos en el caso de que no tenemos el webViewModel en cache, lo pedimos al servidor según su tipo e ID
        if (webview == null) {
            BusquedaClient.buscarContenidoId(id, tipo, new MyHandlerClass<Object>() {
                @Override
                public void onSuccess(final Object variable, Object... parametros) {

                    // The live check uses the requested type, before the reply's category is
                    // applied; it starts ActivityDirecto with a new model holding only the reply's
                    // url and type.
                    if (tipo.equals("EN DIRECTO")) {
                        String url = ((WebviewModel) variable).getUrl();
                        String type = ((WebviewModel) variable).getType();
                        Bundle b = new Bundle();
                        WebviewModel wv = new WebviewModel();
                        wv.setUrl(url);
                        wv.setType(type);
                        b.putSerializable("webview", wv);
                        Intent i = new Intent(activity, ActivityDirecto.class);
                        i.putExtras(b);
                        rootView.removeView(footer2);
                        activity.startActivity(i);
                        return;
                    }

                    // Once the fragment has left its activity it has no fragment manager to open
                    // the content with.
                    if (fragment.getActivity() == null) {
                        return;
                    }

                    //Si llegan parametros, el primero es la CATEGORIA del contenido
                    if (parametros != null && parametros.length > 0) {
                        // From here on tipo holds the reply's category; a reply without extra
                        // arguments keeps the requested type.
                        tipo = (String) parametros[0];
                    }



                    //Limpiar flujo, abstraer y reutilizar en lugar de separar por OR si son iguales
                    if (tipo.equals("videos")) {
                        Video video = (Video) variable;
                        // A second request turns the video's identifiers into a playable address;
                        // the activity is checked again because the fragment may have detached
                        // while it ran.
                        VideosClient.obtenerURLVideo(video.getUmaid(), video.getVideourl(), new MyHandlerClass<String>() {
                            @Override
                            public void onSuccess(String variable, Object... parametros) {

                                Bundle b = new Bundle();
                                b.putString("videourl", variable);
                                b.putString("title", video.getTitle());
                                b.putString("videopchurl", video.getLink());

                                if (fragment.getActivity() == null) {
                                    return;
                                }

                                Intent i = new Intent(fragment.getActivity(), FWSimplePlayerActivity.class);
                                i.putExtras(b);

                                rootView.removeView(footer2);
                                fragment.getActivity().startActivity(i);

                            }
                        });
                    } else if (tipo.equals("destacados")) {

                        // Phones show the detail of the returned highlight; tablets open the full
                        // highlights fragment and do not use the returned object.
                        if (!Constancts.IS_TABLET) {

                            //Le paso el objeto destacado a través de Bundles y serializables
                            Bundle b = new Bundle();
                            b.putSerializable("destacado", (Destacado) variable);

                            //Inicializo una transacción de Android
                            FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

                            DetalleDestacadosFragment df = new DetalleDestacadosFragment();
                            df.setArguments(b);

                            ft.replace(R.id.container, df);
                            rootView.removeView(footer2);
                            // Adding to the back stack lets the back button return to the screen
                            // that was clicked.
                            ft.addToBackStack("TransicionDetallePelicula").commit();
                        } else {

                            //Inicializo una transacción de Android
                            FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
                            DestacadosFragment df = new DestacadosFragment();
                            ft.replace(R.id.container, df);
                            rootView.removeView(footer2);
                            ft.addToBackStack("TransicionDetallePelicula").commit();

                        }

                    } else if (tipo.equals("fotogramas-tv")) {

                        Video video = (Video) variable;
                        VideosClient.obtenerURLVideo(video.getUmaid(), video.getVideourl(), new MyHandlerClass<String>() {
                            @Override
                            public void onSuccess(String variable, Object... parametros) {

                                Bundle b = new Bundle();
                                b.putString("videourl", variable);
                                b.putString("title", video.getTitle());
                                b.putString("videopchurl", video.getLink());

                                if (fragment.getActivity() == null) {
                                    return;
                                }

                                Intent i = new Intent(fragment.getActivity(), FWSimplePlayerActivity.class);
                                i.putExtras(b);

                                rootView.removeView(footer2);
                                fragment.getActivity().startActivity(i);


                            }
                        });

                    } else if (tipo.equals("nuestro-cine")) {

                        //Le paso el objeto pelicula a través de Bundles y serializables
                        Bundle b = new Bundle();
                        b.putSerializable("pelicula", (Pelicula) variable);

                        //Inicializo una transacción de Android
                        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

                        Fragment dp;

                        // Phones and tablets use different detail fragments, both given the
                        // Pelicula under "pelicula".
                        if (!Constancts.IS_TABLET) {
                            dp = new DetallePeliculaFragment();
                        } else {
                            dp = new TabDetallePeliculaFragment();
                        }

                        dp.setArguments(b);
                        ft.replace(R.id.container, dp);
                        rootView.removeView(footer2);
                        ft.addToBackStack("TransicionDetallePelicula").commit();
                    } else {
                        //Le paso el objeto webview a través de Bundles y serializables
                        Bundle b = new Bundle();
                        b.putSerializable("webview", (WebviewModel) variable);

                        //Inicializo una transacción de Android
                        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

                        WebviewFragment dp = new WebviewFragment();
                        dp.setArguments(b);

                        ft.replace(R.id.container, dp);
                        rootView.removeView(footer2);
                        ft.addToBackStack("TransicionWebviewFragment").commit();
                    }

                }
            });
        } else {
            // Cached path: no network request, only the stored model is used.
            String url = webview.getUrl();
            String type = webview.getType();
            boolean esStreamingDirecto = false;

            //Hack para ver si accedo al directo o no (si contiene o no m3u8)
            if (url != null) {
                // For example, an address ending in "playlist.m3u8" goes to ActivityDirecto, while
                // a null address takes the WebviewFragment path.
                esStreamingDirecto = url.contains(".m3u8");
            }

            if (esStreamingDirecto) {
                Bundle b = new Bundle();
                WebviewModel wv = new WebviewModel();
                wv.setUrl(url);
                wv.setType(type);
                b.putSerializable("webview", wv);
                Intent i = new Intent(activity, ActivityDirecto.class);
                i.putExtras(b);
                activity.startActivity(i);
                rootView.removeView(footer2);
            } else {
                Bundle b = new Bundle();
                // Passes the cached model itself, unlike the live branch, which builds a new model
                // with only url and type.
                b.putSerializable("webview", webview);

                //Inicializo una transacción de Android
                FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

                WebviewFragment dp = new WebviewFragment();
                dp.setArguments(b);

                ft.replace(R.id.container, dp);
                rootView.removeView(footer2);
                ft.addToBackStack("TransicionWebviewFragment").commit();
            }
        }

    }

}
