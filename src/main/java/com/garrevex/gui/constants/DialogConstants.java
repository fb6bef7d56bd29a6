/*
 * Norwegian prompt and message texts for error-report and feedback dialogs, with the line breaks
 * they need already embedded in the strings.
 */
package com.garrevex.gui.constants;

public interface DialogConstants {
	String DESCRIBEWHATHAPPENEDERROR = "Beskriv hva du gjorde da feilmeldingen oppstod:";
	String GIVEYOUROPINION = "Gi din tilbakemelding her:";
	
	
	String ERRORSENDTITLE = "\r\nFortell Examplesoft om problemet ditt!";
	String ERRORSENDDESCRIPTION = "\nVi har laget en feilmeldingsbeskjed som du kan sende til oss.\n"
			+ "Denne beskjeden er konfidensiell.\n\n"
			+ "For å se hva denne meldingen inneholder klikk på \"Se detaljer\"\n";
	
}
