package com.garrevex.core.logger.properties;

import java.util.ResourceBundle;

public class ActionLoggerSettings {

	/**
	 * Loaded once when the class loads; a missing bundle fails class initialisation.
	 */
	private final static ResourceBundle translatedText = ResourceBundle.getBundle("com/garrevex/olfi/modules/logger/properties/LoggerTexts");
	private final static String seperator = ".";

	/**
	 * @param table			objektets tabell
	 * @param type			loggtypen
	 * @return	oversatt tekst
	 */
	public final static String getText(String table, String type) {
		return getText(table, type, null);
	}
	
	/**
	 * @param table			objektets tabell
	 * @param type			loggtypen
	 * @param code			loggkoden
	 * @return	oversatt tekst, eller koden (ev. typen) om teksten mangler
	 */
	public final static String getText(String table, String type, String code) {
		// The key is table.type or table.type.code, all lower-cased; an empty code is left out.
		String message = null;
		try {
			// A null table or type throws before the lookup and is also caught below.
			message = translatedText.getString(table.toLowerCase() + seperator + type.toLowerCase() + (code!=null&&code.length()>0?(seperator + code.toLowerCase()):""));
		} catch (Exception e) {
			System.err.println("kan ikke finne verdi for " + table.toLowerCase() + seperator + type.toLowerCase() + (code!=null&&code.length()>0?(seperator + code.toLowerCase()):"") + " i LoggerTexts.properties" );
			// Falls back to the code, or to the type when no code is given, so the caller always
			// gets some text if type is non-null.
			if (code!=null&&code.length()>0) {
				message =  code;
			} else {
				message =  type;
			}
		}
		return message;
		
		
	}
	
}
