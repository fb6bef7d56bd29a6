/*
 * Wires a prebuilt view into a dialog that imports an XML settlement file. It looks up named text
 * fields and buttons in the view, replaces four named placeholders with combo tables filled from
 * the database, and attaches the browse and help actions. Each call to showImportDialog restores
 * the last customer, art, accounts and company id from the property store, shows the dialog, and
 * writes the current selections back once it returns. The import button checks the company id and
 * the file, passes the selected ids to ImportNordicGsFile, and disposes the dialog only after that
 * call returns.
 */
package com.garrevex.olfi.modules.regnskap.nordicgs;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.actions.AbstractHelpAction;
import com.garrevex.gui.actions.AbstractImportAction;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.regnskap.idnametable.AccountRow;
import com.garrevex.olfi.modules.regnskap.idnametable.ArtRow;
import com.garrevex.olfi.modules.regnskap.idnametable.CustomerRow;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class NordicGSImportController {

    /**
     * These names must match the names given to the view's components, because getFields looks
     * them up and replaceFields swaps them out by these exact strings.
     */
    private static final String componentNamePath = "path";
    private static final String componentNameBrowse = "browse";
    private static final String componentNameStandardCustomer = "standardCustomer";
    private static final String componentNameArt = "art";
    private static final String componentNameMainAccount = "mainAccount";
    private static final String componentNameAccountForFee = "accountForFee";
    private static final String componentNameTellerCompanyId = "tellerCompanyId";
    private static final String componentNameHelpForTellerCompanyId = "helpForCompanyId";
    /**
     * Created when the controller is created; initDialog later adds its banner, buttons and the
     * view.
     */
    private final Dialog dialog = new Dialog();
    private final NordicGSImportView view;
    private JTextField path;
    private JButton browse;
    private IdNameComboTable customer;
    private IdNameComboTable art;
    private IdNameComboTable mainAccount;
    private IdNameComboTable accountForFee;
    private JTextField companyId;
    private JButton helpForCompanyId;


    public NordicGSImportController(NordicGSImportView view) {
        this.view = view;

        // The order matters: getFields must run before initListenersAndActions, which sets actions
        // on browse and helpForCompanyId. replaceFields needs the tables that initFields builds,
        // and initDialog runs last so the dialog gets the view with its placeholders already
        // replaced.
        this.getFields();
        this.initFields();
        this.replaceFields();

        this.initListenersAndActions();

        this.initDialog();
    }


    public void showImportDialog() {
        // Selections are restored before the dialog is shown, so the user sees the previous
        // choices.
        this.loadValues();

        this.dialog.showDialog();

        // This runs after showDialog returns, whether the user imported or cancelled, so the
        // selections are stored in both cases.
        this.saveValues();
    }

    private void getFields() {
        this.path = (JTextField) GroupUtil.getComponentByName(view, NordicGSImportController.componentNamePath);
        this.browse = (JButton) GroupUtil.getComponentByName(view, NordicGSImportController.componentNameBrowse);
        this.companyId = (JTextField) GroupUtil.getComponentByName(view, NordicGSImportController.componentNameTellerCompanyId);
        this.helpForCompanyId = (JButton) GroupUtil.getComponentByName(view, NordicGSImportController.componentNameHelpForTellerCompanyId);

    }

    private void initFields() {
        // Every table is filled from the database each time a controller is constructed.
        this.customer = new IdNameComboTable(CustomerRow.getAllRowsWithOnlyIdName());
        this.art = new IdNameComboTable(ArtRow.getRows(NordicGSImportController.getAllArts()));

        // The accounts are queried once. Both account tables are built from that same list, each
        // through its own getRows call.
        List<kontoObject> accounts = NordicGSImportController.getAllAccounts();
        this.mainAccount = new IdNameComboTable(AccountRow.getRows(accounts, 0));
        this.accountForFee = new IdNameComboTable(AccountRow.getRows(accounts, 0));
    }

    private void replaceFields() {
        GroupUtil.replaceComponent(this.view, NordicGSImportController.componentNameStandardCustomer, this.customer);
        GroupUtil.replaceComponent(this.view, NordicGSImportController.componentNameArt, this.art);
        GroupUtil.replaceComponent(this.view, NordicGSImportController.componentNameMainAccount, this.mainAccount);
        GroupUtil.replaceComponent(this.view, NordicGSImportController.componentNameAccountForFee, this.accountForFee);
    }

    private void initListenersAndActions() {
        FileChooserAction action = new FileChooserAction("TellerImportController2", this.path);
        action.setSelectionMode(JFileChooser.FILES_ONLY);
        action.setSaveDialog(false);
        action.getJFileChooser().setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // The extension is lower-cased, so "file.XML" passes. Directories are accepted so
                // the user can move between folders in the chooser.
                return FileUtil.getFileExtension(f).toLowerCase().equals("xml") || f.isDirectory();
            }

            @Override
            public String getDescription() {
                return "XML filer";
            }
        });
        this.browse.setAction(action);


        this.helpForCompanyId.setAction(new AbstractHelpAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The alert is anchored at the company id field that the help text describes.
                SimpleAlert.showAlert("Selskapsid blir utlvert av filens avsteder. Du kan skirve inn flere ved å separere med komma (,)", companyId);
            }
        });
    }

    private void loadValues() {
        String value;

        // Every value is read from the "TellerImportController" section. When no value is stored
        // (null), the first row is selected instead.
        value = ConfigManager.getPropertyStore().getValue(false, false, "customer", "TellerImportController");
        if (value != null) {
            this.customer.selectValue(value);
        }else   this.customer.setSelectedIndex(0);


        value = ConfigManager.getPropertyStore().getValue(false, false, "art", "TellerImportController");
        if (value != null) {
            this.art.selectValue(value);
        }else this.art.setSelectedIndex(0);

        value = ConfigManager.getPropertyStore().getValue(false, false, "mainAccount", "TellerImportController");
        if (value != null) {
            this.mainAccount.selectValue(value);
        }else
            this.mainAccount.setSelectedIndex(0);

        value = ConfigManager.getPropertyStore().getValue(false, false, "accountForFee", "TellerImportController");
        if (value != null) {
            this.accountForFee.selectValue(value);
        }else  this.accountForFee.setSelectedIndex(0);

        // getValueNotNull supplies a fallback, so setText is never given null.
        value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "companyId", "TellerImportController", "");
        this.companyId.setText(value);
    }

    private static ArrayList<bilagsartObject> getAllArts() {
        // The capacity of 50 is only the starting size; the list grows to hold every record that
        // getAll returns.
        ArrayList<bilagsartObject> arts = new ArrayList<>(50);
        DBService db = new DBService(bilagsartObject.class);
        ModelList list = db.getAll(false, 0);
        // getLinjer yields plain Objects, so each one is cast to bilagsartObject.
        for (Object o : list.getLinjer()) {
            arts.add((bilagsartObject) o);
        }

        return arts;
    }

    private static List<kontoObject> getAllAccounts() {
        DBService<kontoObject> db = new DBService<>(kontoObject.class);
        db.useLimit(false);
        return db.getResult();
    }


    private void saveValues() {
        String value;

        // The id of each selected row is stored under the same key that loadValues reads, so the
        // next dialog restores it. If nothing is selected, the cast of null passes and getId
        // throws.
        value = ((IdNameRow) this.customer.getSelectedItem()).getId();
        ConfigManager.getPropertyStore().putValue(false, false, "customer", value, "TellerImportController");

        value = ((IdNameRow) this.art.getSelectedItem()).getId();
        ConfigManager.getPropertyStore().putValue(false, false, "art", value, "TellerImportController");

        value = ((IdNameRow) this.mainAccount.getSelectedItem()).getId();
        ConfigManager.getPropertyStore().putValue(false, false, "mainAccount", value, "TellerImportController");

        value = ((IdNameRow) this.accountForFee.getSelectedItem()).getId();
        ConfigManager.getPropertyStore().putValue(false, false, "accountForFee", value, "TellerImportController");

        // The company id text is stored exactly as typed, commas included.
        ConfigManager.getPropertyStore().putValue(false, false, "companyId", this.companyId.getText(), "TellerImportController");
    }

    private void initDialog() {
        this.dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier.png"));
        this.dialog.setBannerTitle("Import av Nordic gs fakturajournal format");
        this.dialog.setBannerSubTitle("Importer fra lokalt filsystem");
        this.dialog.addAffirmativeButton(new AbstractImportAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // All four ids are parsed before the checks below. A row whose id is not numeric
                // throws NumberFormatException before any alert is shown.
                int artId = Integer.parseInt(((IdNameRow) NordicGSImportController.this.art.getSelectedItem()).getId());
                int mainAccountId = Integer.parseInt(((IdNameRow) NordicGSImportController.this.mainAccount.getSelectedItem()).getId());
                int feeAccountId = Integer.parseInt(((IdNameRow) NordicGSImportController.this.accountForFee.getSelectedItem()).getId());
                int customerId = Integer.parseInt(((IdNameRow) NordicGSImportController.this.customer.getSelectedItem()).getId());

                String filePath = NordicGSImportController.this.path.getText();
                File actualFile = new File(filePath);


                String company = NordicGSImportController.this.companyId.getText();
                // Only an empty string is rejected; text made of spaces passes on to verifyFile.
                // Returning here leaves the dialog open so the user can fill in the field.
                if (company.isEmpty() == true) {
                    SimpleAlert.showAlert("Du må fylle ut selskapsid", NordicGSImportController.this.companyId);
                    return;
                }

                // isFile is false both for a directory and for a path that does not exist, so both
                // give the same alert and leave the dialog open.
                if (!actualFile.isFile() || !actualFile.exists()) {
                    SimpleAlert.showAlert("Ugyldig fil", NordicGSImportController.this.path);
                    return;
                }


                // The import runs with a null event. Logging and dispose happen only after it
                // returns normally.
                new ImportNordicGsFile(actualFile, company, customerId, artId, mainAccountId, feeAccountId).actionPerformed(null);
                GoogleLogger.logImport("Elavon", "diary", "File");


                NordicGSImportController.this.dialog.dispose();
            }
        });

        this.dialog.addCancelButton();
        // The view is set last, once replaceFields has put the combo tables into it.
        this.dialog.setView(this.view);
    }
}
