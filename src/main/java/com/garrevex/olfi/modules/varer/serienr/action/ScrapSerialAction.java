/*
 * A Swing action that marks one serial-number history record as unsaleable and, if that unit was
 * still in stock, takes one unit out. The label is chosen once at construction from the workbench
 * mode. Confirming the dialog runs MarkAsNotPreffered, which first decides whether the unit was
 * sold, using the invoice number. It then overwrites the record's reference fields, saves the
 * record, and for stock-managed unsold items adjusts stock by minus one.
 */
package com.garrevex.olfi.modules.varer.serienr.action;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.lager.LagerJusteringUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;

public class ScrapSerialAction extends AbstractAction {

    /**
     * The record is changed in place by the task, so the caller's object holds the unsaleable
     * values after saving.
     */
    private serienrhistorikkObject serieNummer;

    public ScrapSerialAction(Object serialObject) {
        this.serieNummer = (serienrhistorikkObject) serialObject;
        init();
    }

    private void init() {
        // The mode is read only here, so the label does not follow later mode changes.
        if (Workbench.isTrelast()) {
            putValue(AbstractAction.NAME, "Merk pakke som ukurant");
        } else {
            putValue(AbstractAction.NAME, "Merk serienr som ukurant");
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreftelse - "
                + serieNummer.getSerienr(),
                "Denne rutinen merker serienummeret som ukurant.\r\n\r\nVaren vil om nødvendig bli justert ut av lager.");
        dialog.addTask(new MarkAsNotPreffered(dialog));
        dialog.showDialog();
    }

    private class MarkAsNotPreffered extends ProgressRunnable {

        public MarkAsNotPreffered(ZProgressDialog... dialog) {
            super("Merke serienr som ukurant", dialog);
        }

        @Override
        public void run() {
            setIndeterminate(true);
            setProgressText("Merke serienummer som ukurant...");

            if (!isStop()) {
                // The sold flag must be read before the invoice number is overwritten below.
                // Otherwise every record would look sold and stock would never be reduced. For
                // example, invoice 0 gives false and one unit is removed, while invoice 1234 gives
                // true and stock is left alone.
                boolean solgt = false;

                if (serieNummer.getFakturanr() != 0) {
                    solgt = true;
                }

                serieNummer.setBevegtxt("Tilbakestilt");
                // The invoice, customer and statistics-head fields all get the fixed value 999999
                // in place of a real reference, and the journal and line numbers are zeroed.
                serieNummer.setFakturanr(999999);
                serieNummer.setJournalnr(0);
                serieNummer.setKundeid(999999);
                serieNummer.setBevegtxt("Ukurant vare.");
                serieNummer.setBevegtxtid(vareUtil.bevegtxtid_ukurant);
                serieNummer.setKundenavn("");
                serieNummer.setStathodeid(999999);
                serieNummer.setStatlinjenr(0);
                DBService ssd = new DBService(serienrhistorikkObject.class);
                // Saving comes before the stock change, so a failed save leaves stock unchanged.
                ssd.lagre(serieNummer);

                varerObject v = vareUtil.getVare(serieNummer.getVareid());

                // Only stock-managed items that were not invoiced lose a unit, because an invoiced
                // unit has already left stock.
                if (v.getLagerstyring() && !solgt) {
                    setProgressText("Lagrer...");
                    // Negating ONE gives an adjustment of -1 at the item's current cost price.
                    LagerJusteringUtil.insertVareToLager(v.getVareid(), BigDecimal.ONE.negate(), v.getKostpris());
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
