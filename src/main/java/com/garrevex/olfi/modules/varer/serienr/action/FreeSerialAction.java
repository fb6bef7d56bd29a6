/*
 * A Swing action that resets one serial-number history record to an unsold state and, for
 * stock-managed items, puts one unit back into stock. The constructor takes the record, and
 * actionPerformed opens a confirmation progress dialog with LiberateSeriesNumber as its task. That
 * task clears the record's invoice, journal, customer and statistics references, marks the
 * movement as a change, and saves the record. It then loads the item and adds one unit to stock at
 * the item's cost price.
 */
package com.garrevex.olfi.modules.varer.serienr.action;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;

public class FreeSerialAction extends AbstractAction {

    /**
     * The record this action works on. It is set once in the constructor and changed in place by
     * the task, so the caller's object shows the reset values afterwards.
     */
    private serienrhistorikkObject seriesToLiberate;

    public FreeSerialAction(Object serialObject) {
        // The cast fails with ClassCastException at construction if the argument is not a serial
        // history record.
        this.seriesToLiberate = (serienrhistorikkObject) serialObject;
        init();
    }

    private void init() {
        putValue(AbstractAction.NAME, "Frigjør serienr");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreft frigjøring",
                "Denne rutinen frigjør og nullstiller serienr.\r\n"
                + "Historikk vil bli slettet.\r\n\r\nVaren vil bli justert inn på lager.");
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
        // All changes happen in the queued task, not in this handler.
        dialog.addTask(new LiberateSeriesNumber(dialog));
        dialog.showDialog();
    }

    private class LiberateSeriesNumber extends ProgressRunnable {

        public LiberateSeriesNumber(ZProgressDialog... dialog) {
            super("Nullstill serienummer", dialog);
        }

        @Override
        public void run() {
            setProgressText("Frigjør serienummer " + seriesToLiberate.getSerienr());
            setIndeterminate(true);
            // A task that has been stopped saves nothing and leaves stock untouched.
            if (!isStop()) {
                System.out.println("Skal slette!!");
                seriesToLiberate.setBevegtxt("Tilbakestilt");
                // A zero invoice number matters to ScrapSerialAction, which treats a nonzero one
                // as sold. After this reset, a later scrap of the same record therefore takes the
                // unit out of stock again.
                seriesToLiberate.setFakturanr(0);
                seriesToLiberate.setJournalnr(0);
                seriesToLiberate.setKundeid(0);
                seriesToLiberate.setBevegtxtid(vareUtil.bevegtxtid_endring);
                seriesToLiberate.setBevegtxt("Tilbakestilt");
                seriesToLiberate.setKundenavn("");
                seriesToLiberate.setSerienrhistorikktype(0);
                seriesToLiberate.setStathodeid(0);
                seriesToLiberate.setStatlinjenr(0);
                DBService ssd = new DBService(serienrhistorikkObject.class);
                // The record is saved before the stock adjustment, so an exception here means no
                // unit is added.
                ssd.lagre(seriesToLiberate);

                varerObject v = vareUtil.getVare(seriesToLiberate.getVareid());

                if (v.getLagerstyring()) {
                    // Exactly one unit is added, valued at the item's current cost price, not at
                    // any price stored on the record.
                    LagerJusteringUtil.insertVareToLager(v.getVareid(), BigDecimal.ONE, v.getKostpris());
                }
            }
        }
    }

    public varerObject getVare() {
        return null;
    }

    public dataForm getSuperForm() {
        return null;
    }
}
