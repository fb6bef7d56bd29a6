/*
 * Plain holder for four amounts, belopInkMva, belopMva, rabatt and belop, with getters and setters
 * and no calculation of its own.
 */
package com.garrevex.olfi.modules.timer.service;

import java.math.BigDecimal;

public class TimerSum
{

	private BigDecimal belopInkMva;
	private BigDecimal belopMva;
	private BigDecimal rabatt;
	private BigDecimal belop;

	/**
	 * Every amount starts at BigDecimal.valueOf(0.0), which is zero with scale 1, so the getters
	 * never return null until a setter is given null.
	 */
	public TimerSum()
	{
		this.setBelopInkMva(BigDecimal.valueOf(0.0));
		this.setBelopMva(BigDecimal.valueOf(0.0));
		this.setRabatt(BigDecimal.valueOf(0.0));
		this.setBelop(BigDecimal.valueOf(0.0));
	}

	public BigDecimal getBelopInkMva()
	{
		return belopInkMva;
	}

	public void setBelopInkMva(BigDecimal belopInkMva)
	{
		this.belopInkMva = belopInkMva;
	}

	public BigDecimal getBelopMva()
	{
		return belopMva;
	}

	public void setBelopMva(BigDecimal belopMva)
	{
		this.belopMva = belopMva;
	}

	public BigDecimal getRabatt()
	{
		return rabatt;
	}

	public void setRabatt(BigDecimal rabatt)
	{
		this.rabatt = rabatt;
	}

	public BigDecimal getBelop()
	{
		return belop;
	}

	public void setBelop(BigDecimal belop)
	{
		this.belop = belop;
	}

}
