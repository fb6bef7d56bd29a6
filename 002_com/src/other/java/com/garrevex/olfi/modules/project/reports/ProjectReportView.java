/*
 * Builds a project's report screen: a tabbed pane with a print view and two shortcut panes, plus a
 * side menu of five actions that open interactive reports in this view's overlay panel. Each tab
 * is a DefaultTabComponentConstructor whose getComponent builds the tab's content when
 * StaticTabbedPane asks for it. The static createTable turns a list of AccountingPost rows into a
 * grouped table. That table opens a reused details dialog on open, adds edit and complaint-log
 * items for supplier posts, and adds an approval item for rows tied to a workflow document.
 * ShowOpenPosts calls createTable for both its supplier and customer tabs.
 */
package com.garrevex.olfi.modules.project.reports;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.progress.ProgressWorker;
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
import com.garrevex.olfi.modules.regnskap.EditReskoPost;
import com.garrevex.olfi.modules.regnskap.forms.FormKontoReskontroDetails;
import com.garrevex.olfi.modules.report.FormDirekteutskrift;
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
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

public class ProjectReportView extends BanneredOverlayMenuView {

    /**
     * Each tab reads the project through project.getProject() inside getComponent, so a tab uses
     * the project held by ProjectDetails at the moment that tab's component is built.
     */
    public ProjectReportView(ProjectDetails project) {
        // Only the view and the vertical menu are used here; the banner is hidden.
        getBannerPanel().setVisible(false);

        List<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();

        tabs
            .add(new DefaultTabComponentConstructor("Direkteutskrift", ColorConstants
                .getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons
                .getIcon("images/16/column-chart.png")) {

                @Override
                public Component getComponent(StaticTabbedPane tab) {
                    // The print view must be set up with the project's table name, key and dbkey
                    // before activate() is called. The dbkey is wrapped in a ValueHolder as
                    // setupPrintView expects.
                    FormDirekteutskrift pv = new FormDirekteutskrift();
                    prosjektObject p = project.getProject();
                    pv.setupPrintView("Prosjekt", p.getTable(), p.getKey(),
                        new ValueHolder(p.getDbkey()));
                    pv.activate();
                    return pv;
                }
            });

        tabs
            .add(new DefaultTabComponentConstructor("Arbeidsbord dette prosjektet",
                ColorConstants.getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons
                    .getIcon("images/16/project.png")) {

                @Override
                public Component getComponent(StaticTabbedPane tab) {
                    // The shortcut key is built from the project id, so each project id gets its
                    // own key; project "P100", for example, gives "ProjRep_P100".
                    return new ShortcutPane("ProjRep_" + project.getProject().getProsjektid());
                }
            });

        tabs
            .add(new DefaultTabComponentConstructor("Arbeidsbord alle prosjekter",
                ColorConstants.getOneNoteColorByIndex(2), Color.BLACK, GarrevexIcons
                    .getIcon("images/16/documents.png")) {

                @Override
                public Component getComponent(StaticTabbedPane tab) {
                    // One fixed key, so every project opens the same shared set of shortcuts here.
                    return new ShortcutPane("ProjRep_Common");
                }
            });

        // All three tab constructors are in the list before initStaticTabbedPane is called. The
        // pane is identified by the string "ProjectReportViewTabs".
        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("ProjectReportViewTabs");
        staticTabbedPane.initStaticTabbedPane(tabs);
        setView(staticTabbedPane);

        // Every action receives the same project id and this view's overlay panel, so each report
        // opens as an overlay on top of this view.
        addVerticalBarMenuGroup("Interaktive rapporter", GarrevexIcons
            .getIcon("images/32/column-chart.png"), new Action[] {
                new ShowProjectReport(project
                    .getProject()
                    .getProsjektid(),
                        getOverlayPanel()),
                new ShowOpenPosts(project.getProject().getProsjektid(),
                        getOverlayPanel()),
                new ShowAllPosts(project.getProject().getProsjektid(),
                        getOverlayPanel()),
                new ShowProjectResult(project.getProject().getProsjektid(),
                        getOverlayPanel()),
                new ShowDocumentFlowVouchersForProjects(project
                    .getProject()
                    .getProsjektid(),
                        getOverlayPanel())
        });

    }

