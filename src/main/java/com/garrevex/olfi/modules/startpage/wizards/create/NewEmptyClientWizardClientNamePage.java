/*
 * Wizard page that asks for the client name. On opening it clears any earlier SAF-T import, fills
 * the name from Constants.currentserver and sets the database-name page as the next page. On Next
 * it refuses an empty name; otherwise it writes the name as both client and database name, sets
 * the server type to EMPTY_CLIENT and clears the demo URL. In developer mode it also offers a
 * button that picks a SAF-T 1.3 XML file and parses it in a progress dialog into the static
 * saftFinancial13Import field. A parsed file replaces the typed name with the company name from
 * the file.
 */
package com.garrevex.olfi.modules.startpage.wizards.create;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.wizard.DefaultWizardPage;
import com.jidesoft.wizard.IconMultilinePanel;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.ServerType;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.regnskap.saft.financial13.SaftFinancial13Import;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

public class NewEmptyClientWizardClientNamePage extends DefaultWizardPage
{

  /**
   * Static, so the parsed import is reachable outside this page; it is reset to null each time the
   * page opens.
   */
  public static SaftFinancial13Import saftFinancial13Import = null;

  private JTextField clientName;

  /**
   * Created in every mode, but added to the page only in developer mode; the import task changes
   * its icon and text after a successful parse.
   */
  final JButton saftFile13Chooser = new JButton("Velg SAF-T 1.3 fil", GarrevexIcons.getIcon("images/16/folder.png"));

  private NewEmptyClientWizardClientNamePageLayout view;

  public NewEmptyClientWizardClientNamePage()
  {
    // The title is TYPE_EMPTYCLIENT, so title lookups with that constant find this page.
    super(ServerSetupDialog.TYPE_EMPTYCLIENT, ResourceManager.getString("serverSetup.type.emptyClient.text"), null);
  }

  @Override
  public List getSteps()
  {
    return ServerSetupDialog.getStepsList(WizardType.NEW_CLIENT);
  }

  @Override
  protected void initContentPane()
  {
    // The listener refers to clientName before that field is assigned below; this works because
    // page events fire only after initContentPane has finished.
    addPageListener(new PageListener()
    {

      @Override
      public void pageEventFired(PageEvent event)
      {
        if (event.getID() == PageEvent.PAGE_OPENED)
        {
          // Clear SAF-T
          saftFinancial13Import = null;
          // Hent klientnavn fra gjeldende server
          String name = Constants.currentserver.getClientName();
          // Requires Constants.currentserver to be set already, which the database setup page does
          // after a VERIFIED check. If it is null, this call throws a NullPointerException.
          clientName.setText(name);

          // set the database name page as the next page
          SwingUtilities.invokeLater(new Runnable()
          {
            @Override
            public void run()
            {
              // Deferred so the override is applied after the open event is handled; the target is
              // found by its title, CREATE_DATABASE_NAME.
              getOwner().setNextPage(getOwner().getPageByTitle(ServerSetupDialog.CREATE_DATABASE_NAME));
            }

          });
        }
        else if (event.getID() == PageEvent.PAGE_CLOSING && event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT"))
        {
          // isEmpty checks length only, so a name of two spaces passes.
          if (clientName.getText().isEmpty())
            setAllowClosing(false);
          else
          {
            Constants.currentserver.setClientName(clientName.getText());
            // The client name is also used as the database name, which the database-name page can
            // then change.
            Constants.currentserver.setDatabaseName(clientName.getText());
            Constants.currentserver.setServerType(ServerType.EMPTY_CLIENT);
            Constants.currentserver.setDemoUrl(null);
          }
        }
      }
    });

    view = new NewEmptyClientWizardClientNamePageLayout();
    clientName = new JTextField();
    SelectAllUtils.install(clientName);

    // Only the client name gets the not-empty verifier.
    ComponentUtil.addNotEmptyInputVerifier(this, new JTextComponent[] { clientName });

    replaceComponents();
    addComponent(view);
    addComponent(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/information.png"), "Klientnavnet er det beskrivende navnet til din klient og kan bestå av alle tegn."));
    addComponent(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/warning.png"), "OBS! Klientnavnet kan ikke være tomt!"));
    addSpace();
    // The SAF-T import controls exist only in developer mode.
    if (Workbench.isDeveloperMode())
    {
      AbstractAction saft13Action = new AbstractAction("Velg SAF-T 1.3 fil", GarrevexIcons.getIcon("images/16/folder.png"))
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          final File browseForOpenFile = FilePathManager.browseForOpenFile(view, FilePathManager.getComputerStore(), null, "SAF-T_FOLDER_1_3", "Velg SAF-T 1.3 fil", new FilePathManager.JFileChooserCustomizer()
          {
            @Override
            public void customizeFileChooser(JFileChooser chooser)
            {
              chooser.addChoosableFileFilter(new FileFilter()
              {
                @Override
                public boolean accept(File f)
                {
                  // Accepts only names ending exactly in ".xml" or ".XML"; a file named "a.Xml" is
                  // not listed.
                  if (!f.getName().endsWith(".xml") && !f.getName().endsWith(".XML"))
                    return false;
                  return true;
                }

                @Override
                public String getDescription()
                {
                  return "Kun xml filer";
                }
              });
            }
          });
          // A null result means no file was chosen, so nothing is imported.
          if (browseForOpenFile == null)
            return;
          final ZProgressDialog dialog = MessageBox.createProgressBar("Henter ned og verifiserer SAF-T 1.3 fil");
          dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
          dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
          ProgressRunnable progressRunnable = new ProgressRunnable(new ProgressWorker[] { dialog })
          {
            @Override
            public void run()
            {
              // The field is assigned before it is checked, so a file that yields no audit file
              // still leaves a non-null import while the name stays unchanged.
              saftFinancial13Import = new SaftFinancial13Import(browseForOpenFile);

              if (saftFinancial13Import != null && saftFinancial13Import.getAuditFile() != null)
              {
                System.out.println("SAFT 1.3 file choosen : " + browseForOpenFile.getAbsolutePath() + " size : " + browseForOpenFile.length() + " orgnr : " + saftFinancial13Import.getAuditFile().getHeader().getCompany().getRegistrationNumber());

                saftFile13Chooser.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                saftFile13Chooser.setText("SAF-T 1.3 fil valgt");
                String name = saftFinancial13Import.getAuditFile().getHeader().getCompany().getName();
                System.out.println("Klient navn: " + name);
                // Overwrites whatever the user typed with the company name read from the file
                // header.
                clientName.setText(name);
              }
            }
          };
          // The task must be added before showDialog, which is what runs it under the progress
          // bar.
          dialog.addTask(progressRunnable);
          dialog.showDialog();
        }
      };
      saftFile13Chooser.addActionListener(saft13Action);
      JPanel saftWrapper = new JPanel(new BorderLayout());
      saftWrapper.add(new JLabel("Velg SAF-T 1.3 fil"));
      saftWrapper.add(saftFile13Chooser, BorderLayout.EAST);

      addComponent(saftWrapper);
    }
    addSpace();
    addText(ResourceManager.getString("license.welcome.continue"));
  }

  private void replaceComponents()
  {
    GroupUtil.replaceComponent(view, "clientName", clientName);
  }

}
