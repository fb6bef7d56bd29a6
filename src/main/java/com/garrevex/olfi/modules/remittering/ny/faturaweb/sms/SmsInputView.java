/*
 * Builds a small Swing panel with an SMS code row (a caption beside a text field) above three
 * stacked buttons, all placed by one GroupLayout bound to the panel itself. The constructor runs
 * initComponents once; it creates every component, names the field and the buttons, and then
 * defines the horizontal and vertical groups. Every component is private and there is no accessor,
 * so other code can reach the parts only through the component tree and their names.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.sms;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class SmsInputView extends JPanel {
    private JLabel smsCodeLabel;
    private JTextField smsCode;
    private JButton resend;
    private JButton okButton;
    private JButton cancelButton;

    public SmsInputView() {
        initComponents();
    }

    private void initComponents() {
        smsCodeLabel = new JLabel();
        smsCode = new JTextField();
        resend = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();

        // Only the caption gets visible text, and it gets no name, so a lookup by name can never
        // find it.
        smsCodeLabel.setText("SMS kode:");
        smsCode.setName("smsCode"); // NOI18N

        // None of the three buttons gets text or an icon, so as built each shows blank.
        resend.setName("resend"); // NOI18N

        okButton.setName("okButton"); // NOI18N

        cancelButton.setName("cancelButton"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The caption keeps its natural width, and the field fills the rest of the row: it prefers
        // 250 px and may grow to Short.MAX_VALUE. The buttons sit in the outer leading group, so
        // they start at the left margin at their natural width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(smsCodeLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(smsCode, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(resend)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
        // Top to bottom the order is the code row, resend, ok and cancel. The trailing gap can
        // grow to Short.MAX_VALUE, so any extra height collects below the cancel button and does
        // not spread the rows apart.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(smsCodeLabel)
                    .addComponent(smsCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(resend)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
