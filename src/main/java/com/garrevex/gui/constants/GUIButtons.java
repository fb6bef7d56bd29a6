/*
 * Norwegian button captions and arrow labels for reuse across dialogs; as interface fields they
 * are implicitly public static final, so implementing classes refer to them by simple name.
 */
package com.garrevex.gui.constants;

public interface GUIButtons {
	String JA = "Ja";
	String FORTSETT = "Fortsett";
	String OK = "Ok";
	String FERDIG = "Ferdig";
	String LAGRE = "Lagre";
	String EKSPORTER = "Eksporter";
	String NEI = "Nei";
	String AVBRYT = "Avbryt";
	String AVSLUTT = "Avslutt";
	String HJELP = "Hjelp";
	String PRINT = "Skriv ut";
	String ENDRE = "Endre";
	String DETALJER = "Se detaljer";
	String SENDFEILMELDING = "Send feilmelding";
	String SEND = "Send";
	String IKKESEND = "Ikke send";
	String APNE = "Åpne";
	String LUKKE = "Lukke";
	
	/**
	 * Arrow labels keep a space on each side as part of the text.
	 */
	String ARROWRIGHT = " > ";
	String ARROWRIGHT2 = " >> ";
	String ARROWLEFT = " < ";
	String ARROWLEFT2 = " << ";
	
	String NESTE = "Neste";
	String FORIGE = "Forige";
	
	String FRAM = "Fram";
	String TILBAKE = "Tilbake";

	String START = "Start";
}
