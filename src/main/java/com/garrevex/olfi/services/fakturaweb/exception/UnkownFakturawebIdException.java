package com.garrevex.olfi.services.fakturaweb.exception;

/**
 * Thrown when a Fakturaweb id cannot be resolved. Its constructors mirror those of Exception one
 * for one.
 */
public class UnkownFakturawebIdException extends Exception {

	/**
	 * Creates a new instance of <code>UnkownFakturawebIdException</code> without
	 * detail message.
	 */
	public UnkownFakturawebIdException() {
	}

	/**
	 * Constructs an instance of <code>UnkownFakturawebIdException</code> with the
	 * specified detail message.
	 * 
	 * @param msg the detail message.
	 */
	public UnkownFakturawebIdException(String msg) {
		super(msg);
	}

	/**
	 * Constructs a new exception with the specified detail message and cause.
	 *
	 * <p>
	 * Note that the detail message associated with {@code cause} is <i>not</i>
	 * automatically incorporated into this exception's detail message.
	 *
	 * @param message The detail message (which is saved for later retrieval by the
	 *                {@link #getMessage()} method).
	 * @param cause   The cause (which is saved for later retrieval by the
	 *                {@link #getCause()} method). (A <tt>null<tt> value is
	 *                permitted, and indicates that the cause is nonexistent or
	 *                unknown.)
	 */
	public UnkownFakturawebIdException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructs a new exception with the specified cause and a detail message of
	 * <tt>(cause==null ? null : cause.toString())</tt> (which typically contains
	 * the class and detail message of <tt>cause</tt>). This constructor is useful
	 * for exceptions that are little more than wrappers for other throwables (for
	 * example, {@link java.security.PrivilegedActionException}).
	 *
	 * @param cause The cause (which is saved for later retrieval by the
	 *              {@link #getCause()} method). (A <tt>null<tt> value is permitted,
	 *              and indicates that the cause is nonexistent or unknown.)
	 */
	public UnkownFakturawebIdException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructs a new exception with the specified detail message, cause,
	 * suppression enabled or disabled, and writable stack trace enabled or
	 * disabled.
	 *
	 * @param message            the detail message.
	 *
	 * @param cause              the cause. (A {@code null} value is permitted, and
	 *                           indicates that the cause is nonexistent or
	 *                           unknown.)
	 *
	 * @param enableSuppression  whether or not suppression is enabled or disabled
	 * @param writableStackTrace whether or not the stack trace should be writable
	 */
	public UnkownFakturawebIdException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
