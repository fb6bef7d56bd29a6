/*
 * Builds a three-row GroupLayout form of named JLabel placeholders. useSigningPad sits alone on
 * the top row in the right column. The second row has the "DLL mappe:" caption, then path, browse
 * and test side by side. The third row has the "Port:" caption and port. Each placeholder's
 * component name equals its text.
 */
package com.garrevex.olfi.modules.report.signtablet;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders for the signing pad options page; SignTabletOptions swaps each for
 * its live component of the same name.
 */
public class SignTabletOptionsView extends JPanel {
    /**
     * Only pathLabel and portLabel are captions. The other five fields are named placeholders, and
     * useSigningPad has no caption, so its row's left cell is empty.
     */
    private JLabel useSigningPad;
    private JLabel pathLabel;
    private JLabel path;
    private JLabel browse;
    private JLabel test;
    private JLabel portLabel;
    private JLabel port;

    public SignTabletOptionsView() {
        initComponents();
    }

    private void initComponents() {
        useSigningPad = new JLabel("useSigningPad");
        // The component name, not the text, is what a lookup by getName matches.
        useSigningPad.setName("useSigningPad"); // NOI18N
        pathLabel = new JLabel("DLL mappe:");
        path = new JLabel("path");
        path.setName("path"); // NOI18N
        browse = new JLabel("browse");
        browse.setName("browse"); // NOI18N
        test = new JLabel("test");
        test.setName("test"); // NOI18N
        portLabel = new JLabel("Port:");
        port = new JLabel("port");
        port.setName("port"); // NOI18N

        // Every component must be placed in both groups, or GroupLayout throws when laying out.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The nested sequential group keeps path, browse and test on one line with RELATED gaps.
        // The right column's width is the widest of useSigningPad, that line (path + gap + browse
        // + gap + test) and port.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pathLabel)
                    .addComponent(portLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(useSigningPad)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(path)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browse)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(test))
                    .addComponent(port))
                .addContainerGap())
        );
        // Three rows, each BASELINE-aligned. The second row aligns four components, so path,
        // browse and test share the caption's baseline. The last container gap takes any spare
        // height below.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(useSigningPad))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pathLabel)
                    .addComponent(path)
                    .addComponent(browse)
                    .addComponent(test))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(portLabel)
                    .addComponent(port))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
