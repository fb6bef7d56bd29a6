/*
 * Text field that starts out showing a remembered value and writes its text back through a
 * RememberingComponent. Every constructor chains into the six-argument one, and the shorter ones
 * default to user-specific storage with autosave on. Text is saved when focus leaves the field
 * while autosave is set, or whenever save is called directly.
 */
package com.garrevex.gui.components.remembering;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class RememberingTextField extends JTextField implements FocusListener, RememberingSaveToggle {

    private boolean autosave = true;
    private final RememberingComponent rememberer;

    public RememberingTextField(String key) {
        this(key,"");
    }


    public RememberingTextField(String key, String defaultValue) {
        // Defaults: user-specific, not machine-specific, not a global machine value.
        this(key,defaultValue,true,false,false);
    }
    
    
    public RememberingTextField(RememberingConfig config, String defaultValue) {
        this(config.getRememberingKey(),defaultValue,config.isUserSpecific(),config.isMachineSpecific(),config.isGlobalMachineValue());        
    }

    public RememberingTextField(String key, String defaultValue, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue) {
        this(key, defaultValue, userSpecific, machineSpecific, globalMachineValue, true);
    }

    public RememberingTextField(String key, String defaultValue, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, boolean autosave) {
        this.rememberer = new RememberingComponent(userSpecific, machineSpecific, globalMachineValue, key, defaultValue);
        this.autosave = autosave;
        initListenerAndLastValue(autosave);      
    }

    /**
     * Runs from the constructor after rememberer is assigned, since setText reads the stored value
     * from it; the field registers as its own focus listener.
     */
    protected void initListenerAndLastValue(boolean autosave){
        addFocusListener(this);
        setText(rememberer.getValue());
    }

    @Override
    public void focusGained(FocusEvent fe) {
    }

    @Override
    public void focusLost(FocusEvent fe) {
        // With autosave off, losing focus writes nothing and the owner has to call save itself.
        if (autosave) {
            save();
        }
    }

    @Override
    public void save() {
        rememberer.saveValue(getText());
    }

    @Override
    public boolean isAutosave() {
        return autosave;
    }

    @Override
    public void setAutosave(boolean autosave) {
        this.autosave = autosave;
    }
}
