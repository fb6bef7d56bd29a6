/*
 * Maintains report definitions stored as rapporterObject rows through one shared DBService, which
 * the selection-field, SQL and selection-preview tabs also receive. The constructor fills the
 * type, menu-group and subreport combos and wires the buttons for upload, delete, import, export
 * and preview. fix() switches between upload and delete controls according to
 * reportUtil.getIsDbReport. It runs on every rapporterid change and after upload, delete or
 * import. Uploading saves the model, writes the chosen compiled file into rapporter.Fil via
 * lagreRapp and copies its query text into reportsql. imports either overwrites the report with
 * the same id or creates a new one, each after a confirmation dialog.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.developertools.ireport.IReportTool;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

public class formReportAdmin extends dataForm {

  FormReportUtvalg fg;
  JButton lastopp = null;
  JButton slett = null;
  JButton export = null;
  JButton imports = null;
  JLabel egendef = null;
  JTextField path = null;

  FormSql s = null;

  /**
   * Enablement comes from the developer-mode flag through the overridden isEnabled, not from
   * setEnabled calls; the action opens iReport on the current rapporterid.
   */
  private JButton runReport = new JButton(new AbstractAction() {
    { 
      putValue(Action.NAME, "Kjør iReport");
    }

    @Override
    public boolean isEnabled() {
      return Workbench.isDeveloperMode();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      IReportTool.startReport(data.getPresentation().getModel("rapporterid").getValue().toString());
    }
  });

  /**
   * Opens the developer options page for IReport and is gated by the same developer-mode flag as
   * runReport.
   */
  private JButton developerSettings = new JButton(new ShowOptionsAction(GarrevexOptionsCategory.DEVELOPER, "IReport", true) {

    @Override
    public boolean isEnabled() {
      return Workbench.isDeveloperMode();
    }
  });

  private JButton exportJRXML = new JButton(new AbstractAction("Eksporter jrxml") {

    @Override
    public void actionPerformed(ActionEvent e) {
      new FileChooserAction("exportjrxml");
    }
  });

  public formReportAdmin() {
    super(forms_2.getForm(forms_2.form_reportadmin), new DBService(rapporterObject.class),
            forms_2.form_reportadmin, forms_2.form_reportadmin);
    // All three panels get the form's own DBService, so they work on the same report record as the
    // form fields.
    s = new FormSql((DBService) super.data);
    final FormReportFelter f = new FormReportFelter((DBService) super.data);
    fg = new FormReportUtvalg((DBService) super.data);

    ((JTabbedPane) this.getComponent("tab")).add("Utvalgsfelter", f);
    ((JTabbedPane) this.getComponent("tab")).add("Rapport Sql", s);
    ((JTabbedPane) this.getComponent("tab")).add("Utvalg forhåndsvisning", fg);

    replaceComponent("runIReport", runReport);

    final JTabbedPane pane = (JTabbedPane) this.getComponent("tab");

    ((JTabbedPane) this.getComponent("tab")).addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent evt) {
        // The SQL tab is only active while it is selected
        int selected = pane.getSelectedIndex();
        // Index 1 is the SQL panel, the second tab added above; every other selection calls
        // deactivate, even when switching between two non-SQL tabs.
        if (selected == 1) {
          s.activate();
        } else {
          s.deactivate();
        }

      }
    });
    lastopp = getJButton("LASTOPP");
    // The Test button lives on the preview panel, but its handler is attached here because it
    // needs the form's rapporterid.
    JButton test = fg.test;
    slett = getJButton("SLETT");
    egendef = (JLabel) this.getComponent("rapplabel");
    path = getJTextField("FILPATH");
    export = getJButton("EXPORT");
    imports = getJButton("IMPORT");

    zCombo zcombo = new zCombo(this.data.getPresentation().getModel("type"));

    String[] liste = reportUtil.getRapportTyper();
    int count = liste.length;
    int teller = 0;
    // The type list must hold at least one entry: the body runs before the check, so element 0 is
    // read even for an empty array. Each type is both the stored value and the label.
    do {
      zcombo.addUnit(new comboUnit(liste[teller], liste[teller]));
    } while(++teller != count);
    
    this.replaceComponent("RAPPTYPE", zcombo);

    test.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        String sql = fg.getSql();
        reportViewer viewer = new reportViewer();
        // Shows the report on screen with the preview panel's SQL and parameters, through
        // reportViewer's type-1 path.
        viewer.vis(data.getPresentation().getModel("rapporterid").getValue().toString(), sql, fg.getParameters());
      }
    });

    lastopp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        lastopp();
        // fix runs after lastopp so the buttons reflect whether the report is now stored in the
        // database.
        fix();

      }
    });
    imports.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        File f = null;
        JFileChooser jfc = new JFileChooser();
        jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexReportFile));

        // ReportPath holds the last directory used by import and export; the empty default leaves
        // the chooser at its own default directory.
        File pathx = new File(Workbench.userPreferences().get("ReportPath", ""));
        jfc.setCurrentDirectory(pathx);
        jfc.setSelectedFile(f);
        int result = jfc.showOpenDialog(null);
        // Only cancel returns early; any other dialog result goes on to read the selected file.
        if (result == JFileChooser.CANCEL_OPTION) {
          return;
        } else {
          f = jfc.getSelectedFile();
          //Må da ha report etternavn
          if (f.getName().length() < 7) {
            f = new File(f.getAbsolutePath() + ".report");
          }
          if (!f.getName().substring(f.getName().length() - 7, f.getName().length()).equalsIgnoreCase(".report")) {
            f = new File(f.getAbsolutePath() + ".report");
          }
          Workbench.userPreferences().put("ReportPath", f.getParent());
          imports(f.getAbsolutePath());
        }

      }
    });

    export.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Export preselects a file named after the report's navn, in the remembered directory.
        File f = new File(data.getPresentation().getModel("navn").getString());
        JFileChooser jfc = new JFileChooser();
        jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexReportFile));

        File pathx = new File(Workbench.userPreferences().get("ReportPath", ""));
        jfc.setCurrentDirectory(pathx);
        jfc.setSelectedFile(f);
        int result = jfc.showSaveDialog(null);
        if (result == JFileChooser.CANCEL_OPTION) {
          return;
        } else {
          f = jfc.getSelectedFile();
          //Må da ha report etternavn
          if (f.getName().length() < 7) {
            f = new File(f.getAbsolutePath() + ".report");
          }
          if (!f.getName().substring(f.getName().length() - 7, f.getName().length()).equalsIgnoreCase(".report")) {
            f = new File(f.getAbsolutePath() + ".report");
          }
          Workbench.userPreferences().put("ReportPath", f.getParent());
          // Exports the current form model as it is in memory, so unsaved edits on the form are
          // part of the export.
          exportImport.export((rapporterObject) ((DBService) data).getModel(), f.getAbsolutePath());
        }
      }
    });

    slett.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // The + "" concatenation turns a null id into the text "null", so the call always receives
        // a string.
        reportUtil.slettDbRapport(data.getPresentation().getModel("rapporterid").getString() + "");
        fix();
      }
    });

    // Keeps the upload and delete controls in step while the user moves between report records.
    data.getPresentation().getModel("rapporterid").addPropertyChangeListener(new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent evt) {
        fix();
      }
    });

    zCombo gruppe = new zCombo(data.getPresentation().getModel("menyid"));

    // Each type level becomes one entry, with the type alone as the stored value and "root - type"
    // as the label. For example, root "A" and type "B" give label "A - B" and store "B". Equal
    // type names under different roots therefore store the same menyid.
    Set<String> keySet = ReportMenuModelBuilder.reportGroups.keySet();
		for (String rootLevel : keySet) {
			// The Trelast root group is left out unless Workbench.isTrelast() is true.
			if (!Workbench.isTrelast()){
				if ("Trelast".equals(rootLevel)){
					continue;
				}
			}
      for (String typeLevel : ReportMenuModelBuilder.reportGroups.get(rootLevel)){
				gruppe.addUnit(new comboUnit(typeLevel, rootLevel+" - "+typeLevel));
			}
    }
    
    replaceComponent("MENYID", gruppe);
    
    putIntCombo(zCombo.subreport, "SUBREPORT", "subreport", null);
    // An empty-valued "Ingen" entry is inserted at index 0, so a report can be saved with no
    // subreport.
    comboUnit cu = new comboUnit("", "Ingen");
    ((zCombo) getComponent("SUBREPORT")).addUnit(cu, 0);

    forste();
  }

  private void fix() {
    // A database report enables delete, shows the rapplabel label, and locks the path field and
    // upload button; any other report gets the reverse.
    boolean bb = reportUtil.getIsDbReport(data.getPresentation().getModel("rapporterid").getString() + "");
    if (bb) {
      slett.setEnabled(true);
      egendef.setVisible(true);
      path.setEnabled(false);
      lastopp.setEnabled(false);
    } else {
      slett.setEnabled(false);
      egendef.setVisible(false);
      path.setEnabled(true);
      lastopp.setEnabled(true);
    }
  }

  private void lastopp() {
    String key = ((rapporterObject) ((DBService) data).getModel()).getRapporterid();

    // A record without an id, whether null or empty, cannot receive a file, so upload stops
    // without any message.
    if (key == null) {
      return;
    }
    if (key.length() == 0) {
      return;
    }

    // The model is saved first because lagreRapp's UPDATE changes only a row that already exists.
    data.lagre(data.getModel());

    File file = null;
    JFileChooser jfc = new JFileChooser();
    File path = new File(Workbench.userPreferences().get("reportPath", ""));
    jfc.setCurrentDirectory(path);
    // The dialog result is ignored; a cancelled chooser leaves the selection null and the method
    // stops below.
    jfc.showOpenDialog(null);
    file = jfc.getSelectedFile();
    if (file == null) {
      return;
    }

    // The full file path is stored, not its parent; JFileChooser.setCurrentDirectory uses the
    // parent when given a file.
    Workbench.userPreferences().put("reportPath", file.getPath());

    InputStream rep;
    ((rapporterObject) ((DBService) data).getModel()).setFilpath(file.getName());

    try {

      // The bytes go to the database before the file is parsed, so a file that fails to load as a
      // compiled JasperReport is already stored when the error dialog appears. A report without a
      // query also ends in that dialog.
      lagreRapp(file, ((rapporterObject) ((DBService) data).getModel()).getDbkey());
      
      rep = new FileInputStream(file);
      JasperReport template = (JasperReport) JRLoader.loadObject(rep);

      ((rapporterObject) ((DBService) data).getModel()).setReportsql(template.getQuery().getText());
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(null, ex.toString());
    }
  }

  /**
   * Opens its own jData connection and always closes the statement, stream and connection in
   * finally. A database error is rethrown unchecked. A missing file leaves the row unchanged
   * without any error. The length is cast to int.
   */
  public static void lagreRapp(File file, String key) {
    jData jdata = new jData();
    InputStream rep = null;
    PreparedStatement pstmt = null;
    try {
      rep = new FileInputStream(file);

      String sq = "UPDATE rapporter set Fil=? where RAPPORTERID=?";
      pstmt = jdata.conn.prepareStatement(sq);
      pstmt.setBinaryStream(1, rep, (int) file.length());
      pstmt.setString(2, key);
      pstmt.executeUpdate();
    } catch (SQLException ex) {
      throw new RuntimeException(ex);
    } catch (FileNotFoundException ex) {
    } finally {
      if (pstmt != null) {
        try {
          pstmt.close();
        } catch (SQLException ex) {
        }
      }
      if (rep != null) {
        try {
          rep.close();
        } catch (IOException ex) {
        }
      }
      jdata.close();
    }
  }

  public void imports(String path) {
    // The existing record is looked up through a separate DBService, so the form's current record
    // does not move during the check.
    final rapporterObject ob = exportImport.imports(path);
    final DBService da = new DBService<rapporterObject>(rapporterObject.class);
    da.hente(ModelObject.DATA_EQUAL, ob.getRapporterid());

    // The final copies exist because the Runnables below can only use final locals. getXml is read
    // as a path to a file holding the report content, which is stored and then deleted.
    final boolean harfil;
    {
      boolean harfilx = false;
      String fil = ob.getXml();
      if (fil != null) {
        harfilx = true;
      }
      harfil = harfilx;
    }

    final boolean hf = harfil;

    // A non-null dbkey means a report with this id already exists, so the user is asked before it
    // is overwritten.
    if (((rapporterObject) da.getModel()).getDbkey() != null) {
      ZDialog m = Messages.getEksisterendeRapport(ob.getNavn());
      m.showDialog();
      if (m.getResult() == ZDialog.YES) {

        data.hente(4, ob.getRapporterid());
        // The imported object gets its id as dbkey before it is saved through the form's service.
        // It is then reloaded, so the later reads come from the stored record.
        ob.setDbkey(ob.getRapporterid());
        data.lagre(ob);

        data.hente(4, ob.getRapporterid());

        if (hf == true) {
          lagreRapp(new File(((rapporterObject) data.getModel()).getXml()), ((rapporterObject) ((DBService) data).getModel()).getDbkey());
          File f = new File(((rapporterObject) data.getModel()).getXml());
          f.delete();
        }
        // Selection fields are read from the same .report file and attached to the imported report
        // id.
        exportImport.importUtvalg(new File(path), ob.getRapporterid());
        fix();
        JTabbedPane x = ((JTabbedPane) this.getComponent("tab"));
        // Hiding and showing the tab pane makes Swing lay it out and repaint it with the reloaded
        // record.
        x.setVisible(false);
        x.setVisible(true);
      }
    } else {
      ZDialog dialog = Messages.getNyRapport();

      dialog.showDialog();
      if (dialog.getResult() == ZDialog.YES) {
        // ny() prepares the form for a new record. Each invokeLater step then runs only after the
        // events already queued, first the save and reload, then the file upload and the selection
        // import.
        ny();
        SwingUtilities.invokeLater(new Runnable() {

          public void run() {
            da.lagre(ob);
            data.hente(4, ob.getRapporterid());
            SwingUtilities.invokeLater(new Runnable() {

              public void run() {
                if (hf == true) {
                  lagreRapp(new File(ob.getXml()), ((rapporterObject) ((DBService) data).getModel()).getDbkey());
                  File f = new File(ob.getXml());
                  f.delete();
                }
                exportImport.importUtvalg(new File(path), ob.getRapporterid());
                fix();
                JTabbedPane x = ((JTabbedPane) formReportAdmin.this.getComponent("tab"));
                x.setVisible(false);
                x.setVisible(true);
              }
            });
          }
        });
      }
    }
  }
}
