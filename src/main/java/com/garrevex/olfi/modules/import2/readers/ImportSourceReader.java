/*
 * Defines a reader that takes an ImportRecipe, can be started, hands out source elements, takes
 * each element back through finalizeSource and can be ended; start and getImportSource may throw
 * IOException.
 */
package com.garrevex.olfi.modules.import2.readers;

import com.garrevex.olfi.modules.import2.ImportRecipe;

import java.io.IOException;

public interface ImportSourceReader {
    void setImportRecipe(ImportRecipe recipe);
    void start() throws IOException;
    ImportSourceReaderElement getImportSource() throws IOException;
    void finalizeSource(ImportSourceReaderElement readerElement);
    void end();
}
