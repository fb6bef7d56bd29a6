/*
 * Builds the Autofakt import screen: an AutofaktUI holding a grid of new EDI orders and a grid of
 * processed ones, above a strip with a folder-import panel and an FTP panel. Each import (from
 * FTP, from the chosen folder, or the developer-only Nelfo 5 XML import) runs as a
 * ProgressRunnable inside a ZProgressDialog. Once showDialog returns, updateData reloads the
 * new-orders grid. That reload first refreshes the processed grid, which exists only after getSent
 * has run through the UI's getSentPanel callback.
 */
package com.garrevex.olfi.modules.imports.autofact.gui;

import com.jgoodies.util.ScreenUtils;
import com.jidesoft.swing.JideButton;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.autofact.AutofaktUtil;
import com.garrevex.olfi.modules.imports.ftp.FtpObject;
import com.garrevex.olfi.modules.imports.ftp.FtpUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class AutofaktAdmin extends dataForm {

  private AutofaktProcessedGridPanel getProcessed() {
    return processed;
  }

  private AutofaktProcessedGridPanel processed = null;

  /**
   * The panel callbacks delegate to getUnsent and getSent, so each grid is created when the UI
   * asks for it.
   */
  private AutofaktUI gui = new AutofaktUI() {
    @Override
    public JComponent getBanner() {
      return new ZBanner("Autofakt import administrator");
    }

    @Override
    public JComponent getUnsentPanel() {

      return AutofaktAdmin.this.getUnsent();
    }

    @Override
    public JComponent getSentPanel() {
      return AutofaktAdmin.this.getSent();
    }
  };

  /**
   * Replaced in the constructor by the stored FTP settings. The config panel edits and saves this
   * same object, and ImportFromFtp downloads with it.
   */
  private FtpObject ftps = new FtpObject();

  public AutofaktAdmin(String tittel) {
    super(tittel, tittel, true);
    tpanel.removeAll();
    tpanel.add(gui, BorderLayout.CENTER);
    ftps = FtpUtil.getFtpObject();

    final ZPanel p = new ZPanel(new SpringLayout());
    p.add(getInfo());
    FtpPanel zp = new FtpPanel(ftps) {
      // Kept on the panel instance rather than per call, so once a save has happened every later
      // editConfig call also returns true.
      boolean saved = false;
      final JDialog ftpDialog = new JDialog(UpdateManager.mainFrame(), "FTP Parametere", true);

      // Shows the modal FTP settings dialog and reports whether the user saved. Saving hides the
      // dialog, writes the shared ftps object through FtpUtil and sets the flag; closing only
      // hides it.
      public boolean editConfig() {
        FtpConfigPanel configPanel = new FtpConfigPanel(AutofaktAdmin.this.ftps) {

          @Override
          public void saveFtpSettings() {
            ftpDialog.setVisible(false);
            FtpUtil.saveFtpObject(AutofaktAdmin.this.ftps);
            saved = true;
          }

          @Override
          public void closePopup() {
            ftpDialog.setVisible(false);
          }

        };
        ftpDialog.getContentPane().add(configPanel);
        ftpDialog.pack();
        ScreenUtils.locateOnScreenCenter(ftpDialog);
        ftpDialog.setVisible(true);
        return saved;
      }

      // An exception while creating or showing the progress dialog is printed, and the grid is
      // still reloaded afterwards.
      public void download() {
        try {
          ZProgressDialog dialog = MessageBox.createProgressBar("Import - Autofakt");
          ImportFromFtp importTask = new ImportFromFtp(dialog);
          dialog.addTask(importTask);
          dialog.showDialog();
        } catch (Exception e) {
          e.printStackTrace();
        }
        AutofaktAdmin.this.updateData();
      }
    };

    zp.setBorder(BorderUtil.createRoundCornerBorder("Fil import"));
    p.add(zp);
    SpringUtilities.makeCompactGrid(p, 1, 2, 1, 1, 1, 1);
    tpanel.add(p, BorderLayout.SOUTH);
  }

  /**
   * Field initialisers run before the constructor body, so fa is ready when getInfo is called. It
   * holds the folder both file imports read.
   */
  final FileChooserAction fa = new FileChooserAction("autofakt");

  private JPanel getInfo() {
    JPanel p = new JPanel(new SpringLayout());
    p.setBorder(BorderUtil.createRoundCornerBorder("Fil import"));
    p.add(new JLabel("Sist import:"));
    JLabel l;
    p.add(l = new JLabel(AutofaktAdmin.this.getLastSend().toString()));
    l.setHorizontalAlignment(JLabel.RIGHT);
    p.add(new JLabel("Import lokasjon:"));
    String path = fa.getDefaultPath();
    final JideButton l2 = new JideButton();
    l2.setToolTipText(path);
    // Long paths are shortened for display while the tooltip keeps the full text: a 40-character
    // path shows its first 30 characters plus "..", 32 in all.
    if (path != null && path.length() > 32) {
      path = path.substring(0, 30) + "..";
    }

    l2.setText(path);
    p.add(l2);
    // Empty labels fill the left column so the components stay in pairs for the two-column grid.
    p.add(new JLabel(""));
    p.add(new JButton(new AbstractAction("Importer") {

      @Override
      public void actionPerformed(final ActionEvent evt) {
        try {
          ZProgressDialog dialog = MessageBox.createProgressBar("Import - Autofakt");
          ImportFromFile importTask = new ImportFromFile(dialog);
          dialog.addTask(importTask);
          dialog.showDialog();
        } catch (Exception e) {
          e.printStackTrace();
        }
        AutofaktAdmin.this.updateData();
      }
    }));
    if (Workbench.isDeveloperMode()) {
      p.add(new JLabel(""));
      p.add(new JButton(new AbstractAction("Importer nelfo 5") {
  
        @Override
        public void actionPerformed(final ActionEvent evt) {
          try {
            ZProgressDialog dialog = MessageBox.createProgressBar("Import - Nelfo5");
            ImportOnninenFromFile importTask = new ImportOnninenFromFile(dialog);
            dialog.addTask(importTask);
            dialog.showDialog();
          } catch (Exception e) {
            e.printStackTrace();
          }
          AutofaktAdmin.this.updateData();
        }
      }));
    
    }

    l2.setButtonStyle(JideButton.HYPERLINK_STYLE);
    // Clicking the path link opens a folder-only open dialog. On approval the link shows the
    // selected folder's full, untruncated path.
    l2.addActionListener(new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        fa.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fa.setSaveDialog(false);
        fa.actionPerformed(null);
        if (fa.getResult() == JFileChooser.APPROVE_OPTION) {
          l2.setText(fa.getSelectedFile().getAbsolutePath());
          l2.setToolTipText(fa.getSelectedFile().getAbsolutePath());
        }
      }
    });
    l2.setForeground(Color.blue);
    l2.setHorizontalAlignment(JLabel.LEFT);
    // Rows are the component count divided by two: 6 components give 3 rows, or 8 with the
    // developer button give 4.
    SpringUtilities.makeCompactGrid(p, p.getComponentCount() / 2, 2, 0, 0, 0, 0);
    return p;
  }

  /**
   * Casts the UI's new panel to AutofaktNewGridPanel and reloads it, which also refreshes the
   * processed grid (see getUnsent).
   */
  private void updateData() {
    ((AutofaktNewGridPanel) gui.getNewPanel()).updateData();
  }

  private JComponent getUnsent() {
    // A reload refreshes the processed grid first and then reloads its own rows; while processed
    // is null, neither happens. Double-clicked orders go to openAutoFakt.
    return new AutofaktNewGridPanel(false) {
      @Override
      public void updateData() {
        if (getProcessed() != null) {
          getProcessed().d.refresh();
          super.updateData();
        } else {
          System.err.println("processed er null!!!!!");
        }
      }

      @Override
      public void open(final EdiOrder order) {
        openAutoFakt(order);
      }
    };
  }

  public void openAutoFakt(final EdiOrder order) {
    final AutofaktInnkjop fx = new AutofaktInnkjop(order);
    setNewMainPanel(fx, "Autofakt til innkjøp");
  }

  private JComponent getSent() {
    // Lists the child folders of the processed-imports CMS path and keeps the panel in processed
    // so later reloads can refresh it.
    processed = new AutofaktProcessedGridPanel(CmsDbTools.getChildFolders("/garrevexRoot/garrevexClient/imports/autofakt/processed").toArray(), true);
    return processed;
  }

  private Date getLastSend() {
    return new Date();
  }

  public void createIOExceptionMessage(final IOException e) {
    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil under skriving", "Kunne ikke åpne fil for" + " skriving. \r\n\r\n" + e.getMessage()).showDialog();
  }

  private class ImportFromFtp extends ProgressRunnable {
    public ImportFromFtp(final ZProgressDialog... dialog) {
      super("Import fra FTP", dialog);
    }

    @Override
    public void run() {
      try {
        AutofaktUtil.downloadFromFtp(AutofaktAdmin.this.ftps, this);
      } catch (Exception e) {
      }
    }
  }

  private class ImportFromFile extends ProgressRunnable {
    public ImportFromFile(final ZProgressDialog... dialog) {
      super("Import fra fil", dialog);
    }

    @Override
    public void run() {
      System.err.println("Hva gjør vi med leverandør her?");
      AutofaktUtil.importAutofakt(fa.getDefaultPath(), this, false, 0);
    }
  }

  private class ImportOnninenFromFile extends ProgressRunnable {
    public ImportOnninenFromFile(final ZProgressDialog... dialog) {
      super("Import Onninen fra fil", dialog);
    }

    @Override
    public void run() {
    	setProgressText("Importerer filer...");
      // Collects plain files directly in the folder whose names end in .xml in any letter case,
      // e.g. "A.XML" but not "a.xml.bak" or subfolders. An empty list means importOnninen is not
      // called.
      final ArrayList<File> xmlFiles = new ArrayList<File>();
      final File[] files = new File(fa.getDefaultPath()).listFiles();
      // listFiles() returns null when the path is not a readable directory
      if (files != null) {
        for (final File f : files) {
          if (!f.isDirectory() && f.getName().toLowerCase().endsWith(".xml"))
            xmlFiles.add(f);
        }
      }
      if (xmlFiles.size() > 0) {
        AutofaktUtil.importOnninen(xmlFiles.toArray(new File[xmlFiles.size()]), this);
      }

    }
  }

}
