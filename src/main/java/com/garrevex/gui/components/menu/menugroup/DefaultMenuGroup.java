package com.garrevex.gui.components.menu.menugroup;

import com.jidesoft.swing.JideButton;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Group of type defaultBar that places the open, create and delete buttons ahead of any stored
 * components.
 */
public class DefaultMenuGroup extends AbstractMenuItemsGroup {
	
	private Action createAction;
	
	private Action openAction;
	
	private Action deleteAction;

	public DefaultMenuGroup(String title) {
		this(title, null);
	}
	public DefaultMenuGroup(String title, Icon largeIcon) {
		this(title, largeIcon, null, null, null);
	}
	
	/**
	 * Constructs a DefaultMenuGroup with create, open and delete actions.
	 * 
	 * @param title
	 * @param largeIcon
	 * @param createAction
	 * @param openAction
	 * @param deleteAction
	 */
	public DefaultMenuGroup(String title, Icon largeIcon, Action createAction, Action openAction, Action deleteAction) {
		// Passing a single null component leaves the stored list empty.
		super(title, largeIcon, MenuGroupType.defaultBar, (JComponent) null);
		this.createAction = createAction;
		this.openAction = openAction;
		this.deleteAction = deleteAction;
	}
	
	/**
	 * @return the defaultCreateAction
	 */
	public Action getCreateAction() {
		return createAction;
	}
	
	/**
	 * @return the defaultOpenAction
	 */
	public Action getOpenAction() {
		return openAction;
	}

	/**
	 * @return the defaultDeleteAction
	 */
	public Action getDeleteAction() {
		return deleteAction;
	}

	/**
	 * @param createAction the createAction to set
	 */
	public void setCreateAction(Action createAction) {
		this.createAction = createAction;
	}

	/**
	 * @param openAction the openAction to set
	 */
	public void setOpenAction(Action openAction) {
		this.openAction = openAction;
	}

	/**
	 * @param deleteAction the deleteAction to set
	 */
	public void setDeleteAction(Action deleteAction) {
		this.deleteAction = deleteAction;
	}
	
    /* (non-Javadoc)
	 * @see com.garrevex.gui.components.menu.menugroup.MenuGroup#getComponents()
	 */
	@Override
    public List<JComponent> getComponents() {
		// Builds a new list on each call, so every call produces new button instances.
		println("henter ut components");
    	List<JComponent> items = new ArrayList<JComponent>();
    	List<JComponent> parentComponents = super.getComponents();
    	// Fixed order: open, create, delete, then the stored components; a null action contributes
    	// no button.
    	if(openAction != null) {
    		items.add(createActionComponent(openAction));
    	}
    	if(createAction != null) {
    		items.add(createActionComponent(createAction));
    	}
    	if(deleteAction != null) {
    		items.add(createActionComponent(deleteAction));
    	}
    	println("items: " + items.size());
    	println("parentComponents: " + parentComponents.size());
    	// With all three actions set and two stored components, the result holds 5 entries.
    	items.addAll(parentComponents);
    	return items;
    }
    
	/**
	 * Compares through equals on the button's action, so a button whose action is null is not safe
	 * to test here.
	 */
	private boolean isActionInList(List<JComponent> parentComponents, Action action) {
		for(JComponent j : parentComponents) {
			if(j instanceof JButton) {
				Action buttonAction = ((JButton)j).getAction();
				if(buttonAction.equals(action)) {
					return true;
				}
			}
		}
		return false;
	}
    
	/**
	 * Creates a ActionComponent from a Action.
	 * @param action
	 */
	public JideButton createActionComponent(final Action action) {
    	return createMenuButton(action);
	}

    /**
	 * Creates the menu button.
	 *
	 * @param menuAction the menuAction
	 * @return the button
	 */
    private JideButton createMenuButton(Action menuAction) {
    	// Same styling as VerticalBarMenuGroup buttons: transparent, left-aligned, focusable, with
    	// a hand cursor.
    	JideButton button = new JideButton(menuAction);
    	button.setButtonStyle(JideButton.HYPERLINK_STYLE);
    	button.setOpaque(false);
    	button.setHorizontalAlignment(SwingConstants.LEADING);
    	button.setRequestFocusEnabled(true);
    	button.setFocusable(true);
    	button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	return button;
    }

    private void println(String string) {
	}

}
