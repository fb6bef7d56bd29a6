/*
 * Lays out a Swing options panel for AvtaleGiro output: an override checkbox, a folder field and a
 * file-name field with their labels, and an overwrite checkbox. The constructor runs
 * initComponents, which creates each component, sets its text and component name, and then
 * arranges everything with one GroupLayout. The layout has two columns, with the labels on the
 * left and the controls on the right, and one row per control. The class holds no listeners or
 * data; it only builds and places the components.
 */
package com.garrevex.olfi.modules.export.forsendelse.avtalegiro;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the AvtaleGiro export options; the named components are replaced by the page's fields.
 */
public class AvtaleGiroFolderOptionsView extends JPanel {
    private JCheckBox overrideAvtalegiroOutput;
    private JLabel avtalegiroFolderLabel;
    private JTextField avtalegiroFolder;
    private JLabel avtalegiroFileLabel;
    private JTextField avtalegiroFile;
    private JCheckBox overwrite;

    public AvtaleGiroFolderOptionsView() {
        initComponents();
    }

    private void initComponents() {
        overrideAvtalegiroOutput = new JCheckBox();
        avtalegiroFolderLabel = new JLabel();
        avtalegiroFolder = new JTextField();
        avtalegiroFileLabel = new JLabel();
        avtalegiroFile = new JTextField();
        overwrite = new JCheckBox();

        // The checkbox text is the same string as its component name, so the panel shows that name
        // as its label until other code changes the text.
        overrideAvtalegiroOutput.setText("overrideAvtalegiroOutput");
        overrideAvtalegiroOutput.setName("overrideAvtalegiroOutput"); // NOI18N

        avtalegiroFolderLabel.setText("Mappe");
        avtalegiroFolder.setName("avtalegiroFolder"); // NOI18N

        avtalegiroFileLabel.setText("Filnavn");
        avtalegiroFile.setName("avtalegiroFile"); // NOI18N

        overwrite.setText("overwrite");
        overwrite.setName("overwrite"); // NOI18N

        // A GroupLayout needs every component in both the horizontal and the vertical group. A
        // component left out of either one makes layout fail, so any new field must be added to
        // both groups below.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps put the default spacing between components and around the panel edge, so
        // no explicit gap calls are needed.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally there are two parallel columns in sequence: the two labels, then the
        // checkboxes and fields. Each text field has a preferred width of 200 and can grow up to
        // Short.MAX_VALUE, so the fields take up any extra width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(avtalegiroFolderLabel)
                    .addComponent(avtalegiroFileLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(overrideAvtalegiroOutput)
                    .addComponent(avtalegiroFolder, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(avtalegiroFile, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(overwrite))));
        // Vertically the rows run top to bottom: the override checkbox, the folder label and field
        // on a shared baseline, the file label and field on a shared baseline, and then the
        // overwrite checkbox.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(overrideAvtalegiroOutput)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(avtalegiroFolderLabel)
                .addComponent(avtalegiroFolder))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(avtalegiroFileLabel)
                .addComponent(avtalegiroFile))
            .addComponent(overwrite));
    }
}
