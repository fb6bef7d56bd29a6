/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A combo box that opens a panel of its own, made by createPopupComponent(), instead of the list
 * of its items; a subclass that makes no panel keeps the list.
 */
package com.jidesoft.combobox;

import com.jidesoft.popup.JidePopup;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public abstract class ExComboBox extends AbstractComboBox {

    private JidePopup popup;
    private PopupPanel popupPanel;

    protected ExComboBox() {
        super();
        openPanelOnClick();
    }

    protected ExComboBox(ComboBoxModel<Object> model) {
        super(model);
        openPanelOnClick();
    }

    protected ExComboBox(Object[] items) {
        super(items);
        openPanelOnClick();
    }

    /** A click opens the look and feel's list; where there is a panel, the panel opens instead. */
    private void openPanelOnClick() {
        addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                if (getPopupPanel() != null) {
                    SwingUtilities.invokeLater(() -> {
                        getUI().setPopupVisible(ExComboBox.this, false);
                        setPopupVisible(true);
                    });
                }
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    /** The panel to open, or null to open the list of items. */
    public abstract PopupPanel createPopupComponent();

    /** Adjusts the popup before it shows. */
    public void customizePopup(JidePopup popup, PopupPanel popupPanel) {
    }

    /** The panel shown when the combo box last opened, or null. */
    public PopupPanel getPopupPanel() {
        if (popupPanel == null) {
            popupPanel = createPopupComponent();
        }
        return popupPanel;
    }

    /** Drops the panel, so that it is made anew the next time the combo box opens. */
    public void resetPopup() {
        setPopupVisible(false);
        popup = null;
        popupPanel = null;
    }

    /** The object chosen in the panel becomes the selected item. */
    protected void objectChosen(Object object) {
        setSelectedItem(object);
    }

    @Override
    public void setPopupVisible(boolean visible) {
        PopupPanel panel = visible ? getPopupPanel() : popupPanel;
        if (panel == null) {
            super.setPopupVisible(visible);
            return;
        }
        if (!visible) {
            if (popup != null) {
                popup.hidePopup();
            }
            return;
        }
        if (popup != null && popup.isPopupVisible()) {
            return;
        }
        panel.setChooser(o -> {
            objectChosen(o);
            setPopupVisible(false);
        });
        popup = new JidePopup();
        popup.getContentPane().setLayout(new java.awt.BorderLayout());
        popup.getContentPane().add(panel);
        popup.setOwner(this);
        popup.setDefaultFocusComponent(panel);
        if (panel.isStretchToFit()) {
            panel.setPreferredSize(new Dimension(Math.max(getWidth(), panel.getPreferredSize().width), panel.getPreferredSize().height));
        }
        customizePopup(popup, panel);
        popup.showPopup(this);
    }

    @Override
    public boolean isPopupVisible() {
        return popupPanel != null && popup != null ? popup.isPopupVisible() : super.isPopupVisible();
    }
}
