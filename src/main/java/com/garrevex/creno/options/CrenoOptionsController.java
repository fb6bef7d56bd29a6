/*
 * Builds and saves the Creno settings page for the current firm. getViewComponents creates fresh
 * input components, fills them from the firm record and the "creno" property store, swaps them
 * into a CrenoOptionsView by name and returns that view as a single page. save writes the customer
 * number, password and profile type to the firma table with one SQL UPDATE, then stores the three
 * remittance account ids and the autopost flag through the static setters. After
 * destroyViewComponents clears the fields, save returns at once without writing.
 */
package com.garrevex.creno.options;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class CrenoOptionsController implements GarrevexOptionsPage
{
	public static final String NAME = "Creno";
	/**
	 * Rebuilt on each getViewComponents call and nulled by destroyViewComponents;
	 * replaceComponents needs it set first.
	 */
	private CrenoOptionsView view;
	/**
	 * Views components.
	 */
	private JTextField customerNumber;
	private JTextField password;
	private JTextField profileType;
	private JCheckBox useAutoPost;
	private IdNameJDataComboTable capitalRemittanceAccount;
	private IdNameJDataComboTable interestRemittanceAccount;
	private IdNameJDataComboTable judicialRemittanceAccount;
	
	private String where = "RESKONTROTYPE = 2 and RESULTATBALANSE = 2";

	public String getName()
	{
		return NAME;
	}

	public Icon getSmallIcon()
	{
		return GarrevexIcons.getIcon("images/logos/creno_logo16x16.png");
	}

	public String getTooltip()
	{
		return "Innstillinger for Creno";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		this.view = new CrenoOptionsView();

		// The firm's numeric customer id becomes the field text by string concatenation, so an
		// unset id would show as its number, such as 0.
		this.customerNumber = new JTextField(Workbench.getFirma().getCreno_customer_id() + "");
		// Configured to reject commas, minus signs and periods on key input; profileType gets an
		// adapter with the same settings.
		NumbersInputAdapter nia = new NumbersInputAdapter(customerNumber);
		nia.setAllowComma(false);
		nia.setAllowMinus(false);
		nia.setAllowPeriod(false);
		customerNumber.addKeyListener(nia);
		
		this.password = new JTextField(Workbench.getFirma().getCrenopassord());
		this.profileType = new JTextField(Workbench.getFirma().getCrenoprofiletype());
		nia = new NumbersInputAdapter(profileType);
		nia.setAllowComma(false);
		nia.setAllowMinus(false);
		nia.setAllowPeriod(false);
		profileType.addKeyListener(nia);
		// A missing stored flag reads as "" and parses to false, so the box starts unchecked until
		// autopost has been saved as true.
		this.useAutoPost = new JCheckBox("Bruk autopostering", isUseAutoPost());

		// Capital lists accounts with RESULTATBALANSE = 1, while interest and judicial use
		// RESULTATBALANSE = 2; each combo is preselected with the id stored under its key, which
		// is "" when none was saved.
		this.capitalRemittanceAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "RESULTATBALANSE = 1", true, GarrevexIcons.getIcon("images/16/book_blue.png"), getCapitalRemittanceAccount() , true);
		this.interestRemittanceAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "RESULTATBALANSE = 2", true, GarrevexIcons.getIcon("images/16/book_blue.png"), getInterestRemittanceAccount() , true);
		this.judicialRemittanceAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "RESULTATBALANSE = 2", true, GarrevexIcons.getIcon("images/16/book_blue.png"), getJudicialRemittanceAccount(), true);

		System.out.println("henter opp: " + getJudicialRemittanceAccount());
		
		
		System.out.println(getJudicialRemittanceAccount());
		
		// Ties the three account combos to the autopost checkbox's selection state.
		UiUtils.addEnableOnSelect(useAutoPost, new JComponent[] { capitalRemittanceAccount, interestRemittanceAccount, judicialRemittanceAccount });
		
		
		// Sets the Enter-key focus order, from customer number through the three accounts to the
		// checkbox.
		UiUtils.enterNextFocus(new Component[] { customerNumber, password, profileType, capitalRemittanceAccount, interestRemittanceAccount, judicialRemittanceAccount, useAutoPost });
		
		// Must follow the creation of every component, since each one replaces the view entry
		// named by its string.
		replaceComponents();

		return new Pair[] { new Pair<String, JComponent>("Crenooppsett", view) };
		
	}

	public void destroyViewComponents()
	{
		view = null;
		customerNumber = null;
		password = null;
		profileType = null;
		useAutoPost = null;

		capitalRemittanceAccount = null;
		interestRemittanceAccount = null;
		judicialRemittanceAccount = null;

	}

	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.ACCOUNTING;
	}

	public SaveResult save() throws SaveException
	{
		// When the components were never built or were destroyed, nothing is written and the save
		// still reports OK; only the three text fields are checked.
		if (customerNumber == null || password == null || profileType == null)
			return SaveResult.OK;

		
		
		
		jData jdata = new jData();

		try
		{
			StringBuffer query = new StringBuffer(512);
			query.append("UPDATE firma SET ");
			String customerId = customerNumber.getText().trim();
			// An empty field stores 0; other text goes through Integer.parseInt, so digits beyond
			// int range, such as 9999999999, throw NumberFormatException out of save, after
			// finally closes jdata and before any account is stored.
			query.append("creno_customer_id=").append((customerId.isEmpty() ? 0 : Integer.parseInt(customerId))).append(", ");

			// quotes are doubled so the password cannot end the SQL string literal
			query.append("crenopassord='").append(password.getText().replace("'", "''")).append("', ");
			// An empty profile type is written as the quoted text '0', giving
			// crenoprofiletype='0'; otherwise the text is used with its quotes doubled.
			query.append("crenoprofiletype='").append((profileType.getText().isEmpty() ? 0 : profileType.getText().replace("'", "''"))).append("' ");
			

			// Restricts the update to the current firm's row.
			query.append("WHERE FIRMAID='").append(Workbench.getFirma().getFirmaid()).append("'");
	
			jdata.queryUpdateInt(query.toString());
			Workbench.updateFirma();
			
			// A NotFoundException from getSelectedId stores "" instead, the same value the getters
			// return for a missing key, so each account key is written on every save that reaches
			// this point.
			try{
				CrenoOptionsController.setCapitalRemittanceAccount(capitalRemittanceAccount.getSelectedId());
			}catch(NotFoundException ex){
				CrenoOptionsController.setCapitalRemittanceAccount("");
			}
			
			try
			{
				CrenoOptionsController.setInterestRemittanceAccount(interestRemittanceAccount.getSelectedId());
			} catch (NotFoundException ex)
			{
				CrenoOptionsController.setInterestRemittanceAccount("");
			}
			try
			{
				CrenoOptionsController.setJudicialRemittanceAccount(judicialRemittanceAccount.getSelectedId());
				System.out.println("saver: " + judicialRemittanceAccount.getSelectedId());
			} catch (NotFoundException ex)
			{
				CrenoOptionsController.setJudicialRemittanceAccount("");
			}
			// Stored as the text "true" or "false", which isUseAutoPost parses back.
			CrenoOptionsController.setUseAutoPost(useAutoPost.isSelected());
		} finally
		{
			// Closes jdata whether the update and the stores succeed or throw.
			jdata.close();
		}
		return SaveResult.OK;
	}

	private void replaceComponents()
	{
		GroupUtil.replaceComponent(view, "customerNumber", customerNumber);
		GroupUtil.replaceComponent(view, "password", password);
		GroupUtil.replaceComponent(view, "profileType", profileType);
		GroupUtil.replaceComponent(view, "capitalRemittanceAccount", capitalRemittanceAccount);
		GroupUtil.replaceComponent(view, "interestRemittanceAccount", interestRemittanceAccount);
		GroupUtil.replaceComponent(view, "judicialRemittanceAccount", judicialRemittanceAccount);
		GroupUtil.replaceComponent(view, "useAutoPost", useAutoPost);
	}

	public OptionsPageType getOptionsPageType()
	{
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	/**
	 * getter and setters for the payment data
	 */
	public static void setCapitalRemittanceAccount(String selectedId)
	{
		// Each setter writes its value under its own key in the "creno" group of the shared
		// property store.
		ConfigManager.getPropertyStore().putValue(false, false, "capitalRemittanceAccount", selectedId, "creno");
	}

	public static void setInterestRemittanceAccount(String selectedId)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "interestRemittanceAccount", selectedId, "creno");
	}

	public static void setJudicialRemittanceAccount(String selectedId)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "judicialRemittanceAccount", selectedId, "creno");
	}

	public static String getCapitalRemittanceAccount()
	{
		// Each getter returns "" when its key has never been stored.
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "capitalRemittanceAccount", "creno", "");
	}

	public static String getInterestRemittanceAccount()
	{
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "interestRemittanceAccount", "creno", "");
	}

	public static String getJudicialRemittanceAccount()
	{
		return ConfigManager.getPropertyStore().getValueNotNull(false, false, "judicialRemittanceAccount", "creno", "");
	}

	public static boolean isUseAutoPost()
	{
		// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing key or
		// any other text yields false.
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "useAutoPost", "creno", ""));
	}

	public static void setUseAutoPost(boolean useAutoPost)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "useAutoPost", Boolean.toString(useAutoPost), "creno");
	}
}
