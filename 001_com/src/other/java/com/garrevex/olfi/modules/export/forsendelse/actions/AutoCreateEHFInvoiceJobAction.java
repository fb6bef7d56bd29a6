/*
 * Swing action that creates an EHF shipment job for one customer. When triggered, it first checks
 * whether EHF sending is enabled in the options. If it is, it asks EHFShipmentHelper to create the
 * job and reports the outcome in a message box, turning each known failure into its own error
 * dialog.
 */
package com.garrevex.olfi.modules.export.forsendelse.actions;

import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.ehf.EHFShipmentHelper;
import com.garrevex.olfi.services.ehf.exceptions.EHFNotSupportedException;
import com.garrevex.olfi.services.ehf.exceptions.UserAuthenticationException;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AutoCreateEHFInvoiceJobAction extends AbstractAction {

    /**
     * Fixed at construction and passed unchanged to the shipment helper.
     */
    private int customerId;

    public AutoCreateEHFInvoiceJobAction(int customerId) {
        this.customerId = customerId;
        // Sets the label, tooltip and icon, so any button or menu item built from this action
        // shows them.
        init ();
    }

    public int getCustomerId() {
        return customerId;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // When EHF sending is disabled, no job is attempted and the user is told where to enable
        // it.
        if (EhfOptionsPage.isCanSendEHF()) {

            try {
                EHFShipmentHelper.createShipmentJobOnCustomer(getCustomerId());
                // The success dialog appears only if the create call returned without throwing.
                MessageBox.createMessageBox("Opprettet","EHF forsendelsesjobben er opprettet").showDialog();

            }
            catch (DuplicateEntryException ex) {
                // Thrown when the customer already has an EHF shipment, so no second job is made.
                MessageBox.createErrorMessageBox("EHF","Kunden har allerede en EHF forsendelse", ex, false).showDialog();
            }
            catch (UserAuthenticationException ex) {
                // This branch also prints the stack trace. Its dialog does not pass the exception,
                // unlike the other two error branches.
                ex.printStackTrace();
                MessageBox.createErrorMessageBox("Feil bruker/passord. Autoopprett jobb","Ditt ehf brukernavn / passord er ugyldig eller bruker er ikke aktivert enda\n\nAktivering kan ta opptil 1 d\u00f8gn.").showDialog();
            }
            catch (EHFNotSupportedException ex) {
                MessageBox.createErrorMessageBox("EHF forsendelse ikke aktivert","Kunden kan ikke motta EHF.", ex, false).showDialog();
            }



        }
        else {
            MessageBox.createErrorMessageBox("EHF forsendelse ikke aktivert","For \u00e5 aktivere se klient innstillinger EHF").showDialog();
        }

    }

    private void init()
    {
        putValue(
                Action.NAME,
                "Opprett EHF forsendelse");
        putValue(
                Action.SHORT_DESCRIPTION,
                "Opprett EHF forsendelse");
        putValue(
                Action.SMALL_ICON,
                GarrevexIcons.getIcon("images/16/ehf.png"));
    }
}
