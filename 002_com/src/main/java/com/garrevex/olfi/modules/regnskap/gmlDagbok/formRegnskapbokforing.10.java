package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.FaktjournalAvendo;
import com.garrevex.olfi.modules.imports.FaktjournalOpera;
import com.garrevex.olfi.modules.imports.FaktjournalTorrinexBusiness;
import com.garrevex.olfi.modules.imports.FakturajournalMamut;
import com.garrevex.olfi.modules.imports.FakturajournalMamutNy;
import com.garrevex.olfi.modules.imports.FormPowerOffice;
import com.garrevex.olfi.modules.imports.FormScenario;
import com.garrevex.olfi.modules.imports.FormSpectra;
import com.garrevex.olfi.modules.imports.FormSystem4;
import com.garrevex.olfi.modules.imports.cordell.FormCordell;
import com.garrevex.olfi.modules.imports.hogia.HogiaImportDialog;
import com.garrevex.olfi.modules.imports.multicase.MulticaseImportDialog;
import com.garrevex.olfi.modules.imports.wmsaccountingdata.FaktjournalWMSAvendo;
import com.garrevex.olfi.modules.ocr.FormOCR;
import com.garrevex.olfi.modules.regnskap.bestvalue.BestValueWindow;
import com.garrevex.olfi.modules.regnskap.forms.fordelingsmal;
import com.garrevex.olfi.modules.regnskap.lacox.LacoxWindow;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Journal form with a shared menu handler for imports, accounting updates and fetching all
 * records. Most imports run only while the grid (formGrid.t) has zero rows; otherwise a message
 * box is shown and nothing is imported.
 */
