package com.garrevex.export;

/**
 * Signals a failure while loading a format descriptor or exporting data.
 */
public class ExporterException extends Exception
{
    public ExporterException()
    {
        super();
    }

    public ExporterException(String message)
    {
        super(message);
    }
}
