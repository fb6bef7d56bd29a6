/*
 * A Swing panel that takes a Paperless folder and a data choice, then calls
 * PaperlessConverter.startConvert with two flags chosen by that choice. The path field is
 * read-only. It is filled at start from the path FileChooserAction holds for the id "paperless",
 * and afterwards only through the directories-only chooser using the same id. The combo holds the
 * three public static strings, and importFile compares the selection against them by reference to
 * pick the flags.
 */
package com.garrevex.olfi.modules.imports.paperless;

import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class PapaerlessImportUI extends JPanel {

    /**
     * Creates new form PapaerlessImportUI
     */
    public PapaerlessImportUI() {
        initComponents();
        // The items are the static String objects themselves, which lets importFile compare the
        // selection with ==. An equal but distinct string would fall through to the (true, true)
        // branch.
        tableCombo.addItem(alt);
        tableCombo.addItem(regnskap);
        tableCombo.addItem(eb);
    }

    private void initComponents() {

        pathField = new JTextField();
        browseButton = new JButton();
        tableCombo = new JComboBox<>();
        jLabel1 = new JLabel();
        importButton = new JButton();
        jLabel2 = new JLabel();

        pathField.setName("FILE");
        // Not editable, so the path can only come from the initial stored value or the chooser.
        pathField.setEditable(false);

        browseButton.setText("Browse");
        browseButton.setName("BROWSE");
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browse(evt);
            }
        });

        tableCombo.setName("TABELL");

        jLabel1.setText("Data:");

        importButton.setText("Start import");
        importButton.setName("START");
        importButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importFile(evt);
            }
        });

        jLabel2.setText("Paperless mappe:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pathField, GroupLayout.PREFERRED_SIZE, 252, GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(browseButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(importButton)
                            .addComponent(tableCombo, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(90, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(pathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(tableCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(importButton)
                .addContainerGap(243, Short.MAX_VALUE))
        );

        // Uses the same "paperless" id as browse, so a folder chosen there is the one shown here
        // on the next open; an empty string is passed as the fallback.
        this.pathField.setText(FileChooserAction.getPathForIdNotNull("paperless", ""));
    }

    private void browse(ActionEvent evt) {

        // A fresh chooser action is created on every click and writes the chosen directory into
        // pathField.
        FileChooserAction c = new FileChooserAction("paperless", pathField);
        c.setSaveDialog(false);
        c.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        c.actionPerformed(evt);
    }

    private void importFile(ActionEvent evt) {

        try {
            // The folder is replaced only when the field has text, so an empty field keeps the
            // previous folder, which is null until the first import.
            if (pathField.getText() != null && pathField.getText().length() != 0) {
                _currectFolder = new File(pathField.getText());
            }
        } catch (Exception e) {
        }

        String retur = "";
        try {

            // Covers both the never-set case and a path that no longer points to a directory.
            if (_currectFolder == null || !_currectFolder.isDirectory()) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Paperless Import", "Du har ikke valgt en gyldig mappe").showDialog();
            } else {

                // "Kun regnskap" passes (true, false), "Kun dokumenter" passes (false, true), and
                // "Alt" or anything else passes (true, true).
                if (tableCombo.getSelectedItem() == regnskap) {
                    PaperlessConverter.startConvert(_currectFolder.getAbsolutePath(), true, false);
                } else if (tableCombo.getSelectedItem() == eb) {
                    PaperlessConverter.startConvert(_currectFolder.getAbsolutePath(), false, true);
                } else {
                    PaperlessConverter.startConvert(_currectFolder.getAbsolutePath(), true, true);
                }
            }

            // This box comes after both branches, so it also follows the invalid-folder message.
            // An exception from startConvert skips it and only prints a stack trace.
            MessageBox.createPrintBox("Rapport", "Paperles Import", "Importen er ferdig").showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List _recentList = new ArrayList();
    private File _currectFolder = null;
    /**
     * These public static strings are both the combo labels and the identity keys that importFile
     * compares against.
     */
    public static String alt = "Alt";
    public static String regnskap = "Kun regnskap";
    public static String eb = "Kun dokumenter";

    private JButton browseButton;
    private JButton importButton;
    private JComboBox tableCombo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField pathField;

}
