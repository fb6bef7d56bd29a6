/*
 * Builds one-off JasperPrint previews. Each method creates a fresh reportQue, adds a single report
 * filtered on hode.hodeid, and returns the queue's report.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Used for getting report previews.
 *
 */
public class OrderPreviewUtil {

    /**
     * Returns fakturakopi report for preview.
     *
     * @param hode The order for which you want fakturakopi
     */
    public static JasperPrint getFakturakopiForPreview(hodeObject hode) {
        return getFakturakopiForPreview(hode.getHodeid());
    }

    /**
     * Returns fakturakopi for preview.
     *
     * @param hodeid The id of the hodeobject
     */
    public static JasperPrint getFakturakopiForPreview(int hodeid) {
        reportQue que = new reportQue();
        // For hodeid 42 the filter is "WHERE hode.hodeid = 42".
        String where = "WHERE hode.hodeid = " + hodeid;
        // Every preview method passes the same third argument, 3.
        que.addReport(reportUtil.faktura, where, 3);
        return que.getReport();
    }

    /**
     * Same pattern as the invoice copy, but with the tilbud report.
     */
    public static JasperPrint getTilbudForPreview(hodeObject hode) {
        reportQue que = new reportQue();
        String where = "WHERE hode.hodeid = " + hode.getHodeid();
        que.addReport(reportUtil.tilbud, where, 3);
        return que.getReport();
    }

    public static JasperPrint getOrdrebekreftelsePreview(hodeObject hode) {
        reportQue que = new reportQue();
        String where = "WHERE hode.hodeid = " + hode.getHodeid();
        que.addReport(reportUtil.ordrebekreftelse, where, 3);
        return que.getReport();
    }

    public static JasperPrint getFolgeseddelForPreview(hodeObject hode) {
        reportQue que = new reportQue();
        String where = "WHERE hode.hodeid = " + hode.getHodeid();
        que.addReport(reportUtil.folgeseddel, where, 3);
        return que.getReport();
    }

}
