/*
 * Gets the source as text through convertByteSourceToString and walks it line by line as a small
 * state machine. A line starting with '@' is a section header. Actor, wabnd and wavo headers,
 * matched case-insensitively, rebuild the shared column map and select which parser handles the
 * following data lines, while any other header switches all parsing off. Data lines go to the
 * customer, description or journal line list of the active section, and empty lines are skipped.
 */
package com.garrevex.olfi.modules.imports.wmsaccountingdata.vismajournal;

import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TorrinexJournalProcessor extends AbstractSourceProcessor {

	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage)
			throws ProcessingException {

		try {
			String content = convertByteSourceToString(source, job, elementId, storage);

			BufferedReader br = new BufferedReader(new StringReader(content));

			String line;

			List<TorrinexCustomer> customers = new ArrayList<>(50);
			
			List<TorrinexJournalExportDescription> journalExportDescription = new ArrayList<>(1);

			List<TorrinexJournalLine> journalLine = new ArrayList<>(500);

			// At most one flag is true at a time; before the first known header all are false, so
			// leading data lines are ignored.
			boolean parsingCustomer = false;
			boolean parsingDescription = false;
			boolean parsingJournalLine = false;
			// Replaced at every known header, so each parsed data line is keyed by the columns of
			// the nearest known header above it.
			HashMap<Integer, String> columnHeaders = null;
			
			while ((line = br.readLine()) != null) {
				if(!line.isEmpty()){
					// Linjer som starter med @ er seksjonshoder med kolonnenavn
					if(line.startsWith("@")){
						if(line.toLowerCase().startsWith("@actor")){
							columnHeaders = ColumnOrder.parseColumns(line);
							parsingCustomer = true;
							parsingDescription = false;
							parsingJournalLine = false;
						}else if(line.toLowerCase().startsWith("@wabnd")){
							columnHeaders = ColumnOrder.parseColumns(line);
							parsingCustomer = false;
							parsingDescription = true;
							parsingJournalLine = false;
						}else if(line.toLowerCase().startsWith("@wavo")){
							columnHeaders = ColumnOrder.parseColumns(line);
							parsingCustomer = false;
							parsingDescription = false;
							parsingJournalLine = true;
						}else{
							parsingCustomer = false;
							parsingDescription = false;
							parsingJournalLine = false;
						}
					}else{
						if(parsingCustomer){
							customers.add(TorrinexCustomer.parseLine(line, columnHeaders));
						}else if(parsingDescription){
							journalExportDescription.add(TorrinexJournalExportDescription.parseLine(line, columnHeaders));
						}else if(parsingJournalLine){
							journalLine.add(TorrinexJournalLine.parseLine(line, columnHeaders));
						}
					}
				}
			}
			
			
			throw new ProcessingException(elementId, "Noe gikk kritisk galt:");
		} catch (Throwable ex) {
			ex.printStackTrace();
			throw new ProcessingException(elementId, "Noe gikk kritisk galt: " + ex.toString());
		}
	}
}
