/*
 * Generated GroupLayout form: a caption, a text field and a button in a top row, with a label
 * filling the space below. The names "years", "show" and "table" let StorageStatusDynamicGraph
 * find these components and replace them with the integer field, the button and the chart.
 */
package com.garrevex.olfi.modules.lager.snapshot.dynamic;

class StorageStatusDynamicGraphWrapper extends javax.swing.JPanel {

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField jTextField2;
    // End of variables declaration                   

    /**
     * Creates new form StorageStatusDynamicGraphWrapper
     */
    StorageStatusDynamicGraphWrapper() {
        // Builds and lays out all four components. It has to run before StorageStatusDynamicGraph
        // replaces any of them by name.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jTextField2 = new javax.swing.JTextField();

        // The name "show" is what the replacement looks for; the text is only a placeholder until
        // the button is replaced.
        jButton1.setText("show");
        jButton1.setName("show");

        // Empty label reserved for the chart; it spans the full width and takes the remaining
        // height.
        jLabel2.setName("table");

        jLabel3.setText("Antall år å sammenligne med");

        // Placeholder text, dropped when the field is replaced by the integer field.
        jTextField2.setText("years");
        jTextField2.setName("years");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the table label spans the whole width, and the top row has a 146-pixel
        // caption, a 57-pixel field, the button and a trailing gap that can grow.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap(118, Short.MAX_VALUE))
        );
        // Vertically, the top row is baseline-aligned and the table label sits below it, starting
        // at 262 pixels and able to grow without limit.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE))
        );
    }// </editor-fold>                        
}
