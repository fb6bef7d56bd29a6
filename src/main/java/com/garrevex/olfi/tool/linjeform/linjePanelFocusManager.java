/*
 * Focus traversal policy that follows the explicit next and previous links stored on each
 * LinjeColumn rather than screen order. The first, last and default components are fixed values
 * set by LinjePanel, and the focus cycle root passed in is ignored.
 */
package com.garrevex.olfi.tool.linjeform;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

public class linjePanelFocusManager extends FocusTraversalPolicy {
    LinjeColumnList list = null;

    public linjePanelFocusManager(LinjeColumnList list) {
	this.list = list;
    }

    
    /**
     * Finds the column that owns aComponent and returns the link LinjePanel stored for it.
     */
    @Override
    public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
	return list.getLinjeColumnByComponent(aComponent).getNextFocusComponent();
    }

    @Override
    public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
	return list.getLinjeColumnByComponent(aComponent).getPreviousFocusComponent();
    }

    @Override
    public Component getDefaultComponent(Container focusCycleRoot) {
	return DefaultComponent;
    }

    @Override
    public Component getLastComponent(Container focusCycleRoot) {
	return LastComponent;
    }

    @Override
    public Component getFirstComponent(Container focusCycleRoot) {
	return FirstComponent;
    }

    public void setDefaultComponent(Component DefaultComponent) {
	this.DefaultComponent = DefaultComponent;
    }

    public void setFirstComponent(Component FirstComponent) {
	this.FirstComponent = FirstComponent;
    }

    public void setLastComponent(Component LastComponent) {
	this.LastComponent = LastComponent;
    }

    private Component DefaultComponent;

    private Component FirstComponent;

    private Component LastComponent;

   
}
