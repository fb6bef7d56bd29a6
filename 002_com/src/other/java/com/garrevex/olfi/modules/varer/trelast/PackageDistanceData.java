/*
 * Holds one entry of a package's list in PackageData: a parent id and two BigDecimal values, all
 * of them null until set.
 */
package com.garrevex.olfi.modules.varer.trelast;

import java.math.BigDecimal;

public class PackageDistanceData
{
	private Integer parentId = null;
	private BigDecimal lengdeType = null;
	private BigDecimal antall = null;
	
	public BigDecimal getAntall() {
		return antall;
	}
	public void setAntall(BigDecimal antall) {
		this.antall = antall;
	}
	public BigDecimal getLengdeType() {
		return lengdeType;
	}
	public void setLengdeType(BigDecimal lengdeType) {
		this.lengdeType = lengdeType;
	}
	public Integer getParentId() {
		return parentId;
	}
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
}
