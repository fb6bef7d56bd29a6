/*
 * Builds the client options page for the individ category as two titled Swing panels, one for
 * alarm settings and one for service settings, each field backed by a value in the config property
 * store. getViewComponents creates the fields from the stored values, save writes them back, and
 * destroyViewComponents drops the field references. The static getters and setters read and write
 * the store directly, so other code can query the same settings without opening the page.
 */
package com.garrevex.olfi.modules.individ.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class IndividOptionPage
		implements GarrevexOptionsPage
{
	/**
	 * Store category under which every key of this page is kept.
	 */
	public static final String CATEGORY = "individ";
	//Alarm instilinger
	public static final String ALARMGRUPPEID = "1";
	public static final String ALARM_ENABLED_KEY = "enabled";
	public static final String MERGED_USER_ENABLED_KEY = "merged_user_enabled";
	public static final String SERVICEJOB_LENGTH = "SERVICEJOB_LENGTH";

	private JCheckBox useAlarm;
	private JCheckBox useMergedSalesPersonAndManager;
	private JTextField alarmGruppeId;
	private JTextField serviceJobLengthInHours;

	@Override
	public String getName()
	{
		return "Individ";
	}

	@Override
	public Icon getSmallIcon()
	{
		return GarrevexIcons.getIcon("images/16/help.png");
	}

	@Override
	public OptionsPageType getOptionsPageType()
	{
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip()
	{
		return "Service/Individ instillinger";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		List<Pair<String, JComponent>> componentList = new ArrayList();

		JPanel optionsPanel = new JPanel(new SpringLayout());


		// Checkbox and field start from the currently stored values, so reopening the page shows
		// what was last saved.
		useAlarm = new JCheckBox("", isAlarmEnabled());
		optionsPanel.add(new JLabel("Bruke Alarm"));
		optionsPanel.add(useAlarm);

		this.alarmGruppeId = new JTextField(getAlarmGruppeId());

		optionsPanel.add(new JLabel("Alarm gruppe"));
		optionsPanel.add(this.alarmGruppeId);

		UiUtils.addEnableOnSelect(useAlarm, new JComponent[] {});

		int initialX = 2;
		int initialY = 2;
		int cols = 2;
		// Grid rows come from the panel's children: label and checkbox for alarm use plus label
		// and field for the group give 4 components, and 4 / 2 = 2 rows of 2 columns.
		int pairs = optionsPanel.getComponentCount() / cols;
		SpringUtilities.makeCompactGrid(optionsPanel, pairs, cols, initialX, initialY, 2, 2);


		componentList.add(new Pair("Alarmoppsett", optionsPanel));


		JPanel optionsPanelService = new JPanel(new SpringLayout());
		optionsPanelService.add(new JLabel("Standard timer pr. service"));
		this.serviceJobLengthInHours = new JTextField(getServiceJobLengthInHours());
		System.out.println("serviceJobLengthInHours: " + this.serviceJobLengthInHours.getText());
		optionsPanelService.add(this.serviceJobLengthInHours);

		useMergedSalesPersonAndManager = new JCheckBox("", isMergedUsersEnabled());
		optionsPanelService.add(new JLabel("Felles selger/Prosjektleder(Utf\u00f8rer)"));
		optionsPanelService.add(useMergedSalesPersonAndManager);

		cols = 2;
		// Same derivation for the service panel: the hours label and field plus the merged-user
		// label and checkbox give 2 rows.
		pairs = optionsPanelService.getComponentCount() / cols;
		SpringUtilities.makeCompactGrid(optionsPanelService, pairs, cols, initialX, initialY, 2, 2);

		componentList.add(new Pair("Serviceoppsett", optionsPanelService));

		// Each Pair holds a section title and its panel, in the order alarm section, then service
		// section.
		return componentList.<Pair<String, JComponent>>toArray(new Pair[componentList.size()]);
	}

	@Override
	public void destroyViewComponents()
	{
		this.useAlarm = null;
		this.alarmGruppeId = null;
		this.serviceJobLengthInHours = null;
		this.useMergedSalesPersonAndManager = null;
	}

	@Override
	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.INDIVID;
	}

	@Override
	public SaveResult save()
			throws SaveException
	{
		// The fields exist only between getViewComponents and destroyViewComponents; outside that
		// window save writes nothing and still reports OK.
		if (this.alarmGruppeId != null)
		{
			System.out.println("skal lagre alarmOppsett");
			setAlarmGruppeId(this.alarmGruppeId.getText());
			setAlarmEnabled(this.useAlarm.isSelected());
			setMergedUsersEnabled(this.useMergedSalesPersonAndManager.isSelected());
			// Non-numeric hours fall back to 1: "abc" saves "1" while "4" saves "4"; surrounding
			// spaces also fail parsing, so " 4" saves "1".
			int hours = 1;
			try
			{
				hours = Integer.parseInt(this.serviceJobLengthInHours.getText());
			}
			catch (Exception ignored)
			{
				// invalid input keeps the default of one hour
			}
			setServiceJobLengthInHours(hours + "");
		}
		return SaveResult.OK;
	}

	public static String getServiceJobLengthInHours()
	{
		// Normalizes the stored text through Integer.parseInt: "07" returns "7", while a missing
		// (null) or non-numeric value returns "1".
		String hours = "1";
		String value = ConfigManager.getPropertyStore()
				.getValue(false, false, SERVICEJOB_LENGTH, CATEGORY);
		try
		{
			hours = Integer.parseInt(value) + "";
		}
		catch (Exception ignored)
		{
			// missing or invalid value keeps the default of one hour
		}
		return hours;
	}

	public void setServiceJobLengthInHours(String hours)
	{
		ConfigManager.getPropertyStore()
				.putValue(false, false, SERVICEJOB_LENGTH, hours, CATEGORY);
	}

	public static boolean isAlarmEnabled()
	{
		return ConfigManager.getPropertyStore()
				.getBoolean(false, false, ALARM_ENABLED_KEY, CATEGORY, false);
	}

	public static void setAlarmEnabled(boolean enabled)
	{
		ConfigManager.getPropertyStore()
				.putBoolean(false, false, ALARM_ENABLED_KEY, enabled, CATEGORY);
	}

	public static boolean isMergedUsersEnabled()
	{
		return ConfigManager.getPropertyStore()
				.getBoolean(false, false, MERGED_USER_ENABLED_KEY, CATEGORY, false);
	}

	public static void setMergedUsersEnabled(boolean enabled)
	{
		ConfigManager.getPropertyStore()
				.putBoolean(false, false, MERGED_USER_ENABLED_KEY, enabled, CATEGORY);
	}

	public static String getAlarmGruppeId()
	{
		// Returns the stored text unchanged; unlike the hours getter, it applies no parsing or
		// default.
		return ConfigManager.getPropertyStore().getValue(false, false, ALARMGRUPPEID, CATEGORY);
	}

	public static void setAlarmGruppeId(String alarmGruppeId)
	{
		ConfigManager.getPropertyStore()
				.putValue(false, false, ALARMGRUPPEID, alarmGruppeId, CATEGORY);
	}
}
