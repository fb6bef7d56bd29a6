/*
 * Stand-in for com.jgoodies.uif.component.ToolBarButton from the JGoodies UIF, which no registry
 * serves. A tool bar button for an action: icon only, the name as tooltip, not focusable.
 */
package com.jgoodies.uif.component;

import javax.swing.Action;
import javax.swing.JButton;

public class ToolBarButton extends JButton {

    public ToolBarButton(Action action) {
        super(action);
        setFocusable(false);
        setRolloverEnabled(true);
        if (getIcon() != null) {
            setHideActionText(true);
            if (getToolTipText() == null) {
                setToolTipText((String) action.getValue(Action.NAME));
            }
        }
    }
}
