/*
 * Turns one whole input stream into a list of results, reporting failure as ProcessingException.
 */
package com.garrevex.olfi.modules.import2.formats;

import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;

import java.io.InputStream;
import java.util.List;

public interface ImportFormatSourceProcessor {

    public List<ProcessResult> processSource(InputStream importSource) throws ProcessingException;
}
