/*
 * Hosts a sequence of StepPage views from a WizardModel in a dialog, with four buttons wired to
 * cancel, previousPage, nextPage and complete. Each navigation first asks the current page through
 * allow(), and a granted move goes through setCurrentPage. That call redisplays the page through
 * refreshCurrentPage, which rebuilds the buttons, swaps the view and moves the focus. The current
 * index, the shared values map and the manualDispose flag are the state that pages see through the
 * WizardController interface.
 */
package com.garrevex.gui.components.wizard;

import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.StandardDialogCustomCloseOperation;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class WizardDialog extends StandardDialog<StepPage.WizardButton> implements
  WizardController {
  private final AbstractButton abortButton;
  private final AbstractButton previousButton;
  private final AbstractButton nextButton;
  private final AbstractButton finishButton;
  private final WizardModel model;
  /**
   * Index into the model's page list of the page on screen; it starts at the first page and
   * changes only through setCurrentPage.
   */
  private int currentPage = 0;
  
  /**
   * Shared store that pages reach through getValues; the same map instance is returned each time,
   * so entries written on one page can be read on later ones.
   */
  private final Map<String, Object> values = new HashMap<String, Object>();

  /**
   * Set by cancel() and complete() just before dispose(), so the close check below lets the window
   * go without asking the page a second time.
   */
  private boolean manualDispose = false;

  public WizardDialog(Component parent, String title, ImageIcon image, boolean modal,
    WizardModel model) {
    super(parent, title, " ", image, modal);
    this.model = model;
    // The abort button routes to cancel(), so the page can refuse it just as it can refuse a close
    // from the window frame.
    abortButton = addCancelButton(new AbstractCancelAction("Avbryt") {

      @Override
      public void actionPerformed(ActionEvent e) {
        WizardDialog.this.cancel();
      }
    });
    previousButton =
      addAffirmativeButton(new AbstractAction("Tilbake", GarrevexIcons
        .getIcon("images/16/media_step_back.png")) {
        {
          putValue(MNEMONIC_KEY, KeyEvent.VK_B);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
          previousPage();
        }
      });
    nextButton =
      addAffirmativeButton(new AbstractAction("Neste", GarrevexIcons
        .getIcon("images/16/media_step_forward.png")) {
        {
          putValue(MNEMONIC_KEY, KeyEvent.VK_N);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
          nextPage();
        }
      });

    finishButton = addAffirmativeButton(new AbstractOkAction("Ferdig") {

      @Override
      public void actionPerformed(ActionEvent e) {
        WizardDialog.this.complete();
      }
    });
    // Runs only after all four buttons are assigned, because updateButtons reads them; with an
    // empty model nothing is shown until a later refreshCurrentPage or setCurrentPage call.
    refreshCurrentPage();

    // Default result, so a dialog closed without going through complete() reports cancel.
    setExitValue(StepPage.WizardButton.cancel);
    setStandardDialogCustomCloseOperation(new StandardDialogCustomCloseOperation() {

      @Override
      public boolean isDisposeOnClose() {
        return true;
      }

      @Override
      public boolean shouldWindowClose(StandardDialog dialog) {
        // A close from the window frame, not from cancel() or complete(), goes through cancel():
        // the page may refuse, and the false result then keeps the window open.
        if (!manualDispose) return WizardDialog.this.cancel();
        return true;
      }
    });
  }

  @Override
  public void nextPage() {
    StepPage p = model.getPage(currentPage);
    AllowNavigation allow = p.allow(StepPage.WizardButton.next);
    if (allow.isAllow()) {
      int pageToDisplay = allow.getPageToDisplay();
      int nextPage;
      // A page may redirect navigation: a non-negative index jumps straight there, while -1 means
      // the following page; e.g. on page 2, -1 leads to page 3 and 0 leads back to the first page.
      if (pageToDisplay > -1) {
        nextPage = pageToDisplay;
      } else {
        nextPage = currentPage + 1;
      }
      setCurrentPage(nextPage);
    }
  }

  @Override
  public void previousPage() {
    StepPage p = model.getPage(currentPage);
    AllowNavigation allow = p.allow(StepPage.WizardButton.previous);
    if (allow.isAllow()) {
      int pageToDisplay = allow.getPageToDisplay();
      int nextPage;
      if (pageToDisplay > -1) {
        nextPage = pageToDisplay;
      } else {
        // Same rule backwards: on page 2, -1 leads to page 1, while a non-negative index jumps to
        // that page.
        nextPage = currentPage - 1;
      }
      setCurrentPage(nextPage);
    }
  }

  @Override
  public boolean cancel() {
    StepPage p = model.getPage(currentPage);
    AllowNavigation allow = p.allow(StepPage.WizardButton.cancel);
    if (allow.isAllow()) {
      setExitValue(StepPage.WizardButton.cancel);
      manualDispose = true;
      dispose();
      return true;
    }
    return false;
  }

  @Override
  public void complete() {
    StepPage p = model.getPage(currentPage);
    AllowNavigation allow = p.allow(StepPage.WizardButton.complete);
    if (allow.isAllow()) {
      setExitValue(StepPage.WizardButton.complete);
      manualDispose = true;
      dispose();
    }
  }

  @Override
  public AbstractButton getAbortButton() {
    return abortButton;
  }

  @Override
  public AbstractButton getPreviousButton() {
    return previousButton;
  }

  @Override
  public AbstractButton getNextButton() {
    return nextButton;
  }

  @Override
  public AbstractButton getCompleteButton() {
    return finishButton;
  }

  @Override
  public StandardDialog getDialog() {
    return this;
  }

  @Override
  public void updateButtons() {
    StepPage p = model.getPage(currentPage);
    updateButtons(p);
  }

  public void updateButtons(StepPage page) {

    // Empties the button panel and re-adds the four buttons in a fixed order, so the layout is the
    // same on every page and only visibility changes.
    getButtonPanel().removeAll();
    addCancelComponent(abortButton);
    addAffirmativeComponent(previousButton);
    addAffirmativeComponent(nextButton);
    addAffirmativeComponent(finishButton);

    // Each page decides which of the four buttons it shows; hidden buttons stay in the panel.
    nextButton.setVisible(page.hasButton(StepPage.WizardButton.next));
    previousButton.setVisible(page.hasButton(StepPage.WizardButton.previous));
    abortButton.setVisible(page.hasButton(StepPage.WizardButton.cancel));
    finishButton.setVisible(page.hasButton(StepPage.WizardButton.complete));

  }

  @Override
  public void refreshCurrentPage() {
    if (!model.getPagesInOrder().isEmpty()) {
      StepPage p = model.getPage(currentPage);
      // The controller is handed to the page each time it is shown, so a page need not be given it
      // in advance.
      p.setWizardController(this);
      updateButtons(p);
      final Component view = p.getView();
      setView(view);
      getBanner().setSubtitle(p.getTitle());
      Component defaultFocusedComponent = p.getDefaultFocusedComponent();
      if (defaultFocusedComponent != null) {
        final Component defaultFocus = defaultFocusedComponent;
        // Focus is requested later on the event thread, after setView has installed the new view;
        // without a default component, focus moves to the next focusable component after the view.
        SwingUtilities.invokeLater(new Runnable() {

          @Override
          public void run() {
            defaultFocus.requestFocusInWindow();
          }
        });
      } else {
        SwingUtilities.invokeLater(new Runnable() {

          @Override
          public void run() {
            view.transferFocus();
          }
        });
      }
    }
  }

  @Override
  public WizardModel getModel() {
    return model;
  }

  @Override
  public StepPage getCurrentPage() {
    return model.getPage(currentPage);
  }

  @Override
  public void setCurrentPage(int index) {
    // Called only for its check: an index outside the page list makes the list throw
    // IndexOutOfBoundsException here, before currentPage changes, so a bad index leaves the dialog
    // on its old page.
    model.getPage(index);
    currentPage = index;
    refreshCurrentPage();
  }

  @Override
  public Map<String, Object> getValues() {
    return values;
  }

  @Override
  public int getCurrentPageIndex() {
    return currentPage;
  }
}
