/*
 * Requests an ad in two stages and turns the reply into a callback on an
 * InternalActionTrackerImpl. constructConnectionAndHit sends a GET for the tag URL and hands the
 * reply to YocTagResponseHandler. An HTML reply goes straight to handleHTMLResponse. A JSON reply
 * goes to parseJSONAndConstructConnection, which either reports the error it carries or sends a
 * second GET whose reply AdResponseHandler passes to handleHTMLResponse. Every outcome ends in
 * onAdResponseReceived or onAdLoadingFailed, and the fatal flag passed with a failure tells the
 * tracker whether further tags may be requested.
 */
package com.zendelia.sdk.connection;

import android.os.Handler;
import android.os.Message;

import com.zendelia.sdk.InternalActionTrackerImpl;
import com.zendelia.sdk.connection.helper.RequestHelper;
import com.zendelia.sdk.parse.JSONParser;
import com.zendelia.sdk.util.Util;
import com.zendelia.sdk.view.category.ActionTracker;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseNetworkManager {
    private static final String CONTENTTYPE_HTML = "text/html";
    /**
     * Compared with the request type from RequestHelper; only this value makes handleHTMLResponse
     * wrap the reply in a full page.
     */
    private static final String AD_RESPONSE_TYPE_FRAGMENT = "fragment";

    /**
     * This method is called, if adView gets new request
     * it send this request to server
     *
     */

    public void constructConnectionAndHit(String uniqueId, String Action, Map<String, String> requestparam, InternalActionTrackerImpl AdStatusCallback, String classString, String urlString){

        //handles messages from server
        Handler handler = new YocTagResponseHandler(this, AdStatusCallback, classString, Action);

        //new ConnectionClient with response Handler
        HttpConnection connection = new HttpConnection(handler);

        // args == url parameters
        String reqUrl = new RequestHelper().constructGetRequestString(requestparam, urlString);

        // The request-started notification below is sent after the GET has been issued, not before
        // it.
        connection.get(reqUrl);

        //is called afterwards
        notifyActivityAboutAdRequestStart(AdStatusCallback);
    }

/**
 * Checks if response message has error object, then return error mess
 *
 */
    private String isErrorReturned(JSONObject jObject) throws JSONException{
        // Only the first key of the object is examined; any later entries are ignored.
        String errorMessage;
        // This is checked here because a null would otherwise fail later on jObject.keys().
        if(jObject == null) throw new IllegalArgumentException("Parameter jObject must not be null");
        Iterator<String> iter = jObject.keys();
        if (iter.hasNext()){
            String yocKey = iter.next();
            // getJSONObject throws a JSONException if the first value is not an object, and
            // parseJSONAndConstructConnection passes that on to its caller.
            JSONObject tempObject = jObject.getJSONObject(yocKey);
            Boolean isError = tempObject.has("error_message");
            if(isError){
                errorMessage = tempObject.getString("error_message");
            }
            else{
                // A null result means success, so the caller goes on to build the second request.
                // For example, {"t":{"w":1}} yields null, while {"t":{"error_message":"m"}} yields
                // "m".
                errorMessage = null;
            }
        }
        else
        {
            // An object with no keys at all is treated as a failure rather than a success.
            errorMessage = "Unknown error";
        }
        return errorMessage;
    }

    /**
     * Evaluates if the error is fatal (no new tags should be requested after that)
     */
    private boolean isErrorFatal(JSONObject errorObj) throws JSONException {
        boolean isFatal = false;

        // A null object is not fatal, and no exception is thrown.
        if( errorObj != null ) {
            Iterator<String> iter = errorObj.keys();
            if (iter.hasNext()){
                String yocKey = iter.next();
                JSONObject tempObject = errorObj.getJSONObject(yocKey);
                if(tempObject.has("error_code")) {
                    String errorCode = tempObject.getString("error_code");
                    // Only these two codes are fatal, and they are compared as strings. For
                    // example, {"t":{"error_code":"-400"}} gives true, while a numeric -400 read
                    // through getString gives "-400" and is also fatal.
                    if( errorCode.equals("-100") || errorCode.equals("-400") ) {
                        isFatal = true;
                    }
                }
            }
        }

        return isFatal;
    }

    
    /**
     *
     * This method is called upon the action code
     * and returns correct type of ad, defined by Json.
     */

    protected void parseJSONAndConstructConnection( String jsonString, InternalActionTrackerImpl adStatusCallback, String classString ) throws JSONException {

        //create string with new request according to Json
        RequestHelper reqhelper = new RequestHelper();
        
        // The same parsed object is used for the error check, the fatal check and the building of
        // the request.
        JSONObject jObject = new JSONParser(jsonString).parseResponse();

        String errorMessage = isErrorReturned(jObject);
        // returns error message if there is an error-object on JSON-Response
        if (errorMessage!=null){
            // The fatal check runs only when an error message was found, so the cost of a second
            // scan is paid only on failure.
            notifyActivityAboutAdLoadingFailure(errorMessage, classString, adStatusCallback, isErrorFatal(jObject));
        }
        else
        {
            // The request URL and its type both come from the same JSON. The type travels with the
            // handler so that handleHTMLResponse knows later whether the reply is a fragment.
            String requeststring = reqhelper.createRequestFromJSONObject(jObject);
            String requestType = reqhelper.getRequestType(jObject);
            Handler handler = new AdResponseHandler(this, classString, adStatusCallback, requestType);

            //new ConnectionClient with response handler
            HttpConnection connection = new HttpConnection(handler);
            connection.get( requeststring );
        }
    }

    /**
     * The whole argument goes inside one script element, so a fragment must be JavaScript, not
     * markup.
     */
    private String surroundResponseWithHtmlTags(String response){
        return "<html><head></head><body style='margin:0;padding:0;overflow:hidden;background:transparent;'>" +
                    "<script type='text/javascript'>" + response + "</script>" +
               "</body></html>";
    }

    /**
     * Loads the html response into the webView
     *
     * @param responseHtml Server response html code
     */
    protected void handleHTMLResponse(String responseHtml, String classString, InternalActionTrackerImpl adStatusCallback, String responseType) {
        // The checks run in order: null, empty, JSON, GIF header. Only text that passes all four
        // is delivered, and every one of these failures is non-fatal.
        if (responseHtml == null) {
            adStatusCallback.onAdLoadingFailed(null, "received null response from ad server", false);
        } else if (responseHtml.length() <= 0) {
            adStatusCallback.onAdLoadingFailed(null, "received empty response from ad server", false);
        } else {
            try {
                // Check whether we received JSON instead of HTML
                new JSONObject(responseHtml);
                adStatusCallback.onAdLoadingFailed(null, "received JSON object, expecting template code: " + responseHtml, false);
            } catch (JSONException je) {
                // Check whether received data is binary
                if (responseHtml.startsWith("GIF89a")) {
                    adStatusCallback.onAdLoadingFailed(null, "received binary data, expecting template code: " + responseHtml, false);
                } else {
                    // fragments are wrapped into a full html page, otherwise the mraid script is put into the head
                    String mraidJavaScript = Util.loadMraidJs();
                    // Both branches pass the prepared page first and the untouched server reply
                    // second.
                    if(responseType != null && responseType.equals(AD_RESPONSE_TYPE_FRAGMENT)) {
                            adStatusCallback.onAdResponseReceived(surroundResponseWithHtmlTags(mraidJavaScript + "/** insert MRAID init script calls here */" + responseHtml), responseHtml);
                    } else {
                            // Only a literal lowercase "<head>" matches, and String.replace
                            // injects the script at every occurrence. A page without that exact
                            // tag is delivered without the MRAID script.
                            adStatusCallback.onAdResponseReceived(responseHtml.replace("<head>", "<head><script type=\"text/javascript\">" + mraidJavaScript + "/** insert MRAID init script calls here */</script>"), responseHtml);
                    }
                }
            }
        }
    }
    /**
     * Is called, if an error occurs
     *
     * @param responseHtml error message
     */
    protected void notifyActivityAboutAdLoadingFailure(String responseHtml, String classString, ActionTracker adStatusCallback, boolean isFatal) {
        adStatusCallback.onAdLoadingFailed(null, responseHtml, isFatal);
    }

    /**
     * Forwarder to notify the activity that an adRequestevent has occured.
     */
    private void notifyActivityAboutAdRequestStart(ActionTracker adStatusCallback){
        adStatusCallback.onAdRequestStarted(null);
    }

    /*
     * Main Yoc Request building method.
     */
    public static String buildYOCTagRequestURL(String yocTagHash){
        // The hash is placed between a fixed path and ".html", and the string ends with "?", so
        // anything appended to it reads as the query string.
        return "https://tag.adserver.example/api/ads/"+yocTagHash+".html?";
    }


    /**
     * Handles incoming server messages for AD Requests
     */

    private static final class AdResponseHandler extends Handler {
        private final BaseNetworkManager _networkMgr;
        private final InternalActionTrackerImpl _actionTracker;
        private final String _classString;
        private final String _requestType;

        private AdResponseHandler(BaseNetworkManager networkMgr, String classString, InternalActionTrackerImpl actionTracker, String requestType) {
            _networkMgr = networkMgr;
            _classString = classString;
            _actionTracker = actionTracker;
            _requestType = requestType;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries an Exception in obj, and what 2 carries the response body.
            switch (msg.what) {
                // connection exception
                case 1:
                    Exception ex = (Exception) msg.obj;
                    // A connection exception is never fatal, so another request may still follow.
                    _networkMgr.notifyActivityAboutAdLoadingFailure(ex.getMessage(), _classString, _actionTracker, false);
                    break;

                // response returned
                case 2:
                    String smartResponse = msg.obj.toString();
                    _networkMgr.handleHTMLResponse(smartResponse,_classString, _actionTracker, _requestType);
            }
        }
    }
    
    /**
     * Handles incoming server messages for YOC Tag Requests
     */

    private static final class YocTagResponseHandler extends Handler {
        private final BaseNetworkManager _networkMgr;
        private final InternalActionTrackerImpl _actionTracker;
        private final String _classString;
        private final String _startingMessage;

        private YocTagResponseHandler(BaseNetworkManager networkMgr, InternalActionTrackerImpl actionTracker, String classString, String startingMessage) {
            _networkMgr = networkMgr;
            _actionTracker = actionTracker;
            _classString = classString;
            _startingMessage = startingMessage;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // connection exception
                case 1:
                    Exception ex = (Exception) msg.obj;
                    _networkMgr.notifyActivityAboutAdLoadingFailure(ex.getMessage(), _classString, _actionTracker, false);
                    break;

                // response returned
                case 2:
                    // These defaults stay in place when the bundle lacks the keys, and getInt
                    // falls back to -1.
                    String responseContentType = "";
                    int responseStatusCode = -1;
                    if(msg.getData() != null){
                        responseContentType = msg.getData().getString("contenttype_key");
                        responseStatusCode = msg.getData().getInt("statuscode_key", -1);
                    }
                    switch (responseStatusCode){

                        case 200:
                            // The contentType "text/html" is used to identify if smartads or fallback banners are to be loaded
                            // otherwise the response is parsed as JSON
                            if ((responseContentType != null) && responseContentType.contains(CONTENTTYPE_HTML)) {
                                    String smartTagResponseBody = msg.obj.toString();
                                    _networkMgr.handleHTMLResponse(smartTagResponseBody, _classString, _actionTracker, null);
                            } else {
                                try {
                                    _networkMgr.parseJSONAndConstructConnection(msg.obj.toString(), _actionTracker, _classString);
                                }
                                catch (JSONException e) {
                                    // Malformed JSON, or JSON of an unexpected shape, is reported
                                    // as a non-fatal failure.
                                    _networkMgr.notifyActivityAboutAdLoadingFailure(e.getMessage(), _classString, _actionTracker, false);
                                }
                            }
                            break;

                        case 204:
                            // This status and 502, 404 and 403 below are reported as fatal, while
                            // 500, 503 and 504 are reported as non-fatal.
                            _actionTracker.onAdLoadingFailed(null, "There is currently no ad available.", true);
                            break;

                        case 502:
                            // Bad Gateway
                            _actionTracker.onAdLoadingFailed(null, "Invalid response received from content server.", true);
                            break;

                        case 404:
                            _actionTracker.onAdLoadingFailed(null, "The requested ad space could not be found.", true);
                            break;

                        case 403:
                            // Forbidden
                            _actionTracker.onAdLoadingFailed(null, "Erroneous request: " + msg.obj, true);
                            break;

                        case 500:
                            // Internal Server Error
                            _actionTracker.onAdLoadingFailed(null, "An internal server error occurred.", false);
                            break;

                        case 503:
                            // Service Unavailable
                            _actionTracker.onAdLoadingFailed(null, "The service is currently unavailable.", false);
                            break;

                        case 504:
                            // Gateway Timeout
                            _actionTracker.onAdLoadingFailed(null, "The request to the content server timed out.", false);
                            break;

                        // Any other status, including the -1 used when no status was stored, falls
                        // through without calling the tracker.
                        default:
                            break;
                    }
            }
        }
    }
}
