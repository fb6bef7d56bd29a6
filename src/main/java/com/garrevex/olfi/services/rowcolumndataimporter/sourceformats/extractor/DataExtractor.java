/*
 * Reads an import source stream and, using the importer and the recipe, gathers field values and
 * warnings into a result set; read failures surface as IOException.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor;

import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;

import java.io.IOException;
import java.io.InputStream;

public interface DataExtractor {
	
	RowColumnDataImportResultSet getResultSet(InputStream input, Importer importer, ImportRecipe recipe) throws IOException;

}
