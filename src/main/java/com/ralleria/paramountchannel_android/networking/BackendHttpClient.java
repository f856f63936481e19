/*
 * Sends GET requests through one shared asynchronous client, first adding two parameters to the
 * caller's params: the Unix time in seconds and an MD5 hex hash of that time, a fixed string and
 * the current English month name. The caller's relative path is joined to a base URL under
 * "/app/".
 */
package com.ralleria.paramountchannel_android.networking;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class BackendHttpClient {

	  /**
	   * The constructor sets the HTTP port to 80 and the HTTPS port to 443.
	   */
	  private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
	 
	  public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		  // With null params no request is sent and the handler is never called.
		  if(params != null){
			  addSecurityParams(params);
			  Log.v("URLBACK", getAbsoluteUrl(url)+"?"+params.toString());
			  client.get(getAbsoluteUrl(url), params, responseHandler);
		  }
	  }

	
	  private static void addSecurityParams(RequestParams params) {
			if (params==null) {
				params = new RequestParams();
			}
	
			Date d = new Date();
			Calendar c = new GregorianCalendar();
			c.setTime(d);
			
			SimpleDateFormat formater = new SimpleDateFormat("MMMM", Locale.ENGLISH);
			String month = formater.format(new Date());
			
			// For example, 1700000000123 ms becomes "1700000000"; the same seconds string begins
			// the hashed text below.
			params.add("time", String.valueOf(c.getTimeInMillis() / 1000));
			Log.d("digest", String.valueOf(c.getTimeInMillis() / 1000)+month);
			params.add("hash", md5(String.valueOf(c.getTimeInMillis() / 1000) + "YOUR_HASH_SALT" + month));
		}
	  /**
		 * Devuelve url de back
		 */
		private static String getAbsoluteUrl(String relativeUrl) {
			// Uses the "backend.url" system property if set, otherwise the default; "videos"
			// becomes "<base>/app/videos".
			return System.getProperty("backend.url", "https://app.backend.example") + "/app/"+relativeUrl;
		}
		
		private final static String md5(final String s) {
			try {
				// Create MD5 Hash
				MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
				digest.update(s.getBytes());
				byte messageDigest[] = digest.digest();

				// Create Hex String
				StringBuffer hexString = new StringBuffer();
				for (int i = 0; i < messageDigest.length; i++) {
					// Masking with 0xFF turns signed bytes into 0 to 255; 0x0A gives "a", which is
					// padded to "0a", so a digest yields 32 hex characters.
					String h = Integer.toHexString(0xFF & messageDigest[i]);
					while (h.length() < 2)
						h = "0" + h;
					hexString.append(h);
				}
				
				
				
				return hexString.toString();
			} catch (NoSuchAlgorithmException ex) {
				ex.printStackTrace();
			}
			// Reached only if MD5 is unavailable, leaving the hash parameter empty.
			return "";
		}
}
