/*
 * Turns a validator's JSON reply into readable messages. The body must be a JSON array of section
 * objects. For each section whose flag contains ERROR or FATAL in any letter case, each assertion
 * flagged the same way yields one string: identifier, a colon, a line break, then the text, in the
 * order met.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.validator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EhfValidatorUtil {
	public static List<String> translateJSonValidation(String body) throws JSONException {
		List<String> identifier = new ArrayList<String>();
		List<String> ret = new ArrayList<String>();
		JSONArray result = new JSONArray(body);

		if (result != null) {
			for (int i = 0; i < result.length(); i++) {
				JSONObject obj = (JSONObject) result.get(i);

				if (obj.get("flag") != null && (obj.get("flag").toString().toUpperCase().contains("ERROR") || obj.get("flag").toString().toUpperCase().contains("FATAL"))) {
					JSONArray arr = (JSONArray) obj.get("assertion");
					for (int a = 0; a < arr.length(); a++) {
						JSONObject j = arr.getJSONObject(a);

						if (j.get("flag") != null && (j.get("flag").toString().toUpperCase().contains("ERROR") || j.get("flag").toString().toUpperCase().contains("FATAL"))) {
							String name = j.get("identifier").toString();

							// Only the first assertion seen per identifier is kept, e.g. one rule
							// failing in two sections gives a single message.
							if (!identifier.contains(name)) {
								String text = j.get("text").toString();
								j.get("flag").toString();

								ret.add(name + ":" + "\n" + text);
								identifier.add(name);
							}
						}
					}
				}
			}
		}

		return ret;
	}
}
