/*
 * Supplies a Swing action that opens the price-agreement report dialog for one customer. The
 * dialog holds a merchandise selection panel, a remembered checkbox for including the suggested
 * price, and two run buttons, one for Excel and one for the report view. Both buttons get the same
 * panel, checkbox, dialog and customer, so they read the same choices. The dialog also has an
 * abort button.
 */
package com.garrevex.olfi.modules.kunder.report.pricelist;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.utvalg.MainUtvalgPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.border.EmptyBorder;

public class PriceListService {
    
    private final kundeObject kunde;
    
    public PriceListService(kundeObject kunde) {
        this.kunde = kunde;
    }
    
    /**
     * Created as a field initialiser before the constructor body runs, but kunde is only read when
     * the action fires, and by then it has been assigned.
     */
    public AbstractAction runReportAction = new AbstractAction("Prisavtalerapport") {
        @Override
        public void actionPerformed(ActionEvent e) {
            StandardDialog standardDialog = new StandardDialog("Prisavtalerapport", "Fyll inn utvalg dersom du vil begrense rapportens omfang", GarrevexIcons.getIcon("images/32/money_envelope.png"), true);
            standardDialog.setPreferredSize(new Dimension(450, 300));

            DBService<varerObject> kd = new DBService<>(varerObject.class);
            MainUtvalgPanel mainUtvalgPanel = new MainUtvalgPanel(kd, null);
            standardDialog.setView(mainUtvalgPanel);
            // The panel's own OK button is hidden because the dialog's buttons start the run.
            mainUtvalgPanel.getOk().setVisible(false);
            mainUtvalgPanel.setUseHeader(false);
            mainUtvalgPanel.setOpaque(false);
            mainUtvalgPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
            
            // Passed to both run actions, so whether suggested prices are included is decided by
            // this one box.
            RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("prisavtaleAll", false, false, false, false, "Inkluder veiledende pris");
            standardDialog.addHelpComponent(rememberingCheckBox);
            
            ShowExcelAction showExelAction = new ShowExcelAction(mainUtvalgPanel, rememberingCheckBox, standardDialog, kunde);
            standardDialog.addAffirmativeButton(showExelAction);
            
            ShowReportAction showPriceListAction = new ShowReportAction(mainUtvalgPanel, rememberingCheckBox, standardDialog, kunde);
            standardDialog.addAffirmativeButton(showPriceListAction);
                        
            standardDialog.addDefaultAbortButton();
            standardDialog.showDialogInCenter();
        }
    };
    
    
    
}
