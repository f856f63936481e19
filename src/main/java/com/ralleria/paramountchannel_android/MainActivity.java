/*
 * Runs the app's main screen: a navigation drawer whose entries come from a static menu list, a
 * content container swapped per entry, banner and interstitial ads, and registration of the device
 * for push messages. onCreate fills the menu list from the launching intent's extras, builds the
 * drawers and action bar, and starts a background task that registers with Google Cloud Messaging,
 * stores the id with the app's versionCode in shared preferences and sends the token to the
 * backend. A drawer selection either opens ActivityDirecto or replaces the content fragment and
 * retitles the action bar through getSeccion. The sharePeli array decides which action bar items
 * onCreateOptionsMenu keeps, and onBackPressed clears it once the back stack is nearly empty.
 */
package com.ralleria.paramountchannel_android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.ui.SASRotatingImageLoader;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.fragments.PlaceholderFragment;
import com.ralleria.paramountchannel_android.fragments.WebviewFragment;
import com.ralleria.paramountchannel_android.model.Menu;
import com.ralleria.paramountchannel_android.model.WebviewModel;
import com.ralleria.paramountchannel_android.networking.BackEndClient;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.social.FacebookConnect;
import com.ralleria.paramountchannel_android.view.SearchViewCustom;
import com.zendelia.sdk.YocAdManager;
import com.zendelia.sdk.adview.YocAdViewContainer;
import com.zendelia.sdk.util.AdSize;
import com.zendelia.sdk.view.category.ActionTracker;

import io.vov.vitamio.LibsChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Actividad principal con menú lateral
 *
 */
