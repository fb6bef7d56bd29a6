/*
 * Form-designed panel that lays out a password label and field, a show toggle and a user-images
 * checkbox. The field, toggle and checkbox are placeholders: LogisticsSettingsPage passes their
 * component names to GroupUtil.replaceComponent to swap in live components, so this layout only
 * fixes where they sit.
 */
package com.garrevex.olfi.modules.lager.pda;

public class LogisticsSettingsGeneralLayout extends javax.swing.JPanel {

    /**
     * Creates new form LogisticsSettingsGeneral
     */
    public LogisticsSettingsGeneralLayout() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jCheckBox1 = new javax.swing.JCheckBox();
        jToggleButton1 = new javax.swing.JToggleButton();

        // The label is the only component the page keeps instead of replacing.
        jLabel1.setText("Server passord");
        jLabel1.setName("jLabel1"); // NOI18N

        jTextField1.setText("serverPassword");
        // The names serverPassword, useUserImages and show must match the strings
        // LogisticsSettingsPage passes to GroupUtil.replaceComponent.
        jTextField1.setName("serverPassword"); // NOI18N

        jCheckBox1.setText("useUserImages");
        jCheckBox1.setName("useUserImages"); // NOI18N

        jToggleButton1.setText("show");
        jToggleButton1.setName("show"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontal: the checkbox sits alone, and beside it is a row of label, a 170-pixel field
        // and a 64-pixel toggle separated by unrelated gaps; a trailing gap of at least 63 pixels
        // takes up any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBox1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jToggleButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(63, Short.MAX_VALUE))
        );
        // Vertical: label, field and toggle share a baseline on the first row, then an unrelated
        // gap, then the checkbox, with any extra height going below.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToggleButton1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBox1)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToggleButton jToggleButton1;
    // End of variables declaration//GEN-END:variables
}
