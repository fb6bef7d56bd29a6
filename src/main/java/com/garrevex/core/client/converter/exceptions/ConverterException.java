package com.garrevex.core.client.converter.exceptions;

/**
 * A converter service could not take or convert a file.
 */
public class ConverterException extends Exception {
}
