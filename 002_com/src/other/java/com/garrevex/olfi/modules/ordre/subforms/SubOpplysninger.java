/*
 * Builds the order details subform by swapping placeholder components of the dataForm for live
 * widgets bound to the order's presentation models: a fixed-price agreement display driven by the
 * customer id, two dimension pickers, a department picker and a project/section/activity chooser.
 * Edit and create buttons for departments and projects open dialogs, save through the view's lagre
 * or DBService, and then rebuild the matching picker on the event thread so it shows the saved
 * rows. The activityChooser field is shared: replaceProjectField recreates it and addProject
 * pushes new projects into it, so the constructor's replaceProjectField call must come before any
 * addProject call.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.formAvdeling;
import com.garrevex.olfi.view.forms.formProsjekt;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class SubOpplysninger extends dataForm {

  /**
   * Current project chooser; replaceProjectField swaps it out after uninstalling the old one's
   * listeners, and addProject writes new rows into its project list.
   */
  private ActivityChooser activityChooser;

  public SubOpplysninger( final OrdreDAO data) {
    super(forms_2.getForm(forms_2.form_ordreopplysninger), data, forms_2.form_ordre + "2", forms_2.form_ordre, false);

    setPreferredSize(null);

    // Visibility and enablement follow global Constants flags; LAGERNAVN never takes focus, while
    // LAGERID takes focus only when varer_lager is on.
    getComponent("SAMLEFAKTURA").setVisible(Constants.ordre_samlefaktura);
    getComponent("DELLEVERING").setVisible(Constants.ordre_dellevering);
    getComponent("LAGERID").setFocusable(Constants.varer_lager);
    getComponent("LAGERNAVN").setFocusable(false);
    getComponent("LAGERID").setEnabled(Constants.varer_lager);
    getComponent("LAGERNAVN").setEnabled(Constants.varer_lager);

    getComponent("FASTPRISAVTALEINFO").setEnabled(false);

    // endre info om fastprisavtale etter at kundeid har blitt endret

    try {
      // The outer try only covers registering the listener; failures inside the deferred query are
      // caught and printed separately below.
      data.getPresentation().getModel("kundeid").addValueChangeListener(new PropertyChangeListener() {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
          // The new value is unboxed from Integer, so a null customer id would throw here before
          // any lookup.
          final int newKundeid = (Integer) evt.getNewValue();

          // The guard reads the header model rather than newKundeid, so when the header's customer
          // id is zero or negative nothing is queried and the previous info component stays.
          if (data.getHodeModel().getKundeid() > 0) {
            // The query and the component swap run later on the Swing event thread, outside this
            // listener call.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                try {
                  try (jData sql = new jData()) {
                    // Joins the agreement to the customer through kunde.fastprisavtaleid, so at
                    // most the one agreement linked to that customer is expected.
                    sql.query("select f.fastprisavtaleid, f.navn from fastprisavtale f, kunde where kunde.kundeid=" + newKundeid + " and f.fastprisavtaleid=kunde.fastprisavtaleid");

                    if (sql.gotoFirst()) {
                      // Formats id and name, e.g. agreement 12 named Standard gives "12 -
                      // Standard".
                      String txt = "" + sql.getPropertyint("fastprisavtaleid") + " - " + sql.getPropertyNotNull("navn");                     
                                             
                      // A fresh read-only, disabled field replaces the placeholder on every change
                      // rather than updating the old one.
                      JTextField fastprisinfo = new JTextField(txt);
                      fastprisinfo.setEditable(false);
                      fastprisinfo.setEnabled(false);
                      
                      replaceComponent("FASTPRISAVTALEINFO", fastprisinfo);
                    }else{
                        // A customer with no linked agreement gets a plain label instead of a
                        // field.
                        replaceComponent("FASTPRISAVTALEINFO", new JLabel("Ingen fastprisavtale."));
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
          }
        }
      });
    } catch (Exception e) {
        System.err.println("Noe gikk feil ved henting av info om fastprisavtale p\u00e5 kunde");
      e.printStackTrace();
    }

    // erstatt prosjektfeltet med komponenten
    replaceProjectField();

    // Both dimension pickers list only rows with PASSIV = 0 and write the chosen id into the
    // dimensjon1id and dimensjon2id models.
    IdNameJDataComboTable dim1 = new IdNameJDataComboTable("DIMENSJON1ID", "NAVN", "dimensjon1", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_green.png"),
                                                      "", false, data.getPresentation().getModel("dimensjon1id"));
    IdNameJDataComboTable dim2 = new IdNameJDataComboTable("DIMENSJON2ID", "NAVN", "dimensjon2", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_yellow.png"),
                                                      "", false, data.getPresentation().getModel("dimensjon2id"));

    // Pressing Enter in the first dimension picker moves focus to the second.
    UiUtils.enterNextFocus(dim1, dim2);
    
    replaceComponent("dim1", dim1);
    replaceComponent("dim2", dim2);


    replaceDepartmentField();
   
    JButton editDepartment = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {

      {
        putValue(SHORT_DESCRIPTION, "Endre avdeling");
      }

      public void actionPerformed(ActionEvent e) {

        // Loads the header's current avdelingid into the department form through hente(4, ...),
        // then shows that form in the dialog.
        final formAvdeling viewImpl = new formAvdeling();
        viewImpl.activate();
        viewImpl.data.hente(4, data.getHodeModel().getAvdelingid());

        final StandardDialog standardDialog = new StandardDialog(SubOpplysninger.this, "Endre avdeling", null, GarrevexIcons.getIcon("images/32/paragraph.png"), true);
        standardDialog.setView(viewImpl);
        standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction("Lagre og lukk") {

          @Override
          public void actionPerformed(ActionEvent e) {
            // Saves the edited department before closing; the abort button closes without saving.
            viewImpl.lagre();
            standardDialog.dispose();
          }
        });

        standardDialog.addDefaultAbortButton("Lukk");
        standardDialog.showDialogInCenter();
        // After the dialog call returns, the department picker is rebuilt on the event thread so a
        // fresh picker replaces the old one.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
              replaceDepartmentField();
              SubOpplysninger.this.revalidate();
              SubOpplysninger.this.repaint();
          }
        });

      }
    });

    // Usable only with the "Avdeling" user right, and kept out of the focus cycle so Tab skips it.
    editDepartment.setEnabled(SecurityUtils.haveUserRights("Avdeling", Workbench.getUser()));
    editDepartment.setFocusable(false);
    
    replaceComponent("editDepartment", editDepartment);

    JButton newDepartment = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

      {
        putValue(SHORT_DESCRIPTION, "Opprett avdeling");
      }

      public void actionPerformed(ActionEvent e) {

        InputDialog createInputBox = InputBox.createInputBox(SubOpplysninger.this, "Ny avdeling");

        JTextField id = new JTextField("");
        JTextField navn = new JTextField("");

        createInputBox.addInputField("AvdelingsId", id);
        createInputBox.addInputField("Navn", navn);
        final String idString;
        // Only a dialog result of 3 proceeds; any other result ends the action without saving.
        if (createInputBox.showDialog() == 3) {

          idString = id.getText();

              // Rejects a null or blank id, one longer than 10 characters, exactly "0", or one
              // already in avdeling; e.g. an 11-character id fails, and trim only applies to the
              // blank check.
              if (idString == null || idString.trim().isEmpty() || idString.length() > 10 || "0".equals(idString) || ExistUtils.doRecordExist(idString, "avdeling")) {
              MessageBox.createErrorMessageBox(createInputBox, "Ulovlig id", "ID '" + idString + "' er ikke gyldig eller eksiterer fra f\u00f8r").showDialog();
            // Re-invoking actionPerformed reopens a fresh dialog with empty fields, and return
            // ends this call once the nested one finishes.
            actionPerformed(e);
            return;
          }

          avdelingObject avdeling = new avdelingObject();
          avdeling.setAvdelingid(idString);
          avdeling.setNavn(navn.getText());
          (new DBService<avdelingObject>(avdeling.getClass())).lagre(avdeling);

          SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                // The picker is rebuilt before avdelingid is set, so the new picker bound to that
                // model can show the newly saved department.
                replaceDepartmentField();
              
              data.getHodeModel().setAvdelingid(idString);
              
              updateUI();
            }
          });
         
        }
      }
    });

    newDepartment.setEnabled(SecurityUtils.haveUserRights("Avdeling", Workbench.getUser()));
    newDepartment.setFocusable(false);

    replaceComponent("newDepartment", newDepartment);

   
    JButton editProject = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {

      {
        putValue(SHORT_DESCRIPTION, "Endre Prosjekt");
      }

      public void actionPerformed(ActionEvent e) {
           
        final StandardDialog standardDialog = new StandardDialog(SubOpplysninger.this, "Endre Prosjekt", null, GarrevexIcons.getIcon("images/32/paragraph.png"), true);
     
        // With the project module, a ProjectMenu is shown instead of a form, and this branch adds
        // no save button, only Lukk.
        if(Workbench.isProsjekt()){
            
            // When the header's prosjektid is not in prosjekt, the action returns before any
            // dialog appears.
            if(!ExistUtils.doRecordExist(data.getHodeModel().getProsjektid(), "prosjekt"))return;
            
            final ProjectMenu viewImpl = new ProjectMenu();
            
            final DBService<prosjektObject> dbService = new DBService<>(prosjektObject.class);
            viewImpl.showProject(dbService.getObjectbyId(data.getHodeModel().getProsjektid()));
            
           
            // The project view gets a fixed preferred size of 950 by 650 inside the dialog.
            viewImpl.setPreferredSize(new Dimension(950, 650));
            standardDialog.setView(viewImpl);
        }
        else {

        // Without the project module, the project is loaded into a project form shown in the
        // dialog, and saving stores it.
        final formProsjekt viewImpl = new formProsjekt();
        viewImpl.activate();
        viewImpl.data.hente(4, data.getHodeModel().getProsjektid());
        standardDialog.setView(viewImpl);
        standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction("Lagre og lukk") {

          @Override
          public void actionPerformed(ActionEvent e) {
              
              viewImpl.lagre(); 
              standardDialog.dispose();
          }
        });
        }
        // Both branches share the abort button and the chooser rebuild that follows the dialog.
        standardDialog.addDefaultAbortButton("Lukk");
        standardDialog.showDialogInCenter();
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
              replaceProjectField();
              SubOpplysninger.this.revalidate();
              SubOpplysninger.this.repaint();
          }
        });

      }
    });

    editProject.setFocusable(false);
    // Usable only with the "Prosjekter" user right.
    editProject.setEnabled(SecurityUtils.haveUserRights("Prosjekter", Workbench.getUser()));
    replaceComponent("editProject", editProject);
    
    JButton newProject = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

      {
        putValue(SHORT_DESCRIPTION, "Opprett Prosjekt");
      }

      @Override
      public void actionPerformed(ActionEvent e) {
          
           // Both stay null unless a project is actually created, which the check after the
           // branches relies on.
           String newProjectId  = null;
           String newProjectName = null;

           
        if(Workbench.isProsjekt()){
            
            
            final NewProjectDialog newProjectDialog = new NewProjectDialog(SubOpplysninger.this);          
            
            // Prefills the customer only when the header already has a positive customer id.
            if(data.getHodeModel().getKundeid()>0)newProjectDialog.setKundeid(data.getHodeModel().getKundeid());
            newProjectDialog.init();
            
            // A dialog result of 1337 counts as a created project; any other result leaves both
            // values null.
            if(newProjectDialog.showDialog()==1337){
                
                  System.out.println("Nye prosjektid : " + newProjectDialog.getProjectId().getString());
        
                  newProjectId = newProjectDialog.getProjectId().getString();
                  newProjectName = newProjectDialog.getProjectName().getString();
            }
            
        }
        
        else{
            
        InputDialog createInputBox = InputBox.createInputBox(SubOpplysninger.this, "Nytt prosjekt");

        JTextField id = new JTextField("");
        JTextField navn = new JTextField("");

        createInputBox.addInputField("Prosjektid", id);
        createInputBox.addInputField("Navn", navn);

        // Same flow as for departments, but ids may be up to 15 characters and are checked against
        // prosjekt.
        if (createInputBox.showDialog() == 3) {

          final String idString = id.getText();

          if (idString == null || idString.trim().isEmpty() || idString.length() > 15 || "0".equals(idString) || ExistUtils.doRecordExist(idString, "prosjekt")) {
              MessageBox.createErrorMessageBox(createInputBox, "Ulovlig id", "ID '" + idString + "' er ikke gyldig eller eksiterer fra f\u00f8r").showDialog();
            // Reopens a fresh dialog after the error; return ends this call once the nested one
            // finishes.
            actionPerformed(e);
            return;
          }

          prosjektObject pro = new prosjektObject();
          pro.setProsjektid(idString);
          pro.setNavn(navn.getText());
          // Saving with tilbud and passiv false keeps the project inside the chooser's filter
          // "tilbud = 0 and passiv = 0".
          pro.setTilbud(false);
          pro.setPassiv(false);
          (new DBService<prosjektObject>(pro.getClass())).lagre(pro);
          
          newProjectId = idString;
          newProjectName = navn.getText();
         
        }
        
        }
        
        // The new project is added to the chooser's list at once, while the header's prosjektid is
        // set later on the event thread.
        if(newProjectId != null){
            
            final String s = newProjectId;
            final String sName = newProjectName;
            
            addProject(s, sName);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {

                    // Sets prosjektid when it is null or differs from the new id; e.g. header "P1"
                    // and new "P2" becomes "P2", while a header already holding "P2" is left
                    // untouched.
                    if(data.getHodeModel().getProsjektid() != null &&  s != null && !data.getHodeModel().getProsjektid().equals(s)) {

                        data.getHodeModel().setProsjektid(s);

                    }
                    else if(data.getHodeModel().getProsjektid() == null && s != null){
                        data.getHodeModel().setProsjektid(s);

                    }


                    SubOpplysninger.this.revalidate();
                    SubOpplysninger.this.repaint();
                }

            });
        
        
        }

    }
    });

    
    newProject.setFocusable(false);
    newProject.setEnabled(SecurityUtils.haveUserRights("Prosjekter", Workbench.getUser()));
    replaceComponent("newProject", newProject);


  }

  /**
   * Builds a new picker each call, listing departments with PASSIV = 0 and bound to the avdelingid
   * model, then swaps it in.
   */
  private void replaceDepartmentField() {
      
    IdNameJDataComboTable department = new IdNameJDataComboTable("AVDELINGID", "NAVN", "avdeling", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/paragraph.png"),
                                                                     "", false, data.getPresentation().getModel("avdelingid"));
    replaceComponent("AVDELINGID", department);
  }
  
  
  /**
   * Requires activityChooser to be set; the same row is added both as a combo item and to the
   * table model, with the project id filling the first two row slots.
   */
  private void addProject(String prosjektid, String navn){

    this.activityChooser.getProjects().addItem(new DefaultIdNameRow(prosjektid + "", prosjektid + "", navn));

    TableModel tableModel = this.activityChooser.getProjects().getTableModel();
    ((IdNameComboTableModel) tableModel).addRow(new DefaultIdNameRow(prosjektid + "", prosjektid + "", navn));
    this.activityChooser.getProjects().setTableModel(tableModel);

    
    // Resetting the popup makes the next popup show the updated rows.
    this.activityChooser.getProjects().resetPopup();
    
    
  }

  private void replaceProjectField() {
    
        // Listeners of the old chooser are removed before it is replaced, so it stops reacting to
        // the shared presentation models.
        if (activityChooser != null) {
          activityChooser.uninstallListeners();
        }
    
        
        // bruk prosjektkomponenten
        activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid", data.getPresentation(), "tilbud = 0 and passiv = 0", null, null);
    
        replaceComponent("project", activityChooser.getProjects());
        replaceComponent("section", activityChooser.getSections());
        replaceComponent("activity", activityChooser.getActivities());
        
        // Enter moves focus from project to section to activity.
        UiUtils.enterNextFocus(activityChooser.getProjects(), activityChooser.getSections(), activityChooser.getActivities());
  }
}
