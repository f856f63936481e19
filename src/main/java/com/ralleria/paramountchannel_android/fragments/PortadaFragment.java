package com.ralleria.paramountchannel_android.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.adapters.RoundPagerAdapter;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.listeners.OnClickPortadaListener;
import com.ralleria.paramountchannel_android.model.ComponentePortada;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.model.WebviewModel;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.PeliculasClient;
import com.ralleria.paramountchannel_android.networking.PortadaClient;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.tablet.fragments.TabProgramacionTVFragment;
import com.ralleria.paramountchannel_android.view.ComponentAhora;
import com.ralleria.paramountchannel_android.view.ComponentCuadrado;
import com.ralleria.paramountchannel_android.view.ComponentDestacado;
import com.ralleria.paramountchannel_android.view.ComponentPortada;
import com.ralleria.paramountchannel_android.view.ComponentTwitter;
import com.ralleria.paramountchannel_android.view.DetalleTweets;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PortadaFragment extends PlaceholderFragment implements ViewPager.OnPageChangeListener{
	private RelativeLayout rootView;
	private PortadaFragment esteFragmento;
	private ViewPager pager;
	private Timer swipeTimer;
	private View footer2;
	private LinearLayout contenedor16_9;
	private LinearLayout contenedor1_1;
	private LinearLayout contenedorTw;
	private ImageView ind1;
	private ImageView ind2;
	private ImageView ind3;
	private int currentPage=0;
	private LayoutInflater inflater;
	private TextView txtTwitter;
	private Handler handler=new Handler();
	
	/**
	 * Metodo que agrega el componente donde se muestra la pelicula que se emite ahora
	 * @param lista
	 * 				Listado de peliculas del dia
	 */
	private void initComponenteAhora(List<Pelicula> lista){
		//se obtiene la pelicula AHORA
		Pelicula p=Utils.obtenerPeliculaAhora(lista);
		
		//contenedor de la vista AHORA				
		LinearLayout contenedor=(LinearLayout) rootView.findViewById(R.id.rl_ahora);
		// Fixed tablet size for the strip, width 632 by height 78.
		if(Constancts.IS_TABLET) UtilsTablet.setViewSize(contenedor,632,78);
		//se crea la vista
		
		ComponentAhora a=new ComponentAhora(p, lista.size()-1==lista.indexOf(p));
		View av=a.getView(getActivity(), inflater, null);
		av.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				//recuperamos el administrador de fragmentos
		        FragmentTransaction ft = getFragmentManager().beginTransaction();
		        //creamos el fragmento de Programacion TV
		        Fragment toShow;
		        if (!Constancts.IS_TABLET) {
		        	toShow = new ProgramacionTVFragment();
				}else{
					 toShow=new TabProgramacionTVFragment();
				}
		       //paramos el timer del paginador
		        pararTimer();
				ft.replace(R.id.container,toShow);
				ft.addToBackStack("TransicionProgramacionTV");
			    ft.commit();
			}
		});
			
		//agregamos la vista a su contenedor
		contenedor.addView(av);
	}
	
	/**
	 * Metodo que gestiona e inicializa las vistas de los componentes destacados y lanza el auto-pager
	 * @param lista
	 * 				Listado de destacados
	 */
	private void initComponenteDestacados(List<ComponentePortada> lista){
		//creacion de la pantallas de destacados
		ComponentDestacado[] lstResources = new ComponentDestacado[lista.size()];
		// Index into lstResources, which runs in step with the list order. The adapter shows
		// banners in that order.
		int i=0;
		for (ComponentePortada c : lista) {
			if (!Constancts.IS_TABLET) {
				lstResources[i] = new ComponentDestacado(c.getContent(), c.getTitle(), c.getImagen());
			}else{
				lstResources[i] = new ComponentDestacado(c.getContent(), c.getTitle(), c.getImagen(),1284, 942);
			}
			// Each banner opens its content by the type and id from the portada data, with no
			// webview model.
			lstResources[i].setOnClickListener(new OnClickPortadaListener(
					esteFragmento, c.getType(), c.getId(), null, rootView));
			i++;
		}
		
		RoundPagerAdapter<ComponentDestacado> adapt=new RoundPagerAdapter<ComponentDestacado>(getActivity(), lstResources);
		// This fragment receives page changes so it can update the indicators and currentPage.
		pager.setOnPageChangeListener(esteFragmento);
		//se establece el adapter
		pager.setAdapter(adapt);
		
		//se manda el indice por el centro de la lista
		currentPage=currentPage+(lstResources.length)*20;
		pager.setCurrentItem(currentPage);
		// First automatic swipe after 3 s, then one every 3 s until pararTimer cancels it.
		swipeTimer = new Timer();
        //se asigna el schedule para recargar la imagen
        swipeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread. Pager changes are posted
				// through the handler so they run on the thread that created the fragment, which
				// is the UI thread.
				handler.post(update);
			}
		}, 3000, 3000);
	}
	
	/**
	 * Metodo para incializar las vistas de los componentes 16:9
	 * @param lista
	 * 				Listado de componentes 4:3
	 * @param mapa
	 * 				Mapa con los distintos ratios de componentes
	 */
	private void initComponentePortada(List<ComponentePortada> lista,Map<String, List<ComponentePortada>> mapa){
		// Both simulcast branches below depend on this flag. While it is false, the 16:9 items
		// come only from the map.
		boolean addSimulcast = false;
		//Info Simulcast
		/****************************************************************************/
		String scCategory = "EN DIRECTO";
		String scTitle = "Disfruta de todo el cine de Canal Cine también en tu móvil o tablet.";
		String scUrl = "http://live-hls.stream.example/live/live-multi/main.m3u8";
		String scType = "webview";
		int scId = 0;
		Drawable scDrawable = getResources().getDrawable(R.drawable.directo2);
		WebviewModel scwvm = new WebviewModel();
        scwvm.setTitle(scTitle);
        scwvm.setType(scCategory);
        scwvm.setUrl(scUrl);
		/****************************************************************************/
        
        //contenedor de los componentes 16:9
        contenedor16_9 = (LinearLayout) rootView.findViewById(R.id.rl_16_9);
        // The list is the one held in the map, so removing from it below also changes the map's
        // contents.
        List<ComponentePortada> lista1 = mapa.get("16:9");
                
        if(Constancts.IS_TABLET){
        	//obtencion del componente contenedor de la vista 16:9 grande
        	LinearLayout contenedor2 = (LinearLayout) rootView.findViewById(R.id.rl_16_9_1);
        	if (addSimulcast) {
        		//Info Simulcast
        		Bitmap b = ((BitmapDrawable) scDrawable).getBitmap();
        		// Scaled to the same 632x314 as the large 16:9 slot, so it fills it like a regular
        		// item.
        		Bitmap bitmapResized = Bitmap.createScaledBitmap(b, 632, 314, false);
        		Drawable d = new BitmapDrawable(getResources(), bitmapResized);
        		
        		ComponentPortada cc = new ComponentPortada(scCategory, scTitle, null, 632, 314);
        		cc.setImagen(d);
            	View scv = cc.getView(getActivity(), inflater, null);
            	scv.setOnClickListener(new OnClickPortadaListener(esteFragmento, scType, scId, scwvm, rootView));
            	//se agrega este componente a su contenedor 16:9 grande
            	contenedor2.addView(scv);
			}else{
				//guardamos el primer elemento del listado con el fin de crear la vista del componente 16:9 grande
				ComponentPortada cc = new ComponentPortada(lista1.get(0).getCategory(),lista1.get(0).getTitle(),lista1.get(0).getImagen2x(),632, 314);
				//obtencion de la vista
				View v=cc.getView(getActivity(), inflater, null);
				//asignacion de listener
				v.setOnClickListener(new OnClickPortadaListener(esteFragmento, lista1.get(0).getType(), lista1.get(0).getId(), null, rootView));		
				//se agrega este componente a su contenedor 16:9 grande
				contenedor2.addView(v);
			}
			//se elimina de lista 1 el elemento que se utilizo en el 16:9 grande
			lista1.remove(0);
		}else{
			if (addSimulcast) {
				ComponentPortada scCC = new ComponentPortada(scCategory, scTitle, scDrawable);
				//obtencion de la vista
				View scv = scCC.getView(getActivity(), inflater, null);
				//asignacion de listener
				scv.setOnClickListener(new OnClickPortadaListener(esteFragmento, scType, scId, scwvm, rootView));		
				//se agrega este componente a su contenedor 16:9
				contenedor16_9.addView(scv);
			}
		}
        //recorrido de lista 1(16:9) desde el elemento 0 ó 1 (dependiendo si hay o no 16:9 grande)
		for (ComponentePortada c : lista1) {	
			ComponentPortada cc;
			if(Constancts.IS_TABLET){
				// The tablet uses the 2x image at 640x418, and the phone uses the default image
				// and size.
				cc=new ComponentPortada(c.getCategory(),c.getTitle(),c.getImagen2x(),640,418);
			}else{	
				cc=new ComponentPortada(c.getCategory(),c.getTitle(),c.getImagen());
			}
			//obtencion de la vista
			View v=cc.getView(getActivity(), inflater, null);
			//asignacion de listener
			if (!c.getType().equals("especiales")) {
				v.setOnClickListener(new OnClickPortadaListener(esteFragmento, c.getType(), c.getId(), null, rootView));
			}else{
				WebviewModel wvm = new WebviewModel();
				wvm.setImage(c.getImagen());
				wvm.setTitle(c.getTitle());
				wvm.setType(c.getCategory());
				wvm.setUrl(c.getUrl());
				v.setOnClickListener(new OnClickPortadaListener(esteFragmento, c.getType(), c.getId(), wvm, rootView));
			}			
			//se agrega este componente a su contenedor 16:9
			contenedor16_9.addView(v);
		}
	}
	
	/**
	 * runable para generar la animacion del paginador
	 */
	private Runnable update = new Runnable() {
        @Override
        public void run() {
        	try {
        		// The post-increment passes the current value and then advances it. onPageSelected
        		// then overwrites currentPage with the selected position. A tick that arrives
        		// after the views are gone throws, and the empty catch swallows that so the app
        		// keeps running.
        		pager.setCurrentItem(currentPage++, true);
			} catch (Exception e) {
	        	
			}
        }
    };  
	
	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("ON CREATE VIEW", "MAIN");
		inflater=inf;
		personalizarActionBar();
		rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_main, container,false);
		Log.v("CREANDO PORTADA", "PORT");
		//this hace referencia a este fragmento
		esteFragmento=this;
		//se incluye el footer
		footer2 = inflater.inflate(R.layout.footer, null);
		footer2.setBackgroundColor(getResources().getColor(R.color.azulBordes));
		rootView.addView(footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH,Constancts.HEIGHT));
		//obtencion del pager
		pager = (ViewPager) rootView.findViewById(R.id.pagerPortada);
		//se asigna un tamaño al pager
		if(!Constancts.IS_TABLET){ //Phone 
			// The phone pager height follows the screen width by this factor. For example, 720 px
			// wide gives about 979 px high.
			Utils.setViewSize(pager, Constancts.WIDTH,Constancts.SIZE_4_3);
		}else{ //Tablet
			UtilsTablet.setViewSize(pager, 1284, 942);	
		}
		
		//obtencion de atributos
		ind1 = (ImageView) rootView.findViewById(R.id.indicator1);
		ind2 = (ImageView) rootView.findViewById(R.id.indicator2);
		ind3 = (ImageView) rootView.findViewById(R.id.indicator3);
		
		//se carga el interstitial
		((MainActivity)getActivity()).loadInterstitial();
		
		//guardamos la fecha de la que queremos la programacion
		Date f=Utils.getSiguienteDiaDesdeHoy(0);
		//cargamos el manejador de la respuesta recibida por PeliculasClient para la Programacion TV
		Log.v("Pinta vista", "1");
		// The requests are chained. Films for today fill "Ahora" first, and only then is the
		// portada requested, then Twitter. A failure at one step leaves the later sections
		// unfilled.
		PeliculasClient.obtenerProgramacionPeliculas(f, new MyHandlerClass<List<Pelicula>>() {
				
			@Override
			public void onSuccess(List<Pelicula> lista,Object...parametros) {
				Log.v("Pinta return", "2");
				//se inicializa el componente Ahora
				initComponenteAhora(lista);
				Log.v("Pinta return", "3");
				PortadaClient.obtenerPortada(new MyHandlerClass<Map<String, List<ComponentePortada>>>() {
					
					@Override
					public void onSuccess(Map<String, List<ComponentePortada>> mapa,
							Object... parametros) {
						Log.v("Pinta return", "4");
						//se elimina el footer
						rootView.removeView(footer2);
						//se obtiene el listado 4:3--> Destacados
						List<ComponentePortada> lista =mapa.get("4:3");
						Log.v("Pinta return", "5");
						//se incializa el componente Destacados
						initComponenteDestacados(lista);
						Log.v("Pinta return", "6");
						//se incializa el componente Portada
						initComponentePortada(lista, mapa);
						Log.v("Pinta return", "7");
						//se obtienen los componentes 1:1 y el twitter
						contenedor1_1= (LinearLayout) rootView.findViewById(R.id.rl_1_1);
						contenedorTw = (LinearLayout) rootView.findViewById(R.id.rl_twitter);
						//se obtiene el listado desde el mapa de portada con ratio 1:1
						List<ComponentePortada> list=mapa.get("1:1");	
						// The 1:1 section and the Twitter request need at least two 1:1 items.
						// With one or none, both are skipped and the visibility call below is not
						// reached.
						if(list.size()>1){
							if(!Constancts.IS_TABLET){ //Phone						
							//se crea la vista del primer elemento
							ComponentCuadrado cc=new ComponentCuadrado(list.get(0).getCategory(),list.get(0).getTitle(),list.get(0).getImagen());	
							View img=cc.getView(getActivity(), inflater, null);
							//asignacion de listener
							img.setOnClickListener(new OnClickPortadaListener(esteFragmento, list.get(0).getType(), list.get(0).getId(), null, rootView));
							// Half the width minus a 1/720 share for the gap. Integer maths: a
							// width of 720 gives 360 - 1 = 359, and 1080 gives 540 - 1 = 539.
							contenedor1_1.getLayoutParams().width=Constancts.WIDTH/2-(Constancts.WIDTH*1/720);
							//se agrega este componente al contenedor 1:1 grande
							contenedor1_1.addView(img);
							//Twitter
							View twit = inflater.inflate(R.layout.footer,null);
							// The Twitter box is a square the same width as the 1:1 image.
							contenedorTw.getLayoutParams().width = Constancts.WIDTH/2-(Constancts.WIDTH*1/720);
							contenedorTw.getLayoutParams().height = Constancts.WIDTH/2-(Constancts.WIDTH*1/720);							
							contenedorTw.addView(twit);
							}else{ //Tablet
							//se crea la vista del primer elemento
							ComponentCuadrado cc=new ComponentCuadrado(list.get(0).getCategory(),list.get(0).getTitle(),list.get(0).getImagen2x(),315,315);
							//se crea la vista del segundo elemento
							ComponentCuadrado cc2=new ComponentCuadrado(list.get(1).getCategory(),list.get(1).getTitle(),list.get(1).getImagen2x(),315,315);
							View img=cc.getView(getActivity(), inflater, null);
							View img2=cc2.getView(getActivity(), inflater, null);
							//asignacion de listener del primer elemento
							img.setOnClickListener(new OnClickPortadaListener(esteFragmento, list.get(0).getType(), list.get(0).getId(), null, rootView));
							//asignacion de listener del segundo elemento
							img2.setOnClickListener(new OnClickPortadaListener(esteFragmento, list.get(1).getType(), list.get(1).getId(), null, rootView));
							contenedor1_1.getLayoutParams().width=Constancts.WIDTH/2-(Constancts.WIDTH*1/720);	
							//se agregan estos componentes al contenedor 1:1 grande
							contenedor1_1.addView(img);
							contenedor1_1.addView(img2);
							}
							//hacer visible el layout
							rootView.setVisibility(RelativeLayout.VISIBLE);
							Log.v("Pinta return", "8");
							//llamada a Twitter
							TwitterConnect.obtenerUltimosTweets("@CanalCine", 3, true,-1,new MyHandlerClass<List<Tweet>>() {
								@Override
								public void onSuccess(List<Tweet> tweets,Object... parametros) throws Exception {
									Log.v("Pinta return", "9");
									((MainActivity)getActivity()).loadInterstitial();
									Log.v("Pinta return", "10");
									if (!Constancts.IS_TABLET) { //Phone
										contenedorTw.removeAllViews();
										ComponentTwitter t = new ComponentTwitter("@CanalCine"," ");
											View twit = t.getView(getActivity(), inflater, null);
											txtTwitter = (TextView) twit.findViewById(R.id.texto_twitter);
												// Default text that stays when the list is null or
												// empty.
												txtTwitter.setText("No hay tweets en el muro");

												if (tweets != null) {
														if (!tweets.isEmpty()) {
															txtTwitter.setText(tweets.get(0).getTexto());
														}
													}

											// Links, mentions and addresses in the tweet text
											// become tappable.
											Linkify.addLinks(txtTwitter, Linkify.ALL);
											contenedorTw.addView(twit);
										
											
									}else{ //Tablet
										contenedorTw.removeAllViews();
										((View) contenedorTw.getParent()).setBackgroundColor(getResources().getColor(R.color.azulFondoTwitter));
										//se crea la etiqueta Twitter
										ComponentTwitter t = new ComponentTwitter("@CanalCine","");
										//obtenemos vista de la etiqueta
										View twit = t.getView(getActivity(), inflater, null);
										//se agrega al componente contenedor de Twitter
										contenedorTw.addView(twit);
										// The tablet shows tweets only when at least 3 arrive.
										// With fewer, only the header is shown.
										if (tweets != null && tweets.size() >= 3) {
											List<View> listadoTweets = DetalleTweets.incluirTweets(inflater, tweets);
											View v2;
											// Both bounds are checked, in case incluirTweets
											// returns fewer views than tweets.
											for (int i = 0; i < 3 && i < listadoTweets.size(); i++) {
												v2 =  listadoTweets.get(i);
												contenedorTw.addView(v2);
											}
										}
									}
								}
							});
						}
						Log.v("Pinta return", "11");
					}
				});
			}
		});
		Log.v("Pinta return", "1");
		return rootView;
	}

	@Override
	public void personalizarActionBar() {
		//implementacion del actionbar
		MainActivity activity = (MainActivity) getActivity();
		ActionBar actionBar = activity.getSupportActionBar();
        // Clears the film share option that another screen may have set, since the portada has no
        // film to share.
        activity.setSharePelicula(null);
        // Removes the day spinner that the programme guide installs in the action bar.
        actionBar.setListNavigationCallbacks(null, null);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(getResources().getDrawable(R.drawable.logo_paramount));
        // The banner is loaded for position 1. The programme guide uses 2.
        activity.loadBanner(1);
	}
	
	/**
	 * Metodo de parada del Timer
	 */
	public void pararTimer(){
		// The timer is null until the banners load, so stopping before then does nothing.
		if (swipeTimer != null) {
			swipeTimer.cancel();
		}
	}
	
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps currentPage in step with manual swipes, so the next timer tick continues from the
		// page the user left.
		currentPage=position;
		// The three indicators assume exactly three banners. Position modulo 3 picks the filled
		// dot, so with more or fewer banners the dots stop matching the banner shown.
		switch (currentPage%3) {
		case 0:
			ind1.setImageDrawable(getResources().getDrawable(R.drawable.circulo_fill));
			ind2.setImageDrawable(getResources().getDrawable(R.drawable.circulo));
			ind3.setImageDrawable(getResources().getDrawable(R.drawable.circulo));
			break;
		case 1:
			ind2.setImageDrawable(getResources().getDrawable(R.drawable.circulo_fill));
			ind1.setImageDrawable(getResources().getDrawable(R.drawable.circulo));
			ind3.setImageDrawable(getResources().getDrawable(R.drawable.circulo));
			break;
		case 2:
			ind3.setImageDrawable(getResources().getDrawable(R.drawable.circulo_fill));
			ind2.setImageDrawable(getResources().getDrawable(R.drawable.circulo));
			ind1.setImageDrawable(getResources().getDrawable(R.drawable.circulo));
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	/*
	 * @see android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		// al separar el fragmento se para el timer
		pararTimer();
		super.onDetach();
	}
	
}
