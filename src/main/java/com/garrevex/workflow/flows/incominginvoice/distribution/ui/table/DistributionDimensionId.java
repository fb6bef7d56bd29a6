/*
 * Wraps a distribution line and its type as a table cell value whose text is the line's dimension
 * id. A static block registers a cell editor for this class with the grid's editor manager, so a
 * cell holding such a value is edited through a combo table listing every id and name known for
 * the type. The editor writes the chosen id straight into the shared line, so the row and model
 * see it even before the returned value is stored.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution.ui.table;

import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionType;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionTypeService;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.CellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class DistributionDimensionId
{
    /**
     * Runs once when the class is initialized, so the editor is registered only after this class
     * is first used.
     */
    static
    {
        CellEditorManager.registerEditor(DistributionDimensionId.class, new CellEditorFactory()
        {
            @Override
            public CellEditor create()
            {
                return new Editor();
            }
        });
    }

    @Override
    public String toString()
    {
        return source.getDim_id();
    }

    private static class Editor extends AbstractCellEditor implements TableCellEditor
    {
        DistributionDimensionId v;

        IdNameComboTable editor;

        @Override
        public Object getCellEditorValue()
        {
            try
            {
                // When getSelectedId throws NotFoundException the failure is logged and the line
                // keeps its previous id.
                v.source.setDim_id(editor.getSelectedId());
            }
            catch(NotFoundException ex)
            {
                Logger.getLogger(DistributionDimensionId.class.getName()).log(Level.SEVERE, null, ex);
            }

            // A new wrapper over the same line and type is returned, so its text already shows the
            // id just written.
            return new DistributionDimensionId(v.source, v.type);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            this.v = (DistributionDimensionId) value;

            List<Pair<String, String>> allIds = DistributionTypeService.getAllIdNamePairs(v.type);
            List<IdNameRow> rows = new ArrayList<IdNameRow>();

            for(Pair<String, String> p : allIds)
            {
                // Each pair's id is passed as both the first and second argument, with the name
                // third.
                rows.add(new DefaultIdNameRow(p.getFirst(), p.getFirst(), p.getSecond()));
            }

            editor = new IdNameComboTable(rows);
            // Preselects the line's current id in the combo table.
            editor.selectValue(v.getDim_id());

            return editor;
        }
    }
    
    private final regnskapfordelinglinjeObject source;
    private final DistributionType type;

    public DistributionDimensionId(regnskapfordelinglinjeObject source, DistributionType type)
    {
        this.source = source;
        this.type = type;
    }

    public void setDim_id(String dim_id)
    {
        source.setDim_id(dim_id);
    }

    public String getDim_id()
    {
        return source.getDim_id();
    }
}
