/*
 * Shows a dialog where the user picks the folder that Consignor files are written to. The button
 * runs a FileChooserAction registered under "ConsignorPath", which is given the stored preference
 * of that key (or an empty string) and the text field. After the inherited handling, an approved
 * result stores the folder and shows its absolute path. The constructor sets save mode and
 * directory-only selection on the action before building the view, so the button created in
 * createContentPanel already carries those settings.
 */
package com.garrevex.olfi.modules.export.consignor;

import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ConsignorDialog extends Dialog {

    /**
     * Last approved folder; it stays null until a choice is approved, and an approved choice that
     * returns no file sets it back to null.
     */
    private File folder;

    private JTextField textField = new JTextField();

    private FileChooserAction action = new FileChooserAction("ConsignorPath", Workbench.userPreferences().get("ConsignorPath", ""),
            textField) {

        @Override
        public void actionPerformed(final ActionEvent e) {
            super.actionPerformed(e);
            // A result that is not approved leaves both the folder and the shown text unchanged.
            if (isResultApproved()) {
                folder = getSelectedFile();
                if (folder != null) {
                    textField.setText(folder.getAbsolutePath());
                } else {
                    textField.setText("");
                }
            }
        }
    };

    public ConsignorDialog() {
        super("ConsignorPath");
        setTitle("Consignor mappe");
        setSubTitle("Du må velge et område som Garrevex leser ut filer til Consignor");
        setBannerIcon(GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
        action.setSaveDialog(true);
        action.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        setView(createContentPanel());

        addAffirmativeButton("Ok", ZDialog.OK);
        addDefaultCancelButton();

        setMinimumSize(new Dimension(490, 150));

    }

    public JComponent createContentPanel() {

        ZPanel p = new ZPanel();

        JLabel l = new JLabel("Mappe: ");
        l.setHorizontalAlignment(SwingConstants.CENTER);
        // Read-only, so the path can change only through the chooser button.
        textField.setEditable(false);
        l.setLabelFor(textField);
        JPanel container = new JPanel(new BorderLayout(6, 6));

        container.add(l, BorderLayout.BEFORE_LINE_BEGINS);
        container.add(textField, BorderLayout.CENTER);
        container.add(new JButton(action), BorderLayout.AFTER_LINE_ENDS);

        p.add(container, BorderLayout.NORTH);

        return p;
    }

    public static void main(final String[] args) {
        ConsignorDialog dialog = new ConsignorDialog();
        dialog.showDialog();
    }

}
