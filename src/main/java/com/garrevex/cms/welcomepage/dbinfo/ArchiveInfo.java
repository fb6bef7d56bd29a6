/*
 * Builds the Swing help panels shown for the archive. Each method fills a new HelpComponentBuilder
 * with blocks in a fixed order and then calls buildPanel once, so every call returns a new
 * component. getComponent adds a shortcut block, tree-navigation hotkeys and document-viewer
 * hotkeys. getNavigationHelp adds only the viewer hotkeys. Both add database information unless
 * the workbench runs in cloud mode.
 */
package com.garrevex.cms.welcomepage.dbinfo;

import com.garrevex.cms.HelpComponentHelper;
import com.garrevex.core.Workbench;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ArchiveInfo 
{
	/**
	 * Adds blocks in display order, so the help-and-settings shortcut block comes first, ahead of
	 * the hotkey lists.
	 */
	public static Component getComponent()
	{
		HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
		
		
		// The block carries two actions: one opens the archive help page in a browser, and the
		// other opens the options dialog on the archive category.
		helpComponentBuilder.addShortcutBlock("Hjelp og innstillinger", "Under har du tilgang til dine visningsinnstillinger for arkivet.\n\n"
				+ "Det finnes også en rekke firmainnstillinger som for eksempel prefiksing av filnavn med leverandørnavn tilgjengelig fra Klientinnstillinger. "
				+ "Klientinnstillinger bør kun settes av konsulenter",
				new Action[] {
				new AbstractAction("Vis arkivdokumentajson", GarrevexIcons.getIcon("images/16/url.png"))
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						UrlLauncher.openURL("https://docs.example/document/archive-help");
					}
				},
				new ShowOptionsAction(GarrevexOptionsCategory.ARCHIVE, "Ekstern visning", true)
				});
		
		
		HelpComponentHelper.addCmsTreeNavigationHotkeyInfo(helpComponentBuilder);
		HelpComponentHelper.addDocumentViewerHotkeyInfo(helpComponentBuilder);

		// Database details are left out in cloud mode, where the local database is not the user's
		// concern.
		if (!Workbench.isCloud()) 
		{
			HelpComponentHelper.addDatabaseInfo(helpComponentBuilder);
		}
		
		// The title reads the current company name at build time, so a panel built before a
		// company switch keeps the old name.
		return helpComponentBuilder.buildPanel("Arkiv for " + Workbench.getFirma().getNavn(), "Garrevex elektronisk arkiv lar deg enkelt og effektivt holde styr på dine bilag");
	}
	
	/**
	 * Builds a smaller panel than getComponent: it has no shortcut block and no tree-navigation
	 * hotkeys, only the viewer hotkeys and the optional database block.
	 */
	public static Component getNavigationHelp()
	{
		HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();

		HelpComponentHelper.addDocumentViewerHotkeyInfo(helpComponentBuilder);

		if (!Workbench.isCloud()) 
		{
			HelpComponentHelper.addDatabaseInfo(helpComponentBuilder);
		}
		
		return helpComponentBuilder.buildPanel("Arkiv for " + Workbench.getFirma().getNavn(), "Garrevex elektronisk arkiv lar deg enkelt og effektivt holde styr på dine bilag");
	}
}
