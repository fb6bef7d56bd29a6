/*
 * Swing action that builds and saves an email export job, either for a customer or for a contact
 * person. It first finds an email address, from the contact person's row or from the customer, and
 * prompts for one if none is usable. It then asks for the document type (PDF invoice or PDF order
 * confirmation) and whether the job starts automatically. From those choices it builds an
 * ExportJob with a ConvertRecipe and an email PublisherRecipe, and saves it against the customer
 * id.
 */
package com.garrevex.olfi.modules.export.forsendelse.actions;

import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AutoCreateEmailCustomerJobAction extends AbstractAction {

    private int customerId;
    /**
     * When non-zero, this takes precedence over customerId in actionPerformed.
     */
    private int contactPersonId;

    public AutoCreateEmailCustomerJobAction(int customerId) {
        this.customerId = customerId;
        init ();
    }

    /**
     * The boolean only selects this overload over the int-only constructor; its value is never
     * read. customerId stays 0 here until the contact lookup fills it.
     */
    public AutoCreateEmailCustomerJobAction(int contactPersonId, boolean doesNothing) {
        this.contactPersonId = contactPersonId;
        init ();
    }

    public int getContactPersonId() {
        return contactPersonId;
    }

    public int getCustomerId() {
        return customerId;
    }





    @Override
    public void actionPerformed(ActionEvent e) {

        String email = null;

        // On the contact-person path, customerId is overwritten with the contact's KUNDEID, so the
        // saved job belongs to that customer.
        if (getContactPersonId() != 0)
        {
            jData sql = new jData();
            try {
                StringBuffer query = new StringBuffer(100);
                query.append("SELECT EMAIL, KUNDEID from kontaktpers where KONTAKTPERSID = ");
                query.append(getContactPersonId());
                sql.query(query.toString());
                // If no row matches, email stays null and customerId is unchanged, which leads to
                // the prompt below.
                if (sql.gotoFirst()) {
                    email = sql.getPropertyString(1);
                    customerId = sql.getPropertyint(2);
                }
            } finally
            {
                // Closing in finally releases the query even if it throws.
                sql.close();
            }
        }
        else
        if (getCustomerId() != 0)
        {
            email = KundeUtils.getEmail(getCustomerId());
        }

        // The only validity test is that the address is non-empty and contains '@'. For example,
        // "post@firma" passes, while "post" triggers the prompt.
        if (email == null || email.length() == 0 || !email.contains("@")) {
            JTextField field = new JTextField();
            // If the user cancels, email keeps its old invalid value, so the next check fails and
            // no job is created.
            if (InputBox.showComponentInputBox(null,"Epostadresse","Fyll ut epost adresse for jobben",field))
            {
                email = field.getText();
            }

        }

        // This check is repeated because the typed text may still be empty or lack '@'.
        if (email != null && email.length() > 0 && email.contains("@"))
        {
            JPanel wrapper = new ZPanel();
            JCheckBox autoSend = new JCheckBox("Start Automatisk");
            try{
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                // The checkbox default comes from the stored email publisher recipe. If reading it
                // fails, the error is logged and the box stays unselected.
                autoSend.setSelected(publisherRecipe.isAutosend());
            } catch (DataFormatException ex) {
                Logger.getLogger(AutoCreateEmailCustomerJobAction.class.getName()).log(Level.SEVERE, null, ex);
            }
            // These labels are matched again by equals below to choose the converter, so renaming
            // one means changing both places.
            JComboBox type = new JComboBox<>(new String[]{"PDF faktura", "PDF ordrebekreftelse"});
            wrapper.add(type,BorderLayout.NORTH);
            wrapper.add(autoSend);
            // Non-editable, so the selection is always one of the two labels handled below.
            type.setEditable(false);
            if (InputBox.showComponentInputBox(null,"Velg jobbtype","Hvilket format \u00f8nsker du", wrapper))
            {
                ExportJob job = new ExportJob();
                job.setName(type.getSelectedItem().toString());
                // The job is named after the chosen label, and its description includes the target
                // address.
                job.setDescription("Autogenerert " + type.getSelectedItem().toString() + " mot " + email);

                ConvertRecipe cr = new ConvertRecipe();
                job.setConverter(cr);

                if (type.getSelectedItem().equals("PDF ordrebekreftelse")) {
                    cr.setFormatGroup("ordrebekreftelse");
                    cr.setConvertType("orderConfirmationPDF");
                }
                else if (type.getSelectedItem().equals("PDF faktura")) {
                    cr.setFormatGroup("faktura");
                    cr.setConvertType("invoiceToPDF");
                }

                PublisherRecipe pr = new PublisherRecipe();
                job.setPublisher(pr);
                // The auto-start choice and the address go into the publisher recipe, not into the
                // job itself.
                pr.setPublishtype("email");
                pr.setAutosend(autoSend.isSelected());
                pr.setEmail_address(email);



                // The job is saved against the customer id as a string, with "kunde" as the owner
                // type.
                JobUtil.saveExportJob(job, Integer.toString(getCustomerId()), "kunde", null);
            }
        }

    }

    private void init()
    {
        putValue(
                Action.NAME,
                "Opprett epostforsendelsesjobb");
        putValue(
                Action.SHORT_DESCRIPTION,
                "Opprett forsendelsesjobb");
        putValue(
                Action.SMALL_ICON,
                GarrevexIcons.getIcon("images/16/earth_new.png"));

    }

}
