/*
 * Defines an accounting type, identified by RULE_ID, that stores a chosen account in the rule's
 * hovedbokskonto. createUICtor returns an editor: its getUI shows a combo preselected with the
 * rule's current account, and its save reads that same combo back. getUI must therefore run on an
 * editor before save.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype;

import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocr_trans_regelObject;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AccountAccountingType implements AccountingType {

    public final static int RULE_ID = 3;

    @Override
    public int getId () {
        return RULE_ID;
    }

    @Override
    public String getName () {
        return "Hovedboksføring";
    }

    @Override
    public boolean isRuleValidForPost (ocr_transObject post) {
        // Returns true unconditionally, so this type is offered for any post whatever its field
        // values.
        return true;
    }

    @Override
    public AccountingUICtor createUICtor () {
        return new AccountingUICtor() {

            // One combo per editor, shared by getUI and save; its rows come from table konto,
            // limited by the given condition.
            IdNameJDataComboTable accountCombo = new IdNameJDataComboTable("kontoid", "navn", "konto", "konto.direkteforing=1");

            @Override
            public Component getUI (ocr_trans_regelObject post) {
                JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));

                JLabel label = new JLabel("Konto med direkteføring: ");
                label.setPreferredSize(new Dimension(98, 20));
                p.add(label);

                p.add(accountCombo);
                accountCombo.setPreferredSize(new Dimension(300, 20));
                accountCombo.selectValue(Integer.toString(post.getHovedbokskonto()));
                return p;
            }

            @Override
            public void save (Component UI, ocr_trans_regelObject post) throws AccountingTypeExcption {
                try {
                    // Reads the combo, not the UI argument. A null or non-numeric id makes
                    // parseInt throw, and that is rethrown as AccountingTypeExcption with a user
                    // message.
                    post.setHovedbokskonto(Integer.parseInt(accountCombo.getSelectedId()));
                } catch (Exception ex) {
                    throw new AccountingTypeExcption("Velg en korrekt konto!", ex);
                }
            }

        };
    }

}
