/*
 * Builds and shows the wizard that creates a new empty client. It places a JIDE WizardDialog's
 * content pane inside a StandardDialog whose own button panel and banner are hidden. The pages are
 * listed in this order: welcome, database setup, client name, database name, create database,
 * organisation number, firm details. Cancel disposes the outer frame. Finish runs the wizard's
 * original finish action and then disposes the frame.
 */
package com.garrevex.olfi.modules.startpage.wizards.create;

import com.jidesoft.dialog.PageList;
import com.jidesoft.utils.Lm;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardStyle;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.firma.wizard.pages.FirmDetailsPage;
import com.garrevex.olfi.modules.firma.wizard.pages.OrgNumberPage;
import com.garrevex.olfi.modules.startpage.wizards.NewClientWizardDatabaseSetupPage;
import com.garrevex.olfi.modules.startpage.wizards.NewClientWizardWelcomePage;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Lightweight wizard used to create new empty client
 * 
 */
public class NewEmptyClientWizard
{

  public static void showDialog()
  {
    Lm.verifyLicense("Nordlys AS", "Nordlys", "LICENSE_KEY_PLACEHOLDER");

    WizardStyle.setStyle(2);

    // The wizard dialog itself is never shown; only its content pane is moved into the frame
    // below.
    final WizardDialog wizard = new WizardDialog();
    final StandardDialog frame = new StandardDialog("Installasjon av Nordlys", "", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
    frame.setButtonPanelVisible(false);
    frame.getBanner().setVisible(false);
    
    // The append order sets the default Next sequence; pages can still jump elsewhere by title, as
    // the database setup and client name pages do.
    PageList pages = new PageList();
    pages.append(new NewClientWizardWelcomePage());
    pages.append(new NewClientWizardDatabaseSetupPage());
    pages.append(new NewEmptyClientWizardClientNamePage());
    pages.append(new NewEmptyClientWizardDatabaseNamePage());
    pages.append(new NewEmptyClientWizardCreateDatabasePage());
    
    //Legge her en side for registere firmaopplysninger
    pages.append(new OrgNumberPage());
    pages.append(new FirmDetailsPage());
    
    wizard.setPageList(pages);
    wizard.pack();

    // Cancel closes the outer frame, since that frame is the window the user sees.
    wizard.setCancelAction(new AbstractAction("Avbryt", GarrevexIcons.getIcon("images/16/cancel.png"))
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        frame.dispose();
      }
    });

    // The original finish action is kept so the replacement can run it first and then close the
    // frame.
    final AbstractAction action = wizard.getFinishAction();
    wizard.setFinishAction(new AbstractAction("Ferdig", GarrevexIcons.getIcon("images/16/check.png"))
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        action.actionPerformed(e);
        frame.dispose();
      }
    });

    wizard.getNextAction().putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_forward.png"));
    wizard.getBackAction().putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_back.png"));

    // The wizard's content pane is moved into the frame, which is why the wizard's own window
    // never appears.
    frame.getContentPane().add(wizard.getContentPane());
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.setMinimumSize(new Dimension(640, 480));

    frame.revalidate();
    frame.repaint();

    frame.showDialogInCenter();

  }
}
