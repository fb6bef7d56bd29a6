/*
 * A per-field check that a value must pass; DefaultGarrevexImportField.validateValue calls it.
 */
package com.garrevex.olfi.services.rowcolumndataimporter;

public interface DefaultGarrevexImportFieldValidator<T> {

    public boolean validateValue(T value);

}
