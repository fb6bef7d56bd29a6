/*
 * Creates one sales order per customer from the first sheet of an Excel workbook, in either format
 * accepted by WorkbookFactory. Job parameters supply the order type and the merchandise id used on
 * every product line, and that merchandise must exist. Fixed header cells give the project id, a
 * text and our reference. Data rows from zero-based row 7 are grouped by customer number in a
 * SetMap until a row reads customer 0. Each group then becomes an OrdreDAO with one line per row
 * plus wrapped text lines, which is calculated and saved.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.services.excelimport.ExcelImport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class SuperofficeOrdreImportXLS extends AbstractSourceProcessor {

    /**
     * Identifies this format when job parameters are looked up.
     */
    private static final String FORMATID = "SuperofficeOrdreImportXLS";
    private static final String ORDER_STATUS_PARAM = "orderStatus";

    private static final String MERCHANDISE_ID_PARAM = "vareid";

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {

        try {

            // Denne magien skal lese Excel dokumentet. Denne vil da inneholde en linje pr ut en viss
            // kundenr og ordertekst.
            // Disse må grupperes vha en multimap slik at man får en liste med orderlinjer pr. kunner.

            int orderType = 200;

            // A missing or non-numeric parameter makes parseInt throw NumberFormatException, which
            // leaves the default type 200.
            try {
                orderType = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String vareid = ImportJobUtil.getParameterValue(job.getFormat(), storage, MERCHANDISE_ID_PARAM, FORMATID);

            // Checked before the workbook is read, so a bad job setup fails without parsing the
            // file.
            if (!EntityService.exist(varerObject.class, vareid)) {
                throw new ProcessingException(elementId, "Vare '" + vareid + "' eksisterer ikke, sjekk jobboppsett!");
            }

            Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(source));

            Sheet sheetAt = wb.getSheetAt(0);

            SetMap<Integer, OrderLine> linesGroupedByCustomer = new SetMap<>();

            // Zero-based row 2, column 9 is cell J3 in spreadsheet terms; getString gives null
            // when reading fails.
            String projectId = NotNull.notNull(getString(sheetAt, 2, 9));
            
            if ((projectId!= null && !projectId.isEmpty()) && !EntityService.exist(varerObject.class, vareid)) {
                throw new ProcessingException(elementId, "Vare '" + vareid + "' eksisterer ikke, sjekk jobboppsett!");
            }  

            // Cells C3 and C4. The C3 text names a new project and is also added as order text
            // lines.
            String textLine = getString(sheetAt, 2, 3);
            String ourRef = getString(sheetAt, 3, 3);

            // A project is created only when an id is given and does not exist. It is saved before
            // the customer rows are checked, so it remains if a later check throws.
            if (!projectId.isEmpty() && !EntityService.exist(prosjektObject.class, projectId)) {
                prosjektObject prosjekt = new prosjektObject();
                prosjekt.setProsjektid(projectId);
                prosjekt.setNavn(textLine);
                EntityService.save(prosjekt);
                System.out.println("Lager nytt prosjekt: " + projectId + " - " + textLine);
            }

            //putting lines into the map, grouping them by customer
            for (int i = 7; i <= sheetAt.getLastRowNum(); i++) {

                int custNo = 0;
                System.err.println(i);

                try {
                    custNo = ExcelImport.getIntFromCell(sheetAt.getRow(i).getCell(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                if (custNo == 0) {
                    break;
                }

                System.out.println("Kundeid :  " + custNo);

                // One unknown customer aborts the whole import before any order is created.
                if (!EntityService.exist(kundeObject.class, custNo)) {
                    throw new ProcessingException(elementId, "Kunde '" + custNo + "' eksisterer ikke!");
                }

                String text = sheetAt.getRow(i).getCell(6).getStringCellValue();

                //save to map
                BigDecimal net = new BigDecimal(((Double) sheetAt.getRow(i).getCell(12).getNumericCellValue()).toString());
                // Column G becomes the line text and column M the net amount. OrderLine defines no
                // equality of its own.
                linesGroupedByCustomer.add(custNo, new OrderLine(custNo, text, net));
            }

            DBService<linjeObject> lineService = new DBService<>(linjeObject.class);
            //create orders and lines
            for (Map.Entry<Integer, Set<OrderLine>> entry : linesGroupedByCustomer.entrySet()) {

                Integer key = entry.getKey();
                Set<OrderLine> value = entry.getValue();

                // Any element serves as the template, since all lines in a group share the
                // customer number.
                OrderLine templateLine = value.iterator().next();

                OrdreDAO ordreDAO = new OrdreDAO();
                ordreDAO.ny();

                ordreDAO.getHodeModel().setOrdretypeid(orderType);
                // The customer number is stored both as the order's customer and as its external
                // reference.
                ordreDAO.getHodeModel().setFremmedref(key);

                ordreDAO.getHodeModel().setProsjektid(projectId);
                
                ordreDAO.getHodeModel().setKundeid(templateLine.getCustomerNumber());
                ordreDAO.getHodeModel().setVaaresref(ourRef);

                int lineCounter = 0;

                for (OrderLine l : value) {

                    linjeObject orderLine = lineService.ny();
                    //Coupling lines to order
                    orderLine.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));
                    // Quantity is 1 and the unit price is the net amount, so each line's total
                    // equals the column M value.
                    orderLine.setVareid(vareid);
                    orderLine.setAntall(BigDecimal.ONE);
                    orderLine.setVarenavn(l.merchandiseName);
                    orderLine.setEnhetspris(l.getUnitCost());
                    orderLine.setProsjektid(projectId);
                    // Numbering starts at 0 and continues across product lines and then text
                    // lines, in the order the set yields its lines.
                    orderLine.setLinjenr(lineCounter++);

                    ordreDAO.addLinjeObject(orderLine);
                }

                // Text lines are added only when C3 is non-blank; they are broken at width 60 and
                // carry only a name and number, with no merchandise or price.
                if ((projectId!= null) && (textLine != null) && !textLine.trim().isEmpty()) {
                    List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(textLine, 60);
                    for (String s : breakTextIntoLines) {
                        linjeObject orderLine = lineService.ny();
                        orderLine.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));
                        orderLine.setVarenavn(s);
                        orderLine.setLinjenr(lineCounter++);

                        ordreDAO.addLinjeObject(orderLine);

                    }
                }

                // Totals are calculated first, then the header is saved, and then the lines are
                // saved under the header's id.
                ordreDAO.calculateOrdre();
                ordreDAO.lagre(ordreDAO.getHodeModel());
                ordreDAO.getOrdreLinjer().saveLinjer(ordreDAO.getHodeModel().getHodeid());

            }

            // The count is the number of customer groups, one order each.
            return createImportResultWrapper("Det ble importert " + linesGroupedByCustomer.size() + " ordre", job);

        } catch (IOException | InvalidFormatException ex) {
            throw new ProcessingException(elementId, "Lesefeil: " + ex.getMessage(), ex);
        }

    }

    /**
     * Returns null on any failure, such as a missing row or cell, rather than throwing.
     */
    private String getString(Sheet sheetAt, int row, int column) {
        try {
            return ExcelImport.getStringFromCell(sheetAt.getRow(row).getCell(column));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One data row of the sheet. The merchandise name has no getter and is read directly from the
     * field by processSource.
     */
    private static class OrderLine {

        private int customerNumber;
        private String merchandiseName;
        private BigDecimal unitCost;

        public OrderLine(int customerNumber, String merchandiseName, BigDecimal unitCost) {
            this.customerNumber = customerNumber;
            this.merchandiseName = merchandiseName;
            this.unitCost = unitCost;
        }

        public OrderLine() {
        }

        public int getCustomerNumber() {
            return customerNumber;
        }

        public void setCustomerNumber(int customerNumber) {
            this.customerNumber = customerNumber;
        }

        public BigDecimal getUnitCost() {
            return unitCost;
        }

        public void setUnitCost(BigDecimal unitCost) {
            this.unitCost = unitCost;
        }

    }

}
