/*
 * Shows the detail screen for one film passed in the fragment arguments, and lets the user act on
 * it: a header, an alert toggle, a rating widget and three tabs (synopsis, a tweet feed with a
 * compose box, and related films). All views are built in onCreateView, and each remote result
 * arrives through a MyHandlerClass callback that updates the views and flags such as
 * alertaActivada and puntuado. Two DetalleBarraSelectora instances, an in-page bar and an
 * auxiliary bar shown once the alert zone scrolls away, share one listener that switches tabs and
 * restores each tab's scroll position. The scroll listener also pages more tweets once the first
 * load has filled listadoTweets. actualizarPuntuaciones merges the film's own votes with the
 * backend's votes into one average shown out of 5.
 */
package com.ralleria.paramountchannel_android.fragments;

import android.graphics.Rect;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.listeners.CustomScrollView;
import com.ralleria.paramountchannel_android.listeners.OnClickOpcionesDetalleListener;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.networking.BackEndClient;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.PeliculasClient;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.view.Alerta;
import com.ralleria.paramountchannel_android.view.ComponentDestacado;
import com.ralleria.paramountchannel_android.view.CustomEditText;
import com.ralleria.paramountchannel_android.view.DetalleBarraSelectora;
import com.ralleria.paramountchannel_android.view.DetalleHorizontalScrollView;
import com.ralleria.paramountchannel_android.view.DetalleRelacionadas;
import com.ralleria.paramountchannel_android.view.DetalleScrollView;
import com.ralleria.paramountchannel_android.view.DetalleTweets;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose state lives in fields set during onCreateView and read later by the listeners and
 * network callbacks created there.
 */
public class DetallePeliculaFragment extends Fragment{
	
	/**
	 * Two selector bars driven by the same listener; every tab change updates both so they always
	 * show the same selection.
	 */
	private DetalleBarraSelectora vBar;
	private DetalleBarraSelectora vBarAux;
	private Pelicula pelicula;
	private LayoutInflater inflater;
	
	/**
	 * Hosts for the two selector bars; changeSelected empties and refills both on each tab change.
	 */
	private RelativeLayout rlBar;
	private RelativeLayout rlBarAux;
	private View rlAlertas;
	/**
	 * Compose-tweet panel; it is visible only while tab 2 is selected, and the paging logic checks
	 * that visibility.
	 */
	private View rlTwittear;
	private RelativeLayout rlPuntuacion;
	private ImageView ivAlerta;
	private TextView tvAlerta;
	private TextView tvMedia;
	private TextView tvUsuarios;
	private ImageView ivEstrella;
	private RelativeLayout contenedor;
	/**
	 * Tab contents for synopsis, tweets and related films; all three sit in contenedor and only
	 * one is VISIBLE at a time.
	 */
	private RelativeLayout contOpcion1;
	private RelativeLayout contOpcion2;
	private RelativeLayout contOpcion3;
	private RelativeLayout rootView;
	private View footer;
	
	/**
	 * Footer shown below the tweet list; it is removed once a page returns fewer tweets than
	 * requested.
	 */
	private View footerTweet;
	
	private DetalleScrollView scroll;
	private CustomEditText txtMyTweet;
	/**
	 * Both flags start false and are set from the backend's per-user data, then changed by the
	 * alert and vote callbacks.
	 */
	private boolean alertaActivada = false;
	private boolean puntuado = false;
	
	/**
	 * Scroll Y at which the alert zone first left the visible area; 0 means it has not been
	 * recorded yet.
	 */
	private int limitScroll = 0;
	
	/**
	 * Tweets shown so far; the last one's id is the paging cursor, so the list must not be empty
	 * when paging starts.
	 */
	private List<Tweet> listadoTweets = new ArrayList<Tweet>();
	/**
	 * True until the compose box is first focused while logged in, so the hashtag is pre-filled
	 * only once per reset.
	 */
	private boolean isFirst = true;
	
