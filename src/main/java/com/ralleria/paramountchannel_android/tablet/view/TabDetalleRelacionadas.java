/*
 * Builds a view with one film's poster on top and a two-column table of related films below it,
 * where tapping a cell opens that film's detail. getView inflates the layout, loads the main
 * cover, then walks the related list and fills TableRows two cells at a time. Each cell gets its
 * own RelacionadasListener that holds the film for that cell. On a tap, the listener replaces the
 * container through the host fragment's manager and adds the change to the back stack.
 */
package com.ralleria.paramountchannel_android.tablet.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.ComponentScrollable;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.fragments.DetallePeliculaFragment;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.tablet.fragments.TabDetallePeliculaFragment;
import com.ralleria.paramountchannel_android.view.CropImageView;

import java.util.List;

/**
 * Componente con el cartel de la película y sus películas relacionadas
 *
 */
public class TabDetalleRelacionadas extends ComponentScrollable{

	private List<Pelicula> relacionadas;
	private Fragment fragment;
	private Pelicula p;

	/**
	 * The host fragment supplies the activity used to load the cell images and the FragmentManager
	 * used on click.
	 */
	public TabDetalleRelacionadas(Fragment fragment, Pelicula p, List<Pelicula> lista){
		super();
		relacionadas = lista;
		this.p = p;
		this.fragment = fragment;
	}


	@Override
	public View getView(Context contexto, LayoutInflater inflater, ViewGroup view) {
		View rootView = inflater.inflate(R.layout.detalle_relacionadas, null);
		CropImageView cover = (CropImageView) rootView.findViewById(R.id.imagen_cover);
		
		cover.setDimensionsRelativePSD(454, 656);
		Utils.obtenerImagen(contexto, p.getCover(),"cartel",cover,null);
		
		TableLayout tl = (TableLayout) rootView.findViewById(R.id.tabla_relacionadas);
		View celda;
		int numCol = 0;
		TableRow tr = new TableRow(contexto); 
		// The loop variable p shadows the field p, so inside the loop it is the related film, not
		// the main one.
		for (Pelicula p : relacionadas) {
			celda = inflater.inflate(R.layout.component_item_tabla, null);
			
			celda.setOnClickListener(new RelacionadasListener(p));
			CropImageView iv = (CropImageView)celda.findViewById(R.id.imagen_item_tabla);
			//Aspect ratio según el cartel de las películas
			iv.setDimensionsRelativePSD(186, 268);
			Utils.obtenerImagen(fragment.getActivity(), p.getCover(),"cartel",iv,null);

			tr.addView(celda);
			
            // numCol counts the cells in the current row. After the second cell the row is added
            // and a new one is started; for example, five films give rows of 2 and 2, and numCol
            // ends at 1.
            if(numCol == 1){
            	tl.addView(tr); 
            	tr = new TableRow(contexto); 
        	}
            numCol = (numCol + 1) % 2; 
		}
		// Only an odd count leaves a half-filled row to add here. An empty or even list ends with
		// numCol 0, so no empty row is added.
		if(numCol != 0)
			tl.addView(tr); 
		

		return rootView;
	}

	class RelacionadasListener implements View.OnClickListener{
		private Pelicula pelicula;
		
		public RelacionadasListener(Pelicula p) {
			pelicula = p;
		}
		
		@Override
		public void onClick(View v) {
			// Abrir el detalle de la película relacionada
			Bundle b = new Bundle();
			b.putSerializable("pelicula", pelicula);
			// At this point fragment still means the outer field, because the local declared next
			// only shadows it from its own declaration onward.
			FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
			Fragment fragment = null;
			// Phones and tablets get different detail fragments, but both receive the same
			// "pelicula" argument.
			if (!Constancts.IS_TABLET)
				fragment = new DetallePeliculaFragment();
			else
				fragment = new TabDetallePeliculaFragment();
			
			fragment.setArguments(b);
			ft.replace(R.id.container, fragment);
			ft.addToBackStack("TransicionDetallePelicula").commit();
		}
		
	}
	

}
