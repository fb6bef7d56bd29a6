package com.garrevex.olfi.modules.timer.android.options;

/**
 * Layout of the names the app shows for the two dimensions. The named placeholders are replaced
 * by AndroidHoursDimensionSettingsController.
 */
public class AndroidHoursDimensionSettingsView extends javax.swing.JPanel {

    public AndroidHoursDimensionSettingsView() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        dim1VisualNameField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        dim2VisualNameField = new javax.swing.JTextField();

        jLabel1.setText("Navn på dimensjon 1");

        dim1VisualNameField.setText("dim1VisualName");
        dim1VisualNameField.setName("dim1VisualName"); // NOI18N

        jLabel2.setText("Navn på dimensjon 2");

        dim2VisualNameField.setText("dim2VisualName");
        dim2VisualNameField.setName("dim2VisualName"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dim1VisualNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(dim2VisualNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(dim1VisualNameField))
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(dim2VisualNameField)));
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField dim1VisualNameField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField dim2VisualNameField;
}
