/*
 * Turns a list of tweets into rows built from one layout, each showing the linkified text, the
 * user and the date. getView stacks the rows in a new vertical LinearLayout as wide as its parent.
 * The static incluirTweets instead returns them as separate, unattached views for the caller to
 * place, with a smaller message size and no user name on tablets.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.ComponentScrollable;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.model.Tweet;

import java.util.ArrayList;
import java.util.List;

public class DetalleTweets extends ComponentScrollable{

	private List<Tweet> tweets;
	
	public DetalleTweets(List<Tweet> tweets) {
		this.tweets = tweets;
	}
	
	@Override
	public View getView(Context contexto, LayoutInflater inflater, ViewGroup viewGroup) {
		
		LinearLayout layout = new LinearLayout(contexto);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		
	    // Each tweet gets its own inflated row, in list order. An empty list returns an empty
	    // layout.
	    for(Tweet tweet : tweets) {
	    	
	    	// Inflated with no parent so that the row can be added to layout below.
	    	View celda = inflater.inflate(R.layout.detalle_tweets, null);
	    	
	    	TextView txtMsj = (TextView)celda.findViewById(R.id.txt_tweet_msj);
	    	TextView txtUser = (TextView)celda.findViewById(R.id.txt_usuario_tweet);
	    	TextView fecha = (TextView)celda.findViewById(R.id.txt_fecha_tweet);
	    	UtilsTablet.setTextSize(txtMsj, 28);
	    	UtilsTablet.setTextSize(fecha, 22);
	    	
	    	String texto = tweet.getTexto();
	    	txtMsj.setText(texto);
	    	Linkify.addLinks(txtMsj, Linkify.ALL);
	    	
	    	txtUser.setText(tweet.getUsuario());
	    	fecha.setText(tweet.getFechaHoraStr());
	    	layout.addView(celda);
	    }
	    
	    return layout;
	}
	
	/**
	 * Hace una inflación de tantos layouts como tweets haya en 'lista' y los devuelve
	 * en una lista
	 */
	public static List<View> incluirTweets(LayoutInflater inflater, List<Tweet> lista) {
		
		// Views come back in the same order as lista. An empty list gives an empty result.
		List<View> result = new ArrayList<View>();
		
		for (Tweet tweet : lista) {
	    	
			View celda = inflater.inflate(R.layout.detalle_tweets, null);
	    	
			TextView txtMsj = (TextView)celda.findViewById(R.id.txt_tweet_msj);
	    	TextView txtUser = (TextView)celda.findViewById(R.id.txt_usuario_tweet);
	    	TextView fecha = (TextView)celda.findViewById(R.id.txt_fecha_tweet);
	    	
	    	UtilsTablet.setTextSize(txtMsj, 25);
	    	UtilsTablet.setTextSize(fecha, 22);
	    	// On tablets the user name is hidden with GONE, though its text is still set below.
	    	if(Constancts.IS_TABLET){		    	
                txtUser.setVisibility(View.GONE);	    			        
	    	}
	    	String texto = tweet.getTexto();
	    	txtMsj.setText(texto);
	    	Linkify.addLinks(txtMsj, Linkify.ALL);
	    	
	    	txtUser.setText(tweet.getUsuario());
	    	fecha.setText(tweet.getFechaHoraStr());
	    	result.add(celda);
		}
		
		return result;
	}
}
