/*
 * Imports customer orders from the first sheet of an Excel workbook, one order line per row after
 * the header row. A first pass counts the data rows up to the first row whose first cell cannot be
 * read. For each row it also checks that the customer exists and that the EAN in column 4 maps to
 * a product id, collecting every problem and aborting before anything is saved. A second pass over
 * the counted rows starts a new order whenever the order number in column 2 changes. It then adds
 * the row as a line, or lets hasAdditionalProduct expand it into structure lines, and recalculates
 * and saves the order after every row. Within this file, extraxtVareidFromEan is called only from
 * main.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.services.excelimport.ExcelImport;
import com.garrevex.server.utils.ExistUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Import av bestillinger fra xlsx. Vareid hentes fra EAN i kolonne 5.
 * */
public class NorliOrdreImportXLSX extends AbstractSourceProcessor {
    
    /**
     * Key used with ImportJobUtil to look up this format's parameters.
     */
    private static final String FORMATID = "NorliOrdreImportXLSX";
    private static final String ORDER_STATUS_PARAM = "orderStatus";
    private static final String MERCHANDISE_ID_PARAM = "vareid";
    

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        try {   
            String vareidRegEx = "";
            boolean stripLeadingZeroVareid = false;
            // Default order type. Integer.parseInt throws NumberFormatException for a missing
            // (null) or non-numeric parameter, so such values leave 200 in place.
            int orderType = 200;
            
            stripLeadingZeroVareid = Boolean.parseBoolean( ImportJobUtil.getParameterValue(job.getFormat(), storage, "stripLeadingZeroVareid", FORMATID) );  
            vareidRegEx = ImportJobUtil.getParameterValue(job.getFormat(), storage, "vareidRegEx", FORMATID);
           
            try {
                orderType = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, ORDER_STATUS_PARAM, FORMATID));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // WorkbookFactory detects the workbook format from the bytes. Unreadable data ends in
            // the IOException/InvalidFormatException handler at the bottom.
            Workbook wb = WorkbookFactory.create(new ByteArrayInputStream(source));
            Sheet sheetAt = wb.getSheetAt(0);

            String ourRef = "Norli import xlsx";
            System.err.println(vareidRegEx+"     --> sheetAt.getLastRowNum()" + sheetAt.getLastRowNum() );
            
