/*
 * Swing action that lets the user pick one of the stored OCR agreement records and tick the
 * services to include. It then opens an email composer with a prefilled request to change the data
 * recipient for that agreement. Agreements come from EntityService: with none the user is told and
 * the action stops, with one it is used directly, and with several a combo box asks. The body
 * combines company name, the bank account number looked up by the agreement's account id, bank
 * name, agreement number, ticked services and today's date. success is reset each run and set only
 * by the composer's send callback.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.action;

import com.garrevex.core.Workbench;
import com.garrevex.core.patterns.SuccessSupport;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.ComposerAdapter;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;

public class UseExistingAgreement extends AbstractAction implements SuccessSupport
{
    
    private boolean success = false;
    
    
    public UseExistingAgreement()
    {
        super("Bruk Netsavtale");
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        success = false;
        
        Object s = e.getSource();
        
        JComponent source = null;
        // When the event source is a JComponent it becomes the parent for the agreement chooser
        // and the composer; otherwise they get null.
        if (s != null && s instanceof JComponent)
        {
            source = (JComponent) s;
        }
        
        ocravtaleObject selectedObject = null;
        List<ocravtaleObject> all = EntityService.getAll(ocravtaleObject.class);
        
        if (all.isEmpty())
        {
            MessageBox.createMessageBox("Ingen OCR avtale", "Du har ingen eksisiterende avtaler registerert i Garrevex").showDialog();
            return;
        }
        else if (all.size() == 1)
        {
            selectedObject = all.get(0);
        }
        else
        {
            // Only the case with several agreements shows a chooser. The renderer replaces the
            // default text with the agreement number followed by the bank name in angle brackets,
            // so number 123 at bank X shows as 123<X>.
            JComboBox agreement = new JComboBox(all.toArray());
            agreement.setRenderer(new DefaultListCellRenderer()
            {
                
                @Override
                public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
                {
                    JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    ocravtaleObject p = (ocravtaleObject) value;
                    l.setText(p.getAvtalenr() + "<" + p.getBanknavn()  +">");
                    return l;
                }
                
                
                
            });
            // Cancelling this chooser ends the action with success still false.
            if (!InputBox.showComponentInputBox(source, "Velg avtale", "Velg hvilken avatle du vil aktivere", agreement))
            {
                return;
            }
           
            selectedObject = (ocravtaleObject) agreement.getSelectedItem();
            
        }
        
        // The checkbox texts are copied verbatim into the email's service line, so renaming a box
        // changes the message sent.
        List<JComponent> map = new ArrayList<JComponent>();
        map.add(new JCheckBox("Ocr"));
        map.add(new JCheckBox("eGiro"));
        map.add(new JCheckBox("eGiro Pluss"));
        
        // This dialog is shown with a null parent. Declining ends the action, while ticking no box
        // still continues and gives an empty service list.
        boolean showInputBoxForComponents = InputBox.showInputBoxForComponents(null, "Velg avtaletype", "Huk av for den integrasjonen du ønsker", map);
        if (!showInputBoxForComponents)
        {
            return;
        }
        
        StringBuilder emailText = new StringBuilder();
        emailText.append("Gjelder firma / avtale\r\n");
        emailText.append("\r\n");
        emailText.append("Firmanavn: ").append(Workbench.getFirma().getNavn()).append("\r\n");
        // The account number comes from a parameterized query on the bankkonto table using the
        // agreement's account id, taking the first column of the result.
        emailText.append("Bankkonto: ").append(SqlUtil.getStringFromFirstColumn("SELECT BANKKONTONR FROM bankkonto where BANKKONTOID = ?", selectedObject.getBankkontoid())).append("\r\n");

        emailText.append("Banknavn: ").append(selectedObject.getBanknavn()).append("\r\n");
        emailText.append("Avtaleid: ").append(selectedObject.getAvtalenr()).append("\r\n");
        emailText.append("Tjeneste: ");
        // Each ticked box appends its text plus a space, so with Ocr and eGiro ticked the line
        // reads "Tjeneste: Ocr eGiro " before the line break.
        for (JComponent jComponent : map)
        {
            JCheckBox j = (JCheckBox) jComponent;
            if (j.isSelected())
            {
                emailText.append(j.getText()).append(" ");
            }
        }
        emailText.append("\r\n");
        // The data recipient is a fixed literal, not derived from the agreement or the company.
        emailText.append("Ny datamottaker: ").append("00168050").append("\r\n");
        // Today's date, formatted with FormatHelper's default date format.
        emailText.append("Dato for endring: ").append(FormatHelper.formatDateAsDefault(new Date())).append("\r\n");
        
        EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
        emailComposerController.getEmailMessageController().setSubject("Bytte av datamottaker for OCR / eGiro avtale");
        emailComposerController.getEmailMessageController().setMessage(emailText.toString(), true);
        emailComposerController.getEmailMessageController().addToAddress("payment-test-no@nets.eu");
        emailComposerController.getEmailMessageController().addCCAddress("lisens@vendor.example");
        
        emailComposerController.addComposerListener(new ComposerAdapter()
        {
            
            @Override
            public void messageSent(EmailComposerController composer, String[] toAddress, String subject, String body, List<EmailAttachment> attachments)
            {
                // Set only when the composer reports the message sent; closing it without sending
                // leaves success false.
                success = true;
            }
            
        });
        
        emailComposerController.showComposer(source, true);
        
    }
    
    @Override
    public boolean isSuccess()
    {
        return success;
    }
    
}
