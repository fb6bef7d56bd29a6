/*
 * Builds a form of eight labelled drop-downs and two labelled text fields, placed by a single
 * GroupLayout on this panel. The constructor runs initComponents once. That call creates all
 * twenty components, sets each label's caption, gives each input a name string, and builds one
 * horizontal and one vertical group. The drop-downs start empty with no items, model content or
 * listener, since nothing in this class fills or reads them. The labels stay unnamed.
 */
package com.garrevex.olfi.modules.regnskap.voucherlookup;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class EditAccountPostView extends JPanel {
    /**
     * The fields come in label and input pairs. Each pair becomes one row, and the order here
     * matches the row order in both layout groups.
     */
    private JLabel projectLabel;
    /**
     * A raw JComboBox with no element type, so its model accepts any Object as an item.
     */
    private JComboBox project;
    private JLabel sectionLabel;
    private JComboBox section;
    private JLabel activityLabel;
    private JComboBox activity;
    private JLabel dimensionOneLabel;
    private JComboBox dimensionOne;
    private JLabel dimensionTwoLabel;
    private JComboBox dimensionTwo;
    private JLabel avdelingLabel;
    private JComboBox avdeling;
    private JLabel assetLabel;
    private JComboBox asset;
    private JLabel userLabel;
    private JComboBox user;
    private JLabel textLabel;
    /**
     * text and mengde are the only free-text inputs; every other row is a drop-down.
     */
    private JTextField text;
    private JLabel mengdeLabel;
    private JTextField mengde;

    /**
     * All components are created and laid out during construction, so the panel is complete as
     * soon as the constructor returns.
     */
    public EditAccountPostView() {
        initComponents();
    }

    /**
     * Creates all components first, then sets captions and names, then builds the layout. The
     * groups refer to these fields, so each field must be assigned before the layout calls, or
     * GroupLayout receives a null component.
     */
    private void initComponents() {
        projectLabel = new JLabel();
        project = new JComboBox();
        sectionLabel = new JLabel();
        section = new JComboBox();
        activityLabel = new JLabel();
        activity = new JComboBox();
        dimensionOneLabel = new JLabel();
        dimensionOne = new JComboBox();
        dimensionTwoLabel = new JLabel();
        dimensionTwo = new JComboBox();
        avdelingLabel = new JLabel();
        avdeling = new JComboBox();
        assetLabel = new JLabel();
        asset = new JComboBox();
        userLabel = new JLabel();
        user = new JComboBox();
        textLabel = new JLabel();
        text = new JTextField();
        mengdeLabel = new JLabel();
        mengde = new JTextField();

        // Each label's text is the only visible caption for its row. The input beside it gets the
        // identifying name.
        projectLabel.setText("Prosjekt:");
        // The name is a plain string and does not follow the Java field. Renaming the field leaves
        // "project" as the name until this literal changes.
        project.setName("project"); // NOI18N

        sectionLabel.setText("Del:");
        section.setName("section"); // NOI18N

        activityLabel.setText("Aktivitet:");
        activity.setName("activity"); // NOI18N

        dimensionOneLabel.setText("Dimensjon 1:");
        dimensionOne.setName("dimensionOne"); // NOI18N

        dimensionTwoLabel.setText("Dimensjon 2:");
        dimensionTwo.setName("dimensionTwo"); // NOI18N

        // The name string is "avdeling" exactly, the same as its field, so any lookup by name must
        // use this spelling.
        avdelingLabel.setText("Avdeling:");
        avdeling.setName("avdeling"); // NOI18N

        assetLabel.setText("Anleggsmiddel:");
        asset.setName("asset"); // NOI18N

        userLabel.setText("Bruker:");
        user.setName("user"); // NOI18N

        textLabel.setText("Tekst:");
        text.setName("text"); // NOI18N

        // The last row. The field takes any typed text, because no formatter or document filter is
        // set here.
        mengdeLabel.setText("Mengde:");
        mengde.setName("mengde"); // NOI18N

        // GroupLayout adds each component to the panel when it joins a group. All twenty must
        // appear on both axes, or layout throws an IllegalStateException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Ten labels share one leading column and ten inputs share another, so every input starts
        // at the widest label's right edge plus a related gap. Each input prefers 250 and may
        // stretch to Short.MAX_VALUE, so widening the panel widens all ten inputs to the same
        // column width. For example, a widest label of 90 px and a 6 px gap put all inputs 96 px
        // from the inner container gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(projectLabel)
                            .addComponent(sectionLabel)
                            .addComponent(activityLabel)
                            .addComponent(dimensionOneLabel)
                            .addComponent(dimensionTwoLabel)
                            .addComponent(avdelingLabel)
                            .addComponent(assetLabel)
                            .addComponent(userLabel)
                            .addComponent(textLabel)
                            .addComponent(mengdeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(project, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(section, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(activity, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dimensionOne, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dimensionTwo, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(avdeling, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(asset, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(user, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(text, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(mengde, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Ten rows in the same order as the columns, each with its label on its input's baseline
        // and the input held at preferred height, joined by related gaps. The closing container
        // gap can grow to Short.MAX_VALUE, so extra height collects below mengde instead of
        // stretching any row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(projectLabel)
                    .addComponent(project, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sectionLabel)
                    .addComponent(section, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(activityLabel)
                    .addComponent(activity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dimensionOneLabel)
                    .addComponent(dimensionOne, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dimensionTwoLabel)
                    .addComponent(dimensionTwo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(avdelingLabel)
                    .addComponent(avdeling, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(assetLabel)
                    .addComponent(asset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userLabel)
                    .addComponent(user, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textLabel)
                    .addComponent(text, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mengdeLabel)
                    .addComponent(mengde, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
