/*
 * Searches content and fetches single items by id through ParamountHttpClient, always with the
 * customjson feed. Search results map each item to a ComponenteBusqueda holding title, id and
 * type. A lookup by id picks a mapper from another client by the content type string the caller
 * passes, and returns the result together with that type.
 */
package com.ralleria.paramountchannel_android.networking;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralleria.paramountchannel_android.model.ComponenteBusqueda;
import com.ralleria.paramountchannel_android.model.WebviewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusquedaClient {

	static SimpleDateFormat formatStrToDate = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
	
	/**
	 * A missing key stops mapping at that field and still returns the object. For example, a
	 * missing "type" gives a result with title and id set and type unset.
	 */
	private static  ComponenteBusqueda mapearBusqueda(JSONObject json){
		ComponenteBusqueda m = new ComponenteBusqueda();
			try {
					m.setTitle(json.getString("title"));
					m.setId(json.getInt("id"));
					m.setType(json.getString("type"));
			} catch (JSONException e) {
				Log.e("Error: MapearBusqueda", e.getMessage());
			}
		return m;
	}
	
	/**
	 * On a failure the items mapped so far are returned, so items 0 and 1 come back if item 2
	 * cannot be read.
	 */
	private static List<ComponenteBusqueda> mapearListaBusqueda(JSONArray json){
		List<ComponenteBusqueda> lista = new ArrayList<ComponenteBusqueda>();
		try {
			for (int j = 0; j < json.length(); j++) {
				lista.add(mapearBusqueda(json.getJSONObject(j)));
			}
		} catch (JSONException e) {
			Log.e("Error: Mapeando array de componente de busqueda", e.getMessage());
		}
		
		return lista;
	}
	
	
	public static void obtenerBusqueda(String query, final MyHandlerClass<List<ComponenteBusqueda>> handler ){
		RequestParams rp = new RequestParams();
		rp.put("feed","customjson");
		rp.put("search",query);


		ParamountHttpClient.get(rp,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try {
					List<ComponenteBusqueda> lista ;
					// A missing items key throws and skips the handler, while an items value that
					// is not an array yields an empty list.
					if(response.get("items") instanceof JSONArray){
						JSONArray array = response.getJSONArray("items");
						lista =  mapearListaBusqueda(array);
					}else{
						lista = new ArrayList<ComponenteBusqueda>();
					}
					handler.onSuccess(lista);
					
				} catch (JSONException e) {
					Log.e("Error: obtenerPeliculas. Al obtener el array de items.", e.getMessage());
					
				}catch(Exception e){}
			}
		});
	}
	
	/**
	 * Only the first item is mapped. videos and fotogramas-tv both use the video mapper. Any type
	 * not listed becomes a WebviewModel whose type holds the item's category and whose url is set
	 * only when link is a string.
	 */
	public static void buscarContenidoId(int id, final String tipo, final MyHandlerClass<Object> handler ){
		RequestParams rp = new RequestParams();
		rp.put("feed","customjson");
		rp.put("searchid",id+"");


		ParamountHttpClient.get(rp,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Object var = null;
					JSONArray array = response.getJSONArray("items");
					if(array!=null && array.length()>0){
						if(tipo.equals("videos")){
							var = VideosClient.mapearVideo(array.getJSONObject(0));
						}else if(tipo.equals("destacados")){
							var = DestacadosClient.mapearDestacado(array.getJSONObject(0));
						}else if(tipo.equals("fotogramas-tv")){
							var = VideosClient.mapearVideo(array.getJSONObject(0));
						}else if(tipo.equals("nuestro-cine")){
							var = PeliculasClient.mapearPelicula(array.getJSONObject(0));
						}else{
							WebviewModel m = new WebviewModel();
							
								JSONObject obj2 = array.getJSONObject(0); 
								m.setTitle(obj2.getString("title"));
								m.setType(obj2.getString("category"));
								if(obj2.get("link") instanceof String)
									m.setUrl(obj2.getString("link"));
								
								
							var = m;
						}
					}
					
					// The handler gets null when items is empty, with tipo as the extra argument
					// so it can cast the result.
					handler.onSuccess(var, tipo);
					
				} catch (JSONException e) {
					Log.e("Error: obtener contenido por id.", e.getMessage());
					}catch(Exception e){
						e.printStackTrace(); 
					}
			}
		});
	}
}
