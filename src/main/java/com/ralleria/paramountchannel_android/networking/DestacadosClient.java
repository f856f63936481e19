/*
 * Fetches featured items from the customjson feed and maps each JSON item to a Destacado,
 * including its related list mapped by PeliculasClient.mapearListaPeliculas. mapearDestacado is
 * public so that BusquedaClient can reuse it for lookups by id.
 */
package com.ralleria.paramountchannel_android.networking;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralleria.paramountchannel_android.model.Destacado;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestacadosClient {

	static SimpleDateFormat formatStrToDate = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
	
	/**
	 * Fields are set in order, and a missing key stops mapping there and returns a partly filled
	 * object. For example, without "related" the image stays unset.
	 */
	public static Destacado mapearDestacado(JSONObject json){
		Destacado m = new Destacado();
			try {
					m.setTitle(json.getString("title"));
					m.setDescription(json.getString("description"));
					m.setCategory(json.getString("category"));
					m.setCategoryFeed(json.getString("categoryFeed"));
					m.setLink(json.getString("link"));
					m.setId(json.getInt("id"));
					m.setCategoryFeed(json.getString("categoryFeed"));
					m.setRelated(
							PeliculasClient.mapearListaPeliculas(json.getJSONArray("related")));
					m.setImage(json.getString("image"));
			} catch (JSONException e) {
				Log.e("Error: MapearDestacado", e.getMessage());
			}
		return m;
	}
	
	/**
	 * Returns the items mapped before the first unreadable entry.
	 */
	public static List<Destacado> mapearListaDestacados(JSONArray json){
		List<Destacado> lista = new ArrayList<Destacado>();
		try {
			for (int j = 0; j < json.length(); j++) {
				lista.add(mapearDestacado(json.getJSONObject(j)));
			}
		} catch (JSONException e) {
			Log.e("Error: Mapeando array de destacados", e.getMessage());
		}
		
		return lista;
	}
	
	
	public static void obtenerDestacados(final MyHandlerClass<List<Destacado>> handler ){
		RequestParams rp = new RequestParams();
		rp.put("feed","customjson");
		rp.put("destacados", "ok");


		ParamountHttpClient.get(rp,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// items must be an array. Otherwise the JSONException is logged and the
					// handler never runs.
					JSONArray array = response.getJSONArray("items");
					List<Destacado> lista =  mapearListaDestacados(array);
					handler.onSuccess(lista);
					
				} catch (JSONException e) {
					Log.e("Error: obtenerDestacados. Al obtener el array de items.", e.getMessage());
					}catch(Exception e){
					
				}
			}
		});
	}
}
