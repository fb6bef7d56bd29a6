package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

import java.util.HashMap;

public class TorrinexCustomer extends TorrinexLineElement {

  public static final String customerID = "CustNo";
  public static final String customerName = "Nm";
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


  public TorrinexCustomer() {
    super();
  }

  /**
   * Semicolons are turned into spaces before splitting, so a semicolon inside a quoted value also
   * becomes a space.
   */
  public static TorrinexCustomer parseLine(String line, HashMap<Integer, String> columnOrder) {
    HashMap<String, String> values = new HashMap<>();

    // Change "," between columns into space so the regex gets it
    line = line.replace("\",\"", "\" \"");

    // Change ";" between columns into space so the regex gets it
    line = line.replace("\";\"", "\" \"");

    // Change ";" between  columns into space so the regex gets it if they
    // don't start with "
    line = line.replace(";", " ");

    System.out.println(line);
    // Splits on whitespace only where an even number of quotes follows, so spaces inside quoted
    // values stay put. The -1 limit keeps trailing empty columns.
    String columnData[] = line.split("\\s(?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);

    // split the line on whitespace outside quotes; each column index maps to a header name

    int i = 0;
    for (i = 0; i < columnData.length; i++) {
      String column = columnData[i];
      // replace any " character
      column = column.replaceAll("\"", "");
      // If the line has more columns than headers, columnOrder.get(i) is null and those values all
      // land under the null key, each overwriting the last.
      values.put(columnOrder.get(i), column.trim());
    }

    TorrinexCustomer vc = new TorrinexCustomer();
    vc.setValues(values);

    System.out.println("vc." + vc.getValues());

    return vc;
  }

  public static void main(String[] args) {
    HashMap<Integer, String> columnOrder =
        ColumnOrder.parseColumns("@Actor(=CustNo,Nm,Ad1,Ad2,PNo,PArea,Ctry,Phone,Fax,CpmtTrm)");

    String test2 =
        "10454;\"Example Office as  \";\"Eksempelveien 1\";\"Eksempelveien 1 \";\"0001\";\"EKSEMPELBY\";47;\"\";\"\";20";

    parseLine(test2, columnOrder);
  }

}
