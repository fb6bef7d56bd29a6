/*
 * Shows a table of key figures for each sub-project of one project. initializeContent builds the
 * table from rows produced by initializeRows. In the cloud those rows are loaded in parallel
 * batches; otherwise they are loaded one by one in list order. Opening a row hands its project id
 * to the ProjectDetails given to the constructor.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Action;
import javax.swing.SwingWorker;

import org.apache.commons.collections4.ListUtils;

public class SubProjectKeyNumbersTable extends ProgressPanel {

    private final prosjektObject project;
    private static final BigDecimal hundred = new BigDecimal("100");
    private final ProjectDetails details;

    /**
     * The project is taken from details once, so rows are always built for that project even if
     * details later holds another.
     */
    public SubProjectKeyNumbersTable(final ProjectDetails details) {
        this.details = details;
        project = details.getProject();
        setBorder(BorderUtil.createRoundCornerBorder("Underprosjekt, nøkkelopplysning"));
        setPreferredSize(new Dimension(100, 100));
    }

    public List<SubProjectKeyNumberRow> initializeRows() {
        if (Workbench.isCloud()) {
            // In the cloud the sub-projects are loaded in parallel, in batches of 30
            final List<SubProjectKeyNumberRow> rows = Collections.synchronizedList(new ArrayList<>());
            final List<String> underProsjekter = ProjectUtil.getUnderProsjekter(project.getProsjektid());
            // Batches of 30: 65 sub-projects give batches of 30, 30 and 5, so at most 30 loads run
            // at once.
            final List<List<String>> partitions = ListUtils.partition(underProsjekter, 30);
            for (final List<String> partition : partitions) {
                final List<SwingWorker> workers = new ArrayList();
                for (final String projectId : partition) {
                    // A SwingWorker is a Runnable, so the executor's thread runs doInBackground
                    // directly. An exception thrown there stays inside the worker, and that
                    // sub-project's row is left out.
                    final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                        @Override
                        protected Void doInBackground() throws Exception {
                            final SubProjectKeyNumberRow subProjectKeyNumberRowForProject = ProjectUtil.getSubProjectKeyNumberRowForProject(projectId, true);
                            rows.add(subProjectKeyNumberRowForProject);
                            return null;
                        }
                    };
                    workers.add(worker);
                }
                if (!workers.isEmpty()) {
                    // The pool gets one thread per worker in the batch.
                    final ExecutorService executor = Executors.newFixedThreadPool(workers.size());
                    for (final SwingWorker swingWorker : workers) {
                        executor.submit(swingWorker);
                    }
                    // Shutdown lets the submitted loads finish. The loop below ends only once all
                    // of them have, so one batch never overlaps the next.
                    executor.shutdown();
                    while (!executor.isTerminated()) {

                    }
                }
            }
            return rows;
        } else {
            // Local mode loads the rows one at a time on the calling thread and keeps the
            // sub-project order.
            final List<SubProjectKeyNumberRow> rows = new ArrayList<>();
            final List<String> underProsjekter = ProjectUtil.getUnderProsjekter(project.getProsjektid());
            for (final String projectId : underProsjekter) {
                final SubProjectKeyNumberRow subProjectKeyNumberRowForProject = ProjectUtil.getSubProjectKeyNumberRowForProject(projectId, true);
                rows.add(subProjectKeyNumberRowForProject);
            }
            return rows;
        }

    }

    @Override
    public Component initializeContent() {
        // Table settings are stored under this key. The six listed columns are the default layout,
        // which leaves contractAdditionAmount and projectPassive hidden.
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("SubProjectKeyNumbersTable");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("projectName", "contractAmount", "resultAmount", "invoicedAmount", "difference", "additionAmount"));
        // Every BigDecimal property of the row gets a column sum.
        for (final String fieldName : GarrevexTableHelper.listAllBigDecimalFields(SubProjectKeyNumberRow.class)) {
            garrevexTablePersistableRecipe.getColumnSum().put(fieldName, Boolean.TRUE);
        }
        // initializeRows runs here, so building the view waits until all rows are loaded. The
        // empty row is passed alongside the real rows.
        final GarrevexTable<SubProjectKeyNumberRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, initializeRows(), new SubProjectKeyNumberRow());
        createTable.getQuickTableFilterField().setVisible(false);
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<SubProjectKeyNumberRow>() {

            // Exists only so getValue can hand back the open action's name and icon values; its
            // actionPerformed does nothing.
            final Action template = new AbstractOpenAction() {
                @Override
                public void actionPerformed(final ActionEvent e) {

                }
            };

            @Override
            public Object getValue(final String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(final GarrevexTableFunctionManagerSelectionData<SubProjectKeyNumberRow> selectionData) {
                // All the work happens here: the focused row's sub-project is opened and false is
                // returned. No runnable is supplied, and the after-step is empty.
                final SubProjectKeyNumberRow focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    details.openSubProject(focusedRow.getProjectId());
                }

                return false;
            }

            @Override
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<SubProjectKeyNumberRow> selectionData, final ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(final GarrevexTableFunctionManagerSelectionData<SubProjectKeyNumberRow> selectionData, final Runnable runnable) {

            }
        });
        return createTable.getView();
    }
}
