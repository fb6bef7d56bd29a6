/*
 * Serializable class that holds no data and declares only a serialization version number.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.payment;

import java.io.Serializable;

public class Payment implements Serializable   {

	public static final long serialVersionUID = 1L;

	public Payment() {

	}

}
