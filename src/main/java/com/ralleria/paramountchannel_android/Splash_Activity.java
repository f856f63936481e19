/*
 * Splash screen that registers the device with the backend, measures the screen into shared
 * Constancts fields, and then either goes straight to MainActivity or, on a first run, shows skip,
 * Facebook and Twitter buttons. lanzarAplicacion starts the flow. The registration callback waits
 * two seconds, then runs obtenerMedidas and branches on the stored "pch_first" list. Every
 * successful path ends in irAHome, which fetches the menu, opens MainActivity with it and finishes
 * this activity. The two login handlers call the backend login before irAHome, and
 * replaceOnBackPress lets back close an open Twitter login view instead of the activity.
 */
package com.ralleria.paramountchannel_android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.model.GraphUser;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.model.Menu;
import com.ralleria.paramountchannel_android.networking.BackEndClient;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.social.FacebookConnect;
import com.ralleria.paramountchannel_android.social.TwitterConnect;

import java.util.ArrayList;
import java.util.List;

import twitter4j.User;

public class Splash_Activity extends Activity {

	private Activity act;
	private View vista;
	private boolean primera = true;
	private boolean primerAcceso = true;
	private View footer2 = null;
	private View twitterView = null;

	@Override
	public void onBackPressed() {
		// Back first closes a Twitter login view registered through replaceOnBackPress, removing
		// it from its parent and hiding the loading footer; only when none is open does back leave
		// the activity.
		if (twitterView != null && Constancts.IS_TWITTER_LOGIN) {
			ViewGroup vg = (ViewGroup) twitterView.getParent();
			vg.removeView(twitterView);
			Constancts.IS_TWITTER_LOGIN = false;
			twitterView = null;
			footer2.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilsTablet.setOrientation(this);
		// requestWindowFeature has to run before setContentView adds the content below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// permitAll lifts the StrictMode thread checks, so blocking work on the main thread raises
		// no policy violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		act = this;
		Log.v("ONCREATE SPLASH", "OK");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		vista = LayoutInflater.from(this).inflate(R.layout.splash, null);
		setContentView(vista);
		lanzarAplicacion();
	}

	private void lanzarAplicacion() {
		// Without a connection only a toast is shown and the activity stays on the splash;
		// onRestart calls this method again.
		if (Utils.checkInternetConnection(act)) {
			footer2 = vista.findViewById(R.id.splash_loading_botones);
			String so = Build.VERSION.RELEASE;
			// The backend identifies the device by its ANDROID_ID, together with the name from
			// getDeviceName and the OS release string.
			String miDisp = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			// primerAcceso is cleared as soon as the request is sent, not in the callback, so
			// later calls from onRestart never register twice; if the first call found no
			// connection it stays true and a restart retries.
			if (primerAcceso) {
				BackEndClient.registrarDispositivo(miDisp, getDeviceName(), so, new MyHandlerClass<Integer>() {
					@Override
					public void onSuccess(Integer idDevice, Object... parametros) throws Exception {
						List<String> lista = new ArrayList<String>();
						lista.add(String.valueOf(idDevice));
						Utils.almacenarLista(act, lista, "sh_id_device");
						List<String> listaFirst = Utils.leerLista(act, "pch_first");
						// A first run is one with no stored "pch_first" list; irAHome writes that
						// list, so the buttons appear only until the user reaches home once.
						primera = (listaFirst == null || listaFirst.size() == 0);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								// Measuring here fills Constancts.HEIGHT, which the logo check
								// below reads.
								obtenerMedidas();
								if (!primera) {
									irAHome();
								} else {
									footer2.setVisibility(View.GONE);
									vista.findViewById(R.id.btn_splash).setVisibility(View.VISIBLE);
									vista.findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											footer2.setVisibility(View.VISIBLE);
											irAHome();
										}
									});
									vista.findViewById(R.id.btn_facebook_splash).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											footer2.setVisibility(View.VISIBLE);
											FacebookConnect.onClickLogin(act, handlerLoginFacebook);
										}
									});
									vista.findViewById(R.id.btn_twitter_splash).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											footer2.setVisibility(View.VISIBLE);
											TwitterConnect.connectTwitter(act, "pch://android/loginsplash", handlerLoginTwitter);
										}
									});
									vista.findViewById(R.id.btn_splash).setVisibility(View.VISIBLE);
									vista.findViewById(R.id.progressBar1).setVisibility(View.GONE);
									// On screens 500 pixels high or less the logo is hidden.
									if (Constancts.HEIGHT <= 500) {
										vista.findViewById(R.id.logo_splash).setVisibility(View.GONE);
									}
								}
							}
						}, 2000);
					}
				});
				primerAcceso = false;
			}
		} else {
			Toast.makeText(act, "Para usar la aplicación Paramount Channel es necesario tener conexión a internet", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// ********* Obtencion de datos de dispositivo ***************//

	private String getDeviceName() {
		// Avoids repeating the maker: with maker "Maker", model "Maker X1" is returned as is and
		// model "X1" becomes "Maker X1"; the prefix test is case-sensitive.
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return model;
		} else {
			return manufacturer + " " + model;
		}
	}

	@SuppressLint("NewApi")
	private void obtenerMedidas() {
		Point size = new Point();
		WindowManager w = getWindowManager();
		// Display.getSize exists from API 13; older versions fall back to getWidth and getHeight.
		if (android.os.Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);
			Constancts.WIDTH = size.x;
			Constancts.HEIGHT = size.y;
		} else {
			Display d = w.getDefaultDisplay();
			Constancts.WIDTH = d.getWidth();
			Constancts.HEIGHT = d.getHeight();
		}
		// Keyboard height is a fixed share of screen height, truncated by the int cast: a
		// 1280-pixel tablet gives 775 and an 800-pixel phone gives 441.
		if (Constancts.IS_TABLET) {
			Constancts.KEYBOARD_HEIGHT = (int) (Constancts.HEIGHT * 0.606f);
		} else {
			Constancts.KEYBOARD_HEIGHT = (int) (Constancts.HEIGHT * 0.552f);
		}
	}

	private void irAHome() {
		// Nothing happens until the menu arrives; the menu then travels to MainActivity in the
		// intent extras, and finish removes the splash so back from home does not return here.
		BackEndClient.obtenerMenu(new MyHandlerClass<List<Menu>>() {
			@Override
			public void onSuccess(List<Menu> variable, Object... parametros) throws Exception {
				// Storing any entry under "pch_first" marks the first run as done for later
				// launches.
				if (primera) {
					List<String> b = new ArrayList<String>();
					b.add("FALSE");
					Utils.almacenarLista(act, b, "pch_first");
				}
				Intent i = new Intent(Splash_Activity.this, MainActivity.class);
				i.putExtras(Menu.getBundle(variable));
				startActivity(i);
				finish();
			}
		});

	}

	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Facebook results are forwarded only when LOG_FACEBOOK is set, but the footer is hidden
		// in every case; the null check covers runs where no connection was found and footer2 was
		// never looked up.
		if (Constancts.LOG_FACEBOOK) {
			FacebookConnect.getInstance().onActivityResult(requestCode, resultCode, data);
		}
		if (footer2 != null) {
			footer2.setVisibility(View.GONE);
		}
	}

	public void onStart() {
		super.onStart();
		// FacebookConnect receives this activity's start and stop callbacks.
		FacebookConnect.getInstance().onStart();
	}

	@Override
	public void onStop() {
		FacebookConnect.getInstance().onStop();
		super.onStop();
	}

	public void replaceOnBackPress(View rootView) {
		// The login view is kept so onBackPressed can remove it.
		twitterView = rootView;
	}

	/** Handler llamado en el exito del login de facebook */
	private MyHandlerClass<GraphUser> handlerLoginFacebook = new MyHandlerClass<GraphUser>() {
		@Override
		public void onSuccess(final GraphUser user, Object... parametros) throws Exception {
			String gender = user.asMap().get("gender").toString();
			String email = user.asMap().get("email").toString();
			// Logs in with network code 2, the large Graph picture URL and the birthday with
			// slashes turned into dashes ("a/b/c" becomes "a-b-c"); middle and last name together
			// form the surname.
			BackEndClient.loginUsuario(Constancts.BACK_ID_DEVICE, user.getId(), 2, gender, String.format("https://graph.facebook.com/%s/picture?type=large", user.getId()), email,
					user.getBirthday().replaceAll("/", "-"), user.getFirstName(), user.getMiddleName() + " " + user.getLastName(), new MyHandlerClass<String>() {
						@Override
						public void onSuccess(String idUser, Object... parametros) throws Exception {
							Constancts.isLogged = Constancts.SOCIAL_FB;
							// The stored list holds the backend user id, the display name and the
							// picture URL, in that order.
							List<String> lista = new ArrayList<String>();
							lista.add(idUser);
							lista.add(user.getName());
							lista.add(String.format("https://graph.facebook.com/%s/picture?type=large", user.getId()));
							Utils.almacenarLista(act, lista, "facebook_user");
							irAHome();
						}
					});
		}
	};

	/** Handler llamado en el exito del login de twitter */
	private MyHandlerClass<Object> handlerLoginTwitter = new MyHandlerClass<Object>() {
		@Override
		public void onSuccess(final Object variable, Object... parametros) throws Exception {
			final User twUser = (User) variable;
			// A null user ends the flow here and leaves the footer as it is.
			if (twUser != null) {
				// Twitter uses network code 1 and sends no gender, email, birthday or surname.
				BackEndClient.loginUsuario(Constancts.BACK_ID_DEVICE, String.valueOf(twUser.getId()), 1, null, twUser.getOriginalProfileImageURL(), null, null, twUser.getName(), null,
						new MyHandlerClass<String>() {
							@Override
							public void onSuccess(String idUser, Object... parametros) throws Exception {
								Constancts.isLogged = Constancts.SOCIAL_TW;
								// The stored list holds the backend user id, the screen name and
								// the profile image URL, in that order.
								List<String> lista = new ArrayList<String>();
								lista.add(idUser);
								lista.add(twUser.getScreenName());
								lista.add(twUser.getOriginalProfileImageURL());
								Utils.almacenarLista(act, lista, Constancts.TW_SHARED_PREF_USER);
								irAHome();
							}
						});

			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestart() {
		Log.v("RESUME RESTART", "OK");
		// Running lanzarAplicacion again on restart retries a registration that was skipped for
		// lack of connection.
		lanzarAplicacion();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.v("RESUME SPLASH", "OK");
		super.onResume();
	}
}
