/*
 * Builds a project report screen: a tabbed pane with a print view and two shortcut workspaces,
 * plus a side menu of report actions that each receive the project id and the view's overlay
 * panel. The static createTable turns a list of accounting posts into a grouped table built from a
 * named recipe. Opening a row shows a non-modal detail dialog. Popup menu entries reload the
 * ledger or account post from the database by the row's id before they edit it, log it or mark it,
 * and edit results are copied back into the row object so the table shows them without a reload.
 */
package com.garrevex.olfi.modules.project.reports;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.dashboardgadgets.general.ShortcutPane;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.reports.projectposts.AccountingPost;
import com.garrevex.olfi.modules.project.reports.projectposts.PostUtil;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil;
import com.garrevex.olfi.modules.regnskap.EditReskoPost;
import com.garrevex.olfi.modules.regnskap.forms.FormKontoReskontroDetails;
import com.garrevex.olfi.modules.regnskap.voucherlookup.EditAccountPost;
import com.garrevex.olfi.modules.report.FormDirekteutskrift;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;
import com.garrevex.olfi.view.forms.ComplaintLogAction;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VoucherAnswerViewDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * The inherited overlay panel is passed to every side-menu action, and the inherited banner is
 * hidden.
 */
public class ProjectReportView extends BanneredOverlayMenuView {

    /**
     * Builds the project report view. It has three lazily built tabs plus a side menu of
     * interactive reports, all tied to this project's id.
     */
    public ProjectReportView(ProjectDetails project) {

        // The banner is hidden before the tabs and the menu group are added.
        this.getBannerPanel().setVisible(false);
        // Tab constructors are shown in the order they are added, and colour indices 0, 1 and 2
        // follow that order.
        List<TabComponentConstructor> tabs = new ArrayList<>();

        tabs.add(new DefaultTabComponentConstructor("Direkteutskrift", ColorConstants.getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons.getIcon("images/16/column-chart.png")) {

            @Override
            public Component getComponent(StaticTabbedPane tab) {
                FormDirekteutskrift pv = new FormDirekteutskrift();
                prosjektObject projectObject = project.getProject();
                // The print view is set up for the "Prosjekt" context with the project's table and
                // key. The db key is read once here and wrapped in a ValueHolder.
                pv.setupPrintView("Prosjekt", projectObject.getTable(), projectObject.getKey(), new ValueHolder(projectObject.getDbkey()));
                // Activation comes after setupPrintView, so the view starts with the project
                // settings already in place.
                pv.activate();
                return pv;
            }
        });

        tabs.add(new DefaultTabComponentConstructor("Arbeidsbord dette prosjektet", ColorConstants.getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons.getIcon("images/16/project.png")) {

            @Override
            public Component getComponent(StaticTabbedPane tab) {
                // The shortcut pane is keyed per project, so each project keeps its own workspace.
                // The next tab shares one key across all projects.
                return new ShortcutPane("ProjRep_" + project.getProject().getProsjektid());
            }
        });

        tabs.add(new DefaultTabComponentConstructor("Arbeidsbord alle prosjekter", ColorConstants.getOneNoteColorByIndex(2), Color.BLACK, GarrevexIcons.getIcon("images/16/documents.png")) {

            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return new ShortcutPane("ProjRep_Common");
            }
        });

        // The pane is built from the three constructors in list order and then set as this view's
        // content.
        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("ProjectReportViewTabs");
        staticTabbedPane.initStaticTabbedPane(tabs);
        this.setView(staticTabbedPane);

