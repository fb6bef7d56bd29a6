/*
 * Writes exported records to a file through a FileWriter that setOutputFilename opens and that
 * nextField and newLine write into. setOutputFilename must be called before exporting, since the
 * writer starts out null. doExport calls the inherited hasMoreLines and then closes the writer.
 * Write errors are printed rather than thrown.
 */
package com.garrevex.export.file;

import com.garrevex.export.Exporter;
import com.garrevex.export.ExporterException;

import java.io.FileWriter;
import java.io.IOException;

public class FileExporter extends Exporter {

	private String outputFilename = null;			
	private FileWriter writer = null;
		
	public FileExporter(String filename)
		throws ExporterException 
	{
		super(filename);
		
	}
	
	/**
	 * The writer is closed right after hasMoreLines returns, so this exporter writes only one
	 * export per opened file.
	 */
	public void doExport() throws ExporterException{
		hasMoreLines();						
		this.close();						
	}	

	public void nextField(String name, String output){
		try{			
			// Values are written back to back with no separator between fields.
			writer.write(output);
		}
		catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
	
	public void newLine(){
		try{			
			writer.write("\n");
		}
		catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
	
	public void setOutputFilename(String outputFilename) throws IOException {
		this.outputFilename = outputFilename;
		writer = new FileWriter(this.outputFilename);		
	}		
	
	public void close(){
		// Any failure on close is swallowed, including a writer that was never opened.
		try{ writer.close(); } catch(Exception e){}
	}	
}
