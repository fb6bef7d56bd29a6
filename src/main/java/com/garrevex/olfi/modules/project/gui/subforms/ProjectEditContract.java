/*
 * Builds the contract section of a project detail form: it loads a form layout and swaps named
 * placeholder components for live widgets bound to the current project record's presentation
 * model. The constructor reads the project object from the DB service and uses its contract type
 * and its passive and offer flags to decide what is shown and what can be edited. It wires combos
 * for project group, project type, contact person and four SSB reporting classifications. Each add
 * or edit button opens an editor dialog and then rebuilds the matching combo, which stays bound to
 * the same value model. For passive projects that are not offers, and for passive offers flagged
 * as not accepted, every non-label component is disabled and normalBar is removed from tpanel.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.ssbreporting.SSBReportingMaintenanceDialog;
import com.garrevex.olfi.modules.ssbreporting.SSBReportingService;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ProjectEditContract extends dataForm {

    /**
     * Each service is keyed by its reporting category. The replaceGoal and replaceGroupN methods
     * ask these services for combos, and the edit buttons pass them to the maintenance dialog.
     */
    private final SSBReportingService projectGoalService   = new SSBReportingService("projectGoal");
    private final SSBReportingService projectGroup1Service = new SSBReportingService("projectGroup1");
    private final SSBReportingService projectGroup2Service = new SSBReportingService("projectGroup2");
    private final SSBReportingService projectGroup3Service = new SSBReportingService("projectGroup3");

    /**
     * These are fields rather than locals because the new-group and new-type actions replace them
     * with rebuilt instances after unhooking the old instance's value-holder listeners.
     */
    private IdNameJDataComboTable typeCombo;
    private IdNameJDataComboTable groupCombo;

    public ProjectEditContract(DBService s, final ProjectDetails details) {
        super("forms/PROJECTDETAIL.jfrm", s, "Prosjektdetaljer", "Prosjektdetaljer", true);

        removeAllButClose();

        forste();

        setMalVisible(false);

        // Every widget bound below reads and writes through this presentation model, so edits land
        // on s_object's properties.
        prosjektObject s_object           = (prosjektObject)s.getModel();
        PresentationModel presentation    = s.getPresentation();
        ContractType      contractType    = ContractType.getContractType(s_object);

        replaceComponent("KONTRAKTTYPENAVN", new JLabel(contractType.getTitle()));

        ValueModel ansvarlig  = presentation.getModel("ansvarlig");
        // The field is read-only: it shows the name looked up from the responsible id. Being
        // non-focusable keeps it out of keyboard traversal.
        JTextField x = new JTextField(RecordNameUtil.getSelgerNavn(s_object.getAnsvarlig()));
        x.setFocusable(false);
        replaceComponent("ANSVARLIGNAVN", x);
        ansvarlig.addValueChangeListener(new PropertyChangeListener() {
           @Override
           public void propertyChange(PropertyChangeEvent evt) {
               System.out.println("evt.getNewValue() : " + evt.getNewValue());
               // A null or unchanged value leaves the last shown name in place. Otherwise the
               // whole field is replaced rather than having its text updated.
               if (evt == null || evt.getNewValue() == null || evt.getNewValue().equals(evt.getOldValue())) return;
               // The new value is turned into a string by concatenation, so an Integer 42 is
               // looked up as "42".
               JTextField x = new JTextField(RecordNameUtil.getSelgerNavn(evt.getNewValue()+""));
               x.setFocusable(false);
               replaceComponent("ANSVARLIGNAVN", x);
           }
        });

        // These value models hold the group and type foreign keys. The click handlers below
        // capture them, so a rebuilt combo binds to the same property, and its initial selection
        // comes from intValue, so id 7 becomes "7".
        AbstractValueModel groupId = presentation.getModel("prosjektgruppeid");
        AbstractValueModel typeId  = presentation.getModel("prosjekttypeid");

        // The fourth argument is null here, while the contact-person combo passes a KUNDEID
        // condition in that position.
        groupCombo = new IdNameJDataComboTable("prosjektgruppeid",
            "prosjektgruppenavn",
            "prosjektgruppe",
            null,
            true,
            GarrevexIcons.getIcon("images/16/cube_molecule.png"),
            Integer.toString(groupId.intValue()),
            true,
            groupId);

        replaceComponent("PROSJEKTGRUPPELISTE", groupCombo);

        JideButton newGroup = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
            {putValue(Action.SHORT_DESCRIPTION, "Ny gruppe");}
            @Override
            public void actionPerformed(ActionEvent e) {
                // Open the group editor, then rebuild the combo so it lists any new group.
                StandardDialog standardDialog = new StandardDialog(ProjectEditContract.this, "Prosjektgrupper", null, GarrevexIcons.getIcon("images/32/cube_molecule.png"), true);
                // The anonymous subclass disposes the dialog when a save completes, so saving also
                // closes the editor.
                FormProjectGroup formProjectGroup = new FormProjectGroup() {
                    @Override
                    public void saveAndClose() {
                        super.saveAndClose();
                        standardDialog.dispose();
                    }
                };
                formProjectGroup.activate();
                formProjectGroup.forste();
                formProjectGroup.ny();
                standardDialog.setButtonPanelVisible(false);
                standardDialog.setView(formProjectGroup);
                standardDialog.showDialogInCenter();
                // The discarded combo's listeners are removed so that it stops reacting to
                // groupId. The new combo is then built from groupId's current value, which keeps
                // the existing selection.
                groupCombo.unistallValueHolderListeners();
                groupCombo = new IdNameJDataComboTable("prosjektgruppeid",
                    "prosjektgruppenavn",
                    "prosjektgruppe",
                    null,
                    true,
                    GarrevexIcons.getIcon("images/16/cube_molecule.png"),
                    Integer.toString(groupId.intValue()),
                    true,
                    groupId);
                replaceComponent("PROSJEKTGRUPPELISTE", groupCombo);
                // A component was swapped inside a container that is already on screen, so layout
                // and painting must be refreshed for the new combo to appear.
                ProjectEditContract.this.revalidate();
                ProjectEditContract.this.repaint();
            }
        });
        replaceComponent("newGroup", newGroup);
        newGroup.setFocusable(false);

        typeCombo  = new IdNameJDataComboTable("prosjekttypeid",
            "navn",
            "prosjekttype",
            null,
            true,
            GarrevexIcons.getIcon("images/16/document_pinned.png"),
            Integer.toString(typeId.intValue()),
            true,
            typeId);

        replaceComponent("PROSJEKTTYPELISTE", typeCombo);

        JideButton newType = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
            {putValue(Action.SHORT_DESCRIPTION, "Ny Type");}
            @Override
            public void actionPerformed(ActionEvent e) {
                // Open the type editor, then rebuild the combo so it lists any new type.
                StandardDialog standardDialog = new StandardDialog(ProjectEditContract.this, "Prosjekttyper", null, GarrevexIcons.getIcon("images/32/cube_molecule.png"), true);
                FormProjectType type = new FormProjectType() {
                    @Override
                    public void saveAndClose() {
                        super.saveAndClose();
                        standardDialog.dispose();
                    }
                };
                type.activate();
                type.forste();
                type.ny();
                standardDialog.setButtonPanelVisible(false);
                standardDialog.setView(type);
                standardDialog.showDialogInCenter();
                // As with the group combo, the old type combo is unhooked first so that only one
                // combo stays attached to typeId.
                typeCombo.unistallValueHolderListeners();
                typeCombo = new IdNameJDataComboTable("prosjekttypeid",
                    "navn",
                    "prosjekttype",
                    null,
                    true,
                    GarrevexIcons.getIcon("images/16/document_pinned.png"),
                    Integer.toString(typeId.intValue()),
                    true,
                    typeId);
                replaceComponent("PROSJEKTTYPELISTE", typeCombo);
                revalidate();
                repaint();

            }
        });
        replaceComponent("newType", newType);
        newType.setFocusable(false);

        // The contract sum field is shown only for fixed-price contracts.
        getComponent("KONTRAKTSUM_FROM").setVisible(contractType == ContractType.FIXED_PRICE);

        JComponent contactPerson;

        // A customer id of 0 means no customer is set, and a hint label is shown instead of a
        // combo. Otherwise the contacts are limited to that customer, so kundeid 12 gives the
        // condition "KUNDEID = 12".
        int kundeid = details.getPc().getProjectHode().getKundeid();
        if (kundeid != 0) {
      	    contactPerson = new IdNameJDataComboTable("KONTAKTPERSID",
                "NAVN",
                "kontaktpers",
                "KUNDEID = " + kundeid,
                true,
                GarrevexIcons.getIcon("images/16/user1.png"),
                Integer.toString(s_object.getKontaktpersid()),
                true,
                presentation.getModel("kontaktpersid"));
        } else {
            contactPerson = new JLabel("Angi kunde i prosjektopplysninger!");
        }

        // The offer expiry date matters only when the project is an offer.
        getComponent("TILBUDUTLOPSDATO").setVisible(s_object.getTilbud());

        getJTextField("BUD_KOST_TOTAL").setEditable(false);

        // The margin percentage and the project amount can be edited only on an active offer. The
        // total budget cost and the margin in kroner are always read-only.
        getJTextField("DB_PROSENT").setEditable(!s_object.getPassiv() && s_object.getTilbud());
        getJTextField("PROSJEKTBELOP").setEditable(!s_object.getPassiv() && s_object.getTilbud());
        getJTextField("DB_PROSENT").setEditable(!s_object.getPassiv() && s_object.getTilbud());
        getJTextField("DB_KR").setEditable(false);

        replaceComponent("contactPerson", contactPerson);
        getComponent("offerLabel").setVisible(s_object.getTilbud());


        // Each SSB edit button reads the current classification from the live model at click time,
        // not from s_object. After the maintenance dialog returns, it rebuilds the combo so that
        // added or changed entries appear.
        JButton newSSBProjectGoal = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                prosjektObject p = (prosjektObject)getDBService().getModel();
                new SSBReportingMaintenanceDialog(projectGoalService, p.getSsb_formaal()).showDialogInCenter();
                replaceGoal();
            }
        });

        JButton newSSBProjectGroup1 = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                prosjektObject p = (prosjektObject)getDBService().getModel();
                new SSBReportingMaintenanceDialog(projectGroup1Service, p.getSsb_gruppering_1()).showDialogInCenter();
                replaceGroup1();
            }
        });

        JButton newSSBProjectGroup2 = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                prosjektObject p = (prosjektObject)getDBService().getModel();
                new SSBReportingMaintenanceDialog(projectGroup2Service, p.getSsb_gruppering_2()).showDialogInCenter();
                replaceGroup2();
            }
        });

        JButton newSSBProjectGroup3 = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                prosjektObject p = (prosjektObject)getDBService().getModel();
                new SSBReportingMaintenanceDialog(projectGroup3Service, p.getSsb_gruppering_3()).showDialogInCenter();
                replaceGroup3();
            }
        });

        // The initial SSB combos are built from the record's current values before the edit
        // buttons are placed next to them.
        replaceGoal();
        replaceGroup1();
        replaceGroup2();
        replaceGroup3();

        replaceComponent("newSSBProjectGoal", newSSBProjectGoal);
        replaceComponent("newSSBProjectGroup1", newSSBProjectGroup1);
        replaceComponent("newSSBProjectGroup2", newSSBProjectGroup2);
        replaceComponent("newSSBProjectGroup3", newSSBProjectGroup3);

        // Because && binds tighter than ||, the lock applies when the project is passive and not
        // an offer, or passive, an offer and flagged as not accepted. For example, passive=true,
        // tilbud=true and ikkeaksepterttilbud=false leaves the form editable.
        if (s_object.getPassiv() && !s_object.getTilbud() || s_object.getPassiv() && s_object.getTilbud() && s_object.getIkkeaksepterttilbud()) {
            UiUtils.recursivlyRunFunctionOnComponents(new UiUtils.ComponentModifier() {
                @Override
                public void modifyComponent(Component c) {
                    // Labels are skipped so that their text does not render greyed out, and every
                    // other component in the tree is disabled.
                    if (c instanceof JLabel) return;
                    c.setEnabled(false);
                }
            }, this);
            tpanel.remove(normalBar);
        }


    }

    private void initProjectGroupWrapper () {

    }

    /**
     * A fresh combo is built from the record's current goal value and bound to the ssb_formaal
     * model. This runs once during construction and again after each maintenance dialog closes.
     */
    private void replaceGoal () {
        prosjektObject p = (prosjektObject)getDBService().getModel();
        PresentationModel presentation = getDBService().getPresentation();
        AbstractValueModel model       =  presentation.getModel("ssb_formaal");
        replaceComponent("SSB_FORMAAL", projectGoalService.getCombo(p.getSsb_formaal(), model));
    }

    /**
     * Works the same way as replaceGoal for the first SSB grouping, and the next two methods
     * repeat the pattern for groupings 2 and 3, each with its own service, property and
     * placeholder.
     */
    private void replaceGroup1 () {
        prosjektObject p = (prosjektObject)getDBService().getModel();
        PresentationModel presentation = getDBService().getPresentation();
        AbstractValueModel model       =  presentation.getModel("ssb_gruppering_1");
        replaceComponent("SSB_GRUPPERING_1", projectGroup1Service.getCombo(p.getSsb_gruppering_1(), model));
    }

    private void replaceGroup2 () {
        prosjektObject p = (prosjektObject)getDBService().getModel();
        PresentationModel presentation = getDBService().getPresentation();
        AbstractValueModel model       =  presentation.getModel("ssb_gruppering_2");
        replaceComponent("SSB_GRUPPERING_2", projectGroup2Service.getCombo(p.getSsb_gruppering_2(), model));
    }

    private void replaceGroup3 () {
        prosjektObject p = (prosjektObject)getDBService().getModel();
        PresentationModel presentation = getDBService().getPresentation();
        AbstractValueModel model       =  presentation.getModel("ssb_gruppering_3");
        replaceComponent("SSB_GRUPPERING_3", projectGroup3Service.getCombo(p.getSsb_gruppering_3(), model));
    }


}
