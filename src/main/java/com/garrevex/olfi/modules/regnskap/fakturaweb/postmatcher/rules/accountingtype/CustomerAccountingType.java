/*
 * Defines the accounting type with id 1. Its editor is one labelled combo box of customers, bound
 * to the rule's reskontronr, and isRuleValidForPost accepts every post.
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

public class CustomerAccountingType implements AccountingType {
    public static final int RULE_ID = 1;

    @Override
    public int getId() {
        return RULE_ID;
    }

    @Override
    public String getName() {
        return "Kundef\u00f8ring";
    }

    @Override
    public boolean isRuleValidForPost(ocr_transObject post) {
        return true;
    }

    @Override
    public AccountingUICtor createUICtor() {
        // A fresh ctor and combo are created on every call, so the editor from getUI and the later
        // save must come from the same returned object.
        return new AccountingUICtor() {
            IdNameJDataComboTable combo = new IdNameJDataComboTable(
                    "kundeid", "navn", "kunde"
            );

            @Override
            public Component getUI(ocr_trans_regelObject post) {
                JPanel byId = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
                JLabel labelKunde = new JLabel("Kunde: ");
                labelKunde.setPreferredSize(new Dimension(98, 20));
                byId.add(labelKunde);
                byId.add(combo);
                combo.setPreferredSize(new Dimension(300, 20));
                // The stored reskontronr is turned into text to preselect the row, so a rule with
                // no customer passes "0".
                combo.selectValue(Integer.toString(post.getReskontronr()));
                return byId;
            }

            @Override
            public void save(Component ui, ocr_trans_regelObject post) throws AccountingTypeExcption {
                try {
                    post.setReskontronr(Integer.parseInt(combo.getSelectedId()));
                } catch (Exception ex) {
                    throw new AccountingTypeExcption("Velg en korrekt kunde!", ex);
                }
            }
        };
    }
}
