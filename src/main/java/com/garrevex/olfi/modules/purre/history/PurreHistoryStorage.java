/*
 * Stores and reads reminder history as CMS nodes under CMS_PATH. saveHistoryObject writes a
 * reminder as XML into a node named by its note number. It then attaches three property rows to
 * that node: reminder number, customer id and level. The two getHistoryObject methods list every
 * node under the path, optionally bounded by creation date. For each row they fetch the three
 * properties one query at a time through getProperty, look up the customer name and filter in
 * Java. A node missing a property reads as 0 for it.
 */
package com.garrevex.olfi.modules.purre.history;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.purre.history.data.HistoryBean;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurreHistoryStorage {

	/* /garrevexRootpurre/history/ : egenskaper PURRE_ID, KUNDE_ID og STATUS */
	public static String CMS_PATH = "/garrevexRootpurre/history/";
	/**
	 * These property keys form the PROP_TYPE_ID values written by saveHistoryObject and matched by
	 * getProperty. Both sides must use the same strings.
	 */
	public static String PURREID_ID = "PURRE_ID";
	public static String KUNDEID_ID = "KUNDE_ID";
	public static String STATUS_ID = "STATUS";

	/**
	 * setter alltid status som level
	 * 
	 * @param object purren som lagres
	 * @return lagret node, eller null ved feil
	 */
	public static rep_nodeObject saveHistoryObject(Purre object) {
		rep_nodeObject node = new rep_nodeObject();
		node.setName(object.getPurrenotanr());
		node.setParentpath(CMS_PATH);
		// The path is the parent path plus the note number, so the same number always maps to the
		// same node path.
		node.setPath(CMS_PATH + node.getName());

		try {
			// The node is saved first, because the property rows below are keyed by
			// node.getNode_id(), which is read only after the save.
			CmsDbTools.saveCmsNode(node, new CleanXMLBeanMapper().writeXML(object).getBytes());
			// save properties
			CmsDbTools.addProperty(node.getNode_id(), PURREID_ID, Integer.toString(object.getPurrenr()));
			CmsDbTools.addProperty(node.getNode_id(), KUNDEID_ID, Integer.toString(object.getKundeid()));
			// The level is what is stored under STATUS, so status filters in the readers compare
			// against the reminder level.
			CmsDbTools.addProperty(node.getNode_id(), STATUS_ID, Integer.toString(object.getLevel()));

			return node;
		} catch (Exception e1) {
			// Any exception, including one after some properties were already added, is printed,
			// and the method returns null.
			e1.printStackTrace();
		}

		return null;
	}

	public static List<HistoryBean> getHistoryObject(Date start, Date end, int kundeid, int statusid) {
		List<HistoryBean> list = new ArrayList<>();

		jData sql = new jData();
		try {
			StringBuffer b = new StringBuffer();
			b.append("SELECT NODE_ID, CREATED FROM rep_node WHERE PARENTPATH = '" + CMS_PATH + "'");

			if (start != null) {
				// java.sql.Date prints as year-month-day, so the time of day is dropped. Both
				// bounds are strict, which leaves out nodes created exactly at the bound.
				b.append(" AND CREATED > '" + new java.sql.Date(start.getTime()) + "'");
			}

			if (end != null) {
				b.append(" AND CREATED < '" + new java.sql.Date(end.getTime()) + "'");
			}

			sql.query(b.toString());
			if (sql.gotoFirst()) {
				do {
					String nodeid = sql.getPropertyString("NODE_ID");
					Date date = sql.getPropertyDate("CREATED");

					// Each row costs three property queries plus a name lookup, and filtering
					// happens only after all of them.
					int kundeId = getKundeId(nodeid);
					int purreId = getPurreId(nodeid);
					int status = getStatus(nodeid);

					HistoryBean historyBean = new HistoryBean();
					historyBean.setNodeId(nodeid);
					historyBean.setCreated(date);
					historyBean.setKundeid(kundeId);
					historyBean.setPurreId(purreId);
					historyBean.setStatus(status);
					historyBean.setKundeNavn(RecordNameUtil.getKundenavn(kundeId));

					// Customer 0 and status 999 mean any customer and any status.
					if ((kundeid == 0 || kundeId == kundeid) && (statusid == 999 || status == statusid))
						list.add(historyBean);
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}

		return list;
	}

	/**
	 * All history nodes are read, and matching on purrenr happens in Java. With purrenr 0, nodes
	 * that have no PURRE_ID property also match, because getProperty returns 0 for them.
	 */
	public static List<HistoryBean> getHistoryObject(int purrenr) {
		List<HistoryBean> list = new ArrayList<>();

		jData sql = new jData();
		try {
			StringBuffer b = new StringBuffer();
			b.append("SELECT NODE_ID, CREATED FROM rep_node where 1=1");
			b.append(" AND PARENTPATH = '" + CMS_PATH + "'");

			sql.query(b.toString());

			if (sql.gotoFirst()) {
				do {
					String nodeid = sql.getPropertyString("NODE_ID");
					Date date = sql.getPropertyDate("CREATED");

					int kundeId = getKundeId(nodeid);
					int purreId = getPurreId(nodeid);
					int status = getStatus(nodeid);

					HistoryBean historyBean = new HistoryBean();
					historyBean.setNodeId(nodeid);
					historyBean.setCreated(date);
					historyBean.setKundeid(kundeId);
					historyBean.setPurreId(purreId);
					historyBean.setStatus(status);
					historyBean.setKundeNavn(RecordNameUtil.getKundenavn(kundeId));

					if (purreId == purrenr)
						list.add(historyBean);
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}

		return list;
	}

	public static int getPurreId(String nodeid) {
		return getProperty(nodeid, PURREID_ID);
	}

	public static int getKundeId(String nodeid) {
		return getProperty(nodeid, KUNDEID_ID);
	}

	public static int getStatus(String nodeid) {
		return getProperty(nodeid, STATUS_ID);
	}

	/**
	 * Returns PROP_DESC from the first matching row as an int, or 0 when there is no row. The
	 * finally block closes the query on the early return as well.
	 */
	public static int getProperty(String nodeid, String propeId) {
		jData sql = new jData();
		try {
			String b = "SELECT PROP_DESC FROM rep_props where NODE_ID = '" + nodeid + "' AND PROP_TYPE_ID = '" + propeId + "'";
			sql.query(b);
			if (sql.gotoFirst()) {
				return sql.getPropertyint("PROP_DESC");

			}
		} finally {
			sql.close();
		}

		return 0;
	}

}
