/*
 * Options page for database maintenance and the free-text search switch. getViewComponents sets
 * init, builds a next-startup upgrade box, a one-time document conversion button and an e-mail
 * import button, and places them into GeneralView by name. It returns two tabs: the view and the
 * search check box. save acts only while init is true, that is, between getViewComponents and
 * destroyViewComponents. The conversion button and the upgrade step both go through a jData query
 * helper, and each closes it in a finally block.
 */
package com.garrevex.options.pages.controller.general.client;

import com.garrevex.cms.core.CmsInit;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.controller.general.client.actions.ImportEmailsAction;
import com.garrevex.options.pages.view.general.GeneralView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DatabaseSettingsController implements GarrevexOptionsPage
{
	private JCheckBox runDbUpgrade;
	private JButton convertButton;
	private JButton convertEmailsButton;
	private GeneralView generalView;
	private JCheckBox freeSearch;
	/**
	 * Set by getViewComponents and cleared by destroyViewComponents; it keeps save from reading
	 * check boxes that were never built.
	 */
	boolean init=false;
	
	private void replaceComponents()
	{
		GroupUtil.replaceComponent(generalView, "runDbUpgrade", runDbUpgrade);
		GroupUtil.replaceComponent(generalView, "convertButton", convertButton);
		GroupUtil.replaceComponent(generalView, "convertEmailsButton", convertEmailsButton);
	}

	@Override
	public String getName()
	{
		return "Database";
	}

	@Override
	public Icon getSmallIcon()
	{
		return GarrevexIcons.getIcon("images/logos/logo_16x16.png");
	}

	@Override
	public String getTooltip()
	{
		return "Databasestyring";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		init=true;
		generalView=new GeneralView();
		
		runDbUpgrade=new JCheckBox("Kjør databaseoppgradering ved neste oppstart");
		
		convertButton=new JButton(new AbstractAction()
		{
			{
				putValue(Action.NAME, "Konverter");
				putValue(Action.SHORT_DESCRIPTION, "Konverter dokumenter til nytt Arkivsystem");
			}
			@Override
			public void actionPerformed(ActionEvent e)
			{
				jData jdata=new jData();
				try{
					// A row with id 'conv_vedlegg' marks the conversion as done, so when gotoFirst
					// finds it, nothing runs again.
					jdata.query("SELECT utfort FROM system_uppgrade where id='conv_vedlegg'");
					if(!jdata.gotoFirst())
					{
						try
						{
							// Failures are printed and the completion row below is not
							// inserted, so a later click will retry.
							CmsInit.convertVedlegg();
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							return;
						}
						// Reached only after convertVedlegg returns normally.
						jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('conv_vedlegg',1)");
					}
				}
				finally
				{
					jdata.close();
				}
			}
		});
		
		convertEmailsButton=new JButton(new ImportEmailsAction());
		
		replaceComponents();
		
		JPanel panel=new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(generalView);
		// Created after replaceComponents because it is not placed into GeneralView but returned
		// as its own tab.
		freeSearch=new JCheckBox("Bruk fritekst søk",isUseFreeTextSearch());
		
		return new Pair[]{new Pair("Database",generalView),new Pair("Søk",freeSearch)};
	}
	
	/**
	 * Returnerer om fleksibelt søk skal benyttes. Standard er true.
	 */
	public static boolean isUseFreeTextSearch()
	{
		// Falls back to "true" when no value is stored, so free-text search is on by default.
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "FreeTextSearch", "search", "true"));
	}
	
	public static void setUseFreeTextSearch(boolean useFreeTextSearch)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "FreeTextSearch", Boolean.toString(useFreeTextSearch), "search");
	}

	@Override
	public void destroyViewComponents()
	{
		init=false;
	}

	@Override
	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.GENERAL;
	}

	@Override
	public SaveResult save()
	{
		// Without init the fields may be null, so nothing is saved and OK is returned.
		if(init)
		{
			jData jdata=new jData();
			try{
				if(runDbUpgrade.isSelected())
				{
					// Setting versjon2 to 0 for 'dbversjon' requests the upgrade at the next
					// start; the early RELOG return still passes through the finally that closes
					// jdata.
					jdata.queryUpdateIntNoWarning("UPDATE system_versjon SET versjon2=0 where navn='dbversjon'");
					return SaveResult.RELOG;
				}
			}finally{
				jdata.close();
			}
			
			// Reached only when the upgrade box is unchecked.
			setUseFreeTextSearch(freeSearch.isSelected());
		}
		
		return SaveResult.OK;
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	
	
	
}
