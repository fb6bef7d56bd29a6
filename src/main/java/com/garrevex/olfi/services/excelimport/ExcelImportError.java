package com.garrevex.olfi.services.excelimport;

/**
 * Thrown when a sheet cannot be mapped onto the model, such as a header whose first column is not
 * the primary key.
 */
public class ExcelImportError extends Exception {

    /**
     * Creates a new instance of <code>ExcelImportError</code> without detail message.
     */
    public ExcelImportError() {
    }

    /**
     * Constructs an instance of <code>ExcelImportError</code> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public ExcelImportError(String msg) {
        super(msg);
    }

    public ExcelImportError(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ExcelImportError(Throwable cause) {
        super(cause);
    }

}
