/*
 * Links one EAN code to a merchandise id and carries the row and session numbers required by
 * SessionRow.
 */
package com.garrevex.inventory.shared.db;

import com.garrevex.inventory.shared.interfaces.SessionRow;

public class EANRow implements SessionRow {
	private long row = 0;
	private long session = 0;
	private String EANID = null;
	private String merchandiseID = null;

	public String getEANID() {
		return EANID;
	}

	public void setEANID(String EANID) {
		this.EANID = EANID;
	}

	public String getMerchandiseID() {
		return merchandiseID;
	}

	public void setMerchandiseID(String merchandiseID) {
		this.merchandiseID = merchandiseID;
	}

	@Override
	public long getRow() {
		return row;
	}

	@Override
	public void setRow(long row) {
		this.row = row;
	}

	public long getSession() {
		return session;
	}

	public void setSession(long session) {
		this.session = session;
	}

	/**
	 * Equality uses only EANID and merchandiseID, so two rows that differ only in row or session
	 * count as one element in a HashSet.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final EANRow other = (EANRow) obj;
		// Null-safe test: two null ids match, but one null and one set id do not.
		if ((this.EANID == null) ? (other.EANID != null) : !this.EANID.equals(other.EANID)) {
			return false;
		}
		if ((this.merchandiseID == null) ? (other.merchandiseID != null) : !this.merchandiseID.equals(other.merchandiseID)) {
			return false;
		}
		return true;
	}

	/**
	 * The hash is built from the same two ids as equals. Changing either id while the row sits in
	 * a HashSet leaves it filed under its old hash. Example: with both ids null, 19*5+0 = 95, then
	 * 19*95+0 = 1805.
	 */
	@Override
	public int hashCode() {
		int hash = 5;
		hash = 19 * hash + (this.EANID != null ? this.EANID.hashCode() : 0);
		hash = 19 * hash + (this.merchandiseID != null ? this.merchandiseID.hashCode() : 0);
		return hash;
	}
}
