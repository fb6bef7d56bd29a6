/*
 * Swing action that opens a purchase in InnkjopForm, looked up by its purchase number in table
 * hode. The form is an anonymous subclass whose setOldMainPanel also calls closing with the
 * current header id, so a subclass of this action can react when the form is left. If the header's
 * ordretypeid is 10012 or lower, the header is loaded for editing. Above that, a warning is shown,
 * a cancellable progress dialog prints the purchase report instead, and the method returns without
 * showing the form. With a purchaseId of zero or less, or no matching row, an empty form is shown.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.innkjop.actions.runnables.PrintPurchase;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenPurchaseAction extends AbstractAction {

    private dataForm superForm;
    private int purchaseId;

    public OpenPurchaseAction() {
        this(0);
    }

    public OpenPurchaseAction(int purchaseId) {
        this(purchaseId, null);
    }

    public OpenPurchaseAction(int purchaseId, dataForm superForm) {
        this.purchaseId = purchaseId;
        this.superForm = superForm;

        this.putValue(NAME, "Åpne Innkjøp");
        this.putValue(SHORT_DESCRIPTION, "Gå til Innkjøpet");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full.png"));
    }

    public dataForm getSuperForm() {
        return superForm;
    }

    public void setSuperForm(dataForm superForm) {
        this.superForm = superForm;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        final InnkjopForm form = new InnkjopForm(){

            @Override
            public void setOldMainPanel() {
                super.setOldMainPanel();
                // The header id is read at the moment the form is left, so it belongs to whichever
                // purchase is loaded then.
                OpenPurchaseAction.this.closing(hodedata.getHodeModel().getHodeid());
            }
            
        };
        form.activate();

        if (purchaseId > 0) 
        {
            jData jdbcConnection = new jData();
            try 
            {
                jdbcConnection.query("select hodeid, ordretypeid from hode where innkjopsnr = " + purchaseId);

                if (jdbcConnection.gotoFirst()) 
                {
                    System.out.println(jdbcConnection.getPropertyint("ordretypeid"));
                    // The cut-off is inclusive: ordretypeid 10012 opens for editing, while 10013
                    // goes to the report path.
                    if (jdbcConnection.getPropertyint("ordretypeid") <= 10012) 
                    {
                        form.activate();
                        form.setOrdre(jdbcConnection.getPropertyint("hodeid"));
                    }
                    else
                    {
                        AlertHandler.showWarning("Bestilt vare", "Innkjøp '" + purchaseId + "' er ikke tilgjengelig for editering");
                        ZProgressDialog diag = MessageBox.createProgressBarCancel("Vis innkjøpsrapport");
                        // The report task receives an array holding only this purchase's header
                        // id.
                        diag.addTask(new PrintPurchase(diag, 1, new int[]{jdbcConnection.getPropertyint("hodeid")}));
                        diag.showDialog();
                        // Returning here skips showing the form; the finally block still closes
                        // the result set.
                        return;
                    }
                }
            }
            finally 
            {
                jdbcConnection.close();
            }
        }

        if (superForm == null) {
            UpdateManager.INSTANCE.setCurrentView(form);
        } else {
            form.setSuperForm(superForm,null);
            superForm.setNewMainPanel(null, form);
        }
    }

    /**
     * Empty here. It is called from the form's setOldMainPanel override with the header id, so a
     * subclass can override it to act when the purchase form is left.
     */
    public void closing(int i) {
    }
}
