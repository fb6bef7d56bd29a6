package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

import java.util.HashMap;

/**
 * One supplier row, keyed by header names; same splitting rules as TorrinexCustomer, with the bank
 * account added as BGiro.
 */
public class TorrinexSupplier extends TorrinexLineElement {

  public static final String supplierID = "SupNo";
  public static final String supplierName = "Nm";
  public static final String address1 = "Ad1";
  public static final String address2 = "Ad2";
  public static final String postalCode = "PNo";
  public static final String postalArea = "PArea";
  public static final String country = "Ctry";
  public static final String phone = "Phone";
  public static final String fax = "Fax";
  public static final String currency = "Cur";
  public static final String paymentTerms = "CpmtTrm";
  public static final String contantPerson = "Inf";
  public static final String customerOrganizationNumber = "BsNo";
  public static final String bankAccount = "BGiro";


  public TorrinexSupplier() {
    super();
  }

  public static TorrinexSupplier parseLine(String line, HashMap<Integer, String> columnOrder) {
    HashMap<String, String> values = new HashMap<>();

    // Change "," between columns into space so the regex gets it
    line = line.replace("\",\"", "\" \"");

    // Change ";" between columns into space so the regex gets it
    line = line.replace("\";\"", "\" \"");

    // Change ";" between columns into space so the regex gets it if they
    // don't start with "
    line = line.replace(";", " ");

    // Splits on each whitespace character outside quotes, so consecutive separators keep their
    // empty columns.
    String columnData[] = line.split("\\s(?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);

    // split the line on whitespace outside quotes; each column index maps to a header name

    int i = 0;
    for (i = 0; i < columnData.length; i++) {
      String column = columnData[i];
      // replace any " character
      column = column.replaceAll("\"", "");
      // Values are not trimmed, so padding inside quotes is kept. Columns beyond the headers map
      // to the null key.
      values.put(columnOrder.get(i), column);
    }

    TorrinexSupplier vc = new TorrinexSupplier();
    vc.setValues(values);
    return vc;
  }
}
