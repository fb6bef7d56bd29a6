/*
 * Builds a settings form with GroupLayout, holding a checkbox, two labelled text fields and a
 * button. It adds no listeners and no getters, so each interactive component is reached only by
 * the name set on it. The labels form one column and the fields another. The checkbox and the
 * button sit on the left edge. From top to bottom the order is: checkbox, path row, button, params
 * row.
 */
package com.garrevex.olfi.tool.imagemagic;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the ImageMagick settings page; its named components are replaced by the
 * ImageMagicOptionsPage's fields of the same name.
 */
public class ImageMagicView extends JPanel {
    private JCheckBox useImageMagic;
    private JLabel pathLabel;
    private JTextField path;
    private JButton browse;
    private JLabel paramsLabel;
    private JTextField params;

    public ImageMagicView() {
        initComponents();
    }

    private void initComponents() {
        useImageMagic = new JCheckBox();
        pathLabel = new JLabel();
        path = new JTextField();
        browse = new JButton();
        paramsLabel = new JLabel();
        params = new JTextField();

        // The checkbox and the button get a name but no text, so they show no caption until
        // something else sets one.
        useImageMagic.setName("useImageMagic"); // NOI18N

        pathLabel.setText("Programsti");
        path.setName("path"); // NOI18N

        browse.setName("browse"); // NOI18N

        paramsLabel.setText("Parametre");
        params.setName("params"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The two labels share one parallel group, so both fields start at the same x, after the
        // wider label. The fields stretch to the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pathLabel)
                    .addComponent(paramsLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(path, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(params, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(useImageMagic)
            .addComponent(browse));
        // The browse button is on its own row between the path row and the params row, not beside
        // the path field. Each labelled row aligns on its text baseline.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useImageMagic)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(pathLabel)
                .addComponent(path))
            .addComponent(browse)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(paramsLabel)
                .addComponent(params)));
    }
}
