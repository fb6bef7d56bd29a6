/*
 * Lists the three main registers a new entry can be created in, each with a title, description and
 * large icon for the dialog header. createNew opens a dialog that builds the matching data form,
 * takes a fresh model from it, applies template values and saves it when the user confirms.
 * createNew returns that model after a save, and null otherwise.
 */
package com.garrevex.olfi.services;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.view.forms.formKonto;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public enum PrimaryRegisterEnum {
    /**
     * The icons are loaded once, when the enum class is initialised.
     */
    CUSTOMER("Kunde", "Opprett ny kunde", GarrevexIcons.getIcon("images/32/businessmen.png")),
    SUPPLIER("Leverandør", "Opprett ny leverandør", GarrevexIcons.getIcon("images/32/factory.png")),
    ACCOUNT("Regnskapskonto", "Opprett ny konto", GarrevexIcons.getIcon("images/32/address_book.png"));

    private final String title;
    private final String description;
    private final ImageIcon largeIcon;

    private PrimaryRegisterEnum(String title, String description, ImageIcon largeIcon) {
        this.title = title;
        this.description = description;
        this.largeIcon = largeIcon;
    }

    public String getDescription() {
        return description;
    }

    public ImageIcon getLargeIcon() {
        return largeIcon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The exit value is read after showDialogInCenter returns. The save action sets 1337, and any
     * other exit value yields null.
     */
    public static Model createNew(PrimaryRegisterEnum type) {
        CreateNewPrimaryRegisterEntryDialog createNewPrimaryRegisterEntryDialog = new CreateNewPrimaryRegisterEntryDialog(type);
        createNewPrimaryRegisterEntryDialog.showDialogInCenter();

        if (createNewPrimaryRegisterEntryDialog.getExitValue() == 1337) {
            return createNewPrimaryRegisterEntryDialog.getNewModel();
        } else {
            return null;
        }
    }

    static class CreateNewPrimaryRegisterEntryDialog extends IntegerStandardDialog {

        /**
         * The model taken from the form's DB service right after ny(). This same object gets the
         * template values, is saved and is returned by getNewModel.
         */
        private Model newModel;
        private dataForm form;

        @SuppressWarnings("OverridableMethodCallInConstructor")
        public CreateNewPrimaryRegisterEntryDialog(PrimaryRegisterEnum type) {
            super(type.getTitle(), type.getDescription(), type.getLargeIcon());

            // Each create method sets both form and newModel, which the steps after the switch
            // rely on. Every enum constant has a case here.
            switch (type) {
                case ACCOUNT:
                    createAccountView();
                    break;
                case CUSTOMER:
                    createCustomerView();
                    break;
                case SUPPLIER:
                    createSupplierView();
                    break;
            }

            // Template values are applied to the new model before the form is placed in the
            // dialog.
            MalStore.setMalOnObject(newModel);
            setView(form);
            this.setPreferredSize(new Dimension(1020, 740));

            addAffirmativeButton(new AbstractSaveAndCloseAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Saves through the form's own DB service, then sets the exit value that
                    // createNew checks for, then closes the dialog.
                    form.getDBService().lagre(newModel);
                    setExitValue(1337);
                    dispose();
                }
            });
            addDefaultAbortButton();
        }

        public Model getNewModel() {
            return newModel;
        }

        /**
         * All three create methods follow the same order. Each constructs the form and calls ny()
         * before reading the model from its DB service, then activates the form and hides one
         * child of tpanel: index 0 for accounts and suppliers, index 1 for customers.
         */
        private void createAccountView() {
            form = new formKonto();
            form.ny();

            newModel = form.getDBService().getModel();

            form.activate();
            form.tpanel.getComponent(0).setVisible(false);

            new Exception("Hvordan f fjerner jeg søk i feltet, jeg vil vise feilbeskjed om id er i bruk ikke hente den opp, burde ikke ny gjøre det???").printStackTrace();
        }

        private void createCustomerView() {
            form = new formKunde();
            form.ny();

            newModel = form.getDBService().getModel();

            form.activate();
            form.tpanel.getComponent(1).setVisible(false);

            new Exception("Hvordan f fjerner jeg søk i feltet, jeg vil vise feilbeskjed om id er i bruk ikke hente den opp, burde ikke ny gjøre det???").printStackTrace();
        }

        private void createSupplierView() {
            form = new formLeverandor();
            form.ny();

            newModel = form.getDBService().getModel();

            form.activate();
            form.tpanel.getComponent(0).setVisible(false);

            new Exception("Hvordan f fjerner jeg søk i feltet, jeg vil vise feilbeskjed om id er i bruk ikke hente den opp, burde ikke ny gjøre det???").printStackTrace();
        }
    }
}
