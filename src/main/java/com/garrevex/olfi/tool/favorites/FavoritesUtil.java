/*
 * Loads, queries, changes and saves the current user's favorites. They are stored as XML in the
 * data column of a vedlegg row marked FAVORITE and keyed by the user's selger id. Changes go to
 * the shared object returned by Workbench.getFavorites and are written back at once by
 * saveFavorites. That method inserts a new row when the object has no id yet and otherwise updates
 * the row with that id. Keys are compared ignoring case throughout.
 */
package com.garrevex.olfi.tool.favorites;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class FavoritesUtil {

	/**
	 * Index 0 is the type id given to the report favorites that addFavorite creates.
	 */
	public static String[] favoriteTypes = new String[] { "report", "form" };

	/**
	 * Returns an empty FavoritesObject when the user has no stored row or the XML maps to null, so
	 * callers never get null.
	 */
	public static FavoritesObject getUserFavorites() {
		String retur = null;
		String id = "";
		FavoritesObject ret = null;
		jData jdata = new jData();
		jdata.query("SELECT data,vedleggid  from vedlegg where register='FAVORITE' " + "and id = '"
				+ Workbench.getUser().getSelgerid() + "'");
		try {
			if (jdata.gotoFirst()) {
				// The bytes are decoded with the platform default charset, the same one
				// saveFavorites uses to encode them.
				retur = new String(new String(jdata.getPropertyBinary("data")));
				id = jdata.getPropertyString("vedleggid");

				XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
				ret = (FavoritesObject) beanMapper.createObject(retur, FavoritesObject.class);

				if (ret != null) {
					// The row id marks the object as stored, so the next save updates this row
					// instead of inserting a new one.
					ret.setId(id);
				}

			}
		} finally {
			jdata.close();
		}

		if (ret == null) {
			ret = new FavoritesObject();
		}

		return ret;

	}

	public static boolean isReportInFavorites(rapporterObject rapobj) {
		if (rapobj == null) {
			return false;
		}
		return isReportInFavorites(rapobj.getRapporterid());
	}

	public static boolean isReportInFavorites(String reportid) {
		FavoritesObject fo = Workbench.getFavorites();
		if (fo == null) {
			return false;
		}

		for (int i = 0; i < fo.getFavoritesItemList().size(); i++) {
			FavoritesItem item = fo.getFavoritesItemList().get(i);
			if (item != null && item.getKey() != null && item.getKey().equalsIgnoreCase(reportid)) {
				return true;
			}
		}

		return false;
	}

	public static void deleteFavorite(FavoritesItem favoritesItem) {
		Workbench.getFavorites().removeFavoritesItem(favoritesItem);

		saveFavorites();

	}

	public static void deleteFavorite(rapporterObject rapobj) {
		deleteFavorite(rapobj.getRapporterid());
	}

	/**
	 * Deletes only the first matching item and returns at once, since deleteFavorite changes the
	 * list being looped over.
	 */
	public static void deleteFavorite(String reportid) {
		FavoritesObject fo = Workbench.getFavorites();

		for (int i = 0; i < fo.getFavoritesItemList().size(); i++) {
			FavoritesItem item = fo.getFavoritesItemList().get(i);
			if (item != null && item.getKey() != null && item.getKey().equalsIgnoreCase(reportid)) {
				deleteFavorite(item);
				return;
			}
		}
	}

	public static void addFavorite(FavoritesItem favoritesItem) {
		Workbench.getFavorites().addFavoritesItem(favoritesItem);

		saveFavorites();

	}

	public static void addFavorite(rapporterObject rapobj) {
		FavoritesItem item = new FavoritesItem();
		item.setName(rapobj.getNavn());
		item.setKey(rapobj.getRapporterid());
		item.setTypeid(favoriteTypes[0]);

		addFavorite(item);
		
		MessageBox.createMessageBox("Bekreftelse", "Rapporten er lagt til favoritter").showDialog();

	}

	public static void saveFavorites() {

		XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
		String xml = beanMapper.writeXML(Workbench.getFavorites());

		if (Workbench.getFavorites().getId() == null) {
			jData jdata = new jData();

			try {

				PreparedStatement pstmt = jdata.conn.prepareStatement("insert into vedlegg("
						+ "vedleggid, " + "beskrivelse, " + "filnavn, " + "mimetype, " + "register, " + "id, "
						+ "data" + ") values (" + "?,?,?,?,?,?,?" + ")", Statement.RETURN_GENERATED_KEYS);

				// The key column is sent as null, and the key produced by the insert is read back
				// below as the object's id.
				pstmt.setString(1, null);

				pstmt.setString(2, "FAVORITE"); // beskrivelse
				pstmt.setString(3, "FAVORITE"); // filnavn
				pstmt.setString(4, "FAVORITE"); // mimetype
				pstmt.setString(5, "FAVORITE"); // register
				pstmt.setString(6, Workbench.getUser().getSelgerid()); // ID
				pstmt.setBytes(7, xml.getBytes());

				pstmt.executeUpdate();
				ResultSet rs = pstmt.getGeneratedKeys();
				int id = 0;
				if (rs.next()) {
					id = rs.getInt(1);
					// If no key comes back, the id stays null and the update below is skipped.
					Workbench.getFavorites().setId(id + "");
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				jdata.close();
			}

		}

		// This also runs right after a successful insert and writes the same XML again to the new
		// row.
		if (Workbench.getFavorites().getId() != null) {
			jData jdata = new jData();

			try {

				PreparedStatement pstmt = jdata.conn
						.prepareStatement("UPDATE vedlegg SET data=? where vedleggid ="
								+ Workbench.getFavorites().getId());
				pstmt.setBytes(1, xml.getBytes());
				pstmt.executeUpdate();

				return;

			} catch (Exception ex) {
				System.out.println("Feil: " + ex);
			} finally {
				jdata.close();
			}
		}

	}

}
