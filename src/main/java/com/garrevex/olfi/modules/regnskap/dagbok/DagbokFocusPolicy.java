/*
 * Decides keyboard focus order across a journal line panel from the current profile's field list.
 * Forward and backward moves first honour a field's configured focusafter or focusbefore name,
 * then walk the profile indexes, skipping fields that are invisible, unfocusable or disabled, and
 * wrap at either end. A forward move that lands on a PopObject may open the line panel's popup
 * instead of moving focus. Leaving the last field of a popup form hides the master popup.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

/**
 * Focus order for a journal line: an explicit focusafter/focusbefore field wins, otherwise fields
 * are visited by their profile index.
 */
public class DagbokFocusPolicy extends FocusTraversalPolicy {
	dagbokLinje linjepanel;

	public DagbokFocusPolicy(dagbokLinje linjepanel) {
		this.linjepanel = linjepanel;
	}

	@Override
	public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
		// Remembers the last forward target so callers can ask where focus was sent.
		Component n = getNextComponent(focusCycleRoot, aComponent);
		if (n!=null)
			last = n;
		return n;
	}

	Component last = null;
	public Component getLastReqComponent () {
		return last;
	}


	@Override
	public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
		String s = getNesteForrigeForComponent(aComponent, 0);
		// An empty focusbefore name counts as none, so only a non-empty name overrides the index
		// order.
		if (s == null)
			;
		else if (s.length()==0) 
			s = null;
		if (s != null) {
			Component b = linjepanel.getComponent(s);
			// A named field that cannot take focus is not passed by index; the search restarts
			// from that field, using its own focusbefore or position.
			if (b != null) {
				if (b.isFocusable() && b.isVisible() && b.isEnabled())
					return b;
				else
					return getComponentBefore(focusCycleRoot, b);
			}
		} 
			
		int index = getIndexForComponent(aComponent);
		Component retur = null;
		// From the first field, backward wraps past the end of the list.
		if (index==0)
			index = linjepanel.currentprofil.getDagbokFeltList().toArray().length+1;
		// Steps down one index at a time and gives up with null after 100 tries. The index check
		// rejects a component that getComponentForIndex reached by skipping forward past an
		// invisible field. With four fields at indexes 0 to 3, moving back from index 0 starts at
		// 5, finds nothing at 4 and returns the field at 3.
		int i=0;
		do {
			index--;
			Component b = getComponentForIndex(index);
			if (b == null)
				;
			else if (getIndexForComponent(b)==index && b.isFocusable() && b.isVisible() && b.isEnabled())
				retur = b;
		} while (retur==null && ++i!=100);
		return retur;
	}


	@Override
	public Component getDefaultComponent(Container focusCycleRoot) {
			return null;
	}

	@Override
	public Component getLastComponent(Container focusCycleRoot) {
		return null;
	}

	@Override
	public Component getFirstComponent(Container focusCycleRoot) {
		return getComponentForIndex(0);
	}

	/**
	 * Null, unnamed or unmatched components, and any exception while reading the profile, all give
	 * 0, the same index as the first field.
	 */
	private int getIndexForComponent(Component c) {
		if (c == null)
			return 0;
		if (c.getName() == null)
			return 0;
		if (c.getName().equalsIgnoreCase("add")) {
			// The "add" button maps to -1, so moving forward from it starts at index 0.
			return -1;
		}

		int index = 0;
		try {
			Object o[] = linjepanel.currentprofil.getDagbokFeltList().toArray();
			for (int i=0; i<o.length; i++) {
				if (((DagbokFelt) o[i]).getFelt().equalsIgnoreCase(c.getName())) {
					index = ((DagbokFelt) o[i]).getIndex();
					return index;
				}
			}
		} catch (Exception e) {}
		return index;
	}

	/**
	 * Type 0 selects the focusbefore name and any other value selects focusafter; null when no
	 * profile field matches the component's name.
	 */
	private String getNesteForrigeForComponent(Component c, int type) {
		try {
			Object o[] = linjepanel.currentprofil.getDagbokFeltList().toArray();
			for (int i=0; i<o.length; i++) {
				if (((DagbokFelt) o[i]).getFelt()!=null && ((DagbokFelt) o[i]).getFelt().equalsIgnoreCase(c.getName()) ) {
					if (type==0)
						return ((DagbokFelt) o[i]).getFocusbefore();
					else
						return ((DagbokFelt) o[i]).getFocusafter();
				}
			}
		} catch (Exception e) {}
		return null;
	}
	/**
	 * The first profile field with this index supplies the component name; an exception while
	 * reading the profile leaves no match and gives null.
	 */
	public Component getComponentForIndex(int index) {
		Component c = null;
		try {
			Object o[] = linjepanel.currentprofil.getDagbokFeltList().toArray();
			for (int i=0; i<o.length; i++) {
				if (((DagbokFelt) o[i]).getIndex()==index) {
					c = linjepanel.getComponent(((DagbokFelt) o[i]).getFelt());
					break;
				}
			}
		} catch (Exception e) {}
		if (c==null) {
			return null;
		} else if (c.isVisible() == true)
			return c;
		else {
			// Invisible fields are skipped by trying the next index; returns null past the last
			// index.
			return  getComponentForIndex(index+1);
		}
	}
	/**
	 * Acts only when c is exactly a PopObject; otherwise returns null. The current field's edit is
	 * committed first and any failure, including a non-formatted field, is ignored. A PopObject
	 * without a profile or not marked synlig is passed over to the component after it.
	 */
	private Component doPopup(Container focusCycleRoot, Component aComponent, Component c) {
		if (c!=null && c.getClass().equals(PopObject.class)) {
			try { 
				((JFormattedTextField) aComponent).commitEdit();
			} catch (Exception e) {}
			PopObject b = (PopObject) c;
			if (b.getFelt().getProfil()!=null && b.isSynlig()) {
				// While the popup is shown this returns null, so focus does not move.
				linjepanel.showPopup(aComponent,getComponentAfter(focusCycleRoot, b),b.getFelt(),b);
			} else {
				return getComponentAfter(focusCycleRoot, b);
			}
		}
		return null;
	}

	private Component getNextComponent(final Container focusCycleRoot, Component aComponent) {
		String s = getNesteForrigeForComponent(aComponent, 1);
		if (s == null)
			;
		else if (s.length()==0) 
			s = null;
		if (s != null) {
			JComponent c = linjepanel.getComponent(s);
			if (c!=null && c.getClass().isAssignableFrom(PopObject.class)) {
				return doPopup(focusCycleRoot, aComponent, c);
			}
		}
		if (s != null) {
			Component b = linjepanel.getComponent(s);
			if (b != null) {
				if (b.isFocusable() && b.isVisible() && b.isEnabled()) {
					return b;
				} else
					return getComponentAfter(focusCycleRoot, b);
			}
		} 
			
		// Starts one past the current field. With fields at indexes 0 to 3, leaving index 3 finds
		// nothing at 4, resets to 0 and returns the first usable field; after 100 tries the result
		// is null.
		int index = getIndexForComponent(aComponent);
		Component retur = null;
		int i=0;
		index++;
		do {
			Component b = getComponentForIndex(index);
			if (b == null) {
				// past the last field: close the popup form and wrap around to the first field
				if (linjepanel.isPopupForm())
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {linjepanel.getMasterPopUp().hidePopup(); }});
				index =0;
			} else if (b.getClass().equals(PopObject.class)) {
				return doPopup(focusCycleRoot, aComponent, b);
			} else if (b.isFocusable() && b.isVisible() && b.isEnabled()) {
				retur = b;
			} else {
				// Only unfocusable or disabled fields reach here, since getComponentForIndex
				// already skips invisible ones.
				index++;
			}
		} while (retur==null && ++i!=100);
		return retur;
	}
}
