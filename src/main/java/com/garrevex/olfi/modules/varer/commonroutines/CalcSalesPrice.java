/*
 * Registers a merchandise maintenance routine with one button that recalculates sales prices for
 * items that lack one. The constructor places the routine in the merchandise group and sets its
 * Norwegian texts and icons. It then adds an action group whose action runs the bulk recalculation
 * inside a progress dialog.
 */
package com.garrevex.olfi.modules.varer.commonroutines;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.ordre.OrderTools;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CalcSalesPrice extends DefaultActionRoutine {

    public CalcSalesPrice() {
        setGroupId(MerchandiseGroup.groupId);
        setTitle("Kalkuler salgspris");
        setSubtitle("Kalklure salgspris på varer uten salgspris");

        setLargeIconPath("images/32/money_envelope.png");
        setSmallIconPath("images/16/money_envelope.png");

        //Add button 1
        addActionGroup(new ActionGroup("Denne rutinen vil finne alle varer som mangler salgspris og kalkulere opp denne utifra vareinformasjonen", new AbstractAction("Kalkuler Salgspris") {
            @Override
            public void actionPerformed(ActionEvent e) {
                ZProgressDialog dialog = MessageBox.createProgressBar("Rekalkulere varer");

                // The recalculation is added as a dialog task before showDialog is called. The
                // task sets the progress text and then hands all the work to
                // OrderTools.setSalgsprisOnVarer.
                dialog.addTask(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setProgressText("Rekalkulerer...");
                        OrderTools.setSalgsprisOnVarer();
                    }

                });
                
                dialog.showDialog();
            }
        }));

    }

}
