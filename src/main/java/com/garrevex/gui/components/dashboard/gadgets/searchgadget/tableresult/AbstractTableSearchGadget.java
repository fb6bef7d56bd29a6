/*
 * Runs a text search on a background thread and shows the rows in a ResultTable, then turns row
 * choices into interactions. input clears the table and starts a worker thread that calls the
 * subclass's search. search reports rows through addRows, which hands them to the event dispatch
 * thread. A generation counter, with a thread-local copy on each worker, drops rows from an older
 * search once a newer input has started. runInteraction, called by ResultTable, asks the row's
 * SearchResultInteraction for an InteractionResult and shows its component or message.
 */
package com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult;

import com.jidesoft.grid.TableUtils;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.AbstractSearchGadget;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionOpenMode;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.InteractionResult;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.SearchGadgetControl;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.UserInteraction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.zalert.SimpleAlert;

import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public abstract class AbstractTableSearchGadget<T extends SearchTableRowResult> extends AbstractSearchGadget {

    /**
     * Created once in the constructor and embedded again on every input call, so it replaces any
     * component an interaction embedded.
     */
    private final ResultTable<T> resultTable;

    /**
     * Bumped by each input call and read on the event dispatch thread in addRows; volatile so that
     * read sees the latest value.
     */
    private volatile int searchGeneration;

    /**
     * Only set on threads started by input, so addRows called from any other thread reads null.
     */
    private final ThreadLocal<Integer> threadSearchGeneration = new ThreadLocal<Integer>();

    /**
     *
     * @param quickFindControl the quick find control object
     * @param overlayable the {@link Overlayable} object that this gadget should pass
     * to generated results in case they are displaying overlay messages
     * @param rowBean A sample bean to render using {@link BeanTable} 
     */
    public AbstractTableSearchGadget(
        SearchGadgetControl quickFindControl,
        Overlayable overlayable,
        Object rowBean) {

        super(quickFindControl, overlayable);
        resultTable = new ResultTable<T>(quickFindControl.getId(), rowBean) {
            @Override
            public void runInteraction(UserInteraction interaction, T result) {
                // A null interaction does nothing, for instance when getDefaultUserInteraction
                // returns none. Both callers in ResultTable reach this only when the row's
                // searchInteraction is non-null.
                if (interaction != null) {
                    //Query and run the results interaction.
                    InteractionResult interactionResult
                        = result.searchInteraction()
                        .userInteracted(result.rowId(), interaction, result);
                    //Show any component that should be shown
                    if (interaction.getMode() != InteractionOpenMode.NO_UI
                        && interactionResult != null) {
                        // OPEN_ON_TOP shows the whole ComponentToShow standalone. Any other mode
                        // except NO_UI embeds its inner component in place of the table.
                        if (interaction.getMode() == InteractionOpenMode.OPEN_ON_TOP) {
                            if (interactionResult.isShowComponent()) {
                                showAsStandaloneComponent(
                                    interactionResult.getComponentToShow());
                            }
                        } else if (interactionResult.isShowComponent()) {
                            showAsEmbeddedComponent(interactionResult.
                                getComponentToShow().getComponent());
                        }
                    }
                    // The message is shown even in NO_UI mode, as an alert at the selected cell's
                    // corner for 2000 ms.
                    if (interactionResult != null && interactionResult.isShowMessage()) {
                        try {
                            JTable table = resultTable.getTable();
                            Rectangle tableCellRect = table.getCellRect(
                                table.getSelectedRow(), 
                                table.getSelectedRow(), 
                                false);
                            SimpleAlert.showAlert(interactionResult.getMessageToShow(), 
                                table, 
                                2000, 
                                tableCellRect.x, 
                                tableCellRect.y);
                        } catch (IllegalAccessException ex) {
                            //Discard this - something was wrong.
                        }
                    }
                }
            }
        };
        showAsEmbeddedComponent(resultTable);
    }

    @Override
    public void input(final String input) {
        showAsEmbeddedComponent(resultTable);
        resultTable.clearRows();
        // Example: input "ab" takes generation 1, and a quick input "abc" makes it 2. Any addRows
        // runnable from the first worker that runs after that returns without adding rows.
        final int generation = ++searchGeneration;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Tags the worker before search runs, so addRows, called from search on this same
                // thread, can read the generation.
                threadSearchGeneration.set(generation);
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            resultTable.getTable().requestFocusInWindow();
                        } catch (IllegalAccessException ex) {
                            //Don't bother to much. Just continue.
                        }
                    }
                });
                // Blocks this worker until the search is done. As a result, the runnables queued
                // after it run only after every row it queued through addRows.
                search(input);
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        resizeColumns();
                        try {
                            resultTable.getTable().requestFocusInWindow();
                        } catch (IllegalAccessException ex) {
                            //Don't bother to much. Just continue.
                        }
                    }
                });
                // Called on the worker right after queuing the resize, so it may run before the
                // columns are resized.
                AbstractTableSearchGadget.this.searchFinished();
            }
        }).start();
    }

    //Templates methods

    public abstract void search(String query);

    public void resizeColumns() {
        try {
            TableUtils.autoResizeAllColumns(resultTable.getTable(), true);

        } catch (IllegalAccessException ex) {
            //I'm not sure i want to catch this exception, i'll rethink...
        }
    }
    
    public void addRows(final T[] results) {
        if (results == null) {
            return;
        }
        // Null or empty arrays are ignored without queuing anything.
        if (results.length > 0) {
            final Integer generation = threadSearchGeneration.get();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // A null generation means addRows was not called from an input worker, and the
                    // rows are then added unchecked. The check happens when the runnable runs, not
                    // when it was queued.
                    if (generation != null && generation != searchGeneration) {
                        return;
                    }
                    resultTable.addRows(results);
                }
            });
        }
    }
    
}
