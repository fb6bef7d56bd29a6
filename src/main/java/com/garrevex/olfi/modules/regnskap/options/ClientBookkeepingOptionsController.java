/*
 * Client-level accounting options page with two sections. "Bokføring" holds the "Andre" voucher
 * workflow flag, and "Dimensjoner" holds three flags that allow posting to passive projects,
 * assets and departments. getViewComponents builds the checkboxes from the stored values. save
 * writes them back only while the view exists, which it detects through the allowPassiveProjects
 * field. The passive flags are stored through GeneralWorkflowOptionsPage, which is also where
 * AssetIdNameComboTable and DepartmentIdNameComboTable read them when they are constructed.
 */
package com.garrevex.olfi.modules.regnskap.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ClientBookkeepingOptionsController implements GarrevexOptionsPage {

  private JCheckBox useWorkflowOther, allowPassiveProjects, allowPassiveDepartments, allowPassiveAssets;

  @Override
  public String getName() {
    return "Regnskap";
  }

  @Override
  public Icon getSmallIcon() {
    return GarrevexIcons.getIcon("images/16/address_book.png");
  }

  @Override
  public String getTooltip() {
    return "";
  }

  @Override
  @SuppressWarnings("unchecked")
  public Pair<String, JComponent>[] getViewComponents() {
    JPanel root = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
    // Each checkbox starts from the stored value, so reopening the page shows what was last saved
    // rather than defaults.
    useWorkflowOther = new JCheckBox("Bruk Dokumentflyt \"Andre\" bilag", isUseWorkflowOtherVouchers());
    root.add(useWorkflowOther);
    JPanel jPanel = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
    allowPassiveProjects = new JCheckBox("Tillat føring på passivt prosjekt", GeneralWorkflowOptionsPage.isAllowPassiveProjects());
    allowPassiveAssets = new JCheckBox("Tillat føring på passivt anleggsmiddel", GeneralWorkflowOptionsPage.isAllowPassiveAsset());
    allowPassiveDepartments = new JCheckBox("Tillat føring på passiv avdeling", GeneralWorkflowOptionsPage.isAllowPassiveDepartments());
    jPanel.add(allowPassiveProjects);
    jPanel.add(allowPassiveAssets);
    jPanel.add(allowPassiveDepartments);
    // The array lists the four checkboxes in the same order they are added to the panels.
    UiUtils.enterNextFocus(new Component[] {useWorkflowOther, allowPassiveProjects, allowPassiveAssets, allowPassiveDepartments});
    // Each Pair is a section title and its panel. The raw Pair array is why the unchecked warning
    // is suppressed.
    return new Pair[] {new Pair("Bokføring", root), new Pair("Dimensjoner", jPanel)};
  }

  @Override
  public void destroyViewComponents() {
    // Only this field is cleared. Because save tests just this field, clearing it is enough to
    // make a later save write nothing.
    allowPassiveProjects = null;
  }

  public static boolean searchOnlyId() {
    // The value is stored as text with "false" as the default. Boolean.parseBoolean gives true
    // only for "true" in any case, so any other stored text reads as false.
    return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "searchOnlyId", "bookkeeping", "false"));
  }

  /**
   * Uses the same key and group as MyBookkeepingOptionsController.setSearchOnlyId, so both pages
   * share one stored value.
   */
  public static void setSearchOnlyId(boolean onlyId) {
    ConfigManager.getPropertyStore().putValue(true, false, "searchOnlyId", Boolean.toString(onlyId), "bookkeeping");
  }

  @Override
  public GarrevexOptionsCategory getCategory() {
    return GarrevexOptionsCategory.ACCOUNTING;
  }

  @Override
  public SaveResult save() throws SaveException {
    // This guard covers a save before getViewComponents or after destroyViewComponents, which
    // returns OK without touching storage. It relies on all four checkboxes being built together,
    // so a non-null allowPassiveProjects means the others are set too.
    if (allowPassiveProjects != null) {
      GeneralWorkflowOptionsPage.setAllowPassiveProjects(allowPassiveProjects.isSelected());
      GeneralWorkflowOptionsPage.setAllowPassiveDepartments(allowPassiveDepartments.isSelected());
      GeneralWorkflowOptionsPage.setAllowPassiveAsset(allowPassiveAssets.isSelected());
      setUseWorkflowOtherVouchers(useWorkflowOther.isSelected());
    }
    return SaveResult.OK;
  }

  @Override
  public OptionsPageType getOptionsPageType() {
    return OptionsPageType.CLIENT_OPTIONS_PAGE;
  }

  public static boolean isUseWorkflowOtherVouchers() {
    // Unlike searchOnlyId, this flag is read and written through the typed boolean calls, with the
    // first flag argument false. It defaults to false when nothing is stored.
    return ConfigManager.getPropertyStore().getBoolean(false, false, "useWorkflowOther", "bookkeeping", false);
  }

  public static void setUseWorkflowOtherVouchers(boolean use) {
    ConfigManager.getPropertyStore().putBoolean(false, false, "useWorkflowOther", use, "bookkeeping");
  }

}
