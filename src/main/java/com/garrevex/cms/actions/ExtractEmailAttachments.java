/*
 * Pulls each attachment out of stored email documents whose mimetype is "Mail Wrapper" and saves
 * it as a new CMS node beside the mail. It then offers to delete the mails whose attachments were
 * all saved. actionPerformed reads the mails, runs an ExtractAttachments task inside a progress
 * dialog, and afterwards reads successList. The task adds a mail to that list only when the mail
 * had at least one attachment and every one was saved. Subclasses can change where mails come from
 * by overriding getEmails, which both actionPerformed and the task call.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.options.ArchiveGeneralOptions;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.email.MessageWrapper;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;
import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Extracts all the attachments from an email and saves it to CMS in a similar path
 * This will only extract from documents that have a Mail Wrapper mimetype
 */
public class ExtractEmailAttachments extends AbstractAction{
    /**
     * Does nothing when getEmails returns null. successList is created anew on each call, so mails
     * from an earlier run are never offered again. Its size is read only after showDialog returns,
     * so the question counts the mails the task had added by then.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        mails = getEmails();
        if (mails != null){
            successList = new ArrayList<rep_nodeObject>(mails.length);
            ZProgressDialog progressDialog = MessageBox.createProgressBar("Henter ut vedlegg");
            ExtractAttachments extractor = new ExtractAttachments("Vedlegg uthenting", mails.length, progressDialog);
            progressDialog.addTask(extractor);
            progressDialog.showDialog();
            if (successList.size()>0){
                ZDialog deleteDialog = MessageBox.createQuestionMessageBox("Slette mails", "Ønsker du å slette epostene ("+successList.size()+") der alle vedlegg ble hentet ut vellykket?");
                deleteDialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
                deleteDialog.showDialog();
                // Any answer other than YES leaves every mail in place.
                if (deleteDialog.getResult() == ZDialog.YES){
                    for (rep_nodeObject mail : successList){
                        CmsDbTools.deleteFile(mail);
                    }
                }
            }
        }
    }
    
    /**
     * The task length is the number of mails. Each entry advances the value by one, including null
     * entries and mails of other mimetypes, which are skipped.
     */
    private class ExtractAttachments extends ProgressRunnable{
        public ExtractAttachments(String name, int numberOfTasks, ZProgressDialog... dialog) {super(name, numberOfTasks, dialog);}

        @Override
        public void run() {
            int i = 0;
            // Iterates getEmails() rather than the mails field, so an override decides what is
            // processed here too. A DataFormatException ends only the current mail with an error
            // message, and the loop moves on to the next one.
            for (rep_nodeObject mail : getEmails()){
                i++;
                setValue(i);
                if (mail == null)
                    continue;
                setProgressText("Henter vedlegg fra "+mail.getName());
                if (mail.getMimetype().equals("Mail Wrapper")){
                    try {
                        extractAttachment(mail);
                    } catch (DataFormatException ex) {
                        addErrorMessage("Kunne ikke hente ut eposter, dataen er korrupt", ex);
                    }
                }
            }
        }
        
