/*
 * Dialog in which the user picks the folder that WinEdi export files go to. A FileChooserAction
 * registered under "WinEdiPathNew" and started at the "WinEdiPath" preference drives the Browse
 * button, and it is bound to the read-only text field. When a selection is approved, the field
 * shows its absolute path. WinEdiUtil reads the path back through the same "WinEdiPathNew" id.
 */
package com.garrevex.olfi.modules.export.winedi;

import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is a dialog based on {@link com.garrevex.gui.dialog.model.Dialog} for getting information about
 * which folder the files are exported to for winedi 
 * 
 */
@SuppressWarnings("serial")
public class EdiDialog extends Dialog {
	/**
	 * Last approved selection, set only in the action's handler.
	 */
	private java.io.File folder;
	private JTextField textField = new JTextField();
	/**
	 * Field initializers run in order, so textField already exists when it is handed to the
	 * action.
	 */
	private FileChooserAction action = new FileChooserAction("WinEdiPathNew", Workbench.userPreferences()
            .get("WinEdiPath", ""),textField ) {

        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
            // Only an approved choice changes the field; a cancelled chooser leaves the previous
            // text.
            if(isResultApproved()) {
                folder = getSelectedFile();
                if (folder != null) {
                    textField.setText(folder.getAbsolutePath());
                } else {
                    textField.setText("");
                }
            }
        }
    };
    /**
     * Creates the WinEdi folder dialog with its banner, folder chooser and buttons.
     */
    public EdiDialog() {
        super("WinEdiPath");
        setTitle("WinEdi mappe");
        setSubTitle("Du må velge et område som Garrevex leser ut filer til WinEdi");
        setBannerIcon(GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
        // Save mode together with DIRECTORIES_ONLY lets the user pick an existing folder or type a
        // new one.
        action.setSaveDialog(true);
        action.setSelectionMode( JFileChooser.DIRECTORIES_ONLY);
        // The action is configured first because the Browse button created in createContentPanel
        // uses it.
        setView(createContentPanel());
        addAffirmativeButton("Ok", ZDialog.OK);
        addDefaultCancelButton();
        setMinimumSize(new Dimension(490, 150));
    }

    public JComponent createContentPanel() {
        final ZPanel contentPanel = new ZPanel();
        JLabel label = new JLabel("Mappe: ");
        label.setHorizontalAlignment(JLabel.CENTER);      
        textField.setEditable(false);
        label.setLabelFor(textField);
        // Create  panel that contains the components
        JPanel p = new JPanel(new BorderLayout(6, 6));
        p.add(label, BorderLayout.BEFORE_LINE_BEGINS);
        p.add(textField, BorderLayout.CENTER);
        JButton browseButton =new JButton(action);
        
        p.add(browseButton, BorderLayout.AFTER_LINE_ENDS);
        // Placed at NORTH so the row keeps its preferred height at the top of the panel.
        contentPanel.add(p, BorderLayout.NORTH);
        return contentPanel;
    }

    /**
     * Opens the dialog on its own, outside the rest of the application.
     */
    public static void main(String[] args){
        EdiDialog dialog = new EdiDialog();
        dialog.showDialog();
        
    }
}
