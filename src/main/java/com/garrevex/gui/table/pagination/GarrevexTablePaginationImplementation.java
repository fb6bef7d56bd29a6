/*
 * Shows one page of a paginated table inside a vertical split pane and rebuilds it whenever the
 * user moves to another page. showPage reads the record count from the pagination source, works
 * out the page count from the remembered page size, and clears tableRoot. It then builds the page
 * either inside a ProgressPanel or in a progress dialog task, which adds the result back on the
 * event thread. buildPage fetches rows, asks the source for a table, and adds a footer of
 * navigation, show-all and page-size buttons whose actions call showPage again. The showAll flag
 * and maxPage are shared by both methods, and showPage must set maxPage before buildPage reads it.
 */
package com.garrevex.gui.table.pagination;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GarrevexTablePaginationImplementation<T> extends SplitPane implements PageController {

    /**
     * Default page size handed to the selector by the two shorter constructors.
     */
    private static final int maxDefault = 10000;
    private GarrevexTable<T> table;
    /**
     * Holds the current page size, named with the pagination id so each source gets its own
     * selector entry.
     */
    private RememberingIntegerSelector pageSizeComp;
    private int recordCount;
    /**
     * Page count, recomputed by every showPage before the build: 1 in show-all mode and 0 when
     * there are no records.
     */
    private int maxPage;
    /**
     * Set only by the show-all button and cleared only when a new page size is accepted; while it
     * is set, every navigation button is disabled.
     */
    private boolean showAll = false;
    private final GarrevexTablePagination<T> pagination;
    private final boolean useProgress;
    /**
     * Holds only the current page; each showPage empties it before the new page is built.
     */
    private final JPanel tableRoot = new JPanel(new BorderLayout());

    public GarrevexTablePaginationImplementation(final GarrevexTablePagination<T> pagination) {
        this(pagination, false, true);
    }

    public GarrevexTablePaginationImplementation(final GarrevexTablePagination<T> pagination, final boolean useProgressPanel, final boolean autoShow) {
        this(pagination, useProgressPanel, autoShow, maxDefault);
    }

    /**
     * The source gets this controller before the optional first load, so it can already call back
     * into showPage; autoShow loads page index 0 at once.
     */
    public GarrevexTablePaginationImplementation(final GarrevexTablePagination<T> pagination, final boolean useProgressPanel, final boolean autoShow, int defaultPageSize) {
        super(SplitPane.VERTICAL_SPLIT);
        this.pagination = pagination;
        this.useProgress = useProgressPanel;
        pageSizeComp = new RememberingIntegerSelector("pageSize_" + pagination.getPaginationId(), defaultPageSize);
        add(tableRoot);
        pagination.setPageController(this);
        if (autoShow) {
            showPage(0);
        }
    }

    public GarrevexTable<T> getTable() {
        return table;
    }

    @Override
    public void showPage(final int pageIndex) {
        recordCount = pagination.getRecordCount();
        if (showAll) {
            maxPage = 1;
        } else {
            // Ceiling division: 25 records with page size 10 gives 2 + 1 = 3 pages, 20 records
            // gives exactly 2, and 0 records gives 0. The page size must not be zero here.
            maxPage = recordCount / pageSizeComp.getSelectedAmount() + (recordCount % pageSizeComp.getSelectedAmount() != 0 ? 1 : 0);
        }
        tableRoot.removeAll();
        if (useProgress) {
            tableRoot.add(new ProgressPanel() {
                @Override
                public Component initializeContent() {
                    return buildPage(pageIndex);
                }
            });
        } else {
            // Without a ProgressPanel the page is built in a task run by a progress dialog, and
            // the finished component is added through invokeLater so tableRoot changes on the
            // event dispatch thread.
            ZProgressDialog dialog = MessageBox.createProgressBar("Genererer");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/gears.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/gears.png"));
            dialog.addTask(new ProgressRunnable(dialog) {

                @Override
                public void run() {
                    final JComponent buildPage = buildPage(pageIndex);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            tableRoot.add(buildPage);
                        }
                    });
                }
            });
            dialog.showDialog();
        }

        revalidate();
        repaint();
    }

    /**
     * Fetches the rows, wraps them in the source's table, attaches the footer and stores that
     * table for getTable. In show-all mode it asks for page 0 with size 0, and the source decides
     * what a size of 0 returns.
     */
    private JComponent buildPage(final int pageNumber) {
        int to = pageSizeComp.getSelectedAmount();
        int p = pageNumber;
        if (showAll) {
            p = to = 0;
        }
        final int page = p;
        List<T> rowsForPage = pagination.getRowsForPage(page, to);
        GarrevexTable<T> createTable = pagination.createTable(rowsForPage);
        if (maxPage > 1) {
            // The part label appears only when there is more than one page, e.g. index 1 of 3
            // pages gives "Del 2 Av 3".
            createTable.getExportSelectionDescriptions().add("Del " + (page + 1) + " Av " + maxPage);
        }
        String where = pagination.getWhere();
        createTable.getExportSelectionDescriptions().add(where);
        // Each action below captures the final page of this build, so Previous and Next step from
        // the page on screen.
        if (page >= 0) {
            final JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 0));
            Action firstAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/media_beginning.png")) {
                {
                    setEnabled(!showAll);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    showPage(0);
                }
            };
            wrapper.add(createButton(firstAction));
            Action previousAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_back.png")) {
                {
                    // Previous is off on the first page and in show-all mode.
                    setEnabled(page > 0 && !showAll);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    showPage(page - 1);
                }
            };
            wrapper.add(createButton(previousAction));

            // Shows the 1-based page over the page count, e.g. "[2 / 3]"; the tooltip uses the
            // record count read by the last showPage.
            JLabel jLabel = new JLabel("[" + (page + 1) + " / " + maxPage + "]");
            jLabel.setToolTipText("Total rader: " + recordCount);
            wrapper.add(jLabel);

            Action nextAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_forward.png")) {
                {
                    // Next is on only while a later page exists: with maxPage 3, index 1 enables
                    // it and index 2 does not.
                    setEnabled(page + 1 < maxPage && !showAll);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    showPage(page + 1);
                }
            };
            wrapper.add(createButton(nextAction));

            Action endAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/media_end.png")) {
                {
                    setEnabled(!showAll);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // With 0 records maxPage is 0, so this falls back to page 0.
                    showPage(Math.max(0, maxPage - 1));
                }
            };
            wrapper.add(createButton(endAction));

            Action showAllAction = new AbstractAction("Alle") {
                {
                    setEnabled(!showAll);
                    putValue(SHORT_DESCRIPTION, "Total rader: " + recordCount);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    //ask are you sure if many records
                    if (recordCount > 5000) {
                        // Above 5000 records the user must confirm, and declining leaves show-all
                        // mode off.
                        if (!QuestionDialogHelper.showQuestionMessageBox(wrapper, "Veldig mange rader", "Det er " + recordCount + " rader i utvalget ditt, å vise så mange på en gang krever mye minnet, er du sikker du ønsker å fortsette?")) {
                            return;
                        }
                    }
                    // The flag is set first so the following showPage sets maxPage to 1 and
                    // buildPage fetches all rows.
                    showAll = true;
                    showPage(0);
                }
            };
            wrapper.add(createButton(showAllAction));

            // The label shows the page size in effect when this page was built.
            Action numberOfRowsAction = new AbstractAction("Per side: " + pageSizeComp.getSelectedAmount()) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int oldValue = pageSizeComp.getSelectedAmount();
                    // A null result means the box was cancelled, so the size read before it opened
                    // is put back; any other result leaves show-all mode and reloads from page 0.
                    final RememberingIntegerSelector showInputBoxForComponent = InputBox.showInputBoxForComponent(createTable.getView(), "Velg nytt antall per side", null, pageSizeComp);
                    if (showInputBoxForComponent == null) {
                        pageSizeComp.setSelectedAmount(oldValue);
                    } else {
                        showAll = false;
                        showPage(0);
                    }
                    // The size is saved in both cases, so a cancel saves the restored old value.
                    pageSizeComp.saveValue();
                }
            };
            wrapper.add(createButton(numberOfRowsAction));
            // The source may add its own buttons before the panel goes to the east side of the
            // table footer.
            pagination.customizePageinationButtonPanel(wrapper);
            createTable.getFooterPanel().add(wrapper, BorderLayout.EAST);
        }
        createTable.setRequestDefaultFocus(true);
        table = createTable;
        return createTable.getView();
    }

    /**
     * All footer buttons share the hyperlink style.
     */
    private JideButton createButton(Action abstractAction) {
        JideButton jideButton = new JideButton(abstractAction);
        jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        return jideButton;
    }

    /**
     * Returns this split pane itself, so a source reaches the hosting view through its
     * PageController.
     */
    @Override
    public SplitPane getViewRoot() {
        return this;
    }

}
