package com.zendelia.sdk.parse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple wrapper around {@link JSONObject}
 */
public class JSONParser {

    /**
     * The response object holding the parsed json response data
     */
    private JSONObject _dataObject;

    /**
     * Kept so that parseResponse can be called again; each call builds a new JSONObject from this
     * same string.
     */
    private final String _jsonString;

    /**
     * Constructs a new JSONParser
     * @param jsonStr Quoted JSON String
     */
    public JSONParser(final String jsonStr) {
        _jsonString = jsonStr;
    }

    /**
     * Parses the JSON string given at construction.
     *
     * @return the parsed object
     * @throws JSONException if the string is not a valid JSON object
     */
    public JSONObject parseResponse()
            throws JSONException {

        // Replaces any object from an earlier call, so the field always holds the latest parse.
        _dataObject = new JSONObject(_jsonString);
        return _dataObject;
    }
}