            StringBuilder error = new StringBuilder();
            int actualOrderlinesInFile = 0;
            try {
                // Row 0 is treated as the header.
                for (int i = 1; i <= sheetAt.getLastRowNum(); i++) {
                    try {
                        // The data ends at the first row where reading column 0 throws, for
                        // example when getRow returns null for a row POI never created. If rows
                        // 1–3 are filled and row 4 is empty, actualOrderlinesInFile ends at 3, and
                        // rows after the gap are ignored by both passes.
                        Cell cell = sheetAt.getRow(i).getCell(0);
                        String stringFromCell = ExcelImport.getStringFromCell(cell);
                        actualOrderlinesInFile++;
                        System.err.println("Gyldig linje Butikk: " + stringFromCell + "   i:" + i  + " actualOrderlinesInFile : " + actualOrderlinesInFile);
                    } catch (Exception e) {
                        System.out.println("blank linje hopper ut...i:" + i + " actualOrderlinesInFile :"+ actualOrderlinesInFile);
                        break;
                    }                    
                    int kundeid = ExcelImport.getIntFromCell(sheetAt.getRow(i).getCell(1)); 
                    // Errors are appended rather than thrown, so one run reports every missing
                    // customer and EAN at once.
                    if (!EntityService.exist(kundeObject.class, kundeid)) {
                            error.append("Mangler kundeid: " + kundeid + "\n");
                    } 
                   
                // Appending "" turns a null result from getStringFromCell into the text "null"
                // instead of a null reference before trim.
                String ean = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(4))+"";
                String vareid =  vareUtil.getVarenrFromEan(ean.trim());
                if(vareid == null) {
                    error.append("Mangler EAN/Vareid: " + ean + "/" + vareid +"\n");
                }
                
            }
            } catch (Exception e) {
                e.printStackTrace();
                error.append("Feil i grunndata: " +e.getMessage());
            }
            if (error.length() > 0) {
                String msg = "Feil i importdata. \n===============================\n" + error.toString();
                System.err.println(msg);
                throw new ProcessingException(elementId, msg);
            }
            int linjeteller = 0;
            int hodeteller = 0;
            int ordrenrParent = 0;
            OrdreDAO ordreDAO = new OrdreDAO();
            // Walks exactly the rows counted and validated by the first pass.
            for (int i = 1; i <= actualOrderlinesInFile; i++) {
                int kundeid = 0;
                try {
                    // A customer id that cannot be read leaves 0. It is only used when this row
                    // starts a new order.
                    kundeid = ExcelImport.getIntFromCell(sheetAt.getRow(i).getCell(1));
                } catch (Exception e) {

                }
                hodeObject h = ordreDAO.getHodeModel();
                int ordrenr = ExcelImport.getIntFromCell(sheetAt.getRow(i).getCell(2));
                String butikk = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(0)).trim() + "";
                // Rows of one order must be consecutive. Order numbers 5, 5, 7, 5 produce three
                // orders (5, 7, 5) and hodeteller ends at 3.
                if (ordrenr != ordrenrParent) {
                    ordrenrParent = ordrenr;
                    hodeteller++;
                    ordreDAO.ny();
                    h = ordreDAO.getHodeModel();
                    h.setKundeid(kundeid);
                    // The file's order number is stored both as PO number and as our reference,
                    // and the store name from column 0 goes to annenref1.
                    h.setPonumber(ordrenr + "");
                    h.setVaaresref(ordrenr + "");
                    h.setAnnenref1(butikk);
                    h.setOrdretypeid(orderType);
                 }
                
                String vareidLevearndor = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(3)).trim() + "";
                String varenavn = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(5)) + "";
                String ean = ExcelImport.getStringFromCell(sheetAt.getRow(i).getCell(4)) + "";
                String vareidFromEan =  vareUtil.getVarenrFromEan(ean.trim());
                
                System.out.println(i + "\t  Kundeid :  " + kundeid + " ordrenr : " + ordrenr +" ean/vareid: " + ean + "/" + vareidFromEan);
                
                // Throwing here leaves the orders and lines saved for earlier rows in place.
                if (!ExistUtils.doRecordExist(vareidFromEan, "varer")) {
                    throw new ProcessingException(elementId, "Vare med navn: " + varenavn + " eksisterer ikke!!");
                }
                
                BigDecimal antall = new BigDecimal(ExcelImport.getIntFromCell(sheetAt.getRow(i).getCell(6)));
                
                String vareid = vareidFromEan;
                  linjeObject orderLine = ordreDAO.getNewOrdreLinje();
                  // Registered before the product and quantity are set, so any property-change
                  // events those setters fire reach EventOrdreLinje for this DAO.
                  orderLine.addPropertyChangeListener(new EventOrdreLinje(ordreDAO));
                orderLine.setVareid(vareid);
                orderLine.setAntall(antall);

                boolean hasAdditionalProduct;
               
                // True means hasAdditionalProduct has already added the expanded lines, including
                // this line, to the order. False means the row is added as a plain line below.
                hasAdditionalProduct = hasAdditionalProduct(ordreDAO, orderLine);

                // Legg til linjen - men bare hvis det ikke har hentet med seg tilleggsvare / struktur.
                if (!hasAdditionalProduct) {
                    ordreDAO.addLinjeObject(orderLine);
                }
                
                // The order is recalculated and saved after every row, so an order spanning
                // several rows is saved once per row. h is the head from the row that started the
                // order.
                ordreDAO.calculateOrdre();
                ordreDAO.lagre(ordreDAO.getHodeModel());
                ordreDAO.getOrdreLinjer().saveLinjer(h.getHodeid());
                // Counts rows, not the extra structure lines a row may have produced.
                linjeteller++;
            }
            return createImportResultWrapper("Det ble importert " + hodeteller + " Norli ordre, med totalt : " + linjeteller + " linjer", job);
        } catch (IOException | InvalidFormatException ex) {
            throw new ProcessingException(elementId, "Lesefeil: " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns true only when it has itself added this line and its structure or add-on lines to
     * the order. A false return means the caller must add the line. It returns false early for a
     * plain line and when getVarelinjer returns null. Because any exception also yields false,
     * lines added before the exception stay in the order.
     */
    public static boolean hasAdditionalProduct(OrdreDAO hodedata, linjeObject linjeobject) {
        try {
           
            // Om vare har struktur, men det ikke er en tillegsvare..
            boolean tillegg = StrukturUtil.isTillegsvare(linjeobject.getVareid());
            if (linjeobject.getStrukturtypeid() == 1) {
                tillegg = false;
            }
            // Processing continues only when the line's structure type is 1, or when the product
            // is an add-on and the order is not a purchase order. Structure type 1 forces tillegg
            // to false above, so such a line is handled as a possible package.
            if ((linjeobject.getStrukturtypeid() != 1) && (!(tillegg) || (hodedata.isInnkjop()))) { //info: tillegg ; struktur / pakkevare 
                return false;
            }

            // Add-on lines are marked with structure type 2.
            if (tillegg) {
                linjeobject.setStrukturtypeid(2);
            }

            // A package is checked only for non-add-on lines. It changes pricing both in the loop
            // and after it.
            boolean pakkevare = false; //  hvis det er en strukturvare - en pakkevare - det trengs flagg
            if (!tillegg) {// ikke tilleggsvare og strukturvare  ... skal indikere en pakkelinje .. 
                if (StrukturVareUtil.isVarePakke(linjeobject.getVareid())) {
                    pakkevare = true;
                }
            }

            linjeobject.setStrukturid(hodedata.getOrdreLinjer().getAntallLinjer() + 1);
            Random r = new Random();
            // The structure id ends as a random value from 0 to 9999, since nextInt(10000)
            // replaces the value set on the previous line.
            int randint = r.nextInt(10000);
            linjeobject.setStrukturid(randint);
            // slår opp i struktur

            StrukturVareUtil svu = new StrukturVareUtil(linjeobject.getVareid(), linjeobject.getLagerid());
            linjeObject st = null;
            try {
                // The clone, not the caller's line, is bound to the presentation model and passed
                // to getVarelinjer. If cloning fails, st stays null and null is passed on.
                st = (linjeObject) BeanUtils.cloneBean(linjeobject);
                hodedata.getOrdreLinjePresentationModel().setBean(st);

            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
            }
            List varelinjer = svu.getVarelinjer(hodedata.getHodeModel(), st, hodedata, tillegg, true);
            // With no structure lines, the caller falls back to adding the line itself.
            if (varelinjer == null) {
                return false;
            }
            for (int i = 0; i < varelinjer.size(); i++) {
                linjeObject linje = (linjeObject) varelinjer.get(i);

                // Where the returned list holds the clone, the caller's own line object is put in
                // its place, so the object created by the caller ends up in the order.
                if (linje == st) {
                    linje = linjeobject;
                }

                // Package components take their structure unit price, are shown, and are grouped
                // under their line number.
                if (pakkevare) {
                    linje.setEnhetspris(linje.getStrukturenhetspris());
                    linje.setSynlig(true);
                    linje.setGruppeid(linje.getLinjenr());
                }

                // For add-ons, lines with behandling 5 get a unit price derived from the main
                // line's price. It is the main unit price × structure unit price / 100, rounded
                // half-up to two decimals, so 200.00 × 15 gives 30.00.
                if (tillegg && linje != st) {
                    linjeobject.setSynlig(true);

                    // hvis vi har tilleggsvare, skal ikke innkjøpspris med på ordre.
                    if ((linje.getBehandling() == 5)) {
                        // kostpris regnes om til enhetspris.
                        linje.setEnhetspris(linjeobject.getEnhetspris().multiply(linje.getStrukturenhetspris()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                    }
                    linje.setSynlig(true);
                }
                // Every returned line, including the substituted original, is added to the order
                // and gets its line sums calculated.
                hodedata.getOrdreLinjer().addLinje(linje);
                OrdreUtils.calcLinjeSummer(linje);
            }

            // The package line itself is zeroed, so only its component lines carry a price.
            if (pakkevare && !tillegg) { //tillegg trengs ikke å bli nullstilt
                linjeobject.setEnhetspris(BigDecimal.ZERO);
                linjeobject.setSalgsenhetspris(BigDecimal.ZERO);
                linjeobject.setKostpris(BigDecimal.ZERO);
                OrdreUtils.calcLinjeSummer(linjeobject);
            }

        } catch (Exception e) {
            System.out.println("error hasAdditionalProduct e: " + e);
            return false;

        }
        return true;
    }

    /**
     * Prints the product id extracted from two sample EANs with a six-character regex and
     * leading-zero stripping.
     */
    public static void main(String[] args) {
        System.out.println(extraxtVareidFromEan("7049980018448", "((?<=.{6}).{6})", true));
        System.out.println(extraxtVareidFromEan("7049985830052", "((?<=.{6}).{6})", true));

    }

    /**
     * The first match's group 1 replaces the input, and with no match the whole input is kept. The
     * regex must define group 1, otherwise group(1) throws. Example: "((?<=.{6}).{6})" on
     * "ABCDEF001234X" matches "001234", and with stripLeadingZero the result is "1234".
     */
    public static String extraxtVareidFromEan(String ean, String vareidRegEx, boolean stripLeadingZero) {
        Pattern p = Pattern.compile(vareidRegEx);
        Matcher m = p.matcher(ean);
        if (m.find()) {
            ean = m.group(1);
        }
        String vareid = ean;
        if (stripLeadingZero) {
            vareid = StringUtils.stripStart(vareid, "0");
        }
        return vareid;
    }
}
