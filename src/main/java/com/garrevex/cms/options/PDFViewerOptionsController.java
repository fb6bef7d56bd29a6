/*
 * Builds a small panel with a quality slider whose value is kept as PDFToTiffQuality under
 * "PDFOptions". It serves as an embedded part of another page through getView and save rather than
 * as a page of its own, so the naming, icon, category and view-component methods return null or do
 * nothing.
 */
package com.garrevex.cms.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class PDFViewerOptionsController implements GarrevexOptionsPage {

  private final PDFViewerOptionsView view;
  private final JLabel qualityLabel;
  private final ClickSlider qualitySlider;

  public PDFViewerOptionsController() {
    view = new PDFViewerOptionsView();

    // The label is looked up by name in the view, and the new slider takes the place of the view's
    // placeholder named "qualitySlider".
    qualityLabel = (JLabel) GroupUtil.getComponentByName(view, "qualityLabel");
    qualitySlider = new ClickSlider(1, 5, 1);

    GroupUtil.replaceComponent(view, "qualitySlider", qualitySlider);

    qualitySlider.setUpdateLabel(qualityLabel, "PDF til tiff kvalitet", "");
    qualitySlider.setValue(getPdfToTiffQuality());
  }

  public PDFViewerOptionsView getView() {
    return view;
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public Icon getSmallIcon() {
    return null;
  }

  @Override
  public String getTooltip() {
    return null;
  }

  @Override
  public Pair<String, JComponent>[] getViewComponents() {
    return null;
  }

  @Override
  public void destroyViewComponents() {

  }

  @Override
  public GarrevexOptionsCategory getCategory() {
    return null;
  }

  @Override
  public SaveResult save() throws SaveException {
    // Writes whatever the slider shows; the view and slider are built in the constructor, so they
    // exist here.
    setPdfToTiffQuality(qualitySlider.getValue());
    return SaveResult.OK;
  }

  public static int getPdfToTiffQuality() {
    // Falls back to "3" when unset; a stored value that is not an integer makes Integer.parseInt
    // throw NumberFormatException.
    return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "PDFToTiffQuality", "PDFOptions", "3"));
  }

  public static void setPdfToTiffQuality(int quality) {
    ConfigManager.getPropertyStore().putValue(false, false, "PDFToTiffQuality", Integer.toString(quality), "PDFOptions");
  }

  @Override
  public OptionsPageType getOptionsPageType() {
    return OptionsPageType.CLIENT_OPTIONS_PAGE;
  }

}
