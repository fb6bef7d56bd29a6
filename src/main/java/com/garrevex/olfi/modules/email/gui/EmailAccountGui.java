/*
 * Builds a configuration dialog with an account list on the west side and an editor panel in the
 * center. The list is constructed with editAccount, and when that action fires with a MailAccount
 * as its event source it replaces the editor panel's content with a new EmailAccountEditor stored
 * in ae. The save, delete and test actions all read the account from ae, so they act on whichever
 * account was opened last. Save checks the name first, delete removes the account from storage and
 * from the list, and the test button is added only in developer mode.
 */
package com.garrevex.olfi.modules.email.gui;

import com.garrevex.core.Workbench;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.tools.MailUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.mail.MessagingException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class EmailAccountGui extends Dialog{
    
        /**
         * Kept so that save can append a newly saved account and delete can drop the removed one.
         */
        private EmailAccountList aclist;
        private javax.swing.JPanel editor = new JPanel(new BorderLayout());
        /**
         * Set only by editAccount, which replaces it with a fresh editor each time an account is
         * opened.
         */
        EmailAccountEditor     ae;


        /**
         * Shows a MessagingException from MailUtil.testAccount in an error box with its message;
         * other outcomes show nothing here.
         */
        private Action test = new AbstractAction("Test konto"){
            {
                putValue(SHORT_DESCRIPTION, "Test konto");
            }
            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    MailUtil.testAccount(ae.getAccount());
                } catch (MessagingException ex) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Epost feil", "Det oppstod en feil under test.\r\n" + ex.getMessage(), ex).showDialog();
                }
            }
        };
        private Action lagre = new AbstractAction("Lagre.") {
            {
                putValue(SHORT_DESCRIPTION, "Lagre");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
            }
            @Override
            public void actionPerformed(ActionEvent evt) {
                // A null or empty name stops the save with an error box; a name of only spaces has
                // length above zero and passes this check.
                if (ae.getAccount().getName() == null || ae.getAccount().getName().length() <= 0)
                {
                    MessageBox.createErrorMessageBox(
                            Workbench.getMainFrame(),
                            "Feil ved lagring av E-Post konto",
                            "Du må fylle inn navn!").showDialog();
                    return;                
                }  
                // An internal id of 0 marks an account the list does not hold yet, so it is
                // appended to the list after saving; any other id is only saved.
                if (ae.getAccount().getInternalId() == 0) {
                    MailUtil.saveMailAccount(ae.getAccount());
                    aclist.addNewAccount(ae.getAccount());
                } else {
                    MailUtil.saveMailAccount(ae.getAccount());
                }
            }         
        };
        private Action slett = new AbstractAction("Slett") {
            {
                putValue(SHORT_DESCRIPTION, "Slett");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
            }
            @Override
            public void actionPerformed(ActionEvent evt) {
                
                // Storage is updated before the list, with no confirmation step in between.
                MailUtil.deleteMailAccount(ae.getAccount());   
                aclist.removeAccount(ae.getAccount());
                
            }         
        };
        
        private Action editAccount = new AbstractAction("Endre konto") {
            {
                putValue(SHORT_DESCRIPTION, "Endre konto");
            }
            @Override
            public void actionPerformed(ActionEvent evt) {
                
                // A source that is not a MailAccount throws ClassCastException here.
                MailAccount mail = (MailAccount)evt.getSource();
                // Clearing first keeps exactly one editor in the center panel.
                editor.removeAll();
                ae =  new EmailAccountEditor(mail);
                ae.setPreferredSize(new Dimension(650, 650));
                editor.add(ae, BorderLayout.CENTER);                               
                getMainPanel().updateUI();
            }       
        };
        
    public EmailAccountGui() {
        super(Workbench.getMainFrame());
        setResizable(true);
        // The list receives editAccount, the only code that puts an editor into the center panel.
        aclist = new EmailAccountList(editAccount);
        setTitle("E-Post konto konfigurasjon");
        setSubTitle("Konfigurasjon av E-Post");
        setBannerIcon(GarrevexIcons.getIcon("images/32/mail_preferences.png"));
        setDialogIcon(GarrevexIcons.getIcon("images/16/mail_preferences.png"));

        getMainPanel().add(aclist, BorderLayout.WEST);
        editor.setMinimumSize(new Dimension(650, 512));
        editor.setPreferredSize(new Dimension(650, 650));
        getMainPanel().add(editor, BorderLayout.CENTER);

        createButtons();
    }

    /**
     * Puts save, delete and cancel into the dialog's affirmative, alternative and cancel slots;
     * the test button goes into the help slot only when Workbench reports developer mode.
     */
    private void createButtons() {
        JButton button = new JButton(lagre);
        addButton(button, "AFFIRMATIVE");
        JButton delete = new JButton(slett);
        addButton(delete, "ALTERNATIVE");
        addCancelButton();
        if (Workbench.isDeveloperMode())
        {
            JButton testButton = new JButton(test);
            addButton(testButton, "HELP");              
        }
    }
}
