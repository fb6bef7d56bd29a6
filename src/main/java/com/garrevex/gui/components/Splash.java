package com.garrevex.gui.components;

/**
 * Splash-skjermen under oppstart. Kallene går videre til SplashProvider som er satt; uten provider
 * gjør de ingenting. Hvert notat skrives også ut med tiden siden oppstarten begynte.
 */
public final class Splash {

	private static SplashProvider provider = null;
	private static boolean open = false;
	/**
	 * Set when the class loads, so times count from first use of Splash until resetStartTime.
	 */
	private static long startTime = System.currentTimeMillis();

	private Splash() {
	}

	public static void setProvider(SplashProvider splashProvider) {
		provider = splashProvider;
	}

	public static SplashProvider getProvider() {
		return provider;
	}

	/**
	 * Setter starttidspunktet som notatene måles fra til nå.
	 */
	public static void resetStartTime() {
		startTime = System.currentTimeMillis();
	}

	public static void open() {
		// The flag stops a repeated open from calling the provider twice.
		if (provider != null && !open) {
			provider.openSplash();
			open = true;
		}
	}

	/**
	 * Lukker splashen hvis den er åpen; kan kalles flere ganger.
	 */
	public static void ensureClosed() {
		if (provider != null && open) {
			provider.closeSplash();
			open = false;
		}
	}

	public static void setNote(String note) {
		// Printed to standard output even without a provider.
		System.out.println("Oppstart: " + note + " (" + (System.currentTimeMillis() - startTime) + " ms)");
		if (provider != null) {
			provider.setNote(note);
		}
	}

	/**
	 * Setter notatet og hvor langt oppstarten er kommet, i prosent.
	 */
	public static void setNote(String note, int progress) {
		setNote(note);
		if (provider != null) {
			// Progress is passed on as given; no range is enforced here.
			provider.setProgress(progress);
		}
	}
}
