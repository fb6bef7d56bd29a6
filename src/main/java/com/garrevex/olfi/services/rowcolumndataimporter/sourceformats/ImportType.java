/*
 * Lists the supported source formats, each with an id, a display name and an ImportFormat factory.
 * EXCEL97 is the only constant, and its factory builds the XLS analyzer and XLS extractor. Callers
 * pick a constant and call getFactory() to get the objects that handle that format.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats;

import com.garrevex.olfi.services.rowcolumndataimporter.ImportRecipe;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.analyzer.DataAnalyzer;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.analyzer.xls.XlsAnalyzerController;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.DataExtractor;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.xls.XlsDataExtractor;

public enum ImportType {
	EXCEL97("XLS", "Excel", new ImportFormat() {

		@Override
		public DataExtractor createDataExtractor() {
			return new XlsDataExtractor();
		}

		@Override
		public DataAnalyzer createDataAnalyzer(ImportRecipe recipe, ImportSource source) {
			// Each call builds a new controller bound to the given recipe and source, so imports
			// do not share view state.
			return new XlsAnalyzerController(recipe, source);
		}

		});
	
	
	private final String id;
	private final String name;
	private final ImportFormat factory;
	
	private ImportType(String id, String name, ImportFormat factory) {
		this.id = id;
		this.name = name;
		this.factory = factory;
	}
	
	public String getId() {
		return id;
	}

	public ImportFormat getFactory() {
		return factory;
	}

	public String getName() {
		return name;
	}
	
}
