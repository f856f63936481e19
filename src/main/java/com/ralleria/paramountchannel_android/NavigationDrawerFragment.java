package com.ralleria.paramountchannel_android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralleria.paramountchannel_android.adapters.LeftMenuAdapter;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.view.SearchViewCustom;

/**
 * Left menu of the main screen: the sections of the menu list, and on phones the search box above
 * them (on tablets the search sits in the action bar). It also opens and closes the right menu and
 * owns the action bar's home button, which opens the left menu or, on a detail, goes back.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * The section chosen survives the fragment being created again.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;
	private View mFragmentContainerRightView;
	private LeftMenuAdapter mAdapter;
	private int mCurrentSelectedPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach has already set mCallbacks, so the activity hears this selection at once. The
		// adapter and the drawers do not exist yet, and selectItem skips them.
		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
		}
		// The first section (or the one chosen before) opens with the screen.
		selectItem(mCurrentSelectedPosition);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The home button and the menu's share and settings items come here.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		ListView lvMenu = (ListView) rootView.findViewById(R.id.lista_menu);
		mAdapter = new LeftMenuAdapter(getActivity(), lvMenu, MainActivity.getMenuList(), this);
		// selectItem ran in onCreate before the adapter existed, so the adapter is told the chosen
		// position here.
		mAdapter.setSeleccionado(mCurrentSelectedPosition);
		lvMenu.setAdapter(mAdapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		SearchViewCustom sv = (SearchViewCustom) rootView.findViewById(R.id.busqueda_menu);
		if (Constancts.IS_TABLET) {
			sv.setVisibility(View.GONE);
		} else {
			sv.setUp(getActivity(), (ListView) rootView.findViewById(R.id.lv_busqueda), this);
		}
		return rootView;
	}

	/**
	 * Joins the fragment to the drawers of the screen: the left one holds this fragment, the right
	 * one the user menu.
	 */
	public void setUp(int fragmentId, int fragmentRightId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mFragmentContainerRightView = getActivity().findViewById(fragmentRightId);
		mDrawerLayout = drawerLayout;

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// The action bar shows the screen's items again.
				getActivity().supportInvalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getActivity().supportInvalidateOptionsMenu();
			}
		};
		// Posted so the indicator is synced after the drawer layout has restored its state. It
		// then matches a drawer that was left open.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});
		mDrawerLayout.addDrawerListener(mDrawerToggle);
	}

	public boolean isDrawerOpen() {
		// True when either drawer is open. Always false before setUp.
		return mDrawerLayout != null
				&& (mDrawerLayout.isDrawerOpen(mFragmentContainerView) || mDrawerLayout.isDrawerOpen(mFragmentContainerRightView));
	}

	/**
	 * Opens the left menu (izquierdo) or the right one.
	 */
	public void abrirMenu(boolean izquierdo) {
		// Before setUp there is no layout, and the call does nothing.
		if (mDrawerLayout != null) {
			mDrawerLayout.openDrawer(izquierdo ? mFragmentContainerView : mFragmentContainerRightView);
		}
	}

	/**
	 * Closes the left menu (izquierdo) or the right one.
	 */
	public void cerrarMenu(boolean izquierdo) {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(izquierdo ? mFragmentContainerView : mFragmentContainerRightView);
		}
	}

	/**
	 * With atras the home button shows the back arrow and goes back instead of opening the menu.
	 */
	public void activarAtras(boolean atras) {
		if (mDrawerToggle != null) {
			// With the indicator off, the toggle no longer takes the home button, so
			// onOptionsItemSelected sends home to onBackPressed.
			mDrawerToggle.setDrawerIndicatorEnabled(!atras);
		}
	}

	private void selectItem(int position) {
		mCurrentSelectedPosition = position;
		if (mAdapter != null) {
			mAdapter.setSeleccionado(position);
			mAdapter.notifyDataSetChanged();
		}
		// Choosing a section always closes the left menu.
		cerrarMenu(true);
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement NavigationDrawerCallbacks, or this cast throws
		// ClassCastException.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// setUp may not have run yet.
		if (mDrawerToggle != null) {
			mDrawerToggle.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * Home opens the left menu, or goes back on a detail; share shares the film the screen shows
	 * (MainActivity.getSharePelicula: title, link, hashtag); settings opens the right menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Reached for home only while the drawer indicator is off (activarAtras(true)). Otherwise
		// the toggle consumed it above.
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			return true;
		}
		if (item.getItemId() == R.id.action_share) {
			// Only valid in MainActivity. A null array means there is nothing to share, and the
			// item is still consumed.
			String[] pelicula = ((MainActivity) getActivity()).getSharePelicula();
			if (pelicula != null) {
				Utils.shareIt(getActivity(), Constancts.TYPE_SHARE_PELI, pelicula[0], pelicula[1], pelicula[2]);
			}
			return true;
		}
		if (item.getItemId() == R.id.action_config) {
			abrirMenu(false);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private ActionBar getActionBar() {
		// The activity must be an ActionBarActivity.
		return ((ActionBarActivity) getActivity()).getSupportActionBar();
	}

	/**
	 * Told which section of the menu list was chosen.
	 */
	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}
}
