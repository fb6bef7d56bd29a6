/*
 * Wraps one ocr_trans_regelObject in an editor panel. The constructor copies the rule's name, bank
 * account and contained text into three text fields, and hands the bookkeeping part to a
 * BookkeepingComponent built on the same rule. Nothing reaches the rule until commitEdit is
 * called.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules;

import com.garrevex.dataObjects.ocr_trans_regelObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype.AccountingType;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class AutomatcherRuleComponent extends JPanel {
    private final AutoMatcherRuleView view = new AutoMatcherRuleView();
    private final ocr_trans_regelObject rule;

    private final JTextField name = new JTextField();
    private final JTextField bankAccount = new JTextField();
    private final JTextField text = new JTextField();

    private final BookkeepingComponent bookkeeping;

    public AutomatcherRuleComponent(ocr_trans_regelObject rule) {
        super(new BorderLayout());
        this.rule = rule;
        this.bookkeeping = new BookkeepingComponent(rule);

        // Setter data
        name.setText(rule.getNavn());
        bankAccount.setText(rule.getBankkonto());
        text.setText(rule.getInneholder_text());

        // Aktiverer bindings
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        add(view);

        // Passes the fields in the order name, bankAccount, text to UiUtils.enterNextFocus.
        UiUtils.enterNextFocus(
                new Component[]{name, bankAccount, text}
        );
    }

    /**
     * Saves the bookkeeping part first. If it throws AccountingTypeExcption, the method exits
     * before the three text fields are written, so the rule keeps its old name, bank account and
     * text.
     */
    public void commitEdit() throws AccountingType.AccountingTypeExcption {
        // Lagrer bokføringsregel
        bookkeeping.commitEdit();

        // Lagrer data
        rule.setNavn(name.getText());
        rule.setBankkonto(bankAccount.getText());
        rule.setInneholder_text(text.getText());
    }
}
