/*
 * Plain mutable holder for the freight figures of one order line: width, height, length, unit
 * count, per-unit and total volume and weight, plus two flags. It does no arithmetic. The totals
 * are separate fields set by callers, not derived from the per-unit values or the dimensions.
 * TransportGridElement wraps one instance and passes every read and write through to it.
 */
package com.garrevex.olfi.modules.ordre.transport;

import java.math.BigDecimal;

public class TransportCostBasis
{
	/**
	 * Every BigDecimal starts at ZERO, so a getter returns null only if a caller has set null.
	 */
	private BigDecimal widht = BigDecimal.ZERO;
	private BigDecimal height = BigDecimal.ZERO;
	private BigDecimal length = BigDecimal.ZERO;
	private BigDecimal unitCount = BigDecimal.ZERO;
	private BigDecimal volumePerUnit = BigDecimal.ZERO;
	private BigDecimal weightPerUnit = BigDecimal.ZERO;
	/**
	 * Independent of unitCount and the per-unit values. If a caller sets 3 units of 2 each but
	 * leaves this field alone, it still reads 0.
	 */
	private BigDecimal totalVolume = BigDecimal.ZERO;
	private BigDecimal totalWeight = BigDecimal.ZERO;
	/**
	 * Both flags default to false until a caller sets them.
	 */
	private boolean exemptFromFreight = false;
	private boolean missingData = false;

	public boolean isExemptFromFreight()
	{
		return exemptFromFreight;
	}

	public void setExemptFromFreight(boolean exemptFromFreight)
	{
		this.exemptFromFreight = exemptFromFreight;
	}

	public BigDecimal getHeight()
	{
		return height;
	}

	public void setHeight(BigDecimal height)
	{
		this.height = height;
	}

	public BigDecimal getLength()
	{
		return length;
	}

	public void setLength(BigDecimal length)
	{
		this.length = length;
	}

	public boolean isMissingData()
	{
		return missingData;
	}

	public void setMissingData(boolean missingData)
	{
		this.missingData = missingData;
	}

	public BigDecimal getTotalVolume()
	{
		return totalVolume;
	}

	public void setTotalVolume(BigDecimal totalVolume)
	{
		this.totalVolume = totalVolume;
	}

	public BigDecimal getTotalWeight()
	{
		return totalWeight;
	}

	public void setTotalWeight(BigDecimal totalWeight)
	{
		this.totalWeight = totalWeight;
	}

	public BigDecimal getUnitCount()
	{
		return unitCount;
	}

	public void setUnitCount(BigDecimal unitCount)
	{
		this.unitCount = unitCount;
	}

	public BigDecimal getVolumePerUnit()
	{
		return volumePerUnit;
	}

	public void setVolumePerUnit(BigDecimal volumePerUnit)
	{
		this.volumePerUnit = volumePerUnit;
	}

	public BigDecimal getWeightPerUnit()
	{
		return weightPerUnit;
	}

	public void setWeightPerUnit(BigDecimal weightPerUnit)
	{
		this.weightPerUnit = weightPerUnit;
	}

	public BigDecimal getWidht()
	{
		return widht;
	}

	public void setWidht(BigDecimal widht)
	{
		this.widht = widht;
	}
}
