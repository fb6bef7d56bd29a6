package com.garrevex.olfi.modules.user.userimage;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Layout of the profile image tab: the image with its buttons below. The components are
 * placeholders, named after the UserImageController fields that replace them.
 */
public class UserImageLayout extends JPanel {

    public UserImageLayout() {
        JLabel userImage = new JLabel();
        userImage.setName("userImage");
        JButton uploadImage = new JButton("Velg fil");
        uploadImage.setName("uploadImage");
        JButton downloadImage = new JButton("Åpne");
        downloadImage.setName("downloadImage");
        JButton deleteImage = new JButton("Slett bilde");
        deleteImage.setName("deleteImage");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(userImage, 302, 302, 302)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(uploadImage)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(downloadImage)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteImage)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(userImage, 302, 302, 302)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(uploadImage)
                        .addComponent(downloadImage)
                        .addComponent(deleteImage)));
    }
}
