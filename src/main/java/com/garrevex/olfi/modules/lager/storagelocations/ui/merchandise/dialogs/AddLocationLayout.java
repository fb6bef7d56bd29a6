/*
 * Builds a two-row panel, "Lager:" over "Lokasjon:", each caption paired with a named label in a
 * second column, laid out by GroupLayout with automatic gaps. All setup runs once, from the
 * constructor.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.dialogs;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class AddLocationLayout extends JPanel {
    private JLabel jLabel1;
    private JLabel storage;
    private JLabel jLabel2;
    private JLabel location;

    public AddLocationLayout() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        storage = new JLabel();
        jLabel2 = new JLabel();
        location = new JLabel();

        jLabel1.setText("Lager:");

        storage.setText("storage");
        // The field is private, so this name string is how outside code can pick this label out of
        // the panel.
        storage.setName("storage"); // NOI18N

        jLabel2.setText("Lokasjon:");

        location.setText("location");
        location.setName("location"); // NOI18N

        // The layout is built on this panel and installed first; adding a label to a group below
        // also adds it to the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Captions and values form two leading-aligned columns; each value prefers 120 px, never
        // shrinks below its own minimum and can stretch to Short.MAX_VALUE, so extra width goes to
        // the value column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(storage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(location, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Each caption shares a baseline row with its value; PREFERRED_SIZE as minimum and maximum
        // locks the value's height, so neither row grows taller.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(storage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(location, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
