/*
 * Save-mode file chooser action that writes a fixed byte array to the file the user picks. After
 * the inherited dialog is approved, it makes sure the file has the configured extension. It asks
 * again before overwriting only when adding the extension produced a different file. The bytes are
 * then written in a progress-dialog task, and write errors are shown as an error box.
 */
package com.garrevex.gui.actions;

import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;

public class WriteToDiskAction extends FileChooserAction {

    private final byte[] content;
    private final String extension;

    public WriteToDiskAction(byte[] content, String id, String extension) {
        super(id);
        this.content = content;
        putValue(AbstractAction.NAME, "Skriv til disk");
        putValue(AbstractAction.SMALL_ICON,
                 GarrevexIcons.getIcon("images/16/export.png"));
        setSaveDialog(true);
        setSelectionMode(FILES_ONLY);
        this.extension = extension;
    }

    public byte[] getContent() {
        return content;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The inherited run shows the save dialog and already asks about overwriting an existing
        // file under the name the user chose.
        super.actionPerformed(e);
        if (isResultApproved()) {
            final File target = FileUtil.ensureExtension(getSelectedFile(), extension);
            // When target equals the chosen file, the parent's prompt has already covered it. When
            // the extension changed the name, for example "report" becoming "report.pdf", an
            // existing "report.pdf" must be confirmed here, and declining stops without writing.
            if (!target.equals(getSelectedFile()) && target.exists()
                && !MessageBox.showQuestionMessageBox("Filen eksisterer", "Ønsker du å skrive over filen " + target.getAbsolutePath() + "?")) {
                return;
            }
            final ZProgressDialog diag = MessageBox.createProgressBar("Skriver fil");
            diag.addTask(new Runnable() {

                @Override
                public void run() {
                    diag.setProgressText("Skriver data til fil");
                    try {
                        // The extension is added after the chooser closes; an existing file with
                        // that extension is confirmed separately before writing.
                        FileUtil.writeBytes(target,
                                            content);

                    } catch (IOException ex) {
                        MessageBox.createErrorMessageBox(diag.getFrame(),
                                                         "Skriving av fil",
                                                         "Det skjedde en feil under skriving av fil", ex).showDialog();
                    }
                }
            });
            diag.showDialog();
        }
    }
}
