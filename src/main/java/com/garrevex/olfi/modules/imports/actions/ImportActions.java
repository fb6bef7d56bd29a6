/*
 * Defines the import menu entries as static Swing Action objects, each an anonymous AbstractAction
 * whose instance initializer sets its tooltip. The three file-based actions open a JFileChooser at
 * a path remembered in user preferences, store the newly chosen path, and then pass the file to a
 * reader or importer. Most of the other actions open a dialog. Results reach the UI through
 * UpdateManager, either as a new current view or by reactivating the main form, and through
 * MessageBox for completion and error messages.
 */
package com.garrevex.olfi.modules.imports.actions;

import com.garrevex.core.Workbench;
import com.garrevex.frakt.tvinn.TvinnDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.axia.AxiaDialog;
import com.garrevex.olfi.modules.export.consignor.ConsignorDialog;
import com.garrevex.olfi.modules.export.winedi.EdiDialog;
import com.garrevex.olfi.modules.imports.PZFileImporter;
import com.garrevex.olfi.modules.imports.digitalOrderForm.DigitalOrderFormImporter;
import com.garrevex.olfi.modules.imports.digitalOrderForm.SheetService;
import com.garrevex.olfi.modules.imports.strategy.EvaticOrderImportStrategy;
import com.garrevex.olfi.modules.imports.vareforbruk.VareforbrukGrid;
import com.garrevex.olfi.modules.imports.vareforbruk.VareforbrukImport;
import com.garrevex.olfi.modules.imports.vareforbruk.VareforbrukUtil;
import com.garrevex.olfi.services.mysql.importer.ImportSqlOrdre;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

/**
 * Liste ut alle actions som har med import \u00e5 gj\u00f8re.
 */
public class ImportActions {

