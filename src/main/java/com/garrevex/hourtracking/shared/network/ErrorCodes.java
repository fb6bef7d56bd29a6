package com.garrevex.hourtracking.shared.network;

/**
 * Numeric codes shared by client and server. Client errors use 5xx, server errors 6xx, 650 marks
 * bad data and 700 anything unidentified. Peers compare these numbers, so changing one breaks the
 * other side.
 */
public class ErrorCodes {
	// ###### BEGIN errorcode definitions
	// Klientfeil (ugyldige data sendt til server)
	// 501 - Ugyldig klient-program.
	// 502 - Klient-versjonen som snakker mot serveren er ikke gyldig, og må
	// oppdateres.
	// 503 - Ugyldig eller ukjent organisasjonsnummer.
	// 504 - Ugyldig eller ukjent bruker.
	// 505 - Ugyldig revisjon.
	// 506 - Feil passord eller organisasjonsnummer. Viser ikke hvilken av
	// dem som var feil.
	public static final int INVALID_CLIENT_PROGRAM = 501;
	public static final int INVALID_CLIENT_PROGRAM_VERSION = 502;
	public static final int INVALID_ORGANIZATION = 503;
	public static final int INVALID_USER = 504;
	public static final int INVALID_REVISION = 505;
	public static final int INVALID_PASSWORD = 506;
	// Serverfeil
	// 601 - Generell I/O feil.
	// 602 - Feil i serverdatabasen.
	// 603 - Filen er i bruk.
	// 604 - Fant ikke ressursen.
	public static final int IO_ERROR = 601;
	public static final int DB_ERROR = 602;
	/**
	 * This code has no case in translateCodeToText, so 603 is shown with the unknown-error text.
	 */
	public static final int FILE_IN_USE_ERROR = 603;
	public static final int RESOURCE_NOT_FOUND = 604;
	// 650 - Ugyldig data.
	public static final int UNKNOWN_DATA = 650;
	// 700 - En uidentifisert feil oppstod.
	public static final int GENERIC_ERROR = 700;
	// ###### END errorcode definitions

	public static String translateCodeToText(int code) {
		// Every message ends with the numeric code in parentheses, so users can report it. For
		// example, 504 gives "Ugyldig eller ukjent bruker (504)".
		switch (code) {
		case INVALID_CLIENT_PROGRAM:
			return "Ugyldig klient program (" + code + ")";
		case INVALID_CLIENT_PROGRAM_VERSION:
			return "Ugyldig klient program versjon, undersøk om det finnes oppdateringer til programmet (" + code + ")";
		case INVALID_ORGANIZATION:
			return "Ugyldig eller ukjent organisasjonsnummer (" + code + ")";
		case INVALID_USER:
			return "Ugyldig eller ukjent bruker (" + code + ")";
		case INVALID_REVISION:
			return "Ugyldig revisjon (" + code + ")";
		case INVALID_PASSWORD:
			return "Feil passord eller organisasjonsnummer (" + code + ")";
		case IO_ERROR:
			return "Nettverksfeil / protokollfeil (" + code + ")";
		case RESOURCE_NOT_FOUND:
			return "Fant ikke ressursen du etterspurte (" + code + ")";
		case DB_ERROR:
			return "Kritisk serverfeil: Feil i serverdatabase (" + code + ")";
		case UNKNOWN_DATA:
			return "Ugyldig data (" + code + ")";
		case GENERIC_ERROR:
			return "En uidentifisert feil oppstod (" + code + ")";
		}
		// Codes without a translation end up here.
		return "Ukjent feil! (" + code + ")";
	}
}
