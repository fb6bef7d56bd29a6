/*
 * Defines the accounting type with id 4. Its editor has two account combo boxes, one for the
 * rule's hovedbokskonto and one for its gebyrkonto, laid out as a two-column grid.
 * isRuleValidForPost accepts every post.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype;

import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.dataObjects.ocr_trans_regelObject;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class DinersAccountingType implements AccountingType {
    @Override
    public int getId() {
        return 4;
    }

    @Override
    public String getName() {
        return "Diners";
    }

    @Override
    public boolean isRuleValidForPost(ocr_transObject post) {
        return true;
    }

    @Override
    public AccountingUICtor createUICtor() {
        // Both combos are fields of the returned ctor. So save only sees values chosen in the
        // editor built by that same instance's getUI.
        return new AccountingUICtor() {
            final IdNameJDataComboTable hovedbokskonto = new IdNameJDataComboTable(
                    "kontoid", "navn", "konto"
            );
            final IdNameJDataComboTable gebyrkonto = new IdNameJDataComboTable(
                    "kontoid", "navn", "konto"
            );

            @Override
            public Component getUI(ocr_trans_regelObject post) {
                JPanel panel = new JPanel(new SpringLayout());
                panel.setBorder(new EmptyBorder(0, 2, 0, 0));

                JLabel hovedLabel = new JLabel("Hovedbokskonto: ");
                hovedLabel.setPreferredSize(new Dimension(103, 20));
                hovedbokskonto.setPreferredSize(new Dimension(300, 20));
                panel.add(hovedLabel);
                panel.add(hovedbokskonto);
                hovedbokskonto.selectValue(Integer.toString(post.getHovedbokskonto()));

                panel.add(new JLabel("Gebyrkonto: "));
                panel.add(gebyrkonto);
                gebyrkonto.selectValue(Integer.toString(post.getGebyrkonto()));

                // The row count comes from the component count: two label-and-combo pairs give 4 /
                // 2 = 2 rows of 2 columns. Each added row must therefore add exactly one label and
                // one field.
                SpringUtilities.makeCompactGrid(panel, panel.getComponentCount() / 2, 2, 1, 1, 0, 0);
                return UiUtils.wrapInBorderLayoutPanels(panel);
            }

            @Override
            public void save(Component ui, ocr_trans_regelObject post) throws AccountingTypeExcption {
                try {
                    post.setHovedbokskonto(Integer.parseInt(hovedbokskonto.getSelectedId()));
                    post.setGebyrkonto(Integer.parseInt(gebyrkonto.getSelectedId()));
                } catch (Exception ex) {
                    throw new AccountingTypeExcption("Velg en korrekt konto!", ex);
                }
            }
        };
    }
}
