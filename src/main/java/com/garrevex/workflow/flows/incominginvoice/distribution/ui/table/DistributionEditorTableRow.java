/*
 * Adapts one distribution line to a table row: most properties read and write straight through to
 * the source line, while the display name lives only in the row. The dimension id is exposed as a
 * wrapper over the same line and type, which the table edits with its own cell editor.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution.ui.table;

import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionType;

import java.math.BigDecimal;

public class DistributionEditorTableRow {

    /**
     * Set by the shared name setter from the line's id; never written back to the source line.
     */
    private String name;

    public final regnskapfordelinglinjeObject source;
    public final DistributionType type;
    private DistributionDimensionId dimId;

    public DistributionEditorTableRow(regnskapfordelinglinjeObject source, DistributionType type)
    {
        this.source = source;
        this.type = type;
        this.dimId = new DistributionDimensionId(source, type);
        // Removing before adding keeps the shared name setter registered on the line at most once,
        // even if the same line is wrapped by several rows.
        source.removePropertyChangeListener(DimensionNameSetter.getInstance());
        source.addPropertyChangeListener(DimensionNameSetter.getInstance());
        // Fills the name at once from the line's current id rather than waiting for an id change.
        DimensionNameSetter.getInstance().setName(this);
    }    
    

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void fireChange(String field, Object obj1, Object obj2)
    {
        source.fireChange(field, obj1, obj2);
    }

    public void setDbkey(String dbkey)
    {
        source.setDbkey(dbkey);
    }


    public String getKey()
    {
        return source.getKey();
    }

    public String getDbkey()
    {
        return source.getDbkey();
    }

    public String getTable()
    {
        return source.getTable();
    }

    @Override
    public String toString()
    {
        return source.toString();
    }

    public void setRegnskapfordelinglinjeid(int regnskapfordelinglinjeid)
    {
        source.setRegnskapfordelinglinjeid(regnskapfordelinglinjeid);
    }

    public int getRegnskapfordelinglinjeid()
    {
        return source.getRegnskapfordelinglinjeid();
    }

    public void setRegnskapfordelinghodeid(int regnskapfordelinghodeid)
    {
        source.setRegnskapfordelinghodeid(regnskapfordelinghodeid);
    }

    public int getRegnskapfordelinghodeid()
    {
        return source.getRegnskapfordelinghodeid();
    }

    public DistributionDimensionId getDimId()
    {
        return dimId;
    }

    /**
     * Only swaps the wrapper; the wrapper given decides which line getDimId reads from afterwards,
     * while source stays unchanged.
     */
    public void setDimId(DistributionDimensionId dimId)
    {
        this.dimId = dimId;
    }

    public void setPercentage(BigDecimal percentage)
    {
        source.setPercentage(percentage);
    }

    public BigDecimal getPercentage()
    {
        return source.getPercentage();
    }
}
