/*
 * Builds the contact-person editor: fields bound to a kontaktpersObject through a JGoodies
 * PresentationModel, placed into a ContactPersonEditorLayout. The constructor creates the view
 * first. Then init creates each bound field and hands the view and this controller to GroupUtil.
 * The position combo is not bound like the text fields, so an action listener and setModel keep it
 * in step by hand. setModel swaps the edited object without rebuilding any component.
 */
package com.garrevex.olfi.modules.kunder.contactperson;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ContactPersonEditorController {

    /**
     * Contact persons data model
     */
    private kontaktpersObject model;
    /**
     * Presentation model for the contact person
     */
    private PresentationModel<kontaktpersObject> presentationModel;
    /**
     * Field for contact persons name
     */
    private javax.swing.JTextField name;
    /**
     * Field for contact persons phone
     */
    private javax.swing.JTextField phone;
    /**
     * Field for contact persons mobile phone
     */
    private javax.swing.JTextField mobile;
    /**
     * Field for contact persons E-mail
     */
    private javax.swing.JTextField email;
    /**
     * Field for contact persons position
     */
    private IdNameJDataComboTable position;
    /**
     * Field for contact persons note scroll component
     */
    private javax.swing.JScrollPane note;
    /**
     * Actual component for text area
     */
    private JTextArea noteComponent;
    /**
     * Flag for standard contact person
     */
    private javax.swing.JCheckBox standard;
    /**
     * View
     */
    private JComponent view;

    /**
     * Default constructor
     */
    public ContactPersonEditorController() {
        // Edits a fresh kontaktpersObject.
        this(new kontaktpersObject());
    }

    /**
     * Constructor with model
     *
     * @param model
     */
    public ContactPersonEditorController(kontaktpersObject model) {
        // The view must exist before init runs, because init passes it to GroupUtil.
        view = new ContactPersonEditorLayout();
        this.model = model;
        init();
    }

    /**
     * Initiates component
     */
    private void init() {
        // Each field below is bound to a named bean property, so edits go straight into the model:
        // navn, telefon, mobilnr, email, merknader and standard.
        presentationModel = new PresentationModel<kontaktpersObject>(model);
        name = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
        phone = CustomComponentFactory.createTextField(presentationModel.getModel("telefon"));
        mobile = CustomComponentFactory.createTextField(presentationModel.getModel("mobilnr"));
        email = CustomComponentFactory.createTextField(presentationModel.getModel("email"));
        noteComponent = CustomComponentFactory.createTextArea(presentationModel.getModel("merknader"));
        note = new JScrollPane(noteComponent);


        // Lists rows of the stilling table by stillingid and navn, preselecting the model's
        // current stillingid as a string.
        position = new IdNameJDataComboTable("stillingid", "navn", "stilling", true,
                                             GarrevexIcons.getIcon("images/16/id_cards.png"),
                                             Integer.toString(model.getStillingid()));
        // Writes the chosen position back to stillingid. No selection and a NotFoundException both
        // store -1.
        position.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    String selectedId = position.getSelectedId();
                    int value;
                    if (selectedId == null) {
                        value = -1;
                    } else {
                        value = Integer.parseInt(selectedId);
                    }
                    presentationModel.getModel("stillingid").setValue(value);
                } catch (NotFoundException ex) {
                    presentationModel.getModel("stillingid").setValue(-1);
                }
            }
        });
        standard = CustomComponentFactory.createCheckBox(presentationModel.getModel("standard"), "Standard");
        // Runs after every field is assigned, so the controller it receives already holds all
        // components.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    /**
     * Returns the {@link #model}
     *
     * @return
     */
    public kontaktpersObject getModel() {
        return model;
    }

    /**
     * Sets the {@link #model}
     *
     * @param model
     */
    public void setModel(kontaktpersObject model) {
        // setBean rebinds the existing value models to the new object, so the text fields and
        // checkbox follow it without being recreated.
        this.model = model;
        presentationModel.setBean(model);
        // The position combo is not bound, so it is reselected by hand. If the new stillingid is
        // not in its list, the first entry is selected.
        if (!position.selectValue(Integer.toString(model.getStillingid()))) {
            position.setSelectedIndex(0);
        }
    }

    /**
     * Returns the {@link #view} component
     *
     * @return the {@link #view}
     */
    public JComponent getView() {
        return view;
    }
}
