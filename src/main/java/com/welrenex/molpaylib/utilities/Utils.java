package com.welrenex.molpaylib.utilities;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the payment library: resources looked up by name in the host app, and the gateway's JSON
 * replies turned into maps.
 */
public class Utils {

	public enum ResourceType {
		layout, id, drawable, anim, array
	}

	/**
	 * Created on first use. Utils holds no other state.
	 */
	private static Utils instance;

	public static Utils getInstance() {
		if (instance == null)
			instance = new Utils();
		return instance;
	}

	// the id of the named resource in the host app's package, 0 when it has none
	public int getResource(Context context, String name, ResourceType type) {
		// Looked up by name, so the library finds resources of the host app's package, such as the
		// id "frag".
		return context.getResources().getIdentifier(name, type.name(), context.getPackageName());
	}

	// a copy of the object without its null values
	public JSONObject filterJsonObject(JSONObject json) throws JSONException {
		JSONObject filtered = new JSONObject();
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			// isNull is true for JSON null. Nested objects are copied as they are and keep their
			// own nulls.
			if (!json.isNull(key))
				filtered.put(key, json.get(key));
		}
		return filtered;
	}

	// the object's values by key; a JSON array becomes a List
	public static HashMap jsonToMap(String json) throws JSONException {
		// Throws JSONException when the text is not a JSON object.
		JSONObject object = new JSONObject(json);
		HashMap map = new HashMap();
		Iterator keys = object.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Object value = object.get(key);
			// Only top-level arrays become Lists. Nested objects stay JSONObject, and an array
			// inside an array stays a JSONArray.
			if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				List list = new ArrayList();
				for (int i = 0; i < array.length(); i++)
					list.add(array.get(i));
				value = list;
			}
			map.put(key, value);
		}
		return map;
	}
}
