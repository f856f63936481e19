package com.ralleria.paramountchannel_android.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;

/**
 * Alerta a mostrar
 * 
 */
public class Alerta extends DialogFragment {
	/**
	 * setUp must be called before the dialog is created. One the system recreates (after a
	 * rotation, say) has no view or action, and closes at once.
	 */
	private MyHandlerClass<Object> accion = null;
	private View vista;
	private int height;

	/**
	 * Configurar la alerta, que tiene una acción cuando se acepta
	 * 
	 * @param vista
	 *            Vista a añadir dentro de la alerta
	 * @param height
	 *            El alto de la vista (-1 si es wrap)
	 * @param acc
	 *            Accion a realizar
	 */
	public void setUp(View vista, int height,
			MyHandlerClass<Object> acc) {
		accion = acc;
		this.vista = vista;
		// -1 is mapped to -2, which is the value of LayoutParams.WRAP_CONTENT.
		this.height = height == -1 ? -2 : height;
	}

	public void cerrar() {
		// This throws if the dialog is not currently created, which is why the cancel handler
		// catches exceptions.
		getDialog().cancel();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (vista == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Construir el builder de la alerta
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View btn;

		LinearLayout ll = new LinearLayout(getActivity());
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,height));
		vista.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(vista);

		// Without an action, the dialog only shows the view, with no accept or cancel buttons.
		if (accion != null) {
			btn = inflater.inflate(R.layout.botonera, null);
			btn.findViewById(R.id.rl_aceptar).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// aceptar la votacion
								if (vista.getId() != R.id.rl_puntuaciones)
									accion.onSuccess(null);
								else {// Obtener los datos de puntuación
									RatingBar rat = (RatingBar) vista
											.findViewById(R.id.ratingBar1);
									accion.onSuccess(Math.round(rat.getRating()));
								}
							} catch (Exception e) {
								Log.e("ErrorAlert", e.getMessage());
							}
						}
					});
			btn.findViewById(R.id.rl_cancelar).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancelar el dialogo
							try {
								cerrar();
							} catch (Exception e) {
								Log.e("ErrorAlert", e.getMessage());
							}
						}
					});

			ll.addView(btn);
		}

		// Asignar la vista de la lista creada
		builder.setView(ll);
		// Crear el dialogo y devolverlo
		return builder.create();
	}
}
