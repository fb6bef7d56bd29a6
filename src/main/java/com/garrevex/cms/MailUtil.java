/*
 * Copies a mail attachment stream into a byte array and saves it as a new repository node beside
 * the mail node, returning that node, or null on any error.
 */
package com.garrevex.cms;

import com.garrevex.cms.options.ArchiveGeneralOptions;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;

import java.io.InputStream;
import java.util.Arrays;

public class MailUtil {

    public static rep_nodeObject extractAttachment(InputStream attachmentByteStream, rep_nodeObject mailNode, String attachmentName) {
        try {
            // The stream is rewound first, so it must support reset; otherwise the IOException
            // ends in the catch and null is returned.
            attachmentByteStream.reset();
            byte[] readBuffer = new byte[2048];
            // The buffer holds up to 20 × 1024 × 1024 = 20971520 bytes.
            byte[] fileBuffer = new byte[20*1024*1024];

            int lastPos = 0;
            int read = 0;

            InputStream is = attachmentByteStream;
            while ((read = is.read(readBuffer)) != -1) {
                if (lastPos + read > fileBuffer.length)
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "For stort vedlegg", "Vedlegget " + attachmentName + " er for stort for importering").showDialog();
                for (int i = 0; i < read; i++)
                    fileBuffer[lastPos++] = readBuffer[i];
            }
            // Trims the buffer to the bytes actually read, so reads of 2048, 2048 and 904 give a
            // 5000-byte array.
            byte[] content = Arrays.copyOf(fileBuffer, lastPos);

            //Save to repository db
            rep_nodeObject attachmentFile = new rep_nodeObject();
            attachmentFile.setName(attachmentName);
            // The node sits in the mail node's parent folder, so an attachment "a.pdf" from a mail
            // under "/inbox" gets the path "/inbox/a.pdf".
            attachmentFile.setPath(mailNode.getParentpath() + "/" + attachmentName);
            attachmentFile.setParentpath(mailNode.getParentpath());
            if(ArchiveGeneralOptions.isAddNoteOnEmailedDocuments())
                attachmentFile.setDescription("Hentet ut fra Epost: " + mailNode.getName());

            CmsUtil.saveCmsNode(attachmentFile, content);
            return attachmentFile;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
