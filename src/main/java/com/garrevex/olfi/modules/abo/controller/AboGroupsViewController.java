/*
 * Builds the abo group table for an AboGroupsView. It loads the rows through AboGroupUtil and
 * wraps them in AboGroupDataModel with an AboGroupDataTotalModel footer. It then creates a
 * sortable TableScrollPane, sets renderers, widths and scrolling, adds a "Totalt: " label beside
 * the footer and puts the pane into the view. Everything happens once, from the constructor. The
 * data model keeps a reference back to this controller and reads _pane through get_pane for its
 * row numbers.
 */
package com.garrevex.olfi.modules.abo.controller;

import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.SortTableHeaderRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.gui.components.renderers.tablecellrenderer.ZTableRenderer;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.abo.AboGroupUtil;
import com.garrevex.olfi.modules.abo.view.AboGroupsView;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class AboGroupsViewController {

    protected MultiTableModel _totalModel;
    protected MultiTableModel _model;
    public TableScrollPane _pane;
    private AboGroupsView view;

    public AboGroupsViewController(final AboGroupsView view) {
        this.view = view;
        initalize();
    }

    public TableScrollPane get_pane() {
        return _pane;
    }

    public void set_pane(TableScrollPane _pane) {
        this._pane = _pane;
    }

    private void initalize() {
        // The model receives this before _pane is assigned below, so its row number column can
        // only be read once the pane exists.
        _model = new AboGroupDataModel(AboGroupUtil.getAboGroupData(), this);
        _totalModel = new AboGroupDataTotalModel(_model);

        _pane = new TableScrollPane(_model, _totalModel, true) {

            @Override
            protected JTable createTable(TableModel model, boolean sortable) {
                // Every table the pane creates is a SortableTable whatever the sortable flag is,
                // which the JideTable casts in customize and the SortableTableModel cast below
                // depend on.
                return new SortableTable(model);
            }

            @Override
            public TableCustomizer getTableCustomizer() {
                return new TableCustomizer() {

                    @Override
                    public void customize(JTable table) {

                        ((JideTable) table).setFillsViewportHeight(true);
                        ((JideTable) table).setRowAutoResizes(true);
                        ((JideTable) table).setRowResizable(false);
                        // Each column of each table gets a fixed width and a ZTableRenderer.
                        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                            table.getColumnModel().getColumn(i).setResizable(false);
                            table.getColumnModel().getColumn(i).setCellRenderer(new ZTableRenderer());
                        }
                    }
                };
            }

        };
        _pane.setBorder(BorderFactory.createEmptyBorder());

        // Row header columns 0 and 1 are the "#" and "Abogruppe" model columns; main table columns
        // 0 to 2 are the maintenance amount and the two counts.
        _pane.getRowHeaderTable().getColumnModel().getColumn(0).setCellRenderer(new SortTableHeaderRenderer());
        _pane.getRowHeaderTable().getColumnModel().getColumn(0).setPreferredWidth(25);
        _pane.getRowHeaderTable().getColumnModel().getColumn(1).setPreferredWidth(100);
        _pane.getMainTable().getColumnModel().getColumn(0).setPreferredWidth(125);
        _pane.getMainTable().getColumnModel().getColumn(1).setPreferredWidth(60);
        _pane.getMainTable().getColumnModel().getColumn(2).setPreferredWidth(60);

        _pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        _pane.setVerticalScrollBarCoversWholeHeight(true);

        ((SortableTableModel) (_pane.getRowHeaderTable().getModel())).setColumnSortable(0, false);

        JLabel label = new JLabel("Totalt: ");
        label.setOpaque(true);
        label.setFont(new Font("Tahoma", Font.BOLD, 12));
        label.setHorizontalAlignment(SwingConstants.TRAILING);
        label.setVerticalAlignment(SwingConstants.NORTH);
        // The corner lies below the row header, beside the totals row of the footer model.
        _pane.setCorner(JScrollPane.LOWER_LEFT_CORNER, label);

        GroupUtil.replaceComponent(view, "table", _pane);
        view.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
    }

}
