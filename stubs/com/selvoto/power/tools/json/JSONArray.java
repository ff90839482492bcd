/* Stand-in for the Power host platform, which is not available: the host's JSON array, handing on to org.json. */
package com.selvoto.power.tools.json;

public class JSONArray {
	private final org.json.JSONArray json;

	public JSONArray() {
		json = new org.json.JSONArray();
	}

	public JSONArray(String source) {
		json = new org.json.JSONArray(source);
	}

	public int length() {
		return json.length();
	}

	/** 返回的对象与数组中的元素是同一个对象 */
	public JSONObject getJSONObject(int index) {
		return new JSONObject(json.getJSONObject(index));
	}

	public JSONArray addItem(Object value) {
		json.put(unwrap(value));
		return this;
	}

	public String toString() {
		return json.toString();
	}

	static Object unwrap(Object value) {
		if (value instanceof JSONArray) {
			return ((JSONArray) value).json;
		}
		if (value instanceof JSONObject) {
			return ((JSONObject) value).json;
		}
		return value;
	}
}
