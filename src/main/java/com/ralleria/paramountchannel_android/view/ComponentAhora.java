/*
 * Builds the side-panel row for the film on air now. The constructor fixes the label once as
 * "<when>: <title>", and getView sizes the gradient and styles a single-line title.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.ComponentScrollable;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.model.Pelicula;

/**
 * Componente para mostrar el item de la sección lateral con la película
 * que se emite ahora.
 * 
 */
public class ComponentAhora extends ComponentScrollable{
	
	private String texto;
	
	public ComponentAhora(Pelicula p, boolean ultima){
		texto = Utils.cuandoPeliculaAhora(p, ultima)+": "+p.getTitle();
	}

	@Override
	public View getView(Context contexto, LayoutInflater inflater, ViewGroup viewGroup) {
		// With a non-null root and no attach flag, inflate attaches the layout to viewGroup and
		// returns viewGroup itself, not the row.
		View comp = inflater.inflate(R.layout.component_ahora, viewGroup);
		
		RelativeLayout iv = (RelativeLayout) comp.findViewById(R.id.img_gradient);
		ViewGroup.LayoutParams params = iv.getLayoutParams();
		// The gradient height scales with screen width at 100 per 720; a 1440-wide screen gives
		// 200.
		params.height = Constancts.WIDTH * 100 / 720;
		iv.setLayoutParams(params);
		
		TextView tv = (TextView) comp.findViewById(R.id.titulo_ahora);
		tv.setSingleLine();
		tv.setText(texto);
		// This reserves 70/480 of the width; on a 480-wide screen the title may use at most 410.
		tv.setMaxWidth(Constancts.WIDTH-Constancts.WIDTH*70/480);
		tv.setTypeface(Utils.getFuenteRoadGeek(contexto));
		UtilsTablet.setTextSize(tv, 34);
		return comp;
	}
	
	
}
