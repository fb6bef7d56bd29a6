/*
 * Options page for the POS client settings. getViewComponents loads the stored POSSettings, builds
 * a checkbox and a JGoodies ValueHolder from them, and swaps these into the POSView panel. save
 * copies the edited values back and stores them with ConfigUtil. settings is cleared after save
 * and by destroyViewComponents, so a save without an opened view stores nothing.
 */
package com.garrevex.pos.engine.option;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class POSSettingsController implements GarrevexOptionsPage {

    private POSView view;
    private POSSettings settings;

    private ValueModel fastpris;
    private JCheckBox useFastpris;

    /**
     * Builds the agreement drop-down bound to fastpris, starting with a fixed entry whose id is -1
     * and then adding each agreement whose aktiv column equals 1. The entry whose id equals the
     * stored default is preselected; if none matches, the -1 entry stays selected. settings and
     * fastpris must be set before this runs.
     */
    private JComponent getFastprisavtaler() {
        comboUnit selected = null;
        zCombo z = new zCombo(fastpris);
        DBService s = new DBService<fastprisavtaleObject>(fastprisavtaleObject.class);
        s.addPersistentWhere("aktiv", "1", "=");
        comboUnit std = new comboUnit(new Integer(-1), "Veil.Pris");
        selected = std;
        z.addUnit(std, 0);
        Model[] x = s.getListFromModel();
        for (Model u : x) {
            fastprisavtaleObject f = (fastprisavtaleObject) u;
            comboUnit unit = new comboUnit(new Integer(f.getFastprisavtaleid()), f.getNavn());
            if (f.getFastprisavtaleid() == settings.getStdFastPrisAvtale()) {
                selected = unit;
            }
            z.addUnit(unit);
        }
        z.setSelectedItem(selected);
        return z;
    }


    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "fastPrisDropDown", getFastprisavtaler());
        GroupUtil.replaceComponent(view, "useFastpris", useFastpris);
    }

    @Override
    public String getName() {
        return "Kasseoppsett";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/cashier_preferences.png");
    }

    @Override
    public String getTooltip() {
        return "Kasse innstillinger";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        settings = ConfigUtil.getClientConfig(false,false,POSSettings.CONFIG_ID, POSSettings.class);
        view = new POSView();
        useFastpris = new JCheckBox("Bruk fastpris", settings.isUseFastpris());
        fastpris = new ValueHolder(settings.getStdFastPrisAvtale());
        // Must run after useFastpris and fastpris are created, since replaceComponents uses both.
        replaceComponents();
        return new Pair[]{new Pair("Kasseoppsett", view)};
    }

    @Override
    public void destroyViewComponents() {
        settings = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.POS;
    }

    @Override
    public SaveResult save() throws SaveException {
        if (settings != null) {
            // The cast expects fastpris to hold an Integer, as it does after the ValueHolder is
            // built from the int setting.
            settings.setStdFastPrisAvtale((Integer) fastpris.getValue());
            settings.setUseFastpris(useFastpris.isSelected());
            ConfigUtil.putClientConfig( settings, false, false,POSSettings.CONFIG_ID);
            // Clearing settings makes a repeated save do nothing until the page is opened again.
            settings = null;
        }
        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
