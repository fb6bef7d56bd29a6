/*
 * Reads a fixed-width order file in which the first character of each line selects the record
 * kind. Kind 1 starts a new hodeObject, kind 2 adds a linjeObject to it, and kind 3 sets the order
 * type, recalculates, saves and updates prices. One OrdreDAO held by the processor carries the
 * open order between records, so records must come as 1, then any 2s, then 3. A 1 inside an open
 * order, or a 2 or 3 without one, stops the import with a ProcessingException, while orders
 * already saved remain.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.pris.PrisUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArkOrder extends AbstractSourceProcessor {

        private static final String ENCODINGPARAM = "encoding";
        private static final String ORDER_STATUS_PARAM = "orderStatus";
        private static final String FORMATID = "ark";

        /**
         * Date pattern shared by head and line parsing; SimpleDateFormat is lenient by default, so
         * an out-of-range month or day rolls over instead of failing.
         */
        private static final SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyyMMdd");
        /**
         * Holds the order being built between the opening and closing records, so this instance's
         * state depends on the order of records read.
         */
        private final OrdreDAO ordreDAO = new OrdreDAO();

        @Override
        public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

                String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
                if (encoding == null || encoding.length() < 1) {
                        encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
                }

                // Type 100 is used when the orderStatus parameter is missing or not an integer;
                // the exception and raw value are printed only.
                int ordre_type = 100;

                try {
                        ordre_type = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));
        
                } catch (Exception e){
                        e.printStackTrace();
                        System.err.println("Value: " + ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));
                }
                
                try {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding));
                        hodeObject currentHead = null;
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                                // Empty lines, such as a trailing blank line, carry no record.
                                if (line.isEmpty()) {
                                        continue;
                                }
                                // Safe because empty lines were skipped above; any other first
                                // character falls to the unknown-record branch.
                                String type = line.substring(0, 1);
                                if ("1".equals(type)) {
                                        if (currentHead != null) {
                                                throw new ProcessingException(elementId, "Fikk ordrehode inne i ordre hode!");
                                        }
                                        currentHead = importHead(line);
                                } else if ("2".equals(type)) {
                                        if (currentHead == null) {
                                                throw new ProcessingException(elementId, "Fikk ordrelinje uten ordrehode!");
                                        }

                                        // The line's foreign order reference is the head's
                                        // ponumber, which importHead set from the orderRef field.
                                        ordreDAO.addLinjeObject(importLine(line, currentHead.getPonumber()));
                                } else if ("3".equals(type)) {
                                        if (currentHead == null) {
                                                throw new ProcessingException(elementId, "Fikk ordre avsluttningsmelding uten ordre!");
                                        }

                                        // The order type is applied only at the closing record, so
                                        // an order whose 3 record never arrives is not saved by
                                        // this method.
                                        currentHead.setOrdretypeid(ordre_type);
                                        ordreDAO.calculateOrdre();
                                        ordreDAO.lagre(currentHead);
                                        PrisUtil.updatePriceOnOrder(ordreDAO.getHodeModel());
                                        
                                        // Clearing the head lets the next kind 1 record start a
                                        // new order without the nesting error.
                                        currentHead = null;
                                } else {
                                        System.err.println("Fikk ukjent linje: " + type + "'" + line + "'");
                                }

                        }

                } catch (IOException ex) {
                        Logger.getLogger(ArkOrder.class.getName()).log(Level.SEVERE, null, ex);
                        throw new ProcessingException(elementId, ex.toString());
                }

                // The report text is a constant and does not depend on the records read.
                return createImportResultWrapper("Importerte 123 ordre", job);
        }

        private hodeObject importHead(String line) {

                // Head layout by character offset: 1–20 returnNo, 21–40 customer, 41 split flag,
                // 42–61 customer ref (not trimmed), 62–71 order ref, 72–79 order date and 233–265
                // the two other refs, so a head line must be at least 266 characters long.
                String returnNo = line.substring(1, 21).trim();
                int customer = getInteger(line, 21, 41, 0);
                // Only J or j sets dellevering; any other character, including a space, gives
                // false.
                boolean split = "J".equalsIgnoreCase(line.substring(41, 42));
                String customerRef = line.substring(42, 62);
                String orderRef = line.substring(62, 72).trim();
                Date orderDate = new Date();
                try {
                        System.out.println("line.substring(72, 80): "+line.substring(72, 80));
                        // If the date does not parse, the error is logged and orderDate keeps the
                        // current time.
                        orderDate = inDateFormat.parse(line.substring(72, 80));
                } catch (ParseException ex) {
                        Logger.getLogger(ArkOrder.class.getName()).log(Level.SEVERE, null, ex);
                }
                String otherRef1 = line.substring(233, 263).trim();
                String otherRef2 = line.substring(263, 266).trim();

                // ny() starts a new order in the shared DAO, and the returned head is the DAO's
                // own model, so later addLinjeObject and lagre calls act on it.
                ordreDAO.ny();
                hodeObject head = ordreDAO.getHodeModel();
                head.setPonumber(orderRef);
                head.setKundeid(customer);
                head.setDellevering(split);
                head.setKundensref(customerRef);
                head.setOrdredato(orderDate);
                head.setAnnenref1(otherRef1);
                head.setAnnenref2(otherRef2);
                head.setKilde("EDI");
                return head;
        }

        private linjeObject importLine(String line, String orderRef) {

                // Line layout by character offset: 1–14 vareid (not trimmed), 28–33 count, 34–36
                // unit, 37–44 wanted date, 45–48 foreign line number, 49–88 name and 156–165
                // total, so a line record must be at least 166 characters long.
                String merchandiseId = line.substring(1, 15);
                String merchandiseGroup = line.substring(15, 28);
                BigDecimal count = new BigDecimal(line.substring(28, 34).trim());
                String unit = line.substring(34, 37);
                Date wantedDeliveryDate = null;
                try {
                        wantedDeliveryDate = inDateFormat.parse(line.substring(37, 45));
                } catch (ParseException ex) {
                        Logger.getLogger(ArkOrder.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Integer.parseInt does not trim, so the four-character field must be all digits,
                // for example "0003" gives 3 while " 3" throws.
                int foreignLineNo = Integer.parseInt(line.substring(45, 49));
                String merchandiseName = line.substring(49, 89);
                String substring = line.substring(156, 166).trim();
                // The last two digits are read as decimals: "12345" becomes "123.45", and "00"
                // becomes ".00", which is 0.00. A trimmed field shorter than two characters makes
                // the substring call throw.
                BigDecimal lineTotal = new BigDecimal(substring.substring(0, substring.length() - 2) + "." + substring.substring(substring.length() - 2));

                linjeObject newOrdreLinje = ordreDAO.getNewOrdreLinje();
                newOrdreLinje.setVareid(merchandiseId);
                newOrdreLinje.setAntall(count);
                newOrdreLinje.setEnhet(unit);
                newOrdreLinje.setLevdatoonsket(wantedDeliveryDate);
                newOrdreLinje.setFremmedrefordrenr(orderRef);
                newOrdreLinje.setFremmedreflinjenr(Integer.toString(foreignLineNo));
                newOrdreLinje.setVarenavn(merchandiseName);

                return newOrdreLinje;
        }

        /**
         * Returns defaultValue when the slice is blank after trimming, for example an all-space
         * customer field gives 0. Otherwise it parses the trimmed text, so "   42 " gives 42 and
         * non-numeric text throws NumberFormatException.
         */
        private int getInteger(String line, int offsetStart, int offsetEnd, int defaultValue) {
                String substring = line.substring(offsetStart, offsetEnd).trim();
                if (!substring.isEmpty()) {
                        return Integer.parseInt(substring);
                }
                return defaultValue;
        }
}
