package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.hints.FileIntelliHints;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.filefilters.XlsFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.FormScenario;
import com.garrevex.olfi.modules.imports.cbit.CbitImportDialog;
import com.garrevex.olfi.modules.imports.hartek.HartekImportDialog;
import com.garrevex.olfi.modules.imports.kk.KKImportDialog;
import com.garrevex.olfi.modules.imports.multicase.MulticaseImportFromArchiveView;
import com.garrevex.olfi.modules.imports.onlinepos.OnlinePOSImportDialog;
import com.garrevex.olfi.modules.imports.payroll.PayrollImporterDialog;
import com.garrevex.olfi.modules.imports.rubicon.RubiconImportDialog;
import com.garrevex.olfi.modules.imports.saft.SaftImportDialog;
import com.garrevex.olfi.modules.imports.xledger.XledgerElitefoto;
import com.garrevex.olfi.modules.regnskap.accouncontroltimport.ShowAccountControlDialogAction;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.imports.lindbak.LindbakDiaryLine;
import com.garrevex.olfi.modules.regnskap.imports.lindbak.LindbakImporter;
import com.garrevex.olfi.modules.regnskap.nordicgs.ShowNordicGsImportDialog;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.popup.ValutaPopup;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.tellerimport.ShowImportTellerDialog;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.view.actions.OpenAccount;
import com.garrevex.olfi.view.actions.OpenCustomer;
import com.garrevex.olfi.view.actions.OpenSupplier;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/*
 * This file is one part of the formRegnskapbokforing class. It holds the
 * accounting journal's menu construction and the value-currency popup logic.
 * Members used here but declared in other parts of the class:
 *   private void importXLSFile(File file)
 *   public void updateView()
 *   public JMenuItem CreateMenuItem(JMenu menu, int iType, String sText, ImageIcon image, int acceleratorKey, String sToolTip)
 */
public class formRegnskapbokforing extends dataForm implements GarrevexViewClosedListener {

    private static String menu_ocrimport = "OCR";
    private static String menu_s4import = "HULDT & LILLEVIK";
    private static String menu_hogiaImport = "Hogia l\u00f8nn";
    private static String menu_multicase = "Multicase";
    private static String menu_spectra = "Spectra";
    private static String menu_bestvalue = "BestValue";
    private static String menu_lacox = "Lacox";
    private static String menu_cordell = "Cordell";
    private static String menu_oppdatering = "Regnskapsoppdatering";
    private static String menu_taalle = "Hent alle poster";
    public static String menu_opera = "Opera Hotellsystem";
    private PresentationModel dagbokModel;
    private JPopupMenu popup = new JPopupMenu();
    private JFormattedTextField fieldBelop;
    private JButton add;
    public dagbokObject currentDiaryLine;

