/*
 * Unchecked error whose message names the absent field, e.g. "type must be supplied!".
 */
package com.garrevex.core.logger.exceptions;

public class MissingArgumentError extends Error {

	public MissingArgumentError(String field) {
		super(field + " must be supplied!");
	}
	
}