    /**
     * Builds a table of accounting posts and returns its Swing view. When supplier is true, two
     * extra popup items are added for editing a post and viewing its complaint log. Rows for
     * workflow documents get an approval item whatever the flag is.
     */
    public static Component createTable(List<AccountingPost> posts, boolean supplier) {
        // Both supplier and customer tables use the same recipe name "ProjectOpenPostTable2", so
        // they share one stored table setting.
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe =
                new GarrevexTablePersistableRecipe("ProjectOpenPostTable2");
        garrevexTablePersistableRecipe
            .getVisibleColumnsInOrder()
            .addAll(
                Arrays
                    .asList("supplierOrCustomerIdAndCurrentName", "bilagsnr", "referansenr", "art",
                        "supplierOrCustomer", "supplierOrCustomername", "tekst", "foringsdato",
                        "dueDate", "belop", "totalAmount", "complaintAmount", "complaintText"));
        // Rows are grouped by the combined counterpart id and name, which is also the first
        // visible column.
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("supplierOrCustomerIdAndCurrentName");

        // The empty AccountingPost passed last serves as the row prototype for the factory.
        final GarrevexTable<AccountingPost> createTable =
                GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,
                    posts, new AccountingPost());

        // The default open action does all its work in beforeRunnable. getRunnableForRows returns
        // null, isWithProgress is false and afterRunnable is empty, so no background row work is
        // supplied.
        createTable
            .getFunctionManager()
            .setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<AccountingPost>() {

                // This action only supplies the name and icon that getValue hands back to the
                // table's function manager.
                Action action = new AbstractAction("Undersøk", GarrevexIcons
                    .getIcon("images/16/view.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                    }
                };
                // One non-modal dialog, owned by the table view, is created per table. It is
                // reused for every drill-down, and each open replaces its title and content.
                private final StandardDialog standardDialog =
                        new StandardDialog(createTable.getView(), "", null, GarrevexIcons
                            .getIcon("images/32/money_envelope.png"), false);

                @Override
                public Object getValue(String key) {
                    return action.getValue(key);
                }

                @Override
                public boolean isWithProgress() {
                    return false;
                }

                @Override
                public boolean beforeRunnable(
                        GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData) {
                    AccountingPost selectedObject = selectionData.getFocusedRow();
                    // The details form is built from the focused row, not from the whole
                    // selection.
                    dataForm detailsForm = FormKontoReskontroDetails.getDetailsForm(selectedObject);

                    // The title joins three fields with " - ". For example, bilagsnr 1042, tekst
                    // "Rent" and belop 500.0 give "1042 - Rent - 500.0".
                    standardDialog.setTitle(selectedObject.getBilagsnr()
                            + " - "
                            + selectedObject.getTekst()
                            + " - "
                            + selectedObject.getBelop());
                    standardDialog.setView(detailsForm);
                    standardDialog.setModal(false);
                    standardDialog.addDefaultAbortButton("Lukk");
                    // The window-preference key "ProjectReportDrilldown" together with the
                    // remember flags keeps the dialog's position and size between openings. 800 by
                    // 600 is the preferred size.
                    standardDialog.setRememberWindowPreferences("ProjectReportDrilldown");
                    standardDialog.setRememberLocation(true);
                    standardDialog.setRememberSize(true);
                    standardDialog.setPreferredSize(new Dimension(800, 600));

                    standardDialog.showDialog();
                    // Showing the dialog is the whole action, so false is returned once it is
                    // shown.
                    return false;
                }

                @Override
                public Runnable getRunnableForRows(
                        GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData,
                        ProgressWorker worker) {
                    return null;
                }

                @Override
                public void afterRunnable(
                        GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData,
                        Runnable runnable) {

                }
            });

