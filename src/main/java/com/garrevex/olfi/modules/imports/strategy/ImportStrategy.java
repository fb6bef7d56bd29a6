/*
 * Base class for import strategies: a caller first sets the PZFileImporter with setFileReader,
 * then calls doImport, which each subclass implements and which reads its input through
 * getFileReader.
 */
package com.garrevex.olfi.modules.imports.strategy;

import com.garrevex.olfi.modules.imports.PZFileImporter;

/**
 * Abstract base class for import strategies.
 */
public abstract class ImportStrategy {
    private PZFileImporter fileReader;

    public abstract void doImport();

    public PZFileImporter getFileReader() {
        return fileReader;
    }

    public void setFileReader(PZFileImporter fileReader) {
        this.fileReader = fileReader;
    }
}