public class MainActivity extends ActionBarActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

	// Titulo de la seccion activa
	private String mTitle;
	// Menu lateral izquierdo
	private NavigationDrawerFragment mNavigationDrawerFragment;
	private NavigationDrawerRightFragment mNavigationDrawerRightFragment;
	private RelativeLayout mBannerContainer;
	private YocAdManager mBannerAdMgr;
	// Lista Menu
	private static List<Menu> lstMenu = new ArrayList<Menu>();
	/**
	 * Static flag that lets loadInterstitial schedule an interstitial only once while the class
	 * stays loaded, even across new activity instances.
	 */
	private static boolean isFirst = true;
	public WebviewFragment wvFragment;
	/**
	 * When non-null the options menu keeps the share item and drops the config item; when null it
	 * does the opposite. Changes only show after reloadMenu invalidates the menu.
	 */
	private String[] sharePeli = null;
	private SASInterstitialView mInterstitialView;
	private YocAdManager mInterstitialAdMgr;
	private YocAdViewContainer mInterstitialContainer;
	private SASBannerView mBannerView;
	private SearchViewCustom sv;

	public void setSharePelicula(String[]txt){
		this.sharePeli = txt;
	}

	public String[] getSharePelicula(){
		return this.sharePeli;
	}

	@Override
	public void onBackPressed() {
		mNavigationDrawerFragment.getView().requestFocus();
		mNavigationDrawerFragment.getView().clearFocus();

		// Back is handled in priority order: first the view registered through replaceOnBackPress
		// is removed (only while IS_TWITTER_LOGIN is set), else an open drawer is closed, else the
		// fragment back stack is popped.
		if(viewTwitter != null && Constancts.IS_TWITTER_LOGIN){
			ViewGroup vg = (ViewGroup) viewTwitter.getParent();
			vg.removeView(viewTwitter);
			Constancts.IS_TWITTER_LOGIN = false;
			viewTwitter = null;
		}else{
			if(mNavigationDrawerFragment.isDrawerOpen()){
				mNavigationDrawerFragment.cerrarMenu(true);
				mNavigationDrawerFragment.cerrarMenu(false);
			}else{
				int numBack = getSupportFragmentManager().getBackStackEntryCount();

				// With one entry or none, this press leaves no entry behind (for example 1 becomes
				// 0), so sharePeli is cleared and the share item disappears when the menu is
				// rebuilt.
				if(numBack<=1){
					Utils.activarAtras(this,false);
					sharePeli = null;
				}else{
					Utils.activarAtras(this,true);	
				}
				// Invalidating the options menu makes onCreateOptionsMenu run again and pick up
				// the updated sharePeli.
				reloadMenu();
				super.onBackPressed();
			}

		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.v("CREATE MAIN ACTIVITY","OK");

		//Ajustamos la orientacion del dispositivo
		UtilsTablet.setOrientation(this);
		Utils.rellenarMedidas(this);
		//Recuperamos los menus para la navegacion
		if(lstMenu == null || lstMenu.size()==0)
			lstMenu = Menu.createFromBundle(getIntent().getExtras());

		setContentView(R.layout.activity_main);

		//Seteamos el gcm a nuestra app
		context = getApplicationContext();
		// The stored id is read first, but registration runs on every onCreate and overwrites
		// regid when it succeeds.
		gcm = GoogleCloudMessaging.getInstance(this);
		regid = getRegistrationId(context);
		registerInBackground();

		mNavigationDrawerRightFragment = (NavigationDrawerRightFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_right);			
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		// Set up the drawer.
		mNavigationDrawerFragment.setUp(
				R.id.navigation_drawer,
				R.id.navigation_drawer_right,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		// Inicializamos el contenedor del banner
		mBannerContainer = ((RelativeLayout)findViewById(R.id.banner));
		// The search list exists only in the tablet layout; on phones lvBusqueda stays null, and
		// onCreateOptionsMenu only uses it on tablets.
		if(Constancts.IS_TABLET)
			lvBusqueda = ((ListView)findViewById(R.id.lv_busqueda));
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(getResources().getDrawable(R.drawable.logo_paramount));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		View nd = findViewById(R.id.navigation_drawer);
		ViewGroup.LayoutParams params = nd.getLayoutParams();
		// The drawer fills the space below the status and action bars; for example a height of
		// 1280 with a 112 action bar and a 50 status bar gives 1118. It relies on the Constancts
		// values being set before this point.
		params.height = Constancts.HEIGHT-Constancts.ACTION_BAR_HEIGHT-Constancts.STATUS_BAR_HEIGHT;
		nd.setLayoutParams(params);
		
		// This check runs after all setup, so a failed check still leaves the drawer and action
		// bar in place.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
	}



	public void mostrarBanner(int siteId,String pageId,int formatId, String target){

	}

	/**
	 * Section -1 hides the banner; any other section loads the ad id for that section, with the
	 * site id chosen by device type.
	 */
	public void loadBanner(int seccion){
		if(seccion==-1){
			if(mBannerView!=null)
				mBannerView.setVisibility(View.GONE);
		}else{
			String idSas = Utils.bannerAdIdForSectionSAS(seccion);

			if(Constancts.IS_TABLET){
				AdSize size = AdSize.BANNER_TABLET_768x96;
			}else{
				AdSize size = AdSize.BANNER_SMARTPHONE_480x80;
			}

			// This is the same view that onCreate looks up as mBannerContainer, here cast to the
			// banner view type.
			mBannerView = (SASBannerView) findViewById(R.id.banner);
			// Antes de visualizar el banner, informamos del ID de la página y del emplazamiento a SASAdView


			new SASRotatingImageLoader(this);
			// Imagen de relleno animada
			View loader = new SASRotatingImageLoader(this);
			// Color de fondo
			loader.setBackgroundColor(Color.WHITE);
			mBannerView.setLoaderView(loader);
			mBannerView.setVisibility(View.VISIBLE);


			if(Constancts.IS_TABLET)
				mBannerView.loadAd(68291, idSas,7143, true, "");
			else
				mBannerView.loadAd(68290, idSas, 7143, true, "");
		}
	}

	/**
	 * isFirst is cleared straight away, so later calls do nothing even before the delayed load has
	 * run. The Runnable runs 2000 ms later on the looper of the thread that made the call.
	 */
	public void loadInterstitial(){

		if(isFirst){
			Handler h = new Handler();
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					// We create a loader to be placed in the native ad
					SASRotatingImageLoader loader = new SASRotatingImageLoader(MainActivity.this);
					loader.setBackgroundColor(Color.BLACK);

					mInterstitialView = new SASInterstitialView(MainActivity.this);

					// We attach the loader to the native ad
					mInterstitialView.setLoaderView(loader);

					// The interstitial always uses section 1's ad id, with the "home" target.
					String mInterestialAd = Utils.bannerAdIdForSectionSAS(1);

					if(Constancts.IS_TABLET)
						mInterstitialView.loadAd(68291, mInterestialAd, 7303, true, "home");
					else
						mInterstitialView.loadAd(68290, mInterestialAd, 7303, true, "home");
				}
			}, 2000);
			isFirst = false;
		}

	}

	/**
	 * Se ejecuta cuando se selecciona un item del menu lateral
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		if(position<lstMenu.size()){
			Menu m = lstMenu.get(position);
			String url = m.getUrl();
			String type = m.getType();
			boolean esStreamingDirecto = false;
			if(url!=null)
				esStreamingDirecto = Utils.isSimulcast(url);

			// Only webview entries whose URL passes Utils.isSimulcast open ActivityDirecto; the
			// entry travels as a WebviewModel under the key "webview", with the entry's title
			// stored as its type.
			if(type.equals("webview") && esStreamingDirecto){
				Bundle b = new Bundle();
				WebviewModel wv = new WebviewModel();
				wv.setUrl(m.getUrl());
				wv.setType(m.getTitle());
				b.putSerializable("webview", wv);


				Intent i = new Intent(this, ActivityDirecto.class);
				i.putExtras(b);

				startActivity(i);


			}else{
				if(mBannerContainer!=null)
					mBannerContainer.setVisibility(View.GONE);
				FragmentManager fragmentManager = getSupportFragmentManager();
				// The top back-stack entry is popped, and the replace below is not added to the
				// back stack, so the chosen section becomes the base content and back does not
				// undo it.
				fragmentManager.popBackStack();
				fragmentManager.beginTransaction()
				.replace(R.id.container, PlaceholderFragment.newInstance(lstMenu.get(position),position))
				.commit();

				ActionBar actionBar = getSupportActionBar();
				actionBar.setListNavigationCallbacks(null, null);
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				if(mNavigationDrawerFragment!=null)
					Utils.activarAtras(this,false);
				// Position 0 shows the logo with no title; every other position shows its section
				// title with a transparent icon.
				if(position!=0){
					ColorDrawable transpar = new ColorDrawable(android.R.color.transparent);		    		
					actionBar.setDisplayHomeAsUpEnabled(true);
					actionBar.setDisplayShowTitleEnabled(true);
					actionBar.setTitle(getSeccion(position,null,null));

					Log.v("POSITION",position+" - "+lstMenu);
					actionBar.setIcon(transpar);


				}else{
					actionBar.setDisplayShowTitleEnabled(false);
					actionBar.setIcon(getResources().getDrawable(R.drawable.logo_paramount));	
				}
			}


		}

	}

	/**
	 * Resolves a section title and also stores it in mTitle. With number -1 and a type, it takes
	 * the first entry of that type (and of category cat when cat is non-null), falling back to
	 * fixed titles for "featured" and "ourCinema"; for example getSeccion(-1, "featured", null)
	 * with no featured entry returns "Destacados". With a non-negative number it returns that
	 * entry's title, "" for a home entry, and "" when number is past the end of the list.
	 */
	public String getSeccion(int number,String type, String cat) {
		mTitle = "";
		if(number == -1 && type!=null){
			// The loop stops as soon as a non-empty title has been found.
			for(int i=0;i< lstMenu.size() && mTitle.equals("");i++){
				if(lstMenu.get(i).getType().equals(type) && (cat==null || lstMenu.get(i).getCategory().equals(cat)))
					mTitle = lstMenu.get(i).getTitle();
			}

			if(mTitle.equals("")){
				if(type.equals("featured")){
					mTitle = "Destacados";
				}else if(type.equals("ourCinema")){
					mTitle = "Nuestro cine"; 
				}
			}
		}
		else{
			if(number<lstMenu.size()){
				mTitle = lstMenu.get(number).getTitle();
				if(lstMenu.get(number).getType().equals("home"))
					mTitle="";
			}
			else
				mTitle = "";
		}

		return mTitle;
	}


	public NavigationDrawerFragment getmNavigationDrawerFragment() {
		return mNavigationDrawerFragment;
	}

	public NavigationDrawerRightFragment getmNavigationDrawerRightFragment() {
		return mNavigationDrawerRightFragment;
	}

	public void setmNavigationDrawerFragment(
			NavigationDrawerFragment mNavigationDrawerFragment) {
		this.mNavigationDrawerFragment = mNavigationDrawerFragment;
	}


	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {

		// While the drawer is open no items are inflated, sharePeli is cleared, and the result
		// comes from the superclass.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);

			if(sharePeli==null)
				menu.removeItem(R.id.action_share);

			else{
				menu.removeItem(R.id.action_config);
			}


			// On tablets the search action view is wired to the search list and to the left
			// drawer.
			if(Constancts.IS_TABLET){
				MenuItem menuItem = menu.findItem(R.id.action_search);
				sv = (SearchViewCustom) MenuItemCompat.getActionView(menuItem);
				sv.setUp(MainActivity.this,lvBusqueda,mNavigationDrawerFragment);				
			}
			return true;
		}else{
			sharePeli = null;	
		}


		return super.onCreateOptionsMenu(menu);
	}

	
	public void reloadMenu(){
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Facebook gets the result only when LOG_FACEBOOK is set, but the right drawer's loading
		// indicator is hidden for every result, whatever its request code.
		if(Constancts.LOG_FACEBOOK)
			FacebookConnect.getInstance().onActivityResult(requestCode, resultCode, data);	
		mNavigationDrawerRightFragment.ocultarLoading();

	}

	@Override
	public void onStart() {
		super.onStart();

		// The Flurry session opened here is closed in onStop, so each visible period of the
		// activity counts as one session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FacebookConnect.getInstance().onStart();
	}

	@Override
	public void onStop() {

		FacebookConnect.getInstance().onStop();
		super.onStop();
		if (mBannerAdMgr != null)
			mBannerAdMgr.stop();

		if (mInterstitialAdMgr != null)
			mInterstitialAdMgr.stop();

		FlurryAgent.onEndSession(this);		

	}

	//Codigo GCM
	private View viewTwitter;
	private ListView lvBusqueda;
	Context context;
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	GoogleCloudMessaging gcm;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	String regid;
	SharedPreferences prefs;

	AtomicInteger msgId = new AtomicInteger();

	/**
	 * Returns "" when no id is stored or when the app's versionCode has changed since it was
	 * saved. Integer.MIN_VALUE as the default means an id saved without a version is treated as
	 * stale.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i("PCH", "GCM Registration not found.");
			return "";
		}
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i("PCH", "App version changed.");
			return "";
		}
		return registrationId;
	}

	private SharedPreferences getGCMPreferences(Context context) {
		// Both reading and storing use this one preferences file, named after the activity class.
		return getSharedPreferences(MainActivity.class.getSimpleName(),Context.MODE_PRIVATE);
	}

	/**
	 * Reads this package's own versionCode; a NameNotFoundException is rethrown as a
	 * RuntimeException.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	// Sin implementar: el token se envia al backend en onPostExecute
	private void sendRegistrationIdToBackend() {
	}

	private void registerInBackground() {
		// doInBackground runs the blocking register call off the main thread and turns an
		// IOException into the returned message. onPostExecute runs on the main thread and sends
		// regid whether or not registration succeeded; after a failure regid still holds the value
		// read in onCreate, which may be "".
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						// Recreates the messaging instance from the application context if it is
						// null.
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					regid = gcm.register(SENDER_ID);
					msg = "Device registered";
					sendRegistrationIdToBackend();
					// Persist the regID - no need to register again. 
					storeRegistrationId(context, regid);
					Log.v("Registrando GCM",msg);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				Log.i("PCH", msg);
				BackEndClient.enviarTokenNotificaciones(regid, new MyHandlerClass<Void>() {

					@Override
					public void onSuccess(Void variable, Object... parametros)
							throws Exception {
						Log.i("PCH", "Token enviado al backend");
					}

				});
			}
		}.execute(null, null, null);
	}

	/**
	 * Saving the versionCode alongside the id lets getRegistrationId discard the id after an app
	 * update. commit writes synchronously, which is acceptable here because it runs on the
	 * background thread.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i("PCH", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();	
	}

	public static List<Menu> getMenuList(){
		return lstMenu;
	}

	/**
	 * The view is only held here; onBackPressed removes it from its parent while IS_TWITTER_LOGIN
	 * is true.
	 */
	public void replaceOnBackPress(View twitter) {
		this.viewTwitter = twitter;

	}

	/**
	 * Second banner path. Section -1 hides the container; any other section builds a new ad
	 * manager with that section's id and a size chosen by device type. When an ad arrives its view
	 * is added to mBannerContainer, and the container is cleared first if the view is already
	 * inside it. onPause and onStop pause and stop the manager.
	 */
	public void loadBanner_YOC(int seccion) {

		Log.v("iniciando peticion yoc","OK");
		if(seccion==-1){
			mBannerContainer.setVisibility(View.GONE);
		}else{
			String idYoc = Utils.bannerAdIdForSection(seccion);

			//TODO comprobar si hay memory leaks?
			AdSize size;


			if(Constancts.IS_TABLET)
				size = AdSize.BANNER_TABLET_768x96;
			else
				size = AdSize.BANNER_SMARTPHONE_480x80;

			// create the ad manager, be sure to specify the Yoc ad unit id and the size
			mBannerAdMgr = new YocAdManager(this, idYoc, size, new ActionTracker() {
				public void onAdResponseReceived(YocAdManager mgr, String message) {
					Log.v("ONADRESPONSERECEIVED","OK");
					YocAdViewContainer yocAdBannerView = mBannerAdMgr.getYocAdViewContainer();
					yocAdBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

					if(yocAdBannerView.getParent() !=null && yocAdBannerView.getParent().equals(mBannerContainer)){
						mBannerContainer.removeAllViews();

					}


					mBannerContainer.addView(yocAdBannerView);
					mBannerContainer.setVisibility(View.VISIBLE);
					Log.v("ONADRESPONSERECEIVED","OK2");


				}


				public void onAdLoadingStarted(YocAdManager mgr) {
				}

				public void onAdRequestStarted(YocAdManager mgr) {
				}

				public void onAdLoadingFinished(YocAdManager mgr,String message) {
				}

				public void onAdLoadingFailed(YocAdManager mgr, String message, boolean isInternet) {

				}
			});
		}


	}

	public SearchViewCustom getSv() {
		return sv;
	}

	public void setSv(SearchViewCustom sv) {
		this.sv = sv;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mBannerAdMgr != null)
			mBannerAdMgr.pause();

		if (mInterstitialAdMgr != null)
			mInterstitialAdMgr.pause();
	}
	
	/**
	 * Only logs the change and defers to the superclass.
	 */
	@Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        Log.v("CAMBIO CONFIG","OK");
        super.onConfigurationChanged(newConfig);
    }
}
