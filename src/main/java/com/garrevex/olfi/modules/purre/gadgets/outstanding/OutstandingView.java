package com.garrevex.olfi.modules.purre.gadgets.outstanding;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Outstanding amounts gadget; the controller finds the value labels by their names.
 */
public class OutstandingView extends JPanel {
    private JLabel totalText;
    private JLabel totalLabel;
    private JLabel notDueText;
    private JLabel notDueLabel;
    private JLabel dueText;
    private JLabel dueLabel;

    public OutstandingView() {
        initComponents();
    }

    private void initComponents() {
        totalText = new JLabel();
        totalLabel = new JLabel();
        notDueText = new JLabel();
        notDueLabel = new JLabel();
        dueText = new JLabel();
        dueLabel = new JLabel();

        setBackground(new Color(255, 255, 255));

        // Text labels carry no name, as only the value labels are looked up.
        totalText.setText("Totalt utestående:");
        totalLabel.setText("0");
        // These three names are what the controller finds; "0" is what each value shows before it
        // is set.
        totalLabel.setName("totalLabel"); // NOI18N

        notDueText.setText("Ikke forfalt:");
        notDueLabel.setText("0");
        notDueLabel.setName("notDueLabel"); // NOI18N

        dueText.setText("Forfalt:");
        dueLabel.setText("0");
        dueLabel.setName("dueLabel"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Texts form one column and values the next after a related gap. Values prefer 250 and
        // stretch with the panel, so extra width goes to the amounts, not the texts.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(totalText)
                            .addComponent(notDueText)
                            .addComponent(dueText))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(totalLabel, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(notDueLabel, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dueLabel, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Each row is baselined so text and amount line up. The closing gap may grow to
        // Short.MAX_VALUE, so extra height collects under the last row and the rows stay at the
        // top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(totalText)
                    .addComponent(totalLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(notDueText)
                    .addComponent(notDueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dueText)
                    .addComponent(dueLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
