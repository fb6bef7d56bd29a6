/*
 * Checked exception whose message names a property and the type that lacks it.
 */
package com.garrevex.beanproperty;

public class InvalidPropertyException extends Exception {
	
	/**
	 * A null type is shown as " null type".
	 */
	public InvalidPropertyException(String invalidProperty, Class<?> t){
		super("The property " + invalidProperty + " is not a memeber of " +
				(t != null ? t.getSimpleName() : " null type") + ".");
	}

}
