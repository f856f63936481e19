/*
 * Builds a right-hand drawer panel that shows either a signed-out layer with Facebook and Twitter
 * login buttons or a signed-in layer with the user's name, network icon and round profile picture,
 * plus menu entries for alerts, legal texts, rating and sharing. onCreateView inflates the layout
 * and, 2000 ms later on the UI thread, looks up the views, wires the click handlers, builds the
 * onLogin and onLogout handlers and restores any saved session. Each login goes through a social
 * connector, then BackEndClient.loginUsuario; its success callback stores the user, swaps the
 * layers and calls actualizarAlertas, which refills the shared alert lists. Constancts.isLogged
 * and Constancts.BACK_ID_USER are static state shared with logout and alert loading, and footer2
 * is the progress view shown while a request runs.
 */
package com.ralleria.paramountchannel_android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.model.GraphUser;
import com.google.gson.Gson;
import com.ralleria.paramountchannel_android.adapters.AlertasAdapter;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.model.FacebookUser;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.networking.BackEndClient;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.social.FacebookConnect;
import com.ralleria.paramountchannel_android.social.FacebookHandler;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.view.Alerta;
import com.ralleria.paramountchannel_android.view.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import twitter4j.User;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerRightFragment extends Fragment {
	
	/**
	 * capaLogged and capaUnknown are toggled as a pair by the login, restore and logout paths, so
	 * one is VISIBLE while the other is GONE.
	 */
	private View capaLogged;
	private View capaUnknown;
	private TextView txtUserName;
	private ImageView iconoRedSocial;
	private RoundedImageView roundedImageView;
	
	/**
	 * onLogin receives the Facebook GraphUser from FacebookConnect.onClickLogin; onLogout is run
	 * by onClickLogout once the active network's logout has finished.
	 */
	private MyHandlerClass<GraphUser> onLogin;
	private MyHandlerClass<Object> onLogout;
	private NavigationDrawerRightFragment esteFragmento;
	/**
	 * Parallel lists: index i of descripcionesAlertas describes the alert whose code is at index i
	 * of codigosAlertas. They are replaced together by actualizarAlertas, shrunk together when an
	 * alert is removed and both set to null on logout.
	 */
	private List<String> descripcionesAlertas;
	private List<Integer> codigosAlertas;
		
	private MainActivity mainActivity;
	
	private TextView txtAlerta;
	private View rootView;
	/**
	 * footer2 is the progress_menu view used as the loading indicator by every login, logout and
	 * alert request.
	 */
	private View footer2;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = 
        inflater.inflate(R.layout.fragment_navigation_drawer_right, container, false);
		
		mainActivity = (MainActivity)getActivity();
		
		// Kept so the anonymous click listener can hand the fragment to AlertasAdapter, since
		// "this" inside the listener is the listener itself.
		esteFragmento = this;
		
		// Every view field below is assigned only inside this runnable, so for the first 2000 ms
		// they are null and methods that use them, such as ocultarLoading or the login handlers,
		// must not run before then.
		rootView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				capaLogged = rootView.findViewById(R.id.rl_logged);
				capaUnknown = rootView.findViewById(R.id.rl_unknown);
				txtUserName = (TextView)rootView.findViewById(R.id.txt_usuario);
				iconoRedSocial = (ImageView)rootView.findViewById(R.id.ico_red_social);
				roundedImageView = (RoundedImageView)rootView.findViewById(R.id.img_foto_redonda);
				
				// Sizes the round avatar from the pixel width of the img_unknown bitmap, so a
				// loaded photo takes the same space as the placeholder.
				Utils.setViewSize(
				roundedImageView
				, ((BitmapDrawable)rootView.getResources().getDrawable(R.drawable.img_unknown)).getBitmap().getWidth()
				, 1);
				
					
				footer2 = rootView.findViewById(R.id.progress_menu);		
				
				View btnTwitter = rootView.findViewById(R.id.btn_twitter);
				btnTwitter.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						onClickLoginTwitter();
					}
				});
				
				View btnFacebook = rootView.findViewById(R.id.btn_facebook);
				btnFacebook.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						onClickLoginFacebook();
					}
				});
				
				View btnCerrar = rootView.findViewById(R.id.btn_cerrar_sesion);
				btnCerrar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						onClickLogout();
					}
				});			    
				
				
				txtAlerta = (TextView)rootView.findViewById(R.id.txt_alertas);
				txtAlerta.setTypeface(Utils.getFuenteRoadGeek(rootView.getContext()));
				txtAlerta.setTextSize(21);
				
				txtAlerta.setOnClickListener(new View.OnClickListener() {
						
				// A new Alerta is created on each click; the field only holds the most recent
				// popup.
				private Alerta alerta;
						
					@Override
					public void onClick(View arg0) {
						
						// Nothing opens while the lists are null (signed out or not loaded yet) or
						// empty.
						if (descripcionesAlertas != null && descripcionesAlertas.size() > 0) {
						
							alerta = new Alerta();
							
							View vistaAlert = inflater.inflate(R.layout.popup_alertas, null);
							
							TextView txtNumAlert = (TextView)vistaAlert.findViewById(R.id.alerta_titulo);
							// The adapter reports the position of a removed row; the callback
							// deletes that index from both lists and refreshes the count, e.g.
							// with 3 alerts removing position 1 leaves 2 and the label reads "Tus
							// alertas (2)". pos.intValue() makes List.remove(int) remove by index
							// rather than remove(Object) searching the Integer list for that
							// value.
							AlertasAdapter adapt = new AlertasAdapter(esteFragmento, txtNumAlert, descripcionesAlertas, codigosAlertas, new MyHandlerClass<Integer>() {

								@Override
								public void onSuccess(Integer pos, Object... parametros)
										throws Exception {
									codigosAlertas.remove(pos.intValue());
									descripcionesAlertas.remove(pos.intValue());
									txtAlerta.setText("Tus alertas (" + descripcionesAlertas.size() + ")");
								}
							});
							ListView lv = (ListView)vistaAlert.findViewById(R.id.alertas_listado);
							lv.setAdapter(adapt);
							
							// The popup height is 70% of Constancts.HEIGHT rounded to an int, e.g.
							// 1920 gives 1344.
							alerta.setUp(vistaAlert, (int)Math.round((double)Constancts.HEIGHT * 0.7), null);
							alerta.show(mainActivity.getSupportFragmentManager(), "Alertas");
						}
					}
				});
				
				TextView txtLegal = (TextView)rootView.findViewById(R.id.txt_legal);
				txtLegal.setTypeface(Utils.getFuenteRoadGeek(mainActivity));
				txtLegal.setTextSize(21);

				
				txtLegal.setOnClickListener(new View.OnClickListener() {
					
					// Kept as listener fields so the four tab buttons of the dialog can reach its
					// web view, title and scroll view; each click rebuilds them for the new
					// dialog.
					private WebView wv;
					private TextView tvTitulo;
					private ScrollView scrollLegal;
	
					@Override
					public void onClick(View arg0) {
						
						final Dialog dialog = new Dialog(mainActivity);
						
						View vistaAlert = inflater.inflate(R.layout.popup_aviso_legal, null);			
						
						wv = (WebView)vistaAlert.findViewById(R.id.textos_legales);
						tvTitulo = (TextView)vistaAlert.findViewById(R.id.alerta_titulo);
						scrollLegal = (ScrollView)vistaAlert.findViewById(R.id.scrollView1);
						
						// Sets UTF-8 so accented characters in the bundled HTML pages render
						// correctly.
						wv.getSettings().setDefaultTextEncodingName("utf-8");
						wv.loadUrl("file:///android_asset/aviso_legal.html");
						
						// Each of the four tab buttons loads its asset page, scrolls back to the
						// top and retitles the dialog to match.
						vistaAlert.findViewById(R.id.btn_aviso_legal).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								wv.loadUrl("file:///android_asset/aviso_legal.html");
								scrollLegal.scrollTo(0, 0);
								tvTitulo.setText("Aviso legal");
							}
						});
						
						vistaAlert.findViewById(R.id.btn_cookies).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								wv.loadUrl("file:///android_asset/politica_cookies.html");
								scrollLegal.scrollTo(0, 0);
								tvTitulo.setText("Política de cookies");
							}
						});
						
						vistaAlert.findViewById(R.id.btn_privacidad).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								wv.loadUrl("file:///android_asset/politica_privacidad.html");
								scrollLegal.scrollTo(0, 0);
								tvTitulo.setText("Política de privacidad");
							}
						});
						
						vistaAlert.findViewById(R.id.btn_term_cond).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								wv.loadUrl("file:///android_asset/terminos_condiciones.html");
								scrollLegal.scrollTo(0, 0);
								tvTitulo.setText("Términos y condiciones");
							}
						});

						// Must come before setContentView, since Dialog.requestWindowFeature fails
						// once content has been added.
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(vistaAlert);

						dialog.show();
					}
				});
				
				TextView txtPuntua = (TextView)rootView.findViewById(R.id.txt_puntua);
				txtPuntua.setTypeface(Utils.getFuenteRoadGeek(mainActivity));
				txtPuntua.setTextSize(21);
				
				txtPuntua.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Tries the store app through the market scheme first; if no activity
						// handles it, ActivityNotFoundException falls back to the store's web page
						// in a browser.
						final String appPackageName = getActivity().getPackageName();
					    try {
					        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					    } catch (android.content.ActivityNotFoundException anfe) {
					        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
					    }
					}
				});
				

				TextView txtRecomienda = (TextView)rootView.findViewById(R.id.txt_recomienda);
				txtRecomienda.setTypeface(Utils.getFuenteRoadGeek(mainActivity));
				txtRecomienda.setTextSize(21);
				
				txtRecomienda.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Utils.shareIt(mainActivity, 0, null, null, null);
					}
				});
				
				
				onLogin = new MyHandlerClass<GraphUser>() {
					  
					  @Override
					  public void onSuccess(final GraphUser user, Object... parametros) throws Exception {  
						  
						  // Gender and email are read from the raw Graph map; the birthday's
						  // slashes become hyphens, e.g. "01/02/1990" is sent as "01-02-1990".
						  // This call passes 2 where the Twitter flow passes 1.
						  final String gender = user.asMap().get("gender").toString();
						  final String email = user.asMap().get("email").toString();
						  
						  BackEndClient.loginUsuario(
									Constancts.BACK_ID_DEVICE,
									user.getId(), 2, gender,
									String.format("https://graph.facebook.com/%s/picture?type=large", user.getId()),
									email, user.getBirthday().replaceAll("/", "-"), user.getFirstName(), user.getLastName(), new MyHandlerClass<String>() {
								
								@Override
								public void onSuccess(String variable, Object... parametros)
										throws Exception {
									// Stores, in order, Constancts.BACK_ID_USER, the display name
									// and the picture URL, the same id/name/image order the
									// restore path builds from a SocialUser.
									Constancts.isLogged = Constancts.SOCIAL_FB;
									List<String> lista = new ArrayList<String>();
									lista.add(Constancts.BACK_ID_USER + "");
									lista.add(user.getName());
									lista.add(String.format("https://graph.facebook.com/%s/picture?type=large", user.getId()));
									
									Utils.almacenarLista(mainActivity, lista, "facebook_user");
									iconoRedSocial.setImageResource(R.drawable.ic_facebook_profile);
									
									Utils.obtenerImagen(
											mainActivity,
											String.format("https://graph.facebook.com/%s/picture?type=large", user.getId()),
											"0:0",
											roundedImageView, null);
									
									txtUserName.setText(user.getName());
									
									// actualizarAlertas(true) posts its work, so the hide below
									// runs first and the indicator reappears until the alert list
									// arrives.
									actualizarAlertas(true);
									
									capaLogged.setVisibility(View.VISIBLE);
									capaUnknown.setVisibility(View.GONE);
									
									footer2.setVisibility(View.GONE);
								}
							});
					  }
				  };
				  
				
				// Resets the panel to the signed-out layer and placeholder image, clears the login
				// state and alert lists so the alerts label stops opening a popup, and tells the
				// back end.
				onLogout = new MyHandlerClass<Object>() {
					  
					  @Override
					  public void onSuccess(Object variable, Object... parametros) throws Exception {  
						    

						    capaLogged.setVisibility(View.GONE);
						    capaUnknown.setVisibility(View.VISIBLE);
						    roundedImageView.setImageDrawable(getResources().getDrawable(R.drawable.img_unknown));
						    
						    Constancts.isLogged = Constancts.SOCIAL_NONE;
						    
						    codigosAlertas = null;
						    descripcionesAlertas = null;
						    
						    txtAlerta.setText("Tus alertas");
						 
						    // Constancts.BACK_ID_USER is sent here but not cleared, so it keeps
						    // the last user's id until the next login or restore sets it.
						    BackEndClient.logoutUsuario(
							Constancts.BACK_ID_DEVICE,
							Constancts.BACK_ID_USER);
						    
						    footer2.setVisibility(View.GONE);
					  }
				  };

				
				// Facebook is checked first, so if both connectors report a session the Facebook
				// one is restored; its saved values arrive as JSON and are parsed into a
				// SocialUser.
				if (FacebookConnect.getInstance().isLogged(mainActivity)) {
					
					SocialUser usuario = new Gson().fromJson(FacebookConnect.getInstance()
							.obtenerValoresPrevios(), SocialUser.class);
					// Index 0 is the id, 1 the screen name, 2 the image URL; the id goes through
					// String.valueOf and back through parseInt into BACK_ID_USER, which
					// actualizarAlertas then reads.
					List<String> lista = Arrays.asList(String.valueOf(usuario.getIdUser()), usuario.getScreenName(), usuario.getProfileImage());
					
					Constancts.isLogged = Constancts.SOCIAL_FB;
					
					iconoRedSocial.setImageResource(R.drawable.ic_facebook_profile);
					Constancts.BACK_ID_USER = Integer.parseInt(lista.get(0));
					
					Utils.obtenerImagen(
							mainActivity,
							lista.get(2),
							"0:0",
							roundedImageView, null);
					
					txtUserName.setText(lista.get(1));
					
					actualizarAlertas(true);
					
					capaLogged.setVisibility(View.VISIBLE);
					capaUnknown.setVisibility(View.GONE);					
					
				}
				else if (TwitterConnect.isLogged()) {
					
					SocialUser usuario = TwitterConnect
							.obtenerValoresPrevios();
					List<String> lista = Arrays.asList(String.valueOf(usuario.getIdUser()), usuario.getScreenName(), usuario.getProfileImage());
					
					Constancts.isLogged = Constancts.SOCIAL_TW;
					
					iconoRedSocial.setImageResource(R.drawable.ic_twitter_profile);
					Constancts.BACK_ID_USER = Integer.parseInt(lista.get(0));
					
					Utils.obtenerImagen(
							mainActivity,
							lista.get(2),
							"0:0",
							roundedImageView, null);
					
					// Twitter names get an "@" prefix; the Facebook path shows the name as is.
					txtUserName.setText("@" + lista.get(1));
					
					actualizarAlertas(true);
					
					capaLogged.setVisibility(View.VISIBLE);
					capaUnknown.setVisibility(View.GONE);		
				}
			}
		}, 2000);
		
	    return rootView;
	  }
	
	
	/**
	 * Shows the indicator before the Facebook flow starts; onLogin hides it after the back end
	 * confirms the login.
	 */
	private void onClickLoginFacebook() {	
		footer2.setVisibility(View.VISIBLE);
		FacebookConnect.onClickLogin(mainActivity, onLogin);
	}
	
	
	private void onClickLogout() {
		
		footer2.setVisibility(View.VISIBLE);
		
		// Facebook logout reports back asynchronously, so onLogout runs only from
		// onFBLogoutSuccess; the other callbacks are left empty. Twitter logout is followed by
		// onLogout straight away.
		if (Constancts.isLogged == Constancts.SOCIAL_FB)
			FacebookConnect.getInstance().logout(new FacebookHandler() {
				@Override
				public void onFBLogoutSuccess() {
					try {
						// onSuccess declares "throws Exception", so the call is wrapped and any
						// failure is only printed.
						onLogout.onSuccess(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFBLoginSuccess() {}
				@Override
				public void onFBLoginError() {}
				@Override
				public void onFBLoginCanceled() {}
				@Override
				public void onFBUserDataAvailable(FacebookUser userData) {}
			});
		else if (Constancts.isLogged == Constancts.SOCIAL_TW) {
			TwitterConnect.logoutTwitter();
			try {
				onLogout.onSuccess(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}			
	}
	

	/**
	 * Public so other code can refresh the alerts count; posting to rootView runs the request on
	 * the UI thread after earlier queued work. With loading true the indicator is shown for the
	 * request; with false the count refreshes without it.
	 */
	public void actualizarAlertas(final boolean loading) {
		
		rootView.post(new Runnable() {
			
			@Override
			public void run() {
				
				if (loading)
					footer2.setVisibility(View.VISIBLE);
						  						  
				BackEndClient.listaAlertas(Constancts.BACK_ID_USER, new MyHandlerClass<List<String>>() {
					  
					  @Override
					  public void onSuccess(List<String> variable, Object... parametros) throws Exception {  
						
						// Alert codes arrive as the first extra parameter and are cast to a raw
						// List; with no extra parameters the lists and label stay as they were,
						// while the indicator is hidden either way.
						if (parametros.length > 0) {  
							codigosAlertas = (List)parametros[0];
							descripcionesAlertas = variable;
							
							txtAlerta.setText("Tus alertas (" + descripcionesAlertas.size() + ")");
						}
							
						if (loading)
							footer2.setVisibility(View.GONE);
					  }
				  });
			}
		});
	}
	
	  
	private void onClickLoginTwitter() {
		  
		// The connector passes a twitter4j.User as Object; when it is null no back-end call is
		// made and the panel stays as it is.
		MyHandlerClass<Object> handlerLogin = new MyHandlerClass<Object>() {

			@Override
			public void onSuccess(Object variable, Object... parametros)
					throws Exception {
				final User twUser = (twitter4j.User) variable;

				if (twUser != null) {

					// Twitter supplies no gender, email, birthday or last name, so those go as
					// null and the display name is sent as the first name.
					BackEndClient.loginUsuario(
							Constancts.BACK_ID_DEVICE,
							String.valueOf(twUser.getId()),
							1, null,
							twUser.getOriginalProfileImageURL(),
							null, null, twUser.getName(), null,
							new MyHandlerClass<String>() {

								@Override
								public void onSuccess(String variable,
										Object... parametros) throws Exception {

									Constancts.isLogged = Constancts.SOCIAL_TW;
									List<String> lista = new ArrayList<String>();
									lista.add(Constancts.BACK_ID_USER + "");
									lista.add(twUser.getScreenName());
									lista.add(twUser.getOriginalProfileImageURL());

									// Saved under Constancts.TW_SHARED_PREF_USER in the same
									// id/name/image order as the Facebook list.
									Utils.almacenarLista(rootView.getContext(),
											lista,
											Constancts.TW_SHARED_PREF_USER);
									
									iconoRedSocial.setImageResource(R.drawable.ic_twitter_profile);
									txtUserName.setText("@" + twUser.getScreenName());
									
									capaLogged.setVisibility(View.VISIBLE);
									capaUnknown.setVisibility(View.GONE);
									
									Utils.obtenerImagen(
											rootView.getContext(),
											twUser.getOriginalProfileImageURL(),
											"0:0",
											roundedImageView, null);
									
									// actualizarAlertas posts its work, so the hide on the next
									// line runs first and the indicator shows again until the
									// alerts load.
									actualizarAlertas(true);
									footer2.setVisibility(View.GONE);
								}
							});
				}
			}
		};
		
		// The callback URI is handed to the connector together with handlerLogin, which receives
		// the signed-in user.
		TwitterConnect.connectTwitter(mainActivity,
				"pch://android/login", handlerLogin);
	}


	/**
	 * Lets other code hide the indicator; it needs the delayed setup in onCreateView to have
	 * assigned footer2.
	 */
	public void ocultarLoading() {
		footer2.setVisibility(View.GONE);
	}
}
