package com.garrevex.gui.components.wizard;

import java.awt.Component;

/**
 * One step of a wizard; the dialog asks it which buttons to show and whether each navigation is
 * allowed.
 */
public interface StepPage {

  enum WizardButton {
    cancel, complete, next, previous
  }

  /**
   * Set the wizard controller. Can be used bye the page to navigate the wizard pages.
   * 
   * @param controller call back.
   */
  void setWizardController(WizardController controller);

  /**
   * Consulted before every next, previous, cancel and complete; the result can also redirect to a
   * specific page index.
   */
  AllowNavigation allow(WizardButton button);

  /**
   * Decides whether the matching button is visible while this page is shown.
   */
  boolean hasButton(WizardButton button);

  String getTitle();

  Component getView();

  /**
   * Get the component that will request the focus on the wizard is shown.
   * 
   * @return the component. May be null.
   */
  Component getDefaultFocusedComponent();
}
