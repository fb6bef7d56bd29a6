/*
 * Reads the decoded source line by line and sorts data rows into customer, export-description and
 * journal-line lists. Lines starting with "@" are section headers: a recognised one gives the
 * column names through ColumnOrder.parseColumns and picks the row parser, and later rows go to
 * that parser until the next header. The flags and the column map carry over between loop
 * iterations, so a header has to come before its rows.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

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
  public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
    try {
      // convert source to a string...

      String content = convertByteSourceToString(source, job, elementId, storage);
      BufferedReader br = new BufferedReader(new StringReader(content));

      // The result of the processing of the file
      // is a list of customers
      List<TorrinexCustomer> customers = new ArrayList<>(50);
      // ... a list of Export header information
      // ... a list of transactions
      List<TorrinexJournalExportDescription> journalExportDescription = new ArrayList<TorrinexJournalExportDescription>(1);
      List<TorrinexJournalLine> journalLine = new ArrayList<TorrinexJournalLine>(500);

      // At most one flag is true at a time, because every header branch sets all three, so rows
      // under an unknown "@" header are skipped.
      boolean parsingCustomer = false;
      boolean parsingDescription = false;
      boolean parsingJournalLine = false;

      // Stays null until a recognised header appears; a flag is only set in the same branch that
      // fills this map.
      HashMap<Integer, String> columnHeaders = null;

      for (String line; (line = br.readLine()) != null;) {

        // Blank lines are skipped without ending the current section.
        if (!line.isEmpty()) {

          if (line.startsWith("@")) {
            // set which type of line we're parsing

            if (line.toLowerCase().startsWith("@actor")) {
              // Matching ignores case, for example "@Actor(=CustNo,Nm)" counts as a customer
              // header, and the whole header line is passed on to be parsed.
              columnHeaders = ColumnOrder.parseColumns(line);

              parsingCustomer = true;
              parsingDescription = false;
              parsingJournalLine = false;
            } else if (line.toLowerCase().startsWith("@wabnd")) {
              columnHeaders = ColumnOrder.parseColumns(line);
              parsingCustomer = false;
              parsingDescription = true;
              parsingJournalLine = false;

            } else if (line.toLowerCase().startsWith("@wavo")) {
              columnHeaders = ColumnOrder.parseColumns(line);
              parsingCustomer = false;
              parsingDescription = false;
              parsingJournalLine = true;

            } else { // set false on all if other type
              parsingCustomer = false;
              parsingDescription = false;
              parsingJournalLine = false;
            }

          } else {
            if (parsingCustomer) {
              customers.add(TorrinexCustomer.parseLine(line, columnHeaders));
            } else if (parsingDescription) {
              journalExportDescription.add(TorrinexJournalExportDescription.parseLine(line, columnHeaders));

            } else if (parsingJournalLine) {
              journalLine.add(TorrinexJournalLine.parseLine(line, columnHeaders));
            }
          }
        }
      }

      // the parsed data is not imported; processing always ends in failure
      throw new ProcessingException( elementId, "Noe gikk kritisk galt:" );
    } catch( Throwable ex ) {
      ex.printStackTrace();
      // Catches every Throwable, including the ProcessingException thrown just above, and throws a
      // new one whose message holds the caught exception's text.
      throw new ProcessingException( elementId, "Noe gikk kritisk galt: " + ex.toString() );
    }
  }
}
