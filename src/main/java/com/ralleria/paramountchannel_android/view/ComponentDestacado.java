/*
 * Builds a featured tile for the side section: an image, a big title, a small uppercase subtitle
 * and an optional click listener. The image comes from a BitmapDrawable or from a path. Phones use
 * the full screen width with a fixed ratio, while tablets give a CropImageView the wImg:hImg
 * proportion. The big title's text size is then chosen from wImg.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
 * Componentes para mostrar un destacado en la sección lateral
 *
 */
public class ComponentDestacado extends ComponentScrollable{

	private String tituloPeq;
	private String tituloGrande;
	private BitmapDrawable imagen;
	private String urlImagen;
	/**
	 * The listener is applied only when getView runs, so it must be set before that; a null
	 * listener leaves the tile without a click action.
	 */
	private View.OnClickListener listener;
	
	/**
	 * These default to a 1:1 ratio. Their value also selects the title sizes in getView.
	 */
	private int wImg = 1;
	private int hImg = 1;
	
	/**
	 * Constructor del componente
	 * @param tituloPeq El texto dentro del banner
	 * @param tituloGrande Título en blanco del componente
	 * @param imagen Drawable de la imagen de la tira
	 */
	public ComponentDestacado(String tituloPeq, String tituloGrande,
			BitmapDrawable imagen) {
		super();
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.imagen = imagen;
		this.urlImagen = null;
	}
	
	public ComponentDestacado(String tituloPeq, String tituloGrande,
			BitmapDrawable imagen,int wImg, int hImg) {
		super();
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.imagen = imagen;
		this.urlImagen = null;
		this.wImg = wImg;
		this.hImg = hImg;
	}
	
	public ComponentDestacado(String tituloPeq, String tituloGrande,
			String ruta) {
		super();
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.urlImagen = ruta;
		this.imagen = null;
	}
	
	public ComponentDestacado(String tituloPeq, String tituloGrande,
			String ruta, int wImg, int hImg) {
		super();
		this.tituloPeq = tituloPeq;
		this.tituloGrande = tituloGrande;
		this.urlImagen = ruta;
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

	public void setImagen(BitmapDrawable imagen) {
		this.imagen = imagen;
	}

	public String getUrlImagen() {
		return urlImagen;
	}

	public void setUrlImagen(String urlImagen) {
		this.urlImagen = urlImagen;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}
	

	@Override
	public View getView(Context contexto, LayoutInflater inflater, ViewGroup viewGroup) {
		// Unlike the other components, this passes attachToRoot false, so comp is the tile itself
		// and the caller must add it.
		View comp = inflater.inflate(R.layout.component_destacado, viewGroup,false);
		comp.setOnClickListener(listener);
		ImageView iv;
		if(!Constancts.IS_TABLET){
			iv = (ImageView) comp.findViewById(R.id.imagen_destacado);
			//Aspect ratio según el destacado pc y mobile
			Utils.setViewSize(iv, Constancts.WIDTH, 1.36026907f);
		}
		else {
			iv = (CropImageView) comp.findViewById(R.id.imagen_destacado);
			((CropImageView) iv).setDimensionsRelativePSD(wImg, hImg);
		}
		// With no path set, the bitmap is used directly, so imagen must be non-null in that case.
		if(urlImagen == null)
			iv.setImageBitmap(imagen.getBitmap());
		else
			Utils.obtenerImagen(contexto,urlImagen,"4:3",iv,null);
		
		TextView tv = (TextView) comp.findViewById(R.id.destacado_tituloGrande);
		
		tv.setTypeface(Utils.getFuenteRoadGeek(contexto));
		// 92 is the default size; the width checks below override it. For example, wImg 384 gives
		// 40, and any width not listed keeps 92.
		UtilsTablet.setTextSize(tv,92);
		if(wImg == 740){
			// This converts 14 dp to pixels with rounding; at density 2.0 it is 14 × 2 + 0.5 =
			// 28.5, which truncates to 28. The bottom padding scales 80 design units by
			// WIDTH/WIDTH_PSD, while the right padding stays a raw 20 pixels.
			final float scale = contexto.getResources().getDisplayMetrics().density;
			int padding_in_px = (int) (14 * scale + 0.5f);
			UtilsTablet.setTextSize(tv,64);
			tv.setPadding(padding_in_px, 0, 20, (int) (Constancts.WIDTH * 80 / Constancts.WIDTH_PSD));
		}
		if(wImg == 864)
			UtilsTablet.setTextSize(tv,60);
		if(wImg == 384)
			UtilsTablet.setTextSize(tv,(40));
		if(wImg == 436)
			UtilsTablet.setTextSize(tv,(40));
		if(wImg == 640)
			UtilsTablet.setTextSize(tv,(45));
		if(wImg == 1280)
			UtilsTablet.setTextSize(tv,(75));
		tv.setText(tituloGrande);

		tv = (TextView) comp.findViewById(R.id.destacado_tituloPeq);
		tv.setTypeface(Utils.getFuenteMyriadPro(contexto));
		// The subtitle is 35 except on 436-wide tiles, where it is reduced to 25.
		UtilsTablet.setTextSize(tv, 35);
		if(wImg == 436)
			UtilsTablet.setTextSize(tv,(25));
		// tituloPeq must be non-null here, because it is uppercased with the device's default
		// locale.
		tv.setText(tituloPeq.toUpperCase(Locale.getDefault()));
		
		return comp;
	}


	

}
