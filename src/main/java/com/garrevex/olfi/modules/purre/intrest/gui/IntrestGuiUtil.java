/*
 * Adds a "Vis rentenota" popup entry for a reskontroposterObject. Choosing the entry queues one
 * report for that object's interest header and journal number and shows the queued report on
 * screen.
 */
package com.garrevex.olfi.modules.purre.intrest.gui;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class IntrestGuiUtil {

    public static void addIntrestInvoiceMenu(final Object o, JPopupMenu menu) {
        final reskontroposterObject x = (reskontroposterObject) o;
        // The entry is added only when interest is flagged as calculated and the interest header
        // id is non-zero; otherwise the menu is left unchanged.
        if (x.getRenteberegnet() && x.getRentehodeid() != 0) {
            JMenuItem menuItemy = new JMenuItem("Vis rentenota");
            menu.add(menuItemy);
            menuItemy.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    reskontroposterObject x = (reskontroposterObject) o;
                    reportQue reportQueue = new reportQue();
                    // The WHERE text picks the stathode row by both its id and its journal number,
                    // so both values from the object must match.
                    String where = "WHERE stathode.stathodeid = " + x.getRentehodeid() + " and stathode.journalnr = " + x.getRentejournalnr();
                    reportQueue.addReport(reportUtil.fakturakopi, where, 3);
                    // The report is shown only if addReport actually queued one; if the queue
                    // stays empty, the click does nothing visible.
                    if (reportQueue.getReportCount() > 0) {
                        reportUtil.visRapportTilSkjerm(reportQueue.getReport(), "Rentenota kopi");
                    }
                }
            });
        }
    }
}
