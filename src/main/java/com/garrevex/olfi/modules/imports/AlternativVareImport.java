/*
 * Provides a Swing panel where the user picks a file and then imports it through
 * AltVareImport.importAltVare, showing any returned report text in a message box. The Browse and
 * Import buttons share _currectFolder: Browse sets it from the chosen file, and Import passes it
 * on. Import acts only on _currectFolder and never on the text field, so a path typed by hand
 * takes effect only after Browse is pressed and approved. The form starts with _currectFolder
 * null, so Import shows an error until a file has been chosen.
 */
package com.garrevex.olfi.modules.imports;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.view.forms.AltVareImport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class AlternativVareImport extends JPanel {

    /**
     * Paths chosen through Browse, most recent first, each path kept once.
     */
    private List _recentList = new ArrayList();
    private File _currectFolder = null;

    public JTextField _textField;

    public AlternativVareImport() {
        setLayout(new BorderLayout());
        JPanel panel = new JPanel(new SpringLayout());

        _textField = new JTextField(40);
        panel.add(new JLabel("Velg en fil som inneholder: hovedvarenr;alternativvarenr "));
        panel.add(new JLabel(""));
        panel.add(_textField);
        panel.add(createBrowseButton());
        panel.add(new JPanel());
        panel.add(createImportButton());


        // Lays the six components out as three rows of two columns (label and spacer, text field
        // and Browse, spacer and Import), with 15 pixels between columns and 5 between rows.
        SpringUtilities.makeCompactGrid(panel, 3, 2, 0, 0, 15, 5);
        add(panel, BorderLayout.NORTH);

    }

    public Component getDemoPanel() {
        JPanel panel = new JPanel(new BorderLayout(6, 6));

        // Replaces the shared _textField, so from now on every Browse button of this instance,
        // including the constructor's, reads and writes this new field instead of the one shown by
        // the constructor.
        _textField = new JTextField(40);
        panel.add(_textField, BorderLayout.CENTER);
        panel.add(createBrowseButton(), BorderLayout.AFTER_LINE_ENDS);
        return JideSwingUtilities.createTopPanel(panel);
    }



    private AbstractButton createBrowseButton() {
        JButton button = new JButton("Browse");
        button.setMnemonic('B');
        button.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser folderChooser = new JFileChooser();
                // Text in the field takes priority as the start location; with an empty field the
                // last chosen file is used, and on first use that is null, so the chooser opens in
                // its default directory.
                if (_textField.getText().length() > 0)
                    _currectFolder = folderChooser.getFileSystemView().createFileObject(_textField.getText());
                folderChooser.setCurrentDirectory(_currectFolder);
                folderChooser.setFileHidingEnabled(true);
                int result = folderChooser.showOpenDialog(button.getTopLevelAncestor());
                if (result == JFileChooser.APPROVE_OPTION) {
                    _currectFolder = folderChooser.getSelectedFile();
                    // Moves the chosen path to the front: an earlier copy is removed first, so
                    // choosing a, b, then a again leaves [a, b].
                    if (_recentList.contains(_currectFolder.toString()))
                        _recentList.remove(_currectFolder.toString());
                    _recentList.add(0, _currectFolder.toString());
                    File selectedFile = folderChooser.getSelectedFile();
                    if (selectedFile != null) {
                        _textField.setText(selectedFile.toString());
                    }
                    else {
                        _textField.setText("");
                    }
                }
            }
        });
        // The button cannot take focus, so clicking it leaves focus where it was, for example in
        // the text field.
        button.setRequestFocusEnabled(false);
        button.setFocusable(false);
        return button;
    }

    private AbstractButton createImportButton() {
        {
            JButton _button = new JButton("Import");
            _button.setMnemonic('I');
                _button.addActionListener(new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        if (_currectFolder != null){
                            // An empty returned string means there is nothing to report, and no
                            // dialog is shown.
                            String retur = AltVareImport.importAltVare(_currectFolder);

                            if (retur.length() !=0){
                                MessageBox.createMessageBox(Workbench.getMainFrame(),"Rapport","Alternativ vare Import", retur).showDialog();
                            }
                        }
                        else {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Alternativ vare Import", "Du har ikke valgt en gyldig fil").showDialog();
                        }
                    }
                });
            _button.setRequestFocusEnabled(false);
            _button.setFocusable(false);
        return _button;
        }
    }

}
