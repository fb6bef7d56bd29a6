/*
 * Imports production series data from semicolon-separated lines, where field 4 of each line gives
 * its record type: 1 for the series head, 2 for a produced package line and 3 for a production
 * halt. Lines are parsed into objects in memory and then saved in the order head, packages, halts.
 * If the file has no head line, the import fails before anything is saved; if it has several, the
 * last one wins. Parsing helpers turn malformed numbers into zero and unparseable timestamps into
 * the current time instead of failing.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_seriefeilObject;
import com.garrevex.dataObjects.trelast_seriehodeObject;
import com.garrevex.dataObjects.trelast_serielinjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TDNetSeriesData extends AbstractSourceProcessor {

  private static final String FORMATID = "tdNetSeries";
  private static DatabaseServiceImplementation<linjeObject> lineObject = new DatabaseServiceImplementation<linjeObject>(linjeObject.class);
  private static final String ENCODINGPARAM = "encoding";

  @Override
  @SuppressWarnings("unchecked")
  public ImportResultWrapper[] processSource(final byte[] source, ImportJob job, final String elementId, final ImportStorage storage) throws ProcessingException {
      // A null or empty encoding parameter falls back to the format's fallback value. An
      // unsupported name then falls back to the platform default charset, because new String
      // without a charset argument uses it.
      String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
      if (encoding == null || encoding.length() <  1) {
          encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
      }
      String input;
      try {
          input = new String(source, encoding);
      } catch (UnsupportedEncodingException ex) {
          ex.printStackTrace();
          input = new String(source);
      }
    BufferedReader bufferedReader = new BufferedReader(new StringReader(input));
    trelast_seriehodeObject head = null;
    List<trelast_serielinjeObject> packages = new ArrayList<trelast_serielinjeObject>();
    List<trelast_seriefeilObject> halts = new ArrayList<trelast_seriefeilObject>();
    try {
      String line;
      while ((line = bufferedReader.readLine()) != null) {
        // Without a limit, split drops trailing empty fields, so a halt line with an empty comment
        // has only 11 fields. Every other line must have at least five fields for its type to be
        // read.
        String[] split = line.split(";");
        // A blank line, or one with no semicolon, splits into a single field and is skipped.
        if (split.length == 1) {
          continue;
        }
        // Type codes other than 1, 2 and 3 are silently ignored.
        String type = split[4];
        if (type.equals("1")) {
          head = getHead(split);
        } else if (type.equals("2")) {
          packages.add(getPackage(split));
        } else if (type.equals("3")) {
          halts.add(getHalt(split));
        }
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      throw new ProcessingException(elementId, "Lesefeil: " + ex.getMessage());
    }
    if (head == null) {
      throw new ProcessingException(elementId, "Ugyldig fil, inneholder ingen posttype 1!");
    }
    // Overskriv den som eksisterer
    if (ExistUtils.doRecordExist(head.getSerienr(), "trelast_seriehode")) {
        head.setDbkey(head.getSerienr());
    }

    // The same DBService variable is reused with a new type for each record kind.
    DBService db = new DBService<>(trelast_seriehodeObject.class);
    db.lagre(head);
    db = new DBService<>(trelast_serielinjeObject.class);
    for (trelast_serielinjeObject t : packages) {
      db.lagre(t);
    }
    db = new DBService<>(trelast_seriefeilObject.class);
    for (trelast_seriefeilObject f : halts) {
      db.lagre(f);
    }
    return createImportResultWrapper("Importerte " + source + " ordre", job);
  }

  /**
   * Any failure, null input included, gives 0.
   */
  private static int getInteger(String s) {
    try {
      return Integer.parseInt(s);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * A malformed or null value gives zero instead of an exception.
   */
  private static BigDecimal getBigDecimal(String string) {

    try {
      return new BigDecimal(string);
    } catch (Exception ex) {
      return BigDecimal.ZERO;
    }

  }

  /**
   * Expects a date field followed by a time field, such as eight date digits plus six time digits.
   * Only ParseException is caught, and an unparseable value gives the current time.
   */
  private static Timestamp getDate(String string) {
    try {
      return new Timestamp(new SimpleDateFormat("yyyyMMddHHmmss").parse(string).getTime());
    } catch (ParseException ex) {
      return new Timestamp(System.currentTimeMillis());
    }
  }

  /**
   * Field 4 holds the record type, so the head fields resume at field 5; fields 6 and 7 form the
   * start time and fields 8 and 9 the end time.
   */
  private trelast_seriehodeObject getHead(String[] split) {
    trelast_seriehodeObject seriesHead = new trelast_seriehodeObject();
    seriesHead.setBedrift(split[0]);
    seriesHead.setAvdelingid(split[1]);
    seriesHead.setLinje(split[2]);
    seriesHead.setSerienr(split[3]);
    seriesHead.setLeverandor(split[5]);
    seriesHead.setFra_tid(getDate(split[6] + split[7]));
    seriesHead.setTil_tid(getDate(split[8] + split[9]));
    seriesHead.setBrutto_prod_tid(getInteger(split[10]));
    seriesHead.setBrutto_lm(getBigDecimal(split[11]));
    return seriesHead;
  }

  /**
   * Fields 0 to 3 are the company, department, line and series keys that all record types share,
   * and field 5 onwards holds the product and its amounts.
   */
  private trelast_serielinjeObject getPackage(String[] split) {

    trelast_serielinjeObject seriesDataProducedPackages = new trelast_serielinjeObject();
    seriesDataProducedPackages.setBedrift(split[0]);
    seriesDataProducedPackages.setAvdelingid(split[1]);
    seriesDataProducedPackages.setLinje(split[2]);
    seriesDataProducedPackages.setSerienr(split[3]);
    seriesDataProducedPackages.setVareid(split[5]);
    seriesDataProducedPackages.setAntall(getBigDecimal(split[6]));
    seriesDataProducedPackages.setLm(getBigDecimal(split[7]));
    seriesDataProducedPackages.setAktuelt_volum(getBigDecimal(split[8]));
    seriesDataProducedPackages.setNominelt_volum(getBigDecimal(split[9]));
    return seriesDataProducedPackages;
  }

  private trelast_seriefeilObject getHalt(String[] split) {

    trelast_seriefeilObject seriesDataProductionHalts = new trelast_seriefeilObject();
    seriesDataProductionHalts.setBedrift(split[0]);
    seriesDataProductionHalts.setAvdelingid(split[1]);
    seriesDataProductionHalts.setLinje(split[2]);
    seriesDataProductionHalts.setSerienr(split[3]);
    seriesDataProductionHalts.setStopptype(getInteger(split[5]));
    seriesDataProductionHalts.setFratid(getDate(split[6] + split[7]));
    seriesDataProductionHalts.setTiltid(getDate(split[8] + split[9]));
    seriesDataProductionHalts.setVarighet(getInteger(split[10]));
    // The comment is optional, because split has already dropped an empty last field.
    seriesDataProductionHalts.setKommentar(split.length > 11 ? split[11] : "");


    return seriesDataProductionHalts;
  }
}
