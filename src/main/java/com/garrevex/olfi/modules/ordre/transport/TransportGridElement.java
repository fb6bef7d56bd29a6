/*
 * Adapts one order line and its TransportCostBasis into a single row bean for a table. Cost values
 * can be read and written, and each setter writes straight into the shared basis object. So an
 * edit made through the row changes the same instance that getCost returns and that the caller's
 * map holds. Line values such as item name, item id, line number and amount are read-only here,
 * with no setters, so the row never changes the underlying line.
 */
package com.garrevex.olfi.modules.ordre.transport;

import com.garrevex.dataObjects.linjeObject;

import java.math.BigDecimal;

public class TransportGridElement
{
	private final TransportCostBasis cost;
	private final linjeObject line;

	public TransportGridElement(TransportCostBasis cost, linjeObject line)
	{
		this.cost = cost;
		this.line = line;
	}

	/**
	 * Write-through: no copy is made, so the change is visible to every holder of this cost basis.
	 */
	public void setWidht(BigDecimal widht)
	{
		cost.setWidht(widht);
	}

	public void setWeightPerUnit(BigDecimal weightPerUnit)
	{
		cost.setWeightPerUnit(weightPerUnit);
	}

	public void setVolumePerUnit(BigDecimal volumePerUnit)
	{
		cost.setVolumePerUnit(volumePerUnit);
	}

	public void setUnitCount(BigDecimal unitCount)
	{
		cost.setUnitCount(unitCount);
	}

	public void setTotalWeight(BigDecimal totalWeight)
	{
		cost.setTotalWeight(totalWeight);
	}

	public void setTotalVolume(BigDecimal totalVolume)
	{
		cost.setTotalVolume(totalVolume);
	}

	public void setMissingData(boolean missingData)
	{
		cost.setMissingData(missingData);
	}

	public void setLength(BigDecimal length)
	{
		cost.setLength(length);
	}

	public void setHeight(BigDecimal height)
	{
		cost.setHeight(height);
	}

	public void setExemptFromFreight(boolean exemptFromFreight)
	{
		cost.setExemptFromFreight(exemptFromFreight);
	}

	public boolean isExemptFromFreight()
	{
		return cost.isExemptFromFreight();
	}

	public BigDecimal getWidht()
	{
		return cost.getWidht();
	}

	public BigDecimal getWeightPerUnit()
	{
		return cost.getWeightPerUnit();
	}

	public BigDecimal getVolumePerUnit()
	{
		return cost.getVolumePerUnit();
	}

	public BigDecimal getUnitCount()
	{
		return cost.getUnitCount();
	}

	public BigDecimal getTotalWeight()
	{
		return cost.getTotalWeight();
	}

	public BigDecimal getTotalVolume()
	{
		return cost.getTotalVolume();
	}

	public BigDecimal getLength()
	{
		return cost.getLength();
	}

	public BigDecimal getHeight()
	{
		return cost.getHeight();
	}

	public String getVarenavn()
	{
		return line.getVarenavn();
	}

	public String getVareid()
	{
		return line.getVareid();
	}

	/**
	 * Reads the line's current number on each call, so it reflects any renumbering of the line.
	 */
	public int getLinjenr()
	{
		return line.getLinjenr();
	}

	public BigDecimal getBelop()
	{
		return line.getBelop();
	}

	/**
	 * Returns the live instance, not a copy, so changes made through it show up in this row's
	 * getters.
	 */
	public TransportCostBasis getCost()
	{
		return cost;
	}
}