	private Fragment esteFragmento;
	/**
	 * Static one-decimal format shared by all instances; e.g. 3.666 formats as 3.7, with a comma
	 * in locales that use one.
	 */
	static DecimalFormat oneDigit = new DecimalFormat("0.0");

	/**
	 * Crea la vista del detalle de la pelicula
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so inner classes and callbacks can reach the fragment, e.g. to build
		// DetalleRelacionadas and to get the activity's window.
		esteFragmento = this;
		//Para controlar el comportamiento del boton atras	
		this.inflater = inflater;
		Utils.activarAtras(getActivity(), true);
		//Configuraramos el actiobar
		ActionBarActivity act = ((ActionBarActivity)(this.getActivity())); 
		ActionBar b = act.getSupportActionBar();   
		b.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		
		rootView = (RelativeLayout) inflater.inflate(R.layout.detalle_pelicula_fragment, container, false);
		// The arguments must carry a serializable Pelicula under "pelicula"; every section below
		// reads from it.
		this.pelicula = (Pelicula) this.getArguments().getSerializable("pelicula");
			
		this.personalizarActionBar();
		
		//----------- Destacado ----------
		// Cargamos el destacado
		RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.rl_destacado_detalle);
		// The header is built from the film's category, title and image and added to its
		// container.
		ComponentDestacado destacado = new ComponentDestacado(this.pelicula.getCategory(),this.pelicula.getTitle(),this.pelicula.getImage());
		View v = destacado.getView(getActivity(), inflater, null);
		rl.addView(v);		
		
		//---------- Zona alerta -----------
		// cargamos la zona de las alertas
		this.rlAlertas = rootView.findViewById(R.id.rl_alertas_detalle);
		// The alert zone and the rating zone each take half the screen width.
		this.rlAlertas.getLayoutParams().width = Constancts.WIDTH/2;
		this.ivAlerta = (ImageView) this.rlAlertas.findViewById(R.id.imagen_alerta_detalle);
		tvAlerta = (TextView) this.rlAlertas.findViewById(R.id.texto_alerta_detalle);
		
		
		// Toggles the alert: when it is off, it subscribes a registered user or asks an
		// unregistered one to log in; when it is on, it unsubscribes.
		OnClickListener ocl = new OnClickListener() {	
			private Alerta logPop;
			@Override
			public void onClick(View v) {
				if(alertaActivada == false){
					// BACK_UNSET marks a user with no backend id, who cannot subscribe and gets
					// the login prompt instead.
					if (Constancts.BACK_ID_USER != Constancts.BACK_UNSET) {
						BackEndClient.suscribirAContenido(Constancts.BACK_ID_USER, pelicula.getId(),pelicula.getTitle(), new MyHandlerClass<Boolean>() {

                            @Override
                            public void onSuccess(Boolean variable, Object... parametros) throws Exception {
                                // On success the label, the icon, the right-hand drawer's alert
                                // list and the flag are all updated before the confirmation toast.
                                tvAlerta.setText("Alerta activada");
                                ivAlerta.setImageDrawable(getResources().getDrawable(R.drawable.ico_check));
                                ((MainActivity) getActivity()).getmNavigationDrawerRightFragment().actualizarAlertas(true);
                                alertaActivada = true;
                                Toast.makeText(getActivity(), "Alerta activada para la próxima emisión de \"" + pelicula.getTitle() + "\"", Toast.LENGTH_LONG).show();
                            }
                        });
					} else {
						// Login prompt: confirming opens the left navigation drawer, where the
						// user can log in, and then closes the popup.
						logPop = new Alerta();
						TextView vista = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null);
						vista.setText("Para poder activar esta alerta necesitas estar registrado, ¿Deseas iniciar sesión con tu cuenta de Twitter o Facebook?");
						// On screens narrower than 720 pixels the prompt text is set to 20.
						if (Constancts.WIDTH < 720) {
							vista.setTextSize(20f);
						}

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
					// Unsubscribing restores the "activate" label and icon, clears the flag and
					// refreshes the drawer's alert list.
					BackEndClient.dessuscribirAContenido(Constancts.BACK_ID_USER, pelicula.getId(), new MyHandlerClass<Boolean>() {

						@Override
						public void onSuccess(Boolean variable, Object... parametros) throws Exception {
							tvAlerta.setText("Activar alerta");
							ivAlerta.setImageDrawable(getResources().getDrawable(R.drawable.ico_alert));
							alertaActivada = false;
							((MainActivity)getActivity()).getmNavigationDrawerRightFragment().actualizarAlertas(true);
						}
						
					});
				}
			}
		};
		// The same listener is set on the zone and its icon, so a tap on either toggles the alert.
		rlAlertas.setOnClickListener(ocl);
		ivAlerta.setOnClickListener(ocl);
		
		//---------- Zona puntuacion -----------
		// cargamos la zona de las puntuaciones
		rlPuntuacion = (RelativeLayout) rootView.findViewById(R.id.rl_puntuaciones_detalle);		
		// The rating zone takes the other half of the screen width.
		this.rlPuntuacion.getLayoutParams().width = Constancts.WIDTH/2;
		this.tvMedia = (TextView) this.rlPuntuacion.findViewById(R.id.texto_puntuacion);
		this.tvUsuarios = (TextView) this.rlPuntuacion.findViewById(R.id.texto_usuarios);	
		this.ivEstrella = (ImageView) this.rlPuntuacion.findViewById(R.id.imagen_estrella_detalle);
		
		// Opens the rating popup for a registered user who has not voted yet, asks others to log
		// in, and only shows a toast once a vote exists.
		OnClickListener oclPuntuar = new OnClickListener() {	
			private Alerta popup;

			@Override
			public void onClick(View v) {
				if(puntuado == false){
					if (Constancts.BACK_ID_USER != Constancts.BACK_UNSET) {
						popup = new Alerta();
						View vista = inflater.inflate(R.layout.alerta_puntuacion, null);
						
						popup.setUp(vista, -1 , new MyHandlerClass<Object>() {

							@Override
							public void onSuccess(Object variable,Object... parametros) throws Exception {
								// The popup returns an Integer that is doubled before it is sent;
								// e.g. 4 is sent as 8, which fits the halving done when averages
								// are displayed out of 5.
								BackEndClient.votar(Constancts.BACK_ID_USER, pelicula.getId(),pelicula.getTitle(), 2*((Integer) variable),
										new MyHandlerClass<Boolean>() {

									@Override
									public void onSuccess(Boolean variable, Object... parametros) throws Exception {
										popup.cerrar();
										puntuado = true;
										// After a successful vote the popup closes and the average
										// is fetched again so it counts the new vote.
										actualizarPuntuaciones();
										ivEstrella.setImageDrawable(getResources().getDrawable(R.drawable.ico_check));

								
									}
								});
								
							}
						});
						popup.show(getFragmentManager(), "Vatacion");
					} else {
						popup = new Alerta();
						TextView vista = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null);
						vista.setText("Para poder votar necesitas estar registrado, ¿Deseas iniciar sesión con tu cuenta de Twitter o Facebook?");
						if (Constancts.WIDTH < 720) {
							vista.setTextSize(20f);
						}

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
					// Only one vote is allowed; puntuado stays true once it is set.
					Toast.makeText(getActivity(), "La película ya está votada", Toast.LENGTH_LONG).show();
				}
			}
		};
		
		this.rlPuntuacion.setOnClickListener(oclPuntuar);
		this.ivEstrella.setOnClickListener(oclPuntuar);
		
		// For logged-in users, the stored vote and subscription state set the initial icons and
		// labels of both zones.
		if (Constancts.isLogged != Constancts.SOCIAL_NONE) {
			BackEndClient.obtenerDatosUsuarioParaContenido(Constancts.BACK_ID_USER, this.pelicula.getId(), new MyHandlerClass<Double>() {

				@Override
				public void onSuccess(Double miVotacion,Object... parametros) throws Exception {
					
					// The subscription flag comes as the first extra parameter; if it is missing,
					// the alert counts as off.
					boolean isSuscription = parametros != null && parametros.length > 0 && ((Boolean) parametros[0]).booleanValue();
					// A vote of -1 means the user has not voted.
					puntuado =  miVotacion != -1;
					alertaActivada = isSuscription;
					
					if (puntuado == false) {
						ivEstrella.setImageDrawable(getResources().getDrawable(R.drawable.ico_vote));
					} else {
						ivEstrella.setImageDrawable(getResources().getDrawable(R.drawable.ico_check));
					}
					
					if(alertaActivada == false){
						tvAlerta.setText("Activar alerta");
						ivAlerta.setImageDrawable(getResources().getDrawable(R.drawable.ico_alert));
					} else {
						tvAlerta.setText("Alerta activada");
						ivAlerta.setImageDrawable(getResources().getDrawable(R.drawable.ico_check));
					}
				}
			});
		}

		
		//---------- Controlar scroll -----------
		this.scroll = (DetalleScrollView) rootView.findViewById(R.id.scrollDetalle);
		// Watches vertical scrolling for two jobs: showing the auxiliary selector bar and paging
		// more tweets at the end of the list.
		this.scroll.setScrollViewListener(new CustomScrollView() {
			
		
			 // Page size for each tweet request; a shorter page marks the feed as finished.
			 private int visibleThreshold = 10;
		     private boolean loading = false;
		     private boolean finalizado = false;
		     private boolean activado = true;
			
			@Override
			public void onScrollChanged(DetalleScrollView scrollView, int x, int y, int oldx, int oldy) {
				// The auxiliary bar is hidden while any part of the alert zone lies inside the
				// scroll view's hit rectangle, and shown otherwise.
				Rect scrollBounds = new Rect();
				scroll.getHitRect(scrollBounds);
				if (rlAlertas.getLocalVisibleRect(scrollBounds)){
					rlBarAux.setVisibility(View.INVISIBLE);
				} else {
					// Only the first position where the alert zone leaves view is stored;
					// changeSelected uses it as the lowest scroll position to restore to.
					if(limitScroll == 0) {
						limitScroll = scroll.getScrollY();
					}
					rlBarAux.setVisibility(View.VISIBLE);
				}
				
				// Paging runs only at the end of the scroll, while the tweet tab is showing, when
				// no request is in flight and the feed is not finished.
				if (scroll.isScrollEnd() && activado && !finalizado && rlTwittear.getVisibility() == View.VISIBLE) {
					if(loading == false && scroll.isScrollEnd() && rlTwittear.getVisibility() == View.VISIBLE && !listadoTweets.isEmpty()) {
						loading = true;
											
						// The id of the last tweet already shown is used as the paging cursor.
						// Paging waits until the first load has put at least one item in
						// listadoTweets.
						TwitterConnect.obtenerUltimosTweets(pelicula.getHashTag(), visibleThreshold, false, listadoTweets.get(listadoTweets.size() - 1).getId(), new MyHandlerClass<List<Tweet>>() {

							@Override
							public void onSuccess(List<Tweet> variable,Object... parametros) throws Exception {
								// A null page is treated as empty, so the code below can append to
								// it.
								if (variable == null) {
									variable = new ArrayList<Tweet>();
								}
								if ((variable == null || variable.size() == 0) && listadoTweets.size() == 0) {
									Tweet tw = new Tweet();
									tw.setTexto("No hay Tweets para el hashtag " + pelicula.getHashTag());
									variable.add(tw);
								}
								
								// New tweets are appended to the list, which moves the paging
								// cursor, and their views are added to the LinearLayout at index 0
								// of the tweet tab.
								listadoTweets.addAll(variable);
								
								List<View> vistas = DetalleTweets.incluirTweets(inflater, variable);
								for (View v: vistas) {
									((LinearLayout)contOpcion2.getChildAt(0)).addView(v);
								}
														
								// E.g. a page of 7 against a size of 10 removes the footer and
								// stops any further paging; a full page of 10 keeps paging
								// enabled.
								if (variable.size() != visibleThreshold) {
									contOpcion2.removeView(footerTweet);
									finalizado = true;
								}							
								// Cleared only after a response, so scroll events during a request
								// cannot start a second one.
								loading = false;
							}
							
						});		
					}	
				}
				
			}
			
			// Horizontal scroll events need no handling here.
			@Override
			public void onScrollChanged(DetalleHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {			
			}
		});
		

		///----------------- Sinopsis --------------------------

		this.contenedor = (RelativeLayout) rootView.findViewById(R.id.contenedor_detalle);
		// The synopsis tab shows the film's description at full screen width.
		this.contOpcion1 = (RelativeLayout) inflater.inflate(R.layout.detalle_sinopsis, null);
		TextView tv = (TextView) this.contOpcion1.findViewById(R.id.texto_sinopsis);
		tv.setText(this.pelicula.getDescription());
		tv.getLayoutParams().width = Constancts.WIDTH;
		
		//----------------- Comentarios --------------------
		this.contOpcion2 = (RelativeLayout) inflater.inflate(R.layout.footer, null);
		
		//-> Zona de hacer twittes
		this.rlTwittear = rootView.findViewById(R.id.rl_twittear);
		// Compose box; a custom callback from it and the focus listener below switch the panel
		// between its collapsed and expanded layouts.
		this.txtMyTweet = (CustomEditText)rootView.findViewById(R.id.txt_twittear);
		// When CustomEditText fires this handler, focus is cleared, which runs the collapse branch
		// of the focus listener.
		this.txtMyTweet.setUp(new MyHandlerClass<Void>() {

			@Override
			public void onSuccess(Void variable, Object... parametros) throws Exception {
				txtMyTweet.clearFocus();
			}
		});
		// Con el foco la caja ocupa la pantalla menos el teclado; sin el foco vuelve abajo
		this.txtMyTweet.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus either asks for a Twitter login or expands the panel; losing focus
				// always puts it back at the bottom.
				if(hasFocus) {
					// Without a Twitter session the prompt is shown and focus is dropped at once,
					// so the box never expands.
					if(!TwitterConnect.isLogged()) {
						final Alerta popup = new Alerta();
						TextView vista = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null);
						vista.setText("Para poder comentar necesitas estar registrado con Twitter, ¿Deseas iniciar sesión con tu cuenta de Twitter?");
						if (Constancts.WIDTH < 720) {
							vista.setTextSize(20f);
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
					
						txtMyTweet.clearFocus();
					} else {
						// The first focus fills in the film's hashtag followed by a space, or a
						// fixed default hashtag when the film has none.
						if (isFirst) {
							if (pelicula.getHashTag() == null || pelicula.getHashTag().equals("")) {
								txtMyTweet.setText("#ParamountChannelApp");
							} else {
								txtMyTweet.setText(pelicula.getHashTag() +" ");
							}
							isFirst = false;
						}
						// Expanded layout: the panel fills the parent from the top left.
						LayoutParams rlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						
						rlTwittear.setLayoutParams(rlParams);
						// The box height is the screen height minus the keyboard height minus 80;
						// e.g. 1280 - 500 - 80 = 700 pixels.
						txtMyTweet.getLayoutParams().height = (Constancts.HEIGHT - Constancts.KEYBOARD_HEIGHT - 80);
					}
					
				} else {
					// Collapsed layout: the panel sits at the bottom across the full width, and
					// its height goes back to wrapping its content.
					LayoutParams rlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					
					rlTwittear.setLayoutParams(rlParams);
					txtMyTweet.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
				}				
			}
		});
		
		
		// Contador de caracteres restantes del tweet
		txtMyTweet.addTextChangedListener(new TextWatcher() {
			// Counter label, looked up once when the watcher is created.
			TextView twNumChar = (TextView)rootView.findViewById(R.id.txt_num_char);
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows how many characters remain out of 140; e.g. 25 typed gives 115, and more
				// than 140 gives a negative number.
				twNumChar.setText(""+(140-s.length()));
			}
		});
		Button btnTwittear = (Button)rootView.findViewById(R.id.btn_twittear);
		btnTwittear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.i("Paramount", "pulso el boton");
				
				String texto = txtMyTweet.getText().toString();
				esteFragmento.getActivity().getWindow().setSoftInputMode(3);
				// Blank or whitespace-only text is rejected with a toast and is never published.
				if (texto.trim().equals("")) {
					Toast.makeText(getActivity(), "Escribir mensaje para publicar en Twitter", Toast.LENGTH_LONG).show();
				} else {
					if (TwitterConnect.isLogged()) {
						// Publishes through a new TwitterConnect instance, and the toast appears
						// right after the call without waiting for a result.
						new TwitterConnect().publicarTweet(texto);
						
						Log.i("Paramount", "tweet enviado");
						Toast.makeText(getActivity(), "Tweet enviado", Toast.LENGTH_LONG).show();
						
						
						// Also records the comment for the user on the backend.
						BackEndClient.comentar(Constancts.BACK_ID_USER);


						//setear formulario
						isFirst = true;
						// Resets the form: with isFirst true, gaining focus (if it is granted)
						// writes the hashtag back over the sent text, and clearing focus collapses
						// the panel.
						txtMyTweet.requestFocus();
						txtMyTweet.clearFocus();
						
					} else {
						
						// Same login prompt as for focus, for a user who typed text without a
						// Twitter session.
						final Alerta popup = new Alerta();
						TextView vista = (TextView) inflater.inflate(
								android.R.layout.simple_list_item_1, null);
						vista.setText("Para poder comentar necesitas estar registrado con Twitter, ¿Deseas iniciar sesión con tu cuenta de Twitter?");
						if (Constancts.WIDTH < 720) {
							vista.setTextSize(20f);
						}

						vista.setPadding(30, 30, 30, 30);
						vista.setBackgroundResource(R.color.blanco);
						vista.setTextColor(getResources().getColor(
								R.color.grisTexto));

						popup.setUp(vista,	-1, new MyHandlerClass<Object>() {

							@Override
							public void onSuccess(Object variable,Object... parametros) throws Exception {
								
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
		
		
		// Componente con los tweets
		

		TwitterConnect.obtenerUltimosTweets(this.pelicula.getHashTag(), 10, false, -1, new MyHandlerClass<List<Tweet>>() {

			@Override
			public void onSuccess(List<Tweet> variable,Object... parametros) throws Exception {
				// An empty or null first page becomes a single placeholder tweet saying the
				// hashtag has no tweets.
				if(variable == null || variable.size() == 0) {
					if (variable == null) {
						variable = new ArrayList<Tweet>();
					}
					Tweet tw = new Tweet();
					tw.setTexto("No hay Tweets para el hashtag " + pelicula.getHashTag()); 
					variable.add(tw);
				}
				// The first page replaces the list, so paging starts from its last tweet.
				listadoTweets = variable;
				DetalleTweets dt = new DetalleTweets(variable);
				// Removes everything in the tweet tab, including the footer layout it was inflated
				// from, before the real list is added.
				contOpcion2.removeAllViews();
				View vst = dt.getView(getActivity(), inflater, null);
				// An explicit id is needed so the footer can be placed BELOW this view inside the
				// RelativeLayout.
				vst.setId(1234);
				contOpcion2.addView(vst);
				footerTweet = inflater.inflate(R.layout.footer, null);
				LayoutParams pars = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				pars.addRule(RelativeLayout.BELOW, vst.getId());
				contOpcion2.addView(footerTweet,pars);
			}
		});
		
		//---------------- Zona relacionadas --------------------
		this.contOpcion3 = (RelativeLayout) inflater.inflate(R.layout.detalle_relacionadas, null);
		// A full-screen footer is added over the root view while related films load, and the
		// callback removes it.
		this.footer = inflater.inflate(R.layout.footer, null);
		this.rootView.addView(this.footer, new LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));
		// The callback reads vBar and vBarAux, which are assigned further down in this method.
		PeliculasClient.obtenerPeliculasRelacionadas(this.pelicula.getId(), new MyHandlerClass<List<Pelicula>>() {
			
			@Override
			public void onSuccess(List<Pelicula> lista, Object... parametros) {
				// With no related films, that tab is disabled in both bars; otherwise the list
				// view is built into tab 3.
				if (lista.size() > 0) {
					DetalleRelacionadas dr = new DetalleRelacionadas(esteFragmento, lista);
					contOpcion3.addView(dr.getView(getActivity(), inflater, null));
				} else {
					vBar.deshabilitarPelisRelacionadas();
					vBarAux.deshabilitarPelisRelacionadas();
				}
				rootView.removeView(footer);
			}
		});
		
		//------------------ Zona de las opciones --------------------------------------------
		
		OnClickOpcionesDetalleListener opcionesListener = new ImplOnClickOpcionesDetalleListener();
		// Both bars share one listener, so a tap on either calls the same changeSelected.
		this.vBar = new DetalleBarraSelectora(opcionesListener);	
		this.vBarAux = new DetalleBarraSelectora(opcionesListener);
		this.rlBar = (RelativeLayout) rootView.findViewById(R.id.opciones_detalle);
		this.rlBarAux =  (RelativeLayout) rootView.findViewById(R.id.opciones_detalle_auxiliar);
		// The bars' views are built now and rebuilt on each tab change.
		this.rlBar.addView(vBar.getView(getActivity(), inflater, null));
		this.rlBarAux.addView(this.vBarAux.getView(getActivity(), inflater, null));
	
		
		// Tab 1 (synopsis) starts visible; tabs 2 and 3 are added hidden.
		this.contenedor.addView((View)this.contOpcion1);	
		this.contOpcion2.setVisibility(View.GONE);
		this.contenedor.addView((View)this.contOpcion2);
		this.contOpcion3.setVisibility(View.GONE);
		this.contenedor.addView((View)this.contOpcion3);
		
		
		// Shows the film's own average halved until actualizarPuntuaciones replaces it with the
		// merged value.
		double valor = this.pelicula.getAverage()/2.0;
		this.tvMedia.setText(oneDigit.format(valor));
		this.tvUsuarios.setText(this.pelicula.getnVotes() + " Usuarios");
		
		// Starts the request for the backend's votes so both vote sources are merged.
		actualizarPuntuaciones();

		return rootView;	
	}	

	/**
	 * Clase interna que implementa el interface que recoge los eventos del click en el componente detalle
	 */
	class ImplOnClickOpcionesDetalleListener implements OnClickOpcionesDetalleListener {
		/**
		 * Saved scroll Y per tab, at index selected - 1; all three start at 0.
		 */
		private int[] posScroll = new int[3];
		
