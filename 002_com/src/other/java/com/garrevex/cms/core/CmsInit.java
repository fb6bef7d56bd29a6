/*
 * Runs one-time CMS setup and attachment conversion, each guarded by a marker row in
 * system_uppgrade. doInit runs CMSRepair unless both the 'cmsInit4' marker and the inbox node
 * exist, then inserts the marker. convertVedlegg, when 'VedleggConvert' is absent, copies vedlegg
 * rows into rep_node with a relation per row, and writes its marker only if the conversion returns
 * normally.
 */
package com.garrevex.cms.core;

import com.garrevex.cms.init.CMSRepair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.UpdateManager;

import org.apache.ddlutils.model.Table;

public class CmsInit {

	public static void doInit() {
		doNeedInit();
	}

	/**
	 * Returns false on every path; doInit ignores the result.
	 */
	private static boolean doNeedInit() {
		int ant = 0;
		jData jdata = new jData();
		try {
			jdata.query("select count(*) as ant from rep_node  where path='/garrevexRoot/garrevexClient/garrevexInbox'");
			if (jdata.gotoFirst()) {
				ant = jdata.getPropertyint("ant");
			}

			jdata.query("SELECT utfort FROM system_uppgrade where id='cmsInit4'");
			// Both conditions must hold to skip; a missing inbox node reruns the repair and the
			// marker insert even when the marker row exists.
			if (jdata.gotoFirst() && ant != 0) {
				return false;
			} else {
				// Repair failures are swallowed, so the marker is still written afterwards.
				try {
					initCms();
				} catch (Exception ex) {

				}
				jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('cmsInit4',1)");
				return false;
			}
		} finally {
			jdata.close();
		}
	}

	public static void initCms() {
		new CMSRepair().run();
	}

	public static void convertVedlegg() {
		jData jdata = new jData();
		boolean needConvert = false;
		try {
			jdata.query("SELECT utfort FROM system_uppgrade where id='VedleggConvert'");
			if (jdata.gotoFirst()) {
				needConvert = false;
			} else {
				needConvert = true;
			}
		} finally {
			jdata.close();
		}

		if (needConvert) {
			try {
				// If doConvertVedlegg throws, the marker is not written and the next call tries
				// again.
				doConvertVedlegg();
				jData mark = new jData();
				try {
					mark.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('VedleggConvert',1)");
				} finally {
					mark.close();
				}
			} catch (Exception ex) {

			}
		}
	}

	private static void doConvertVedlegg() {
		// Every table in the database model is used as a possible register value.
		Table[] tables = UpdateManager.INSTANCE.getDbpool().getDatabase().getTables();
		for (int i = 0; i < tables.length; i++) {
			Table table = tables[i];
			convertVedleggTable(table.getName());
		}
	}

	private static void convertVedleggTable(String table) {
		DBService s = new DBService<vedleggObject>(vedleggObject.class);
		s.useLimit(false);
		s.addPersistentWhere("register", table, "=");

		ModelList list = s.getAll();

		for (int i = 0; i < list.getAntLinjer(); i++) {
			// Each row's failure is printed and skipped, so one bad attachment does not stop the
			// rest.
			try {
				vedleggObject vedlegg = (vedleggObject) list.getLinje(i);
				rep_nodeObject rep = new rep_nodeObject();
				rep.setName(vedlegg.getFilnavn());
				// For table "faktura", id 7 and file "a.pdf" the parent path ends
				// ".../garrevexDocuments/faktura/7" and the path ends ".../faktura/7/a.pdf".
				rep.setParentpath("/garrevexRoot/garrevexClient/garrevexDocuments/" + table + "/" + vedlegg.getId());
				rep.setPath("/garrevexRoot/garrevexClient/garrevexDocuments/" + table + "/" + vedlegg.getId() + "/" + vedlegg.getFilnavn());
				rep.setDescription(vedlegg.getBeskrivelse());
				CmsDbTools.saveCmsNode(rep, getVedleggData(vedlegg.getVedleggid()));

				// Reads the node id from rep after saving, so saveCmsNode must run first.
				CmsDbTools.addRelation(rep.getNode_id(), vedlegg.getId(), table);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static byte[] getVedleggData(int id) throws Exception {
		jData jdata = new jData();
		try {
			jdata.query("SELECT data, filnavn from vedlegg where vedleggid=" + id);

			// No matching row yields null, which is then passed on as the node data.
			if (!jdata.gotoFirst()) {
				return null;
			} else {
				byte[] fileBytes = jdata.getPropertyBinary("data");
				return fileBytes;
			}
		} finally {
			jdata.close();
		}
	}
}
