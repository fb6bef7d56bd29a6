package com.garrevex.options.pages.security;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Layout of the administrator password prompt; its named components are replaced by the
 * SecurityInputDialog's fields of the same name. The text has a fixed width and room for four
 * lines: a packed dialog asks its height before the text has a width to wrap in.
 */
public class SecurityInputRequiredView extends JPanel {
    private JLabel infoText;
    private JLabel passwordFieldLabel;
    private JPasswordField passwordField;
    private JButton ok;
    private JButton cancel;

    public SecurityInputRequiredView() {
        initComponents();
    }

    private void initComponents() {
        infoText = new JLabel();
        passwordFieldLabel = new JLabel();
        passwordField = new JPasswordField();
        ok = new JButton();
        cancel = new JButton();

        // The name is the key by which the dialog's field of the same name replaces this
        // component. Renaming either side breaks the match.
        infoText.setName("infoText"); // NOI18N

        // The label has no name and so keeps this text.
        passwordFieldLabel.setText("Passord");
        passwordField.setName("passwordField"); // NOI18N

        ok.setName("ok"); // NOI18N

        cancel.setName("cancel"); // NOI18N

        // Four line heights of the label's font set the minimum text height. For example, a font
        // height of 16 gives 64. The font is read here, before any text is set, so the height does
        // not depend on the message.
        int textHeight = 4 * infoText.getFontMetrics(infoText.getFont()).getHeight();
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Minimum and preferred width of 320 give the text a fixed width to wrap in before the
        // dialog is packed. The maximum still lets it widen with the dialog.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(infoText, 320, 320, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(passwordFieldLabel)
                .addComponent(passwordField, 150, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(ok)
                .addComponent(cancel)));
        // The text is at least four lines high even when its preferred height is asked before
        // wrapping. The password field never grows past its preferred height.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(infoText, textHeight, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(passwordFieldLabel)
                .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(ok)
                .addComponent(cancel)));
    }
}
