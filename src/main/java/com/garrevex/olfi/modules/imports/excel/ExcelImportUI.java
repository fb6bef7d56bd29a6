/*
 * A Swing panel for choosing a spreadsheet file, either by typing its path or with a Browse
 * dialog, picking one of two target tables, and starting an import. Browse writes the chosen path
 * into the text field and records it in _currectFolder and in a most-recent-first path list. Start
 * reads the text field again, and if it names an existing regular file, passes it to a KundeImport
 * built for the bean class that matches the combo selection. It then shows the report text
 * KundeImport returns.
 */
package com.garrevex.olfi.modules.imports.excel;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.utilities.MessageBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

public class ExcelImportUI extends javax.swing.JPanel {

    /** Creates new form ExcelImportUI */
    public ExcelImportUI() {
        // initComponents must run first because it creates jComboBox1; adding items before it
        // would hit a null field.
        initComponents();
        // The first item added becomes the default selection of the combo box, so the kunder table
        // is preselected.
        jComboBox1.addItem(kunder);
        jComboBox1.addItem(leverandorer);
    }


    /**
     * Creates the six components, gives four of them component names, wires the two button
     * handlers and lays everything out with GroupLayout: label, path field and Browse on the first
     * row, label and table combo on the second, and Start under the combo.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jComboBox1 = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();

        jTextField1.setName("FILE");

        jButton1.setText("Browse");
        jButton1.setName("BROWSE");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jComboBox1.setName("TABELL");

        jLabel1.setText("Tabell:");

        jButton2.setText("Start import");
        jButton2.setName("START");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel2.setText("Excel fil:");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Labels are fixed at 41 px, the path field at 252 px and the combo at 133 px; the
        // trailing container gap can stretch to Short.MAX_VALUE, so any extra panel width collects
        // on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 252, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(jButton1))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButton2)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(90, Short.MAX_VALUE))
        );
        // Each row is aligned on text baselines, Start sits 18 px below the combo, and the
        // stretchable bottom gap takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jButton2)
                .addContainerGap(243, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        JFileChooser folderChooser = new JFileChooser();
        // A non-empty field opens the dialog at the typed path. Otherwise the last chosen file is
        // used, which is null on first use, and JFileChooser then falls back to its default
        // directory.
        if (jTextField1.getText().length() > 0) {
            _currectFolder = folderChooser.getFileSystemView().createFileObject(jTextField1.getText());
        }
        // When the stored path is a file rather than a directory, JFileChooser opens its parent
        // folder, so the dialog reopens next to the previous choice.
        folderChooser.setCurrentDirectory(_currectFolder);
        folderChooser.setFileHidingEnabled(true);
        // The dialog is modal and parented to the panel's window; nothing changes unless the user
        // approves a selection.
        int result = folderChooser.showOpenDialog(jButton1.getTopLevelAncestor());
        if (result == JFileChooser.APPROVE_OPTION) {
            _currectFolder = folderChooser.getSelectedFile();
            // Removing the path before inserting it at index 0 keeps each path in the list once,
            // with the newest first.
            if (_recentList.contains(_currectFolder.toString())) {
                _recentList.remove(_currectFolder.toString());
            }
            _recentList.add(0, _currectFolder.toString());
            File selectedFile = folderChooser.getSelectedFile();
            if (selectedFile != null) {
                // The field is what Start actually reads, so the dialog result only counts once it
                // is copied here.
                jTextField1.setText(selectedFile.toString());
            } else {
                jTextField1.setText("");
            }
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        
        try {
            // The path shown in the field is the one imported, whether typed by hand or filled in
            // by browsing.
            if (jTextField1.getText() != null && jTextField1.getText().length() != 0) {
                // The field overrides whatever Browse stored, so a path typed after browsing wins.
                _currectFolder = new File(jTextField1.getText());
            }
        } catch (Exception ee) {
        }

        // retur stays empty unless an import runs, so no report box appears for an invalid file or
        // an unmatched selection.
        String retur = "";

        // isFile is false for directories and for paths that do not exist, so both cases lead to
        // the error box instead of an import.
        if (_currectFolder != null && _currectFolder.isFile()) {
            // The selection is compared by identity with the current static strings, so these
            // branches only match the String instances added in the constructor.
            if (jComboBox1.getSelectedItem() == kunder) {
                KundeImport k = new KundeImport(kundeObject.class);
                retur = k.importKunde(_currectFolder);
            }else if (jComboBox1.getSelectedItem() == leverandorer) {
                System.out.println("Leverandører..");
                // Both tables go through the same KundeImport class; only the bean class passed in
                // differs.
                KundeImport k = new KundeImport(leverandorObject.class);
                retur = k.importKunde(_currectFolder);
            }

        } else {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kunde Import", "Du har ikke valgt en gyldig fil").showDialog();
        }
        // KundeImport returns an empty string when reading failed, because it has already shown
        // its own error, and "OK" after saving; only the latter is shown here.
        if (retur.length() != 0) {
            MessageBox.createPrintBox("Rapport", "Kunde Import", retur).showDialog();
        }
    }//GEN-LAST:event_jButton2ActionPerformed
    /**
     * Raw list of path strings, newest first, filled by the Browse handler.
     */
    private List _recentList = new ArrayList();
    /**
     * Holds the last browsed or typed file, not necessarily a folder; Start imports it and Browse
     * reopens the dialog from it.
     */
    private File _currectFolder = null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
    public static String kunder="Kunder";
    public static String leverandorer="Leverandører";

}
