/*
 * Builds a Swing toolbar of command buttons and forwards each click to a TopMenuListener as a
 * command string. createButton gives a button this object as its action and the command as its
 * component name, and actionPerformed reads that name back and passes it to the owner's
 * menuAction. The enable, disable, find and remove methods look buttons up by that same name.
 * Icons and tooltips come from ResourceManager keys built from the command.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.uif.component.ToolBarButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.olfi.modules.user.SecurityUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public final class TopMenu extends AbstractAction
{

	/**
	 * Label handed to the ToolBar constructor; not read again here.
	 */
	private String name;
	private ToolBar toolBar;
	/**
	 * Receives every command clicked on a button made by createButton; a null owner makes those
	 * clicks fail.
	 */
	private TopMenuListener owner;

	/**
	 * Command names shared with listeners; createButton uses them to pick keyboard mnemonics.
	 */
	public static String menuButton_delete = "delete";
    public static String menuButton_first = "first";
    public static String menuButton_previous = "previous";
    public static String menuButton_next = "next";
    public static String menuButton_last = "last";
	public static String menuButton_grid = "grid";
    public static String menuButton_search = "search";
    public static String menuButton_save = "save";
    public static String menuButton_save_and_close = "saveandclose";
    public static String menuButton_new = "new";
    public static String menuButton_copy = "copy";
    public static String menuButton_mal = "mal";
    public static String menuButton_print = "print";
    public static String menuButton_utvalg = "utvalg";
    public static String menuButton_export = "export";
    public static String menuButton_import = "import";

    /**
     * Stored and exposed through the accessors only; the read-rights check takes its table as a
     * parameter instead.
     */
    private String table = null;
	public String getTable()
	{
		return table;
	}
	public void setTable(String table)
	{
		this.table = table;
	}
	
	public TopMenu(TopMenuListener owner, String name)
	{
		// Exceptions while building the ToolBar are printed and not rethrown to the caller.
		try
		{
			this.owner = owner;
			this.name = name;

			toolBar  = new ToolBar(this.name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public TopMenu(TopMenuListener owner, String name, String table)
	{
		try
		{
			this.owner = owner;
			this.name = name;
			this.table = table;
			
			toolBar  = new ToolBar(this.name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	public void setOwner(TopMenuListener owner)
	{
		this.owner = owner;
	}
	
	public JToolBar getToolBar()
	{
		return toolBar;
	}

	public void addPopupMenu(TopMenuCombo topMenuCombo)
	{
		toolBar.add(topMenuCombo.getPopupMenu());
	}
	
	public void addToolBarButton(String command)
	{
		try
		{
			toolBar.add(createButton(command));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The Action is wrapped as is, so clicks on this button go to that Action and never reach
	 * actionPerformed or the owner.
	 */
	public void addToolBarButton(Action action, int index)
	{
		ToolBarButton tb = new ToolBarButton(action);
		toolBar.add(tb, index);
	}

	public void addToolBarButton(String command, ImageIcon image, String desc)
	{
		try
		{
			toolBar.add(createButton(command, image, desc));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The component count minus 5, never below 0: 8 components give 3 and 3 components give 0.
	 */
	public int getButtonCount()
	{
		return Math.max(0, toolBar.getComponentCount() - 5);
	}

	public void addToolBarButton(String command, int i)
	{
		toolBar.add(createButton(command), i);
	}

	public void addToolBarButton(JComponent c, int i)
	{
        toolBar.add(c, i);
	}

    public void addGap()
    {
        toolBar.addGap(2);
    }

	/**
	 * Only the first ToolBarButton whose name equals the command is enabled; gaps and other
	 * components are skipped, and an unknown command changes nothing.
	 */
	public void enableButton(String command)
	{
		for(int i = 0; i < toolBar.getComponentCount(); i++)
		{
			if (!(toolBar.getComponent(i) instanceof ToolBarButton)) continue;
			ToolBarButton tb = (ToolBarButton) toolBar.getComponent(i);
			if( command.equals(tb.getName()))
			{
				tb.setEnabled(true);
				return;
			}
		}
	}

	/**
	 * Mirror of enableButton: the first matching ToolBarButton is disabled and the search stops.
	 */
	public void disableButton(String command)
	{
		for(int i = 0; i < toolBar.getComponentCount(); i++)
		{
			if (!(toolBar.getComponent(i) instanceof ToolBarButton)) continue;
			ToolBarButton tb = (ToolBarButton) toolBar.getComponent(i);
			if( command.equals(tb.getName()))
			{
				tb.setEnabled(false);
				return;
			}
		}
	}
	
	public ToolBarButton getButton(String command)
	{
		for(int i = 0; i < toolBar.getComponentCount(); i++)
		{
			// A component that fails the cast or has a null name is skipped, so the search
			// carries on past gaps and popups; null is returned when nothing matches.
			try {
			ToolBarButton tb = (ToolBarButton) toolBar.getComponent(i);
			if( tb.getName().equals(command))
			{
				return tb;
			}
			} catch (Exception e) { }
		}
		return null;
	}

	public void removeButton(String command)
	{
		// The "mal" command also removes the "malcombo" component, checked case-insensitively,
		// before the button itself.
		if (command.equalsIgnoreCase("mal")) {
			removeButton("malcombo");
		}
		try
		{
			// This scan assumes every component before the match is a ToolBarButton; a cast
			// failure or a null name jumps to the catch block.
			for(int i = 0; i < toolBar.getComponentCount(); i++) {
				ToolBarButton tb = (ToolBarButton)toolBar.getComponent(i);
				if(tb.getName().equals(command)) {
					toolBar.remove(tb);
					return;
				}
			}
		}
		catch (Exception e)
		{
			ToolBar bar = (ToolBar)getToolBar();
			try
			{
				// Second scan over plain Components by name, so a matching entry of any type is
				// removed; further errors end the search silently.
				for(int i = 0; i < bar.getComponentCount(); i++) {
					Component tb = toolBar.getComponent(i);
					if(tb.getName().equals(command)) {
						toolBar.remove(tb);
						return;
					}
				}
			}
			catch (Exception ex) {}
		}
	}

    /**
     * Unlike the single-argument version, the caller supplies the icon and tooltip text, and no
     * mnemonic is set.
     */
    public ToolBarButton createButton(String command, Icon image, String desc)
    {
        ToolBarButton tb = new ToolBarButton(this);

        try
        {
            tb.setIcon(image);
        }
        catch (Exception e)
        {
            System.out.println("finner ikke icon: " + command);
        }

        tb.setName(command);
        tb.setToolTipText(desc);

        return tb;
    }

	public ToolBarButton createButton(String command)
	{
		ToolBarButton tb = new ToolBarButton(this);

        // Only save-and-close, grid, new, next, previous and save get a mnemonic; every other
        // command gets none.
        if (command.equals(menuButton_save_and_close)) tb.setMnemonic(KeyEvent.VK_X);
        else if (command.equals(menuButton_grid)) tb.setMnemonic(KeyEvent.VK_T);
        else if (command.equals(menuButton_new)) tb.setMnemonic(KeyEvent.VK_N);
        else if (command.equals(menuButton_next)) tb.setMnemonic(KeyEvent.VK_PAGE_DOWN);
        else if (command.equals(menuButton_previous)) tb.setMnemonic(KeyEvent.VK_PAGE_UP);
        else if (command.equals(menuButton_save)) tb.setMnemonic(KeyEvent.VK_S);

        // The icon key is the command plus ".icon", e.g. "save.icon"; if that lookup throws,
        // "default.icon" is used.
        try
		{
			tb.setIcon(ResourceManager.getIcon(command + ".icon"));
		}
		catch (Exception e)
		{		
			tb.setIcon(ResourceManager.getIcon("default.icon"));			
		}

		tb.setName(command);
		// Tooltip key is the command plus ".desc", e.g. "grid.desc".
		tb.setToolTipText(ResourceManager.getString(command + ".desc"));
		
		return tb;
	}

	public void actionPerformed(ActionEvent event)
	{
		// The source component's name is the command set by createButton, so a click on the "save"
		// button calls owner.menuAction("save").
		owner.menuAction(((Component) event.getSource()).getName());
	}

	/**
	 * Starts the button hidden and disabled, then shows and enables it unless the table's prefix
	 * is kunde, varer or leverandor and SecurityUtils.haveReadRights returns true for the current
	 * user's selgerid.
	 */
	private void checkReadRights(final ToolBarButton tb, final String table, final String command)
	{
		tb.setVisible(false);
		tb.setEnabled(false);
		
		boolean readAccessOnly = false;

		if(table != null) {
			if(table.startsWith("kunde")) {
				if(SecurityUtils.haveReadRights("Kunder_root", Workbench.getUser().getSelgerid())) {
					readAccessOnly = true;
				}
			}
			if(table.startsWith("varer")) {
				if(SecurityUtils.haveReadRights("Vare", Workbench.getUser().getSelgerid())) {
					readAccessOnly = true;
				}
			}
			if(table.startsWith("leverandor")) {
				if(SecurityUtils.haveReadRights("Leverand\u00f8r_root", Workbench.getUser().getSelgerid())) {
					readAccessOnly = true;
				}
			}
		}

		if(readAccessOnly) {
			// In the read-only case the button stays hidden and disabled, and its tooltip prefix
			// is queued on the Swing event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					System.err.println("Setting READ ONLY : "+table+".button."+command);
					tb.setToolTipText("KUN LESESTILGANG!!!!!!!!!-->"+tb.getToolTipText());
				}});
		}
		else {
			tb.setEnabled(true);
			tb.setVisible(true);
		}
	}
}