		/**
		 * Switches tabs: saves the old tab's scroll, rebuilds both bars with the new selection,
		 * sets visibility, then may restore a scroll position.
		 */
		@Override
		public void changeSelected(int selected) {
			
			// The bars number tabs from 1, so the old tab's slot is one less than its number.
			int previous = vBar.getSelected() - 1;
			posScroll[previous] = scroll.getScrollY();
			
			// The bar views are removed and inflated again so they show the new selection.
			rlBar.removeAllViews();
			rlBarAux.removeAllViews();
			
			vBar.setSelected(selected);
			vBarAux.setSelected(selected);
			
			rlBar.addView(vBar.getView(getActivity(), inflater, null));
			rlBarAux.addView(vBarAux.getView(getActivity(), inflater, null));
				
		switch (selected) {
		
		case 1:
			contOpcion1.setVisibility(View.VISIBLE);
			contOpcion2.setVisibility(View.GONE);
			contOpcion3.setVisibility(View.GONE);
			rlTwittear.setVisibility(View.GONE);
			break;
		// The tweet tab is the only one that also shows the compose panel.
		case 2:
			contOpcion1.setVisibility(View.GONE);
			contOpcion2.setVisibility(View.VISIBLE);
			contOpcion3.setVisibility(View.GONE);
			rlTwittear.setVisibility(View.VISIBLE);
			break;
		case 3:
			contOpcion1.setVisibility(View.GONE);
			contOpcion2.setVisibility(View.GONE);
			contOpcion3.setVisibility(View.VISIBLE);
			rlTwittear.setVisibility(View.GONE);
			break;
		}
		
		
		// Si la barra auxiliar estaba visible, recuperamos el scroll de la opcion elegida sin subir por encima de limitScroll
		if(limitScroll != 0 && limitScroll <= posScroll[previous]) {
			// Only when the auxiliary bar has appeared and the old tab was scrolled at least that
			// far; e.g. with limitScroll 600 and the old tab at 900, a new tab saved at 0 goes to
			// 0 and is then raised to 600.
			scroll.scrollTo(scroll.getScrollX(), posScroll[selected - 1]);
			
			// A saved position at or above the limit is raised to limitScroll, so the view stays
			// scrolled at least that far.
			if(posScroll[selected - 1] <= limitScroll) {
				scroll.scrollTo(scroll.getScrollX(), limitScroll);
			}
		}		
		}
	}
	
