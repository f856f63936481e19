/*
 * Turns the movie feed's JSON into Pelicula objects and fetches movie listings, the TV schedule,
 * categories and related titles. Each request method builds RequestParams with feed=customjson
 * plus its own selector and sends them to ParamountHttpClient's base URL. A
 * JsonHttpResponseHandler's onSuccess(JSONObject) reads the items key, mapearListaPeliculas maps
 * it, and mapearPelicula handles each element. Results reach the caller only through
 * MyHandlerClass.onSuccess; when the response handler hits an exception, it is logged or swallowed
 * and the handler is not called.
 */
package com.ralleria.paramountchannel_android.networking;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralleria.paramountchannel_android.model.Pelicula;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeliculasClient {
	/**
	 * Shared parser for pubDate: two-digit day, English month abbreviation, four-digit year and
	 * 24-hour time.
	 */
	static SimpleDateFormat formatStrToDate = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);

	/**
	 * Fields are read in a fixed order under one try. The first missing key, wrong-typed value or
	 * unparseable pubDate logs an error and leaves every later field unset. The partly filled
	 * Pelicula is still returned, never null.
	 */
	public static Pelicula mapearPelicula(JSONObject json) {
		Pelicula m = new Pelicula();
		try {
			m.setTitle(json.getString("title"));
			String pubDateStr = json.getString("pubDate");
			// An empty pubDate is skipped and the date stays unset, instead of reaching the
			// parser, which would throw and abort the remaining fields.
			if (pubDateStr != null && !pubDateStr.equals(""))
				m.setPubDate(formatStrToDate.parse(pubDateStr));
			m.setImage(json.getString("image"));
			m.setCategory(json.getString("category"));
			m.setDuration(json.getString("Duration"));
			m.setGuid(json.getInt("guid"));
			m.setDirector(json.getString("Director"));
			m.setDescription(json.getString("description"));
			m.setMusic(json.getString("Music"));
			m.setNationality(json.getString("Nationality"));
			m.setProductionCompany(json.getString("Production_Company"));
			m.setProducer(json.getString("Producer"));
			m.setScript(json.getString("Script"));
			m.setCasting(json.getString("Casting"));
			m.setCinematographer(json.getString("Cinematographer"));
			m.setYear(json.getString("Year"));
			m.setFechaEmision(json.getString("fecha"));
			m.setTituloOriginal(json.getString("Titulo_Original"));
			m.setParentalRanting(json.getString("Parental_Rating"));
			m.setLink(json.getString("link"));
			m.setId(json.getInt("id"));
			m.setCategoryFeed(json.getString("categoryFeed"));
			m.setTags(json.getString("tags"));
			m.setCover(json.getString("Cover"));
			m.setHashTag(json.getString("hashtag"));
			m.setnVotes(json.getInt("n_votes"));
			m.setAverage(json.getDouble("average_rating"));
		} catch (org.json.JSONException e) {
			Log.e("Error: MapearPelicula", e.getMessage());
		} catch (ParseException e) {
			Log.e("Error: Formato fecha al Mapear pelicula", e.getMessage());
		}

		return m;
	}

	/**
	 * A null array gives an empty list. If element j is not a JSON object, the loop stops and the
	 * list keeps the j movies mapped before it. mapearPelicula itself never throws, so malformed
	 * entries still add a Pelicula.
	 */
	public static List<Pelicula> mapearListaPeliculas(JSONArray json) {
		List<Pelicula> lista = new ArrayList<Pelicula>();

		if (json != null)
			try {
				for (int j = 0; j < json.length(); j++) {
					lista.add(mapearPelicula(json.getJSONObject(j)));
				}
			} catch (JSONException e) {
				Log.e("Error: Mapeando array de peliculas", e.getMessage());
			}

		return lista;
	}

	public static void obtenerProgramacionPeliculas(Date fecha,final MyHandlerClass<List<Pelicula>> handler) {
		// The schedule day is sent as yyyy-MM-dd in the tvguide parameter, so only the date part
		// of fecha matters.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("tvguide", format.format(fecha));
		Log.v("Llamada feed", "http://www.moviefeed.example//"+rp.toString());
		// The overrides below only log a numeric marker and defer to the superclass.
		// onSuccess(JSONObject) is the only one that maps data and calls the handler.
		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody,
					Throwable e) {
				Log.v("PROGTVFEED", "1");
				super.onFailure(statusCode, headers, responseBody, e);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray errorResponse) {
				Log.v("PROGTVFEED", "2");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Log.v("PROGTVFEED", "3");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONArray errorResponse) {
				Log.v("PROGTVFEED", "4");
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				Log.v("PROGTVFEED", "5");
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onFailure(Throwable e, JSONArray errorResponse) {
				Log.v("PROGTVFEED", "6");
				super.onFailure(e, errorResponse);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				Log.v("PROGTVFEED", "7");
				super.onFailure(e, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				Log.v("PROGTVFEED", "8");
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.v("PROGTVFEED", "9");
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				Log.v("PROGTVFEED", "10");
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onSuccess(int statusCode, JSONArray response) {
				Log.v("PROGTVFEED", "11");
				super.onSuccess(statusCode, response);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.v("PROGTVFEED", "12");
				super.onSuccess(statusCode, response);
			}

			@Override
			public void onSuccess(JSONArray response) {
				Log.v("PROGTVFEED", "13");
				super.onSuccess(response);
			}

			@Override
			protected Object parseResponse(String responseBody)
					throws JSONException {
				Log.v("PROGTVFEED", "14");
				return super.parseResponse(responseBody);
			}

			@Override
			public void onSuccess(JSONObject response) {
				Log.v("PROGTVFEED", "15");
				try {
					List<Pelicula> lista = null;
					// A non-array items value gives the handler an empty list. A missing items key
					// throws JSONException, which is logged, and the handler is not called.
					if (response.get("items") instanceof JSONArray) {
						lista = mapearListaPeliculas(response.getJSONArray("items"));
					} else {
						lista = new ArrayList<Pelicula>();
					}

					handler.onSuccess(lista);
				} catch (JSONException e) {
					Log.e("Error: obtenerPeliculas. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {

				}
			}
		});
	}

	

	/**
	 * Unlike the paginated and related variants, items must be an array here; otherwise the
	 * JSONException is logged and the handler is not called.
	 */
	public static void obtenerPeliculasNuestroCine(String categoria,final MyHandlerClass<List<Pelicula>> handler) {
		
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("cat", categoria);
		rp.put("format", "json");
		
		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {

			

			@Override
			public void onSuccess(JSONObject response) {
				try {
					List<Pelicula> lista = mapearListaPeliculas(response.getJSONArray("items"));

					handler.onSuccess(lista);
				} catch (JSONException e) {
					Log.e("Error: obtenerPeliculas. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {

				}
			}

			
		});
	}
	/**
	 * start and limit are sent as decimal strings, so start 20 and limit 10 become "20" and "10".
	 * A non-array items value yields an empty list.
	 */
	public static void obtenerPeliculasNuestroCinePaginadas(String categoria,
			int start, int limit,
			final MyHandlerClass<List<Pelicula>> handler) {
		
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("cat", categoria);
		rp.put("format", "json");
		rp.put("start", ""+start);
        rp.put("limit", ""+limit);
		
		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {

			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Object var =  response.get("items");
					if (var instanceof JSONArray){						
						List<Pelicula> lista = mapearListaPeliculas(response.getJSONArray("items"));
	
						handler.onSuccess(lista);
					} else {
						handler.onSuccess(new ArrayList<Pelicula>());
					}
					
				} catch (JSONException e) {
					Log.e("Error: obtenerPeliculas. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {
				}
			}

			
		});
	}

	/**
	 * Builds two parallel lists for the handler: display names from each item's category and
	 * request values from its categoryFeed. Both lists start with a fixed all-genres entry mapped
	 * to nuestro-cine. Three items give four entries in each list, with index i+1 coming from item
	 * i, and duplicates are kept. Any item lacking either key aborts the whole result.
	 */
	public static void obtenerListadoCategorias(final MyHandlerClass<List<String>> handler) {
		
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("cat", "nuestro-cine");
		rp.put("format", "json");
		
		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {

			
			@Override
			public void onSuccess(JSONObject response) {
				List<String> categorias = new ArrayList<String>();
				List<String> parametros = new ArrayList<String>();
				try {
					JSONArray arr = response.getJSONArray("items");
					categorias.add("Todos los géneros");
					parametros.add("nuestro-cine");
					String categoria;
					for (int i = 0; i < arr.length(); i++) {
						categoria = arr.getJSONObject(i).getString("category");
						categorias.add(categoria);
						categoria = arr.getJSONObject(i).getString("categoryFeed");
						parametros.add(categoria);
					}

					handler.onSuccess(categorias, parametros);
				} catch (JSONException e) {					
					Log.e("Error: obtenerPeliculas. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {

				}
			}

			
		});
	}
	
	/**
	 * Asks for titles related to idPelicula, sent as its decimal string. A non-array items value
	 * gives the handler an empty list.
	 */
	public static void obtenerPeliculasRelacionadas(int idPelicula,final MyHandlerClass<List<Pelicula>> handler) {
		
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("related", ""+idPelicula);
				
		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {

			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					if (response.get("items") instanceof JSONArray){
						List<Pelicula> lista = mapearListaPeliculas(response.getJSONArray("items"));

						handler.onSuccess(lista);
					} else
						handler.onSuccess(new ArrayList<Pelicula>());
					
				} catch (JSONException e) {					
					Log.e("Error: obtenerPeliculas. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {

				}
			}

			
		});
	}
}
