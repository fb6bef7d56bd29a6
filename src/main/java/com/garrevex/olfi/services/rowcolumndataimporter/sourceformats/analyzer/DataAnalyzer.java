/*
 * A format-specific analyzer gives a Swing view for import setup, the column identifiers read from
 * the source, and a display name; reading may fail with FormatException.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.analyzer;

import com.garrevex.olfi.services.rowcolumndataimporter.ColumnIdentifier;
import com.garrevex.olfi.services.rowcolumndataimporter.FormatException;

import java.util.List;

import javax.swing.JComponent;

public interface DataAnalyzer {
	
	public JComponent getView();
	
	public List<ColumnIdentifier> getColumnIdentifiers() throws FormatException;
	
	public String getName();
}