	//Configura la action bar y el menu de compartir de la pelicula
	public void personalizarActionBar() {
		// Requires the hosting activity to be a MainActivity.
		MainActivity activity = (MainActivity) getActivity();
		ActionBar actionBar = activity.getSupportActionBar();
		String hashTag =  null;
		// A blank or whitespace-only hashtag is passed as null in the share data.
		if (this.pelicula.getHashTag() != null && this.pelicula.getHashTag().trim().length() > 0) {
			hashTag = this.pelicula.getHashTag();
		}
		
		//Cargamos el menu de compartir
		activity.setSharePelicula(new String[]{this.pelicula.getTitle(), this.pelicula.getLink(), hashTag});
		// The share data is set before the menu is reloaded so the menu is built with this film's
		// title, link and hashtag.
		activity.reloadMenu();
		actionBar.setListNavigationCallbacks(null, null);
		actionBar.setNavigationMode(ActionBar. NAVIGATION_MODE_STANDARD);
		activity.loadBanner(-1);
		Drawable transpar = getResources().getDrawable(R.drawable.espacio_actionbar);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		// The title comes from the activity's section lookup using these fixed arguments.
		actionBar.setTitle(activity.getSeccion(-1,"ourCinema","General"));
		actionBar.setIcon(transpar);
		
	}
	
