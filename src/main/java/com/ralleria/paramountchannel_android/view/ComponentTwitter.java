/*
 * Builds a Twitter block with an icon, a title in the RoadGeek font and a body text whose links
 * are made clickable. getView inflates the layout into the given parent and fills both texts. It
 * hides an empty body and tightens spacing on narrow screens.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.ComponentScrollable;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;

public class ComponentTwitter extends ComponentScrollable{

	private String titulo;
	private String texto;
	
	public ComponentTwitter(String titulo, String texto) {
		
		this.titulo = titulo;
		this.texto = texto;
	}
	
	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	@Override
	public View getView(Context contexto, LayoutInflater inflater, ViewGroup viewGroup) {
		
		View comp = inflater.inflate(R.layout.component_twitter, viewGroup);
		ImageView ivIcono = (ImageView)comp.findViewById(R.id.icono_twitter);
		TextView tvTit = (TextView)comp.findViewById(R.id.titulo_twitter);
		UtilsTablet.setTextSize(tvTit, 38);
		tvTit.setTypeface(Utils.getFuenteRoadGeek(contexto));
		tvTit.setText(titulo);
		TextView tvTexto = (TextView)comp.findViewById(R.id.texto_twitter);
		// An empty body is removed with GONE so it takes no space. Linkify below still runs on it.
		if(texto.equals("")) { 
			tvTexto.setVisibility(View.GONE);
		}
		else {
			tvTexto.setText(texto);
		}
		Linkify.addLinks(tvTexto, Linkify.ALL);
		// Screens 480 px wide or less get smaller pixel paddings and a 12 sp body text.
		if(Constancts.WIDTH <= 480) {
			ivIcono.setPadding(10, 6, 0, 4);
	    	tvTexto.setTextSize(12);
	    	tvTit.setPadding(10, 8, 10, 5);
		}
		
		return comp;
	}

}
