/*
 * Builds the same session row as POSVisual, but as a subclass of rep_nodeObject. The constructor
 * first copies the source node's bean properties onto itself, so an instance can go where a node
 * is expected while also carrying the payment summary. The name, less its .xml part, serves as the
 * session id for init's grouped paymenttrans query, and the creator id and seller name are read
 * from the node. fromList wraps a whole list and runs one query per element.
 */
package com.garrevex.pos.session.obj;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

public class POSVisualNew extends rep_nodeObject {

	private String workstation = null;
	private String userid = null;
	private String username = null;
	private String departmentid = null;
	private String departmentname = null;
	private Timestamp date = null;
	private Timestamp dateFirst = null;
	private String error = null;
	/**
	 * Zero until init finds a payment row, so a session without payments shows 0.
	 */
	private BigDecimal totalamount = new BigDecimal("0");
	/**
	 * Kept alongside the copied properties so that rep_node() returns the original node object
	 * itself, not this copy.
	 */
	private rep_nodeObject rep;
	private String sessionId = null;

	public POSVisualNew(rep_nodeObject session) {
		rep = session;
		try {
			// Copies each readable property of the node onto the matching writable property of
			// this instance. It runs before init, so a failure here skips init and the user
			// fields.
			PropertyUtils.copyProperties(this, session);
			String sess = session.getName();
			if(sess!=null && sess.length()!=0) {
				sess=sess.replaceAll(".xml","");
				if(sess!=null && !sess.equalsIgnoreCase("null")) {
					init(sess);
				}
				setUserid(session.getCreatedby());
				setUsername(RecordNameUtil.getSelgerNavn(session.getCreatedby()));
			}
		} catch (Exception e) {
			// Any exception from copying, querying or the name lookup is printed and construction
			// still completes, leaving the remaining fields at their initial values.
			e.printStackTrace();
		}

		
	}

	public rep_nodeObject rep_node() {
		return rep;
	}

	private void init(String sessionID) {
		jData jdata = new jData();
		try {

			// Grouped by session id: dato and dateFirst are the max and min DATE_TIME, and total
			// is summed PAID minus summed RETURNAMOUNT, so 200 plus 100 paid with 20 returned
			// gives 280.
			String sql = "SELECT "
					+ " paymenttrans.SESSIONID,paymenttrans.WORKSTATIONID,paymenttrans.SELGERID,paymenttrans.PAIDTOTAL, "
					+ " selger.NAVN as selgernavn,paymenttrans.AVDELINGID,avdeling.NAVN as avdelingnavn,min(paymenttrans.DATE_TIME) as dateFirst,"
					+ " max(paymenttrans.DATE_TIME) as dato,"
					+ "(Sum(paymenttrans.PAID) - sum(paymenttrans.RETURNAMOUNT)) AS total "
					+ " FROM paymenttrans "
					+ "Left Outer Join selger ON selger.SELGERID = paymenttrans.SELGERID "
					+ " Left Outer Join avdeling ON avdeling.AVDELINGID = paymenttrans.AVDELINGID " + " where "
					+ "paymenttrans.SESSIONID = '" + sessionID.replace("'", "''") + "' " + " GROUP BY paymenttrans.SESSIONID ";

			jdata.query(sql);
			// No matching row leaves date, department, workstation and total at their defaults and
			// only writes to stderr.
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
			// Closed in finally so the handle is released even when query throws.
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

	/**
	 * Keeps the input order, and an empty list gives an empty list; each element triggers its own
	 * database query.
	 */
	public static List<POSVisualNew> fromList(List<rep_nodeObject> list) {
		List<POSVisualNew> elements = new ArrayList<>();
		for (rep_nodeObject l : list) {
			elements.add(new POSVisualNew(l));
		}
		return elements;
	}

}
