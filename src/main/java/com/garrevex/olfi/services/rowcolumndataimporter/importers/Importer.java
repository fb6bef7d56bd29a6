package com.garrevex.olfi.services.rowcolumndataimporter.importers;

import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;

import java.util.List;

/**
 * The public importer
 */
public interface Importer {

    /**
     * Return list of the field that this importer supports import for.
     * @return list of fields
     */
    public List<ImportField> getSupportedFields();

    /**
     * Return the Processor for this importer
     * @return the processor
     */
    public RowColumnDataProcessor getImportProcessor();

    /**
     * Return the id of this importer
     * @return the id
     */
    public String getImportId();

    /**
     * Get the human readable name of this importer
     * 
     * @return
     */
    public String getName();

}
