/*
 * Shows partner projects from PartnerProjectSyncFactory in a table that remembers its settings and
 * can group rows, with side menus to check the token, reload rows and open options. Each load
 * first checks the configured token through the PartnerClient, then swaps the whole row set on the
 * Swing event thread. Right-clicking exactly one row builds actions from that row's kundeid,
 * prosjektid and aboid. These actions can create or link a customer, create a project, create or
 * open an abo, or show the customer or project in the shared overlay. Save actions update the
 * focused LocalProsjekt in place rather than reloading. buildView sets currentTable at its end, so
 * refresh does nothing until initializeContent has run.
 */
package com.garrevex.olfi.services.tokens.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.client.PartnerClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.abo.FormAboEdit;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.tokens.PartnerKundeSyncFactory;
import com.garrevex.olfi.services.tokens.PartnerProjectSyncFactory;
import com.garrevex.olfi.services.tokens.gui.model.LocalProsjekt;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A progress-capable panel for partner projects; it builds its content lazily through
 * initializeContent and can be reloaded from outside through Refreshable.
 */
public class TabProsjekter extends ProgressPanel implements Refreshable {

    /**
     * Client used both to check the token before each load and for the token check action in the
     * routines menu.
     */
    PartnerClient p;

    /**
     * Shared host where the customer view and the project details are shown as overlays, instead
     * of in separate dialogs.
     */
    private final OverlayPanel overlay;

    /**
     * Set only at the end of buildView; while it is null, refresh skips loading.
     */
    private GarrevexTable<LocalProsjekt> currentTable;

    public TabProsjekter(OverlayPanel overlay, PartnerClient p) {
        this.overlay = overlay;
        this.p = p;
    }

