package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

/**
 * Adds a toolbar button that allows users to edit the document in a program of
 * the operating system. This button is only created when the viewer allows
 * editing and the file has an extension that is not a report (jrxml/jrpxml).
 *
 */
public class EditFileInOsToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

    private static final String clientProperty = "editRepNodeInOs";

    public EditFileInOsToolbarCustomizer() {
        // Defaults: appended at the end of the toolbar, no separator, with char 230 as the
        // shortcut key.
        this(-1, false, (char) 230);
    }

    /**
     * @param index This is the position where this item should appear on the
     * toolbar, set to -1 to add it at the end
     * @param addSeparatorIfNeccessary setting this to true will add a
     * separator, preceeding this item in the toolbar
     * @param key The keyboard shortcut linking to this button. Set to zero if
     * you dont want to add this button to the keyboard as well.
     */
    public EditFileInOsToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
        super(index, addSeparatorIfNeccessary, key);
    }

    /**
     * Opens the file represented by this node in a program of the operating
     * system, then writes the contents back to the CMS-object if they changed
     * when the user confirms that editing is done (does not prompt). Changes
     * are detected by comparing hashes of the file contents.
     *
     * @param document
     */
    public static void editFileExternally(rep_nodeObject document) {
        editFileExternally(document, null);
    }

    /**
     * Opens the file represented by this node in a program of the operating
     * system, then writes the contents back to the CMS-object if they changed
     * when the user confirms that editing is done (does not prompt). Changes
     * are detected by comparing hashes of the file contents.
     *
     * @param document
     * @param window owner of the dialog
     */
    public static void editFileExternally(rep_nodeObject document, Window window) {

        if (document != null) {
            String documentName = document.getName();
            String fileExtension = FileUtil.getFileExtension(documentName);
            // The temp file has a random UUID name with the document's extension kept, so the OS
            // picks the right program and two edits never share a file.
            final File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString() + "." + fileExtension);

            try {
                // An extension that is empty after trimming is refused before any data is read or
                // written.
                if (fileExtension.trim().isEmpty()) {
                    MessageBox.createErrorMessageBox("Ukjent filtype", "Kan ikke editere denne type filer eksternt!").showDialog();
                } else if (fileExtension.equalsIgnoreCase("jrpxml")
                        || fileExtension.equals("jrxml")) {
                    MessageBox.createErrorMessageBox("Rapport", "Kan ikke editere rapporter eksternt!").showDialog();
                } else {
                    final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("useEditor" + fileExtension, true, "Åpne med editeringsprogram");
                    final IntegerStandardDialog standardDialog = new IntegerStandardDialog(window, "Editering av fil", "Editer filen: " + document.getName(), GarrevexIcons.getIcon("images/32/hourglass.png"), true);

                    byte[] orignalBinary = CmsDbTools.getBinaryFromDocument(document);
                    // The hash is taken before the file is handed to the OS, so only real content
                    // changes are saved back.
                    byte[] orginalHash = FileUtil.hash(orignalBinary);

                    FileUtil.writeBytes(tempFile, orignalBinary);

                    final WhitePanel whitePanel = new WhitePanel(new VerticalLayout(30, VerticalLayout.BOTH, VerticalLayout.TOP));
                    whitePanel.add(new MultilineLabel("Når du er ferdig med editering av filen trykk på lagre i det eksterne programmet, så trykker du på knappen \"Ferdig med editering\" under denne teksten.\n\nNordhav vil da sjekke om filen er endret, dersom den er det oppdateres den med utgangspunkt i den editerte filen"));

                    final Component doneButton = whitePanel.add(new JButton(new AbstractAction("Ferdig med editering", GarrevexIcons.getIcon("images/24/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // 1337 marks that the user confirmed editing is done. Any other exit,
                            // such as abort or closing the window, discards the edits.
                            standardDialog.setExitValue(1337);
                            standardDialog.dispose();
                        }
                    }));

                    doneButton.setFont(doneButton.getFont().deriveFont(22f));
                    standardDialog.addDefaultAbortButton();
                    standardDialog.addOtherButton(new AbstractAction("Start editor") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                if (rememberingCheckBox.isSelected()) {
                                    Desktop.getDesktop().edit(tempFile);
                                } else {
                                    Desktop.getDesktop().open(tempFile);
                                }
                            } catch (Exception ex) {
                                MessageBox.createErrorMessageBox("Feil under editering", "Noe gikk galt: kunne ikke editere fil grunnet feil: " + ex.getMessage(), ex).showDialog();
                            }
                        }
                    });

                    standardDialog.addHelpComponent(rememberingCheckBox);
                    whitePanel.setBorder(new EmptyBorder(35, 35, 35, 35));

                    // Tries the preferred action first (edit or open), then falls back to the
                    // other one. The checkbox is flipped to match the action that worked, and that
                    // choice is remembered per extension.
                    if (rememberingCheckBox.isSelected()) {
                        try {
                            Desktop.getDesktop().edit(tempFile);
                        } catch (IOException ex) {
                            try {
                                rememberingCheckBox.setSelected(false);
                                Desktop.getDesktop().open(tempFile);
                            } catch (IOException ex1) {
                                MessageBox.createErrorMessageBox("Ingen editering", "Nordhav klarer ikke å finne noe program som kan endre eller vise denne filen").showDialog();
                            }
                        }
                    } else {
                        try {
                            Desktop.getDesktop().open(tempFile);
                        } catch (IOException ex) {
                            try {
                                rememberingCheckBox.setSelected(true);
                                Desktop.getDesktop().edit(tempFile);
                            } catch (IOException ex1) {
                                MessageBox.createErrorMessageBox("Ingen editering", "Nordhav klarer ikke å finne noe program som kan endre eller vise denne filen").showDialog();
                            }
                        }
                    }

                    // The listener is added after the startup attempt. That way the programmatic
                    // setSelected calls above do not launch the program a second time.
                    rememberingCheckBox.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                if (rememberingCheckBox.isSelected()) {
                                    Desktop.getDesktop().edit(tempFile);
                                } else {
                                    Desktop.getDesktop().open(tempFile);
                                }
                            } catch (Exception ex) {
                                MessageBox.createErrorMessageBox("Feil under editering", "Noe gikk galt: kunne ikke editere fil grunnet feil: " + ex.getMessage(), ex).showDialog();
                            }
                        }
                    });

                    standardDialog.setView(whitePanel);
                    // This call blocks because the dialog is modal, so the check below runs only
                    // once the dialog has closed.
                    standardDialog.showDialogInCenter();

                    if (standardDialog.getExitValue() == 1337) {
                        byte[] readBytes = FileUtil.readBytes(tempFile);
                        byte[] newHash = FileUtil.hash(readBytes);
                        if (!Arrays.equals(orginalHash, newHash)) {
                            // Content is written back only when the hashes differ, so a file that
                            // was opened and saved without changes is not stored again.
                            CmsDbTools.saveCmsNode(document, readBytes);
                        }
                    }
                }
            } catch (DataFormatException ex) {
                Logger.getLogger(EditFileInOsToolbarCustomizer.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                // Any IOException is reported as a failure to write the temp file, including read
                // errors that happen after editing.
                MessageBox.createErrorMessageBox("Endring av fil", "Nordhav får ikke tilgang til å skrive til " + tempFile.getAbsolutePath() + ". Vi kan ikke endre filen!").showDialog();
            }
        }
    }

    @Override
    public ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopRightToolbar();
    }

    @Override
    public JButton initItemObjectOpened(ViewerController viewer, String name, Object object) {
        return null;
    }

    @Override
    public JButton initItemDocumentOpened(ViewerController viewer, String name, byte[] binaryData) {
        return null;
    }

    @Override
    public JButton initItemNodeOpened(ViewerController viewer, String name, byte[] binaryData, final rep_nodeObject node) {
        String fileExtension = FileUtil.getFileExtension(node.getName());
        // No button is made when editing is not allowed, when the name has no extension, or when
        // the file is a report. These are the same rules editFileExternally applies.
        if (!viewer.isEditAllowed()
                || fileExtension.isEmpty()
                || fileExtension.equalsIgnoreCase("jrpxml")
                || fileExtension.equals("jrxml")) {
            return null;// Special case for rapports
        }

        final JideButton component = new JideButton();
        component.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {
            {
                putValue(Action.SHORT_DESCRIPTION, "Endre fil i operativsystemet");
            }

            @Override
            public void actionPerformed(ActionEvent e) {

                editFileExternally(node, UiUtils.findWindow(component));

            }
        });

        // Tags the button with a client property key, so the button can be found among the toolbar
        // components.
        component.putClientProperty(EditFileInOsToolbarCustomizer.clientProperty, clientProperty);
        component.setButtonStyle(JideButton.FLAT_STYLE);
        return component;
    }
}
