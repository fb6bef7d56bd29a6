/*
 * Options page "Lagertelling" for choosing a custom server address for handheld stock counting.
 * getViewComponents creates the view, loads the settings from client config and fills the override
 * field from them. save reloads the stored settings, copies the field's override flag and text
 * into them and writes them back. destroyViewComponents clears both references. Because save only
 * writes when settings is set, it stores nothing unless getViewComponents ran after the last
 * destroyViewComponents.
 */
package com.garrevex.olfi.modules.varer.varetelling.android.settings;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.overridefield.OverrideTextField;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JComponent;

public class PDAInventorySettingsController implements GarrevexOptionsPage {

  private PDAInventorySettingsView view;
  private PDAInventoryServerSettings settings = null;

  @Override
  public String getName() {
    return "Lagertelling";
  }

  @Override
  public Icon getSmallIcon() {
    return GarrevexIcons.getIcon("images/16/storage.png");
  }

  @Override
  public String getTooltip() {
    return "Innstillinger for Lagertelling";
  }

  @Override
  public Pair<String, JComponent>[] getViewComponents() {
    view = new PDAInventorySettingsView();
    // Reads the "PDAInventoryServerSettings" entry from client config. A fresh view is built on
    // every call.
    settings = ConfigUtil.getClientConfig(false, false, "PDAInventoryServerSettings", PDAInventoryServerSettings.class);
    System.out.println("henter settings!"+settings.getCustomServerAddress());

    OverrideTextField field = view.getOverrideTextField();
    field.setText(settings.getCustomServerAddress());
    field.setOverride(settings.isCustomServer());
    // Returns one tab, "PDA server", containing the view.
    Pair<String, JComponent>[] c = new Pair[1];
    c[0] = new Pair<String, JComponent>("PDA server", view);
    return c;
  }

  @Override
  public void destroyViewComponents() {
    view = null;
    settings = null;
  }

  @Override
  public GarrevexOptionsCategory getCategory() {
    return GarrevexOptionsCategory.PDA;
  }

  @Override
  public SaveResult save() throws SaveException {
    if (settings != null) {
      System.out.println("saver: " + view.getOverrideTextField().getText());
      // Reloads the stored settings before changing them, so only the custom-server flag and
      // address are overwritten.
      settings = ConfigUtil.getClientConfig(false, false, "PDAInventoryServerSettings", PDAInventoryServerSettings.class);
      settings.setCustomServer(view.getOverrideTextField().isOverridden());
      settings.setCustomServerAddress(view.getOverrideTextField().getText());
      ConfigUtil.putClientConfig(settings, false, false, "PDAInventoryServerSettings");
    }
    // Reports OK whether or not anything was saved.
    return SaveResult.OK;

  }

  @Override
  public OptionsPageType getOptionsPageType() {
    return OptionsPageType.CLIENT_OPTIONS_PAGE;
  }

}
