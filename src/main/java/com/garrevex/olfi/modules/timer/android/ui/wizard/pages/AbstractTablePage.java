/*
 * Shared base for wizard pages that show a checkable table of id/name rows and hand the checked
 * rows to the wizard model. A subclass supplies getRows, usually building its list once and
 * pre-checking entries with selectRow. initializeData then wraps those rows in a
 * SelectIDNameTableModel, which getTableModel exposes to the table view. Page events reaching
 * pageEventFired are routed to the pageOpened, pageClosed and requestNextPage hooks, where
 * subclasses copy the checked rows out. A right-click menu lets the user check or uncheck all
 * highlighted rows at once.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.wizard.WizardDialog;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameTableModel;
import com.garrevex.gui.dialog.model.AbstractTableWizardPage;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 *
 * Superklasse for sider som sin TableTab
 */
@SuppressWarnings("serial")
abstract class AbstractTablePage<T> extends AbstractTableWizardPage<SelectIDNameRow<T>> implements PageListener {

    /**
     * Model shared by the pages of the wizard; subclasses write their checked rows into it when
     * the page closes.
     */
    protected final WizardModel wizardModel;

    /**
     * Null until initializeData runs, so pageClosed overrides that read it rely on the data having
     * been initialized first.
     */
    protected SelectIDNameTableModel<T> tableModel;

    /**
     * Kept so subclasses can find the wizard's Next button to anchor validation alerts on it.
     */
    protected final WizardDialog wizard;

    public AbstractTablePage(String title, String description, Icon icon, WizardModel model, WizardDialog wizard) {
        super(title, description, icon);
        wizardModel = model;
        // The page listens to its own events; this is how pageEventFired gets called at all.
        addPageListener(this);

        this.wizard = wizard;
    }

    @Override
    public TableTab<SelectIDNameRow<T>> createWizardContent() {
        // The cast assumes the superclass builds a TableTab for this row type.
        final TableTab<SelectIDNameRow<T>> tableTab = (TableTab<SelectIDNameRow<T>>) super.createWizardContent();
        tableTab.addTableCustomizer(new TableCustomizer() {
            @Override
            public void customize(JTable table) {
                // Dragging a column edge resizes only the columns after it, so the table keeps its
                // total width.
                table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            }
        });
        tableTab.addTablePopupMenuCustomizer(createTablePopupMenuCustomizer(tableTab));
        return tableTab;
    }

    private TablePopupMenuCustomizer createTablePopupMenuCustomizer(final TableTab<SelectIDNameRow<T>> tableTab) {
        return new TablePopupMenuCustomizer() {
            @Override
            public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
                // Both actions work on the rows highlighted in the table, not only the row under
                // the click, and set the check flag directly on the row objects.
                popup.add(new AbstractAction() {

                    {
                        putValue(NAME, "Merk for synkronisering");
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        for (Pair<Integer, SelectIDNameRow<T>> p : tableTab.getSelectedRows()) {
                            p.getSecond().setSelected(true);
                        }
                        // Repaints so the changed check boxes show at once.
                        updateUI();
                    }
                });
                popup.add(new AbstractAction() {

                    {
                        putValue(NAME, "Fjern fra synkrnisering");
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        for (Pair<Integer, SelectIDNameRow<T>> p : tableTab.getSelectedRows()) {
                            p.getSecond().setSelected(false);
                        }
                        updateUI();
                    }
                });
            }
        };
    }

    @Override
    public MultiTableModel getTableModel() {
        return tableModel;
    }

    @Override
    public void setupWizardButtons() {
        // Finish stays off on these pages, while the user can move both forward and back.
        fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "FINISH");
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "BACK");
    }

    @Override
    public MultiTableModel getFooterTableModel() {
        // These pages have no footer table.
        return null;
    }

    public WizardModel getModel() {
        return wizardModel;
    }

    @Override
    public void pageEventFired(PageEvent e) {
        // A PAGE_CLOSING event is split by its source: only a close coming from the component
        // named "NEXT" goes through requestNextPage, where a subclass may veto it, while Back and
        // other closes are always allowed. A non-null source is cast to JComponent, so closing
        // events are expected to carry one.
        if (e.getID() == PageEvent.PAGE_CLOSED) {
            pageClosed();
        } else if (e.getID() == PageEvent.PAGE_OPENED) {
            pageOpened();
        } else if (e.getID() == PageEvent.PAGE_CLOSING && e.getSource() != null
                && ((JComponent) e.getSource()).getName() != null && ((JComponent) e.getSource()).getName().equals("NEXT")) {
            requestNextPage();
        } else if (e.getID() == PageEvent.PAGE_CLOSING) {
            setAllowClosing(true);
        }
    }

    protected void pageOpened() {
    }

    protected void pageClosed() {
    }

    /**
     * Default lets Next proceed; overrides call this first and may then set allowClosing back to
     * false.
     */
    protected void requestNextPage() {
        setAllowClosing(true);
    }

    @SuppressWarnings("unchecked")
    protected void selectRow(String id) {
        // Matching is by string, so an Integer id 42 matches "42", and only the first matching row
        // is checked. The loop calls getRows, so a subclass must assign its rows field before
        // calling this from getRows, or each call would re-enter getRows without end.
        for (SelectIDNameRow row : getRows()) {
            if (row.getId().toString().equals(id)) {
                row.setSelected(true);
                return;
            }
        }
        // An id with no matching row is only reported as a debug alert; no row changes.
        AlertHandler.showDebug("AndroidHours", "Skulle synke '" + id + "', men denne finnes ikke!");
    }

    @Override
    public void initializeData() {
        // Each call builds a new model over the rows getRows returns; the subclasses cache those
        // rows, so check state set earlier carries over.
        tableModel = new SelectIDNameTableModel<T>(getRows());
    }
}
