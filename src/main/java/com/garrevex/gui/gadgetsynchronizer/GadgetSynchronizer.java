package com.garrevex.gui.gadgetsynchronizer;

import java.util.concurrent.Semaphore;

/**
 * Gir maks-tillatelse for 3 samtidige tråd lastinger
 *
 */
public class GadgetSynchronizer {
	
	/**
	 * At most three permits can be held at once, so a fourth caller of queForLoad blocks until one
	 * is released.
	 */
	private static Semaphore semaphore = new Semaphore(3);
	
	/**
	 * Blokker meg.
	 * @throws InterruptedException
	 */
	public static void queForLoad() throws InterruptedException {
		// Every successful acquire must be matched by exactly one finishedLoading, ideally in a
		// finally block, or permits leak and loading stalls.
		semaphore.acquire();
	}
	
	/**
	 * Når du er ferdig, løslat meg.
	 * @throws InterruptedException
	 */
	public static void finishedLoading() throws InterruptedException {
		// release never checks ownership, so an extra call raises the limit above three. It never
		// actually throws InterruptedException.
		semaphore.release();
	}

}
