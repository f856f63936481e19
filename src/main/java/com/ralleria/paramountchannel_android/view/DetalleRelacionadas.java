/*
 * Lays out related films as a table of three cells per row, each cell with a cover image and a
 * title, and opens a film's detail screen when its cell is tapped. getView builds the rows from
 * the list. Each cell gets a RelacionadasListener holding its film, which uses the host fragment's
 * manager to swap in the detail fragment.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.ComponentScrollable;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.fragments.DetallePeliculaFragment;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.tablet.fragments.TabDetallePeliculaFragment;

import java.util.List;

public class DetalleRelacionadas extends ComponentScrollable {

	private List<Pelicula> relacionadas;
	private Fragment fragment;
	
	public DetalleRelacionadas(Fragment fragment ,List<Pelicula> lista) {

		this.relacionadas = lista;
		this.fragment = fragment;
	}

	@Override
	public View getView(Context contexto, LayoutInflater inflater, ViewGroup viewGroup) {
		
		View rootView = inflater.inflate(R.layout.detalle_relacionadas, null);
		//Obtenemos la tabla
		TableLayout tablaRelacionadas = (TableLayout) rootView.findViewById(R.id.tabla_relacionadas);
		
		// Column of the next cell in the current row, cycling 0, 1, 2. A row is added to the table
		// once its third cell is in.
		int numCol = 0;
		TableRow filaActual = new TableRow(contexto);
		for (Pelicula p : relacionadas) {
			
			//get la vista de la celda
			View celda = inflater.inflate(R.layout.component_item_tabla, null);
			celda.setOnClickListener(new RelacionadasListener(p));
			new ViewGroup.LayoutParams(Constancts.WIDTH/3, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			ImageView ivCartel = (ImageView) celda.findViewById(R.id.imagen_item_tabla);
			Utils.obtenerImagen(fragment.getActivity(), p.getCover(), "cartel", ivCartel,null);
			ViewGroup.LayoutParams params2 = ivCartel.getLayoutParams();
			// Cell width is the screen width minus 90/720 of it, split in three, and the cover
			// keeps a 288 by 432 shape. For 720 px that gives (720-90)/3 = 210 wide and
			// 210*432/288 = 315 high.
			int anchoCelda = (Constancts.WIDTH - (int) (Constancts.WIDTH * 90 / 720.0)) / 3;
			params2.height = anchoCelda * 432 / 288;
			params2.width = anchoCelda;
			
			TextView tvTitulo = (TextView)celda.findViewById(R.id.titulo_item_tabla);
			tvTitulo.setText(p.getTitle());
			tvTitulo.setMaxWidth(anchoCelda);
						
			filaActual.addView(celda);
			if(numCol == 2) {
								
				tablaRelacionadas.addView(filaActual);
				filaActual = new TableRow(contexto);
			}
			numCol = (numCol+1) % 3;
		}
		// A part-filled last row is added here; five films, for example, give one full row and one
		// row of two. An empty list leaves the table with no rows.
		if(numCol != 0) {
						
			tablaRelacionadas.addView(filaActual);
		}

		return rootView;
	}
	
	class RelacionadasListener implements View.OnClickListener {
		
		private Pelicula pelicula;
		
		public RelacionadasListener(Pelicula p) {
			this.pelicula = p;
		}
		
		@Override
		public void onClick(View v) {
			
			Bundle args = new Bundle();
			args.putSerializable("pelicula", pelicula);
			// The detail fragment replaces the contents of R.id.container, and the back stack
			// entry lets Back return to this screen. Phones and tablets get different detail
			// fragments, both given the same "pelicula" argument.
			FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
			//Comprobar si es un terminal normal o una tablet
			Fragment destino;
			if(!Constancts.IS_TABLET) {
				destino = new DetallePeliculaFragment();
			}
			else {
				destino = new TabDetallePeliculaFragment();
			}
			destino.setArguments(args);
			transaction.replace(R.id.container, destino);
			transaction.addToBackStack("TransicionDetallePelicula").commit();
		}
		
	}
	
}
