package com.jgoodies.swing;

import com.jgoodies.binding.adapter.RadioButtonAdapter;
import com.jgoodies.binding.adapter.ToggleButtonAdapter;
import com.jgoodies.binding.value.ValueModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonModel;

/**
 * Action backed by a ButtonModel, so the selection state lives in the model and a toggle is chosen
 * as radio or check box by the type of that model.
 */
public final class ToggleAction extends AbstractAction {


    // ************************************************************************
    // Instance Data
    // ************************************************************************
    
    private final ButtonModel model;
    
    /**
     * Starts false and is changed only through setListener; this class never reads it itself.
     */
    private boolean isListener = false;


    // ************************************************************************
    // Instance Creation
    // ************************************************************************
    
    /**
     * A thin wrapper to make <code>ToggleButtonModel</code>s and
     * <code>RadioButtonAdapter</code>s work as Actions. Because the wrapped
     * adapters are good citizen managing their listeners, we can operate
     * somewhat more efficient than the <code>Actions.toAction()</code> variant
     * that wraps any ButtonModel.
     */
    public ToggleAction(ButtonModel model) {
        this.model = model;
    }

    
    /**
     * Creates and answers a new <code>ToggleAction</code> on the given
     * <code>ValueModel</code>. Helps to hide details of wrapping the
     * <code>ValueModel</code> in a <code>ToggleButtonModel</code> and the
     * <code>ToggleButtonModel</code> in this <code>ToggleAction</code>.
     */
    public static ToggleAction createCheck(ValueModel subject) {
        // The check variants wrap the subject in a ToggleButtonAdapter, so isRadio answers false
        // for them.
        return new ToggleAction(new ToggleButtonAdapter(subject));
    }
 
    /**
     * Creates and answers a new <code>ToggleAction</code> on the given
     * <code>ValueModel</code>. Helps to hide details of wrapping the
     * <code>ValueModel</code> in a <code>ToggleButtonModel</code> and the
     * <code>ToggleButtonModel</code> in this <code>ToggleAction</code>.
     */
    public static ToggleAction createCheck(
    		ValueModel subject, 
    		Object selectedValue, 
    		Object deselectedValue) {
        return new ToggleAction(new ToggleButtonAdapter(subject, selectedValue, deselectedValue));
    }
 
    /**
     * Creates and answers a new <code>ToggleAction</code> on the given
     * <code>ValueModel</code>. Helps to hide the details of creating a
     * <code>RadioButtonAdapter</code> and wrapping that in this
     * <code>ToggleAction</code>.
     */
    public static ToggleAction createRadio(ValueModel subject, Object choice) {
        // isRadio answers true for actions made here, which makes ExtMenu build a radio menu item.
        return new ToggleAction(new RadioButtonAdapter(subject, choice));
    }

    
    // ************************************************************************
    // Provide
    // ************************************************************************

    public boolean isListener() {
        return isListener;
    }
    
    public void setListener(boolean b) {
        isListener = b;
    }

    public ButtonModel model() {
        return model;
    }

    public boolean isRadio() {
        return model() instanceof RadioButtonAdapter;
    }

    /**
     * Overridden to synch the state of the wrapped model - this is where we
     * get all the benefits of pluggable models.
     */
    public void setEnabled(boolean newValue) {
        // The model is updated first, so buttons bound to it are already enabled or disabled when
        // the action's property change fires.
        model().setEnabled(newValue);
        super.setEnabled(newValue);
    }
    
    /**
     * Left empty because toggling goes through the wrapped button model rather than through this
     * action.
     */
    public void actionPerformed(ActionEvent e) {

    }
    
}
