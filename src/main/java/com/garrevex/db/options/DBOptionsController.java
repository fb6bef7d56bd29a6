/*
 * Registers as a client options page in the general category, with its name and tooltip built from
 * NAME and a fixed 16-pixel icon. A fresh DBOptionsView is built each time the view components are
 * requested and released again on destroy; save returns OK without reading the view.
 */
package com.garrevex.db.options;

import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Options page for database settings.
 */
public class DBOptionsController implements GarrevexOptionsPage {

  public static final String NAME = "name";

  private DBOptionsView view;

  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public Icon getSmallIcon() {
    return GarrevexIcons.getIcon("images/16/data_warning.png");
  }

  @Override
  public String getTooltip() {
    return "Innstillinger for " + NAME;
  }

  @Override
  public Pair<String, JComponent>[] getViewComponents() {
    // Replaces any earlier view; the returned array holds one tab that pairs a fixed title with
    // this view.
    view = new DBOptionsView();
    return new Pair[] {
      new Pair("Databasemeldinger", view)
    };
  }

  @Override
  public void destroyViewComponents() {
    // Dropping the reference lets the view be collected once the options dialog releases it.
    view = null;
  }

  @Override
  public GarrevexOptionsCategory getCategory() {
    return GarrevexOptionsCategory.GENERAL;
  }

  @Override
  public SaveResult save() throws SaveException {
    return SaveResult.OK;
  }

  @Override
  public OptionsPageType getOptionsPageType() {
    return OptionsPageType.CLIENT_OPTIONS_PAGE;
  }
}
