/*
 * Builds a Swing panel with two captioned combo boxes at the top, a close button under them and a
 * further panel filling the space below. initComponents creates the components, gives all but the
 * art caption a component name, and arranges them with a GroupLayout.
 */
package com.garrevex.olfi.services.ocr.interpreter.ui.view;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The interpreter's editor: art and document type above the panel for the chosen type; InterpreterController replaces the named components.
 */
public class InterpreterEditor extends JPanel {
    private JLabel documentTypeLabel;
    private JComboBox documentType;
    private JLabel artLabel;
    private JComboBox art;
    private JButton close;
    private JPanel ocriPanel;

    public InterpreterEditor() {
        initComponents();
    }

    private void initComponents() {
        documentTypeLabel = new JLabel();
        documentType = new JComboBox();
        artLabel = new JLabel();
        art = new JComboBox();
        close = new JButton();
        ocriPanel = new JPanel();

        documentTypeLabel.setText("Dokumenttype");
        documentTypeLabel.setName("labelForDocumentType"); // NOI18N
        documentType.setName("documentType"); // NOI18N

        artLabel.setText("Bilagsart");
        art.setName("art"); // NOI18N

        close.setText("close");
        close.setName("close"); // NOI18N

        ocriPanel.setName("ocriPanel"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Gaps between neighbouring components and along the panel's edges are added
        // automatically, so the groups below code no spacing.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Captions form one column, and the combo boxes and close button form a second column that
        // starts after the widest caption. ocriPanel lies outside both columns and spans the whole
        // width. DEFAULT_SIZE, 200, Short.MAX_VALUE means the component's own minimum, 200 pixels
        // preferred, and growth without limit.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(documentTypeLabel)
                    .addComponent(artLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(documentType, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(art, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(close)))
            .addComponent(ocriPanel, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
        // Rows stack top to bottom: each caption is baseline-aligned with its combo box, then
        // comes the close button, then ocriPanel, which prefers 200 pixels of height and may grow.
        // Every component is in both groups, as GroupLayout requires.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(documentTypeLabel)
                .addComponent(documentType))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(artLabel)
                .addComponent(art))
            .addComponent(close)
            .addComponent(ocriPanel, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE));
    }
}
