package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats;

import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.analyzer.DataAnalyzer;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.DataExtractor;

/**
 * Pairs the analysis step with the extraction step for one source format; each ImportType constant
 * holds one instance of this.
 */
public interface ImportFormat {
	/**
	 * Creates new DataAnalyzer to be used when analyzing a new import.
	 */
	public DataAnalyzer createDataAnalyzer(ImportRecipe recipe, ImportSource source);
	
	/**
	 * Creates new DataExtractor to be used to extract imported data.
	 */
	public DataExtractor createDataExtractor();
}
