/*
 * Contract for the time rows of an order. It covers tidbrukt totals by LonnsartType, sales sums of
 * price times quantity, lookups of lonnsart data, and adding, listing and saving rows through the
 * TimerList.
 */
package com.garrevex.olfi.modules.timer.service;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.timerObject;

import java.math.BigDecimal;

public interface TimerService
{

	public BigDecimal getTotalCount();

	public BigDecimal getHoursCount();

	public BigDecimal getKilometresCount();

	public BigDecimal getOtherCount();

	public BigDecimal getOvertimeCount();

	public BigDecimal getHoursCountSum();

	public BigDecimal getKilometresCountSum();

	public BigDecimal getOtherCountSum();

	public BigDecimal getOvertimeCountSum();

	public void save();

	public timerObject getNewTimerObject();

	public BigDecimal getPrice(int lonnsartid);

	public lonnsartObject getLonnsart(String lonnsartid);

	public int getType(String lonnsartid);

	public TimerList getTimerList();

	public void addTimerObject(timerObject time);

	public void changePrisAvtale(int avtaleid);

}
