/*
 * Options page with three checkboxes deciding whether images open externally from the archive,
 * from the diary, or elsewhere. The view is built lazily on the first getViewComponents call and
 * reused until destroyViewComponents clears it. save writes the checkbox states only while a view
 * exists. Each setting is stored as the text "true" or "false" under the "Archive" category, and
 * the static getters return false when the key is missing.
 */
package com.garrevex.cms.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class ExternalViewSettingsController implements GarrevexOptionsPage {

  public static final String NAME = "Ekstern visning";

  private ExternalViewSettingsLayout view;

  private JCheckBox openImageExternalFromArchive;
  private JCheckBox openImageExternalFromDiary;
  private JCheckBox openOthersExternal;

  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public Icon getSmallIcon() {
    return GarrevexIcons.getIcon("images/16/document_view.png");
  }

  @Override
  public String getTooltip() {
    return "Innstillinger for bildevisning";
  }

  @Override
  public Pair<String, JComponent>[] getViewComponents() {
    // Builds the view and checkboxes together once; later calls reuse them, so unsaved ticks
    // survive reopening the page until destroyViewComponents runs.
    if (view == null) {
      view = new ExternalViewSettingsLayout();
      // initComponents must run first, because replaceComponents inserts the checkboxes it
      // creates.
      initComponents();
      replaceComponents();
    }
    return new Pair[] {new Pair<String, JComponent>("Bildevisning", view)};
  }

  @Override
  public void destroyViewComponents() {
    view = null;
  }

  @Override
  public GarrevexOptionsCategory getCategory() {
    return GarrevexOptionsCategory.ARCHIVE;
  }

  @Override
  public SaveResult save() throws SaveException {
    // view is null before the page is shown or after destroy, when the checkboxes may not exist,
    // so nothing is written.
    if (view != null) {
      setOpenImageExternalFromArchive(openImageExternalFromArchive.isSelected());
      setOpenImageExternalFromDiary(openImageExternalFromDiary.isSelected());
      setOpenImageExternal(openOthersExternal.isSelected());
    }
    return SaveResult.OK;
  }

  private void initComponents() {
    openImageExternalFromArchive = new JCheckBox("Åpne bilder eksternt i arkiv", isOpenImageExternalFromArchive());
    openImageExternalFromDiary = new JCheckBox("Åpne bilder eksternt i dagbok", isOpenImageExternalFromDiary());
    openOthersExternal = new JCheckBox("Åpne bilder eksternt ellers i systemet", isOpenImageExternal());
  }

  private void replaceComponents() {
    // Placeholder names differ from the config keys; for example, the diary checkbox goes into
    // "openExternalInBookKeeping".
    GroupUtil.replaceComponent(view, "openExternalInArchive", openImageExternalFromArchive);
    GroupUtil.replaceComponent(view, "openExternalInBookKeeping", openImageExternalFromDiary);
    GroupUtil.replaceComponent(view, "openRestExternal", openOthersExternal);
  }

  public static boolean isOpenImageExternalFromArchive() {
    // Any stored text other than "true", ignoring case, reads as false.
    return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "openImageExternalFromArchive", "Archive", "false"));
  }

  public static boolean isOpenImageExternalFromDiary() {
    return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "openImageExternalFromDiary", "Archive", "false"));
  }

  public static boolean isOpenImageExternal() {
    return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "openRestExternal", "Archive", "false"));
  }

  public static void setOpenImageExternal(boolean openExternal) {
    // The "elsewhere" checkbox is kept under the key "openRestExternal", the same key
    // isOpenImageExternal reads.
    ConfigManager.getPropertyStore().putValue(true, false, "openRestExternal", Boolean.toString(openExternal), "Archive");
  }

  public static void setOpenImageExternalFromArchive(boolean openExternal) {
    ConfigManager.getPropertyStore().putValue(true, false, "openImageExternalFromArchive", Boolean.toString(openExternal), "Archive");
  }

  public static void setOpenImageExternalFromDiary(boolean openExternal) {
    ConfigManager.getPropertyStore().putValue(true, false, "openImageExternalFromDiary", Boolean.toString(openExternal), "Archive");
  }

  @Override
  public OptionsPageType getOptionsPageType() {
    return OptionsPageType.USER_OPTIONS_PAGE;
  }

}
