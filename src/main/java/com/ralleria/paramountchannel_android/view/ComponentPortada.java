/*
 * Builds a cover block for a scrollable screen: a large image with a big title and a small title.
 * Each constructor fixes where the image comes from, either a ready Drawable or a URL that
 * Utils.obtenerImagen fetches. getView inflates the layout and sizes the image for phone or
 * tablet, then fills both titles with their fonts and sizes.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import java.util.Locale;

public class ComponentPortada extends ComponentScrollable{
	
	private String urlImagen;
	private String tituloPeq;
	private String tituloGrande;
	private Drawable imagen;
	// Dimensiones (en PSD px) de la imagen para tablet
	private int wImg = 1;
	private int hImg = 1;
	
	public ComponentPortada(String tituloPeq, String tituloGrande, Drawable imagen){
		
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.imagen = imagen;
	}
	
	public ComponentPortada(String tituloPeq, String tituloGrande, String urlImagen){
		
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.urlImagen = urlImagen;
	}
	
	public ComponentPortada(String tituloPeq, String tituloGrande, String urlImagen, int width, int height){
		
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.urlImagen = urlImagen;
		this.wImg = width;
		this.hImg = height;
	}

	public String getTituloPeq() {
		return tituloPeq;
	}

	public void setTituloPeq(String tituloPeq) {
		this.tituloPeq = tituloPeq;
	}

	public String getTituloGrande() {
		return tituloGrande;
	}

	public void setTituloGrande(String tituloGrande) {
		this.tituloGrande = tituloGrande;
	}

	public Drawable getImagen() {
		return imagen;
	}

	public void setImagen(Drawable imagen) {
		this.imagen = imagen;
	}

	@Override
	public View getView(Context contexto, LayoutInflater inflater, ViewGroup viewGroup) {
		
		// With a non-null viewGroup, inflate attaches the layout to it and returns viewGroup
		// itself, so the lookups below search the whole parent.
		View comp = inflater.inflate(R.layout.component_portada, viewGroup);
		ImageView ivImagen;
		if (!Constancts.IS_TABLET) {
			ivImagen = (ImageView)comp.findViewById(R.id.imagen_contenido);
			Utils.setViewSize(ivImagen, Constancts.WIDTH, Constancts.SIZE_16_9);
		}
		else {
			// On tablets the view under imagen_contenido must be a CropImageView, or this cast
			// fails; it receives the wImg by hImg proportion instead of a fixed size.
			ivImagen = (CropImageView)comp.findViewById(R.id.imagen_contenido);
			((CropImageView)ivImagen).setDimensionsRelativePSD(wImg, hImg);
		}
		// A null URL means the Drawable constructor was used, so the stored drawable is shown.
		// Otherwise the image is loaded from the URL in the 16:9 format.
		if(urlImagen == null) {
			ivImagen.setImageDrawable(imagen);
		}
		else {
			Utils.obtenerImagen(contexto, urlImagen, "16:9", ivImagen, null);
		}
		TextView tvTituloGrande = (TextView)comp.findViewById(R.id.contenido_tituloGrande);
		tvTituloGrande.setTypeface(Utils.getFuenteRoadGeek(contexto));
		UtilsTablet.setTextSize(tvTituloGrande, 38);
		tvTituloGrande.setText(tituloGrande);
		TextView tvTituloPeq = (TextView)comp.findViewById(R.id.contenido_tituloPeq);
		tvTituloPeq.setTypeface(Utils.getFuenteMyriadPro(contexto));
		UtilsTablet.setTextSize(tvTituloPeq, 25);
		// The small title is always shown upper-cased, using the device's default locale.
		tvTituloPeq.setText(tituloPeq.toUpperCase(Locale.getDefault()));
		
		return comp;
	}

}
