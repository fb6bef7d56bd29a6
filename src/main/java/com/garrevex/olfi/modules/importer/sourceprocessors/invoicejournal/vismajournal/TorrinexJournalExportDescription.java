package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

import java.util.HashMap;

public class TorrinexJournalExportDescription extends TorrinexLineElement {

  public static final String text = "Descr";
  public static final String date = "ValDt";
  public static final String origin = "SrcTp";

  public TorrinexJournalExportDescription() {
    super();
  }

  public static TorrinexJournalExportDescription parseLine(String line,
      HashMap<Integer, String> columnOrder) {
    HashMap<String, String> values = new HashMap<>();

    // Change "," between columns into space so the regex gets it
    line = line.replace("\",\"", "\" \"");

    // Change ";" between columns into space so the regex gets it
    line = line.replace("\";\"", "\" \"");


    // Splits on single spaces only, and bare semicolons are not converted here, so unquoted values
    // separated by ";" stay in one column.
    String columnData[] = line.split(" (?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);

    // split the line on spaces outside quotes; each column index maps to a header name

    int i = 0;
    for (i = 0; i < columnData.length; i++) {
      String column = columnData[i];
      // replace any " character
      column = column.replaceAll("\"", "");
      // Values are not trimmed, unlike the customer and journal parsers.
      values.put(columnOrder.get(i), column);
    }

    TorrinexJournalExportDescription vc = new TorrinexJournalExportDescription();
    vc.setValues(values);
    return vc;
  }
}
