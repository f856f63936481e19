package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ralleria.paramountchannel_android.networking.MyHandlerClass;

/**
 * Text box that tells its handler when the user closes the keyboard with the back key, so the
 * screen can take the focus away and put the box back in its place.
 */
public class CustomEditText extends EditText {

	private MyHandlerClass<Void> handlerTecladoOculto;

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setUp(MyHandlerClass<Void> handlerTecladoOculto) {
		this.handlerTecladoOculto = handlerTecladoOculto;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && handlerTecladoOculto != null) {
			try {
				handlerTecladoOculto.onSuccess(null);
			} catch (Exception e) {
				Log.e("CustomEditText", "" + e.getMessage());
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