        // Supplier tables get these two menu items; customer tables skip this block.
        if (supplier) {
            createTable
                .getFunctionManager()
                .addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<AccountingPost>() {

                    @Override
                    public void populatePopupMenu(JPopupMenu menu,
                            final GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData) {
                        menu.addSeparator();
                        menu
                            .add(new AbstractAction("Endre post", GarrevexIcons
                                .getIcon("images/16/edit.png")) {

                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // The row is read when the item is clicked, from the selection
                                    // data captured when the menu was built.
                                    AccountingPost selectedObject =
                                            selectionData.getFocusedRow();
                                    // The stored ledger post is loaded by the row's
                                    // reskontroposter id. It is passed to EditReskoPost as a
                                    // one-element list together with the value 1.
                                    DBService<reskontroposterObject> dbService =
                                            new DBService<reskontroposterObject>(
                                                    reskontroposterObject.class);
                                    final reskontroposterObject objectbyId =
                                            dbService.getObjectbyId(selectedObject
                                                .getReskontroposterid());
                                    EditReskoPost posterEndreForfall =
                                            new EditReskoPost(Arrays.asList(objectbyId),
                                                    1);
                                    int showDialog = posterEndreForfall.showDialog();
                                    // The loaded post's complaint amount, complaint text and due
                                    // date are copied onto the shown row only when showDialog
                                    // returns 3. Any other result leaves the row unchanged.
                                    if (showDialog == 3) {
                                        selectedObject.setComplaintAmount(objectbyId
                                            .getReklamasjon_belop());
                                        selectedObject.setComplaintText(objectbyId
                                            .getReklamasjon_notat());
                                        selectedObject.setDueDate(objectbyId
                                            .getForfallsdato());
                                    }
                                }
                            });
                        menu
                            .add(new AbstractAction("Reklamasjonslogg", GarrevexIcons
                                .getIcon("images/16/history.png")) {

                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    AccountingPost selectedObject =
                                            selectionData.getFocusedRow();
                                    DBService<reskontroposterObject> dbService =
                                            new DBService<reskontroposterObject>(
                                                    reskontroposterObject.class);
                                    reskontroposterObject objectbyId =
                                            dbService.getObjectbyId(selectedObject
                                                .getReskontroposterid());
                                    // The complaint log is shown for the freshly loaded post, with
                                    // the table view as its parent.
                                    ComplaintLogAction.showComplaintAmountForReskoPost(objectbyId,
                                        createTable.getView());
                                }
                            });
                    }
                });
        }
        // This customizer is added to every table, supplier or customer.
        createTable
            .getFunctionManager()
            .addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<AccountingPost>() {

                @Override
                public void populatePopupMenu(JPopupMenu menu,
                        GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData) {
                    final AccountingPost focusedRow = selectionData.getFocusedRow();
                    // With no focused row, or with a row whose workflow document id is 0, nothing
                    // is added to the menu.
                    if (focusedRow != null) {
                        // The id and the row are captured as finals when the menu is built, so the
                        // actions below keep using this row even if the focus changes later.
                        final int wf_document_id = focusedRow.getWf_document_id();
                        if (wf_document_id != 0) {
                            menu.addSeparator();
                            menu
                                .add(new AbstractAction("Attestasjon", GarrevexIcons
                                    .getIcon("images/16/voucher_ok.png")) {

                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        // The workflow document is fetched only when "Attestasjon"
                                        // is clicked, not when the menu is built.
                                        VoucherAnswerViewDialog voucherAnswerViewDialog =
                                                new VoucherAnswerViewDialog(
                                                        WorkflowDatabaseUtil
                                                            .getDocumentById(wf_document_id));

                                        // The extra button uses mnemonic E and runs the same edit
                                        // flow as "Endre post". It writes the result back into the
                                        // row captured when the menu was built.
                                        voucherAnswerViewDialog
                                            .addOtherButton(new AbstractAction("Endre reklamasjon",
                                                    GarrevexIcons.getIcon("images/16/edit.png")) {

                                                {
                                                    putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
                                                }

                                                @Override
                                                public void actionPerformed(ActionEvent e) {

                                                    DBService<reskontroposterObject> dbService =
                                                            new DBService<reskontroposterObject>(
                                                                    reskontroposterObject.class);
                                                    final reskontroposterObject objectbyId =
                                                            dbService.getObjectbyId(focusedRow
                                                                .getReskontroposterid());
                                                    EditReskoPost posterEndreForfall =
                                                            new EditReskoPost(Arrays
                                                                .asList(objectbyId),
                                                                    1);
                                                    int showDialog =
                                                            posterEndreForfall.showDialog();
                                                    if (showDialog == 3) {
                                                        focusedRow
                                                            .setComplaintAmount(objectbyId
                                                                .getReklamasjon_belop());
                                                        focusedRow
                                                            .setComplaintText(objectbyId
                                                                .getReklamasjon_notat());
                                                        focusedRow
                                                            .setDueDate(objectbyId
                                                                .getForfallsdato());
                                                    }
                                                }
                                            });
                                        // The dialog is shown only after the extra button has been
                                        // added.
                                        voucherAnswerViewDialog.showDialog();
                                    }
                                });
                        }
                    }
                }
            });
        CmsTableHelper.addPreviewOnSelection(createTable);

        // Callers get the Swing component only; the GarrevexTable itself is not returned.
        return createTable.getView();
    }

}
