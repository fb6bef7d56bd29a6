/*
 * Holds a titled list of Swing components tagged with a MenuGroupType, plus an optional large
 * icon. Both constructors copy the varargs into a new ArrayList and drop nulls, so the list starts
 * mutable and null-free; the later add methods do not filter nulls. Size, retain, remove-all,
 * contains-all, toString and the array conversion go through the overridable getComponents.
 * Indexed get, set, remove, add and clear act on the stored field directly, so a subclass override
 * of getComponents is seen only by the first set.
 */
package com.garrevex.gui.components.menu.menugroup;

import com.garrevex.gui.components.menu.interfaces.MenuItemsGroup;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Class for containing menuItems.
 */
public class MenuGroup implements MenuItemsGroup {
	private String				title;
	private Icon				largeIcon;
	/**
	 * Never null after construction. getComponents hands out this same list, so a caller's changes
	 * alter the group.
	 */
	private List<JComponent>	components;
	private MenuGroupType		type;
    
    
	/**
	 * Constructs a MenuGroup with a List of Components and type.
	 * @param title
	 * @param largeIcon
	 * @param type
	 * @param menuComponents
	 */
	public MenuGroup(final String title, final Icon largeIcon, final MenuGroupType type, final JComponent... menuComponents) {
    	this.title = title;
    	this.largeIcon = largeIcon;
    	this.type = type;
    	this.components = new ArrayList<JComponent>();
    	// Callers pass (JComponent) null to mean "no components": that makes a one-element array
    	// whose null is skipped here, leaving an empty list.
    	for (JComponent component : menuComponents) {
			if(component != null) {
				this.components.add(component);
			}
		}
    }

    /**
     * Constructs a MenuGroup with a Array of Components and type.
     * @param title
     * @param type
     * @param menuComponents
     */
    public MenuGroup(final String title, final MenuGroupType type, final JComponent... menuComponents) {
    	this(title, null, type, menuComponents);
    }
    
    /* (non-Javadoc)
	 * @see com.garrevex.gui.components.menu.interfaces.MenuItemsGroup#getLargeIcon()
	 */
    public Icon getLargeIcon() {
		return largeIcon;
	}

	/**
	 * Sets the largeIcon.
	 * @param largeIcon the largeIcon to set
	 */
	public void setLargeIcon(Icon largeIcon) {
		this.largeIcon = largeIcon;
	}

	/**
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }

    /**
	 * Sets the title.
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
    /* (non-Javadoc)
	 * @see com.garrevex.gui.components.menu.interfaces.MenuItemsGroup#getType()
	 */
    public MenuGroupType getType() {
		return type;
	}
    
	/**
	 * Sets the type.
	 * @param type the type to set
	 */
	public void setType(MenuGroupType type) {
		this.type = type;
	}


    /**
     * Counts through getComponents, so an overriding subclass's generated items are counted as
     * well.
     */
    public int getComponentsSize() {
        return getComponents().size();
    }

    public boolean hasComponents() {
    	return !getComponents().isEmpty();
    }

    /**
     * Replaces the stored entry at index (0..size-1) and returns the one it replaced; a null
     * element is accepted.
     */
    public Component setComponent(int index, JComponent element) {
        return components.set(index, element);
    }

    public boolean retainAllComponents(Collection<JComponent> components) {
        return getComponents().retainAll(components);
    }

    public boolean removeAllComponents(Collection<JComponent> components) {
        return getComponents().removeAll(components);
    }

    public Component removeComponent(int index) {
        return components.remove(index);
    }

    public Component getComponent(int index) {
        return components.get(index);
    }

    public boolean containsAllComponents(Collection<JComponent> components) {
        return getComponents().containsAll(components);
    }

    public void clearComponents() {
    	components.clear();
    }

    /**
     * index must be 0..size. The collection's elements are inserted in iteration order before the
     * entry that was at index.
     */
    public boolean addAllComponents(int index, Collection<JComponent> c) {
		return components.addAll(index, c);
    }

    public boolean addAllComponents(Collection<JComponent> c) {
        return components.addAll(c);
    }

    public void addComponent(JComponent element) {
        components.add(element);
    }

    public void addComponent(int index, JComponent element) {
       components.add(index, element);
    }

    @Override
    public String toString() {
    	// For title "File", type toolBar and components named "a" and "b", the result is "File -
    	// toolBar: (2) a, b, " with a trailing separator.
    	StringBuilder buf = new StringBuilder();
    	buf.append(getTitle()).append(" - ");
    	buf.append(getType()).append(": (").append(getComponents().size()).append(") ");
    	for (Component component : getComponents()) {
    		buf.append(component.getName()).append(", ");
		}
    	return buf.toString();
    }


	/* (non-Javadoc)
	 * @see com.garrevex.gui.components.menu.interfaces.MenuItemsGroup#getComponents()
	 */
	public List<JComponent> getComponents() {
		// Returns the live list, not a copy.
		return components;
	}

    /**
     * The array is a snapshot sized to the list, and later list changes do not show in it.
     */
    public JComponent[] getComponentsAsArray() {
    	List<JComponent> comps = getComponents();
        return comps.toArray(new JComponent[comps.size()]);
    }

}
