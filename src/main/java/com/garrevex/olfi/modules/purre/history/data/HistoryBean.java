package com.garrevex.olfi.modules.purre.history.data;

import com.garrevex.olfi.modules.purre.PurreFactory;

import java.util.Date;

/**
 * One stored reminder in the reminder history: the archive node and the reminder number,
 * customer and level saved as its properties. The table model reads the fields directly.
 */
public class HistoryBean {

	/**
	 * Every int field stays 0 until its setter runs.
	 */
	public String nodeId;
	public Date created;
	public int kundeid;
	public String kundeNavn;
	public int purreId;
	public int status;
	public String statusName;

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setKundeid(int kundeid) {
		this.kundeid = kundeid;
	}

	public void setKundeNavn(String kundeNavn) {
		this.kundeNavn = kundeNavn;
	}

	public void setPurreId(int purreId) {
		this.purreId = purreId;
	}

	/**
	 * The status is the reminder level; its text is kept beside it for the table.
	 */
	public void setStatus(int status) {
		// statusName is filled only here, so writing the public status field directly leaves
		// statusName showing the old level.
		this.status = status;
		this.statusName = PurreFactory.getLevelText(status);
	}
}
