/*
 * Holds a document's bytes and its file extension. When fired, it writes them to a temporary file
 * and opens that file with the operating system's associated program. The work runs as a task in a
 * progress dialog, and any I/O failure is reported in an error box owned by that dialog's frame.
 */
package com.garrevex.gui.actions;

import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.swing.AbstractAction;

public class OpenExternally extends AbstractAction {

    private final byte[] source;
    private final String extension;

    public OpenExternally(byte[] source, String extension) {
        putValue(AbstractAction.NAME, "Åpne eksternt");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Åpne dokumentet eksternt");
        putValue(AbstractAction.SMALL_ICON,
                 GarrevexIcons.getIcon("images/16/document_view.png"));
        this.source = source;
        this.extension = extension;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final ZProgressDialog diag = MessageBox.createProgressBar("Åpner fil");
        diag.addTask(new Runnable() {

            @Override
            public void run() {
                diag.setProgressText("Laster opp fil til operativsystemet");
                try {
                    // The random UUID name avoids clashes between temporary files. Adding the
                    // extension lets the operating system choose the program that opens the file.
                    File externalFile =
                        FileUtil.ensureExtension(FileUtil.getTempFile(UUID.randomUUID().toString()),
                                                 OpenExternally.this.extension);
                    FileUtil.writeBytes(externalFile, OpenExternally.this.source);
                    FileUtil.executeFile(externalFile);
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox(diag.getFrame(),
                                                     "Kunne ikke vise fil",
                                                     "Det oppstod en feil ved vising av fil, mangler du skriverettigheter til 'temp' området?",
                                                     ex).showDialog();
                }
            }
        });
        // The task is added before showDialog, which runs it while the progress bar is displayed.
        diag.showDialog();
    }
}
