/*
 * Turns numeric return codes into fixed Norwegian message texts. Each known code has a public
 * constant, and getErrorText maps an int to the matching constant through a chain of equality
 * checks. Every listed code lies between 0 and 95, so it fits the two-digit return-code field that
 * TelepayRecord reads and writes.
 */
package com.garrevex.olfi.modules.remittering.io;

/**
 * Holds only static members, so callers use the constants and getErrorText without creating an
 * instance.
 */
public class TelepayErrors {
	/**
	 * Codes 0 to 2 form a low group of texts. 3 to 9 have no constant.
	 */
	public static final String ERROR_00 = "Avvisningsretur, men ingen feil i denne recorden";
	public static final String ERROR_01 = "Mottaksretur";
	public static final String ERROR_02 = "Avregningsretur";
	
	/**
	 * Codes 10 to 22 form a contiguous block. 23 and 24 are absent, so the next constant is 25.
	 */
	public static final String ERROR_10 = "Feil i foretaksnummer";
	public static final String ERROR_11 = "Endring/sletting ikke tillatt";
	public static final String ERROR_12 = "Totalsum fakturaer/kreditnotaer må ikke være mindre enn 0";
	public static final String ERROR_13 = "Løpenummer finnes ikke eller er ugyldig";
	public static final String ERROR_14 = "Transaksjonstype kan ikke endres i BETFOR21";
	public static final String ERROR_15 = "Manglende debet/kredit kode";
	public static final String ERROR_16 = "Blanding av strukturert og ustrukturert meldingsinformasjon ikke mulig";
	public static final String ERROR_17 = "Feil bruk av KID / ugyldig KID";
	public static final String ERROR_18 = "Mottaker krever gyldig KID";
	public static final String ERROR_19 = "Kredit kontonummer ikke gyldig";
	public static final String ERROR_20 = "Debet kontonummer ikke gyldig";
	public static final String ERROR_21 = "Feil i betalingsdato";
	public static final String ERROR_22 = "Ref nummer finnes ikke eller ugyldig";
	public static final String ERROR_25 = "Utløpt passord (passord for gammelt)";
	public static final String ERROR_26 = "Operatør sperret";
	public static final String ERROR_27 = "Feil passord";
	public static final String ERROR_28 = "Operatør ikke autorisert";
	public static final String ERROR_29 = "Ugyldig operatørnummer";
	/**
	 * Several texts name record types such as BETFOR00, BETFOR21 and BETFOR99. These are the same
	 * transaction codes that TelepayParser.parse dispatches on.
	 */
	public static final String ERROR_30 = "Ugyldig versjonsnummer i BETFOR00";
	/**
	 * Codes 31 to 33 have no constant, so the block resumes at 34 and runs without gaps up to 47.
	 */
	public static final String ERROR_34 = "Feil i navn/adresse felt";
	public static final String ERROR_35 = "Feil valutasort";
	public static final String ERROR_36 = "Feil i avtalt kurs/terminkurs";
	public static final String ERROR_37 = "Feil i sjekk kode";
	public static final String ERROR_38 = "Feil i omkostningskode";
	public static final String ERROR_39 = "Feil i varslingsanvisning";
	public static final String ERROR_40 = "Feil i prioritetskode";
	public static final String ERROR_41 = "Feil i myndighetsrapporteringskode";
	public static final String ERROR_42 = "Feil i beløp";
	public static final String ERROR_43 = "Myndighetsrapporteringskode \"Myndighetsrapporteringstekst\" må fylles ut";
	public static final String ERROR_44 = "Feil mottagers landkode";
	public static final String ERROR_45 = "SWIFT / BIC feil utfylt";
	public static final String ERROR_46 = "Bankkode feil utfylt";
	public static final String ERROR_47 = "Feil i produksjonsdato";
	/**
	 * Codes 48 to 79 are unassigned. The high block runs from 80 to 92, then skips to 95.
	 */
	public static final String ERROR_80 = "Feil i sekvenskontrollfelt";
	public static final String ERROR_81 = "Feil oppbygd batch";
	public static final String ERROR_82 = "Ugyldig transaksjonskode";
	public static final String ERROR_83 = "Seglfeil";
	public static final String ERROR_84 = "Ny sigillnøkkel mangler";
	public static final String ERROR_85 = "Feil oppgygd oppdrag";
	public static final String ERROR_86 = "BETFOR etterfølges ikke av tilstreklig antall records";
	public static final String ERROR_87 = "Mangler/feil i BETFOR99";
	public static final String ERROR_88 = "Mangler/feil i BETFOR00";
	public static final String ERROR_89 = "Summeringsfeil av antall records innenfor en batch (BETFOR99)";
	public static final String ERROR_90 = "Sekvensfeil i AH-sekvens (applikasjonsheader)";
	public static final String ERROR_91 = "Ukjent AH-RUTINE-ID";
	public static final String ERROR_92 = "Feil i AH-TRANS-DATO";
	public static final String ERROR_95 = "Ugyldig divisjon";
	
