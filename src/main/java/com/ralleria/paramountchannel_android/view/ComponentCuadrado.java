/*
 * Builds a square content tile with an image, a large title and a small uppercase caption. Which
 * constructor is used decides whether the image comes from a Drawable or from a URL. On phones the
 * image is sized from half the screen width. On tablets a CropImageView gets the wImg:hImg
 * proportion.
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

/**
 * Componente con propiedades de contenido
 *
 */
public class ComponentCuadrado extends ComponentScrollable{

	private String tituloPeq;
	private String tituloGrande;
	private Drawable imagen;
	private String urlImagen;
	
	/**
	 * These default to a 1:1 ratio unless the five-argument constructor sets them, and they are
	 * read only on tablets.
	 */
	private int wImg = 1;
	private int hImg = 1;
	
	/**
	 * Constructor del componente
	 * @param tituloPeq El texto dentro del banner
	 * @param tituloGrande Título en blanco del componente
	 * @param imagen Drawable de la imagen de la tira
	 */
	public ComponentCuadrado(String tituloPeq, String tituloGrande,
			Drawable imagen) {
		super();
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.imagen = imagen;
	}

	public ComponentCuadrado(String tituloPeq, String tituloGrande,
			String url) {
		super();
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.urlImagen = url;
		this.imagen = null;
	}
	
	/**
	 * This constructor leaves imagen unset, so the image is always loaded from the URL.
	 */
	public ComponentCuadrado(String tituloPeq, String tituloGrande,
			String url,int wImg, int hImg) {
		super();
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.urlImagen = url;
		this.wImg = wImg;
		this.hImg = hImg;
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
	public View getView(Context contexto,LayoutInflater inflater, ViewGroup viewGroup) {
		// Because viewGroup is passed as root, the layout is attached to it, and comp is viewGroup
		// rather than the tile.
		View comp = inflater.inflate(R.layout.component_cuadrado, viewGroup);
		
		ImageView iv;
		
		if(!Constancts.IS_TABLET){
			iv = (ImageView) comp.findViewById(R.id.imagen_contenido);
			// Each tile takes half the width minus a 2/720 gap; on a 720-wide screen that is 360 −
			// 2 = 358, at ratio 1.0.
			Utils.setViewSize(iv, (Constancts.WIDTH/2)-Constancts.WIDTH * 2 / 720 , 1.000f);
		}
		else {
			// On tablets the imagen_contenido view in the layout must be a CropImageView, or this
			// cast throws ClassCastException.
			iv = (CropImageView) comp.findViewById(R.id.imagen_contenido);
			((CropImageView) iv).setDimensionsRelativePSD(wImg, hImg);
		}
		
		// A null URL means the Drawable constructor was used; otherwise the image is fetched
		// through Utils with the "1:1" tag.
		if(urlImagen == null)
			iv.setImageDrawable(imagen);
		else
			Utils.obtenerImagen(contexto,urlImagen,"1:1",iv,null);

		TextView tv = (TextView) comp.findViewById(R.id.contenido_tituloGrande);
		
		tv.setWidth(Constancts.WIDTH/2);
		tv.setText(tituloGrande);
		tv.setTypeface(Utils.getFuenteRoadGeek(contexto));
		UtilsTablet.setTextSize(tv, 38);

		tv = (TextView) comp.findViewById(R.id.contenido_tituloPeq);
		tv.setWidth(Constancts.WIDTH/2);
		// tituloPeq must be non-null here, because it is uppercased with the device's default
		// locale.
		tv.setText(tituloPeq.toUpperCase(Locale.getDefault()));
		tv.setTypeface(Utils.getFuenteMyriadPro(contexto));

		UtilsTablet.setTextSize(tv, 25);
		return comp;
	}


	

}
