/*
 * Holds the settings for one conversion: the convert type that selects the converter, its format
 * parameters, the format group used to look up the publishing group, and the output file name. For
 * grouped jobs, ExportWorker copies the file name from the first job's recipe.
 */
package com.garrevex.olfi.modules.export.forsendelse.exporter;

import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;

/**
 * En PojoClasse som inneholder informasjon til konvertering
 */
public class ConvertRecipe {
	private String convertType = null;
	private FormatParameters formatParameters = null;
	private String formatGroup;
	private String fileName = null;

	public String getConvertType() {
		return convertType;
	}

	public void setConvertType(String convertType) {
		this.convertType = convertType;
	}

	public FormatParameters getFormatParameters() {
		return formatParameters;
	}

	public void setFormatParameters(FormatParameters formatParameters) {
		this.formatParameters = formatParameters;
	}

	public String getFormatGroup() {
		return formatGroup;
	}

	public void setFormatGroup(String formatGroup) {
		this.formatGroup = formatGroup;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String toString() {
		// Prints the group first and then the type; either may print as null.
		return getFormatGroup() + ",  " + getConvertType();
	}

}
