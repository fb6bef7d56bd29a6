/*
 * Builds a panel with an input row ("Serienr:" caption, quickAddField, quickAddButton,
 * barcodeReader, then "Gjenstår:" and rest) above seriesNumberDualList, which fills the width and
 * the remaining height.
 */
package com.garrevex.olfi.modules.lager.unregister;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class UnregisterSeriesNumberLayout extends JPanel {
    /**
     * Only the two caption labels lack a name; every other label is named after its field.
     */
    private JLabel jLabel1;
    private JLabel quickAddField;
    /**
     * The button slot is sized like the text slots, preferring 120 px and stretchable, so it
     * widens with the panel just as the field does.
     */
    private JLabel quickAddButton;
    private JLabel barcodeReader;
    private JLabel jLabel2;
    private JLabel rest;
    /**
     * seriesNumberDualList is the only component outside the top row and sits in the outer group
     * in both directions, preferring 300 by 200 px.
     */
    private JLabel seriesNumberDualList;

    public UnregisterSeriesNumberLayout() {
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        quickAddField = new JLabel();
        quickAddButton = new JLabel();
        barcodeReader = new JLabel();
        jLabel2 = new JLabel();
        rest = new JLabel();
        seriesNumberDualList = new JLabel();

        jLabel1.setText("Serienr:");

        quickAddField.setText("quickAddField");
        quickAddField.setName("quickAddField"); // NOI18N

        quickAddButton.setText("quickAddButton");
        quickAddButton.setName("quickAddButton"); // NOI18N

        barcodeReader.setText("barcodeReader");
        barcodeReader.setName("barcodeReader"); // NOI18N

        jLabel2.setText("Gjenstår:");

        rest.setText("rest");
        rest.setName("rest"); // NOI18N

        seriesNumberDualList.setText("seriesNumberDualList");
        seriesNumberDualList.setName("seriesNumberDualList"); // NOI18N

        // The layout is bound to and installed on this panel before groups are defined;
        // GroupLayout itself adds the grouped labels to the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Automatic gaps keep neighbours apart and pad the border, which is why the groups contain
        // no gaps of their own.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Six single-member columns run left to right in the top row, and the four named ones
        // there share extra width from 120 px each; seriesNumberDualList spans the full width
        // beneath.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(quickAddField, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(quickAddButton, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(barcodeReader, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rest, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(seriesNumberDualList, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // All six top-row components share a baseline at preferred height, so that row never
        // stretches, and seriesNumberDualList below takes all added height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(quickAddField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(quickAddButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(barcodeReader, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2)
                .addComponent(rest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(seriesNumberDualList, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }
}
