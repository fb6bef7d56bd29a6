package com.jgoodies.swing;

import com.jgoodies.uif.component.UIFCheckBoxMenuItem;
import com.jgoodies.uif.component.UIFMenuItem;
import com.jgoodies.uif.component.UIFRadioButtonMenuItem;
import com.jgoodies.uif.util.Mode;
import com.jgoodies.uif.util.Modes;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu that passes its icon visibility mode to the UIF menu items added to it and builds check box
 * or radio items for toggle actions.
 */
public final class ExtMenu extends JMenu {
    
    // Class Initialization ***************************************************
    
    /**
     * Holds the default mode that defines whether explicitly set icons
     * are visible if a menu is added to the menu bar. The default mode
     * is LAF-aware; it depends on the current Look&Feel and returns
     * ICONS_VISIBLE on all LAFs but Aqua. To disable LAF-aware
     * default icon visibility, set this mode to Mode.ENABLED to display
     * menu item icons by default or to Mode.DISABLED to hide menu item
     * icons by default.
     * 
     * @see #getIconVisibleMode()
     */
    private static Mode iconVisibleDefaultMode = Modes.LAF_NON_AQUA;

    
    // Instance Data **********************************************************
    
    private Mode iconVisibleMode;
    
    
    // Instance Creation ******************************************************
    
    public ExtMenu(String text, char mnemonic) {
        super(text);
        setMnemonic(mnemonic);
        // Each menu copies the default at construction; later per-menu changes do not affect other
        // menus.
        iconVisibleMode = getIconVisibleDefaultMode();
    }
    
    
    // Accessing Class Properties *********************************************
    
    /**
     * Answers whether menu items should show icons by default.
     * Returns either an explicitly set default mode or the LAF-aware mode.
     * 
     * @return the default mode for displaying menu item icons
     * @see #setIconVisibleDefaultMode(Mode)
     */
    public static Mode getIconVisibleDefaultMode() {
        return iconVisibleDefaultMode;
    }
    
    
    /**
     * Sets or unsets the default mode for displaying menu item icons.
     * To restore an LAF-aware default mode set it to {@link Modes#LAF_NON_AQUA}.
     * To disable LAF-aware behavior set it to {@link Mode#ENABLED} or
     * {@link Mode#DISABLED}.
     * 
     * @param newMode  the new default mode for displaying menu item icons
     * @see #getIconVisibleDefaultMode()
     * @see #setIconVisibleMode(Mode)
     */
    public static void setIconVisibleDefaultMode(Mode newMode) {
        iconVisibleDefaultMode = newMode;
    }
    

    // Accessing Instance Properties ******************************************
    
    /**
     * Returns the icon visible mode of this menu that is either passed to
     * all menu items added to this menu or explicitly overridden in
     * this menu's items. The mode determines whether the menu item
     * icon is visible if the menu item contains an explicitly set icon.
     * 
     * @return the icon visible mode of this menu button
     * @see #add(JMenuItem)
     * @see #setIconVisibleMode(Mode)
     */
    public Mode getIconVisibleMode() {
        return iconVisibleMode;
    }

    
    /**
     * Sets the icon visible mode of this menu. The mode is passed to all
     * child menu items added to this menu or explicitly overridden 
     * in this menu's items. If the mode is <code>ICONS_VISIBLE</code> the 
     * menu item icon is visible if the menu item contains an explicitly set 
     * icon. For mode <code>ICONS_INVISIBLE</code> explicitly set icons are not 
     * shown, but "disabled" (gray) icons are sometimes used.
     * 
     * @param newMode  the icon visible mode to be set
     * @see #getIconVisibleMode()
     * @see #add(JMenuItem)
     */
    public void setIconVisibleMode(Mode newMode) {
        Mode oldMode = getIconVisibleMode();
        this.iconVisibleMode = newMode;
        // Only items added after this call get the new mode; items already in the menu keep the
        // mode they were given.
        firePropertyChange("iconMode", oldMode, newMode);
    }
    
    // Overriding Superclass Behavior *****************************************
    
    public JMenuItem add(JMenuItem menuItem) {
        // The mode is set before the item is added. Plain JMenuItems are added unchanged and keep
        // their own icon behavior.
        if (menuItem instanceof UIFMenuItem) {
            ((UIFMenuItem) menuItem).setIconVisibleMode(getIconVisibleMode());
        } else if (menuItem instanceof UIFRadioButtonMenuItem) {
            ((UIFRadioButtonMenuItem) menuItem).setIconVisibleMode(getIconVisibleMode());
        } else if (menuItem instanceof UIFCheckBoxMenuItem) {
            ((UIFCheckBoxMenuItem) menuItem).setIconVisibleMode(getIconVisibleMode());
        } 
        return super.add(menuItem);
    }
    
    
    /**
     * Items created here are also passed through add(JMenuItem), which is how they receive this
     * menu's icon mode.
     */
    protected JMenuItem createActionComponent(Action a) {
        if (!(a instanceof ToggleAction)) {
            return new UIFMenuItem(a);
        } else {
            // Radio actions get radio items, other toggle actions check box items
            ToggleAction toggleAction = (ToggleAction) a;
            if (toggleAction.isRadio()) {
                return new UIFRadioButtonMenuItem(toggleAction);
            } else {
                return new UIFCheckBoxMenuItem(toggleAction);                
            }
        }
    }
    
}
