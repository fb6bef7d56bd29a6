package com.garrevex.olfi.modules.regnskap.mva.ny.Factory;

import java.lang.reflect.Type;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * Gson adapters for XMLGregorianCalendar. A calendar is stored as its XML text (for example
 * 2021-03-01 or 2021-03-01T12:00:00.000+01:00), so the VAT return and envelope that VATFactory
 * archives as JSON read back with the same dates.
 */
public class XGCalConverter {

	public static class Serializer implements JsonSerializer<XMLGregorianCalendar> {

		@Override
		public JsonElement serialize(XMLGregorianCalendar src, Type typeOfSrc, JsonSerializationContext context) {
			// toXMLFormat writes only the fields that are set, so a date-only calendar stays
			// date-only in the JSON.
			return new JsonPrimitive(src.toXMLFormat());
		}
	}

	public static class Deserializer implements JsonDeserializer<XMLGregorianCalendar> {

		@Override
		public XMLGregorianCalendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			try {
				// Text that is not a valid lexical form throws IllegalArgumentException, which is
				// not wrapped; only a factory configuration failure becomes a JsonParseException.
				return DatatypeFactory.newInstance().newXMLGregorianCalendar(json.getAsString());
			} catch (DatatypeConfigurationException e) {
				throw new JsonParseException(e);
			}
		}
	}
}
