/*
 * Works out how many package labels each stock-controlled order line needs and gives the order one
 * SSCC when any label is due. It turns those counts into Datamax text through DatamaxFileGenerator
 * and sends the text raw to a printer. generateSSCCForLines calls getShipmentUnits for each line.
 * That method takes the line's reserved stock quantity and, unless the item asks for a single
 * label, converts it to T-pak units through getTPakShipmentUnits. The SSCC record and label map
 * then feed generatePrintData, whose string goes to print.
 */
package com.garrevex.olfi.modules.export.pakkeetikett;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.options.ShipmentMessageOptionsPage;
import com.garrevex.olfi.modules.varer.gtin.GTINService;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;

import org.icepdf.ri.common.PrintJobWatcher;

public class PakkeetikettUtil {

    /**
     * Divides the base quantity by the item's T-pak factor and rounds up. Example: 25 units at
     * factor 12 gives 2.08, rounded up to 3 labels. Without a T-pak unit row, 2.5 units gives 3.
     */
    public static int getTPakShipmentUnits(String vareId, BigDecimal basisUnits) {
        try (jData sql = new jData()) {
            String query = "select faktor from v_enhet where vareid = ? and pak_KLASSE='T'";
            Object[] params = new Object[]{vareId};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            // Vellykket spørring
            if (rs.first()) {
                BigDecimal factorToTpak = rs.getBigDecimal("faktor");
                BigDecimal calced = basisUnits.divide(factorToTpak, BigDecimal.ROUND_UP).setScale(0, BigDecimal.ROUND_UP);
                return calced.intValue();
            }
            // No T-pak unit for the item: use the basis units rounded up
            return basisUnits.setScale(0, BigDecimal.ROUND_UP).intValue();
        } catch (SQLException ex) {
            // SQL failures are rethrown unchecked as EntityService.RuntimeSQLException.
            throw new EntityService.RuntimeSQLException(ex);
        }
    }

    /**
     * The label count follows the quantity reserved for the line in varefifo. With no reserved
     * rows the SQL sum is null, giving 0. An item flagged MOTTAKENETIKETT gives exactly 1, and any
     * other item gets its reserved quantity in T-pak units.
     */
    public static int getShipmentUnits(linjeObject l) {
        int numberOfLabelsToPrint = 0;
        try (jData sql = new jData()) {
            String query = "select sum(antall) as count from varefifo where hodeid = ? and LINJEID = ?";
            Object[] params = new Object[]{l.getHodeid(), l.getLinjeid()};
            ResultSet rs = sql.queryPreparedStatment(query, params);

            BigDecimal reservedInStorage = null;

            // Vellykket spørring
            if (rs.first()) {
                reservedInStorage = rs.getBigDecimal("count");
            }
            if (reservedInStorage != null) {
                query = "select 1 from varer where varer.MOTTAKENETIKETT=1 and vareid = ?";
                params = new Object[]{l.getVareid()};
                rs = sql.queryPreparedStatment(query, params);

                if (rs.first()) {
                    numberOfLabelsToPrint = 1;
                } else {
                    numberOfLabelsToPrint = getTPakShipmentUnits(l.getVareid(), reservedInStorage);
                }

            }

        } catch (SQLException ex) {
            throw new EntityService.RuntimeSQLException(ex);
        }
        return numberOfLabelsToPrint;
    }

    /**
     *
     * Counts the labels for each stock-controlled line of the order and
     * generates an SSCC if any label is to be printed
     *
     * @param h the order head
     * @return freight history (might be null if no SSCC is generated) and the label count per line
     */
    public static Pair<frakt_ssccObject, Map<linjeObject, Integer>> generateSSCCForLines(hodeObject h) {
        // Only lines with lagerstyring 1 are counted, and each is put in the map even with 0
        // labels. A single SSCC covers the whole order; the frakt_ssccObject is only built here,
        // not stored.
        System.out.println("generateSSCCForLines ");
        List<linjeObject> all = EntityService.getAll(linjeObject.class, "linje.hodeid=" + h.getHodeid() + " and linje.lagerstyring =1");
        Map<linjeObject, Integer> lineToSsccMap = new HashMap<>();
        boolean generateSSCCForOrder = false;
        for (linjeObject l : all) {
            int numberOfLabelsToPrint = getShipmentUnits(l);
            lineToSsccMap.put(l, numberOfLabelsToPrint);
            if (numberOfLabelsToPrint > 0) {
                generateSSCCForOrder = true;
            }
        }

        frakt_ssccObject freightHistory = null;
        System.out.println("generateSSCCForOrder: " + generateSSCCForOrder);
        if (generateSSCCForOrder) {
            String generateSSCC = GTINService.generateSSCC();
            freightHistory = new frakt_ssccObject();
            freightHistory.setHodeid(h.getHodeid());
            freightHistory.setSscc(generateSSCC);
            freightHistory.setPakketypeid(10);
        }
        return new Pair<>(freightHistory, lineToSsccMap);
    }

    public static String generatePrintData(hodeObject head, frakt_ssccObject sscc, Map<linjeObject, Integer> labelCount) throws PrintException {
        System.err.println("labelCount.size: " + labelCount.size());
        if (!labelCount.isEmpty()) {
            // Passes every line of the order, not only the stock-controlled ones, so parent
            // structure lines can be found; an empty map returns null instead of text.
            return DatamaxFileGenerator.generateFile(head, sscc, EntityService.getAll(linjeObject.class, "linje.hodeid= " + head.getHodeid()), labelCount);
        }
        return null;
    }

    public static void print(String printString) throws PrintException {
        PrintService printerService = getPrinterService(ShipmentMessageOptionsPage.getPrinterName());
        print(printString, printerService);
    }

    public static void print(String printString, PrintService printer) throws PrintException {
        // The text is encoded with the platform default charset and sent with an AUTOSENSE flavor
        // and no request attributes. waitForDone then blocks the caller until the watcher reports
        // the job done.
        ByteArrayInputStream is = new ByteArrayInputStream(printString.getBytes());
        Doc doc = new SimpleDoc(is, DocFlavor.INPUT_STREAM.AUTOSENSE, null);
        DocPrintJob job = printer.createPrintJob();

        PrintJobWatcher pjDone = new PrintJobWatcher(job);
        PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
        job.print(doc, attributeSet);
        pjDone.waitForDone();
    }

    private static PrintService getPrinterService(String printerName) {
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(MediaSizeName.ISO_A4);
        PrintService[] services = PrinterJob.lookupPrintServices();
        // The printer is matched by exact name among the system's print services; if none matches,
        // a RuntimeException naming it is thrown.
        for (int i = 0; i < services.length; i++) {
            if (services[i].getName().equals(printerName)) {
                return services[i];
            }
        }
        throw new RuntimeException("Printer '" + printerName + "' ble ikke funnet på datamaskinen");
    }

}
