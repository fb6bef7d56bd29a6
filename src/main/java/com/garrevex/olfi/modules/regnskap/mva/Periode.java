/*
 * Wraps one momsposterObject VAT term record and derives its start and end dates, months and
 * year-month numbers through MvaUtil from the record's year and term. Each value is computed on
 * its first get and cached in a nullable field. getForingStart and getForingEnd build on the
 * cached months. If the record's year or term changes, refreshData must be called, or the getters
 * keep returning the old values.
 */
package com.garrevex.olfi.modules.regnskap.mva;

import com.garrevex.dataObjects.momsposterObject;

import java.util.Date;

public class Periode {
	
	private momsposterObject momsposter;
	
	/**
	 * A null field means not yet computed; the boxed Integer fields use null the same way.
	 */
	private Date dateStart = null;
	private Date dateEnd = null;
	
	private Integer monthStart = null;
	private Integer monthEnd = null;
	
	private Integer foringStart = null;
	private Integer foringEnd = null;
	
	public Periode(momsposterObject momsposter){
		this.momsposter = momsposter;
	}
	
	public Date getDateStart(){
		if(dateStart == null){
			dateStart = MvaUtil.getTerminStart(momsposter.getAar(), momsposter.getTermin());
		}
		return dateStart;
	}
	
	public Date getDateEnd(){
		if(dateEnd == null){
			dateEnd = MvaUtil.getTerminEnd(momsposter.getAar(), momsposter.getTermin());
		}
		return dateEnd;
	}
	
	public int getMonthStart(){
		if(monthStart == null){
			monthStart = MvaUtil.getTerminStartMonth(momsposter.getAar(), momsposter.getTermin());
		}
		return monthStart;
	}
	
	public int getMonthEnd(){
		if(monthEnd == null){
			monthEnd = MvaUtil.getTerminEndMonth(momsposter.getAar(), momsposter.getTermin());
		}
		return monthEnd;
	}
	
	/**
	 * Builds year followed by a two-digit month. Month 3 is padded to 03, so the result equals
	 * year times 100 plus 3, while month 11 is appended as it is. The fixed width keeps these
	 * numbers in period order when compared.
	 */
	public int getForingStart(){
		if(foringStart == null){
			String value = Integer.toString(momsposter.getAar());
			String month = Integer.toString(getMonthStart());
			
			if(month.length() == 1){
				value += "0"+month;
			}else{
				value += month;
			}
			
			foringStart = Integer.parseInt(value);
		}
		return foringStart;
	}
	
	public int getForingEnd(){
		if(foringEnd == null){
			String value = Integer.toString(momsposter.getAar());
			String month = Integer.toString(getMonthEnd());
			
			if(month.length() == 1){
				value += "0"+month;
			}else{
				value += month;
			}
			
			foringEnd = Integer.parseInt(value);
		}
		return foringEnd;
	}
	
	public int getYear(){
		return momsposter.getAar();
	}
	
	/**
	 * Any non-zero counter marks an extra term, not just the value 1.
	 */
	public boolean isExtra(){
		return (momsposter.getTeller() != 0);
	}
	
	public int getTermin(){
		return momsposter.getTermin();
	}
	
	/**
	 * Clears the cached dates, the cached months and the values built from them.
	 */
	public void refreshData(){
		dateStart = null;
		dateEnd = null;
		monthStart = null;
		monthEnd = null;
		foringStart = null;
		foringEnd = null;
	}
	/**
	 * Returns the wrapped record itself, so changes made through it reach the cached values only
	 * after refreshData.
	 */
	public momsposterObject getMomsposterObject(){
		return this.momsposter;
	}
}
