/*
 * Shows the model's filtered attachments as checkable rows, each a bean copy of an
 * AttachmentObject that reports its checked state back to the model. Rows are built in the
 * constructor and rebuilt by refresh. Dropped files go through addFile, which either adds a new
 * checked row or re-checks the existing one. A tristate toolbar checkbox checks or unchecks every
 * row, and updateSelectionButton keeps it in step with them. The open action shows the focused row
 * in a viewer dialog, and the delete action stamps selected rows with today's date in the property
 * store, which the row constructor reads back as the last-used date.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.jidesoft.swing.TristateCheckBox;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class SelectionAttachmentTable extends JPanel {

    private final PartialInvoiceModel model;
    private final GarrevexTable<SelectionAttachmentRow> table;
    /**
     * Scratch results of updateSelectionButton, reset at the start of each call; nothing else
     * reads them.
     */
    boolean allSelected = true;
    boolean oneSelected = false;
    /**
     * Toolbar checkbox whose state mirrors the rows' checked flags: all, some (mixed) or none.
     */
    private final TristateCheckBox selectToggleButton = new TristateCheckBox("");

    public SelectionAttachmentTable(final PartialInvoiceModel model) {
        super(new BorderLayout());
        this.model = model;
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("SelectionAttachmentTable");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selected", "name", "lastUsedDate", "leverandornavn", "tekst", "source"));
        // Only the checkbox column is editable; the other visible columns are read-only.
        garrevexTablePersistableRecipe.getEditableColumns().add("selected");
        Set<AttachmentObject> filteredAttachedments = model.getFilteredAttachedments();
        List<SelectionAttachmentRow> rows = new ArrayList<>(filteredAttachedments.size());
        for (AttachmentObject a : filteredAttachedments) {
            rows.add(new SelectionAttachmentRow(model, a));
        }
        // The prototype row has a null model, so its constructor skips the model lookup and its
        // setSelected never touches the model.
        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new SelectionAttachmentRow(null, new AttachmentObject()));
        setUpSelectionToggleButton();
        selectToggleButton.setFocusable(false);
        add(table.getView());
        // Every dropped file goes through addFile with addToTable true, whether or not the panel
        // is showing.
        new FileDrop(table.getView(), new FileDrop.Listener() {
            @Override
            public void filesDropped(File[] files, Object source) {
                for (File f : files) {
                    addFile(f, true);
                }
            }
        });
        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory() {
            // This action only supplies the values returned by getValue; the real work is the
            // Runnable from getRunnableForRows.
            AbstractOpenAction a = new AbstractOpenAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };

            @Override
            public Object getValue(String key) {
                return a.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData selectionData) {
                // Opening needs a focused row; without one the Runnable is not requested.
                return selectionData.getFocusedRow() != null;
            }

            @Override
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData selectionData, ProgressWorker worker) {
                return new Runnable() {
                    @Override
                    public void run() {
                        SelectionAttachmentRow selectedObject = (SelectionAttachmentRow) selectionData.getFocusedRow();
                        StandardDialog standardDialog = new StandardDialog("visning av " + selectedObject.getName(), "", GarrevexIcons.getIcon("images/16/view.png"));
                        standardDialog.getBanner().setVisible(false);
                        standardDialog.setButtonPanelVisible(false);
                        standardDialog.setPreferredSize(new Dimension(800, 600));
                        ViewerController viewer = null;
                        // Repository-node attachments are shown with viewNodeWithProgress and
                        // local files with viewLocalFile; both use a viewer created under this
                        // table's name with the default customizers.
                        if (selectedObject.orginalLine instanceof RepNodeAttachmentObject) {
                            rep_nodeObject node = ((RepNodeAttachmentObject) selectedObject.orginalLine).node;
                            viewer = ViewerFactory.createViewer("SelectionAttachmentTable");
                            viewer.addDefaultViewerCustomizers();
                            viewer.viewNodeWithProgress(node.getName(), node);
                        } else if (selectedObject.orginalLine instanceof FileAttachmentObject) {
                            File f = ((FileAttachmentObject) selectedObject.orginalLine).file;
                            viewer = ViewerFactory.createViewer("SelectionAttachmentTable");
                            viewer.addDefaultViewerCustomizers();
                            viewer.viewLocalFile(f);
                        }
                        standardDialog.setView(viewer.getViewerComponent());
                        standardDialog.showDialogInCenter();
                    }
                };
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData selectionData, Runnable runnable) {
            }

        });
        table.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<SelectionAttachmentRow>() {

            // The delete slot is relabelled to mark rows as used before; it stamps a date and
            // removes no rows.
            Action a = new AbstractAction("Merk som brukt tidligere", GarrevexIcons.getIcon("images/16/cancel.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };

            @Override
            public Object getValue(String key) {
                return a.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<SelectionAttachmentRow> selectionData) {
                // Enabled only when at least one row is selected.
                return !selectionData.getSelectedObjects().isEmpty();
            }

            @Override
            public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<SelectionAttachmentRow> selectionData, ProgressWorker worker) {
                return new Runnable() {
                    @Override
                    public void run() {
                        for (SelectionAttachmentRow r : selectionData.getSelectedObjects()) {
                            // The row date is set to the current time, but only the day is stored
                            // as yyyy-MM-dd, the same pattern the row constructor parses. It is
                            // stored under the row's id in the "SelectionAttachmentRow" category.
                            r.setLastUsedDate(new Date());
                            ConfigManager.getPropertyStore().putValue(false, false, r.getId(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                                    "SelectionAttachmentRow");
                        }
                    }
                };
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData selectionData, Runnable runnable) {
            }
        });
    }

    /**
     * A name rejected by PartialInvoiceDialog.isValidAttachment only beeps. When
     * model.addAttachment accepts the file, it is marked available and a checked row is built,
     * which also selects it in the model through setSelected. When the model refuses it (for
     * example, the same file dropped twice), any existing file rows equal to it are checked
     * instead.
     */
    private void addFile(File f, boolean addToTable) {
        if ( !PartialInvoiceDialog.isValidAttachment(f.getName())) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        FileAttachmentObject attachmentObject = new FileAttachmentObject(f);
        if (model.addAttachment(attachmentObject)) {
            model.setAttachementAvailable(attachmentObject, true);
            SelectionAttachmentRow selectionAttachmentRow = new SelectionAttachmentRow(model, attachmentObject);
            selectionAttachmentRow.setSelected(true);
            if (addToTable) {
                {
                    try {
                        // A failure to add the row is only printed; the attachment stays in the
                        // model, available and selected.
                        table.getRowManager().addRow(selectionAttachmentRow);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            // Only rows backed by a FileAttachmentObject are compared, so a repository-node row is
            // never re-checked here.
            for (SelectionAttachmentRow s : table.getRowManager().getAllRows()) {
                if (s.orginalLine instanceof FileAttachmentObject && s.orginalLine.equals(attachmentObject)) {
                    s.setSelected(true);
                }
            }
        }
    }

    /**
     * Adds a row only while the panel is on screen; otherwise only the model is updated.
     */
    public void addFile(File f) {
        addFile(f, isShowing());
    }

    /**
     * The clear is queued on the event thread first, and the row building then runs on the calling
     * thread. The add is queued after the clear, so the event thread runs clear, add, toolbar
     * update and column resize in that order.
     */
    void refresh() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                table.getRowManager().removeAllRows();
            }
        });
        Set<AttachmentObject> filteredAttachedments = model.getFilteredAttachedments();
        final List<SelectionAttachmentRow> rows = new ArrayList<>(filteredAttachedments.size());
        for (AttachmentObject a : filteredAttachedments) {
            rows.add(new SelectionAttachmentRow(model, a));
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                table.getRowManager().addRows(rows);
                updateSelectionButton();
                table.resizeColumns();
            }
        });
    }

    /**
     * Must run after the table is created, since it adds the checkbox to the table's top-left
     * toolbar and reads its rows. A click that leaves the box in STATE_SELECTED checks every row;
     * any other resulting state, including mixed, unchecks every row.
     */
    private void setUpSelectionToggleButton() {
        table.getToolbar(GarrevexTableToolbars.TopLeft).add(selectToggleButton);
        selectToggleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                int state = selectToggleButton.getState();
                if (state == TristateCheckBox.STATE_SELECTED) {
                    setAllSelected();
                } else {
                    setNoneSelected();
                }
            }
        });
        updateSelectionButton();
    }

    /**
     * Each setSelected(true) also calls model.selectAttachment, so the model's selection follows
     * the table.
     */
    private void setAllSelected() {
        List<SelectionAttachmentRow> allRows = table.getRowManager().getAllRows();
        for (SelectionAttachmentRow l : allRows) {
            l.setSelected(true);
        }
        selectToggleButton.setState(TristateCheckBox.STATE_SELECTED);
        this.revalidate();
        this.repaint();
    }

    /**
     * The mirror of setAllSelected: each row's setSelected(false) calls model.unslectAttachment.
     */
    private void setNoneSelected() {
        List<SelectionAttachmentRow> allRows = table.getRowManager().getAllRows();
        for (SelectionAttachmentRow l : allRows) {
            l.setSelected(false);
        }
        selectToggleButton.setState(TristateCheckBox.STATE_UNSELECTED);
        this.revalidate();
        this.repaint();
    }

    /**
     * The scan stops as soon as both a checked and an unchecked row have been seen. For example,
     * rows [checked, unchecked, checked] stop at the second row with oneSelected true and
     * allSelected false, which gives STATE_MIXED. An empty table keeps allSelected true and shows
     * STATE_SELECTED.
     */
    private void updateSelectionButton() {
        List<SelectionAttachmentRow> allRows = table.getRowManager().getAllRows();
        allSelected = true;
        oneSelected = false;
        for (SelectionAttachmentRow l : allRows) {
            if (l.isSelected()) {
                oneSelected = true;
            } else {
                allSelected = false;
            }
            if (oneSelected && !allSelected) {
                break;
            }
        }
        if (allSelected) {
            selectToggleButton.setState(TristateCheckBox.STATE_SELECTED);
        } else {
            if (oneSelected) {
                // mixed state
                selectToggleButton.setState(TristateCheckBox.STATE_MIXED);
            } else {
                selectToggleButton.setState(TristateCheckBox.STATE_UNSELECTED);
            }
        }
    }

    /**
     * A table row that copies an attachment's bean properties for display and keeps the original
     * object for model calls, instanceof checks and equality.
     */
    public static class SelectionAttachmentRow extends AttachmentObject implements SelectableRow {

        private boolean selected = false;
        private final PartialInvoiceModel model;
        private final AttachmentObject orginalLine;

        SelectionAttachmentRow(PartialInvoiceModel model, AttachmentObject line) {
            try {
                // If the property copy fails, the error is printed and the row keeps its default
                // property values.
                BeanUtils.copyProperties(this, line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.orginalLine = line;
            this.model = model;
            if (model != null) {
                // The initial checked state comes from the model; with a null model the row starts
                // unchecked.
                selected = model.isAttachmentSelected(line);
            }
            // Reads back the day stored by the delete action under this row's id. A value that
            // does not parse as yyyy-MM-dd is logged, and the copied last-used date is kept.
            String value = ConfigManager.getPropertyStore().getValue(false, false, getId(), "SelectionAttachmentRow");
            if (value != null) {
                try {
                Date parse = new SimpleDateFormat("yyyy-MM-dd").parse(value);
                setLastUsedDate(parse);
            } catch (ParseException ex) {
                Logger.getLogger(SelectionAttachmentTable.class.getName()).log(Level.SEVERE, null, ex);
            }
            }
            
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            // The flag is set first and then forwarded to the model with the original object, not
            // this copy.
            this.selected = selected;
            if (model != null) {
                if (selected) {
                    model.selectAttachment(orginalLine);
                } else {
                    model.unslectAttachment(orginalLine);
                }
            }
        }
    }
}
