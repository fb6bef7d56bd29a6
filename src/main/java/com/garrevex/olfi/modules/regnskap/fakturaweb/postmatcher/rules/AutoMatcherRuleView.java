/*
 * Builds a rule form with three captioned text fields for name, bank account and text, above a
 * large named label that marks room for a bookkeeping part. initComponents, run once from the
 * constructor, names the three fields and that label, gives captions to the other labels and
 * places everything with a GroupLayout. Nothing here reads the fields or keeps state beyond the
 * components.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class AutoMatcherRuleView extends JPanel {
    private JLabel nameLabel;
    private JTextField name;
    private JLabel bankAccountLabel;
    private JTextField bankAccount;
    private JLabel textLabel;
    private JTextField text;
    /**
     * Its text is the same as its name, so the spot shows up as a visible marker when the form is
     * displayed as built.
     */
    private JLabel bookkeeping;

    public AutoMatcherRuleView() {
        initComponents();
    }

    private void initComponents() {
        nameLabel = new JLabel();
        name = new JTextField();
        bankAccountLabel = new JLabel();
        bankAccount = new JTextField();
        textLabel = new JLabel();
        text = new JTextField();
        bookkeeping = new JLabel();

        // Caption labels get text only; the three fields and the marker label are the parts with
        // names.
        nameLabel.setText("Navn:");
        name.setName("name"); // NOI18N

        bankAccountLabel.setText("Bankkonto:");
        bankAccount.setName("bankAccount"); // NOI18N

        textLabel.setText("Tekst:");
        text.setName("text"); // NOI18N

        bookkeeping.setText("bookkeeping");
        bookkeeping.setName("bookkeeping"); // NOI18N

        // The layout is bound to this panel and installed on this same panel; GroupLayout throws
        // if the two differ.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Across: a caption column sized by its widest entry, a related gap, then three fields
        // preferring 250 wide and free to stretch. The marker label prefers 400 and starts at the
        // left edge, so it runs under both columns.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(nameLabel)
                            .addComponent(bankAccountLabel)
                            .addComponent(textLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(name, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(bankAccount, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(text, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(bookkeeping, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Down: three baseline rows at fixed preferred height, then the marker label with
        // preferred height 200 and no upper bound. It is the only part that can grow, so all extra
        // height goes to it, and the closing gap is a plain container gap rather than a stretching
        // one.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bankAccountLabel)
                    .addComponent(bankAccount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textLabel)
                    .addComponent(text, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bookkeeping, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
