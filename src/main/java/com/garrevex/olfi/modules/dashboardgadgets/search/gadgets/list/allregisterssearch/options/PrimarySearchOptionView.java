/*
 * Lays out the options panel with placeholder components only. Each placeholder carries a name
 * equal to an id constant in PrimarySearchOptionController, which uses GroupUtil.replaceComponent
 * with those ids to put its own checkboxes, slider and label in their place. The view keeps no
 * state and has no behaviour of its own. The names set here are the link to the controller, so
 * each one must stay equal to the matching constant there.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list.allregisterssearch.options;

/**
 * The special view layout for SearchOptionController
 */
class PrimarySearchOptionView extends javax.swing.JPanel {

    /**
     * Creates new form PrimarySearchOptionView
     */
    public PrimarySearchOptionView() {
        // The placeholders must exist and be named before the constructor returns, because the
        // controller looks them up right after creating this view.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // There are seven placeholders: five checkboxes, one label and one slider, one for each of
        // the seven id constants in the controller.
        jCheckBox1 = new javax.swing.JCheckBox();
        jCheckBox2 = new javax.swing.JCheckBox();
        jCheckBox3 = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jSlider1 = new javax.swing.JSlider();
        jCheckBox4 = new javax.swing.JCheckBox();
        jCheckBox5 = new javax.swing.JCheckBox();

        // The name must equal the controller's searchCustomerId; the text only shows what the
        // placeholder stands for.
        jCheckBox1.setText("searchCustomer");
        jCheckBox1.setName("searchCustomer"); // NOI18N

        // jCheckBox2 is the merchandise box, not the second box on screen; the vertical group
        // stacks 1, 4, 2, 3, 5, that is customers, suppliers, merchandise, orders, projects.
        jCheckBox2.setText("searchMerchandise");
        jCheckBox2.setName("searchMerchandise"); // NOI18N

        jCheckBox3.setText("searchOrders");
        jCheckBox3.setName("searchOrders"); // NOI18N

        // Matches clickSliderLabelId; the controller's slider writes its value text into the label
        // that takes this one's place.
        jLabel1.setText("searchResultsUpdateLabel");
        jLabel1.setName("searchResultsUpdateLabel"); // NOI18N

        // Only the name matters, matching clickSliderId; the controller supplies its own
        // ClickSlider with its own range in place of this one.
        jSlider1.setName("searchResultsClickSlider"); // NOI18N

        // Declared fourth but placed second in the vertical stack, right under customers.
        jCheckBox4.setText("searchSuppliers");
        jCheckBox4.setName("searchSuppliers"); // NOI18N

        jCheckBox5.setText("searchProjects");
        jCheckBox5.setName("searchProjects"); // NOI18N

        // GroupLayout needs every component in both the horizontal and the vertical group, or
        // layout fails with an IllegalStateException.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // First row: the label at a fixed preferred width of 189, then the slider with a preferred
        // width of 248 that can stretch. Every checkbox gets its own row behind a 10 pixel gap,
        // with a trailing gap of at least 10 that can grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 189, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSlider1, javax.swing.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jCheckBox5, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                .addContainerGap(10, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jCheckBox3)
                .addContainerGap(10, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jCheckBox2)
                .addContainerGap(10, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jCheckBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 344, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(10, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jCheckBox4, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                .addContainerGap(10, Short.MAX_VALUE))
        );

        // Gives all five checkboxes one shared width, taken from the largest of their preferred
        // sizes, so they line up whatever their text.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jCheckBox1, jCheckBox2, jCheckBox3, jCheckBox4, jCheckBox5});

        // Stacks the five checkboxes with related spacing, then puts the label and the slider side
        // by side in one last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBox1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jSlider1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Links the heights of label and slider so the two line up in their shared row.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1, jSlider1});

    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JCheckBox jCheckBox2;
    private javax.swing.JCheckBox jCheckBox3;
    private javax.swing.JCheckBox jCheckBox4;
    private javax.swing.JCheckBox jCheckBox5;
    /**
     * Nothing in this class reads these fields after initComponents; the controller finds the
     * components through the names set above.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JSlider jSlider1;
    // End of variables declaration//GEN-END:variables
}
