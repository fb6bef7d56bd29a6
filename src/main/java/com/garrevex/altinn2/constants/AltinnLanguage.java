/*
 * Maps four languages to numeric ids and display names; toString shows the display name.
 */
package com.garrevex.altinn2.constants;

public enum AltinnLanguage {
	ENGLISH(1033,"English"),
	BOKMAAL(1044,"Bokm\u00e5l"),
	SAMISK(1083,"Samisk"),
	NYNORSK(2068,"Nynorsk");
	
	private final int languageId;
	private final String humanReadable;
	
	AltinnLanguage(int id, String readable){
		languageId = id;
		humanReadable = readable;
	}
	
	public int getLanguageId(){
		return languageId;
	}
	
	/**
	 * Unknown ids fall back to BOKMAAL, so both 1044 and e.g. 0 return BOKMAAL.
	 */
	public static AltinnLanguage getLanguageFromId(int id){
		if( id == ENGLISH.languageId )
			return ENGLISH;
		else if( id == NYNORSK.languageId )
			return NYNORSK;
		else if( id == SAMISK.languageId )
			return SAMISK;
		else
			return BOKMAAL;
	}
	
	public String getHumanReadable(){
		return humanReadable;
	}

	public String toString(){
		return humanReadable;
	}
}
