/*
 * Lays out four named placeholder labels with a GroupLayout: userImage as a large area on top, and
 * uploadImage, downloadImage and deleteImage side by side beneath it. The constructor calls
 * initComponents once. That method creates the labels, gives each a text and name equal to its
 * field name, and then adds each to both a horizontal and a vertical group.
 */
package com.garrevex.olfi.modules.varer.picture;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class MerchandiseImageLayout extends JPanel {
    /**
     * userImage prefers 300 by 200 pixels and can grow in both directions; the three action labels
     * below it are held at their preferred height.
     */
    private JLabel userImage;
    private JLabel uploadImage;
    private JLabel downloadImage;
    private JLabel deleteImage;

    public MerchandiseImageLayout() {
        initComponents();
    }

    private void initComponents() {
        userImage = new JLabel();
        uploadImage = new JLabel();
        downloadImage = new JLabel();
        deleteImage = new JLabel();

        userImage.setText("userImage");
        userImage.setName("userImage"); // NOI18N

        uploadImage.setText("uploadImage");
        uploadImage.setName("uploadImage"); // NOI18N

        downloadImage.setText("downloadImage");
        downloadImage.setName("downloadImage"); // NOI18N

        deleteImage.setText("deleteImage");
        deleteImage.setName("deleteImage"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, the three action labels form one row of three columns, each preferring 120
        // pixels and able to grow. userImage lies in the outer parallel group, so it spans their
        // total width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(uploadImage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(downloadImage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(deleteImage, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
            .addComponent(userImage, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // Vertically, userImage comes first and is drawn above the action row. The three action
        // labels share one baseline-aligned row, each held at its preferred height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(userImage, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(uploadImage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(downloadImage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(deleteImage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
