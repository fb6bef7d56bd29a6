/*
 * Holds one entry of a package's length distribution: a parent id and two BigDecimal values, all
 * null until set.
 */
package com.garrevex.olfi.modules.varer.trelast;

import java.math.BigDecimal;

public class PackageDistanceData {
	private Integer parentId = null;
	/**
	 * These fields have no ZERO default, unlike those in PackageData, so arithmetic on an unset
	 * value throws NullPointerException.
	 */
	private BigDecimal antall = null;
	private BigDecimal lengdeType = null;
	
	public PackageDistanceData() {
	}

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
