/*
 * Fetches a comma-separated exchange-rate list over HTTP and writes rates onto valutaObject
 * records. Each line is split on commas, with field 0 as name, 1 as unit type, 2 as currency id
 * and 5 as rate. updateAllCurrencies updates and saves every listed currency found in storage.
 * updateCurrency changes one object without saving it, and getKurs only returns a rate. Every
 * request appends a fresh random number to the URL.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.db.EntityService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.poi.util.IOUtils;

public class valutaImport {

  /**
   * Callers append a number after "_=", so each request URL differs.
   */
  public static final String kursurl = "https://www.dnb.no/portalfront/datafiles/miscellaneous/csv/kursliste_over_NOK.csv?_=";

  /**
   * Updates the loaded object in memory only; nothing is saved here.
   */
  public static valutaObject updateCurrency(String currencyId)
      throws IOException {
    valutaObject get = EntityService.get(valutaObject.class, currencyId);
    updateCurrency(get);
    return get;
  }

  public static List<valutaObject> updateAllCurrencies() throws IOException {
    String textFile = readCurrencySource(0);

    List<valutaObject> updatedCurrencies = new ArrayList<valutaObject>();

    String[] lines = textFile.split("\n");

    for (int i = 0; i < lines.length; i++) {
      String currentLine = lines[i];
      // Limit -1 keeps trailing empty fields, so a line ending in blanks still yields all its
      // columns.
      String[] words = currentLine.split(",", -1);// split on comma and respect empty
      String currencyId = words[2];
      // Lines with an empty id column and currencies not stored are skipped; a bad rate fails only
      // its own line.
      if (currencyId != null && !currencyId.isEmpty()) {
        String kurs = words[5];
        String type = words[1];
        String name = words[0];
        valutaObject currency = EntityService.get(valutaObject.class,
            currencyId);
        if (currency != null) {
          try {
            BigDecimal bigDecimal = new BigDecimal(kurs);
            setCurrencyData(currency, bigDecimal, type, name);
            EntityService.save(currency);
            updatedCurrencies.add(currency);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return updatedCurrencies;
  }

  /**
   * Each attempt builds a new random suffix; a null response is retried at iterations 1, 2 and 3,
   * so the fourth null in a row throws IOException.
   */
  private static String readCurrencySource(int iteration) throws IOException {
    Random random = new Random();
    int value = random.nextInt();
    Integer id = StringUtils.extractInt(value + "");
    String textFile = ResourceManager.readTextFromHttpFile(kursurl + id);
    if (textFile == null) {
      if (iteration >= 3) {
        throw new IOException("Could not read currency list from: '"
            + kursurl + id + "'");
      } else {
        return readCurrencySource(iteration + 1);
      }

    } else {
      return textFile;
    }
  }

  public static BigDecimal updateCurrency(valutaObject currency)
      throws IOException {

    String textFile = readCurrencySource(0);
    String[] lines = textFile.split("\n");

    for (int i = 0; i < lines.length; i++) {
      String currentLine = lines[i];
      // Uses the first line whose text contains the upper-cased id anywhere.
      int index = currentLine.indexOf(currency.getValutaid().toUpperCase());
      if (index != -1) {
        String[] words = currentLine.split(",");
        String kurs = words[5];
        String type = words[1];
        String name = words[0];
        BigDecimal bigDecimal = new BigDecimal(kurs);
        setCurrencyData(currency, bigDecimal, type, name);
        return bigDecimal;
      }
    }
    // Reached only when no line contains the id.
    throw new IllegalArgumentException("Currency '"
        + currency.getValutaid() + "' is unkown!");
  }

  public static void oppdaterKurs(valutaObject currency) throws IOException {
    updateCurrency(currency);
  }

  /**
   * If the id is not found, this returns 1, so a missing rate looks like parity with NOK. If the
   * list cannot be fetched or parsed, an IllegalStateException is thrown.
   */
  public static BigDecimal getKurs(String valutaid) {
    // Fetches once with no retry; a null response or an unreadable rate is rethrown as
    // IllegalStateException naming the request URL.
    Random random = new Random();
    int value = random.nextInt();
    Integer id = StringUtils.extractInt(value + "");

    try {
      String textFile = ResourceManager.readTextFromHttpFile(kursurl + id);

      String[] lines = textFile.split("\n");
      for (int i = 0; i < lines.length; i++) {
        String line = lines[i];
        int index = line.indexOf(valutaid);
        if (index != -1) {
          String[] words = line.split(",");
          String kurs = words[5];
          return new BigDecimal(kurs);
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException("Could not read rate for '" + valutaid
          + "' from: '" + kursurl + id + "'", e);
    }
    return new BigDecimal("1");
  }

  /**
   * Requests the base URL, without suffix, 100 times and prints each body decoded with the default
   * charset.
   */
  public static void main(String[] args) throws IOException {

    for (int i = 0; i < 100; i++) {

      URL url = new URL(kursurl);

      URLConnection openConnection = url.openConnection();

      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      openConnection.connect();
      try {
        IOUtils.copy(openConnection.getInputStream(),
            byteArrayOutputStream);

        System.out.println(new String(byteArrayOutputStream.toByteArray()));
      } finally {
        openConnection.getInputStream().close();
      }
    }
  }

  /**
   * Unit type "1" sets enhettype true and anything else false; the date is the current time, and
   * the name is only filled when it is still null.
   */
  private static void setCurrencyData(valutaObject currency,
      BigDecimal currencyValue, String type, String name) {
    currency.setKurs(currencyValue);
    currency.setKursdato(new Date());
    if (type.equalsIgnoreCase("1")) {
      currency.setEnhettype(true);
    } else {
      currency.setEnhettype(false);
    }
    if (currency.getNavn() == null) {
      currency.setNavn(name);
    }
  }

}
