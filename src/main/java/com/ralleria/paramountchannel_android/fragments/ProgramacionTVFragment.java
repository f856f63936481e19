/*
 * Shows the TV schedule for one day, picked from an action-bar spinner of days starting today.
 * Each pick lays the footer view over the screen as a loading cover, asks PeliculasClient for that
 * day's films, and on reply removes the cover and fills or refreshes the list. The navigation
 * listener and its reply handler share posicion, footer2 and the list's adapter.
 */
package com.ralleria.paramountchannel_android.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.adapters.GenericSpinnerAdapter;
import com.ralleria.paramountchannel_android.adapters.ProgramacionTVAdapter;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.PeliculasClient;

import java.util.Date;
import java.util.List;

public class ProgramacionTVFragment extends PlaceholderFragment {
	
	private GenericSpinnerAdapter spinner;
	private Fragment esteFragmento;
	private ListView lv;
	/**
	 * Index of the chosen day, passed as the offset to Utils.getSiguienteDiaDesdeHoy; 0 means
	 * today and is the value on first creation.
	 */
	private int posicion=0;
	private RelativeLayout rootView;
	
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_programacion_tv, container, false);
		esteFragmento=this;
		lv=(ListView) rootView.findViewById(R.id.list_programacion_tv);
		personalizarActionBar();
		ActionBar.OnNavigationListener act1=new ActionBar.OnNavigationListener() {
			private View footer2;
			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				
				// When the spinner reports that its selection was set by code, the stored posicion
				// is kept and itemPosition is ignored.
				if(!spinner.isActualizarSeleccionado()){
					posicion = itemPosition;
				}
				
				spinner.actualizarSeleccionado(-1);
				//guardamos la fecha de la que queremos la programacion
				Date f=Utils.getSiguienteDiaDesdeHoy(posicion);
				
				//se incluye el footer
				footer2 = inflater.inflate(R.layout.footer, null);
				// Each request keeps its own footer here, while footer2 is overwritten by every
				// later pick; the check in the reply compares the two.
				final View footerPeticion = footer2;
				rootView.addView(footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH,Constancts.HEIGHT));
				
				//cargamos el manejador de la respuesta recibida por PeliculasClient para la Programacion TV
				PeliculasClient.obtenerProgramacionPeliculas(f, new MyHandlerClass<List<Pelicula>>() {
					
					// The footer is removed before the staleness check, so each request clears its
					// own cover even when its data is dropped. Example: pick day 1, then day 2;
					// day 1's reply removes its footer, sees footer2 is now day 2's, and returns.
					@Override
					public void onSuccess(List<Pelicula> lista,Object...parametros) {
						//se elimina el footer
						rootView.removeView(footerPeticion);
						// A reply for an earlier day is dropped.
						if (footerPeticion != footer2) {
							return;
						}
						
						// Only the first reply creates the adapter and its click listener; later
						// replies just swap the data.
						ProgramacionTVAdapter adapter=(ProgramacionTVAdapter) lv.getAdapter();
						if(adapter!=null)
							adapter.changeData(lista);
						else{
							//creacion del adaptador de la programacion TV
							adapter= new ProgramacionTVAdapter(esteFragmento , lista);
							lv.setAdapter(adapter);
							//asignacion de listener
							lv.setOnItemClickListener(adapter);
						}
					}
				});
				return true;
			}
		};
		//se asigna el adaptador del actionbar para personalizarlo con el listener
		spinner=Utils.spinnerToActionBar(this,Utils.getDiasSemanaDesdeFecha(new Date(), 6),act1);
		// Restores the saved day in the spinner; the listener then loads that day's schedule.
		spinner.actualizarSeleccionado(posicion);

		return rootView;
	}

	@Override
	public void personalizarActionBar() {
		//implementacion del actionbar
		MainActivity activity=(MainActivity) getActivity();
		ActionBar actionBar=activity.getSupportActionBar();
        actionBar.setListNavigationCallbacks(null, null);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ColorDrawable transpar = new ColorDrawable(android.R.color.transparent);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(transpar);
        actionBar.setTitle(activity.getSeccion(-1, "tvGuide", "General"));
        actionBar.setDisplayShowTitleEnabled(false);
        activity.loadBanner(2);
	}
}
