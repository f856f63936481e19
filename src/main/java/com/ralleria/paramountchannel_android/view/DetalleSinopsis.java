package com.ralleria.paramountchannel_android.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;

public class DetalleSinopsis extends Fragment {

	/**
	 * The text is held in a field and also in the arguments, so it is restored if the system
	 * recreates the fragment.
	 */
	public String textoSinopsis;
	
	/**
	 * Factory para crear fragments de este tipo (poder pasar argumentos a los fragments)
	 */
	public static DetalleSinopsis intance(String texto) {
		DetalleSinopsis f = new DetalleSinopsis();
		f.textoSinopsis = texto;
		Bundle args = new Bundle();
		args.putString("textoSinopsis", texto);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.detalle_sinopsis, container, false);
		TextView text = (TextView)rootView.findViewById(R.id.texto_sinopsis);
		if (getArguments() != null && getArguments().containsKey("textoSinopsis")) {
			textoSinopsis = getArguments().getString("textoSinopsis");
		}
		text.setText(textoSinopsis);
		
		return rootView;
	}
	
}
