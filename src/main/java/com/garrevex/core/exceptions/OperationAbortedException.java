package com.garrevex.core.exceptions;

/**
 * kastes når bruker velger å avbryte en operasjon
 *
 */
public class OperationAbortedException extends Exception {

}
