/*
 * Part of the stand-in for Standbysoft's date components (com.standbysoft.component.util.swing),
 * which no registry serves. The combo box UI of JComboBoxExt: its popup shows the combo's popup
 * component, when it has one, right below the combo.
 */
package com.standbysoft.component.util.swing;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class ComboBoxUIExt extends BasicComboBoxUI {

    @Override
    protected ComboPopup createPopup() {
        return new ComponentPopup(comboBox);
    }

    private static final class ComponentPopup extends BasicComboPopup {

        ComponentPopup(JComboBox<Object> combo) {
            super(combo);
        }

        private JComponent popupComponent() {
            return comboBox instanceof JComboBoxExt ? ((JComboBoxExt) comboBox).getPopupComponent() : null;
        }

        @Override
        public void show() {
            JComponent c = popupComponent();
            if (c == null) {
                if (getComponentCount() == 0 || getComponent(0) != scroller) {
                    removeAll();
                    add(scroller);
                }
                super.show();
                return;
            }
            if (getComponentCount() != 1 || getComponent(0) != c) {
                removeAll();
                add(c);
            }
            comboBox.firePopupMenuWillBecomeVisible();
            setPreferredSize(null);
            pack();
            show(comboBox, 0, comboBox.getHeight());
        }
    }
}
