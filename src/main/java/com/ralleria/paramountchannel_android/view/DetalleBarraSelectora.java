/*
 * Builds a bar of three option icons (synopsis, tweets and related films) with a marker line under
 * the chosen one. The view is inflated only on the first getView and kept in comp; later calls
 * reuse it and only repaint the icons and the line from selected. A tap on an icon goes through
 * OnClickSender to the listener as the number 1, 2 or 3. selected itself changes only through
 * setSelected, and the new state shows once getView runs again.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.ComponentScrollable;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.listeners.OnClickOpcionesDetalleListener;

public class DetalleBarraSelectora extends ComponentScrollable {

	private OnClickOpcionesDetalleListener listener;
	private RelativeLayout rlSinopsis;
	private RelativeLayout rlTweet;
	private RelativeLayout rlRelacionadas;
	
	private ImageView ivSinopsis;
	private ImageView ivTweet;
	private ImageView ivRelacionadas;
	private ImageView ivRaya;
	private View comp = null;
	//El 1 por defecto
	private int selected = 1;
	
	public DetalleBarraSelectora(OnClickOpcionesDetalleListener listener) {
		this.listener = listener;
	}

	public int getSelected() {
		return selected;
	}

	/**
	 * Only stores the value; the icons are repainted on the next getView call.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	@Override
	public View getView(Context contexto, LayoutInflater inflater, ViewGroup viewGroup) {
		
		// Views are created once. Later calls ignore inflater and viewGroup and return the same
		// cached view.
		if (comp == null) {
			
			comp = inflater.inflate(R.layout.detalle_barra_selectora, viewGroup);
			
			rlSinopsis = (RelativeLayout)comp.findViewById(R.id.rl_opciones_sinopsis);
			rlTweet = (RelativeLayout)comp.findViewById(R.id.rl_opciones_tweet);
			rlRelacionadas = (RelativeLayout)comp.findViewById(R.id.rl_opciones_relacionadas);
			
			ivSinopsis = (ImageView)rlSinopsis.findViewById(R.id.imagen_opciones_sinopsis);
			ivTweet = (ImageView)rlTweet.findViewById(R.id.imagen_opciones_tweet);
			ivRelacionadas = (ImageView)rlRelacionadas.findViewById(R.id.imagen_opciones_relacionadas);
			
			ivSinopsis.setOnClickListener(new OnClickSender(1));
			ivTweet.setOnClickListener(new OnClickSender(2));
			ivRelacionadas.setOnClickListener(new OnClickSender(3));
			
			//Ajuste de la posición de la raya en función del tamaño de la pantalla
			int mitad = ivSinopsis.getLayoutParams().width/2;
			ViewGroup.LayoutParams lp = rlSinopsis.getLayoutParams();
			lp.width = (Constancts.WIDTH*24 / 100) + mitad;
			lp = rlTweet.getLayoutParams();
			lp.width = (Constancts.WIDTH*54 / 100) + mitad;
			lp = rlRelacionadas.getLayoutParams();
			lp.width = (Constancts.WIDTH*84 / 100) + mitad;
			
			ivRaya = (ImageView)comp.findViewById(R.id.imagen_raya_detalle);
			// The side padding scales 50 px of a 720 px design to the real width, e.g. 75 px on a
			// 1080 px screen.
			ivRaya.setPadding(Constancts.WIDTH*50/720, 0, Constancts.WIDTH*50/720, 0);
		}
		
		switch (selected) {
			case (1):
				ivRaya.setImageDrawable(contexto.getResources().getDrawable(R.drawable.raya_ficha1));
				ivSinopsis.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_text_on));
				ivTweet.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_twitter_of));
				ivRelacionadas.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_movies_of));
				break;
			case(2):
				ivRaya.setImageDrawable(contexto.getResources().getDrawable(R.drawable.raya_ficha2));
				ivSinopsis.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_text_of));
				ivTweet.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_twitter_on));
				ivRelacionadas.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_movies_of));
				break;
			case(3): 
				ivRaya.setImageDrawable(contexto.getResources().getDrawable(R.drawable.raya_ficha3));
				ivSinopsis.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_text_of));
				ivTweet.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_twitter_of));
				ivRelacionadas.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_movies_on));
				break;
			default: 
				ivRaya.setImageDrawable(contexto.getResources().getDrawable(R.drawable.raya_ficha1));
				ivSinopsis.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_text_on));
				ivTweet.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_twitter_of));
				ivRelacionadas.setImageDrawable(contexto.getResources().getDrawable(R.drawable.ico_movies_of));
				break;
		}
		
		return comp;
	}

	/**
	 * Click handler bound to a fixed option number. It only reports that number to the listener.
	 */
	class OnClickSender implements View.OnClickListener {

		private int selected;
		
		public OnClickSender(int sel) {
			this.selected = sel;
		}
		
		@Override
		public void onClick(View v) {
			
			listener.changeSelected(selected);
		}
		
	}

	/**
	 * Hides the related-films icon but keeps its space, so the other icons do not move. Before the
	 * first getView the icon does not exist yet, and nothing happens.
	 */
	public void deshabilitarPelisRelacionadas() {
		if(ivRelacionadas != null) {
			ivRelacionadas.setVisibility(View.INVISIBLE);
		}
	}
}
