/*
 * Converts a text input file into a semicolon-separated CSV temp file. setInputFilename checks
 * that the file exists, opens a reader on it and opens a writer on a temp file named after it with
 * a csv extension. doImport then writes a fixed header row and, for each input line, calls the
 * inherited parseLine and ends the row with a newline. nextField writes each field followed by a
 * semicolon, so every data row ends with a trailing separator, as the header does. Both streams
 * are closed when doImport finishes.
 */
package com.garrevex.export.file;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.export.ExporterException;
import com.garrevex.export.Importer;
import com.garrevex.gui.utilities.MessageBox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileImporter extends Importer {
	
	private String inputFile = null;
	private BufferedReader reader = null;	
	private FileWriter writer = null;
	
	public FileImporter(String filename) 
		throws ExporterException 
	{
		super(filename);					
	}	
	
	public File setInputFilename(File file)
		
	{
		inputFile = file.getAbsolutePath();
		File tempFile = null;			
		try{
			// For a missing file an error dialog is shown and null is returned, leaving reader and
			// writer unset.
			if(!file.exists())
			{	
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.noSuchFile.title"), ResourceManager.getString("ui.text.noSuchFile.message")).showDialog();				 
				return null;
			}				
			reader = new BufferedReader(new FileReader(file));
			
			String newfilename = null;
			
			String currentName = file.getName();
			String extension = FileUtil.getFileExtension(currentName);
			
			// If the extension comes back without its dot, "data.txt" with extension "txt" has
			// three characters cut, which leaves "data.", and appending "csv" gives "data.csv".
			if (!extension.isEmpty())
				newfilename = file.getName().substring(0, currentName.length()-extension.length())+"csv";
			else
				//Just append .csv to the filename
				newfilename = currentName + ".csv";
			tempFile = FileUtil.getTempFile(newfilename);
			writer = new FileWriter (tempFile) ;			
		}
		catch(FileNotFoundException fnfe){
			fnfe.printStackTrace();
		}
		catch(IOException ioe){
			ioe.printStackTrace();
		}
		// Returns the temp file, or null if an I/O error struck before the temp file was chosen.
		return tempFile;
	}
	
	public void doImport(){
		String line = null;
		int lineCount = 0;
		try
		{
			//write the csv header
			String header = "bunkenummer;aar;periode;bilagsnummer;bilagsdato;forfallsdato;debetkonto;debetreskontro;debetmvakode;debetavdeling;debetprosjekt;debetobjekt;debetaktivitet;kreditkonto;kreditreskontro;kreditmvakode;kreditavdeling;kreditprosjekt;kreditobjekt;kreditaktivitet;postnummer;art;tekst;belop;mengde;valutabelop;valutakode;kidnummer;journalnummer;kundenavn;kundeadresse1;kundeadresse2;kundeadresse3;postnrkunde;poststedkunde;\n";

			// The header row is written before any parsed line, so the output always has a header
			// even when the input is empty.
			writer.write(header);
			while((line = reader.readLine()) != null)
			{
				// parseLine is expected to call nextField once per field of the line, and the
				// newline closes the row.
				parseLine(line);				
				writer.write("\n");
				lineCount++;
			}
			
			writer.close();
			
		} 
		catch(IOException ioe)
		{
			ioe.printStackTrace();		
		}
		finally{
			// Closing again here also covers the error path, where the normal close above was
			// skipped.
			if (writer != null) try { writer.close(); } catch(Exception e){e.printStackTrace();}
			if (reader != null) try { reader.close(); } catch(Exception e){e.printStackTrace();}
		}
	}

	@Override
	public void nextField(String name, String output) {
		try{
			// A null value still writes the separator, so the column count stays fixed: the values
			// "a", null and "b" give "a;;b;".
			if(output!=null)
				writer.write(output);									
			writer.write(";");
		}
		catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
}
