/*
 * Lays out a file row, a label and a path text field side by side, above three buttons stacked one
 * under another at the left. initComponents creates and names the field and the buttons, and
 * leaves the buttons without text. It then places everything with GroupLayout using automatic
 * gaps.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout of the zip code import routine; its named components are replaced by the
 * ZipcodeConversion's fields of the same name.
 */
public class ZipcodeConversionView extends JPanel {
    private JLabel pathLabel;
    private JTextField path;
    private JButton browse;
    private JButton urlToFile;
    private JButton start;

    public ZipcodeConversionView() {
        initComponents();
    }

    private void initComponents() {
        pathLabel = new JLabel();
        path = new JTextField();
        browse = new JButton();
        urlToFile = new JButton();
        start = new JButton();

        pathLabel.setText("Fil");
        path.setName("path"); // NOI18N

        browse.setName("browse"); // NOI18N

        urlToFile.setName("urlToFile"); // NOI18N

        start.setName("start"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Only the path field may grow sideways. Widening the panel lengthens the field, while the
        // label and the three buttons keep their preferred widths.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pathLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(path, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(browse)
            .addComponent(urlToFile)
            .addComponent(start));
        // The label and the field share a baseline in the first row. Each button then takes its
        // own row, in the order browse, urlToFile, start.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(pathLabel)
                .addComponent(path))
            .addComponent(browse)
            .addComponent(urlToFile)
            .addComponent(start));
    }
}
