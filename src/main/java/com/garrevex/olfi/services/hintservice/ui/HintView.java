/*
 * Builds the hint panel in code as one left-aligned column: the message label on top, an empty
 * panel for the image in the middle, and the read-more button at the bottom.
 */
package com.garrevex.olfi.services.hintservice.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout of the hint dialog; the named components are replaced by the dialog's message, image and read-more link.
 */
public class HintView extends JPanel {
    private JLabel hintMessage;
    private JPanel hintImage;
    private JButton readMoreLabel;

    public HintView() {
        initComponents();
    }

    private void initComponents() {
        hintMessage = new JLabel();
        hintImage = new JPanel();
        readMoreLabel = new JButton();

        hintMessage.setText("hintMessage");
        hintMessage.setName("hintMessage"); // NOI18N

        hintImage.setName("hintImage"); // NOI18N

        readMoreLabel.setText("readMoreLabel");
        readMoreLabel.setName("readMoreLabel"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Only the image panel has preferred size 200 and maximum Short.MAX_VALUE, in both the
        // horizontal and the vertical group, so it takes up any extra width and height while the
        // label and button keep their preferred size.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)

            .addComponent(hintMessage)
            .addComponent(hintImage, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addComponent(readMoreLabel));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(hintMessage)
            .addComponent(hintImage, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
            .addComponent(readMoreLabel));
    }
}
