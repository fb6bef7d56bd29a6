/*
 * Options page for the Vinmonopolet web-service integration, which shows subscription keys, a
 * vendor id, two hidden check boxes and two template combos. Stored values are read and written
 * through static accessors that use ConfigManager's property store with NAME as the section, so
 * other code can read these settings without the page. getViewComponents builds a fresh view and
 * loads stored values into the fields. save writes them back only while a view exists, and
 * destroyViewComponents drops the view, so a save before the first build or after destroy stores
 * nothing yet still returns OK.
 */
package com.garrevex.vinmonopolet.option;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class VmpOptionsPage implements GarrevexOptionsPage
{

    /**
     * Used both as the page name and as the section argument to every property store call, so
     * renaming it stops the page from finding values saved under the old name.
     */
    public static final String NAME = "VMP";
    /**
     * Created anew on each view build, so it is null until getViewComponents has run; save relies
     * on the view check before reading it.
     */
    private JCheckBox usingVmp;
    /**
     * Text components are created once per page and reused across view builds; each build reloads
     * their text from the store, so unsaved edits are replaced on the next build.
     */
    private final JTextField OPEN_primary_subscription_key = new JTextField();
    private final JTextField OPEN_secondary_subscription_key = new JTextField();
    private final JTextField RESTRICTED_primary_subscription_key = new JTextField();
    private final JTextField RESTRICTED_secondary_subscription_key = new JTextField();
    private final JTextArea vendorId = new JTextArea();

    /**
     * Static, so every page instance and view places the same combo component; both are built once
     * at class load from MalStore with the given RememberingConfig keys, and save does not write
     * them.
     */
    public final static RememberingIdNameJDataComboTable varemal = MalStore.getRememberingMalCombo(new RememberingConfig("VmpVaremal", false, false, false), "varer");
    public final static RememberingIdNameJDataComboTable kundemal = MalStore.getRememberingMalCombo(new RememberingConfig("VmpKundemal", false, false, false), "kunde");

    private JCheckBox useVmpStructureAsMain;
    private VmpOptionsView view;

    public VmpOptionsPage()
    {
	// Registered once here rather than per build, because these five components outlive every
	// rebuilt view and would otherwise get the UiUtils behaviour added again each time.
	UiUtils.enterNextFocus(new Component[]{OPEN_primary_subscription_key, OPEN_secondary_subscription_key, RESTRICTED_primary_subscription_key, RESTRICTED_secondary_subscription_key, vendorId});
	UiUtils.selectAllText(new Component[]{OPEN_primary_subscription_key, OPEN_secondary_subscription_key, RESTRICTED_primary_subscription_key, RESTRICTED_secondary_subscription_key, vendorId});
    }

    @Override
    public String getName()
    {
	return NAME;
    }

    @Override
    public Icon getSmallIcon()
    {
	return GarrevexIcons.getIcon("images/16/package_money.png");
    }

    @Override
    public String getTooltip()
    {
	return "Innstillinger for Vinmonopol web service integrasjon";
    }

    @Override
    public GarrevexOptionsCategory getCategory()
    {
	return GarrevexOptionsCategory.MERCHANDISE;
    }

    @Override
    public OptionsPageType getOptionsPageType()
    {
	return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents()
    {
	view = new VmpOptionsView();

	// Starts from the stored flag and is hidden, so the user cannot change it, and save writes
	// back the state it was loaded with.
	this.usingVmp = new JCheckBox("Bruk Vinmonopolet webservice varesøk", isUsingVmp());
	usingVmp.setVisible(false);

	this.OPEN_primary_subscription_key.setText(getOPEN_primary_subscription_key());
	this.OPEN_secondary_subscription_key.setText(getOPEN_secondary_subscription_key());
	this.RESTRICTED_primary_subscription_key.setText(getRESTRICTED_primary_subscription_key());
	this.RESTRICTED_secondary_subscription_key.setText(getRESTRICTED_secondary_subscription_key());
	this.vendorId.setText(getVendorId());
	
	this.useVmpStructureAsMain = new JCheckBox("Bruk Vinmonopolet varegruppestrukur som hovedstruktur", isVmpMerchandiseGroupPrimaryGrouping());
	useVmpStructureAsMain.setVisible(false);

	UiUtils.enterNextFocus(new Component[]{this.usingVmp, this.useVmpStructureAsMain});

	// Each string must match a component name inside VmpOptionsView, because that name is how
	// GroupUtil finds the slot to fill.
	GroupUtil.replaceComponent(view, "usingVmp", usingVmp);
	GroupUtil.replaceComponent(view, "OPEN_primary_subscription_key", OPEN_primary_subscription_key);
	GroupUtil.replaceComponent(view, "OPEN_secondary_subscription_key", OPEN_secondary_subscription_key);
	GroupUtil.replaceComponent(view, "RESTRICTED_primary_subscription_key", RESTRICTED_primary_subscription_key);
	GroupUtil.replaceComponent(view, "RESTRICTED_secondary_subscription_key", RESTRICTED_secondary_subscription_key);
	GroupUtil.replaceComponent(view, "vendorId", vendorId);
	GroupUtil.replaceComponent(view, "useVmpStructureAsMain", useVmpStructureAsMain);
	GroupUtil.replaceComponent(view, "varemal", varemal);
	GroupUtil.replaceComponent(view, "kundemal", kundemal);

	// One tab holding the whole view; the raw Pair array is an unchecked conversion to the
	// declared generic array type.
	return new Pair[]
	{
	    new Pair<>("Vinmonopolet innstillinger", view)
	};
    }

    @Override
    public SaveResult save()
    {
	// A view is set only between getViewComponents and destroyViewComponents, which keeps save
	// from reading check boxes that were never created.
	if (view != null)
	{
	    setOPEN_primary_subscription_key(OPEN_primary_subscription_key.getText());
	    setOPEN_secondary_subscription_key(new String(OPEN_secondary_subscription_key.getText()));
	    setRESTRICTED_primary_subscription_key(RESTRICTED_primary_subscription_key.getText());
	    setRESTRICTED_secondary_subscription_key(RESTRICTED_secondary_subscription_key.getText());
	    setVendorId(vendorId.getText());
	    setUsingVmp(usingVmp.isSelected());
	    setVmpMerchandiseGroupPrimaryGrouping(useVmpStructureAsMain.isSelected());
	}

	return SaveResult.OK;
    }

    @Override
    public void destroyViewComponents()
    {
	// Only the view reference is cleared; field contents remain, but later saves skip writing
	// until the view is built again.
	view = null;
    }

    public static boolean isVmpMerchandiseGroupPrimaryGrouping()
    {
	// parseBoolean gives true only for "true" in any letter case, so a missing or unreadable value
	// means false.
	return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "primaryMerchandiseGroup", NAME));
    }

    public static void setVmpMerchandiseGroupPrimaryGrouping(boolean nobbMerchandiseGroupPrimaryGrouping)
    {
	// Stored as the text "true" or "false" so the getter above can parse it back.
	ConfigManager.getPropertyStore().putValue(false, false, "primaryMerchandiseGroup", Boolean.toString(nobbMerchandiseGroupPrimaryGrouping), NAME);
    }

    public static String getOPEN_primary_subscription_key()
    {
	// Returns whatever string the store holds, unchanged.
	return ConfigManager.getPropertyStore().getValue(false, false, "OPEN_primary_subscription_key", NAME);
    }

    public static void setOPEN_primary_subscription_key(String OPEN_primary_subscription_key)
    {
	ConfigManager.getPropertyStore().putValue(false, false, "OPEN_primary_subscription_key", OPEN_primary_subscription_key, NAME);
    }

    public static String getOPEN_secondary_subscription_key()
    {
	return ConfigManager.getPropertyStore().getValue(false, false, "OPEN_secondary_subscription_key", NAME);
    }

    public static void setOPEN_secondary_subscription_key(String OPEN_secondary_subscription_key)
    {
	ConfigManager.getPropertyStore().putValue(false, false, "OPEN_secondary_subscription_key", OPEN_secondary_subscription_key, NAME);
    }

    public static String getRESTRICTED_primary_subscription_key()
    {
	return ConfigManager.getPropertyStore().getValue(false, false, "RESTRICTED_primary_subscription_key", NAME);
    }

    public static void setRESTRICTED_primary_subscription_key(String RESTRICTED_primary_subscription_key)
    {
	ConfigManager.getPropertyStore().putValue(false, false, "RESTRICTED_primary_subscription_key", RESTRICTED_primary_subscription_key, NAME);
    }

    public static String getRESTRICTED_secondary_subscription_key()
    {
	return ConfigManager.getPropertyStore().getValue(false, false, "RESTRICTED_secondary_subscription_key", NAME);
    }

    public static void setRESTRICTED_secondary_subscription_key(String RESTRICTED_secondary_subscription_key)
    {
	ConfigManager.getPropertyStore().putValue(false, false, "RESTRICTED_secondary_subscription_key", RESTRICTED_secondary_subscription_key, NAME);
    }

    public static boolean isUsingVmp()
    {
	return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "useVmp", NAME));
    }

    public static void setUsingVmp(boolean useVmp)
    {
	// Uses key "useVmp", which isUsingVmp reads back with the same parsing rule.
	ConfigManager.getPropertyStore().putValue(false, false, "useVmp", Boolean.toString(useVmp), NAME);
    }

    public static String getVendorId()
    {
	return ConfigManager.getPropertyStore().getValue(false, false, "vendorId", NAME);
    }

    public static void setVendorId(String vendorId)
    {
	ConfigManager.getPropertyStore().putValue(false, false, "vendorId", vendorId, NAME);
    }

}
