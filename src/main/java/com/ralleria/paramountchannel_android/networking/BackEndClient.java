/*
 * Wraps the app's backend calls. Each method packs its arguments as string request parameters,
 * sends them through BackendHttpClient.get under an endpoint name, and reads the JSON reply in a
 * JsonHttpResponseHandler callback. A reply whose "error" field is 1 counts as success, and other
 * values log the reply's message. Device and user ids returned by registration and login are
 * stored in Constancts.BACK_ID_DEVICE and BACK_ID_USER, which later calls read, so
 * registrarDispositivo must succeed before enviarTokenNotificaciones can send a real device id.
 * Results reach callers only through the MyHandlerClass passed in, never as return values.
 */
package com.ralleria.paramountchannel_android.networking;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.model.Menu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackEndClient {

	/**
	 * Always sends type "1" alongside the push id, model and OS. On success the returned device id
	 * is stored in shared state before the handler receives it. On a failed reply the stored id is
	 * reset to BACK_UNSET, so later calls do not reuse an earlier id.
	 */
	public static void registrarDispositivo(String gcm, String model, String so, 
											final MyHandlerClass<Integer> onCheck){
		RequestParams rp = new RequestParams();
		rp.put("gcm", gcm);
		rp.put("model", model);
		rp.put("so", so);
		rp.put("type", "1");
		BackendHttpClient.get("Device.check", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				// MyHandlerClass.onSuccess declares throws Exception, so the handler call must sit
				// inside a try that also catches Exception. Exceptions from the handler end there
				// without being logged.
				try{
					if(response.getInt("error")==1){
						Constancts.BACK_ID_DEVICE = response.getInt("id_device");
						onCheck.onSuccess(Constancts.BACK_ID_DEVICE);
					}else{
						Constancts.BACK_ID_DEVICE = Constancts.BACK_UNSET;
						Log.v("ErrorBackend.Registrar dispositivo", response.getString("message"));
					}
				}catch(JSONException e){
					Log.e("ErrorBackend. Al registrar dispositivo.", e.getMessage());
				}catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * Reads the device id from shared state rather than taking it as an argument. The handler
	 * receives null on success, because the reply carries no value.
	 */
	public static void enviarTokenNotificaciones(String token, 
			final MyHandlerClass<Void> onTokenNotificationSent){
		RequestParams rp = new RequestParams();
		rp.put("id_device", Constancts.BACK_ID_DEVICE+"");
		rp.put("token", token);
		BackendHttpClient.get("Device.setNotificationToken", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if(response.getInt("error")==1){
						onTokenNotificationSent.onSuccess(null);
					}else{
						Log.v("ErrorBackend.Enviar token", response.getString("message"));
					}
				}catch(JSONException e){
					Log.e("ErrorBackend. Enviar token.", e.getMessage());
				}catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * idDevice and typeSocial are sent as decimal strings. surname is sent only when it has
	 * non-blank text, while birthday, genre, mail and urlImagen are sent whenever they are
	 * non-null, even if empty.
	 */
	public static void loginUsuario(int idDevice, String idFbTw, int typeSocial, String genre, String urlImagen,
			String mail, String birthday, String name, String surname, final MyHandlerClass<String> handler){
		RequestParams rp = new RequestParams();
		rp.put("id_device", idDevice+"");
		rp.put("code_user", idFbTw);
		rp.put("type", typeSocial+"");
		rp.put("name", name);
		if(surname!=null && surname.trim().length()>0)
			rp.put("surname", surname);
		if(birthday!=null)
			rp.put("fecha_nac", birthday);
		if(genre!=null)
			rp.put("genre", genre);
		if(mail!=null)
			rp.put("email", mail);
		if(urlImagen!=null)
			rp.put("imagen", urlImagen);
		
		BackendHttpClient.get("Device.setUser", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if(response.getInt("error")==1){
						// The user id is kept in shared state and handed to the handler as a
						// string, so id 42 arrives as "42".
						Constancts.BACK_ID_USER = response.getInt("id_user");
						handler.onSuccess(Constancts.BACK_ID_USER+"");
					}else{
						// -1 marks that no user is logged in, which is the same value logout
						// stores.
						Constancts.BACK_ID_USER = -1;
						Log.v("ErrorBackend.Login usuario", response.getString("message"));
					}
				}catch(JSONException e){
					Log.e("ErrorBackend. Login.", e.getMessage());
				}catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * Fire-and-forget: no handler is called, so there is no catch for handler exceptions. Success
	 * only clears the stored user id to -1.
	 */
	public static void logoutUsuario(int idDevice, int idUser){
		RequestParams rp = new RequestParams();
		rp.put("id_device", idDevice+"");
		rp.put("id_user", idUser+"");
		
		BackendHttpClient.get("Device.unsetUser", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if(response.getInt("error")==1){
						Constancts.BACK_ID_USER = -1;
					}else{
						Log.v("ErrorBackend.Logout usuario", response.getString("message"));
					}
				}catch(JSONException e){
					Log.e("ErrorBackend. Logout.", e.getMessage());
				}
			}
		});
	}
	
	/**
	 * titulo must be non-null because it is trimmed, and a blank title leaves content_name out of
	 * the request. The handler gets true only on success; failures only log.
	 */
	public static void suscribirAContenido(int idUser, int idContent, String titulo, final MyHandlerClass<Boolean> handler){
		RequestParams rp = new RequestParams();
		rp.put("id_user", idUser+"");
		rp.put("id_content", idContent+"");
		if(titulo.trim().length()>0)
			rp.put("content_name", titulo);
		
		BackendHttpClient.get("Content.suscribe", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if(response.getInt("error")==1){
						handler.onSuccess(true);
					}else{
						Log.v("ErrorBackend.Logout usuario", response.getString("message"));
					}
				}catch(JSONException e){
					Log.e("ErrorBackend. Suscripcion.", e.getMessage());
				}catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * Same reply handling as suscribirAContenido, but without a content name.
	 */
	public static void dessuscribirAContenido(int idUser, int idContent, final MyHandlerClass<Boolean> handler){
		RequestParams rp = new RequestParams();
		rp.put("id_user", idUser+"");
		rp.put("id_content", idContent+"");
		
		BackendHttpClient.get("Content.unsuscribe", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if(response.getInt("error")==1){
						handler.onSuccess(true);
					}else{
						Log.v("ErrorBackend.Logout usuario", response.getString("message"));
					}
				}catch(JSONException e){
					Log.e("ErrorBackend. Suscripcion.", e.getMessage());
				}catch(Exception e){
				}
			}
		});
	}

	/**
	 * Unlike the other calls, this one also runs the handler on an error reply, passing two empty
	 * lists.
	 */
	public static void listaAlertas(int idUser, final MyHandlerClass<List<String>> handler){
		RequestParams rp = new RequestParams();
		rp.put("id_user", idUser+"");
		BackendHttpClient.get("Content.listSuscription", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try{
					int e = response.getInt("error");
					List<String> descrip = new ArrayList<String>();
					List<Integer> codigos = new ArrayList<Integer>();
					if(e==1){
						Object var = response.get("content");
						// Any content value that is not an array is treated as no subscriptions.
						if(var instanceof JSONArray){
							JSONArray array = (JSONArray)var;
							// Names and ids are added in step, so index i of both lists describes
							// the same subscription.
							for (int i = 0; i < array.length(); i++) {
								descrip.add(array.getJSONObject(i).getString("name"));
								codigos.add(array.getJSONObject(i).getInt("id_content"));
								
							}
						}
					}else{
						Log.v("ErrorBackend.Lista Suscripciones", response.getString("message"));
					}
					
					// The names arrive as the main value and the ids as the first extra argument.
					handler.onSuccess(descrip, codigos);
					
					
				}catch(JSONException e){
					Log.e("ErrorBackend. Lista Suscripcion.", e.getMessage());
				}catch(Exception e){
				}
			}
		});
	}
	public static void votar(int idUser, int idContent, String titulo, int voto, final MyHandlerClass<Boolean> handler){
		RequestParams rp = new RequestParams();
		rp.put("id_user", idUser+"");
		rp.put("id_content", idContent+"");
		rp.put("vote", voto+"");
		if(titulo.trim().length()>0)
			rp.put("content_name", titulo);
		BackendHttpClient.get("Content.addVote", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if(response.getInt("error")==1){
						handler.onSuccess(true);
					}else{
						Log.v("ErrorBackend.Votar", response.getString("message"));
					}
				}catch(JSONException e){
					Log.e("ErrorBackend. Votar.", e.getMessage());
				}catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * The average arrives as a string in "note" and is parsed to a double, so "3.5" gives 3.5,
	 * with the vote count "num" as the extra argument. An error reply still calls the handler,
	 * with 0.0 and 0.
	 */
	public static void obtenerMedia(int idContent, final MyHandlerClass<Double> handler){
		RequestParams rp = new RequestParams();
		rp.put("id_content", idContent+"");
		BackendHttpClient.get("Content.getAvgNote", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try{
					int e = response.getInt("error");
					if(e==1){
						handler.onSuccess(Double.parseDouble(response.getString("note")), response.getInt("num"));
					}else{
						handler.onSuccess(0.0d, 0);
						Log.v("ErrorBackend.Media", response.getString("message"));
					}
				}catch(JSONException e){
					Log.e("ErrorBackend. Media.", e.getMessage());
				}catch(Exception e){
				}
			}
		});
	}

	/**
	 * The handler receives this user's note for the content as a double, with the subscription
	 * flag as the extra argument. Failures only log.
	 */
	public static void obtenerDatosUsuarioParaContenido(int idUser, 
			int idContent, final MyHandlerClass<Double> handler){
		RequestParams rp = new RequestParams();
		rp.put("id_content", idContent+"");
		rp.put("id_user", idUser+"");
		BackendHttpClient.get("Content.getDataContentByUser", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try{
					int e = response.getInt("error");
					if(e==1){
						handler.onSuccess(Double.parseDouble(response.getString("note")), response.getBoolean("is_suscription"));
					}else{
						Log.v("ErrorBackend.Datos usuario-contenido", response.getString("message"));
					}
				}catch(JSONException e){
					Log.e("ErrorBackend. Datos usuario-contenido.", e.getMessage());
				}catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * The menu reply is a top-level JSON array, which is why the JSONArray overload of onSuccess
	 * is used. A missing category, title, type or url key aborts the whole list and skips the
	 * handler.
	 */
	public static void obtenerMenu(final MyHandlerClass<List<Menu>> handler){
		RequestParams rp = new RequestParams();
		BackendHttpClient.get("Menu.get", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONArray response) {
				try{
					List<Menu> lista = new ArrayList<Menu>();
					for(int i=0;i<response.length();i++){
						Menu m = new Menu();
						JSONObject obj = response.getJSONObject(i);
						m.setCategory(obj.getString("category"));
						m.setTitle(obj.getString("title"));
						m.setType(obj.getString("type"));
						// url is set only when it is a string, so a JSON null or a number leaves
						// the Menu's url null.
						if(obj.get("url") instanceof String)
							m.setUrl(obj.getString("url"));
						
						lista.add(m);
					}
					
					handler.onSuccess(lista);
				}catch(JSONException e){
					Log.e("ErrorBackend. Get menu.", e.getMessage());
				}catch(Exception e){
				}
			}
			
		});
	}
	
	/**
	 * Only logs the reply; there is no handler and no check of the error field.
	 */
	public static void comentar(int idUser){
		RequestParams rp = new RequestParams();
		rp.put("id_user", idUser+"");
		BackendHttpClient.get("Device.setComment", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				Log.v("Comentario registrado", response.toString());
			}
			
		});
	}
	
	/**
	 * Like comentar, only logs the reply.
	 */
	public static void compartirApp(int idUser){
		RequestParams rp = new RequestParams();
		rp.put("id_user", idUser+"");
		BackendHttpClient.get("Device.sharedApp", rp, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				Log.v("Aplicacion compartida", response.toString());
			}
		});
		
	
	}
	
}