  /**
   * Because these are static fields, each Action object is shared by every menu item or button
   * built from it, so enabling or renaming one changes all of them.
   */
  public static Action Vareforbruk = new AbstractAction("Vareforbruk import") {
    {
      putValue(Action.SHORT_DESCRIPTION, "Vareforbruk import");
    }

    public void actionPerformed(ActionEvent evt) {
      File f = null;

      try {
        JFileChooser jfc = new JFileChooser();
        // The preference holds the full path of the last chosen file, not its folder. This works
        // because JFileChooser.setCurrentDirectory uses the parent folder when it is given a path
        // that is not a directory.
        File pathx = new File(Workbench.userPreferences().get("VareforbrukPath", ""));
        jfc.setCurrentDirectory(pathx);
        jfc.setDialogTitle("Velg Vareforbruk import fil");
        int result = jfc.showOpenDialog(null);
        // On cancel f stays null, the preference is not updated, and the null check below ends the
        // action.
        if (result == JFileChooser.CANCEL_OPTION) {}
        else {
          f = jfc.getSelectedFile();
        }
        Workbench.userPreferences().put("VareforbrukPath", f.getPath());

      } catch (Exception ex) {
      }

      if (f == null) {
        return;
      }

      try {
        // Rows are read first, and the grid becomes the current view only when at least one row
        // came back; otherwise an error message box is shown. Read failures are only printed.
        List<VareforbrukImport> v = VareforbrukUtil.ReadFile(f);

        if (v.size() != 0) {
          VareforbrukGrid grid = new VareforbrukGrid(v, f);
          UpdateManager.INSTANCE.setCurrentView(grid);
        }
        else {
          MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feilmelding", "Ingen data \u00e5 importere").showDialog();
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * This action and the three below it build a new dialog instance on every click and show it. No
   * state is kept in the action itself.
   */
  public static Action consignor = new AbstractAction("Consignor mappe") {
    {
      putValue(Action.SHORT_DESCRIPTION, "Consignor mappe");
    }

    public void actionPerformed(ActionEvent evt) {
      ConsignorDialog dialog = new ConsignorDialog();
      dialog.showDialog();

    }
  };

  public static Action tvinn = new AbstractAction("Tvinn mappe") {
    {
      putValue(Action.SHORT_DESCRIPTION, "Tvinn mappe");
    }

    public void actionPerformed(ActionEvent evt) {
      TvinnDialog dialog = new TvinnDialog();
      dialog.showDialog();

    }
  };

  public static Action axia = new AbstractAction("Axia mappe") {
    {
      putValue(Action.SHORT_DESCRIPTION, "Axia mappe");
    }

    public void actionPerformed(ActionEvent evt) {
      AxiaDialog dialog = new AxiaDialog();
      dialog.showDialog();

    }
  };

  public static Action winEdi = new AbstractAction("WinEdi mappe") {
    {
      putValue(Action.SHORT_DESCRIPTION, "WinEdi mappe");
    }

    public void actionPerformed(ActionEvent evt) {
      EdiDialog dialog = new EdiDialog();
      dialog.showDialog();

    }
  };

  public static Action autofakt = new AbstractAction("Autofact import") {
    {
      putValue(Action.SHORT_DESCRIPTION, "Autofact import");
    }

    public void actionPerformed(ActionEvent evt) {
      System.out.println("Her skal vi kj\u00f8re autofakt import....");
    }
  };

  public static Action Evatic = new AbstractAction("Evatic ordre import") {
    {
      putValue(Action.SHORT_DESCRIPTION, "Evatic ordre import");
    }

    public void actionPerformed(ActionEvent evt) {
      File f = null;

      try {
        JFileChooser jfc = new JFileChooser();
        File pathx = new File(Workbench.userPreferences().get("EvaticPath", ""));
        jfc.setCurrentDirectory(pathx);
        jfc.setDialogTitle("Velg Evatic import fil");
        int result = jfc.showOpenDialog(null);
        // Unlike the other two file actions, cancel returns at once. A failure while choosing the
        // file or saving its path is reported in an error box instead of being ignored.
        if (result == JFileChooser.CANCEL_OPTION) {
          return;
        }
        else {
          f = jfc.getSelectedFile();
        }
        Workbench.userPreferences().put("EvaticPath", f.getPath());
      } catch (Exception ex) {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Feil med import av Evatic fil", ex).showDialog();
      }

      if (f == null) {
        return;
      }

      try {
        // A PZFileImporter driven by the given strategy object imports the file. The main form is
        // reactivated and the done message shown only after doImport returns; any exception skips
        // both and shows an error box that includes the exception.
        EvaticOrderImportStrategy is = new EvaticOrderImportStrategy();
        PZFileImporter bb = new PZFileImporter(f, is);
        bb.doImport();
        UpdateManager.INSTANCE.getMainForm().activate();

        MessageBox.createMessageBox("Ferdig", "Ferdig med \u00e5 importere Evatic fil").showDialog();

      } catch (Exception e) {
        e.printStackTrace();
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Feil med \u00e5 importere Evatic fil", e).showDialog();

      }
    }
  };

  public static Action Digital = new AbstractAction("Digital pen import") {
    {
      putValue(Action.SHORT_DESCRIPTION, "Digital pen ordre import");
    }

    public void actionPerformed(ActionEvent evt) {
      File f = null;

      try {
        JFileChooser jfc = new JFileChooser();
        // This action shares the preference key of the action above, so both actions start in the
        // same remembered place.
        File pathx = new File(Workbench.userPreferences().get("EvaticPath", ""));
        jfc.setCurrentDirectory(pathx);
        jfc.setDialogTitle("Velg Evatic import fil");
        int result = jfc.showOpenDialog(null);
        if (result == JFileChooser.CANCEL_OPTION) {

        }
        else {
          f = jfc.getSelectedFile();
        }
        Workbench.userPreferences().put("EvaticPath", f.getPath());
      } catch (Exception ex) {
      }

      if (f == null) {
        return;
      }

      try {
        SheetService sheetService = new SheetService(f);
        // The sheet read from the file is passed through importSheet, and the result goes straight
        // to SaveOrdreDAOtoDB. Errors here are only printed, so the user sees no message when the
        // import fails.
        DigitalOrderFormImporter.SaveOrdreDAOtoDB(DigitalOrderFormImporter.importSheet(sheetService.getSheet()));
        UpdateManager.INSTANCE.getMainForm().activate();

        MessageBox.createMessageBox("Ferdig", "Ferdig med \u00e5 importere Evatic fil").showDialog();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public static Action sqlImport = new AbstractAction("SQL import") {
    {
      putValue(Action.SHORT_DESCRIPTION, "SQL ordre import");
    }

    public void actionPerformed(ActionEvent evt) {
      // A new dialog is sized to 900 by 600 and shown centred on every click.
      StandardDialog standardDialog = new ImportSqlOrdre(null);
      standardDialog.setPreferredSize(new Dimension(900, 600));
      standardDialog.showDialogInCenter();
    }
  };

}
