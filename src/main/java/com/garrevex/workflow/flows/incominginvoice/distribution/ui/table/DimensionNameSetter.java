/*
 * Keeps a row's display name in step with its dimension id by looking the name up for the row's
 * type, either on request or when a dim_id property change arrives with a row as its source.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution.ui.table;

import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionTypeService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Sets a row's name from the name of its dimension id
 */
public class DimensionNameSetter implements PropertyChangeListener
{
    /**
     * The holder class defers creating the shared instance until getInstance is first called, and
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder
    {
        private static final DimensionNameSetter INSTANCE = new DimensionNameSetter();
    }

    public static DimensionNameSetter getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Events from other sources or for other properties are ignored.
        if((evt.getSource() instanceof DistributionEditorTableRow) && "dim_id".equals(evt.getPropertyName()))
        {
            setName((DistributionEditorTableRow)evt.getSource(), (String) evt.getNewValue());
        }
    }

    public void setName(DistributionEditorTableRow row, String id)
    {
        row.setName(DistributionTypeService.getName(row.type, id));
    }

    public void setName(DistributionEditorTableRow distributionEditorTableRow)
    {
        setName(distributionEditorTableRow, distributionEditorTableRow.getDimId().getDim_id());
    }
}
