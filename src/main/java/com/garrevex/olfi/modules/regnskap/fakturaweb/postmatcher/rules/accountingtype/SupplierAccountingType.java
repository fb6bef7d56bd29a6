/*
 * Defines the accounting type with id 2. Its editor is one labelled combo box of suppliers, bound
 * to the rule's leverandorid, and isRuleValidForPost accepts every post. The type is first in
 * AccountingTypeService's list, so it is also the guess when a rule has none of the three booking
 * fields set.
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

public class SupplierAccountingType implements AccountingType {
    public static final int RULE_ID = 2;

    @Override
    public int getId() {
        return RULE_ID;
    }

    @Override
    public String getName() {
        return "Leverand\u00f8rf\u00f8ring";
    }

    @Override
    public boolean isRuleValidForPost(ocr_transObject post) {
        return true;
    }

    @Override
    public AccountingUICtor createUICtor() {
        // Returns a new ctor each time, each owning its own combo. The instance whose getUI built
        // the editor is the one whose save can read it.
        return new AccountingUICtor() {
            IdNameJDataComboTable combo = new IdNameJDataComboTable(
                    "leverandorid", "navn", "leverandor"
            );

            @Override
            public Component getUI(ocr_trans_regelObject post) {
                JPanel byId = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
                JLabel labelRegnSystLeverandor = new JLabel("Leverand\u00f8r: ");
                labelRegnSystLeverandor.setPreferredSize(new Dimension(98, 20));
                byId.add(labelRegnSystLeverandor);
                byId.add(combo);
                combo.setPreferredSize(new Dimension(300, 20));
                // Preselects using the stored leverandorid as text, so an unset rule passes "0".
                combo.selectValue(Integer.toString(post.getLeverandorid()));
                return byId;
            }

            @Override
            public void save(Component ui, ocr_trans_regelObject post) throws AccountingTypeExcption {
                try {
                    post.setLeverandorid(Integer.parseInt(combo.getSelectedId()));
                } catch (Exception ex) {
                    throw new AccountingTypeExcption("Velg en korrekt leverand\u00f8r!", ex);
                }
            }
        };
    }
}
