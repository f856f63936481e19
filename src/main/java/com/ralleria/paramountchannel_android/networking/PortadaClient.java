/*
 * Fetches the home screen layout (home=1) and maps it into three lists of ComponentePortada keyed
 * by aspect ratio "4:3", "1:1" and "16:9". obtenerPortada reads each ratio's array from the items
 * object, and mapearListaTipoPortada maps its elements. mapearPortada picks the fields for that
 * ratio, and then the complete map goes to the handler.
 */
package com.ralleria.paramountchannel_android.networking;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralleria.paramountchannel_android.model.ComponentePortada;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortadaClient {
	static SimpleDateFormat formatStrToDate = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
	
	/**
	 * Every component gets title, id and type, and tipo picks the rest. "4:3" adds content and the
	 * 512/1024 images; "1:1" adds the 256/512 images and category; any other value adds url, the
	 * 512/1024 images and category. A missing key logs an error and leaves later fields unset.
	 */
	private static ComponentePortada mapearPortada(JSONObject json, String tipo) {
		ComponentePortada m = new ComponentePortada();
		try {			
			m.setTitle(json.getString("title"));			
			m.setId(json.getInt("id"));
			m.setType(json.getString("type"));
			if (tipo=="4:3"){
				m.setContent(json.getString("content"));
				m.setImagen(json.getString("image_512"));
				m.setImagen2x(json.getString("image_1024"));
			} else {
				if (tipo=="1:1"){
					m.setImagen(json.getString("image_256"));
					m.setImagen2x(json.getString("image_512"));
					m.setCategory(json.getString("category"));
				} else {
					m.setUrl(json.getString("url"));
					m.setImagen(json.getString("image_512"));
					m.setImagen2x(json.getString("image_1024"));
					m.setCategory(json.getString("category"));
				}
			}
		} catch (org.json.JSONException e) {
			Log.e("Error: MapearPortada", e.getMessage());
		}		
		
		return m;
	}

	private static List<ComponentePortada> mapearListaTipoPortada(JSONArray json, String tipo) {
		List<ComponentePortada> lista = new ArrayList<ComponentePortada>();		
		
		try {	
			// If element j is not a JSON object, the loop stops and only the first j components
			// are kept.
			for (int j=0; j<json.length(); j++){
				lista.add(mapearPortada(json.getJSONObject(j), tipo));
			}					
		} catch (JSONException e) {					
			Log.e("Error: Mapeando array de componente "+tipo, e.getMessage());
		}
			
		return lista;
	}
	

	public static void obtenerPortada(final MyHandlerClass<Map<String, List<ComponentePortada>>> handler) {
		
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("home", "1");
				
		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {	
				
				Map<String, List<ComponentePortada>> mapa = new HashMap<String, List<ComponentePortada>>();
				
				try {		
					// All three arrays are required. If items or any ratio array is missing, the
					// JSONException is logged and the handler never gets a partial map.
					JSONObject items = response.getJSONObject("items");
					
					List<ComponentePortada> lista = mapearListaTipoPortada(items.getJSONArray("4:3"), "4:3");
					mapa.put("4:3", lista);
					
					lista = mapearListaTipoPortada(items.getJSONArray("1:1"), "1:1");
					mapa.put("1:1", lista);
					
					lista = mapearListaTipoPortada(items.getJSONArray("16:9"), "16:9");
					mapa.put("16:9", lista);

					handler.onSuccess(mapa);
				} catch (JSONException e) {					
					Log.e("Error: obtenerPortada. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {
					Log.e("Error: Portada. hilo perdido", e.getMessage());
				}
			}
		});
	}
}
