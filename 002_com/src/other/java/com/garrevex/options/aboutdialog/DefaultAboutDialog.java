/*
 * Builds a resizable about dialog with three tabs (tool information, a sorted table of system
 * properties and a line-test form) and a single affirmative button. The no-argument constructor
 * attaches it to the main frame taken from SystemProperties, and each dialog creates its own tab
 * panels.
 */
package com.garrevex.options.aboutdialog;

import com.garrevex.core.SystemProperties;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.view.forms.formLinjetest;

import java.awt.Frame;

import javax.swing.JComponent;

public class DefaultAboutDialog extends Dialog {
	
	public DefaultAboutDialog(Frame owner) {
		super(owner);
		
        setTitle("Om Garrevex");
        setSubTitle("Versjon og systemparametere");

        setDialogIcon(GarrevexIcons.getIcon("images/16/preferences.png"));
        setBannerIcon(GarrevexIcons.getIcon("images/32/preferences.png"));


        // Set resizable
        setResizable(true);

        TabbedPane tab = new TabbedPane("DefaultAboutDialog");
        
        tab.addTab("Garrevex", buildDefaultToolTab());
        tab.addTab("System", buildNewSystemTab());
        tab.addTab("Linjetest", new formLinjetest());
        
        setView(tab);
        
        addDefaultAffirmativeButton();
        
	}
	
	public DefaultAboutDialog() {
		this(SystemProperties.getMainFrame());
	}
	
	// ------- Tab components -------------------------------------------------------------------------------------
	
	private static JComponent buildDefaultToolTab() {
		// build() is called before the panel is handed to the tab pane, so the tab receives the
		// filled-in panel.
		DefaultAboutToolPanel defaultAboutTool = new DefaultAboutToolPanel();
		defaultAboutTool.build();
		return defaultAboutTool;
	}
	
	/**
	 * This method is protected, so a subclass can replace the System tab; the table panel fills
	 * itself in its constructor.
	 */
	protected JComponent buildNewSystemTab() {
		SystemPropertiesTableTab systemPropertiesTableTab = new SystemPropertiesTableTab();
		return systemPropertiesTableTab;
	}
}
