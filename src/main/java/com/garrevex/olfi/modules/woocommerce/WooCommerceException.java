/*
 * Formats a WooCommerce Errors payload into one exception message. Because it extends
 * ClientProtocolException, a ResponseHandler may throw it.
 */
package com.garrevex.olfi.modules.woocommerce;

import com.garrevex.olfi.modules.woocommerce.model.Errors;

import org.apache.http.client.ClientProtocolException;

public class WooCommerceException extends ClientProtocolException{

	public WooCommerceException(Errors errors) {
		super(parseErrorsToString(errors));
		
	}
	
	/**
	 * Writes one line per error, "Kode :<code> Melding : <message>\n". An empty list gives "" and
	 * a null errors argument throws NullPointerException.
	 */
	public static String parseErrorsToString(Errors errors){
		
		String message="";
		for (com.garrevex.olfi.modules.woocommerce.model.Error error : errors.getErrors())
		{
			message+="Kode :"+error.getCode()+" Melding : "+error.getMessage()+"\n";
		}
		
		return message;
	}

}
