/*
 * Turns a semicolon-separated text file into saved orders, one order for each distinct value in
 * the first column. Every data row is first parsed into an OrderLine and grouped by that value, so
 * an unknown merchandise id or a bad number stops the import before any order is written. Each
 * group then becomes one order built through OrdreDAO. The header of that order comes from the
 * group's first row. Each row adds one order line, plus text-only lines for its additional text.
 * The header and then its lines are saved before the next group starts.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderImportCSV extends AbstractSourceProcessor {
    private final static String FORMATID = "OrderCSV";
    private final static String ENCODINGPARAM = "encoding";
    private final static String ORDER_STATUS_PARAM = "orderStatus";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage importStorage) throws ProcessingException {
        // The format parameter is used when present. A null or empty value falls back to the
        // format's default encoding.
        String encoding = ImportJobUtil.getParameterValue(job.getFormat(), importStorage, ENCODINGPARAM, FORMATID);
        // 200 stays the order type whenever the parameter cannot be parsed. A missing parameter
        // counts as unparseable, because Integer.parseInt(null) also throws NumberFormatException.
        int orderType = 200;
        try {
            orderType = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), importStorage, ORDER_STATUS_PARAM, FORMATID));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        if (encoding == null || encoding.length() < 1)
            encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);


        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(source);
        // Counts only data rows, not comment or empty lines, so it is not the physical line
        // number. It keeps its last value after reading, so errors raised while building orders
        // report the count of the final row.
        int linjenr = 0;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(byteArrayInputStream, encoding));
            // A HashMap, so the order in which orders are created does not follow the file.
            Map<Integer, List<OrderLine>> ordersByHead = new HashMap<Integer, List<OrderLine>>();
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                // Lines starting with '#' are comments. Only truly empty lines are skipped, so a
                // whitespace-only line reaches parseInt and fails with a NumberFormatException.
                if (line.startsWith("#")) {
                    continue;
                }
                if (line.isEmpty()) {
                    continue;
                }
                linjenr++;

                // A row needs at least ten columns: 0 order key, 1 customer number, 2 merchandise
                // id, 3 unit cost, 4 unit count, 5 and 6 period dates, 7 additional text, 8
                // reference, 9 discount percentage. With fewer columns, the index access below
                // throws.
                String[] split = line.split(";");
                int head = Integer.parseInt(split[0]);
                String merchandiseId = split[2];
                List<OrderLine> orderLines = ordersByHead.get(head);
                if (orderLines == null) {
                    orderLines = new ArrayList<OrderLine>();
                    ordersByHead.put(head, orderLines);
                }
                // An empty merchandise id is accepted without a lookup. Any other id must exist in
                // the "varer" table.
                if (!merchandiseId.isEmpty()) {
                    if (!ExistUtils.doRecordExist(merchandiseId, "varer"))
                        throw new ProcessingException(elementId, "Ukjent vareid '" + merchandiseId + "'");
                }
                // For example, "17;4711;A1;99.50;2;01-02-2020;;Note;Ref;0" goes into group 17 with
                // cost 99.50, count 2 and no end date.
                orderLines.add(
                        new OrderLine(head, Integer.parseInt(split[1]),
                                merchandiseId, new BigDecimal(split[3]),
                                new BigDecimal(split[4]), parseDate(split[5]), parseDate(split[6]), split[7], split[8], new BigDecimal(split[9]))
                );
            }

            // One line service is shared by all orders to create new line objects.
            DBService<linjeObject> lineService = new DBService<linjeObject>(linjeObject.class);
            for (Integer key : ordersByHead.keySet()) {
                //Make order here.
                List<OrderLine> orderLines = ordersByHead.get(key);
                // Customer, period dates and reference are read only from the group's first row;
                // later rows contribute only their line data.
                OrderLine templateLine = orderLines.get(0);


                OrdreDAO ordreDAO = new OrdreDAO();
                ordreDAO.ny();
                ordreDAO.getHodeModel().setOrdretypeid(orderType);
                // The group key is stored both as the foreign reference and, below, as the PO
                // number text.
                ordreDAO.getHodeModel().setFremmedref(key);

                try {
                    // The customer number is passed both as a number and as text. If no customer
                    // is found, the order is still created with customer id 0, and the number is
                    // kept in the free-text reference field.
                    ordreDAO.getHodeModel().setKundeid(KundeUtils.getKundeid(templateLine.getCustomerNumber(), templateLine.getCustomerNumber() + "", null));
                } catch (NotFoundException ex) {
                    ordreDAO.getHodeModel().setKundeid(0);
                    ordreDAO.getHodeModel().setVaaresref("Kundeid/orgnr: " + templateLine.getCustomerNumber());
                }

                ordreDAO.getHodeModel().setAbofra(templateLine.getPeriodeFrom());
                ordreDAO.getHodeModel().setAbotil(templateLine.getPeriodeTo());
                ordreDAO.getHodeModel().setKundensref(templateLine.getOurReference());
                ordreDAO.getHodeModel().setPonumber(key + "");
                ordreDAO.getHodeModel().setKilde("CSV");
                // Numbering restarts at 0 for each order and is shared with the text lines. A row
                // whose text breaks into two pieces therefore takes 0, 1 and 2, and the next row
                // gets 3.
                int lineCounter = 0;
                for (OrderLine l : orderLines) {
                    //Add order lines.
                    linjeObject orderLine = lineService.ny();
                    // The listener is added before the setters so the property changes that follow
                    // reach the order.
                    orderLine.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));
                    orderLine.setVareid(l.getMerchandiseNumber());
                    orderLine.setAntall(l.getUnitCount());
                    orderLine.setEnhetspris(l.getUnitCost());
                    orderLine.setLinjenr(lineCounter++);
                    orderLine.setRabattprosent(l.getLineDiscountPercentage());
                    ordreDAO.addLinjeObject(orderLine);
                    String additionalText = l.getAdditionalText();
                    // Whitespace-only text is treated as no text.
                    if (additionalText != null && additionalText.trim().isEmpty()) {
                        additionalText = null;
                    }
                    if (additionalText != null) {
                        // The additional text becomes separate text lines of at most 60 characters
                        List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(additionalText, 60);
                        for (String s : breakTextIntoLines) {
                            // Text lines carry only a name and a line number, with no merchandise
                            // id, count or price.
                            linjeObject orderLine2 = lineService.ny();
                            orderLine2.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));
                            orderLine2.setVarenavn(s);
                            orderLine2.setLinjenr(lineCounter++);
                            ordreDAO.addLinjeObject(orderLine2);
                        }
                    }
                }

                // Totals are calculated before saving. The header is saved before the lines
                // because the lines are saved against the header id it produces.
                ordreDAO.calculateOrdre();
                ordreDAO.lagre(ordreDAO.getHodeModel());
                ordreDAO.getOrdreLinjer().saveLinjer(ordreDAO.getHodeModel().getHodeid());


            }
            // The count is the number of distinct order keys, that is, the number of orders
            // created.
            return createImportResultWrapper("Det ble importert " + ordersByHead.size() + " ordre", job);
        } catch (IOException ex) {
            System.out.println("Feiler linjenr : " + linjenr);
            ex.printStackTrace();
            // Both IO and number errors are rethrown with the data-row count, so the caller can
            // find the failing row.
            throw new ProcessingException(elementId, ex.getMessage() + " linjenr : " + linjenr, ex);
        } catch (NumberFormatException ex) {
            System.out.println("Feiler linjenr : " + linjenr);
            ex.printStackTrace();
            throw new ProcessingException(elementId, ex.getMessage() + " linjenr : " + linjenr, ex);
        }
    }

    /**
     * Null or blank input gives null. Text that does not parse as dd-MM-yyyy is logged and also
     * gives null, so a bad date never aborts the import. SimpleDateFormat is lenient by default,
     * so an out-of-range day such as 32 rolls into the next month instead of failing.
     */
    private Date parseDate(String input) {
        if (input != null) {
            if (input.trim().isEmpty()) {
                return null;
            }

            try {
                return new SimpleDateFormat("dd-MM-yyyy").parse(input);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Holds one parsed row until its group is turned into an order.
     */
    private static class OrderLine {
        /**
         * The group key from column 0; every row in a group shares it.
         */
        private int orderReference;
        private int customerNumber;
        private String merchandiseNumber;
        private BigDecimal unitCost;
        private BigDecimal unitCount;
        private Date periodeFrom;
        private Date periodeTo;
        private String additionalText;
        private String ourReference;
        private BigDecimal lineDiscountPercentage;

        /**
         * The argument order follows the column order from 0 to 9, except that the two dates have
         * already been parsed.
         */
        public OrderLine(int orderReference, int customerNumber, String merchandiseNumber, BigDecimal unitCost, BigDecimal unitCount,
                         Date periodeFrom, Date periodeTo, String additionalText, String ourReference, BigDecimal lineDiscountPercentage) {
            this.orderReference = orderReference;
            this.customerNumber = customerNumber;
            this.merchandiseNumber = merchandiseNumber;
            this.unitCost = unitCost;
            this.unitCount = unitCount;
            this.periodeFrom = periodeFrom;
            this.periodeTo = periodeTo;
            this.additionalText = additionalText;
            this.ourReference = ourReference;
            this.lineDiscountPercentage = lineDiscountPercentage;
        }

        public OrderLine() {
        }

        public BigDecimal getLineDiscountPercentage() {
            return lineDiscountPercentage;
        }

        public void setLineDiscountPercentage(BigDecimal lineDiscountPercentage) {
            this.lineDiscountPercentage = lineDiscountPercentage;
        }

        public String getAdditionalText() {
            return additionalText;
        }

        public void setAdditionalText(String additionalText) {
            this.additionalText = additionalText;
        }

        public int getCustomerNumber() {
            return customerNumber;
        }

        public void setCustomerNumber(int customerNumber) {
            this.customerNumber = customerNumber;
        }

        public String getMerchandiseNumber() {
            return merchandiseNumber;
        }

        public void setMerchandiseNumber(String merchandiseNumber) {
            this.merchandiseNumber = merchandiseNumber;
        }


        public int getOrderReference() {
            return orderReference;
        }

        public void setOrderReference(int orderReference) {
            this.orderReference = orderReference;
        }

        public String getOurReference() {
            return ourReference;
        }

        public void setOurReference(String ourReference) {
            this.ourReference = ourReference;
        }


        public Date getPeriodeFrom() {
            return periodeFrom;
        }

        public void setPeriodeFrom(Date periodeFrom) {
            this.periodeFrom = periodeFrom;
        }

        public Date getPeriodeTo() {
            return periodeTo;
        }

        public void setPeriodeTo(Date periodeTo) {
            this.periodeTo = periodeTo;
        }

        public BigDecimal getUnitCost() {
            return unitCost;
        }

        public void setUnitCost(BigDecimal unitCost) {
            this.unitCost = unitCost;
        }

        public BigDecimal getUnitCount() {
            return unitCount;
        }

        public void setUnitCount(BigDecimal unitCount) {
            this.unitCount = unitCount;
        }
    }
}
