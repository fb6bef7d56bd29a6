package com.garrevex.gui.components.view;

import com.jidesoft.pane.FloorTabbedPane;
import com.garrevex.gui.components.view.content.FloorTabbedMenuPane;
import com.garrevex.gui.components.view.interfaces.Config;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * A SplitMenuView whose content is a FloorTabbedMenuPane; each tab accessor below forwards to that
 * pane.
 */
public class FloorTabbedView extends SplitMenuView implements Config
{
	/**
	 * Set by createContent() inside the constructor, so every later call finds it non-null.
	 */
	private FloorTabbedMenuPane tabbedPane;


	public FloorTabbedView(String configId)
	{
		super(configId);
		// With a null configId this name reads "TabbedView: null", because string concatenation
		// renders null as that text.
		setName("TabbedView: " + configId);
		// Runs after super(configId), so getMenuManager() inside createContent() returns whatever
		// the superclass has set up by that point.
		setView(createContent());
	}

	public FloorTabbedView()
	{
		this(null);
	}
	
	private JComponent createContent(){
		tabbedPane = new FloorTabbedMenuPane();
    	// The manager is copied once, when the pane is built; a later change to this view's
    	// manager is not passed on to the pane by this class.
    	tabbedPane.setMenuManager(getMenuManager());
    	 return tabbedPane;
	}
	
	public Component getSelectedTab(){
		return getTabbedPane().getSelectedComponent();
	}
	
	public void addTab(String title,
			JComponent component)
	{
		addTab(title, null, component);
	}
	
	public void addTab(String title,
					   Icon icon,
					   JComponent component)
	{		
		addTab(title, icon, component, null);
	}
	
	public void addTab(String title,
			   Icon icon,
			   JComponent component,
			   String tip)
	{
		tabbedPane.addTab(title, icon, component, tip);
	}
	
	public void removeTab(JComponent component){
		// Goes through the standard container removal, so the component's tab disappears along
		// with it.
		getTabbedPane().remove(component);
	}
	public void removeTab(int index){
		getTabbedPane().remove(index);
	}
	
	public void removeAllTabs()
	{
		// Removes every tab; after this, getSelectedTab() gives null and getConfigId() falls back
		// to this view's own id.
		getTabbedPane().removeAll();
	}
	
	/**
	 * Same pane that getFloorTabbedPane() returns, so a listener added here fires on the same
	 * events as the one the banner view attaches.
	 */
	public void addTabbedPaneChangedListener(ChangeListener changeListener){
		tabbedPane.addChangeListener(changeListener);
	}
	

	/**
	 * @return the tabbedPane
	 */
	public FloorTabbedPane getTabbedPane()
	{
		return tabbedPane;
	}

	/**
	 * @return the config id of the selected tab if it has one, otherwise this view's
	 */
	@Override
	public String getConfigId()
	{
		FloorTabbedPane pane = getTabbedPane();
		if(pane != null){
			Component selectedComponent = getTabbedPane().getSelectedComponent();
			// A selected tab that is not a Config, or no selection at all, falls back to the id
			// given to the constructor; a Config tab that returns null is still returned as null.
			if (selectedComponent != null && selectedComponent instanceof Config){
				Config configComponent = (Config) selectedComponent;
				return configComponent.getConfigId();
			}
		}
		return super.getConfigId();
	}

	/**
	 * @return this view
	 */
	public FloorTabbedView getFloorTabbedView()
	{
		return this;
	}

	/**
	 * @return the floorTabbedPane
	 */
	public FloorTabbedPane getFloorTabbedPane()
	{
		return tabbedPane;
	}
	/**
	 * @param index
	 * @param toolTipText
	 * @see javax.swing.JTabbedPane#setToolTipTextAt(int, java.lang.String)
	 */
	public void setToolTipTextAt(int index, String toolTipText)
	{
		tabbedPane.setToolTipTextAt(index, toolTipText);
	}

