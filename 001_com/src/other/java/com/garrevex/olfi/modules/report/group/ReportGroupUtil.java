/*
 * Stores report groups as XML in vedlegg rows whose register is REPORTGROUP, converting between
 * the XML text and ReportGroup beans with ClassAttributeXMLBeanMapper. A group's id is the row's
 * vedleggid and is set on the bean after each read, overriding whatever the XML holds. Saving a
 * new group takes two steps: an empty row is inserted through DBService to get an id, then the XML
 * and name are written into that row. Group items are turned into grid items by loading each one's
 * report and selection.
 */
package com.garrevex.olfi.modules.report.group;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportGroupUtil {

	/**
	 * The same value is used as description, mime type and register for new rows, so inserted rows
	 * match the register filter in the queries below.
	 */
	public static final String vedleggType = "REPORTGROUP";
	
	/**
	 * Reads the first matching row's binary data column, decodes it with the platform default
	 * charset and maps it to a bean.
	 */
	public static ReportGroup getReportGroup(int id){
		String retur = null;
		ReportGroup reportGroup = null;
		jData jdata = new jData();
		jdata.query("SELECT data  from vedlegg where register='REPORTGROUP' and vedleggid = " + id);
		try{
			if (jdata.gotoFirst()) {
				retur = new String(jdata.getPropertyBinary("data"));
				XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
				reportGroup =  (ReportGroup) beanMapper.createObject(retur, ReportGroup.class);
				if(reportGroup != null){
					reportGroup.setId(id);
				}				
			}
		}finally{
			// Closing in finally releases the query even when mapping throws; that exception still
			// reaches the caller.
			jdata.close();
		}
		// Never return null; callers get an empty group instead
		if(reportGroup == null){
			return new ReportGroup();
		}
		return reportGroup;
	}
	
	/**
	 * Rows whose XML maps to null are skipped, so the array can be shorter than the row count;
	 * with no rows an empty array is returned, never null.
	 */
	public static ReportGroup[] getReportGroups(){
		String retur = null;
		List reportGroupList = new ArrayList();
		jData jdata = new jData();
		jdata.query("SELECT data, vedleggid  from vedlegg where register='REPORTGROUP'");
		try{
			if (jdata.gotoFirst()) {
				do {
					retur = new String(jdata.getPropertyBinary("data"));
					XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
					ReportGroup reportGroup =  (ReportGroup) beanMapper.createObject(retur, ReportGroup.class);
					if(reportGroup != null){
						// The id is read from the current row before gotoNext moves the cursor.
						reportGroup.setId(jdata.getPropertyint("vedleggid"));
						reportGroupList.add(reportGroup);
					}
				} while (jdata.gotoNext());
			}
		}finally{
			jdata.close();
		}
		if(reportGroupList.size() != 0){
			ReportGroup[] result = new ReportGroup[reportGroupList.size()];
			for (int i = 0; i < reportGroupList.size(); i++) {
				result[i] = (ReportGroup)reportGroupList.get(i);
			}
			return result;
		}
		return new ReportGroup[0];
	}
	
	public static void saveReportGroup(ReportGroup reportGroup){
		XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
		String xml = beanMapper.writeXML(reportGroup);
		// An id of 0 marks an unsaved group: an empty vedlegg row is stored first only to get its
		// generated vedleggid. The XML above was serialised before this, but readers take the id
		// from vedleggid anyway.
		if(reportGroup.getId() == 0){
			jData jdata = new jData();
			try{
				DBService s = new DBService(vedleggObject.class);
				vedleggObject v = new vedleggObject();
				v.setBeskrivelse(vedleggType);
				v.setFilnavn(reportGroup.getName());
				v.setMimetype(vedleggType);
				v.setRegister(vedleggType);
				// The row's id field is set to the current user's selgerid.
				v.setId(Workbench.getUser().getSelgerid());
				s.lagre(v);
				reportGroup.setId(v.getVedleggid());
			}catch(Exception exx){
				exx.printStackTrace();
			}finally{
				jdata.close();
			}
		}
		// Runs for both new and existing groups; if the insert above threw, the id stays 0 and
		// nothing is written. The name goes to filnavn as well as into the XML, keeping both in
		// step.
		if(reportGroup.getId() != 0){
			jData jdata = new jData();
			try{
				ZPreparedStatement pstmt = new ZPreparedStatement("UPDATE vedlegg SET data=?, filnavn=? where vedleggid ="+reportGroup.getId());
				pstmt.setString(1, xml);
				pstmt.setString(2, reportGroup.getName());
				pstmt.executeUpdate();
			}catch(Exception exx){
				exx.printStackTrace();
			}finally{
				jdata.close();
			}
		}
	}
	
	public static void deleteReportGroup(ReportGroup reportGroup){
		deleteReportGroup(reportGroup.getId());
	}
	
	/**
	 * The WHERE clause matches vedleggid only, not register; errors are printed and not thrown.
	 */
	public static void deleteReportGroup(int reportGroupId){
		jData jdata = new jData();
		try{
			jdata.queryUpdateIntNoWarning(
					"DELETE FROM `vedlegg` "
					+ "WHERE (`VEDLEGGID`='"
					+ reportGroupId
					+ "')");
		}catch(Exception exx){
			exx.printStackTrace();
		}finally{
			jdata.close();
		}
	}

	/**
	 * Produces one grid item per group item, in list order, loading each report with
	 * DBService.hente(4, reportid).
	 */
	public static ReportGroupGridItem[] convertToReportGroupGridItemArray(ReportGroup rg) {
		List newList = new ArrayList();
		List itemList = rg.getReportGroupItemList();
		for (int i = 0; i < itemList.size(); i++) {
			ReportGroupItem item = (ReportGroupItem)itemList.get(i);
			DBService service = new DBService(rapporterObject.class);
			service.hente(4,item.getReportid());
			rapporterObject o = (rapporterObject)service.getModel();
			// An utvalgid of -1 means no stored selection, so the selection is derived from the
			// report through UtvalgUtil.getUtvalgObjectFromReport.
			if(item.getUtvalgid() != -1){
				UtvalgObject utvalg = UtvalgUtil.getUtvalg(item.getUtvalgid());
				ReportGroupGridItem v = new ReportGroupGridItem(o, utvalg, item);
				newList.add(v);
			}else{
				ReportGroupGridItem v = new ReportGroupGridItem(o, UtvalgUtil.getUtvalgObjectFromReport(o), item);
				newList.add(v);
			}
		}
		ReportGroupGridItem[] v = new ReportGroupGridItem[newList.size()];
		for (int i = 0; i < newList.size(); i++) {
			v[i] = (ReportGroupGridItem)newList.get(i);
		}
		return v;
	}
	
}
