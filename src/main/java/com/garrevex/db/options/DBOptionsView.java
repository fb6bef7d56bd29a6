package com.garrevex.db.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The view of the database options page ("Databasemeldinger"); the page has nothing to set and
 * saves nothing, so the view only names it.
 */
public class DBOptionsView extends JPanel {
    private JLabel infoLabel;

    public DBOptionsView() {
        initComponents();
    }

    private void initComponents() {
        infoLabel = new JLabel();
        infoLabel.setText("Databasemeldinger");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The automatic gaps supply the spacing around the single label, so no explicit gaps are
        // needed.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // GroupLayout needs each component in both the horizontal and the vertical group; leaving
        // the label out of either makes layout fail.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(infoLabel));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(infoLabel));
    }
}
