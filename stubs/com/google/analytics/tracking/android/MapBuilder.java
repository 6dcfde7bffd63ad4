// Stand-in for Google Analytics v3's event builder (see EasyTracker in this folder): it gives the
// event's fields as a Map.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> mParametros = new HashMap<String, String>();

	/**
	 * Plain keys and no hit type; the real builder uses &-prefixed field keys.
	 */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder mb = new MapBuilder();
		mb.mParametros.put("category", category);
		mb.mParametros.put("action", action);
		mb.mParametros.put("label", label);
		if (value != null) {
			mb.mParametros.put("value", String.valueOf(value));
		}
		return mb;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(mParametros);
	}
}
