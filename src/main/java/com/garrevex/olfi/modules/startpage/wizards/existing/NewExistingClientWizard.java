package com.garrevex.olfi.modules.startpage.wizards.existing;

import com.jidesoft.dialog.PageList;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardStyle;
import com.garrevex.db.wizard.pages.server.CompletionPage;
import com.garrevex.db.wizard.pages.server.type.existing.ExistingClientPage;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.startpage.wizards.NewClientWizardDatabaseSetupPage;
import com.garrevex.olfi.modules.startpage.wizards.NewClientWizardWelcomePage;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Lightweight wizard that finds existing client databases on a database server and adds them to
 * the client list, the way NewEmptyClientWizard creates a new one.
 */
public class NewExistingClientWizard
{

  /**
   * Builds the wizard and shows it centered in its own dialog: welcome, database server, the
   * databases found there to pick from (Next registers the checked ones), then what was registered.
   */
  public static void showDialog()
  {
    // Must run before the WizardDialog is created for the style to take effect.
    WizardStyle.setStyle(2);

    // The WizardDialog is never shown. Only its content pane is moved into the frame below.
    final WizardDialog wizard = new WizardDialog();
    final StandardDialog frame = new StandardDialog("Finn eksisterende klient", "", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
    // The wizard supplies its own buttons, so the dialog's button panel and banner are hidden.
    frame.setButtonPanelVisible(false);
    frame.getBanner().setVisible(false);

    PageList pages = new PageList();
    pages.append(new NewClientWizardWelcomePage());
    pages.append(new NewClientWizardDatabaseSetupPage());
    pages.append(new ExistingClientPage());
    pages.append(new CompletionPage());

    wizard.setPageList(pages);
    // Packed after the page list is set, so the size comes from the pages.
    wizard.pack();

    // Cancel only closes the dialog. Nothing is registered unless Next was pressed on the database
    // page.
    wizard.setCancelAction(new AbstractAction("Avbryt", GarrevexIcons.getIcon("images/16/cancel.png"))
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        frame.dispose();
      }
    });

    // The wizard's own finish action closes the last page before the dialog closes.
    final AbstractAction action = wizard.getFinishAction();
    wizard.setFinishAction(new AbstractAction("Ferdig", GarrevexIcons.getIcon("images/16/check.png"))
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // The wizard's finish runs first, then the dialog closes.
        action.actionPerformed(e);
        frame.dispose();
      }
    });

    // Only the icons change. The Next and Back actions keep their own behaviour.
    wizard.getNextAction().putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_forward.png"));
    wizard.getBackAction().putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_back.png"));

    // A component has one parent, so this moves the wizard's content into the frame.
    frame.getContentPane().add(wizard.getContentPane());
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // At least 640 by 480 pixels, however small the packed pages are.
    frame.setMinimumSize(new Dimension(640, 480));

    frame.revalidate();
    frame.repaint();

    frame.showDialogInCenter();
  }
}
