/*
 * Turns a tab-separated service order file into orders. Each non-blank line starts with a
 * two-letter record type. OH carries the head (customer, serviced item, report id and dates),
 * while OT text, OL merchandise and OE hour records are collected under their service order
 * number. A first pass parses every record and gathers errors for unknown customers, unknown items
 * and line groups with no OH record. If any error is found, all messages are thrown together in
 * one exception and nothing is saved; otherwise a second pass builds and saves one order per
 * service order number.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class LelyOrderImport extends AbstractSourceProcessor {

  private static final String ORDER_STATUS_PARAM = "orderStatus";

  private static final String FORMATID = "lelyOrder";

  /**
   * Parses eight-digit year, month, day values such as OH fields 5 and 7.
   */
  private static final SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyyMMdd");

  @Override
  public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
    // The order type defaults to 200 when the parameter is missing, empty or not an integer,
    // because parseInt throws for null and non-numeric input and the catch swallows it.
    int orderType;
    try {
      orderType = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));
    } catch (Exception e) {
      orderType = 200;
    }

    String stringSource = convertByteSourceToString(source, job, elementId, storage);
    BufferedReader reader = new BufferedReader(new StringReader(stringSource));
    String line;

    int lineNumber = 0;
    List<ProcessingException> exceptions = new ArrayList<>();
    SetMap<Integer, Object> lineMap = new SetMap<>();
    Map<Integer, LelyOrderHead> headMap = new HashMap<>();
    try {
      while ((line = reader.readLine()) != null) {
        // The counter is incremented before blank lines are skipped, so the logged number matches
        // the physical line in the file.
        lineNumber++;
        if (line.trim().isEmpty()) {
          continue;
        }
        System.err.println("Lely (" + lineNumber + "): " + line);
        // A non-blank line shorter than two characters throws StringIndexOutOfBoundsException
        // here, and it is not caught.
        String type = line.substring(0, 2);
        switch (type) {
        case "OH":
          LelyOrderHead h = createHead(line);
          // customerId starts as the customer number cast to int. The EANNR lookup therefore runs
          // when the number does not fit in an int (for example 7080001234567) or when
          // customerExist reports false. A match replaces customerId with the found kundeid.
          if (h.customerNumber != h.customerId || !customerExist(h.customerId)) {
            jData sql = new jData();
            try {
              sql.queryPreparedStatment("select kundeid from kunde where EANNR = ?", String.valueOf(h.customerNumber));
              if (!sql.gotoFirst()) {
                // Errors are collected rather than thrown, so one run reports every bad customer,
                // item and missing head at once.
                exceptions.add(new ProcessingException(elementId, "Kunde " + h.customerNumber + " eksisterer ikke"));
              } else {
                h.customerId = sql.getPropertyint("kundeid");
              }
            } catch (SQLException e) {
              exceptions.add(new ProcessingException(elementId, "Kunde " + h.customerNumber + " kunne ikke slås opp", e));
            } finally {
              sql.close();
            }
          }
          // A second OH record with the same service order number replaces the first.
          headMap.put(h.serviceOrderNumber, h);
          break;
        case "OT":
          LelyOrderText createTextLine = createTextLine(line);
          lineMap.add(createTextLine.serviceOrderNumber, createTextLine);
          break;
        case "OL":
          LelyOrderMerchandise createMerchandiseLine = createMerchandiseLine(line);
          // The record is still added after a failed check. The collected error stops the import
          // before any order is built.
          if (!merchandiseExist(createMerchandiseLine.itemNumber)) {
            exceptions.add(new ProcessingException(elementId, "Vare " + createMerchandiseLine.itemNumber + " eksisterer ikke"));
          }
          lineMap.add(createMerchandiseLine.serviceOrderNumber, createMerchandiseLine);
          break;
        case "OE":
          LelyOrderHour createHourLine = createHourLine(line);
          if (!merchandiseExist(createHourLine.serviceExpense)) {
            exceptions.add(new ProcessingException(elementId, "Vare " + createHourLine.serviceExpense + " eksisterer ikke"));
          }
          lineMap.add(createHourLine.serviceOrderNumber, createHourLine);
          break;
        default:
          System.err.println("Unkown line type: '" + line + "'");
          break;
        }
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      throw new ProcessingException("Kunne ikke lese fra minne");

    }
    // Each service order number with OT, OL or OE records must also have an OH record.
    for (Integer i : lineMap.keySet()) {
      if (!headMap.containsKey(i)) {
        exceptions.add(new ProcessingException(elementId, "Serviceordre " + i + " mangler OH-linje"));
      }
    }
    if (!exceptions.isEmpty()) {
      StringBuilder builder = new StringBuilder();
      for (ProcessingException ex : exceptions) {
        builder.append(ex.getMessage()).append("\n");
      }
      throw new ProcessingException(elementId, builder.toString());
    }
    int orders = 0;
    // One OrdreDAO is reused for every order, with ny() called at the start of each iteration
    // before the head is filled.
    OrdreDAO order = new OrdreDAO();
    // Orders are built per service order number that has lines. A number with lines but no OH
    // record is rejected during validation above, and a head without lines
    // creates no order.
    for (Integer i : lineMap.keySet()) {
      order.ny();
      LelyOrderHead get = headMap.get(i);
      order.getHodeModel().setKundeid(get.customerId);
      // The order date is the error report date, which is null when OH field 7 could not be
      // parsed.
      order.getHodeModel().setOrdredato(get.errorReportDate);
      order.getHodeModel().setOrdrenr(get.serviceOrderNumber);
      order.getHodeModel().setOrdretypeid(orderType);

      // Each order begins with three text-only lines: the serviced item number and name, the
      // report id, and an empty spacer line. The collected records follow them.
      linjeObject newOrdreLinje = order.getNewOrdreLinje();
      newOrdreLinje.setVarenavn("Service: " + get.individualItemNumber + " - " + get.individualItemName);
      order.addLinjeObject(newOrdreLinje);

      newOrdreLinje = order.getNewOrdreLinje();
      newOrdreLinje.setVarenavn("Rapport ID: " + get.reportId);
      order.addLinjeObject(newOrdreLinje);

      newOrdreLinje = order.getNewOrdreLinje();
      newOrdreLinje.setVarenavn("");
      order.addLinjeObject(newOrdreLinje);

      // Records are dispatched by runtime type to the matching add method.
      for (Object data : lineMap.get(i)) {
        if (data instanceof LelyOrderText) {
          addTextLine((LelyOrderText) data, order);
        } else if (data instanceof LelyOrderMerchandise) {
          addMerchandiseLine((LelyOrderMerchandise) data, order);
        } else if (data instanceof LelyOrderHour) {
          addHourLine((LelyOrderHour) data, order);
        }
      }

      orders++;
      // Totals are calculated before saving, so the stored head reflects all added lines.
      order.calculateOrdre();
      order.lagre(order.getHodeModel());
    }

    // The count equals the number of service order numbers that had lines.
    return createImportResultWrapper("Importerte " + orders + " ordre", job);
  }

  /**
   * Standalone timing routine that shares no state with the import. It maps 2000 random UUID
   * strings to lengths from 1 to 50, truncates 100000 fresh UUIDs to a randomly chosen stored
   * length, and prints the elapsed milliseconds.
   */
  public static void main(String[] args) {
    Map<String, Integer> jalla = new HashMap<>();
    Random random = new Random();
    for (int i = 0; i < 2000; i++) {
      jalla.put(UUID.randomUUID().toString(), random.nextInt(50) + 1);
    }
    Set<String> keySet = jalla.keySet();
    String[] toArray = keySet.toArray(new String[keySet.size()]);

    System.out.println("sjekker 100 000 random felter");
    long start = System.currentTimeMillis();
    for (int i = 0; i < 100000; i++) {
      String index = toArray[random.nextInt(jalla.size())];
      String value = UUID.randomUUID().toString();
      if (value != null) {
        value = value.substring(0, Math.min(jalla.get(index), value.length()));
      }
    }
    System.out.println("ferdig det tok: " + (System.currentTimeMillis() - start) + " ms");
  }

  private LelyOrderHead createHead(String line) {
    LelyOrderHead h = new LelyOrderHead();
    // The -1 limit keeps trailing empty fields, so a line ending in tabs still has indexes up to
    // 7. Fields are: 1 service order number, 2 customer number, 3 item number, 4 item name, 5
    // install date, 6 report id, 7 error report date.
    String[] split = line.split("\t", -1);
    h.serviceOrderNumber = Integer.parseInt(split[1]);
    h.customerNumber = Long.parseLong(split[2]);
    h.customerId = (int) h.customerNumber;
    h.individualItemNumber = split[3];
    h.individualItemName = split[4];
    // An unparseable or empty install date leaves installDate null without any message.
    try {
      h.installDate = inDateFormat.parse(split[5]);
    } catch (Exception e) {
    }
    h.reportId = split[6];
    try {
      h.errorReportDate = inDateFormat.parse(split[7]);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return h;
  }

  private LelyOrderText createTextLine(String line) {
    LelyOrderText t = new LelyOrderText();
    // Fields are: 1 service order number, 2 text type, 3 text.
    String[] split = line.split("\t", -1);
    t.serviceOrderNumber = Integer.parseInt(split[1]);
    t.textType = split[2];
    t.text = split[3];
    return t;
  }

  private LelyOrderMerchandise createMerchandiseLine(String line) {
    LelyOrderMerchandise t = new LelyOrderMerchandise();
    // Fields are: 1 service order number, 2 line number, 3 item number, 4 item name, 5 quantity, 6
    // warehouse.
    String[] split = line.split("\t", -1);
    t.serviceOrderNumber = Integer.parseInt(split[1]);
    t.lineNumber = Integer.parseInt(split[2]);
    t.itemNumber = split[3];
    t.itemName = split[4];
    System.out.println(t.serviceOrderNumber);
    System.out.println(t.itemName);
    t.quantity = getDecimal(split[5]);
    try {
      // A missing or non-numeric warehouse leaves 0, which addMerchandiseLine treats as no
      // warehouse.
      t.warehouse = Integer.parseInt(split[6]);
    } catch (Exception e) {
    }
    return t;
  }

  private LelyOrderHour createHourLine(String line) {
    LelyOrderHour t = new LelyOrderHour();
    // Fields are: 1 service order number, 2 line number, 3 expense item id, 4 expense name, 5
    // quantity, 6 unit.
    String[] split = line.split("\t", -1);
    t.serviceOrderNumber = Integer.parseInt(split[1]);
    t.lineNumber = Integer.parseInt(split[2]);
    t.serviceExpense = split[3];
    t.expenseName = split[4];
    t.quantity = getDecimal(split[5]);
    t.unit = split[6];
    return t;
  }

  private void addTextLine(LelyOrderText lelyOrderText, OrdreDAO order) {
    linjeObject newOrdreLinje = order.getNewOrdreLinje();
    newOrdreLinje.setVarenavn(lelyOrderText.text);
    order.addLinjeObject(newOrdreLinje);
  }

  private void addMerchandiseLine(LelyOrderMerchandise lelyOrderMerchandise, OrdreDAO order) {
    linjeObject newOrdreLinje = order.getNewOrdreLinje();
    newOrdreLinje.setVareid(lelyOrderMerchandise.itemNumber);
    newOrdreLinje.setVarenavn(lelyOrderMerchandise.itemName);
    // Both antall and antall_1 receive the same imported quantity.
    newOrdreLinje.setAntall(lelyOrderMerchandise.quantity);
    newOrdreLinje.setAntall_1(lelyOrderMerchandise.quantity);
    // Only a positive warehouse is set, so records without one keep whatever lagerid the new line
    // starts with.
    if (lelyOrderMerchandise.warehouse > 0) {
      newOrdreLinje.setLagerid(lelyOrderMerchandise.warehouse);
    }
    order.addLinjeObject(newOrdreLinje);
  }

  private void addHourLine(LelyOrderHour lelyOrderHour, OrdreDAO order) {
    // Only the expense item id and both quantity fields are copied onto the line.
    linjeObject newOrdreLinje = order.getNewOrdreLinje();
    newOrdreLinje.setVareid(lelyOrderHour.serviceExpense);
    newOrdreLinje.setAntall(lelyOrderHour.quantity);
    newOrdreLinje.setAntall_1(lelyOrderHour.quantity);
    order.addLinjeObject(newOrdreLinje);
  }

  private BigDecimal getDecimal(String string) {
    // Accepts a comma decimal separator and spaces, so "1 234,50" becomes "1234.50". Any other
    // non-numeric text throws NumberFormatException, which processSource does not catch.
    String replaceAll = string.replaceAll(",", ".").replaceAll(" ", "");
    System.err.println("Decimal: " + replaceAll + " vs " + string);
    return new BigDecimal(replaceAll);
  }

  /**
   * Plain holders filled by the create methods. Each record type carries serviceOrderNumber, the
   * key used in lineMap and headMap.
   */
  static class LelyOrderHead {
    int serviceOrderNumber;
    int customerId;
    long customerNumber;
    String individualItemNumber;
    String individualItemName;
    Date installDate;
    String reportId;
    Date errorReportDate;
  }

  static class LelyOrderMerchandise {
    int serviceOrderNumber;
    int lineNumber;
    String itemNumber;
    String itemName;
    BigDecimal quantity;
    int warehouse;
  }

  static class LelyOrderHour {
    int serviceOrderNumber;
    int lineNumber;
    String serviceExpense;
    String expenseName;
    BigDecimal quantity;
    String unit;
  }

  static class LelyOrderText {
    int serviceOrderNumber;
    int lineNumber;
    String textType;
    String text;
  }

  private static boolean merchandiseExist(String merchandise) {
    return ExistUtils.doRecordExist(merchandise, "varer");
  }

  private static boolean customerExist(int customer) {
    return ExistUtils.doRecordExist(customer, "kunde");
  }

}
