/*
 * Stores a Purre as a CMS node under CMS_PATH and reads such nodes back as HistoryBean lists.
 * saveHistoryObject writes the bean as XML content and attaches three integer properties as
 * strings: purrenr, kundeid and level. The two getHistoryObject overloads select node ids and
 * creation dates, either by date window or by a matching PURRE_ID property. For each row they then
 * call getProperty three times, each with its own query, and look up a name through
 * RecordNameUtil.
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

	/**
	 * Used as both parent path and path prefix, so a node named "123" gets path CMS_PATH + "123"
	 * and is found by the date query, which matches PARENTPATH exactly.
	 */
	public static String CMS_PATH = "/garrevexRootpurre/history/";
	
	/**
	 * These keys are written as property types by saveHistoryObject and matched against
	 * PROP_TYPE_ID when reading.
	 */
	public static String PURREID_ID="PURRE_ID";
	public static String KUNDEID_ID="KUNDE_ID";
	public static String STATUS_ID="STATUS";
	
	/**
	 * The node is named by getPurrenotanr. The three properties are added after saveCmsNode and
	 * are keyed by node.getNode_id(). Values are stored as decimal strings, which getProperty
	 * reads back as ints.
	 */
	public static rep_nodeObject saveHistoryObject(Purre purre) {
		rep_nodeObject node = new rep_nodeObject();
		node.setName(purre.getPurrenotanr());
		node.setParentpath(CMS_PATH);
		node.setPath(CMS_PATH + node.getName());
		CmsDbTools.saveCmsNode(node, new CleanXMLBeanMapper().writeXML(purre).getBytes());
		CmsDbTools.addProperty(node.getNode_id(), PURREID_ID, Integer.toString(purre.getPurrenr()));
		CmsDbTools.addProperty(node.getNode_id(), KUNDEID_ID, Integer.toString(purre.getKundeid()));
		CmsDbTools.addProperty(node.getNode_id(), STATUS_ID, Integer.toString(purre.getLevel()));
		return node;
	}
	
	/**
	 * A null fromDate or toDate leaves that side unbounded. Both bounds are strict, and a Date
	 * converted through java.sql.Date is written in its yyyy-mm-dd form, so only the day part
	 * reaches the query. No catch block, so database exceptions propagate after the finally closes
	 * the connection.
	 */
	public static List<HistoryBean> getHistoryObject(Date fromDate, Date toDate, int customerId, int status) {
		List<HistoryBean> beans = new ArrayList<HistoryBean>();
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT NODE_ID, CREATED FROM rep_node WHERE PARENTPATH = '"  + CMS_PATH + "'");
			
			if(fromDate != null)
				query.append(" AND CREATED > '" + new java.sql.Date(fromDate.getTime()) + "'");
			
			if(toDate != null)
				query.append(" AND CREATED < '" + new java.sql.Date(toDate.getTime()) + "'");
			
			sql.query(query.toString());
			
			// With no matching rows gotoFirst is false and the empty list is returned.
			if(sql.gotoFirst()) {
				do {
					String nodeId = sql.getPropertyString("NODE_ID");
					Date date = sql.getPropertyDate("CREATED");
					// Each row costs three extra queries, one per property. A missing property
					// yields 0.
					int kundeId = getKundeId(nodeId);
					int purreId = getPurreId(nodeId);
					int historyStatus = getStatus(nodeId);
					
					HistoryBean history = new HistoryBean();
					history.setNodeId(nodeId);
					history.setCreated(date);
					history.setKundeid(kundeId);
					history.setPurreId(purreId);
					history.setStatus(historyStatus);
					
					history.setKundeNavn(RecordNameUtil.getKundenavn(kundeId));
					
					beans.add(history);
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		return beans;
	}
	
	/**
	 * Matches nodes whose PURRE_ID property equals Integer.toString(purrenr), the same form
	 * saveHistoryObject writes. Unlike the date overload, this one does not filter on PARENTPATH.
	 */
	public static List<HistoryBean> getHistoryObject(int purrenr) {
		List<HistoryBean> beans = new ArrayList<HistoryBean>();
		jData sql = new jData();
		try {
			StringBuffer query = new StringBuffer();
			query.append("SELECT NODE_ID, CREATED FROM rep_node where 1=1");
			query.append(" AND NODE_ID IN (SELECT NODE_ID FROM rep_props WHERE PROP_TYPE_ID = ? AND PROP_DESC = ?)");
			sql.queryPreparedStatment(query.toString(), PURREID_ID, Integer.toString(purrenr));
			
			if(sql.gotoFirst()) {
				do {
					String nodeId = sql.getPropertyString("NODE_ID");
					Date date = sql.getPropertyDate("CREATED");
					int kundeId = getKundeId(nodeId);
					int purreId = getPurreId(nodeId);
					int historyStatus = getStatus(nodeId);
					
					HistoryBean history = new HistoryBean();
					history.setNodeId(nodeId);
					history.setCreated(date);
					history.setKundeid(kundeId);
					history.setPurreId(purreId);
					history.setStatus(historyStatus);
					
					history.setKundeNavn(RecordNameUtil.getKundenavn(kundeId));
					
					beans.add(history);
				} while (sql.gotoNext());
			}
		} catch (java.sql.SQLException e) {
			// A SQLException is printed and the beans collected so far, possibly none, are still
			// returned.
			e.printStackTrace();
		} finally {
			sql.close();
		}
		return beans;
	}
	
	public static int getPurreId(String nodeId) {
		return getProperty(nodeId, PURREID_ID);
	}
	
	public static int getKundeId(String nodeId) {
		return getProperty(nodeId, KUNDEID_ID);
	}
	
	public static int getStatus(String nodeId) {
		return getProperty(nodeId, STATUS_ID);
	}
	
	/**
	 * Only the first matching row is read. When the node has no such property the method falls
	 * through to return 0.
	 */
	public static int getProperty(String nodeId, String property) {
		jData sql = new jData();
		try {
			String query = "SELECT PROP_DESC FROM rep_props where NODE_ID = '" + nodeId + "' AND PROP_TYPE_ID = '" + property + "'";
			sql.query(query);
			if(sql.gotoFirst()) {
				return sql.getPropertyint("PROP_DESC");
			}
		} finally {
			sql.close();
		}
		return 0;
	}
}
