/*
 * Imports semicolon-separated time entries into timer records. processSource turns the bytes into
 * text and parses each line by column position with parseLine. It then checks that every
 * referenced wage type, seller, customer, order and VAT code exists, filling the order head id
 * along the way. All problems across all lines are reported in one ProcessingException, before
 * anything is saved. Only a fully valid file is passed through TimerUtil.setTimeTo and saved
 * record by record.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WinTid extends AbstractSourceProcessor {

  /**
   * Dates are read as day.month.year, and timestamps add hours, minutes and seconds.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
  private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

  @Override
  public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

    // Decoding, including the choice of encoding, is left to the shared base class.
    String importSource = convertByteSourceToString(source, job, elementId, storage);

    LineNumberReader lineNumberReader = new LineNumberReader(new StringReader(importSource));
    String line = null;
    List<timerObject> timer = new ArrayList<>();
    try {
      while ((line = lineNumberReader.readLine()) != null) {
        // Every line is parsed, blank ones too. A blank line yields a record with an empty wage
        // type and seller, which the checks below report as missing.
        timer.add(parseLine(line, elementId));
      }
    } catch (IOException ex) {
      throw new ProcessingException(elementId, "kunne ikke lese data: " + ex.getMessage());
    }

    // Checks collect messages instead of stopping, so a single run lists every problem in the
    // file.
    List<Exception> exceptions = new ArrayList<>();
    for (timerObject time : timer) {
      // Wage type and seller are required on every line, while customer, order and VAT code are
      // checked only when non-zero.
      if (time.getLonnsartid() != null && time.getLonnsartid().length() > 0) {
        if (!ExistUtils.doLonnsartExist(time.getLonnsartid())) {
          exceptions.add(new Exception("L\u00f8nnsartid '" + time.getLonnsartid() + "' eksisterer ikke"));
        }
      } else {
        exceptions.add(new Exception("L\u00f8nnsartid mangler i import data"));
      }
      if (time.getSelgerid() != null && time.getSelgerid().length() > 0) {
        if (!ExistUtils.doSelgerExist(time.getSelgerid())) {
          exceptions.add(new Exception("Selger '" + time.getSelgerid() + "' eksisterer ikke"));
        }
      } else {
        exceptions.add(new Exception("Selgerid mangler i import data"));
      }

      if (time.getKundeid() != 0) {
        if (!ExistUtils.doKundeExist(time.getKundeid())) {
          exceptions.add(new Exception("kunde '" + time.getKundeid() + "' eksisterer ikke"));
        }
      }

      if (time.getOrdrenr() != 0) {
        if (!OrdreUtils.ordreExists(time.getOrdrenr())) {
          exceptions.add(new Exception("ordre '" + time.getOrdrenr() + "' eksisterer ikke"));
        } else {
          try {
            // The head id is looked up only for orders that exist. If the lookup still fails, the
            // trace is printed and the record is saved without a head id.
            time.setHodeid(OrdreUtils.getHodeIdFromOrdrenr(time.getOrdrenr()));
          } catch (NotFoundException ex) {
            ex.printStackTrace();
          }
        }
      }

      if (time.getMvakodeid() != 0) {
        if (!ExistUtils.doMvakodeExist(time.getMvakodeid())) {
          exceptions.add(new Exception("Momskode '" + time.getMvakodeid() + "' eksisterer ikke"));
        }
      }
    }

    //throw exception if objects not are valid
    if (exceptions.size() > 0) {
      // The capacity is only a size guess of about 150 characters per message.
      StringBuffer buffer = new StringBuffer(exceptions.size() * 150);
      buffer.append("\n");
      for (Exception pe : exceptions) {
        buffer.append(pe.getMessage() + "\n");
      }
      throw new ProcessingException(elementId, buffer.toString());
    }

    // Runs only after validation has passed, on every record, before any save.
    for(timerObject time : timer){
      TimerUtil.setTimeTo(time);
    }

    // Records are saved one at a time in file order.
    DBService db = new DBService<>(timerObject.class);
    for (timerObject time : timer) {
      db.lagre(time);
    }

    return createImportResultWrapper(timer, job, timerObject.class.getCanonicalName());
  }

  /**
   * <pre>
   * 00     lonnsartid;
   * 01     selgerid;
   * 02     kundeid;
   * 03     ordrenr;
   * 04     mvakodeid;
   * 05     kostpris;
   * 06     salgspris;
   * 07     rabattprosent;
   * 08     avdelingid;
   * 09     prosjektid;
   * 10     dimensjon1id;
   * 11     dimensjon2id;
   * 12     regdato;
   * 13     tidfra;
   * 14     tidtil;
   * 15     antall;
   * 16     tidbrukt;
   * 17     tidfakturert;
   * 18     info;
   * 19     fremmedref;
   * </pre>
   */
  private timerObject parseLine(String line, String elementId) throws ProcessingException {
    // Each line gets a fresh model from ny(), so fields not present on the line keep the model's
    // initial values.
    DBService dbs = new DBService<>(timerObject.class);
    dbs.ny();
    timerObject timer = (timerObject) dbs.getModel();
    // split drops trailing empty fields, so a line that ends early simply stops filling columns.
    String[] lineElements = line.split(";");
    int elementCounter = 0;
    String element = null;
    // element and elementCounter are kept outside the loop so the error message can name the
    // failing column. The counter has already been advanced, so a bad kundeid at index 2 is
    // reported as element 3.
    try {
      for (String el : lineElements) {
        element = el;
        switch (elementCounter++) {
          case 0:    //     lonnsartid;
            // Text columns are stored exactly as read, without trimming, while numeric columns are
            // trimmed before parsing.
            timer.setLonnsartid(el);
            break;
          case 1:    //     selgerid;
            timer.setSelgerid(el);
            break;
          case 2:    //     kundeid;
            if (el != null && el.length() > 0) {
              timer.setKundeid(Integer.parseInt(el.trim()));
            }
            break;
          case 3:    //     ordrenr;
            if (el != null && el.length() > 0) {
              timer.setOrdrenr(Integer.parseInt(el.trim()));
            }
            break;
          case 4:    //     mvakodeid;
            if (el != null && el.length() > 0) {
              timer.setMvakodeid(Integer.parseInt(el.trim()));
            }
            break;
          case 5:    //     kostpris;
            if (el != null && el.length() > 0) {
              // Decimal values accept a comma: "12,5" becomes 12.5.
              timer.setKostpris(new BigDecimal(el.trim().replace(",", ".")));
            }
            break;
          case 6:    //     salgspris;
            if (el != null && el.length() > 0) {
              timer.setSalgspris(new BigDecimal(el.trim().replace(",", ".")));
            }
            break;
          case 7:    //     rabattprosent;
            if (el != null && el.length() > 0) {
              timer.setRabattprosent(new BigDecimal(el.trim().replace(",", ".")));
            }
            break;
          case 8:    //     avdelingid;
            timer.setAvdelingid(el);
            break;
          case 9:    //     prosjektid;
            timer.setProsjektid(el);
            break;
          case 10:    //     dimensjon1id;
            timer.setDimensjon1id(el);
            break;
          case 11:    //     dimensjon2id;
            timer.setDimensjon2id(el);
            break;
          case 12:    //     regdato;
            // An empty date column gives null, and a malformed one throws ParseException into the
            // catch below.
            timer.setRegdato(parseDate(el));
            break;
          case 13:    //     tidfra;
            timer.setTidfra(parseTimestamp(el));
            break;
          case 14:    //     tidtil;
            timer.setTidtil(parseTimestamp(el));
            break;
          case 15:    //     antall;
            if (el != null && el.length() > 0) {
              timer.setAntall(new BigDecimal(el.trim().replace(",", ".")));
            }
            break;
          case 16:    //     tidbrukt;
            if (el != null && el.length() > 0) {
              timer.setTidbrukt(new BigDecimal(el.trim().replace(",", ".")));
            }
            break;
          case 17:    //     tidfakturert;
            if (el != null && el.length() > 0) {
              timer.setTidfakturert(new BigDecimal(el.trim().replace(",", ".")));
            }
            break;
          case 18:    //     info;
            timer.setInfo(el);
            break;
          case 19:    //     fremmedref;
            if (el != null && el.length() > 0) {
              timer.setFremmedref(Integer.parseInt(el.trim()));
            }
            break;
        }
      }
    } catch (Exception e) {
      throw new ProcessingException(elementId, "Kunne ikke tolke data fra linje: '" + line + "' element: " + elementCounter + "(" + element + ")\n" + e.toString());
    }

    return timer;
  }

  /**
   * Returns null for a null or empty element. Otherwise the trimmed text must match dd.MM.yyyy.
   */
  private Date parseDate(String element) throws ParseException {
    if (element != null && element.length() > 0) {
      return dateFormat.parse(element.trim());
    }
    return null;
  }

  /**
   * The parsed date and time are converted to a Timestamp through its millisecond value. Null or
   * empty input gives null.
   */
  private Timestamp parseTimestamp(String element) throws ParseException {
    if (element != null && element.length() > 0) {
      return new Timestamp(dateTimeFormat.parse(element.trim()).getTime());
    }
    return null;
  }

}
