/*
 * A Swing action that builds and saves an email export job for a customer. It first finds an
 * address, either from a contact person's row in kontaktpers or from the customer record, and
 * prompts the user when that address is empty or lacks '@'. It then asks for a job type and an
 * auto-send flag, builds an ExportJob with a matching ConvertRecipe and an email PublisherRecipe,
 * and saves it under the customer id. The constructor used decides the source: the contact-person
 * lookup also replaces customerId with the customer from that contact's row.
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AutoCreateEmailCustomerJobAction extends AbstractAction
{
    private int customerId;
    /**
     * Zero means not set. actionPerformed checks this before customerId, so a non-zero contact
     * person always wins.
     */
    private int contactPersonId;

    public AutoCreateEmailCustomerJobAction(int customerId)
    {
        this.customerId = customerId;
        init();
    }

    /**
     * Only the parameter list tells this constructor apart from the int one; the boolean's value
     * is never read.
     */
    public AutoCreateEmailCustomerJobAction(int contactPersonId, boolean doesNothing)
    {
        this.contactPersonId = contactPersonId;
        init();
    }

    public int getContactPersonId()
    {
        return contactPersonId;
    }

    public int getCustomerId()
    {
        return customerId;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String email = null;
        if(getContactPersonId() != 0)
        {
            jData sql = new jData();
            try
            {
                StringBuffer query = new StringBuffer(100);
                query.append("SELECT EMAIL, KUNDEID from kontaktpers where KONTAKTPERSID = ");
                query.append(getContactPersonId());
                sql.query(query.toString());
                // When no row matches, email stays null, which leads to the prompt below, and
                // customerId keeps its previous value.
                if(sql.gotoFirst())
                {
                    // JDBC-style columns start at 1, matching the SELECT order: EMAIL, then
                    // KUNDEID.
                    email = sql.getPropertyString(1);
                    customerId = sql.getPropertyint(2);
                }
            }
            finally
            {
                // This runs even when the query throws, so the jData handle is closed on every
                // path.
                sql.close();
            }
        }
        else if(getCustomerId() != 0)
        {
            email = KundeUtils.getEmail(getCustomerId());
        }
        // The address test is only "non-empty and contains '@'", so "a@b" passes while "post.no"
        // fails and triggers the prompt.
        if(email == null || email.length() == 0 || !email.contains("@"))
        {
            JTextField field = new JTextField();
            // If the user cancels, email keeps its invalid value, and the same test below then
            // ends the action without creating a job.
            if(InputBox.showComponentInputBox(null, "Epostadresse", "Fyll ut epost adresse for jobben", field))
            {
                email = field.getText();
            }
        }
        // The test is repeated because typed text can still be empty or lack '@'.
        if(email != null && email.length() > 0 && email.contains("@"))
        {
            JPanel wrapper = new ZPanel();
            JCheckBox autoSend = new JCheckBox("Start Automatisk");
            try
            {
                // The checkbox default comes from the stored email publisher recipe. On
                // DataFormatException the error is logged and the box stays unchecked.
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                System.out.println("yy");
                autoSend.setSelected(publisherRecipe.isAutosend());
            }
            catch (DataFormatException ex)
            {
                Logger.getLogger(AutoCreateEmailCustomerJobAction.class.getName()).log(Level.SEVERE, null, ex);
            }
            // These labels are compared with equals below to choose the converter, so changing a
            // label here means changing the matching branch too.
            JComboBox type = new JComboBox<>(new String[]{"PDF faktura","PDF ordrebekreftelse"});
            wrapper.add(type,BorderLayout.NORTH);
            wrapper.add(autoSend);
            type.setEditable(false);
            if(InputBox.showComponentInputBox(null, "Velg jobbtype", "Hvilket format ønsker du", wrapper))
            {
                ExportJob job = new ExportJob();
                job.setName(type.getSelectedItem().toString());
                // For example, choosing "PDF faktura" gives the description "Autogenerert PDF
                // faktura mot " followed by the address.
                job.setDescription("Autogenerert " + type.getSelectedItem().toString()+" mot "+email);
                //Konverting
                ConvertRecipe cr = new ConvertRecipe();
                job.setConverter(cr);
                // Only the two listed labels set a format group and convert type. Any other value
                // would leave the ConvertRecipe at its defaults.
                if(type.getSelectedItem().equals("PDF ordrebekreftelse"))
                {
                    cr.setFormatGroup("ordrebekreftelse");
                    cr.setConvertType("orderConfirmationPDF");
                }
                else if(type.getSelectedItem().equals("PDF faktura"))
                {
                    cr.setFormatGroup("faktura");
                    cr.setConvertType("invoiceToPDF");
                }
                //publisering
                PublisherRecipe pr = new PublisherRecipe();
                job.setPublisher(pr);
                pr.setPublishtype("email");
                pr.setAutosend(autoSend.isSelected());
                pr.setEmail_address(email);

                // The job is stored under the customer id as a string with owner type "kunde".
                // After a contact-person lookup, that is the contact's customer.
                JobUtil.saveExportJob(job, Integer.toString(getCustomerId()), "kunde", null);
            }
        }
    }

    private void init()
    {
        putValue(NAME,"Opprett epostforsendelsesjobb");
        putValue(SHORT_DESCRIPTION,"Opprett forsendelsesjobb");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/earth_new.png"));
    }


}
