/*
 * Lays out a small settings form: two check boxes on rows of their own, then a captioned delay
 * field, all built in the constructor through initComponents. The check boxes get a name but no
 * text, so any caption they show has to be set after construction. The delay field starts empty
 * and nothing here checks that it holds a number.
 */
package com.garrevex.olfi.modules.regnskap.options;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class AccountingSettingsView extends JPanel {
    /**
     * All four components, the delay caption included, get a name, so a lookup by name can reach
     * the caption as well as the inputs.
     */
    private JCheckBox useFreeFloatingArchiveWindow;
    private JCheckBox usePreview;
    private JLabel previewDelayLabel;
    private JTextField previewDelay;

    public AccountingSettingsView() {
        initComponents();
    }

    private void initComponents() {
        useFreeFloatingArchiveWindow = new JCheckBox();
        usePreview = new JCheckBox();
        previewDelayLabel = new JLabel();
        previewDelay = new JTextField();

        useFreeFloatingArchiveWindow.setName("useFreeFloatingArchiveWindow"); // NOI18N

        usePreview.setName("usePreview"); // NOI18N

        previewDelayLabel.setText("Forsinkelse:");
        previewDelayLabel.setName("previewDelayLabel"); // NOI18N
        previewDelay.setName("previewDelay"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Only the delay row uses the two-column arrangement; its field prefers a width of 250 and
        // may stretch to Short.MAX_VALUE, while the check boxes keep their own width at the left
        // margin.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(previewDelayLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(previewDelay, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(useFreeFloatingArchiveWindow)
                    .addComponent(usePreview))
                .addContainerGap())
        );
        // Rows stack from the top: the two check boxes, then the delay caption and field on one
        // baseline; the open-ended final gap takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(useFreeFloatingArchiveWindow)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usePreview)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(previewDelayLabel)
                    .addComponent(previewDelay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
