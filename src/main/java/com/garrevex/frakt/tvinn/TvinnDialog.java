/*
 * Lets the user choose the folder that Tvinn files are written to. A FileChooserAction keyed
 * "TvinnPath" starts from the stored user preference. When a choice is approved, its override
 * keeps the directory in folder and shows its absolute path in a read-only text field. The
 * constructor sets the chooser to directories only, builds the view and adds an OK button.
 */
package com.garrevex.frakt.tvinn;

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

public class TvinnDialog extends Dialog {

    /**
     * Last approved directory; it stays null until a choice is approved.
     */
    private File folder;
    private JTextField textField = new JTextField();
    /**
     * The same "TvinnPath" key names both the preference read for the start value and the action
     * id that TvinnUtils later resolves with getPathForId.
     */
    private FileChooserAction action = new FileChooserAction("TvinnPath", Workbench.userPreferences().get("TvinnPath", ""), textField) {
        @Override
        public void actionPerformed(ActionEvent e) {

            // The chooser runs first, so the approval check and the selected file below describe
            // this click.
            super.actionPerformed(e);

            if (isResultApproved()) {
                TvinnDialog.this.folder = getSelectedFile();
                // An approved result with no selected file clears the text field instead of
                // keeping an old path.
                if (TvinnDialog.this.folder != null) {
                    TvinnDialog.this.textField.setText(TvinnDialog.this.folder.getAbsolutePath());
                } else {
                    TvinnDialog.this.textField.setText("");
                }
            }

        }

    };

    public TvinnDialog() {
        super("TvinnPath");
        setTitle("Tvinn mappe");
        setSubTitle("Du må velge et område som Garrevex leser ut filer til Tvinn");
        setBannerIcon(GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
        action.setSaveDialog(true);
        action.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        setView(createContentPanel());
        addAffirmativeButton("Ok", ZDialog.OK);
        setMinimumSize(new Dimension(490, 150));
    }

    public JComponent createContentPanel() {
        ZPanel panel = new ZPanel();
        JLabel label = new JLabel("Mappe: ");
        label.setHorizontalAlignment(SwingConstants.CENTER);
        // Read-only, so the shown path changes only through the chooser.
        textField.setEditable(false);
        label.setLabelFor(textField);
        JPanel top = new JPanel(new BorderLayout(6, 6));
        top.add(label, BorderLayout.BEFORE_LINE_BEGINS);
        top.add(textField, BorderLayout.CENTER);
        top.add(new JButton(action), BorderLayout.AFTER_LINE_ENDS);
        panel.add(top, BorderLayout.NORTH);
        return panel;
    }

    public static void main(String[] args) {
        TvinnDialog d = new TvinnDialog();
        d.showDialog();
    }

}