        /**
         * Extracts all the attachments for a specified mailnode
         * @param mailNode
         * @throws DataFormatException if data could not be read
         */
        private void extractAttachment(rep_nodeObject mailNode) throws DataFormatException{
            MessageWrapper mail     = new MessageWrapper();
            if (mailNode == null){
                System.err.println("returnerer pga null mail...");
                return;
            }
            AlertHandler.showDebug("EMAIL", "Henter ut vedlegg for "+mailNode.getName());
            byte[] bytes = CmsDbTools.getBinaryFromDocument(mailNode);
            // The stored bytes become a String in the platform default charset and are handed to
            // the wrapper, which then supplies the attachments. A missing or empty body is
            // replaced by placeholder text.
            mail.setMessage((bytes != null && bytes.length > 0)?new String(bytes):"Ingen tekst");
            MimeBodyPart[] attachments = mail.getAttachments();
            AlertHandler.showDebug("EMAIL", "Skal loope vedlegg, ferdig med å hente dem ut!");
            int success = 0;
            // Each attachment is handled on its own. Any exception is printed and skips only that
            // attachment, so success stays below attachments.length and the mail is not offered
            // for deletion.
            for (MimeBodyPart attachment : attachments){
                try {
                    // The decoded MIME file name is cut to its last path element, so
                    // "docs/report.pdf" is stored as "report.pdf" under the mail's parent path.
                    String attachmentName   = fileNameOnly(MimeUtility.decodeText(attachment.getFileName()));
                    byte[] readBuffer       = new byte[2048];
                    // The whole attachment is collected in memory, up to 10 * 1024 * 1024 =
                    // 10485760 bytes, and read from the stream in 2048-byte chunks.
                    byte[] fileBuffer       = new byte[10 * 1024 * 1024];
                    int lastPos             = 0;
                    int read                = 0;
                    InputStream is          = attachment.getInputStream();
                    while (true){
                        // At end of stream, exactly lastPos bytes are copied into a new node in
                        // the mail's parent folder, saved, and counted as a success.
                        if ((read = is.read(readBuffer)) == -1){
                            byte[] content = Arrays.copyOf(fileBuffer, lastPos);
                            rep_nodeObject attachmentFile = new rep_nodeObject();
                            attachmentFile.setName(attachmentName);
                            attachmentFile.setPath(mailNode.getParentpath()+"/"+attachmentName);
                            attachmentFile.setParentpath(mailNode.getParentpath());
                            // When the option is on, the description names the mail subject and,
                            // if there is one, the sent date formatted as day/month/year.
                            if (ArchiveGeneralOptions.isAddNoteOnEmailedDocuments())
                                attachmentFile.setDescription("Hentet ut fra mailen: "+mail.getMailMessage().getSubject()+(mail.getMailMessage().getSentDate()!=null?" "+mailDateFormat.format(mail.getMailMessage().getSentDate()):""));
                            CmsUtil.saveCmsNode(attachmentFile, content);
                            success++;
                            break;
                        }
                        // A chunk that would run past the buffer stops this attachment with an
                        // error box, and nothing is saved. For example, lastPos 10485000 plus read
                        // 2048 gives 10487048, which exceeds 10485760.
                        if (lastPos+read>fileBuffer.length){
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "For stort vedlegg", "Vedlegget "+attachmentName+" fra "+mailNode.getName()+" er for stort for importering").showDialog();
                            break;
                        }
                        for (int i = 0; i < read; i++){
                            fileBuffer[lastPos++] = readBuffer[i];
                        }
                    }
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                } catch (MessagingException ex){
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            // A mail with no attachments never qualifies for deletion.
            if (success == attachments.length && attachments.length>0){
                successList.add(mailNode);
            }
        }
    }
    
    /**
     * These mails are what getEmails returns unless setMails replaces them or a subclass overrides
     * it. The description gets an "e" appended when more than one mail is given.
     */
    public ExtractEmailAttachments(rep_nodeObject ... mails){
        this.mails = mails;
        putValue(Action.NAME, "Hent ut vedlegg");
        putValue(Action.SHORT_DESCRIPTION, "Hent ut alle vedlegg for dokumenten "+(mails.length>1?"e":""));
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/mail_out.png"));
    }
    
    /**
     * Set an array of mails to extract attachments from
     */
    public void setMails(rep_nodeObject[] mails){
        this.mails = mails;
    }
    
    /**
     * Overwrite this if there is a special need to get the mails to extract attachments from
     */
    public rep_nodeObject[] getEmails(){
        return mails;
    }
    
    /**
     * Returns the last name element of an attachment file name, without any directory parts
     */
    private static String fileNameOnly(String name){
        if (name == null)
            return null;
        // Keeps what follows the later of the last '/' and the last '\\'. With neither present,
        // the max is -1 and the whole name is kept. A result of "." or ".." becomes "_" or "__",
        // so it cannot name the current or parent folder in the built path.
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return (base.equals(".") || base.equals("..")) ? base.replace('.', '_') : base;
    }
    
    private rep_nodeObject[] mails;
    /**
     * A single formatter instance is shared by all action objects.
     */
    private static final SimpleDateFormat mailDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Filled by the task and read afterwards by actionPerformed to build the delete question.
     */
    private List<rep_nodeObject> successList;
}
