/*
 * Turns an Ixviria HTTP error status into a Norwegian message for the user. Status 401 and 403 get
 * fixed texts. A 422 body is read as an object whose errors member maps each field to rule
 * messages, and each field becomes one line with a readable field name and an explanation of its
 * first rule. Any other status gives null, so callers need their own fallback message.
 */
package com.ixviria;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Map;

final class IxviriaValidationMessage {

	private IxviriaValidationMessage() {}

	static String create(int statusCode, String body) {
		if (statusCode == 401) {
			return "Ixviria godkjente ikke autentiseringen. Kontroller innlogging eller token for valgt test- eller produksjonsmiljø.";
		}
		if (statusCode == 403) {
			return "Tilgangen til Ixviria er ikke tilstrekkelig. Be systemansvarlig kontrollere brukerrettigheter og tokenets scopes.";
		}
		if (statusCode != 422) return null;

		StringBuilder message = new StringBuilder("Ixviria avviste opplysningene:\n");
		try {
			JsonObject envelope = new JsonParser().parse(body).getAsJsonObject();
			JsonObject errors = envelope.getAsJsonObject("errors");
			// A body without an errors object still gets the header and the closing advice. If
			// parsing fails partway, the lines already appended are kept.
			if (errors != null) {
				for (Map.Entry<String, JsonElement> error : errors.entrySet()) {
					JsonElement values = error.getValue();
					// Only the first rule message per field is shown. A non-array or empty value
					// gives an empty rule, which maps to the generic explanation.
					String rule = values.isJsonArray() && values.getAsJsonArray().size() > 0
							? values.getAsJsonArray().get(0).getAsString() : "";
					message.append("\n").append(fieldName(error.getKey())).append(": ").append(explanation(rule));
				}
			}
		} catch (RuntimeException ignored) {
			// An unparseable body still yields the generic message below.
		}
		message.append("\n\nKontroller opplysningene i ERP og start synkroniseringen igjen. Enkelte opplysninger kan allerede være overført.");
		return message.toString();
	}

	static String fieldName(String field) {
		// Uses the segment after the last dot, so a nested key such as contacts.0.email maps the
		// same as email. Without a dot, the whole key is used.
		String last = field.substring(field.lastIndexOf('.') + 1);
		if ("mobile".equals(last)) return "Mobilnummer";
		if ("phone".equals(last)) return "Telefonnummer";
		if ("email".equals(last)) return "E-postadresse";
		if ("vat_identification_number".equals(last)) return "Organisasjonsnummer";
		if ("name".equals(last)) return "Navn";
		if ("first_name".equals(last)) return "Fornavn";
		if ("last_name".equals(last)) return "Etternavn";
		if ("username".equals(last)) return "Brukernavn";
		if ("password".equals(last)) return "Passord";
		if ("start_date".equals(last)) return "Startdato";
		if ("end_date".equals(last)) return "Sluttdato";
		if ("zip".equals(last) || "postal_code".equals(last) || "address_zip".equals(last)) return "Postnummer";
		if ("city".equals(last) || "address_city".equals(last)) return "Poststed";
		if ("address".equals(last) || "address_line_1".equals(last)) return "Adresse";
		if ("project_no".equals(last)) return "Prosjektnummer";
		if ("external_id".equals(last)) return "Ekstern prosjekt-/registerkobling";
		// Unknown fields keep their raw key, with every character other than letters, digits,
		// underscore, dot and hyphen removed.
		return "Felt " + field.replaceAll("[^A-Za-z0-9_.-]", "");
	}

	/**
	 * Checks run in order. The rule text holds the field's name ("The email field is required."),
	 * so "required" and "taken" come before the checks that match a field name; the more specific
	 * digit-count rule must come before the general number check, and "after or equal" must come
	 * before "date".
	 */
	private static String explanation(String rule) {
		// Locale.ROOT makes the lowercasing independent of the user's locale, so the English
		// keyword matches behave the same everywhere.
		String text = rule.toLowerCase(Locale.ROOT);
		if (text.contains("required")) return "Feltet er obligatorisk og skal fylles ut.";
		if (text.contains("taken") || text.contains("unique")) return "Verdien er allerede i bruk i Ixviria.";
		if (text.contains("between 8 and 12 digits")) return "Nummeret skal ha mellom 8 og 12 siffer, inkludert eventuell landskode.";
		if (text.contains("number") || text.contains("numeric") || text.contains("digits")) return "Kontroller at nummeret bare inneholder siffer og har gyldig lengde.";
		if (text.contains("email")) return "Kontroller at e-postadressen har gyldig format.";
		if (text.contains("after or equal")) return "Sluttdato kan ikke være tidligere enn startdato.";
		if (text.contains("date")) return "Kontroller at datoen er gyldig.";
		if (text.contains("characters")) return "Kontroller tekstlengden i feltet.";
		return "Verdien ble avvist. Kontroller feltet i ERP.";
	}
}
