/*
 * Builds the settings panel with GroupLayout: one row holds the label and a combo box that widens
 * with the panel, and below it engineView spans the full width as the place where the chosen
 * task's own settings can go.
 */
package com.garrevex.engine.options;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout of the background tasks settings page; its named components are replaced by the
 * EngineChooserController's fields of the same name.
 */
public class EngineChooserView extends JPanel {
    private JLabel engineListLabel;
    private JComboBox engineList;
    private JPanel engineView;

    public EngineChooserView() {
        initComponents();
    }

    private void initComponents() {
        engineListLabel = new JLabel();
        engineList = new JComboBox();
        engineView = new JPanel();

        engineListLabel.setText("Bakgrunnsoppgave");
        // The names let the controller find these two components and put its own in their place;
        // the label has no name and stays as built here.
        engineList.setName("engineList"); // NOI18N

        engineView.setName("engineView"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally the label keeps its preferred width, while the combo box and engineView
        // take all extra width because their maximum is Short.MAX_VALUE.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(engineListLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(engineList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(engineView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Vertically the label and the combo box share a baseline, and engineView sits below them.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(engineListLabel)
                .addComponent(engineList))
            .addComponent(engineView));
    }
}
