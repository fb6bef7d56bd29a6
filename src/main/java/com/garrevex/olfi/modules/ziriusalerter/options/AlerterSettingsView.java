/*
 * Builds a fixed grid of labels: five rows each pair a show label with its time label, then comes
 * a print-to-console row and a last row joining the header pattern with its caption. Each named
 * label's text equals its component name, so the name string, not the field, ties a label to its
 * setting. The layout is built once from the constructor, and it spaces rows with explicit related
 * gaps instead of automatic ones.
 */
package com.garrevex.olfi.modules.ziriusalerter.options;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders for the alert settings page; AlerterSettingsController swaps each
 * for its live component of the same name.
 */
public class AlerterSettingsView extends JPanel {
    /**
     * The five show/time pairs that follow each fill one baseline-aligned row, with the show label
     * on the left.
     */
    private JLabel showErrors;
    private JLabel errorTime;
    private JLabel showWarnings;
    private JLabel warningTime;
    private JLabel showMessages;
    private JLabel messageTime;
    private JLabel showPrints;
    private JLabel printTime;
    private JLabel showDebugs;
    private JLabel debugTime;
    private JLabel printToConsole;
    private JLabel headerPatternLabel;
    private JLabel headerPattern;

    /**
     * No other state is set up here, so every new instance starts with the same labels in the same
     * places.
     */
    public AlerterSettingsView() {
        initComponents();
    }

    /**
     * Each label must be added to both the horizontal and the vertical group, because GroupLayout
     * throws an IllegalStateException when it lays out a component that is in only one of them.
     */
    private void initComponents() {
        showErrors = new JLabel("showErrors");
        showErrors.setName("showErrors"); // NOI18N
        errorTime = new JLabel("errorTime");
        errorTime.setName("errorTime"); // NOI18N
        showWarnings = new JLabel("showWarnings");
        showWarnings.setName("showWarnings"); // NOI18N
        warningTime = new JLabel("warningTime");
        warningTime.setName("warningTime"); // NOI18N
        showMessages = new JLabel("showMessages");
        showMessages.setName("showMessages"); // NOI18N
        messageTime = new JLabel("messageTime");
        messageTime.setName("messageTime"); // NOI18N
        showPrints = new JLabel("showPrints");
        showPrints.setName("showPrints"); // NOI18N
        printTime = new JLabel("printTime");
        printTime.setName("printTime"); // NOI18N
        showDebugs = new JLabel("showDebugs");
        showDebugs.setName("showDebugs"); // NOI18N
        debugTime = new JLabel("debugTime");
        debugTime.setName("debugTime"); // NOI18N
        printToConsole = new JLabel("printToConsole");
        printToConsole.setName("printToConsole"); // NOI18N
        // The caption is the only label left unnamed, and it alone fills the left column, so its
        // width plus a related gap decides how far right every other label starts; vertically it
        // sits on the last row beside headerPattern.
        headerPatternLabel = new JLabel("Filter på overskrift:");
        headerPattern = new JLabel("headerPattern");
        headerPattern.setName("headerPattern"); // NOI18N

        // The layout is created for this panel and installed on it; a GroupLayout used on any
        // other container throws IllegalArgumentException.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The right column stacks each show/time pair as a sequence with a related gap between
        // them, followed by printToConsole and headerPattern, and container gaps pad both outer
        // edges.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(headerPatternLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(showErrors)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(errorTime))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(showWarnings)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(warningTime))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(showMessages)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(messageTime))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(showPrints)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printTime))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(showDebugs)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(debugTime))
                    .addComponent(printToConsole)
                    .addComponent(headerPattern))
                .addContainerGap())
        );
        // Rows run top to bottom with related gaps between them, each a baseline group so that
        // labels of different heights line up; the final container gap may grow to
        // Short.MAX_VALUE, so extra height collects below the last row instead of spreading the
        // rows apart.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(showErrors)
                    .addComponent(errorTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(showWarnings)
                    .addComponent(warningTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(showMessages)
                    .addComponent(messageTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(showPrints)
                    .addComponent(printTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(showDebugs)
                    .addComponent(debugTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printToConsole))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(headerPatternLabel)
                    .addComponent(headerPattern))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
