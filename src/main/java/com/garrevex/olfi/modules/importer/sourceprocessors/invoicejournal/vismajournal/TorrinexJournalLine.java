package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

import java.util.HashMap;

public class TorrinexJournalLine extends TorrinexLineElement {

  private String value = null;

  public TorrinexJournalLine() {
    super();
  }

  public static TorrinexJournalLine parseLine(String line, HashMap<Integer, String> columnOrder) {
    HashMap<String, String> values = new HashMap<>();

    // Change "," between columns into space so the regex gets it
    line = line.replace("\",\"", "\" \"");

    // Change ";" between columns into space so the regex gets it
    line = line.replace("\";\"", "\" \"");

    // Change ";" between columns into space so the regex gets it if they
    // don't start with "
    line = line.replace(";", " ");

    // A single-space split means two adjacent spaces outside quotes yield an empty column that
    // shifts all later columns by one index.
    String columnData[] = line.split(" (?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);

    // split the line on spaces outside quotes; only as many columns as there are headers are kept

    int i = 0;
    // Stops at the header count so extra columns are dropped rather than mapped to a missing
    // header; this assumes the header keys run from 0 upward.
    for (i = 0; i < Math.min(columnData.length, columnOrder.size()); i++) {

      String column = columnData[i];
      // replace any " character
      column = column.replaceAll("\"", "").trim();
      // Header names are trimmed so a stray space in the header line doesn't change the key.
      values.put(columnOrder.get(i).trim(), column);
    }

    TorrinexJournalLine vc = new TorrinexJournalLine();
    vc.setValues(values);
    // This stores the line after the separator rewrite, not the raw input.
    vc.setValue(line);
    return vc;
  }


  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public static void main(String[] args) {
    String x =
        "\"191201\";\"20191201\";\"3\";\"Bankkort\";1920;\"\";\"\";\"\";\"\";\"\";\"14841.00\"";

    x = x.replace("\",\"", "\" \"");

    // Change ";" between columns into space so the regex gets it
    x = x.replace("\";\"", "\" \"");

    // Change ";" between columns into space so the regex gets it if they
    // don't start with "
    x = x.replace(";", " ");

    String columnData[] = x.split(" (?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);

    // split the line on spaces outside quotes

    int i = 0;
    for (i = 0; i < columnData.length; i++) {

      String column = columnData[i];
      // replace any " character
      column = column.replaceAll("\"", "").trim();
      System.out.println("s: " + column);
    }
  }
}