public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener {

    private static String menu_ocrimport = "OCR";
    private static String menu_s4import = "HULDT & LILLEVIK";
    private static String menu_hogiaImport = "Hogia lønn";
    private static String menu_multicase = "Multicase";
    private static String menu_spectra = "Spectra";
    private static String menu_bestvalue = "BestValue";
    private static String menu_lacox = "Lacox";
    private static String menu_cordell = "Cordell";


    private static String menu_oppdatering = "Regnskapsoppdatering";

    private static String menu_taalle = "Hent alle poster";

    public static String menu_opera = "Opera Hotellsystem";

    private JButton add;

    /**
     * Builds a menu item and adds it to the given menu. iType 1 gives a checkbox item, 2 a radio
     * button item, and any other value a plain item. The acceleratorKey is set as a mnemonic, not
     * an accelerator, and only when it is above zero. A null image or tooltip is skipped.
     */
    public JMenuItem CreateMenuItem(JMenu menu, int iType, String sText, ImageIcon image, int acceleratorKey, String sToolTip) {
        JMenuItem menuItem;
        switch (iType) {
            case 1:   //Checkbox menu item
                menuItem = new JCheckBoxMenuItem();
                break;
            case 2:   //Radiobutton menu item
                menuItem = new JRadioButtonMenuItem();
                break;
            default:     //Regular menu item
                menuItem = new JMenuItem();
                break;
        }
        menuItem.setText(sText);
        if (image != null) {
            menuItem.setIcon(image);
        }
        if (acceleratorKey > 0) {
            menuItem.setMnemonic(acceleratorKey);
        }
        if (sToolTip != null) {
            menuItem.setToolTipText(sToolTip);
        }
        menu.add(menuItem);

        //Set the actionlistener
        //Set a actionlistener that cares all jmenuitems
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The action command defaults to the item text, because no command is set
                // explicitly. Renaming a menu_ constant without also changing the text passed in
                // breaks the match.
                String action = e.getActionCommand();

                // The OCR import only runs into an empty grid, so imported rows never mix with
                // rows already there. updateView() refreshes the grid afterwards.
                if (action.equals(menu_ocrimport)) {
                    if (formGrid.t.getRowCount() == 0) {
                        new FormOCR();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.ocrImport.title"), ResourceManager.getString("olfi.accounting.ocrImport.notEmpty.message")).showDialog();
                    }

                }
                // Only showAccountingUpdate(false) runs here. There is no empty-grid check, unlike
                // the imports.
                if (action.equals(menu_oppdatering)) {
                    showAccountingUpdate(false);

                }
                // Fetching all records needs confirmation first. Result 2 is the answer that goes
                // ahead; any other result leaves the view unchanged.
                if (action.equals(menu_taalle)) {
                    ZDialog mb = MessageBox.createQuestionMessageBox(ResourceManager.getString("olfi.accounting.diary.setOwnership.title"), ResourceManager.getString("olfi.accounting.diary.setOwnership.message"));
                    mb.showDialog();
                    if (mb.getResult() == 2) {
                        // Records are fetched for the current user's seller id. updateView() then
                        // shows the records that were pulled in.
                        regnskapUtil.getAllDagbokRecords(Workbench.getUser().getSelgerid());
                        updateView();
                    }
                }

                // The import branches below all follow the same pattern: a modal dialog when the
                // grid is empty, then updateView(). When the grid is not empty, a generic import
                // message is shown instead.
                if (action.equals(menu_s4import)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormSystem4 formSystem4 = new FormSystem4();
                        formSystem4.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(menu_hogiaImport)) {
                    if (formGrid.t.getRowCount() == 0) {
                        new HogiaImportDialog().showDialogInCenter();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(menu_multicase)) {
                    if (formGrid.t.getRowCount() == 0) {
                        MulticaseImportDialog multiCase = new MulticaseImportDialog();
                        multiCase.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }

                if (action.equals(menu_cordell)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormCordell formCordell = new FormCordell();
                        formCordell.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }


                // These commands are compared against constants on formDagbok. The item text must
                // therefore match those strings, not strings from this class.
                if (action.equals(formDagbok.menu_power)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormPowerOffice formPowerOffice = new FormPowerOffice();
                        formPowerOffice.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }

                if (action.equals(formDagbok.menu_scenario)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormScenario formScenario = new FormScenario();
                        formScenario.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(formDagbok.menu_avendo)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FaktjournalAvendo formAvendo = new FaktjournalAvendo();
                        formAvendo.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(formDagbok.menu_WMSavendo)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FaktjournalWMSAvendo formAvendo = new FaktjournalWMSAvendo();
                        formAvendo.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(formDagbok.menu_mamut)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FakturajournalMamut formMamut = new FakturajournalMamut();
                        formMamut.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(formDagbok.menu_mamut_ny)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FakturajournalMamutNy formMamut = new FakturajournalMamutNy();
                        formMamut.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                // The Torrinex import asks for two voucher types, one for positive amounts and one
                // for negative, plus a file encoding. The default types are "21" and "22", unless
                // a stored value exists under torrinexBusinessImport.
                if (action.equals(formDagbok.menu_torrinex)) {
                    if (formGrid.t.getRowCount() == 0) {
                        InputDialog createInputBox = InputBox.createInputBox("Torrinex business import");
                        final IdNameJDataComboTable positiveAmount = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "positiveAmountArt", "torrinexBusinessImport", "21"), true);
                        final IdNameJDataComboTable negativeAmount = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "negativeAmountArt", "torrinexBusinessImport", "22"), true);
                        final RememberingEncodingPicker encoding = new RememberingEncodingPicker("torrinexBusiness");
                        createInputBox.addInputField("Inngående art: ", positiveAmount);
                        createInputBox.addInputField("Utgående art: ", negativeAmount);
                        createInputBox.addInputField("Enkoding: ", encoding);
                        // The default buttons are removed, so the dialog shows only this Ok action
                        // and the cancel button added after it.
                        createInputBox.getButtonPanel().removeAll();

                        createInputBox.addButton(new AbstractSimpleProgressAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

                            // Holds the chosen file between actionPerformed and
                            // getProgressRunnable. It is set just before super.actionPerformed,
                            // which is expected to ask for the runnable, so the order of these
                            // lines matters.
                            private File selectedFile = null;

                            {
                                putValue(MNEMONIC_KEY, Integer.valueOf('O'));
                            }

                            public void actionPerformed(ActionEvent e) {
                                // The remembered file name is read from user preferences and
                                // passed to the chooser as its start value.
                                String f = Workbench.userPreferences().get("Torrinex_dagbokFileName", "");

                                FileChooserAction fileChooserAction = new FileChooserAction("torrinexBusinessImport", f);
                                fileChooserAction.setSaveDialog(false);
                                fileChooserAction.actionPerformed(e);

                                // A cancelled file choice keeps the input dialog open and stores
                                // nothing.
                                if (fileChooserAction.isResultApproved()) {
                                    try {
                                        // The chosen voucher types are saved first, so they become
                                        // the defaults the next time this dialog opens.
                                        ConfigManager.getPropertyStore().putValue(false, false, "positiveAmountArt", "torrinexBusinessImport", positiveAmount.getSelectedId());
                                        ConfigManager.getPropertyStore().putValue(false, false, "negativeAmountArt", "torrinexBusinessImport", negativeAmount.getSelectedId());
                                        selectedFile = fileChooserAction.getSelectedFile();
                                        // Starts the progress run, which calls
                                        // getProgressRunnable. selectedFile must already be
                                        // assigned at this point.
                                        super.actionPerformed(e);
                                        updateView();
                                        // The input dialog is closed only after the import call
                                        // returns and the view is refreshed. If a
                                        // NotFoundException is thrown, it is logged and the dialog
                                        // stays open.
                                        createInputBox.dispose();
                                    } catch (NotFoundException ex) {
                                        Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }

                            // The selected ids must parse as integers; Integer.parseInt throws
                            // NumberFormatException for text that is not numeric. If the selection
                            // lookup fails, the error is logged and null is returned, with no
                            // import object built.
                            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                                try {
                                    return new FaktjournalTorrinexBusiness(selectedFile, dialog, Integer.parseInt(positiveAmount.getSelectedId()), Integer.parseInt(negativeAmount.getSelectedId()), (String)encoding.getSelectedItem());
                                } catch (NotFoundException ex) {
                                    Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                return null;
                            }
                        });
                        createInputBox.addDefaultCancelButton();
                        createInputBox.showDialog();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }if (action.equals(menu_opera)) {

                    if (formGrid.t.getRowCount() == 0) {
                        InputDialog createInputBox = InputBox.createInputBox("Opera Hotellsystem import");
                        final IdNameJDataComboTable positiveAmount = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "positiveAmountArt", "operaImport", "21"), true);
                        final IdNameJDataComboTable negativeAmount = new IdNameJDataComboTable("BILAGSARTID", "NAVN", "bilagsart", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "negativeAmountArt", "operaImport", "22"), true);
                        final RememberingEncodingPicker encoding = new RememberingEncodingPicker("opera");
                        createInputBox.addInputField("Inngående art: ", positiveAmount);
                        createInputBox.addInputField("Utgående art: ", negativeAmount);
                        createInputBox.addInputField("Enkoding: ", encoding);
                        createInputBox.getButtonPanel().removeAll();

                        createInputBox.addButton(new AbstractSimpleProgressAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

                            // Set just before super.actionPerformed, so that getProgressRunnable
                            // sees the chosen file.
                            private File selectedFile = null;

                            {
                                putValue(MNEMONIC_KEY, Integer.valueOf('O'));
                            }

                            public void actionPerformed(ActionEvent e) {
                                String f = Workbench.userPreferences().get("Opera_dagbokFileName", "");

                                FileChooserAction fileChooserAction = new FileChooserAction("operaImport", f);
                                fileChooserAction.setSaveDialog(false);
                                fileChooserAction.actionPerformed(e);

                                // Saving the voucher types and running the import both happen only
                                // after the file choice is approved.
                                if (fileChooserAction.isResultApproved()) {
                                    try {
                                        ConfigManager.getPropertyStore().putValue(false, false, "positiveAmountArt", "operaImport", positiveAmount.getSelectedId());
                                        ConfigManager.getPropertyStore().putValue(false, false, "negativeAmountArt", "operaImport", negativeAmount.getSelectedId());
                                        selectedFile = fileChooserAction.getSelectedFile();
                                        super.actionPerformed(e);
                                        updateView();
                                        createInputBox.dispose();
                                    } catch (NotFoundException ex) {
                                        Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }

                            // Builds the Opera reader from the chosen file, both voucher type ids
                            // and the encoding. If the lookup fails, the error is logged and null
                            // is returned.
                            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                                try {
                                    return new FaktjournalOpera(selectedFile, dialog, Integer.parseInt(positiveAmount.getSelectedId()), Integer.parseInt(negativeAmount.getSelectedId()), (String)encoding.getSelectedItem());
                                } catch (NotFoundException ex) {
                                    Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                return null;
                            }
                        });
                        createInputBox.addDefaultCancelButton();
                        createInputBox.showDialog();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                if (action.equals(menu_spectra)) {
                    if (formGrid.t.getRowCount() == 0) {
                        FormSpectra formSystem4 = new FormSpectra();
                        formSystem4.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }

                if (action.equals(menu_bestvalue)) {
                    if (formGrid.t.getRowCount() == 0) {
                        BestValueWindow spec = new BestValueWindow();
                        spec.showDialog();
                        updateView();
                    } else {
                        MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }
                // Unlike the other branches, the Lacox branch uses an error message box attached
                // to the main frame when the grid is not empty.
                if (action.equals(menu_lacox)) {
                    if (formGrid.t.getRowCount() == 0) {
                        LacoxWindow spec = new LacoxWindow();
                        spec.showDialog();
                        updateView();
                    } else {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"),
                                ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                    }
                }


            }
        }
        );
        return menuItem;
    }

    /**
     * Opens the distribution template dialog for the given journal record. A null record does
     * nothing.
     */
    public void periodisering(dagbokObject m) {
        if (m != null) {
            new fordelingsmal(m, formGrid).showDialogInCenter();
        }
    }

}