	/**
	 * Compares errorcode against each known value in ascending order and returns the first
	 * constant that matches. For example, 27 passes the checks for 0 through 26 and returns
	 * ERROR_27. A new code needs both a constant and a matching line here, or it will fall through
	 * to null.
	 */
	public static String getErrorText(int errorcode){
		if(errorcode == 0) 	return ERROR_00;
		if(errorcode == 1) 	return ERROR_01;
		if(errorcode == 2) 	return ERROR_02;
		if(errorcode == 10)return ERROR_10;
		if(errorcode == 11)return ERROR_11;
		if(errorcode == 12)return ERROR_12;
		if(errorcode == 13)return ERROR_13;
		if(errorcode == 14)return ERROR_14;
		if(errorcode == 15)return ERROR_15;
		if(errorcode == 16)return ERROR_16;
		if(errorcode == 17)return ERROR_17;
		if(errorcode == 18)return ERROR_18;
		if(errorcode == 19)return ERROR_19;
		if(errorcode == 20)return ERROR_20;
		if(errorcode == 21)return ERROR_21;
		if(errorcode == 22)return ERROR_22;
		if(errorcode == 25)return ERROR_25;
		if(errorcode == 26)return ERROR_26;
		if(errorcode == 27)return ERROR_27;
		if(errorcode == 28)return ERROR_28;
		if(errorcode == 29)return ERROR_29;
		if(errorcode == 30)return ERROR_30;
		if(errorcode == 34)return ERROR_34;
		if(errorcode == 35)return ERROR_35;
		if(errorcode == 36)return ERROR_36;
		if(errorcode == 37)return ERROR_37;
		if(errorcode == 38)return ERROR_38;
		if(errorcode == 39)return ERROR_39;
		if(errorcode == 40)return ERROR_40;
		if(errorcode == 41)return ERROR_41;
		if(errorcode == 42)return ERROR_42;
		if(errorcode == 43)return ERROR_43;
		if(errorcode == 44)return ERROR_44;
		if(errorcode == 45)return ERROR_45;
		if(errorcode == 46)return ERROR_46;
		if(errorcode == 47)return ERROR_47;
		
		// The jump from 47 to 80 means inputs such as 50 pass every check above without matching.
		if(errorcode == 80)return ERROR_80;
		if(errorcode == 81)return ERROR_81;
		if(errorcode == 82)return ERROR_82;
		if(errorcode == 83)return ERROR_83;
		if(errorcode == 84)return ERROR_84;
		if(errorcode == 85)return ERROR_85;
		if(errorcode == 86)return ERROR_86;
		if(errorcode == 87)return ERROR_87;
		if(errorcode == 88)return ERROR_88;
		if(errorcode == 89)return ERROR_89;
		if(errorcode == 90)return ERROR_90;
		if(errorcode == 91)return ERROR_91;
		if(errorcode == 92)return ERROR_92;
		// 95 is the last mapped code, so 93, 94 and anything above 95 reach the null return below.
		if(errorcode == 95)return ERROR_95;
		// Unmapped codes, including negative values and the gaps listed above, yield null rather
		// than an exception. Callers must null-check before using the text.
		return null;
		
	}
}
