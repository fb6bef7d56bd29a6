/*
 * Builds a Swing panel that lists accounting posts for a year and month, scoped to either one
 * project leader or one project. The user can open a post's details or preview its attachments.
 * The constructors only store the query parameters and add a ProgressPanel. The table itself is
 * built in that panel's initializeContent, which calls the overridable initializeRows to load rows
 * through PostUtil. Opening a row shows one reused, non-modal dialog with the posting's detail
 * form, and selecting a row drives the attachment preview from CmsDbTools.
 */
package com.garrevex.olfi.modules.project.reports.projectposts;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.forms.FormKontoReskontroDetails;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OpenPostTable extends JPanel {

    /**
     * The public constructors leave one of projectLeader and project null, and initializeRows
     * picks its query by which one is set.
     */
    protected final String projectLeader;
    protected final int year, month;
    protected final boolean supplier;
    protected final String project;

    /**
     * Null until initializeContent runs; every use below is inside that method or callbacks
     * registered there.
     */
    private GarrevexTable<AccountingPost> table;

    /**
     * Leader-scoped view; project stays null.
     */
    public OpenPostTable(Overlayable masterView, String projectLeader,
                         int year, int month,
                         boolean supplier) {
        this("ProjectOpenPostTable", masterView, year, month, supplier, null, projectLeader);
    }

    /**
     * Project-scoped view; projectLeader stays null, so initializeRows takes the project branch.
     */
    public OpenPostTable(Overlayable masterView,
                         int year, int month,
                         boolean supplier, String project) {
        this("ProjectOpenPostTable2", masterView, year, month, supplier, project, null);
    }

    OpenPostTable(final String configId,
                  Overlayable masterView,
                  int year, int month,
                  boolean supplier, String project,
                  String projectLeader) {
        super(new BorderLayout());
        // Fields are assigned before the ProgressPanel is added so that initializeRows, including
        // a subclass override, sees them.
        this.projectLeader = projectLeader;
        this.year = year;
        this.month = month;
        this.supplier = supplier;
        this.project = project;

        add(new ProgressPanel() {

            @Override
            public Component initializeContent() {
                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("openPosts");
                // These strings must match bean property names of AccountingPost or
                // kontoposterObject, for example totalAmount for getTotalAmount.
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("bilagsnr", "referansenr", "art", "supplierOrCustomer", "foringsdato", "dueDate", "belop", "totalAmount", "tekst", "complaintAmount", "complaintText", "text", "kontoid"));
                garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("supplierOrCustomerIdAndCurrentName", "bilagsartnavn", "avdeling"));

                // Marks each field name the helper returns for a column sum in the recipe.
                for (String s : GarrevexTableHelper.listAllBigDecimalFields(AccountingPost.class)) {
                    garrevexTablePersistableRecipe.getColumnSum().put(s, true);
                }

                // initializeRows runs here inside the content callback, so rows load when the
                // ProgressPanel builds its content, not in the constructor.
                table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,
                        initializeRows(),
                        new AccountingPost());

                table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<AccountingPost>() {
                    // One dialog per factory, reused for every open, so its remembered size and
                    // position carry across opens.
                    private final StandardDialog standardDialog = new StandardDialog(OpenPostTable.this, "", null, GarrevexIcons.getIcon("images/32/money_envelope.png"), false);

                    {
                        // Non-modal, so the table stays usable while a post is shown; size and
                        // location are remembered under openPostTableDrilldown, starting at 800 by
                        // 600.
                        standardDialog.setModal(false);
                        standardDialog.addDefaultAbortButton("Lukk");
                        standardDialog.setRememberWindowPreferences("openPostTableDrilldown");
                        standardDialog.setRememberLocation(true);
                        standardDialog.setRememberSize(true);
                        standardDialog.setPreferredSize(new Dimension(800, 600));

                    }

                    // Supplies only the label and icon exposed through getValue; its own
                    // actionPerformed does nothing, and the dialog is opened in beforeRunnable.
                    final Action template = new AbstractAction("Undersøk", GarrevexIcons.getIcon("images/16/view.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {

                        }
                    };

                    @Override
                    public Object getValue(String key) {
                        return template.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        return false;
                    }

                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData) {
                        // Uses only the focused row, so with several rows selected just one post
                        // is shown; with no focused row nothing happens.
                        kontoposterObject selectedObject = selectionData.getFocusedRow();
                        if (selectedObject != null) {
                            dataForm detailsForm = FormKontoReskontroDetails.getDetailsForm(selectedObject);
                            // Joins bilagsnr, tekst and belop; for example, 1042, Rent and 500
                            // give 1042 - Rent - 500.
                            standardDialog.setTitle(selectedObject.getBilagsnr() + " - " + selectedObject.getTekst() + " - " + selectedObject.getBelop());
                            standardDialog.setView(detailsForm);
                            standardDialog.showDialog();
                        }
                        // Returns false whether or not a dialog was shown; getRunnableForRows
                        // returns null and afterRunnable is empty, so this factory's work all
                        // happens above.
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData, ProgressWorker progressWorker) {
                        return null;
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<AccountingPost> selectionData, Runnable runnable) {

                    }
                });
                CmsTableHelper.addPreviewOnSelection(table, new CmsTableHelper.AttachmentFinder<AccountingPost>() {
                    @Override
                    public List<rep_nodeObject> getAttachments(AccountingPost row) {
                        // Attachments are looked up from the row object itself.
                        return CmsDbTools.getRelatedNodesTooObject(row);
                    }
                }, new CmsTableHelper.TitleBuilder<AccountingPost>() {
                    @Override
                    public String buildTitle(AccountingPost row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
                        // For example, reskontroposterid 57 gives Vedlegg til reskontropost 57,
                        // and an unset id shows 0.
                        return "Vedlegg til reskontropost " + row.getReskontroposterid();
                    }
                });
                table.getFunctionManager().addGarrevexTableMenuCustomizer(CmsTableHelper.getAttachmentMenu(table));


                // Queued so that it runs after the view is returned and placed, because a focus
                // request on a component that is not yet showing has no effect.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        table.getQuickTableFilterField().requestFocusInWindow();
                    }
                });
                return table.getView();
            }
        });

    }

    protected List<AccountingPost> initializeRows() {
        // When projectLeader is set, project is ignored; otherwise the project query runs with
        // whatever project holds, null included.
        if (projectLeader != null) {
            return PostUtil.createOpenPostsForProjectLeader(year, month, projectLeader, supplier);
        } else {
            return PostUtil.createOpenPostsForProject(year, month, project, supplier);
        }
    }
}
