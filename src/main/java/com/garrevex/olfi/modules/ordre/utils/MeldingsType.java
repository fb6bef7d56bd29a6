package com.garrevex.olfi.modules.ordre.utils;

/**
 * The kinds of notes on an order, as stored in the meldingstype table. Ordre (1) is the plain
 * order note that the note panel starts on; service orders also record the problem and its
 * solution.
 */
public enum MeldingsType {
	ORDRE(1, "Ordre"),
	PROBLEM(2, "Problem"),
	SOLUTION(3, "Løsning");

	private final int id;
	private final String navn;

	private MeldingsType(int id, String navn) {
		this.id = id;
		this.navn = navn;
	}

	public int getId() {
		return id;
	}

	public String getNavn() {
		return navn;
	}
}
