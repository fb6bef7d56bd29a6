/*
 * Applies pick receipts to existing order lines: each semicolon-separated input row names an order
 * number, an item, a picked quantity and an order line id. Rows are grouped by order number. For
 * each group, every referenced line gets the quantity added to its delivered amount and its
 * remainder recomputed. The order head is then recalculated, saved and moved to the follow-on
 * order type configured for its current type. The text encoding comes from the job's format
 * parameter, falling back to the format default when it is blank.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KardexPickReceipt extends AbstractSourceProcessor {
  private static final String FORMATID = "KardexPickReceipt";

  private static final String ENCODINGPARAM = "encoding";

  @Override
  public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
    try {
      String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
      // A null and an empty parameter both fall back, so an empty configured value never reaches
      // InputStreamReader.
      if (encoding == null || encoding.length() < 1) {
        encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
      }
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding));
      String line = null;
      Map<String, List<ReceiptLine>> lines = new HashMap<>();
      while ((line = bufferedReader.readLine()) != null) {
        // Columns are order number, item id, quantity and line id. A row with fewer than four
        // fields, a non-integer line id or a non-decimal quantity throws an unchecked exception
        // that is not caught here, which aborts the whole import.
        String[] split = line.split(";");
        List<ReceiptLine> get = lines.get(split[0]);
        if (get == null) {
          get = new ArrayList<>();
          lines.put(split[0].replaceAll(";", "¿"), get);
        }
        get.add(new ReceiptLine(Integer.parseInt(split[3]), split[0], split[1], new BigDecimal(split[2])));
      }
      for (String s : lines.keySet()) {
        List<ReceiptLine> get = lines.get(s);
        // Zero means no line in this group was found. Otherwise it holds the head id of the last
        // found line, and only that head is recalculated and moved.
        int headToUpdate = 0;
        for (ReceiptLine l : get) {
          DBService<linjeObject> linesService = new DBService<>(linjeObject.class);
          linjeObject orderLine = linesService.getObjectbyId(l.getLineId());
          // A line whose dbkey is null is skipped without an error, but it is still printed below.
          if (orderLine.getDbkey() != null) {
            // Worked example: antall 10, antalllevert 3 and a receipt quantity of 2 give
            // antalllevert 5 and antallrest 5. Importing the same row twice adds the 2 again.
            orderLine.setAntalllevert(orderLine.getAntalllevert().add(l.getQuantity()));
            orderLine.setAntallrest(orderLine.getAntall().subtract(orderLine.getAntalllevert()));
            OrdreUtils.calcLinjeSummer(orderLine);
            linesService.lagre(orderLine);
            headToUpdate = orderLine.getHodeid();
          }
          System.out.println("\t" + orderLine);
        }
        if (headToUpdate != 0) {
          OrdreDAO dao = new OrdreDAO();
          dao.hente(ModelObject.DATA_EQUAL, headToUpdate);
          // The head is recalculated and saved before the move, so the moved order carries the
          // updated line totals.
          dao.calculateOrdre();
          dao.lagre(dao.getHodeModel());
          // Gå videre til neste bane
          jData sql = new jData();
          try {
            sql.query("select neste from ordretype where ordretypeid = " + dao.getHodeModel().getOrdretypeid());
            if (sql.gotoFirst()) {
              // A neste value of 0 means no follow-on type is set up. That case and a missing
              // order type are only reported on stderr and do not fail the import.
              int propertyint = sql.getPropertyint("neste");
              if (propertyint != 0) {
                KlargjoringUtils.flyttOrdre(dao, propertyint);
              } else {
                System.err.println("Ingen flytting satt opp for ordretypeid " + dao.getHodeModel().getOrdretypeid());
              }
            } else {
              System.err.println("Ordretypen " + dao.getHodeModel().getOrdretypeid() + " eksisterer ikke!");
            }
          } finally {
            sql.close();
          }
        }
      }
      // The count is the number of distinct order numbers in the input, including groups where no
      // line was found.
      return createImportResultWrapper("Importerte ordrelinjeplukking for " + lines.size() + " ordre", job);

    } catch (IOException ex) {
      // This also covers an unknown encoding name, because the reader constructor throws
      // UnsupportedEncodingException, a subclass of IOException.
      throw new ProcessingException(elementId, ex.toString());
    }
  }

  /**
   * Holds one parsed row. processSource reads only its line id and quantity.
   */
  private static class ReceiptLine {
    final int lineId;
    final String orderNo;
    final String merchandiseId;
    final BigDecimal quantity;

    public ReceiptLine(int lineId, String orderNo, String merchandiseId, BigDecimal quantity) {
      this.lineId = lineId;
      this.orderNo = orderNo;
      this.merchandiseId = merchandiseId;
      this.quantity = quantity;
    }

    public int getLineId() {
      return lineId;
    }

    public String getOrderNo() {
      return orderNo;
    }

    public String getMerchandiseId() {
      return merchandiseId;
    }

    public BigDecimal getQuantity() {
      return quantity;
    }
  }

}
