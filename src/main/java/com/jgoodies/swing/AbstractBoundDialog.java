package com.jgoodies.swing;

import com.jgoodies.binding.value.BufferedValueModel;
import com.jgoodies.binding.value.Trigger;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * An abstract base for building Dialogs that uses a ValueModel as 
 * triggerChannel. By convention, a triggerChannel value doesn't notify
 * its listeners if its value is set twice to <code>true</code>. 
 * This behavior requires to first set the triggerChannel's value to
 * <code>null</code>; then to <code>true</code> to ensure notification.<p>
 * 
 * The Apply and Reset button tell any buffered field to commit or flush. 
 * Doing so is required because these buttons operate detached from UI events.<p>
 * 
 * This class is only useful if the dialogs content contains any buffered
 * content.
 */
public abstract class AbstractBoundDialog extends AbstractDialog {


    // ************************************************************************
    // Instance Data
    // ************************************************************************
    
    /** The ValueModel to trigger commits and flushs in buffered ValueModels. */
    private ValueModel triggerChannel;
    
    
    // ************************************************************************
    // Instance Creation
    // ************************************************************************
    
    public AbstractBoundDialog(Frame owner) {
        // Takes its title from the workbench globals, so those must be set up before a dialog is
        // created.
        this(owner, Workbench.getGlobals().getWindowTitle());
    }

    public AbstractBoundDialog(Frame owner, String title) {
        // The two-argument constructors always create a modal dialog.
        this(owner, title, true);
    }

    public AbstractBoundDialog(Frame owner, String title, boolean isModal) {
        super(owner, title, isModal);
        // Each dialog gets its own Trigger, so buffers made by different dialogs commit and flush
        // independently.
        this.triggerChannel = new Trigger();
        configureWindowClosing();
    }

    public AbstractBoundDialog(Dialog owner) {
        this(owner, Workbench.getGlobals().getWindowTitle());
    }
    
    public AbstractBoundDialog(Dialog owner, String title) {
        this(owner, title, true);
    }


    public AbstractBoundDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        this.triggerChannel = new Trigger();
        configureWindowClosing();
    }


    // ************************************************************************
    // Extensions
    // ************************************************************************
    
    /**
     * Commits all buffered field values.
     */
    public void doApply() {
        triggerCommit();
    }
    
    
    /**
     * Flushes all buffered field values.
     */
    public void doReset() {
        triggerFlush();
    }
    
    
    // ************************************************************************
    // Accessing Component Aspects
    // ************************************************************************

    public final ValueModel getTriggerChannel() {
        return triggerChannel;
    }
    

    /**
     * Sets the ValueModel used to trigger buffer commits and flushs.<p>
     *  
     * By convention, a triggerChannel value doesn't notify its listeners if its
     * value is set twice to <code>true</code>. This behavior requires to first 
     * set the triggerChannel's value to <code>null</code>; then to 
     * <code>true</code> to ensure notification.
     * 
     * @param newTriggerChannel  define the new TriggerChannel
     * @throws NullPointerException if the new trigger ValueModel is null
     */
    public final void setTriggerChannel(ValueModel newTriggerChannel) {
        // Null is rejected because the commit, flush and buffer methods all dereference the
        // channel without checking.
        if (newTriggerChannel == null)
            throw new NullPointerException(
                "The trigger channel must not be null");
        ValueModel oldTriggerChannel = getTriggerChannel();
        // Buffers created earlier by buffer() stay attached to the old channel; only buffers
        // created after this call follow the new one.
        triggerChannel = newTriggerChannel;
        firePropertyChange("triggerChannel",
            oldTriggerChannel, newTriggerChannel);
    }
    
    /**
     * Triggers a commit by setting the triggerChannel's value first to 
     * <code>null</code> then to <code>true</code>. This behavior ensures
     * that all buffered ValueModels register a change.
     */
    protected final void triggerCommit() {
        // Setting TRUE twice would not notify listeners, so the value is cleared to null first.
        // The reset happens only when the value is already TRUE, which keeps the number of change
        // events low.
        if (Boolean.TRUE.equals(getTriggerChannel().getValue())) {
            getTriggerChannel().setValue(null);
        }
        getTriggerChannel().setValue(Boolean.TRUE);
    }
    
    /**
     * Triggers a flush by setting the triggerChannel's value first to 
     * <code>null</code> then to <code>false</code>. This behavior ensures
     * that all buffered ValueModels register a change.
     */
    protected final void triggerFlush() {
        // Mirrors triggerCommit: a second FALSE would not notify listeners, so the value passes
        // through null first.
        if (Boolean.FALSE.equals(getTriggerChannel().getValue())) {
            getTriggerChannel().setValue(null);
        }
        getTriggerChannel().setValue(Boolean.FALSE);
    }
    

    /**
     * The returned buffer is bound to the channel current at this call and reacts to later doApply
     * and doReset calls.
     */
    public final BufferedValueModel buffer(ValueModel valueModel) {
    	return new BufferedValueModel(valueModel, getTriggerChannel());
    }
}
