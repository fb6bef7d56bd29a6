/*
 * Reduces text to characters that fit in Latin-1, either for a single string or for every string
 * field of an object. sanitizeObject turns the object into a Gson tree and rebuilds it with
 * sanitizeTree, so each string primitive passes through sanitizeLatin1. It then converts the
 * result back to the requested type.
 */
package com.garrevex.shopify.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

public final class Latin1ShopifySanitizer {

	private static final Gson GSON = new Gson();
	/**
	 * Code points above 0xFF that get a fixed ASCII replacement instead of becoming '?'.
	 */
	private static final Map<Integer, String> EXTRA_REPLACEMENTS = new HashMap<Integer, String>();

	static {
		EXTRA_REPLACEMENTS.put(0x0141, "L");
		EXTRA_REPLACEMENTS.put(0x0142, "l");
		EXTRA_REPLACEMENTS.put(0x0110, "D");
		EXTRA_REPLACEMENTS.put(0x0111, "d");
		EXTRA_REPLACEMENTS.put(0x0131, "i");
		EXTRA_REPLACEMENTS.put(0x0152, "OE");
		EXTRA_REPLACEMENTS.put(0x0153, "oe");
		EXTRA_REPLACEMENTS.put(0x2018, "'");
		EXTRA_REPLACEMENTS.put(0x2019, "'");
		EXTRA_REPLACEMENTS.put(0x201C, "\"");
		EXTRA_REPLACEMENTS.put(0x201D, "\"");
		EXTRA_REPLACEMENTS.put(0x2013, "-");
		EXTRA_REPLACEMENTS.put(0x2014, "-");
		EXTRA_REPLACEMENTS.put(0x00A0, " ");
	}

	private Latin1ShopifySanitizer() {
	}

	public static <T> T sanitizeObject(T source, Class<T> type) {
		if (source == null) {
			return null;
		}
		JsonElement tree = GSON.toJsonTree(source);
		JsonElement sanitized = sanitizeTree(tree);
		return GSON.fromJson(sanitized, type);
	}

	private static JsonElement sanitizeTree(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return JsonNull.INSTANCE;
		}
		// Arrays and objects are copied with their order and keys intact, while numbers and
		// booleans pass through unchanged.
		if (element.isJsonArray()) {
			JsonArray in = element.getAsJsonArray();
			JsonArray out = new JsonArray();
			for (JsonElement item : in) {
				out.add(sanitizeTree(item));
			}
			return out;
		}
		if (element.isJsonObject()) {
			JsonObject in = element.getAsJsonObject();
			JsonObject out = new JsonObject();
			for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
				out.add(entry.getKey(), sanitizeTree(entry.getValue()));
			}
			return out;
		}
		if (element.isJsonPrimitive()) {
			JsonPrimitive primitive = element.getAsJsonPrimitive();
			if (primitive.isString()) {
				return new JsonPrimitive(sanitizeLatin1(primitive.getAsString()));
			}
			return element;
		}
		return element;
	}

	public static String sanitizeLatin1(String input) {
		if (input == null || input.isEmpty()) {
			return input;
		}

		// Decomposing the text and removing every combining mark strips accents even from letters
		// that already fit in Latin-1, so "é" becomes "e" and "Č" becomes "C".
		String nfd = Normalizer.normalize(input, Normalizer.Form.NFD);
		String stripped = nfd.replaceAll("\\p{M}+", "");
		String normalized = Normalizer.normalize(stripped, Normalizer.Form.NFC);

		StringBuilder out = new StringBuilder(normalized.length());
		int i = 0;
		// Iterating by code point means a character outside the BMP, which is stored as two chars,
		// yields one '?' rather than two.
		while (i < normalized.length()) {
			int cp = normalized.codePointAt(i);
			i += Character.charCount(cp);

			if (cp >= 0x00 && cp <= 0xFF) {
				out.append((char) cp);
				continue;
			}

			// A code point above 0xFF found in the map appends its mapped text, which can be two
			// letters, so the output can be longer than the input.
			String replacement = EXTRA_REPLACEMENTS.get(cp);
			if (replacement != null) {
				out.append(replacement);
				continue;
			}

			out.append('?');
		}

		return out.toString();
	}
}
