package com.zendelia.sdk.connection.helper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the parameter maps of requests to the ad server.
 */
public class RequestCreator {

	/**
	 * Puts the given keys and values into a map, in order.
	 *
	 * @param keysAndValues
	 * 			key, value, key, value, ...
	 * @return
	 * 			the map of the pairs
	 */
	public Map<String, String> createAppropriateMapRequest(String... keysAndValues) {
		// An odd count would leave the last key without a value and read past the array, so it is
		// refused before any pair is stored. Four arguments give two entries.
		if (keysAndValues.length % 2 != 0) {
			throw new IllegalArgumentException("Every key needs a value.");
		}
		// LinkedHashMap keeps the pairs in argument order. A repeated key keeps its first place
		// but takes the later value.
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			result.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return result;
	}
}
