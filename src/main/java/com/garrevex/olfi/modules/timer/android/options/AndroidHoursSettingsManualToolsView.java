package com.garrevex.olfi.modules.timer.android.options;

/**
 * Layout of the manual tools of the hour app. The named placeholders are replaced by
 * AndroidHoursManualToolsController's buttons.
 */
public class AndroidHoursSettingsManualToolsView extends javax.swing.JPanel {

    public AndroidHoursSettingsManualToolsView() {
        initComponents();
    }

    private void initComponents() {

        startAdminToolButton = new javax.swing.JButton();
        syncNowButton = new javax.swing.JButton();
        importHoursButton = new javax.swing.JButton();

        startAdminToolButton.setText("startAdminTool");
        startAdminToolButton.setName("startAdminTool"); // NOI18N

        syncNowButton.setText("syncNow");
        syncNowButton.setName("syncNow"); // NOI18N

        importHoursButton.setText("ImportHours");
        importHoursButton.setName("ImportHours"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(startAdminToolButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(syncNowButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(importHoursButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(startAdminToolButton)
            .addComponent(syncNowButton)
            .addComponent(importHoursButton));
    }

    private javax.swing.JButton startAdminToolButton;
    private javax.swing.JButton syncNowButton;
    private javax.swing.JButton importHoursButton;
}
