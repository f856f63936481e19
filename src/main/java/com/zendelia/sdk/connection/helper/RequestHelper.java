package com.zendelia.sdk.connection.helper;

import com.zendelia.sdk.util.Util;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class helps constructing the response URL.
 */
public class RequestHelper {
	
	private static final String EQUAL = "=";
	private static final String PARAMETER_SEPARATOR = "&";
	private static final String URL_SEPARATOR = "/";
	
	/**
	 *  Construct the request string with parameters. It takes in account
	 *  the YocSdk conventions (using encoded URLs).
	 *  
	 * @param params
	 *  		The parameters to append in the method call.
	 * @param serverURL
	 * 			The server URL to call the request on.
	 * @return
	 * 		The constructed request string. 
	 */
	public String constructGetRequestString(Map<String, String> params, String serverURL) {
		StringBuilder result = new StringBuilder();

		result.append(serverURL);

		// Null and empty maps return serverURL unchanged, with no separator added.
		if (params != null && ! params.isEmpty()) {
			// The parameter list is opened with "&", not "?", so serverURL must already hold the
			// query start.
			result.append(PARAMETER_SEPARATOR); 

			Iterator<String> iter = params.keySet().iterator();
			int cnt = 0;

			while (iter.hasNext()) {
				String currentKey = iter.next();
				String currentValue = params.get(currentKey);

				result.append(currentKey);
				result.append(EQUAL);

				// A null value still writes "key=" with nothing after it.
				if (currentValue != null)
					result.append(Util.encodeUrl(currentValue)); // YocSdk style, always encode the url.

				// cnt counts every key, so the last pair gets no trailing separator; two keys give
				// "url&a=1&b=2".
				if (cnt != params.size() - 1)
					result.append(PARAMETER_SEPARATOR); 

				cnt++;
			}
		}

		return result.toString();
	}
	
	/**
	 * Gets the request object containing the parameters to send to the server.
	 * 
	 * @param jObject
	 * 			The jObject from which to extract the request object
	 * @return
	 * 		The request object, or null if the jObject has no keys
	 * @throws JSONException
	 * 		Thrown if there was an error parsing the jObject
	 */
	private JSONObject getRequestParams(JSONObject jObject) throws JSONException {
		if (jObject == null) {
			throw new IllegalArgumentException("Parameter jObject must not be empty");
		}
		
		JSONObject requestObject = null;
		Iterator<String> iter = jObject.keys();
		
		// Only the first key of jObject is read, and its value must hold provider.request; a
		// missing level throws JSONException.
		if (iter.hasNext()) {
			String yocKey = iter.next();
			requestObject = jObject.getJSONObject(yocKey).getJSONObject("provider").getJSONObject("request");
		}
		
		return requestObject;
	}
	
	/**
	 * Gets the request type of the inner jObject.
	 * 
	 * @param jObject
	 * 			The jObject from which to extract the information
	 * @return
	 * 			The response type, or null if there is no request object
	 * @throws JSONException
	 * 			If there is an error decoding the jObject
	 */
	public String getRequestType(JSONObject jObject) throws JSONException {
		if (jObject == null) {
			throw new IllegalArgumentException("Parameter jObject must not be null.");
		}
		
		JSONObject requestObject = getRequestParams(jObject);
		return requestObject != null ? requestObject.getString("response_type") : null;
	}

	/**
	 * Creates the request string, ready to be sent, from the given
	 * jObject
	 * @param jObject
	 * 			The jObject from which to create the request string, must be not null
	 * @return
	 * 			The request string, ready to be used.
	 * @throws JSONException
	 * 			Thrown if there is an error decoding the jObject.
	 */
	public String createRequestFromJSONObject(JSONObject jObject) throws JSONException {
		JSONObject requestObject;
		
		StringBuilder builder = new StringBuilder();
		String serverUrl;
		Iterator<String> paramKeys;
		
		if (jObject == null) {
			throw new IllegalArgumentException("Parameter jObject must not be null");
		}
		
		requestObject = getRequestParams(jObject);
		
		if (requestObject != null) {
			serverUrl = requestObject.getString("url");

			// With no "parameter" object, or an empty one, the URL is returned unchanged with no
			// "?".
			if (! requestObject.has("parameter")) {
				return builder.append(serverUrl).toString();
			}
			
			JSONObject paramsObject = requestObject.getJSONObject("parameter");
			paramKeys = paramsObject.keys();
			
			if (paramsObject.length() <= 0) {
				return builder.append(serverUrl).toString();
			}
			
			// The query opens as "url?&", since the separator follows the "?" directly.
			builder.append(serverUrl + "?");
			builder.append(PARAMETER_SEPARATOR);
			
			int counter = 0;
			while (paramKeys.hasNext()) {
				String current = paramKeys.next();
				// Values are appended as given, without URL encoding.
				String paramValue = paramsObject.getString(current);
				// The parameter "m" is skipped.
				if (current.equals("m")) {
					continue;
				} else {
					builder.append(current);
					builder.append(EQUAL);
					builder.append(paramValue);
				}

				if (counter != paramsObject.length() - 1) {
					builder.append(PARAMETER_SEPARATOR);
				}

				counter++;
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Returns serverURL as a string with nothing appended; null gives "null".
	 */
	public String constructGetRequestStringAndReturn(String serverURL) {
		StringBuilder builder = new StringBuilder();
		builder.append(serverURL);
		
		return builder.toString();
	}
}
