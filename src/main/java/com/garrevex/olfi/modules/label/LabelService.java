/*
 * Stores labels as rep_props rows. prop_type_id holds "/labels/" plus the register, node_id the
 * entity id, prop_desc the label name and prop_desc2 a version. addLabel checks isLabelExists
 * before saving and passes new names to LabelCache. renameLabel renames across all registers and
 * then removes the duplicate rows this creates. The query methods use one jData each and close it
 * in finally. SQL errors are logged and turned into false or an empty result.
 */
package com.garrevex.olfi.modules.label;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.label.model.LabelModel;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.web.client.config.EntityType;
import com.garrevex.web.client.config.GetAllEntityTypesResponse;
import com.garrevex.web.client.config.GetAllLabelsResponse;
import com.garrevex.web.client.config.LabelDTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LabelService {

	/**
	 * The register "varer" gives "/labels/varer". The queries that use LIKE let a register of "%"
	 * match every register.
	 */
	private final static String TYPEID_PREFIX = "/labels/";

	public static boolean addLabel(String register, String id, String labelName) {
		// The version defaults to "0".
		return addLabel(register, id, labelName, "0");
	}

	public static boolean addLabel(String register, String id, String labelName, String version) {
		// An existing label for the same register, entity and name returns false without writing.
		if (!isLabelExists(register, id, labelName)) {
			DBService<rep_propsObject> dbs = new DBService<rep_propsObject>(rep_propsObject.class);

			rep_propsObject r = new rep_propsObject();
			r.setNode_id(id);
			r.setProp_type_id(TYPEID_PREFIX + register);
			r.setProp_desc(labelName);
			r.setProp_desc2(version);
			boolean lagre = dbs.lagre(r);
			LabelCache.instance.addNewLabel(labelName);
			// Once the existence check passes the method returns true. The save result is only
			// printed.
			System.out.println(lagre + "  new label : " + r.getProp_type_id() + "  -->" + r.getProp_desc());
			return true;
		}
		return false;
	}

	public static void renameLabel(String oldLabelName, String newLabelName) {
		jData sql = new jData();
		try {
			// The rename applies to every register and every entity that carries the old name.
			String query   = "UPDATE `rep_props` SET `PROP_DESC`=? WHERE prop_type_id like ('/labels/%') and prop_desc=?";
			Object params[] = new Object[] { newLabelName, oldLabelName };
			int updatePreparedStatment = sql.updatePreparedStatment(query, params);


			/**
			 * Need to check if any exists already after updates
			 */
			query   = "select prop_type_id,node_id,ID from rep_props where  prop_type_id like ('/labels/%') and prop_desc=?";
			params  = new Object[] { newLabelName };

			/*Returns all rows with the new label name*/
			ResultSet rs = sql.queryPreparedStatment(query, params);

			// After the rename, an entity that had both the old and the new name holds two
			// identical rows. For example, renaming "x" to "y" on a varer that already had "y"
			// gives two "y" rows. The first row per prop_type_id and node_id pair is kept and
			// later ones are deleted by ID. Detection relies on Pair equality.
			Set<Pair<String, String>> exists = new HashSet();  // holder a set of objects that has been found

			if (rs.first()) {
				do {


					String register = rs.getString("prop_type_id");
					String key      = rs.getString("node_id");
					Pair pair       = new Pair(register, key);
					/*add will return false if already exists*/
					if (!exists.add(pair)) {  // already exists.. So remove duplicates...
						// Deletion goes through a second jData while the first one's result is
						// still being walked.
						jData sql2 = new jData();
						try {
							sql2.queryUpdateInt("delete from rep_props where ID = "+sql.getPropertyint("ID"));
						} finally {
							sql2.close();
						}

					}

				} while (sql.gotoNext());
			}

			// The count printed is the number of rows renamed, not counting the duplicates
			// deleted.
			System.out.println("Has renamed " + oldLabelName + " ant: " + updatePreparedStatment + " labels to : " + newLabelName);

		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		} finally {
			sql.close();
		}
	}

	/**
	 * Throws IllegalArgumentException if register, id or labelname is missing.
	 */
	public static void deleteLabel(String register, String id, String labelName) {

		// Throws before any database access. An empty label name is allowed; only a null one is
		// rejected.
		if (register == null || id == null || labelName == null || register.isEmpty() || id.isEmpty()) {
			throw new IllegalArgumentException("Regiser, id and labelname must be included");
		}
		jData sql = new jData();
		try {
			String query   = "delete from rep_props where prop_type_id =? and prop_desc=? and node_id=?";
			Object params[] = new Object[] { TYPEID_PREFIX + register, labelName, id };
			// Deletes every row that matches type, name and node exactly, duplicates included.
			int updatePreparedStatment = sql.updatePreparedStatment("delete from rep_props where prop_type_id =? and prop_desc=? and node_id=?", params);
			System.out.println("Slettet ant label :" + updatePreparedStatment);
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		} finally {
			sql.close();
		}
	}

	public static boolean isLabelExists(String register, String id, String labelName) {

		jData sql = new jData();
		try {
			// LIKE is used for the type, so wildcard characters in the register widen the match.
			String query   = "SELECT 1 FROM `rep_props` where PROP_TYPE_ID like ? and node_id=? and prop_desc = ?";
			Object params[] = new Object[] { TYPEID_PREFIX + register, id, labelName };
			ResultSet rs = sql.queryPreparedStatment(query, params);
			return rs.first();
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			return false;
		} finally {
			sql.close();
		}
	}

	public static void addLabel(LabelDTO labelDTO) {
		// The label id is stored as the node id, and the register comes from the entity type. An
		// unknown type yields a null register.
		addLabel(getRegisterFromEntityTypeId(labelDTO.getEntityTypeId()),
		    labelDTO.getLabelId() + "", labelDTO.getLabelName(), labelDTO.getVersion() + "");
	}

	public static Set<String> getLabelsSetForEntity(String register, String id) {
		// The TreeSet returns the names sorted and free of duplicates.
		Set<String> list = new TreeSet();
		jData sql = new jData();
		try {
			// Unlike the other lookups, this one uses an exact match on the type.
			String query   = "SELECT distinct prop_desc FROM `rep_props` where PROP_TYPE_ID = ? and node_id= ? ";
			Object params[] = new Object[] { TYPEID_PREFIX + register, id };
			ResultSet rs = sql.queryPreparedStatment(query, params);

			if (rs.first()) {
				do {
					list.add(rs.getString("prop_desc"));
				} while (rs.next());
			}
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		} finally {
			sql.close();
		}
		return list;
	}

	public static List<String> getAllEntetiesForLabel(String register, String label) {
		List<String> list = new ArrayList();
		jData sql = new jData();
		try {
			sql.queryPreparedStatment("SELECT node_id FROM `rep_props` where PROP_TYPE_ID like ? and prop_desc=?",
			    new Object[] { TYPEID_PREFIX + register, label });
			if (sql.gotoFirst()) {
				do {
					// One entry is added per row, so an entity with duplicate rows appears more
					// than once.
					list.add(sql.getPropertyNotNull(("node_id")));
				} while (sql.gotoNext());
			}
		} catch (Exception e) {
			e.printStackTrace();


		} finally {
			sql.close();
		}
		return list;
	}

	public static List<LabelModel> getLabelsForEntity(String register, String id) {
		List<LabelModel> list = new ArrayList<LabelModel>();

		jData sql = new jData();
		try {
			sql.queryPreparedStatment("SELECT * FROM `rep_props` where PROP_TYPE_ID like ? and node_id=?",
			    new Object[] { TYPEID_PREFIX + register, id });
			if (sql.gotoFirst()) {
				do {
					LabelModel labelModel = new LabelModel();
					// The label id is set to the entity id passed in, not to the row's ID.
					labelModel.setLabelId(id);
					labelModel.setLabelName(sql.getPropertyNotNull(("prop_desc")));
					labelModel.setRegister(register);
					labelModel.setVersion(sql.getPropertyNotNull(("prop_desc2")));
					list.add(labelModel);
				} while (sql.gotoNext());
			}
		} catch (Exception e) {
			e.printStackTrace();


		} finally {
			sql.close();
		}
		return list;
	}

	public static List<LabelModel> search(String searchString, String register) {

		List<LabelModel> list = new ArrayList<LabelModel>();
		if (register == null || register.isEmpty()) {
			// A missing register becomes "%", so the search covers every register.
			register = "%";
		}

		jData sql = new jData();
		try {
			sql.queryPreparedStatment("SELECT * FROM `rep_props` where PROP_TYPE_ID like ? and prop_desc like ?",
			    new Object[] { TYPEID_PREFIX + register, "%" + searchString + "%" });
			if (sql.gotoFirst()) {
				do {
					String id    = sql.getPropertyNotNull("node_id");
					String label = sql.getPropertyNotNull("prop_desc");
					System.out.println("Finner label : " + label + "  " + id);
					LabelModel labelModel = new LabelModel();
					labelModel.setLabelId(id);
					labelModel.setLabelName(label);
					// The register here is the full prop_type_id, prefix included.
					// getLabelsForEntity instead stores the bare register.
					labelModel.setRegister(sql.getPropertyNotNull("prop_type_id"));
					labelModel.setVersion(sql.getPropertyNotNull("prop_desc2"));
					list.add(labelModel);
				} while (sql.gotoNext());
			}
		} catch (Exception e) {
			e.printStackTrace();


		} finally {
			sql.close();
		}
		return list;
	}

	public static String getRegisterFromEntityTypeId(int entityTypeId) {
		return LabelEntityTypes.getRegisterById(entityTypeId);
	}

	public static List<EntityType> getEntityTypes() {
		GetAllEntityTypesResponse g = new GetAllEntityTypesResponse();
		List<EntityType> entityTypes = g.getEntityTypes();

		System.out.println("---------getEntityTypes------------------: " + entityTypes.size());
		for (EntityType e : entityTypes) {
			System.out.println("dec: " + e.getDescription() + "   type: " + e.getEntityType() + " id: " + e.getEntityTypeId() + "");
		}
		return entityTypes;
	}

	public static void main(String[] args) {

		// Standalone run: server mode, a local database pool and the first firma record. It then
		// adds a test label if it is absent and prints the local and web-service labels.
		Workbench.setServer(true);
		Constants.currentserver    = new Server("drift", "localhost", "root", "", "drift");
		BasicDbPool dbpool         = new BasicDbPool();
		UpdateManager.INSTANCE.setDbpool(dbpool);
		dbpool.init();


		DBService dbservice = new DBService(firmaObject.class);
		dbservice.hente(ModelObject.DATA_FIRST, null);
		Workbench.setFirma((firmaObject) dbservice.getModel());

		String register  = "varer";
		String id        = "10-fr xx";
		String labelName = "KOKOKOKOKOKO";
		if (!LabelService.isLabelExists(register, id, labelName)) {
			LabelService.addLabel(register, id, labelName, "0");
		} else {
			System.out.println("Label exists!!!!" + labelName);
		}
		List<LabelModel> labelsForRegister = LabelService.getLabelsForEntity(register, id);
		System.out.println("GARREVEX labelsize :" + labelsForRegister.size());
		for (LabelModel l : labelsForRegister) {
			System.out.println("lableName: " + l.getLabelName());
		}
		GetAllLabelsResponse gal = new GetAllLabelsResponse();

		System.out.println("WS labelsize :" + gal.getLabels().size());
		for (LabelDTO l : gal.getLabels()) {
			System.out.println("lableName: " + l.getLabelName());
		}
		System.out.println("---------getEntityTypes------------------" + LabelEntityTypes.getRegisterById(1));
	}

	public static List<String> getAllLabels() {
		List<String> list    = new ArrayList<String>();
		jData sql = new jData();
		try {
			// The distinct names across every register, which LabelCache loads when it
			// initialises.
			sql.query("SELECT distinct(prop_desc) FROM `rep_props` where PROP_TYPE_ID like '/labels/%'");
			if (sql.gotoFirst()) {
				do {
					list.add(sql.getPropertyString("prop_desc"));
				} while (sql.gotoNext());
			}
		} catch (Exception e) {
			e.printStackTrace();


		} finally {
			sql.close();
		}
		return list;
	}
}
