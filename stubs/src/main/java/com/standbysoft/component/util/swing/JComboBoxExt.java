/*
 * Stand-in for com.standbysoft.component.util.swing.JComboBoxExt from Standbysoft's date
 * components, which no registry serves. A JComboBox whose popup shows any component (the date
 * pickers' calendar) instead of a list. addComboBoxUI names the UI class to use under a look and
 * feel; without one the plain ComboBoxUIExt is used.
 */
package com.standbysoft.component.util.swing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;

public class JComboBoxExt extends JComboBox<Object> {

    private static final Map<String, Class<?>> UI_CLASSES = new ConcurrentHashMap<>();

    private JComponent popupComponent;

    /** Uses uiClass (a ComboBoxUI with a public no-argument constructor) under lookAndFeelClassName. */
    public static void addComboBoxUI(String lookAndFeelClassName, Class<?> uiClass) {
        if (lookAndFeelClassName != null && uiClass != null && ComboBoxUI.class.isAssignableFrom(uiClass)) {
            UI_CLASSES.put(lookAndFeelClassName, uiClass);
        }
    }

    public JComboBoxExt() {
        super();
    }

    public JComponent getPopupComponent() {
        return popupComponent;
    }

    /** The component the popup shows; null shows the usual list. */
    public void setPopupComponent(JComponent popupComponent) {
        this.popupComponent = popupComponent;
    }

    @Override
    public void updateUI() {
        ComboBoxUI ui = null;
        Class<?> cls = UI_CLASSES.get(UIManager.getLookAndFeel() == null ? "" : UIManager.getLookAndFeel().getClass().getName());
        if (cls != null) {
            try {
                ui = (ComboBoxUI) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                ui = null;
            }
        }
        setUI(ui != null ? ui : new ComboBoxUIExt());
    }
}
