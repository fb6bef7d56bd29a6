/*
 * Gives the user a Swing panel for picking a CSV file and one of two import types, then runs a
 * DiImport for that type and shows its result. The Browse handler fills the text field and keeps
 * the file in _currectFolder and in a list ordered most recent first. It also stores the chosen
 * file's folder in per-user preferences, so the next chooser opens there. The Start handler reads
 * the text field again, so a typed path wins over a browsed one. It checks that the path names an
 * existing regular file and picks the import from the selected combo item. The import runs on the
 * event thread that handled the click.
 */
package com.garrevex.olfi.modules.imports.di;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.utilities.MessageBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;

public class DiCsvImportUI extends javax.swing.JPanel {

    /**
     * These are both combo items and dispatch keys. The Start handler compares the selected item
     * to them with ==, which matches because the constructor adds these very String objects to the
     * combo.
     */
    public static String kunder = "DI Kunder-CSV";
    public static String leverandorer = "DI Leverandører-CSV";

    /**
     * Creates new form
     * DiCsvImportUI
     */
    public DiCsvImportUI() {
        initComponents();


        // Items are added only after initComponents has created the combo. Because kunder is added
        // first to the empty model, it becomes the initially selected type.
        jComboBox1.addItem(kunder);
        jComboBox1.addItem(leverandorer);

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jComboBox1 = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        // Component names like FILE, BROWSE, TABELL and START are never shown to the user; they
        // only let the widgets be found by name.
        jTextField1.setName("FILE"); // NOI18N

        jButton1.setText("Browse");
        jButton1.setName("BROWSE"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jComboBox1.setName("TABELL"); // NOI18N

        jLabel1.setText("Tabell:");

        jButton2.setText("Start import");
        jButton2.setName("START"); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel2.setText("Csv fil:");

        jLabel3.setText("NB! Husk og lage deg standard maler på kunde, leverandør, kontaktperson og bankkonto for leverandør");

        // Rows from top to bottom: file label, field and Browse; table label and combo; Start
        // button; then the template reminder label at a fixed 158-pixel height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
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
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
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
                .addGap(18, 18, 18)
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 158, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(67, Short.MAX_VALUE))
        );
    }// </editor-fold>

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The preferences node is keyed by this class's fully qualified name, so the remembered
        // folder is per user and shared by every instance of this panel.
        Preferences prefs = Preferences.userRoot().node(this.getClass().getName());

        // Opens in the last stored folder, or in the process's current working directory when
        // nothing has been stored yet.
        JFileChooser fc = new JFileChooser(prefs.get("LAST_USED_CSV_FOLDER", new File(".").getAbsolutePath()));
        // A non-empty field overrides the start point: setCurrentDirectory, given a file rather
        // than a folder, opens that file's parent directory.
        if (jTextField1.getText().length() > 0) {
            _currectFolder = fc.getFileSystemView().createFileObject(jTextField1.getText());
        }
        fc.setCurrentDirectory(_currectFolder);
        fc.setFileHidingEnabled(true);
        // The dialog is modal and parented to this panel's window. Cancelling leaves the field,
        // _currectFolder and the stored folder untouched.
        int result = fc.showOpenDialog(jButton1.getTopLevelAncestor());
        if (result == JFileChooser.APPROVE_OPTION) {
            // Stores the folder that holds the chosen file, not the file itself, so the next
            // dialog opens beside it.
            prefs.put("LAST_USED_CSV_FOLDER", fc.getSelectedFile().getParent());
            _currectFolder = fc.getSelectedFile();

            // Moves the path to the front and drops any earlier copy, so each path appears once;
            // for example, picking a.csv, b.csv, a.csv leaves [a.csv, b.csv].
            if (_recentList.contains(_currectFolder.toString())) {
                _recentList.remove(_currectFolder.toString());
            }
            _recentList.add(0, _currectFolder.toString());
            File selectedFile = fc.getSelectedFile();

            if (selectedFile != null) {
                // The full path goes into the field, which the Start handler later reads back as
                // the file to import.
                jTextField1.setText(selectedFile.toString());
            } else {
                jTextField1.setText("");
            }
        }     
      
    }   

    /**
     * Start handler. _currectFolder holds the chosen file despite its name. The text in the field,
     * when present, decides which file is used.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {     
        try{
            // A non-empty field replaces whatever _currectFolder held; an empty field leaves the
            // last browsed file in place.
            if(jTextField1.getText()!= null && jTextField1.getText().length()!= 0){
               _currectFolder = new File(jTextField1.getText());
            }
        }catch(Exception e){
        }
        // Stays empty when no import branch runs, so no report appears after the error message or
        // when neither combo item matches.
        String retur = "";
        
        // isFile is false for directories and for paths that do not exist, and both cases lead to
        // the error box instead of an import.
        if (_currectFolder != null && _currectFolder.isFile()) {
            
            if (jComboBox1.getSelectedItem() == kunder) {
                DiImport k =  new DiImport(kundeObject.class);
                 // The returned text is either "OK! ant records: N" or an exception message, and
                 // the report box below shows it.
                 retur = k.importKunde(_currectFolder);
            }else if (jComboBox1.getSelectedItem() == leverandorer) {
                System.out.println("Leverandører..");
                DiImport k =  new DiImport(leverandorObject.class);
                retur = k.importLeverandor(_currectFolder);
            }
        }else{
          // The error box is parented to the workbench main frame, while the report box below is
          // created without a parent.
          MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kunde Import", "Du har ikke valgt en gyldig fil").showDialog();
        }
        if(retur.length()!= 0){
            MessageBox.createPrintBox( "Rapport", "Kunde Import",retur).showDialog();
        }
        
       
       
    }

    private List _recentList = new ArrayList();
    private File _currectFolder = null;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField jTextField1;
}
