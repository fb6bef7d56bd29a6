package com.garrevex.gui.components;

/**
 * Splash contract used while the program starts up; setProgress and setNote update a splash that
 * openSplash has shown and closeSplash removes.
 */
public interface SplashProvider {
	/**
	 * Viser en splash på skjermen poengtert.
	 * Dette krever vanligvis at splashen er initialisert
	 * på forhånd
	 */
	public void openSplash();
	
	/**
	 * Lukker splashen, uansett om det er en modal eller vanlig dialog som vises
	 */
	public void closeSplash();
	
	/**
	 * Setter notatet som vises i sentrum av splashen
	 * @param note
	 */
	public void setNote(String note);
	
	/**
	 * Setter balansen som viser hvor langt oppstart er kommet
	 * @param progress
	 */
	public void setProgress(int progress);
}
