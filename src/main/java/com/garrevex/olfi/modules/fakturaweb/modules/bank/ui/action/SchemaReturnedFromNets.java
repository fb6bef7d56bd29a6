/*
 * Swing action that, after the user confirms a prompt, lets them pick a scanned reply file. It
 * then opens an email composer with that file attached and a fixed recipient. The subject is built
 * from the current company's organisation number and the web-service user name. The success flag
 * is reset at each run and becomes true only when the composer's listener reports the message as
 * sent, which isSuccess passes on.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.action;

import com.garrevex.core.Workbench;
import com.garrevex.core.patterns.SuccessSupport;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.ComposerAdapter;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;

public class SchemaReturnedFromNets extends AbstractAction implements SuccessSupport
{
    
    private boolean success = false;
    
    public SchemaReturnedFromNets(String name, Icon icon)
    {
        super(name, icon);
    }
    
    public SchemaReturnedFromNets(String name)
    {
        this(name, null);
    }
    
    public SchemaReturnedFromNets()
    {
        // The default constructor supplies a label and a 16-pixel check icon; the one-argument
        // form passes a null icon.
        this("Skjema godkjent", GarrevexIcons.getIcon("images/16/check.png"));
    }
    
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Reset first so that declining the question, cancelling the file chooser or a read
        // failure all leave isSuccess false for this run.
        success = false;
        if (!QuestionDialogHelper.showQuestionMessageBox("Brev fra bank", "Du skal nå ha fått et brev fra banken. Vi trenger data fra dette, skann dokumentet og velg det i neste bilde. \n\n" + "Ønsker du å fortsette?"))
        {
            return;
        }
        
        JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setDialogTitle("Velg svarskjema fra bank");
        // Any result other than APPROVE_OPTION, such as cancel, ends the action without a message.
        if (jFileChooser.showOpenDialog(jFileChooser) == JFileChooser.APPROVE_OPTION)
        {
            File selectedFile = jFileChooser.getSelectedFile();
            
            try
            {
                EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
                emailComposerController.getEmailMessageController().setSubject("Banktjenester aktivert for " + Workbench.getFirma().getOrgnr() + " - " + FakturaWebOptions.getGarrevexWsUserName());
                // The whole file is read into memory with FileUtil.readBytes; if that throws an
                // IOException, the catch below shows the file's absolute path and the error text,
                // and no composer opens.
                emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment(selectedFile.getName(), FileUtil.readBytes(selectedFile)));
                emailComposerController.getEmailMessageController().addToAddress("post@vendor.example");
                emailComposerController.addComposerListener(new ComposerAdapter()
                {
                    
                    @Override
                    public void messageSent(EmailComposerController composer, String[] toAddress, String subject, String body, List<EmailAttachment> attachments)
                    {
                        // Runs only on the composer's send callback, so closing the composer
                        // without sending leaves success false.
                        success = true;
                    }
                });
                emailComposerController.showComposer();
            }
            catch (IOException ex)
            {
                MessageBox.createErrorMessageBox("Feil under lesing", "Kunne ikke lese innholdet i " + selectedFile.getAbsolutePath() + " grunnet feil:\n" + ex.getMessage(), ex, false).showDialog();
            }
            
        }
        
    }
    
    @Override
    public boolean isSuccess()
    {
        return success;
    }
}