	/**
	 * Fetches the backend's average and vote count, then shows the vote-weighted mean of both
	 * sources on a scale of 5.
	 */
	private void actualizarPuntuaciones(){
		BackEndClient.obtenerMedia(this.pelicula.getId(), new MyHandlerClass<Double>() {
			
			@Override
			public void onSuccess(Double variable, Object... parametros) throws Exception {
				double n1 = pelicula.getAverage();
				double n2 = variable;
				
				
				int u1 = pelicula.getnVotes();
				// The backend's vote count comes as the first extra parameter and is read without
				// a check.
				int u2 = (Integer)parametros[0];
				

				double media = 0;
				// With no votes from either source the mean stays 0, which avoids dividing by
				// zero.
				if(u1+u2 > 0) {
					media = (u1*n1 + u2*n2)/(u1+u2);
				}
				// E.g. 10 film votes averaging 8.0 and 5 backend votes averaging 6.0 give (80 +
				// 30) / 15 = 7.33, halved to 3.67 and shown as "3.7 / 5.0" with "15 users".
				double md = media/2;
				// The comma is replaced so locales that format decimals with a comma still show a
				// point.
				tvMedia.setText(oneDigit.format(md).replace(",", ".") + " / 5.0");
				tvUsuarios.setText((u1+u2) +" users");
			}
		});
		
	}
	
}
