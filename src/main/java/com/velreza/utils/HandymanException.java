/*
 * Checked exception for Handyman sync failures; its four constructors pass message, cause and the
 * suppression and stack-trace flags straight to Exception.
 */
package com.velreza.utils;

public class HandymanException extends java.lang.Exception{
	
	public HandymanException(String message) {
		super(message);
	}
	
	public HandymanException(String message, Throwable cause){
		super(message, cause);
	}
	
	public HandymanException(Throwable cause){
		super(cause);
	}
	
	public HandymanException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace){
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
