/*
 * Data form for project types that adds four SSB reporting fields: purpose and groupings 1 to 3.
 * Each field is a combo box from its own SSBReportingService. The combo is bound to the matching
 * property of the inherited presentation model and placed where the form has a placeholder such as
 * "ssb_formaal_". Each edit button opens the maintenance dialog for its list with the current
 * value, then rebuilds that combo and saves the record with lagre.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.prosjekttypeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ssbreporting.SSBReportingMaintenanceDialog;
import com.garrevex.olfi.modules.ssbreporting.SSBReportingService;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FormProjectType extends dataForm
{
    /**
     * One service per SSB list, each named by the key it is created with; as field initializers
     * they exist before the constructor body, so the button actions and replace methods can use
     * them.
     */
    private final SSBReportingService projectGoalService = new SSBReportingService("projectGoal");
    private final SSBReportingService projectGroup1Service = new SSBReportingService("projectGroup1");
    private final SSBReportingService projectGroup2Service = new SSBReportingService("projectGroup2");
    private final SSBReportingService projectGroup3Service = new SSBReportingService("projectGroup3");
    
    public FormProjectType()
    {
        super(forms_2.getForm(forms_2.form_project_type), new DBService(prosjekttypeObject.class),forms_2.form_project_type,forms_2.form_project_type);


        JideButton newSSBProjectGoal = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {

            public void actionPerformed(ActionEvent e) {
                // The record is read when the button is pressed, so the dialog opens with the
                // value of the record shown at that moment.
                prosjekttypeObject p = (prosjekttypeObject)getDBService().getModel();

                new SSBReportingMaintenanceDialog(projectGoalService, p.getSsb_formaal()).showDialogInCenter();
                // The combo is rebuilt after the dialog returns so its list is fetched again;
                // lagre then stores the record.
                replaceGoal();
                lagre();
            }

        });
        JideButton newSSBProjectGroup1 = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {

            public void actionPerformed(ActionEvent e) {
                prosjekttypeObject p = (prosjekttypeObject)getDBService().getModel();
                new SSBReportingMaintenanceDialog(projectGroup1Service, p.getSsb_gruppering_1()).showDialogInCenter();
                replaceGroup1();
                lagre();
            }

        });
        JideButton newSSBProjectGroup2 = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {

            public void actionPerformed(ActionEvent e) {
                prosjekttypeObject p = (prosjekttypeObject)getDBService().getModel();

                new SSBReportingMaintenanceDialog(projectGroup2Service, p.getSsb_gruppering_2()).showDialogInCenter();
                replaceGroup2();
                lagre();
            }

        });
        JideButton newSSBProjectGroup3 = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {

            public void actionPerformed(ActionEvent e) {
                prosjekttypeObject p = (prosjekttypeObject)getDBService().getModel();

                new SSBReportingMaintenanceDialog(projectGroup3Service, p.getSsb_gruppering_3()).showDialogInCenter();
                replaceGroup3();
                lagre();
            }

        });
        
        // Combos are put in place once the super constructor has run, since the replace methods
        // read the inherited data and parentid.
        replaceGoal();
        replaceGroup1();
        replaceGroup2();
        replaceGroup3();
        
        
        // The edit buttons go into placeholders named EDIT_GOAL to EDIT_GROUP3 in the form
        // definition.
        replaceComponent("EDIT_GOAL", newSSBProjectGoal);
        replaceComponent("EDIT_GROUP1", newSSBProjectGroup1);
        replaceComponent("EDIT_GROUP2", newSSBProjectGroup2);
        replaceComponent("EDIT_GROUP3", newSSBProjectGroup3);
    }
    
    private void replaceGoal() {
        // getCombo receives the inherited parentid and the value model for ssb_formaal, so picking
        // an entry writes into that property; each call swaps the component named "ssb_formaal_"
        // for a fresh combo.
        replaceComponent("ssb_formaal_", projectGoalService.getCombo(parentid, data.getPresentation().getModel("ssb_formaal")));
    }

    private void replaceGroup1() {
        replaceComponent("ssb_gruppering_1_", projectGroup1Service.getCombo(parentid, data.getPresentation().getModel("ssb_gruppering_1")));
    }

    private void replaceGroup2() {
        replaceComponent("ssb_gruppering_2_", projectGroup2Service.getCombo(parentid, data.getPresentation().getModel("ssb_gruppering_2")));
    }

    private void replaceGroup3() {
        replaceComponent("ssb_gruppering_3_", projectGroup3Service.getCombo(parentid, data.getPresentation().getModel("ssb_gruppering_3")));
    }

}
