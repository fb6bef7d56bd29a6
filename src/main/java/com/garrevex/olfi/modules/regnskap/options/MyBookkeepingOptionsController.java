/*
 * User-level accounting options page with three sections: visual settings, drop-down search and
 * currency display. getViewComponents loads an AccountingSettings bean from client config, builds
 * the controls and swaps them into named placeholders of AccountingSettingsView. It then returns
 * the view alongside two standalone checkboxes. save copies the controls into the bean, persists
 * it and stores two separate property flags. destroyViewComponents drops the references, and the
 * null settings field then turns save into a no-op. The preview-delay slider and its label stay
 * enabled only while the preview checkbox is ticked.
 */
package com.garrevex.olfi.modules.regnskap.options;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class MyBookkeepingOptionsController implements GarrevexOptionsPage {

  public static final String NAME = "Regnskap";

  private AccountingSettingsView view;
  private AccountingSettings settings;

  private JCheckBox useFreeFloatingArchiveWindow, usePreview, searchOnlyId, calculateCurrencyOnAllBookkeepingPosts;

  private JLabel previewDelayLabel;
  private ClickSlider previewDelay;

  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public Icon getSmallIcon() {
    return GarrevexIcons.getIcon("images/16/address_book.png");
  }

  @Override
  public String getTooltip() {
    return "";
  }

  @SuppressWarnings("unchecked")
  @Override
  public Pair<String, JComponent>[] getViewComponents() {
    // The bean is reloaded each time the view is built, so edits that were never saved are
    // discarded on reopen.
    settings = ConfigUtil.getClientConfig(true, false, AccountingSettings.CONFIG_ID, AccountingSettings.class);
    view = new AccountingSettingsView();
    useFreeFloatingArchiveWindow = new JCheckBox("Bruk frittflytende visningsbilde i dagbok", settings.isUseFreeFloatingArchiveWindow());
    usePreview = new JCheckBox("Bruk forhåndsvisning av bilde i føringsdialog", settings.isUsePreview());
    // Keeps the slider's enabled state in step with the checkbox whenever the user toggles
    // preview.
    usePreview.addItemListener(new ItemListener() {

      @Override
      public void itemStateChanged(ItemEvent e) {
        configureEnabled();

      }
    });
    previewDelay = new ClickSlider(250, 2000, settings.getPreviewDelay(), 100);
    // The label is filled once from the slider's starting value, so a stored delay of 600 reads
    // "Forhåndsvisningsutsettelsestid: 600ms". setUpdateLabel then gets the same prefix and suffix
    // so later text keeps that form.
    previewDelayLabel = new JLabel("Forhåndsvisningsutsettelsestid: " + previewDelay.getValue() + "ms");
    previewDelay.setUpdateLabel(previewDelayLabel, "Forhåndsvisningsutsettelsestid: ", "ms");
    // This must run after every control exists, because the placeholders are replaced by these
    // instances. configureEnabled comes after it, so that with stored usePreview false the slider
    // and label start disabled.
    replaceComponents();
    configureEnabled();
    // The search and currency checkboxes are created and assigned inline here, and save reads them
    // later.
    return new Pair[] {new Pair("Visuelt", view),
        new Pair("Nedtrekkstabeller", searchOnlyId = new JCheckBox("Søk kun på id i nedtrekkstabeller i bokføring", searchOnlyId())),
        new Pair("Valuta", calculateCurrencyOnAllBookkeepingPosts = new JCheckBox("Vis valutabeløp på alle kontoposter", isCalculateCurrencyOnAllBookkeepingPosts()))};
  }

  @Override
  public void destroyViewComponents() {
    // Clearing settings is what makes save skip writing once the view is gone.
    settings = null;
    view = null;
    useFreeFloatingArchiveWindow = null;
    usePreview = null;
    previewDelay = null;
    searchOnlyId = null;
    calculateCurrencyOnAllBookkeepingPosts = null;
  }

  /**
   * Same key and group as ClientBookkeepingOptionsController.searchOnlyId, so both pages share one
   * stored value.
   */
  public static boolean searchOnlyId() {
    return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "searchOnlyId", "bookkeeping", "false"));
  }

  public static void setSearchOnlyId(boolean onlyId) {
    ConfigManager.getPropertyStore().putValue(true, false, "searchOnlyId", Boolean.toString(onlyId), "bookkeeping");
  }

  /**
   * Whether the account post views open with the currency columns of the extended model.
   */
  public static boolean isCalculateCurrencyOnAllBookkeepingPosts() {
    // The value is stored as text with "false" as the default, and only "true" in any case parses
    // to true.
    return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "calculateCurrencyOnAllBookkeepingPosts", "bookkeeping", "false"));
  }

  public static void setCalculateCurrencyOnAllBookkeepingPosts(boolean calculate) {
    ConfigManager.getPropertyStore().putValue(true, false, "calculateCurrencyOnAllBookkeepingPosts", Boolean.toString(calculate), "bookkeeping");
  }

  private void configureEnabled() {
    // This precondition holds only once getViewComponents has built the controls; before that the
    // fields are null.
    previewDelay.setEnabled(usePreview.isSelected());
    previewDelayLabel.setEnabled(usePreview.isSelected());
  }

  @Override
  public GarrevexOptionsCategory getCategory() {
    return GarrevexOptionsCategory.ACCOUNTING;
  }

  @Override
  public SaveResult save() throws SaveException {
    // A save before the view is built, or after it is destroyed, returns OK without writing.
    if (settings != null) {
      settings.setUseFreeFloatingArchiveWindow(useFreeFloatingArchiveWindow.isSelected());
      settings.setUsePreview(usePreview.isSelected());
      settings.setPreviewDelay(previewDelay.getValue());
      // The whole bean is persisted under its config id, and the two standalone flags are stored
      // separately after it.
      ConfigUtil.putClientConfig(settings, true, false, AccountingSettings.CONFIG_ID);
      setSearchOnlyId(searchOnlyId.isSelected());
      setCalculateCurrencyOnAllBookkeepingPosts(calculateCurrencyOnAllBookkeepingPosts.isSelected());
    }
    return SaveResult.OK;
  }

  private void replaceComponents() {
    // Each string must match a placeholder name inside AccountingSettingsView for the swap to find
    // its target.
    GroupUtil.replaceComponent(view, "useFreeFloatingArchiveWindow", useFreeFloatingArchiveWindow);
    GroupUtil.replaceComponent(view, "usePreview", usePreview);
    GroupUtil.replaceComponent(view, "previewDelay", previewDelay);
    GroupUtil.replaceComponent(view, "previewDelayLabel", previewDelayLabel);
  }

  @Override
  public OptionsPageType getOptionsPageType() {
    return OptionsPageType.USER_OPTIONS_PAGE;
  }

}
