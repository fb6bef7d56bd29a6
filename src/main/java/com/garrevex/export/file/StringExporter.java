/*
 * Exports into a caller-supplied StringBuffer. nextField appends each value with no separator,
 * newLine appends a CRLF, and doExport only calls the inherited hasMoreLines.
 */
package com.garrevex.export.file;

import com.garrevex.export.Exporter;
import com.garrevex.export.ExporterException;

public class StringExporter extends Exporter {
	
	private StringBuffer buffer = null;				
		
	public StringExporter(StringBuffer buffer, String file)
		throws ExporterException 
	{
		super(file);
		this.buffer = buffer;
	}
	
	public void doExport() throws ExporterException{
		hasMoreLines();								
	}	
		
	public void nextField(String name, String output){
		// A null value appends the text "null", as StringBuffer.append does.
		this.buffer.append(output);			
	}
	
	public void newLine(){
		this.buffer.append("\r\n");			
	}		
}