        // Each of the five actions gets the same project id and the same overlay panel. The id is
        // read again from project.getProject() for each action.
        this.addVerticalBarMenuGroup("Interaktive rapporter", GarrevexIcons.getIcon("images/32/column-chart.png"),
                new Action[]{
                    new ShowProjectReport(project.getProject().getProsjektid(), this.getOverlayPanel()),
                    new ShowOpenPosts(project.getProject().getProsjektid(), this.getOverlayPanel()),
                    new ShowAllPosts(project.getProject().getProsjektid(), this.getOverlayPanel()),
                    new ShowProjectResult(project.getProject().getProsjektid(), this.getOverlayPanel()),
                    new ShowDocumentFlowVouchersForProjects(project.getProject().getProsjektid(), this.getOverlayPanel()),}
        );

    }

    /**
     * Builds the open-post table, grouped by supplier or customer. Only "reportNote" is editable.
     * The extra edit menu is added only when supplier is true.
     */
    public static Component createTable(List<AccountingPost> posts, boolean supplier) {
        // The columns, grouping and editable set below are added to this recipe's lists before the
        // table is created from it.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectOpenPostTable2");

        // Fifteen columns are listed in display order, and the grouping column is also the first
        // visible one.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("supplierOrCustomerIdAndCurrentName", "bilagsnr", "referansenr", "art", "supplierOrCustomer", "supplierOrCustomername", "tekst",
                "foringsdato", "dueDate", "belop", "totalAmount",
                "complaintAmount", "complaintText", "payed", "reportNote"
        ));

        // Posts that share a supplierOrCustomerIdAndCurrentName value are gathered under one group
        // row.
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("supplierOrCustomerIdAndCurrentName");
        garrevexTablePersistableRecipe.getEditableColumns().add("reportNote");

        // The table must exist before the open action and menu customizers are attached, because
        // they refer to createTable and its view.
        GarrevexTable<AccountingPost> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, posts, new AccountingPost());

        // The default open action shows a detail dialog in beforeRunnable and returns false.
        // Because of that, the runnable methods are never reached, which is why getRunnableForRows
        // can return null.
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<AccountingPost>() {
            // This action only supplies the name "Undersøk" and its icon through getValue. Its
            // actionPerformed is empty and is not used by the open path.
            Action action = new AbstractAction("Undersøk", GarrevexIcons.getIcon("images/16/view.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {

                }
            };
            // A single dialog is reused for every drill-down from this table. Each open replaces
            // its title and view.
            private final StandardDialog standardDialog = new StandardDialog(createTable.getView(), "", null, GarrevexIcons.getIcon("images/32/money_envelope.png"), false);

            @Override
            public Object getValue(String key) {
                // Delegating to the inner action gives the open entry its label and icon.
                return action.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData) {
                // Only the focused row is shown, even when several rows are selected.
                AccountingPost selectedObject = selectionData.getFocusedRow();
                dataForm detailsForm = FormKontoReskontroDetails.getDetailsForm(selectedObject);
                // For voucher 1042, text "Husleie" and amount 2500, the title reads "1042 -
                // Husleie - 2500".
                standardDialog.setTitle(selectedObject.getBilagsnr() + " - " + selectedObject.getTekst() + " - " + selectedObject.getBelop());
                standardDialog.setView(detailsForm);
                // Non-modal, like the constructor's last argument, so the table stays usable while
                // the details are open.
                standardDialog.setModal(false);
                // This runs on every open, so the abort button is added again on the same dialog
                // each time.
                standardDialog.addDefaultAbortButton("Lukk");
                // Location and size are stored under "ProjectReportDrilldown", and 800 by 600 is
                // the preferred size set on each open.
                standardDialog.setRememberWindowPreferences("ProjectReportDrilldown");
                standardDialog.setRememberLocation(true);
                standardDialog.setRememberSize(true);
                standardDialog.setPreferredSize(new Dimension(800, 600));
                standardDialog.showDialog();
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData, Runnable runnable) {
            }
        });
        if (supplier) {
            createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<AccountingPost>() {
                @Override
                public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData) {
                    // The separator sets the supplier entries apart from the entries already in
                    // the menu.
                    menu.addSeparator();
                    menu.add(new AbstractAction("Endre post", GarrevexIcons.getIcon("images/16/edit.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            AccountingPost selectedObject = selectionData.getFocusedRow();
                            // A new DBService is made on each click, and the ledger post is read
                            // by the row's reskontroposterid. The dialog therefore edits the
                            // stored post, not the row object.
                            DBService<reskontroposterObject> dbService = new DBService<>(reskontroposterObject.class);

                            reskontroposterObject objectbyId = dbService.getObjectbyId(selectedObject.getReskontroposterid());
                            // The edit dialog receives a one-element list holding the reloaded
                            // post.
                            EditReskoPost posterEndreForfall = new EditReskoPost(Arrays.asList(objectbyId), 1);
                            // Only a dialog result of 3 copies the saved complaint and due-date
                            // values back into the row. Other results leave the row unchanged.
                            if (posterEndreForfall.showDialog() == ZDialog.OK) {

                                // The reloaded object is the one the dialog edited, so its fields
                                // carry the saved values into the row.
                                selectedObject.setComplaintAmount(objectbyId.getReklamasjon_belop());
                                selectedObject.setComplaintText(objectbyId.getReklamasjon_notat());
                                selectedObject.setDueDate(objectbyId.getForfallsdato());
                                // The report status is recomputed by PostUtil from the post id
                                // rather than copied from the object.
                                selectedObject.setReportReskontroStatus(PostUtil.getReportReskontroStatus(objectbyId.getReskontroposterid()));
                            }
                        }
                    });
                    menu.add(new AbstractAction("Reklamasjonslogg", GarrevexIcons.getIcon("images/16/history.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            AccountingPost selectedObject = selectionData.getFocusedRow();
                            DBService<reskontroposterObject> dbService = new DBService<>(reskontroposterObject.class);

                            reskontroposterObject objectbyId = dbService.getObjectbyId(selectedObject.getReskontroposterid());
                            // The complaint log is shown for the freshly loaded post, with the
                            // table view as its parent.
                            ComplaintLogAction.showComplaintAmountForReskoPost(objectbyId, createTable.getView());
                        }
                    });
                    menu.addSeparator();
                    menu.add(new AbstractAction("Ikke viderefakturer", GarrevexIcons.getIcon("images/16/edit.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // This is applied to every selected row, not only the focused one.
                            // Each row is reloaded from the database first.
                            for (AccountingPost s : createTable.getRowManager().getSelectedRows()) {
                                DBService<reskontroposterObject> dbService = new DBService<>(reskontroposterObject.class);
                                reskontroposterObject reskoObj = dbService.getObjectbyId(s.getReskontroposterid());
                                // Each selected row is marked with the current date and its own
                                // project. The selection is read from the row manager when the
                                // action fires, not from selectionData.
                                LopendeProsjektUtil.setIkkeFaktureresOnBilag(reskoObj, new Date(), s.getProsjekt());
                            }

                        }
                    });

                    // Editing dimensions is offered only to users who hold the bookkeeping right.
                    if (SecurityUtils.haveUserRights("Bokføring", Workbench.getUser())) {
                        // This separator is added only together with the dimension entry.
                        menu.addSeparator();
                        menu.add(new AbstractAction("Endre dimmensjoner", GarrevexIcons.getIcon("images/16/edit.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // This uses the table's focused row at click time rather than the
                                // row captured when the menu was built. It silently does nothing
                                // if there is no focused row or the account post is missing.
                                AccountingPost focusedRow = createTable.getRowManager().getFocusedRow();
                                if (focusedRow != null) {
                                    // This path loads the account post by kontoposterid, unlike
                                    // the other entries, which use the ledger post id.
                                    int kontoposterid = focusedRow.getKontoposterid();
                                    DBService<kontoposterObject> dbs = new DBService<>(kontoposterObject.class);
                                    kontoposterObject ko = dbs.getObjectbyId(kontoposterid);
                                    if (ko != null) {
                                        EditAccountPost ep = new EditAccountPost(ko);
                                        // Nothing is copied back into the row after this dialog
                                        // closes.
                                        ep.showDialogInCenter();

                                    }
                                }

                            }
                        });
                    }

                }
            });
        }

        // This customizer is added for every table, whether supplier is true or false.
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<AccountingPost>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData) {
                // The focused row is captured when the menu is built. It is final so the nested
                // actions can use it later.
                final AccountingPost focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    // The document id is also captured at menu time, so the dialog opens the
                    // document of the row that was focused then.
                    final int wf_document_id = focusedRow.getWf_document_id();
                    // An id of 0 means the post has no workflow document, so no approval entry is
                    // shown.
                    if (wf_document_id != 0) {
                        menu.addSeparator();
                        menu.add(new AbstractAction("Attestasjon", GarrevexIcons.getIcon("images/16/voucher_ok.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The workflow document is fetched by id only when the entry is
                                // clicked.
                                VoucherAnswerViewDialog voucherAnswerViewDialog = new VoucherAnswerViewDialog(WorkflowDatabaseUtil.getDocumentById(wf_document_id));

                                voucherAnswerViewDialog.addOtherButton(new AbstractAction("Endre reklamasjon", GarrevexIcons.getIcon("images/16/edit.png")) {
                                    {
                                        // The mnemonic E gives the extra button a keyboard
                                        // shortcut.
                                        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
                                    }

                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        DBService<reskontroposterObject> dbService = new DBService<>(reskontroposterObject.class);
                                        reskontroposterObject objectbyId = dbService.getObjectbyId(focusedRow.getReskontroposterid());
                                        // The post is reloaded from the database when the button
                                        // is pressed, so the edit starts from stored values.
                                        EditReskoPost posterEndreForfall = new EditReskoPost(Arrays.asList(objectbyId), 1);
                                        // Unlike the other edit path, this one does not refresh
                                        // the report reskontro status.
                                        if (posterEndreForfall.showDialog() == ZDialog.OK) {
                                            focusedRow.setComplaintAmount(objectbyId.getReklamasjon_belop());
                                            focusedRow.setComplaintText(objectbyId.getReklamasjon_notat());
                                            focusedRow.setDueDate(objectbyId.getForfallsdato());

                                        }
                                    }

                                });
                                // The extra button is added before the dialog is shown, so it
                                // appears from the start.
                                voucherAnswerViewDialog.showDialog();
                            }
                        });
                    }
                }
            }
        });
        // Previews the document of the selected row.
        CmsTableHelper.addPreviewOnSelection(createTable);
        // Callers receive only the Swing view component. The GarrevexTable and its managers stay
        // reachable only through the listeners attached above.
        return createTable.getView();
    }
}
