/*
 * Supports the SQL importer in four ways: it writes imported values into vare records, creates or
 * updates varegruppe records, reads SQL text from class resources and stores DbConnetionModel
 * settings as CMS nodes. Connection settings live under /SqlImporter, with one node per model
 * named after the model plus the suffix _Data, and the save, delete and list methods all use that
 * location. Both vare methods set the same fields in the same order; create starts from a new
 * record with defaults applied, and update starts from the record loaded by vareid.
 */
package com.garrevex.olfi.services.mysql.importer;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ImportUtils {

	// ************************************************************************
	// ** DB CONNECTIONS
	// ************************************************************************

	private static final String DB_CONNECTIONS = "/SqlImporter";

	/**
	 * Create and store a new vare record from the imported values.
	 */
	public static void createGarrevexVare(String vareid, String varenavn, String sokenavn, String hyllenavn, String varegruppeid, BigDecimal prisinkmva, BigDecimal mva, String notater) {

		DBService<varerObject> srv = new DBService<>(varerObject.class);
		varerObject v = srv.ny();

		// Applied before the imported fields are set, so any of those fields that it fills are
		// overwritten by the imported values.
		MalStore.setDefaultMalOnObject(v);

		v.setVareid(vareid);
		try {

			// A VAT rate that getVatCode cannot map is only printed, and the record keeps the
			// mvakodeid it already had.
			int u = MvaUtil.getVatCode(mva);
			v.setMvakodeid(u);

		} catch (Exception e) {
			e.printStackTrace();
		}
		v.setVarenavn(varenavn);
		v.setSokenavn(sokenavn);
		v.setHyllenavn(hyllenavn);
		v.setVaregruppeid(varegruppeid);
		v.setNotater(notater);

		// Names longer than 60 characters are cut to their first 60; for example, a 75-character
		// name keeps characters 0 to 59.
		if (v.getVarenavn() != null && v.getVarenavn().length() > 60) {
			v.setVarenavn(v.getVarenavn().substring(0, 60));
		}

		v.setSalgsprisinkmva(prisinkmva);
		srv = new DBService<>(varerObject.class);
		srv.lagre(v);
	}

	// ************************************************************************
	// ** UPDATE VARE
	// ************************************************************************

	/**
	 * Update a vare record, vareid is set by user and is beeing used to find the
	 * existing record in database. Supplied values are used to store data.
	 * 
	 */
	public static void updateGarrevexVare(String vareid, String varenavn, String sokenavn, String hyllenavn, String varegruppeid, BigDecimal prisinkmva, BigDecimal mva, String notater) {

		// Relies on the caller having checked the id with vareUtil.doItemExist first, as
		// ImportSqlVarer does, so that a record is found.
		varerObject v = vareUtil.getVare(vareid);

		try {

			int u = MvaUtil.getVatCode(mva);
			v.setMvakodeid(u);

		} catch (Exception e) {
			e.printStackTrace();
		}

		v.setVarenavn(varenavn);
		v.setSokenavn(sokenavn);
		v.setHyllenavn(hyllenavn);
		v.setVaregruppeid(varegruppeid);
		v.setNotater(notater);

		if (v.getVarenavn() != null && v.getVarenavn().length() > 60) {
			v.setVarenavn(v.getVarenavn().substring(0, 60));
		}

		v.setSalgsprisinkmva(prisinkmva);

		System.out.println("setter prisinkmva: " + prisinkmva);
		new DBService<>(varerObject.class).lagre(v);
	}

	public static void main(String[] args) {
		System.out.println(getFile("hode.sql", "garrevex"));
	}

	/**
	 * Get file from resources. ie ./sql/format
	 * 
	 * @param fileName name
	 * @param format
	 * @return string or null on error
	 */
	public static String getFile(String fileName, String format) {
		String result = "";
		try {

			// The path is resolved relative to this class's package; for example,
			// getFile("hode.sql", "garrevex") reads ./sql/garrevex/hode.sql, and an IOException
			// while reading returns null.
			result = IOUtils.toString(ImportUtils.class.getResourceAsStream("./sql/" + format + "/" + fileName));
		} catch (IOException e) {
			System.out.println(e.getMessage());
			return null;
		}

		return result;
	}

	public static void saveDbConnection(DbConnetionModel model) {
		rep_nodeObject node = CmsDbTools.getNodeByPath(DB_CONNECTIONS + "/" + model.getName() + "_Data");
		// A missing node is created as a visible, writable file node under /SqlImporter; an
		// existing one is reused, so saving a model under a name that is already present writes to
		// that same node.
		if (node == null) {
			node = new rep_nodeObject();
			node.setName(model.getName() + "_Data");
			node.setParentpath(DB_CONNECTIONS);
			node.setPath(node.getParentpath() + "/" + node.getName());
			node.setHidden(false);
			node.setReadonly(false);
			node.setType(CmsDbTools.node_type_file);
		}
		CmsUtil.saveCmsNode(node, model);
	}

	public static void deleteDbConnection(DbConnetionModel model) {

		rep_nodeObject node = CmsDbTools.getNodeByPath(DB_CONNECTIONS + "/" + model.getName() + "_Data");

		CmsUtil.deleteDocument(node);
	}

	public static List<DbConnetionModel> getDbConnectionList() {
		List<DbConnetionModel> list = new ArrayList<>();
		List<rep_nodeObject> nodesByCategory = CmsDbTools.getChildAndSubNodes(DB_CONNECTIONS);

		for (rep_nodeObject object : nodesByCategory) {

			System.out.println(object.getName() + " " + object.getNode_id());
			// A node that cannot be read as a DbConnetionModel is printed and skipped, so the list
			// holds only the nodes that converted.
			try {
				DbConnetionModel o = CmsUtil.getObjectFromCms(object, DbConnetionModel.class);
				System.out.println(o.getUrl() + "from xml object name: " + object.getName());
				list.add(o);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		return list;
	}

	// ************************************************************************
	// ** VAREGRUPPE
	// ************************************************************************

	/**
	 * Update or create a new varegruppeObject
	 * 
	 * @param varegruppeid
	 * @param parentid
	 * @param navn
	 */
	public static void updateCreateGarrevexVaregruppe(String varegruppeid, String parentid, String navn) {

		varegruppeObject v = EntityService.get(varegruppeObject.class, varegruppeid);
		if (v == null) {
			v = EntityService.newObject(varegruppeObject.class);
		}

		v.setVaregruppeid(varegruppeid);

		// A null parentid is stored as "0"; the group is looked up by varegruppeid and a new one
		// is created only when none is found.
		if (parentid == null)
			parentid = "0";
		v.setParentid(parentid);
		v.setNavn(navn);
		EntityService.save(v);
	}

}
