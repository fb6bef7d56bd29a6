package com.garrevex.options;

import com.garrevex.core.util.Pair;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Description: this interface defines a Utopia options, basically its a controller/pane
 * The interface contains methods such that the option controller itself can be contained
 * inside the options dialog
 */
public interface GarrevexOptionsPage extends GarrevexOptionsPageController {
/*******************************************
  * Name: getName
  * Description: returns the name
  * @return String name
  *******************************************/
  String getName();

  /*******************************************
   * Name: getSmallIcon
   * Description: returns the small icon
   * @return Icon smallIcon
   *******************************************/
  Icon getSmallIcon();

  /*******************************************
   * Name: getOptionsPageType
   * Description: returns the OptionsPageType
   * @return optionsPageType
   *******************************************/
  OptionsPageType getOptionsPageType();

  /*******************************************
   * Name: getTooltip
   * Description: returns a tooltip
   * @return String tooltip
   *******************************************/
  String getTooltip();

  /*******************************************
   * Name: getViewComponents
   * Description: returns the view components
   * @return named JComponents
   *******************************************/
  public Pair<String, JComponent>[] getViewComponents();

  /*******************************************
   * Name: destroyViewComponents
   * Description: informs the object that the view has been destroyed and frees memory
   *******************************************/
  public void destroyViewComponents();


  /**
   * The category this page belongs to. It is expected to match the category the page is shown
   * under in the options dialog.
   */
  public GarrevexOptionsCategory getCategory();

}