    private void showValuta() {
        String valuta = dagbokModel.getModel("valutakode").getString();

        // No popup appears when the currency code is null, empty, or the same as the company's own
        // currency; only foreign-currency lines get agio calculation and the popup.
        if (valuta == null) {
            return;
        }
        if (valuta.length() == 0) {
            return;
        }

        if (valuta.equalsIgnoreCase(Workbench.getFirma().getValutaid())) {
            return;
        }

        // Agio is calculated on the bound bean before the popup opens, so the popup shows amounts
        // that already include it.
        regnskapUtil.calculateAgioOnDagbokObject((dagbokObject) dagbokModel.getBean());

        fieldBelop.requestFocus(false);
        ErrorBorder.fixBorder(fieldBelop);
        final formRegnskapbokforing form = this;

        // The popup is created in a later event-queue pass, after the focus requests above are
        // processed; any exception is only printed, so a popup failure never breaks entry of the
        // line.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    fieldBelop.requestFocus(false);
                    Frame mf = Workbench.getMainFrame();
                    // The popup receives currentDiaryLine, while the agio above was calculated on
                    // the model's bean; both must refer to the same line for the popup to show the
                    // calculated values.
                    ValutaPopup popup = new ValutaPopup(fieldBelop, mf, currentDiaryLine, form);
                    fieldBelop.requestFocus(false);

                    popup.showPopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public PresentationModel getPresentation() {
        return this.dagbokModel;
    }

    private JMenu buildDagbokMenu() {
        JMenu menu = new ExtMenu("Rutiner", 'R');
        JMenu importMenu = new ExtMenu("Import", 'I');

        CreateMenuItem(menu, 0, formRegnskapbokforing.menu_oppdatering, null, 78, null);
        menu.addSeparator();
        menu.add(importMenu);
        importMenu.add(new AbstractAction("Garrevex fakturajournal") {

            {
                this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
            }

            public void actionPerformed(ActionEvent e) {
                // The scenario import runs only on an empty grid; otherwise a message is shown and
                // nothing is imported.
                if (formGrid.t.getRowCount() == 0) {

                    FormScenario formScenario = new FormScenario();
                    formScenario.showDialog();
                    updateView();
                } else {
                    MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"),
                            ResourceManager.getString("olfi.accounting.import.message")).showDialog();
                }
            }
        });

        importMenu.add(new AbstractAction("predatorJournal") {

            public void actionPerformed(ActionEvent e) {
            }
        });

        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_ocrimport, null, 111, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_scenario, null, 115, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_s4import, null, 52, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_hogiaImport, null, 72, null);
        CreateMenuItem(importMenu, 0, menu_spectra, null, 112, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_bestvalue, null, 98, null);
        CreateMenuItem(importMenu, 0, menu_lacox, null, 108, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_power, null, 119, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_cordell, null, 114, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_multicase, null, 109, null);
        importMenu.add(new AbstractAction("Multicase fra arkiv") {

            public void actionPerformed(ActionEvent e) {
                MulticaseImportFromArchiveView multicase = new MulticaseImportFromArchiveView();
                multicase.showDialog();

                updateView();
            }
        });
        CreateMenuItem(importMenu, 0, formDagbok.menu_avendo, null, 120, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_WMSavendo, null, 119, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_mamut, null, 117, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_mamut_ny, null, 110, null);
        CreateMenuItem(importMenu, 0, formDagbok.menu_torrinex, null, 118, null);
        CreateMenuItem(importMenu, 0, formRegnskapbokforing.menu_opera, null, 119, null);

        // The anonymous subclasses route these dialogs' grid refresh to updateView, so the journal
        // view is reloaded after each teller or Nordic GS import.
        importMenu.add(new ShowImportTellerDialog() {

            public void updateGrid() {
                updateView();
            }
        });

        importMenu.add(new ShowNordicGsImportDialog() {

            public void updateGrid() {
                updateView();
            }
        });

