/*
 * Processes source reader elements one at a time, each call giving its own list of results, with
 * start and end hooks around the run.
 */
package com.garrevex.olfi.modules.import2.formats;

import com.garrevex.core.transporter.importers.ImportRecipe;
import com.garrevex.olfi.modules.import2.readers.ImportSourceReaderElement;

import java.io.IOException;
import java.util.List;

public interface ImportFormatProcessor {

    /**
     * Takes the core transporter ImportRecipe, not the ImportRecipe class in the import2 package.
     */
    public void setImportRecipe(ImportRecipe recipe);

    public void start() throws IOException;
    public List<ProcessResult> processImportSourceReaderElement(ImportSourceReaderElement e) throws IOException;

    public void end();
}
