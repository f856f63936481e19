package com.ralleria.paramountchannel_android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.model.WebviewModel;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityDirecto extends Activity {
	private VideoView vvVitamio;
	private WebviewModel modelo;
	private ProgressBar pbVitamio;
	private MediaController mediacontroler;
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_directo);

		// Throws if the intent has no extras or no "webview" entry; the url must be set before
		// parsing.
		modelo = (WebviewModel) getIntent().getExtras().getSerializable(
				"webview");
		// Metemos el url.
		Uri uri = Uri.parse(modelo.getUrl());

		// Obtenemos el videoview.
		vvVitamio = (VideoView) findViewById(R.id.VideoView);

		// Pogressbar del vitamio, para mostrar info del video.
		pbVitamio = (ProgressBar) findViewById(R.id.pbVitamio);
		// Playback setup only continues once the libraries are ready.
		if (!LibsChecker.checkVitamioLibs(this)) {
			return;
		}
		mediacontroler = new MediaController(this);

		vvVitamio.setMediaController(mediacontroler);

		vvVitamio.setVideoURI(uri);
		vvVitamio.requestFocus();
		vvVitamio.start();
		
		// Indeterminate dialog shown after start(); if prepare fires first, dismiss still works
		// because the dialog already exists.
		final ProgressDialog progDailog = ProgressDialog.show(this,
				"Por favor espere...", "Obteniendo el streaming.", true);
		progDailog.setCancelable(true);

		/**
		 * Cuando el video esta preparado, cerramos el dialogo.
		 */
		vvVitamio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {

				progDailog.dismiss();
				
				// Empty file name keeps the controller from showing a title.
				mediacontroler.setFileName("");
				vvVitamio.setTimedTextShown(false);

			}
		});
		/*
		 * Para mostrar el progreso del buffering,en el progressdialog.
		 */
		vvVitamio
				.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					public void onBufferingUpdate(MediaPlayer mediaPlayer,
							int progress) {
						// Buffering progress replaces the dialog title, so the "Por favor
						// espere..." text is lost after the first update.
						progDailog.setTitle(progress + "%");

					}
				});
		addTimerComprobarVideoCargado();

	
	}

	/**
	 * Timer que se ejecuta cada 100 ms, y que comprueba si el video se esta
	 * reproduciengo, si es asi, se para.
	 */
	private void addTimerComprobarVideoCargado() {
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer's background thread every 100 ms from the start; view changes
				// must go through runOnUiThread.
				if (vvVitamio.isPlaying()) {
					// Si se esta reproduciendo el video.
					runOnUiThread(new Runnable() {
	                     public void run() {
	                    	//Quitamos el progressbar.
	                         pbVitamio.setVisibility(View.INVISIBLE);
	                     	 TextView tvInfo = (TextView)findViewById(R.id.tvInfo);
	                         tvInfo.setVisibility(View.INVISIBLE);
	                     }
					});	
					// Cancels the Timer, so the hide runs once and the Timer thread ends.
					timer.cancel();
				}

			}
		}, 0, 100);// Se ejecuta cada 100ms.

	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
}
