/*
 * Shows OrderingRow objects in a bean table, either for one merchandise item or for all of them.
 * When loading finishes, the minimum, maximum and order amount columns are made editable. In
 * single-item mode each loaded row gets a listener that sends every fired property change to
 * rowChanged, which is empty here. setParentView adds a context menu entry that opens the selected
 * row's item in an overlay form.
 */
package com.garrevex.olfi.modules.varer.ordering;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.formVarer;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class OrderingTable extends BeanTable<OrderingRow> {
    private final String merchandiseId;

    public OrderingTable() {
        this(null);
    }

    public OrderingTable(String merchandiseId) {
        // The table key depends only on null; an empty id picks the first key, but initializeRows
        // then loads all merchandise.
        super(merchandiseId != null ? "merchandiseStorageMaxMinTable" : "merchandiseStorageMaxMinTable2", new OrderingRow());
        addProgressListener(new ProgressListener() {
            @Override
            public void progressStarted() {

            }

            @Override
            public void progressFinished() {
                // Runs when loading finishes and marks the three quantity properties as editable
                // columns.
                getTableModel().addEditableColumn("minimumInStorage");
                getTableModel().addEditableColumn("maximumInStorage");
                getTableModel().addEditableColumn("orderAmount");
            }
        });

        this.merchandiseId = merchandiseId;
    }

    public void setParentView(final OverlayPanel parent) {
        // Each call registers another customizer, so calling this twice adds the menu entry twice.
        addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
            @Override
            public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
                popup.add(new AbstractAction("Åpne vare", GarrevexIcons.getIcon("images/16/package.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            // Saving from this form also closes the overlay it is shown in.
                            formVarer form = new formVarer() {
                                @Override
                                public void saveAndClose() {
                                    super.saveAndClose();
                                    closeOverlay();
                                }
                            };
                            // Uses the selected row, not clickingRow; when the id is null, the
                            // form opens without a vareid set.
                            String id = getSelectedObject().getMerchandiseId();
                            if (id != null) {
                                ((varerObject) form.data.getModel()).setVareid(id);
                            }
                            form.addSaveAndCose();
                            parent.showOverlay(form, "Varer");
                        } catch (NotFoundException ex) {

                        }
                    }
                });
            }
        });
    }

    @Override
    public List<OrderingRow> initializeRows() {
        List<OrderingRow> orderingRows;
        if (merchandiseId != null && !merchandiseId.isEmpty()) {
            orderingRows = OrderingUtil.getOrderingRowsForMerchandise(merchandiseId, true);
            for (final OrderingRow row : orderingRows) {
                // Only rows loaded for a single item are observed; rows loaded for all merchandise
                // have no table listener.
                row.addPropertyChangeListener(evt -> {

                    final OrderingRow source = (OrderingRow) evt.getSource();
                    rowChanged(source);
                });
            }
        } else {
            orderingRows = OrderingUtil.getOrderingRowsForAllMerchandise(true);
        }

        return orderingRows;
    }

    /**
     * Called after each event-firing setter on an observed row, with that row as the argument; it
     * is empty here, so subclasses supply the behaviour.
     */
    public void rowChanged(OrderingRow source) {
    }
}
