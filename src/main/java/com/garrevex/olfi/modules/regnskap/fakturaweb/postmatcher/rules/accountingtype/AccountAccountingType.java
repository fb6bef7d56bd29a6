/*
 * Defines the accounting type with id 3. Its editor is one labelled combo box of accounts that
 * reads and writes the rule's hovedbokskonto, and isRuleValidForPost accepts every post.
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
    public static final int RULE_ID = 3;

    @Override
    public int getId() {
        return RULE_ID;
    }

    @Override
    public String getName() {
        return "Hovedboksf\u00f8ring";
    }

    @Override
    public boolean isRuleValidForPost(ocr_transObject post) {
        return true;
    }

    @Override
    public AccountingUICtor createUICtor() {
        // Each call returns a new ctor with its own combo. getUI and save must therefore be called
        // on the same returned instance, or save reads a combo the user never saw.
        return new AccountingUICtor() {
            IdNameJDataComboTable combo = new IdNameJDataComboTable(
                    "kontoid", "navn", "konto"
            );

            @Override
            public Component getUI(ocr_trans_regelObject post) {
                JPanel byId = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
                JLabel labelKonto = new JLabel("Konto: ");
                labelKonto.setPreferredSize(new Dimension(98, 20));
                byId.add(labelKonto);
                byId.add(combo);
                combo.setPreferredSize(new Dimension(300, 20));
                // Preselects by the stored number as text. For example, a hovedbokskonto of 0 is
                // passed as "0".
                combo.selectValue(Integer.toString(post.getHovedbokskonto()));
                return byId;
            }

            @Override
            public void save(Component ui, ocr_trans_regelObject post) throws AccountingTypeExcption {
                try {
                    post.setHovedbokskonto(Integer.parseInt(combo.getSelectedId()));
                } catch (Exception ex) {
                    throw new AccountingTypeExcption("Velg en korrekt konto!", ex);
                }
            }
        };
    }
}