	/**
	 * @param index
	 * @param title
	 * @see javax.swing.JTabbedPane#setTitleAt(int, java.lang.String)
	 */
	public void setTitleAt(int index, String title)
	{
		tabbedPane.setTitleAt(index, title);
	}

	/**
	 * @param steps
	 * @see com.jidesoft.pane.FloorTabbedPane#setSteps(int)
	 */
	public void setSteps(int steps)
	{
		tabbedPane.setSteps(steps);
	}

	/**
	 * @param stepDelay
	 * @see com.jidesoft.pane.FloorTabbedPane#setStepDelay(int)
	 */
	public void setStepDelay(int stepDelay)
	{
		tabbedPane.setStepDelay(stepDelay);
	}

	/**
	 * @param index
	 * @see javax.swing.JTabbedPane#setSelectedIndex(int)
	 */
	public void setSelectedIndex(int index)
	{
		tabbedPane.setSelectedIndex(index);
	}

	/**
	 * @param orientation
	 * @see com.jidesoft.pane.FloorTabbedPane#setOrientation(int)
	 */
	public void setOrientation(int orientation)
	{
		tabbedPane.setOrientation(orientation);
	}

	/**
	 * @param tabIndex
	 * @param mnemonic
	 * @see javax.swing.JTabbedPane#setMnemonicAt(int, int)
	 */
	public void setMnemonicAt(int tabIndex, int mnemonic)
	{
		tabbedPane.setMnemonicAt(tabIndex, mnemonic);
	}

	/**
	 * @param initDelay
	 * @see com.jidesoft.pane.FloorTabbedPane#setInitDelay(int)
	 */
	public void setInitDelay(int initDelay)
	{
		tabbedPane.setInitDelay(initDelay);
	}

	/**
	 * @param index
	 * @param icon
	 * @see javax.swing.JTabbedPane#setIconAt(int, javax.swing.Icon)
	 */
	public void setIconAt(int index, Icon icon)
	{
		tabbedPane.setIconAt(index, icon);
	}

	/**
	 * @param index
	 * @return
	 * @see javax.swing.JTabbedPane#getToolTipTextAt(int)
	 */
	public String getToolTipTextAt(int index)
	{
		return tabbedPane.getToolTipTextAt(index);
	}

	/**
	 * @param index
	 * @return
	 * @see javax.swing.JTabbedPane#getTitleAt(int)
	 */
	public String getTitleAt(int index)
	{
		return tabbedPane.getTitleAt(index);
	}

	/**
	 * @return
	 * @see com.jidesoft.pane.FloorTabbedPane#getSteps()
	 */
	public int getSteps()
	{
		return tabbedPane.getSteps();
	}

	/**
	 * @return
	 * @see com.jidesoft.pane.FloorTabbedPane#getStepDelay()
	 */
	public int getStepDelay()
	{
		return tabbedPane.getStepDelay();
	}

	/**
	 * @return
	 * @see com.jidesoft.pane.FloorTabbedPane#getOrientation()
	 */
	public int getOrientation()
	{
		return tabbedPane.getOrientation();
	}

	/**
	 * @param tabIndex
	 * @return
	 * @see javax.swing.JTabbedPane#getMnemonicAt(int)
	 */
	public int getMnemonicAt(int tabIndex)
	{
		return tabbedPane.getMnemonicAt(tabIndex);
	}

	/**
	 * @return
	 * @see com.jidesoft.pane.FloorTabbedPane#getInitDelay()
	 */
	public int getInitDelay()
	{
		return tabbedPane.getInitDelay();
	}

	/**
	 * @param index
	 * @return
	 * @see javax.swing.JTabbedPane#getIconAt(int)
	 */
	public Icon getIconAt(int index)
	{
		return tabbedPane.getIconAt(index);
	}

	/**
	 * @return
	 * @see com.jidesoft.pane.FloorTabbedPane#getTabCount()
	 */
	public int getTabCount()
	{
		return tabbedPane.getTabCount();
	}


	private static void println(String x) {
	}
}
