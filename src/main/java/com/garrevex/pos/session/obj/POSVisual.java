/*
 * Builds one display row for a POS session from a rep_node. The node name, less its .xml part, is
 * taken as a session id, and unless it reads "null", init sums that session's paymenttrans rows
 * into first and last time, department, workstation and total. The creator id and seller name come
 * from the node whenever its name is non-empty, even when no payments are found. The getters feed
 * the POSTableModel columns, and rep_node() hands back the source node, which POSTable uses for
 * its popup menu.
 */
package com.garrevex.pos.session.obj;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class POSVisual {
	private String workstation=null;
	private String userid=null;
	private String username=null;
	private String departmentid=null;
	private String departmentname=null;
	/**
	 * Latest DATE_TIME among the session's payments; dateFirst holds the earliest.
	 */
	private Timestamp date=null;
	private Timestamp dateFirst=null;
	private String error=null;
	/**
	 * Starts at zero, so a session whose query finds no row shows a total of 0 rather than null.
	 */
	private BigDecimal totalamount = new BigDecimal("0");
	private rep_nodeObject rep;
	private String sessionId=null;
	
	
	public POSVisual(rep_nodeObject session) {
		rep=session;
		String sess=session.getName();
		// A null or empty name skips both the query and the user fields, leaving every field at
		// its initial value.
		if(sess!=null && sess.length()!=0) {
			// For example, a name of 4711.xml becomes the session id 4711.
			sess=sess.replaceAll(".xml","");
			if(sess!=null && !sess.equalsIgnoreCase("null")) {
				init(sess);
			}
			setUserid(session.getCreatedby());
			setUsername(RecordNameUtil.getSelgerNavn(session.getCreatedby()));
		}
		
	}
	
	public rep_nodeObject rep_node() {
	return rep;}
	
	private void init(String sessionID) {
		jData jdata = new jData();
		try {

			// Yields one row per session: total is summed PAID minus summed RETURNAMOUNT, so PAID
			// 500 and 300 with RETURNAMOUNT 0 and 50 gives 750, and dato and dateFirst are the max
			// and min DATE_TIME. Single quotes in the id are doubled so they stay inside the
			// string literal.
			String sql = "SELECT "
					+ " paymenttrans.SESSIONID,paymenttrans.WORKSTATIONID,paymenttrans.SELGERID,paymenttrans.PAIDTOTAL, "
					+ " selger.NAVN as selgernavn,paymenttrans.AVDELINGID,avdeling.NAVN as avdelingnavn,min(paymenttrans.DATE_TIME) as dateFirst,"
					+ " max(paymenttrans.DATE_TIME) as dato,"
					+ "(Sum(paymenttrans.PAID) - sum(paymenttrans.RETURNAMOUNT)) AS total "
					+ " FROM paymenttrans "
					+ "Left Outer Join selger ON selger.SELGERID = paymenttrans.SELGERID "
					+ " Left Outer Join avdeling ON avdeling.AVDELINGID = paymenttrans.AVDELINGID "
					+ " where "
					+ "paymenttrans.SESSIONID = '"+sessionID.replace("'", "''")+"' "
					+ " GROUP BY paymenttrans.SESSIONID ";

			jdata.query(sql);
			// When no payment row matches, the only effect is the stderr message, and the defaults
			// stay in place.
			if (jdata.gotoFirst()) {
				setDate(jdata.getPropertyTimeStamp("dato"));
				setDateFirst(jdata.getPropertyTimeStamp("dateFirst"));
				setDepartmentid(jdata.getPropertyNotNull("avdelingid"));
				setDepartmentname(jdata.getPropertyNotNull("avdelingnavn"));
				setTotalamount(jdata.getPropertyBigDecimalNotNull("total"));
				setSessionId(sessionID);
				setWorkstation(jdata.getPropertyNotNull("WORKSTATIONID"));

			} else {
				System.err.println("Finner ikke salg mot dette oppgjøret. Hva gjør vi?");
			}

		} finally {
			// Runs whether the query succeeds, finds nothing or throws, so the jData handle is
			// always closed.
			jdata.close();
		}

	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setWorkstation(String workstation) {
		this.workstation = workstation;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setDepartmentid(String departmentid) {
		this.departmentid = departmentid;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public void setDate(Timestamp date) {
		this.date = date;
	}

	public void setTotalamount(BigDecimal totalamount) {
		this.totalamount = totalamount;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getWorkstation() {
		return workstation;
	}

	public String getUserid() {
		return userid;
	}

	public String getDepartmentid() {
		return departmentid;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public Timestamp getDate() {
		return date;
	}

	public BigDecimal getTotalamount() {
		return totalamount;
	}

	public String getUsername() {
		return username;
	}

	public String getError() {
		return error;
	}

	
	public void setError(String error) {
		this.error = error;
	}

	public Timestamp getDateFirst() {
		return dateFirst;
	}

	public void setDateFirst(Timestamp dateFirst) {
		this.dateFirst = dateFirst;
	}
		
}
