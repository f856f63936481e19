/*
 * Maps the video feed's JSON into Video objects, fetches video lists and two category lists, and
 * resolves a playable video URL from an XML document. List and category requests go to
 * ParamountHttpClient's base URL with feed=customjson. obtenerURLVideo instead requests a full URL
 * and scans the returned XML with a pull parser. Every result is delivered through
 * MyHandlerClass.onSuccess, and the list requests pass cat back alongside the list.
 */
package com.ralleria.paramountchannel_android.networking;

import android.util.Log;
import android.util.Xml;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralleria.paramountchannel_android.model.Video;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideosClient {

	public static Video mapearVideo(JSONObject json) {
		Video m = new Video();
		try {
			m.setTitle(json.getString("title"));
			m.setLink(json.getString("link"));
			m.setId(json.getInt("id"));
			m.setImage(json.getString("image"));
			m.setCategory(json.getString("category"));
			m.setCategoryFeed(json.getString("categoryFeed"));
			// videourl and umaid are optional; each is read only when its name occurs somewhere in
			// the object's JSON text.
			if (json.toString().contains("videourl"))
				m.setVideourl(json.getString("videourl"));
			if (json.toString().contains("umaid")) {
				String umaidStr = json.getString("umaid");
				// A blank umaid becomes 0, which obtenerURLVideo treats as having no umaid. A
				// non-numeric value throws NumberFormatException, which this catch does not
				// handle; it reaches the response handler's catch, so that whole list is dropped.
				if (umaidStr.trim().equals(""))
					m.setUmaid(0);
				else
					m.setUmaid(Integer.parseInt(umaidStr.trim()));
			}

		} catch (org.json.JSONException e) {
			Log.e("Error: MapearVideo", e.getMessage());
		}

		return m;
	}

	/**
	 * Stops at the first element that is not a JSON object and keeps the videos mapped before it.
	 */
	private static List<Video> mapearListaVideo(JSONArray json) {
		List<Video> lista = new ArrayList<Video>();
		try {
			for (int j = 0; j < json.length(); j++) {
				lista.add(mapearVideo(json.getJSONObject(j)));
			}
		} catch (JSONException e) {
			Log.e("Error: Mapeando array de componente de busqueda", e.getMessage());
		}

		return lista;
	}

	public static void obtenerVideos(final String cat, final MyHandlerClass<List<Video>> handler) {
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("cat", cat);
		rp.put("format", "json");

		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					List<Video> lista = null;
					// A non-array items value gives an empty list. A missing items key is logged,
					// and the handler is not called.
					if (response.get("items") instanceof JSONArray) {
						lista = mapearListaVideo(response.getJSONArray("items"));
					} else {
						lista = new ArrayList<Video>();
					}

					handler.onSuccess(lista, cat);
				} catch (JSONException e) {
					Log.e("Error: obtenerVideos. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {

				}
			}
		});
	}

	public static void obtenerVideosPaginados(final String cat, int start, int limit,
			final MyHandlerClass<List<Video>> handler) {
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("cat", cat);
		rp.put("format", "json");
		rp.put("start", "" + start);
		rp.put("limit", "" + limit);
		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					List<Video> lista = null;
					if (response.get("items") instanceof JSONArray) {
						lista = mapearListaVideo(response.getJSONArray("items"));
					} else {
						lista = new ArrayList<Video>();
					}

					handler.onSuccess(lista, cat);
				} catch (JSONException e) {
					Log.e("Error: obtenerVideos. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Insertion order follows the feed. Each element has its own try, so a bad element is skipped
	 * and the loop goes on. A repeated slug keeps its first position but takes the later name.
	 */
	private static LinkedHashMap<String, String> mapearListaCatsVideo(JSONArray jsonArray) {
		LinkedHashMap<String, String> mapa = new LinkedHashMap<String, String>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObj;
			try {
				jsonObj = (JSONObject) jsonArray.get(i);
				mapa.put(jsonObj.getString("slug"), jsonObj.getString("name"));
			} catch (JSONException e) {
				Log.e("Error: mapear categorias de videos. Al obtener el array de categorias.", e.getMessage());
			} catch (Exception e) {

			}
		}
		return mapa;
	}

	public static void obtenerCategoriasVideos(final MyHandlerClass<List<String>> handler) {
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("videocats", "1");
		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				List<String> categorias = new ArrayList<String>();
				List<String> parametros = new ArrayList<String>();
				// Index 0 is a fixed latest entry whose request value is the videos category. The
				// feed's categories follow, with names and slugs at matching indexes, so two feed
				// categories give three entries per list.
				categorias.add("Últimos");
				parametros.add("videos");
				LinkedHashMap<String, String> dict;
				try {
					dict = mapearListaCatsVideo(response.getJSONArray("items"));
					for (String p : dict.keySet()) {
						parametros.add(p);
						categorias.add(dict.get(p));
					}
					handler.onSuccess(categorias, parametros);
				} catch (JSONException e) {
					Log.e("Error: obtenerVideos. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {

				}
			}

		});
	}

	public static void obtenerCategoriasFotogramasTV(final MyHandlerClass<List<String>> handler) {
		RequestParams rp = new RequestParams();
		rp.put("feed", "customjson");
		rp.put("fotogramastvcats", "1");
		ParamountHttpClient.get(rp, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				List<String> categorias = new ArrayList<String>();
				List<String> parametros = new ArrayList<String>();
				categorias.add("Últimos");
				// Same layout as the video categories, but the fixed first entry maps to
				// fotogramas-tv2.
				parametros.add("fotogramas-tv2");
				LinkedHashMap<String, String> dict;
				try {
					dict = mapearListaCatsVideo(response.getJSONArray("items"));
					for (String p : dict.keySet()) {
						parametros.add(p);
						categorias.add(dict.get(p));
					}
					handler.onSuccess(categorias, parametros);
				} catch (JSONException e) {
					Log.e("Error: obtenerVideos. Al obtener el array de items.", e.getMessage());
				} catch (Exception e) {

				}
			}

		});
	}

	public static void obtenerURLVideo(int umaid, String link, final MyHandlerClass<String> handler) {
		// With a umaid the media generator XML is read ("src" tag), otherwise the link's XML ("file" tag)
		final boolean z = umaid != 0;
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				boolean stop = false;
				String url = "";
				try {

					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(new StringReader(response));
					int eventType = parser.getEventType();

					String tagStop;
					if (z)
						tagStop = "src";
					else
						tagStop = "file";

					// Scans start tags for tagStop. With a umaid, the first src tag ends the scan.
					// Otherwise a file tag ends it only when its attribute values, joined with
					// "&&", contain large immediately followed by video/mp4; for example, values
					// (large, video/mp4) give "large&&video/mp4&&".
					while (eventType != XmlPullParser.END_DOCUMENT && !stop) {
						if (eventType == XmlPullParser.START_TAG) {
							String atribs = "";
							if (parser.getName().equals(tagStop)) {
								if (!z) {
									for (int i = 0; i < parser.getAttributeCount(); i++) {
										atribs += parser.getAttributeValue(i) + "&&";
									}
									if (atribs.contains("large&&video/mp4")) {
										stop = true;
									}

								} else
									stop = true;
							}
						}
						// This advance still runs after stop is set, so the loop ends one event
						// past the matching start tag.
						eventType = parser.next();

					}
					// Only text right after the matched tag becomes the URL. If no tag matched,
					// the tag is followed by anything but text, or the XML fails to parse, the
					// handler receives an empty string.
					if (eventType == XmlPullParser.TEXT) {

						url = parser.getText();

					}

				} catch (XmlPullParserException e) {
					Log.e("Error: obtenerVideos. Al obtener el array de items.", e.getMessage());
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					handler.onSuccess(url);
				} catch (Exception e) {
				}
			}

		};

		// A non-zero umaid discards link and requests the media generator document for that umaid
		// instead.
		if (umaid != 0) {
			link = "http://media.videohost.example/www/xml/media/html5_mediaGen.jhtml?uri=mgid:uma:video:moviefeed.example:"+ umaid + "&device=android";
		}
		// Uses the full-URL get, so a set backend.url replaces this URL's scheme and host.
		ParamountHttpClient.get(link, null, responseHandler);
	}

}
