package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

/**
 * Thrown when a journal line names an account that does not exist.
 */
public class InvalidAccountException extends Exception {

  /**
   * The message is passed through unchanged as the exception message.
   */
  public InvalidAccountException(String message) {
    super(message);
  }
}
