/*
 * Lets the user pick how a rule is booked. A combo box lists the AccountingType instances from
 * AccountingTypeService, and the panel beneath it is rebuilt by the chosen type's AccountingUICtor
 * each time the selection changes. The first selection comes from the rule's stored type id, and
 * falls back to guessAccountingType when that id matches no type. commitEdit writes the selected
 * id, clears the type fields and lets the current ctor fill them in from its editor.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules;

import com.garrevex.dataObjects.ocr_trans_regelObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype.AccountingType;
import com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher.rules.accountingtype.AccountingTypeService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

public class BookkeepingComponent extends JPanel {
    private final ocr_trans_regelObject rule;
    private final BookkeepingView view = new BookkeepingView();

    private final List<AccountingType> types = AccountingTypeService.getSupportedTypes();
    private final JComboBox ruleType = new JComboBox<>(types.toArray());

    private final JPanel ruleUiArea = new JPanel(new BorderLayout());

    /**
     * The ctor that built the component now in ruleUiArea. commitEdit relies on the two staying
     * paired, and selectRuleType keeps them paired by replacing both together.
     */
    private AccountingType.AccountingUICtor uiCtor = null;

    public BookkeepingComponent(ocr_trans_regelObject rule) {
        super(new BorderLayout());
        this.rule = rule;

        // Labels each entry with its getName value instead of the object's toString.
        ruleType.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                AccountingType type = (AccountingType) value;
                this.setText(type.getName());

                return this;
            }
        });
        for (AccountingType type : types) {
            if (rule.getOcr_regel_type() == type.getId()) {
                ruleType.setSelectedItem(type);
                break;
            }
        }
        // A JComboBox built from a non-empty array already selects its first item. So when the
        // loop found no match, preselected holds the first type and the id check still fails.
        // Example: stored type 7 matches nothing, preselected is the id-2 type, 7 != 2, so the
        // guess is used.
        AccountingType preselected = (AccountingType) ruleType.getSelectedItem();
        if (preselected == null || rule.getOcr_regel_type() != preselected.getId()) {
            AccountingType guessAccountingType = AccountingTypeService.guessAccountingType(rule);
            ruleType.setSelectedItem(guessAccountingType);
        }

        // The listener is attached only after the initial selection, so those setSelectedItem
        // calls do not rebuild the editor. The explicit call below builds it exactly once.
        ruleType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectRuleType();
            }
        });
        selectRuleType();

        add(view);

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    private void selectRuleType() {
        AccountingType selectedItem = (AccountingType) this.ruleType.getSelectedItem();

        this.ruleUiArea.removeAll();
        uiCtor = selectedItem.createUICtor();
        this.ruleUiArea.add(uiCtor.getUI(rule));

        this.ruleUiArea.revalidate();
        this.ruleUiArea.repaint();
    }

    /**
     * Resetting after the type is set and before save leaves only the fields that the selected
     * ctor writes. If save throws, the new type id and the zeroed fields stay on the rule.
     */
    public void commitEdit() throws AccountingType.AccountingTypeExcption {
        AccountingType selectedItem = (AccountingType) this.ruleType.getSelectedItem();

        rule.setOcr_regel_type(selectedItem.getId());
        AccountingTypeService.resetRuleFields(rule);
        uiCtor.save(ruleUiArea.getComponent(0), rule);
    }
}
