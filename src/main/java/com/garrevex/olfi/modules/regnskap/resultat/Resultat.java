/*
 * Root of the result: pairs an Info header with the Data tree; both stay null until their setters
 * are called.
 */
package com.garrevex.olfi.modules.regnskap.resultat;

public class Resultat {
	private Info info;
	private Data data;

	public Resultat() {
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public Info getInfo() {
		return info;
	}

	public Data getData() {
		return data;
	}
}