    /**
     * Adds two collapsible menus to the right side of the wrapper: "Rutiner", with token check and
     * reload, and "Innstillinger", which opens the general options.
     */
    private void initMenu(final VerticalMenusWrapper menuWrapper,
            final GarrevexTable<LocalProsjekt> table) {
        CollapsibleMenu routinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("main",
                "Rutiner",
                GarrevexIcons.getIcon("images/32/wrench.png"));
        routinesMenu.setEmphasized(true);
        routinesMenu.addMenuAction(PartnerSyncUtil.verifyTokenAction(p));
        // The reload runs inside a ProgressRunnable tied to the progress dialog; any exception
        // from refreshTable is printed instead of being passed on.
        routinesMenu.addMenuAction(new AbstractSimpleProgressAction("Hent prosjekter", GarrevexIcons.getIcon("images/16/businessmen.png")) {
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[] {dialog}) {
                    @Override
                    public void run() {
                        try {
                            setProgressText("Henter prosjekter");
                            refreshTable(table);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                };
            }
        });

        CollapsibleMenu settingsMenu = menuWrapper.getRightMenu().createCollapsibleMenu("settings",
                "Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"));
        settingsMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, "Transaksjoner", false, true));
    }

    public Component initializeContent() {
        return buildView();
    }

    /**
     * Loads rows in two stages: it checks the trimmed token with the client, then fetches all
     * projects and replaces the table contents.
     */
    private void refreshTable(final GarrevexTable<LocalProsjekt> table) {

        try {
            boolean verifyKey = p.verifyKey(TokensOptionsPage.getToken().trim());
            System.out.println("verifyKey : " + verifyKey);
            // An invalid token shows a message and returns, leaving the current rows as they are.
            if (!verifyKey) {
                MessageBox.createMessageBox("Ugyldig tilgangsnøkkel", "Sjekk innstillinger").showDialog();
                return;
            }
        } catch (Exception e) {
            // If the check itself throws, an error box is shown and execution still goes on to the
            // fetch below.
            MessageBox.createErrorMessageBox("Feil", "Oppnår ikke kontakt med server", e).showDialog();
        }
        try {

            final List<LocalProsjekt> rowsList = PartnerProjectSyncFactory.getProjects();
            // The table change is queued on the event thread, so this method can be called from
            // the progress runnable. Clearing, adding and then reset leave exactly the latest
            // fetch in the table.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    table.getRowManager().removeAllRows();
                    table.getRowManager().addRows(rowsList);
                    table.reset();
                }
            });

        } catch (Exception e) {
            // When the fetch fails, the old rows are cleared so they are not mistaken for current
            // data.
            table.getRowManager().removeAllRows();
            MessageBox.createErrorMessageBox("Feil", "Oppnår ikke kontakt med server", e).showDialog();
        }
    }

    private Component buildView() {
        // The recipe key "partnerSyncProsj" names the stored table settings. Its
        // translateColumnName override renames the boolean "garrevex" column and its values for
        // headers, groups and filters.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("partnerSyncProsj") {
            @Override
            public String translateColumnName(String column) {
                // Header label for the column that tells whether the project is already known
                // locally.
                if ("garrevex".equals(column)) {
                    return "Eksisterer";
                }
                // Maps the raw values of the boolean "garrevex" column, in Norwegian, English or
                // numeric form, to readable group and filter labels. Uses non-short-circuit "|",
                // which gives the same result here because every operand is a side-effect-free
                // equals.
                if ("Sann".equals(column) | "true".equals(column) | "1".equals(column)) {
                    return "Eksisterer i Garrevex";
                }
                if ("Falsk".equals(column) | "false".equals(column) | "0".equals(column)) {
                    return "Finnes ikke i Garrevex";
                }
                return super.translateColumnName(column);
            }
        };
        // Puts the "garrevex" and "kundeid" columns first in the filter pane.
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(new String[] {"garrevex", "kundeid"}));
        garrevexTablePersistableRecipe.setAllowRowGrouping(true);

        // Marks every BigDecimal property of LocalProsjekt as summable, for example when rows are
        // grouped.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, LocalProsjekt.class);

        // The table starts with an empty row list and gets its rows from refreshTable further
        // down.
        final GarrevexTable<LocalProsjekt> table = GarrevexTableFactory.createTable(
                garrevexTablePersistableRecipe, new ArrayList<LocalProsjekt>(), new LocalProsjekt());
        table.getMainTable().setTableStyleProvider(new LocalProsjektStyleProvider(table));
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LocalProsjekt>() {
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<LocalProsjekt> selectionData) {
                final LocalProsjekt focusedRow = selectionData.getFocusedRow();
                // No actions are added unless exactly one row is selected and a row has focus, so
                // every action below can safely read the focused row.
                if (focusedRow == null || selectionData.getSelectedObjects().size() != 1) {
                    return;
                }
                List<LocalProsjekt> selectedObjects = selectionData.getSelectedObjects();
                if (!selectedObjects.isEmpty()) {
                    // "Opprette prosjekt for kunde" is offered only when the row has a customer
                    // (kundeid not 0) but no project id (null or empty).
                    if (selectionData.getFocusedRow().getKundeid() != 0) {
                        if (selectionData.getFocusedRow().getProsjektid() == null || selectionData.getFocusedRow().getProsjektid().length() == 0) {
                            int kundeid = selectionData.getFocusedRow().getKundeid();
                            AbstractAction aboAction = new AbstractAction("Opprette prosjekt for kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // The dialog fields start with suggested values. For kundeid
                                    // 1042 the project number defaults to "P1042", and the name
                                    // defaults to the customer name turned into a string.
                                    final ValueModel v = new ValueHolder("P" + focusedRow.getKundeid());
                                    final ValueModel v2 = new ValueHolder("" + focusedRow.getKundenavn());

                                    ZInputDialog input = InputBox.createInputBox("Opprett prosjekt");
                                    input.addInputField("Prosjektnummer: ", CustomComponentFactory.createTextField(v, true, 15, true));
                                    input.addInputField("Prosjektnavn: ", CustomComponentFactory.createTextField(v2, true, 25, true));
                                    input.setDialogIcon(GarrevexIcons.getIcon("images/16/businessmen.png"));
                                    input.setBannerIcon(GarrevexIcons.getIcon("images/16/businessmen.png"));
                                    input.showDialog();
                                    // The project is created only on OK. After it succeeds, the
                                    // user may go straight on to the abo dialog for the same row.
                                    if (input.getResult() == ZDialog.OK) {
                                        try {
                                            PartnerProjectSyncFactory.createProject(focusedRow, (String) v.getValue(), (String) v2.getValue());

                                            if (QuestionDialogHelper.showQuestionMessageBox("Abo", "Ønsker du og opprettet abo?")) {
                                                aboDialog(selectionData);
                                            }
                                        } catch (Exception ex) {
                                            MessageBox.createErrorMessageBox("Opprettelse av prosjekt feilet", ex.getMessage(), ex).showDialog();
                                        }
                                    }
                                }
                            };
                            menu.add(aboAction);
                        }
                    }
                    // kundeid 0 means no local customer is linked, so the row gets both "Koble
                    // kunde" and "Opprett kunde".
                    if (selectionData.getFocusedRow().getKundeid() == 0) {

                        AbstractAction aboAction = new AbstractAction("Koble kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {

                            @Override
                            public void actionPerformed(ActionEvent e) {

                                // v holds the chosen customer id, starting at 0. Its listener
                                // looks up the matching name on every change, and the name label
                                // in the dialog is bound to that value.
                                final ValueModel v = new ValueHolder(0);
                                final ValueModel kundenavn = new ValueHolder("");
                                v.addValueChangeListener(new PropertyChangeListener() {
                                    @Override
                                    public void propertyChange(PropertyChangeEvent evt) {
                                        String kundenavn1 = RecordNameUtil.getKundenavn((int) v.getValue());
                                        kundenavn.setValue(kundenavn1);
                                    }
                                });

                                ZInputDialog input = InputBox.createInputBox("Koble / oppdatere orgnr på kunde");

                                JFormattedTextField createIntegerField = CustomComponentFactory.createIntegerField(v);
                                // Auto search and the search popup are both attached to the same
                                // integer field and write the picked kundeid into v, which in turn
                                // updates the shown name.
                                AutoSearchUtil.installDefaultAutoSearch(createIntegerField, new kundeObject(), v);
                                SearchUtil.installSearch(createIntegerField, v, "kundeid", "kunde");

                                input.addInputField("Kunde id", createIntegerField);

                                JLabel createJLabel = CustomComponentFactory.createJLabel(kundenavn);
                                input.addInputField("Kunde navn", createJLabel);

                                input.setDialogIcon(GarrevexIcons.getIcon("images/16/businessmen.png"));
                                input.setBannerIcon(GarrevexIcons.getIcon("images/16/businessmen.png"));
                                input.showDialog();
                                if (input.getResult() == ZDialog.OK) {
                                    try {
                                        // The input dialog is closed before the confirmation
                                        // question, so only one dialog is on screen at a time.
                                        input.dispose();
                                        ZDialog quest = MessageBox.createQuestionMessageBox("Oppdatere organisasjonsnummer på kunde", "Ønsker du å oppdatere kunde\n"+
                                                v.getValue() + " " + kundenavn.getValue() + "\nmed organisasjonsnummer " + focusedRow.getOrgnr() + " ?");
                                        quest.showDialog();
                                        // Only on YES is the row's orgnr written to the chosen
                                        // customer. After that, the row gets that kundeid and name
                                        // and is marked as existing, without a table reload.
                                        if (quest.getResult() == ZDialog.YES){
                                            PartnerKundeSyncFactory.updateOrgnbrOnKunde((Integer) v.getValue(), focusedRow.getOrgnr());
                                            focusedRow.setKundeid((Integer) v.getValue());
                                            focusedRow.setKundenavn((String) kundenavn.getValue());
                                            focusedRow.setGarrevex(true);
                                        }

                                    } catch (Exception ex) {
                                        MessageBox.createErrorMessageBox("Opprettelse av prosjekt feilet", ex.getMessage(), ex).showDialog();
                                    }
                                }

                            }

                        };
                        menu.add(aboAction);

                        AbstractAction action = new AbstractAction("Opprett kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The new customer record is prefilled from an Eniro lookup on the
                                // row's orgnr. The form starts a new record and then swaps in that
                                // prefilled object as its model.
                                final kundeObject kundefromOrgnr = EniroUtil.getKundefromOrgnr(selectionData.getFocusedRow().getOrgnr());
                                formKunde of = new formKunde();
                                of.activate();
                                of.data.ny();
                                of.data.setCurrentModel(kundefromOrgnr);
                                // With the form's top menu disabled, saving is done through the
                                // dialog's affirmative button below.
                                of.topMenu.setEnabled(false);
                                of.updatedata();

                                final StandardDialog dialog = new StandardDialog("Ny kunde fra Eniro", "", GarrevexIcons.getIcon("images/16/businessmen.png"));
                                dialog.setView(of);
                                dialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        DBService s = new DBService<kundeObject>(kundeObject.class);
                                        // kundeid is read from the object after lagre, so the row
                                        // takes whatever id the save leaves on it, along with the
                                        // saved name.
                                        s.lagre(kundefromOrgnr);
                                        selectionData.getFocusedRow().setKundeid(kundefromOrgnr.getKundeid());
                                        selectionData.getFocusedRow().setKundenavn(kundefromOrgnr.getNavn());
                                        dialog.dispose();
                                    }
                                });
                                dialog.addDefaultAbortButton();
                                dialog.showDialogInCenter();

                            }
                        };
                        menu.add(action);
                    }
                    // "Opprett Abo." needs no abo yet (aboid 0), a linked customer and a non-null
                    // prosjektid. An empty prosjektid passes this check, unlike the stricter one
                    // for "Vis prosjekt".
                    if (selectionData.getFocusedRow().getAboid() == 0
                            && selectionData.getFocusedRow().getKundeid() > 0
                            && selectionData.getFocusedRow().getProsjektid() != null) {
                        AbstractAction aboAction = new AbstractAction("Opprett Abo.", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                aboDialog(selectionData);
                            }
                        };
                        menu.add(aboAction);
                    }

                    // "Vis Abo." needs both an abo and a customer. It loads the abo by id into an
                    // edit form shown in a plain dialog with no save button added here.
                    if (selectionData.getFocusedRow().getAboid() > 0
                            && selectionData.getFocusedRow().getKundeid() > 0) {
                        AbstractAction aboAction = new AbstractAction("Vis Abo.", GarrevexIcons.getIcon("images/16/scroll.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {

                                FormAboEdit of = new FormAboEdit() {
                                    @Override
                                    public void updateMainGrid() {
                                        System.err.println("Her kan vi oppdatere");
                                    }
                                };
                                int aboid = selectionData.getFocusedRow().getAboid();
                                of.activate();
                                aboObject abo = EntityService.get(aboObject.class, aboid);
                                of.data.setCurrentModel(abo);
                                of.updateGrid();

                                final StandardDialog dialog = new StandardDialog("Editer abo:" + aboid, "", GarrevexIcons.getIcon("images/16/scroll.png"));
                                dialog.setView(of);
                                dialog.showDialogInCenter();

                            }
                        };
                        menu.add(aboAction);
                    }
                    if (selectionData.getFocusedRow().getKundeid() > 0) {
                        AbstractAction action = new AbstractAction("Vis kunde.", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                            // The customer id is captured when the menu is built, not when the
                            // action is clicked.
                            int kundeid = selectionData.getFocusedRow().getKundeid();

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                formKunde viewImpl = new formKunde();
                                viewImpl.activate();
                                // Loads the customer with the captured id into the form before it
                                // is shown in the overlay.
                                viewImpl.data.hente(4, kundeid);
                                overlay.showOverlay(viewImpl, "Kundevisning");
                            }
                        };
                        menu.add(action);
                    }
                    if (selectionData.getFocusedRow().getProsjektid() != null && selectionData.getFocusedRow().getProsjektid().length() > 0) {
                        AbstractAction action = new AbstractAction("Vis prosjekt", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Looks up the project by the row's id. If none is found, the
                                // click does nothing.
                                prosjektObject focusedRow = EntityService.get(prosjektObject.class, selectionData.getFocusedRow().getProsjektid());
                                if (focusedRow != null) {
                                    ProjectDetails projectDetails = new ProjectDetails(focusedRow, overlay, null);
                                    overlay.showOverlay(projectDetails, "Prosjekt");
                                }

                            }
                        };
                        menu.add(action);
                    }

                }
            }
        });
        // The order matters: the wrapper needs the table view, the menus need the table, and the
        // first load runs right away on the caller's thread. Only after that does currentTable
        // become visible to refresh.
        VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(table.getView());
        initMenu(menuWrapper, table);
        refreshTable(table);

        currentTable = table;
        return menuWrapper;
    }

    @Override
    public void refresh() {
        if (currentTable != null) {
            refreshTable(currentTable);
        }
    }

    @Override
    public boolean isRefreshable() {
        // Always reports itself as refreshable; refresh still needs currentTable to be set.
        return true;
    }

    /**
     * Opens a dialog for a new abo, prefilled for the focused row. On save it stores the abo,
     * links it to the row's project and updates the row in memory.
     */
    private void aboDialog(final GarrevexTableFunctionManagerSelectionData<LocalProsjekt> selectionData) {
        FormAboEdit of = new FormAboEdit() {
            @Override
            public void updateMainGrid() {
                System.err.println("Her kan vi oppdatere");
            }
        };
        of.topMenu.setEnabled(false);
        of.activate();
        of.data.ny();
        // After ny() the form's model is the new, unsaved aboObject, so the fields set below show
        // up in the form when updateGrid runs.
        aboObject abo = (aboObject) ((DBService) of.data).getModel();
        abo.setKundeid(selectionData.getFocusedRow().getKundeid());

        //abbo grupper
        if (TokensOptionsPage.getTokenAboGroup() != null) {
            try {
                // The abo group from the token options must be an integer string. A value that
                // fails to parse is printed, and the group is left unset.
                abo.setAbogruppeid(Integer.parseInt(TokensOptionsPage.getTokenAboGroup()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        //vi setter standard fakuperiode
        abo.setFaktperiode(3);
        abo.setAktiv(true);
        //første dag i inneværende måned:
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        abo.setRegdato(c.getTime());
        of.updateGrid();

        final StandardDialog dialog = new StandardDialog("Nytt abb", "", GarrevexIcons.getIcon("images/16/scroll.png"));
        dialog.setView(of);

        final AbstractSaveAndCloseAction abstractSaveAndCloseAction = new AbstractSaveAndCloseAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The abo is saved first so its aboid can be read. That id and the row's
                // prosjektid are then saved as an abo_prosjektObject link.
                DBService s = new DBService<aboObject>(aboObject.class);
                s.lagre(abo);
                int aboid = abo.getAboid();
                String prosjektid = selectionData.getFocusedRow().getProsjektid();
                abo_prosjektObject bb = new abo_prosjektObject();

                bb.setAboid(aboid);
                bb.setProsjektid(prosjektid);
                DBService aa = new DBService<abo_prosjektObject>(abo_prosjektObject.class);
                aa.lagre(bb);

                // Marks the row as having an abo and stores its new id, so the "Vis Abo."
                // condition holds the next time the menu is opened.
                selectionData.getFocusedRow().setAbo(true);
                selectionData.getFocusedRow().setAboid(aboid);
                dialog.dispose();
            }
        };
        JButton saveAndClose = new JButton(abstractSaveAndCloseAction);
        // Focus is asked for once before the dialog is shown, and again on a later pass of the
        // event queue, because a component that is not yet showing cannot take focus.
        saveAndClose.requestFocusInWindow();
        dialog.addAffirmativeComponent(saveAndClose);
        dialog.addDefaultAbortButton();
        dialog.showDialogInCenter();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                saveAndClose.requestFocusInWindow();
            }
        });
    }

}
