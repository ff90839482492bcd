/* Stand-in for the Power host platform, which is not available: the host's JSON object, handing on to org.json. */
package com.selvoto.power.tools.json;

public class JSONObject {
	final org.json.JSONObject json;

	public JSONObject(String source) {
		this(new org.json.JSONObject(source));
	}

	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public boolean has(String key) {
		return json.has(key);
	}

	/** 任何类型的值都以文本返回 */
	public String getString(String key) {
		return json.get(key).toString();
	}

	public JSONObject put(String key, Object value) {
		json.put(key, JSONArray.unwrap(value));
		return this;
	}

	public String toString() {
		return json.toString();
	}
}
