package belmeno.api;

/**
 * Whether the print service prints on one side of the sheet or on both.
 */
public enum PrintType {
	/**
	 * Reordering these constants changes ordinal() and the order of values().
	 */
	SIMPLEX,
	DUPLEX
}