        // The super call runs the dialog first; the view is refreshed once it returns.
        importMenu.add(new ShowAccountControlDialogAction() {

            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                updateView();
            }
        });

        importMenu.add(new AbstractAction("KK import") {

            public void actionPerformed(ActionEvent e) {
                new KKImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("Info ADB") {

            public void actionPerformed(ActionEvent e) {
                // Lindbak import is refused while the grid has any rows, so imported lines never
                // mix with existing journal lines.
                if (formGrid.t.getRowCount() > 0) {
                    MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.ocrImport.title"),
                            ResourceManager.getString("olfi.accounting.ocrImport.notEmpty.message")).showDialog();
                    return;
                }

                final InputDialog createInputBox = InputBox.createInputBox("Lindbak import");

                // The art selector's default comes from the "lindbakart" property under
                // "dagbokimport", falling back to "1" when nothing is stored.
                final IdNameJDataComboTable artTable = new IdNameJDataComboTable("BILAGSARTID", "navn", "bilagsart", "",
                        false, GarrevexIcons.getIcon("images/16/contract.png"), ConfigManager.getPropertyStore().getValueNotNull(false, false, "lindbakart", "dagbokimport", "1"), true);
                createInputBox.addInputField("Art", artTable);

                final JTextField fileField = new JTextField("");
                new FileIntelliHints(fileField);
                FileChooserAction fileChooserAction = new FileChooserAction("dagbokxls", fileField);
                fileChooserAction.setSaveDialog(false);
                ZPanel fileFiledWrapper = new ZPanel(new BorderLayout(2, 2));
                fileFiledWrapper.add(fileField);
                JButton browseButton = new JButton(fileChooserAction);
                fileField.setEditable(true);
                fileFiledWrapper.add(browseButton, BorderLayout.EAST);
                createInputBox.addInputField("Fil", fileFiledWrapper);

                final JCheckBox createSideRegisteres = new RememberingCheckBox("lindbakcreatedata", "");
                createInputBox.addInputField("Opprett grunndata", createSideRegisteres);
                // The encoding choice is remembered under its own key and defaults to ISO-8859-1;
                // the file is read with this encoding.
                final RememberingEncodingPicker rememberingEncodingPicker = new RememberingEncodingPicker(
                        "lindorffEncoding", "ISO-8859-1");
                createInputBox.addInputField("Enkoding", rememberingEncodingPicker);

                // The browse button is kept out of keyboard focus traversal but can still be
                // clicked, and Enter moves focus from the file field to the checkbox.
                UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{browseButton});
                UiUtils.enterNextFocus(new Component[]{fileField, createSideRegisteres});

                final JCheckBox deleteFile = new RememberingCheckBox("lindbakdeletefile", "");
                createInputBox.addInputField("Slett fil etter import", deleteFile);

                // adds 5 input fields
                createInputBox.setPreferredSize(new Dimension(500, 270));

                int showDialog = createInputBox.showDialog();
                fileChooserAction.setSavedFileForFileChooser(fileField.getText());
                try {
                    // The chosen art is stored before the dialog result is checked, so it is kept
                    // even when the user cancels, and becomes the default the next time the dialog
                    // opens.
                    ConfigManager.getPropertyStore().putValue(false, false, "lindbakart", artTable.getSelectedId(), "dagbokimport");
                } catch (NotFoundException ex) {
                    Logger.getLogger(formRegnskapbokforing.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Only a dialog result of 3 runs the import; any other result ends the action
                // here, after the file path and selected art have already been saved.
                if (showDialog == 3) {
                    final File f = new File(fileField.getText());
                    if (!f.exists()) {
                        MessageBox.createErrorMessageBox("Linbak import", "Filen finnes ikke").showDialog();
                        // Re-running this same action reopens the input dialog so the user can
                        // correct the path; the early return keeps the outer call from continuing
                        // once the nested one finishes.
                        actionPerformed(e);
                        return;
                    }
                    ZProgressDialog createProgressBar = MessageBox.createProgressBar("Leser inn fil");

                    createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                        @Override
                        public void run() {
                            try {
                                setProgressText("Leser inn fil");
                                List<LindbakDiaryLine> createLinesFromFile = LindbakImporter.createLinesFromFile(f,
                                        rememberingEncodingPicker.getSelectedItem().toString());
                                setProgressText("Analyserer fil");
                                // The art id is parsed as an int, so a non-numeric selection
                                // throws NumberFormatException, which reaches the generic error
                                // box below; -1 is passed as a fixed argument.
                                List<dagbokObject> convertLindbakLinesToDagbokLines = LindbakImporter.convertLindbakLinesToDagbokLines(
                                        createLinesFromFile, Integer.parseInt(artTable.getSelectedId()), -1, createSideRegisteres.isSelected());
                                DBService<dagbokObject> dbService = new DBService<dagbokObject>(dagbokObject.class);

                                // The maximum is the converted line count and one step is added
                                // per saved line, so the bar reaches its maximum only when every
                                // line has been stored.
                                setMaximumProgress(convertLindbakLinesToDagbokLines.size());
                                setProgressText("Lagrer linjer");
                                this.setIndeterminate(false);
                                for (dagbokObject d : convertLindbakLinesToDagbokLines) {
                                    // Each imported line is assigned to the current user's login
                                    // id before it is saved, so it shows up in this user's
                                    // journal.
                                    d.setLoginid(Workbench.getUser().getSelgerid());
                                    addProgress();
                                    dbService.lagre(d);
                                }
                                // The source file is consumed either way: it is deleted, or
                                // renamed to a .bak name that FileUtil picks so no existing file
                                // is overwritten. This runs only when every line was saved; an
                                // exception leaves the file untouched.
                                if (deleteFile.isSelected()) {
                                    // deleteOnExit asks for a second deletion attempt when the JVM
                                    // exits, in case the immediate delete did not remove the file.
                                    f.delete();
                                    f.deleteOnExit();
                                } else {
                                    f.renameTo(FileUtil.getNextAvailableFile(
                                            new File(f.getParentFile(), FileUtil.renameFileExtension(f.getName(), "bak"))));
                                }
                            } catch (NotFoundException ex) {
                                MessageBox.createErrorMessageBox("Linbak import", "Grunndata feil: " + ex.getMessage())
                                        .showDialog();
                                ex.printStackTrace();
                            } catch (Exception ex) {
                                MessageBox.createErrorMessageBox("Linbak import",
                                        "Det oppsto en uventet feil: " + ex.getMessage(), ex).showDialog();
                            }
                        }
                    });
                    createProgressBar.showDialog();
                    // This runs after the progress dialog is shown, so the view reflects whatever
                    // lines were saved, even if the import stopped partway.
                    updateView();
                }

            }
        });

        importMenu.add(new AbstractAction("OnlinePOS") {

            public void actionPerformed(ActionEvent e) {
                new OnlinePOSImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("Cbit Netto Economics ver.1") {

            public void actionPerformed(ActionEvent e) {
                new CbitImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("Hartek Netto csv import") {

            public void actionPerformed(ActionEvent e) {
                new HartekImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("Payroll H&L format") {

            public void actionPerformed(ActionEvent e) {
                new PayrollImporterDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("Agile(Rubicon)") {

            public void actionPerformed(ActionEvent e) {
                new RubiconImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("SAF-T Financial import(Beta)") {

            public void actionPerformed(ActionEvent e) {
                new SaftImportDialog().showDialogInCenter();
                updateView();
            }
        });

        importMenu.add(new AbstractAction("XLedger(Elitefoto)(UTF-8)") {

            public void actionPerformed(ActionEvent e) {
                // The emptiness check is fixed to on, so the XLedger import always requires an
                // empty journal.
                boolean requireEmpty = true;

                if (requireEmpty) {
                    jData sql = new jData();
                    try {
                        // quotes in the login id are doubled so they stay inside the SQL literal
                        String loginId = String.valueOf(Workbench.getUser().getSelgerid()).replace("'", "''");
                        // The journal counts as non-empty if at least one dagbok row exists for
                        // this login id; this checks the database rather than the grid.
                        sql.query("select 1 from dagbok where loginid = '" + loginId + "' limit 1");
                        
                        if (sql.gotoFirst()) {
                            MessageBox.createErrorMessageBox("Feil", "Dagboken m\u00e5 v\u00e6re tom f\u00f8r du starter").showDialog();
                        }
                        else {
                            XledgerElitefoto xledgerElitefoto = new XledgerElitefoto();
                            xledgerElitefoto.showDialog();
                            updateView();
                        }
                    } finally {
                        // The query object is closed in finally, so it is released even when the
                        // dialog or the refresh throws.
                        sql.close();
                    }
                }

                
            }
        });

        importMenu.add(new AbstractAction("XLS", GarrevexIcons.getExternalFileTypeIcon("xls", false)) {

            public void actionPerformed(ActionEvent e) {
                FileChooserAction fileChooserAction = new FileChooserAction("dagbokxls");
                fileChooserAction.setSaveDialog(false);
                fileChooserAction.setFileFilter(new XlsFileFilter());
                fileChooserAction.actionPerformed(e);
                File selectedFile = fileChooserAction.getSelectedFile();
                // A cancelled chooser, or one with no file selected, ends the action without
                // importing anything.
                if (selectedFile == null || !fileChooserAction.isResultApproved()) {
                    return;
                }

                importXLSFile(selectedFile);

            }
        });
        menu.addSeparator();
        CreateMenuItem(menu, 0, formRegnskapbokforing.menu_taalle, null, 72, "Overf\u00f8re alle poster i dagbok til din bruker");

        menu.addSeparator();

        JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem("Vis periode advarsel",
                Workbench.userPreferences().getBoolean("ddadv", true));
        // The checkbox state is written straight to the "ddadv" preference, which defaults to
        // true, so the period warning setting lasts across sessions.
        cbMenuItem.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    Workbench.userPreferences().putBoolean("ddadv", true);
                } else {
                    Workbench.userPreferences().putBoolean("ddadv", false);
                }
            }
        });
        menu.add(cbMenuItem);
        menu.addSeparator();

        menu.add(new OpenCustomer(0, this));
        menu.add(new OpenSupplier(0, this));
        menu.add(new OpenAccount(0, this));
        menu.addSeparator();

        menu.add(dagbokUtil.dagbokUtskrift);
        menu.add(dagbokUtil.dagbokPdf);

        return menu;
    }
}
