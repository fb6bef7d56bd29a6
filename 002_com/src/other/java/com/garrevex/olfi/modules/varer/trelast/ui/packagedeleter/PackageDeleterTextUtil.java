/*
 * Keeps the reusable deletion-reason texts as rep_props rows whose prop_type_id is propTypeId, and
 * reads, saves and deletes them by row ID. PackageDeletionText carries the ID and the text. An ID
 * of 0 means the text has not been saved yet, and saveText writes the stored ID back into the
 * object.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter;

import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PackageDeleterTextUtil {
	private static final String propTypeId = "trelast_delete_text";
	
	public static List<PackageDeletionText> getAvailableTexts() {
		ArrayList<PackageDeletionText> arrayList = new ArrayList<PackageDeleterTextUtil.PackageDeletionText>();

		jData sql = new jData();
		try {
			// Returns every row of this type; the list is empty when none exist.
			sql.query("select ID,prop_desc from rep_props where prop_type_id = '" + propTypeId + "'");
			if (sql.gotoFirst()) {
				do {
					arrayList.add(new PackageDeletionText(sql.getPropertyint("ID"), sql.getPropertyString("prop_desc")));
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}

		return arrayList;
	}

	public static void saveText(PackageDeletionText text) {
		rep_propsObject rep_propsObject = new rep_propsObject();

		// update the existing record when the text is already stored
		if (text.getTextId() != 0 && ExistUtils.doRecordExist(text.getTextId(), "rep_props")) {
			rep_propsObject.setDbkey(Integer.toString(text.getTextId()));
			rep_propsObject.setId(text.getTextId());

		}
		// A new node_id is generated on every save, updates included.
		rep_propsObject.setNode_id(UUID.randomUUID().toString());
		rep_propsObject.setProp_type_id(propTypeId);
		rep_propsObject.setProp_desc(text.getDeletionText());

		DBService<rep_propsObject> dbService = new DBService<rep_propsObject>(rep_propsObject.class);
		dbService.lagre(rep_propsObject);
		// Writing the ID back lets a later delete or save target the same row.
		text.setTextId(rep_propsObject.getId());
	}
	
	public static void deleteText(PackageDeletionText text) {
		// ID 0 was never stored, so nothing is deleted.
		if(text.getTextId() != 0)
		{
		    jData sql = new jData();
		    try {
		        sql.queryUpdateInt("DELETE FROM rep_props WHERE (id=" + text.getTextId() + ")");

		    } finally {
		        sql.close();
		    }
		}
	}

	/**
	 * toString returns the text, which is what combo boxes display; the no-arg constructor
	 * supplies the prototype object passed to the table factory.
	 */
	public static class PackageDeletionText {
		private int textId;

		private String deletionText;

		public PackageDeletionText() {

		}

		public PackageDeletionText(int textId, String deletionText) {
			super();
			this.textId = textId;
			this.deletionText = deletionText;
		}

		public String getDeletionText() {
			return deletionText;
		}

		public void setDeletionText(String deletionText) {
			this.deletionText = deletionText;
		}

		public int getTextId() {
			return textId;
		}

		public void setTextId(int textId) {
			this.textId = textId;
		}
		
		@Override
		public String toString() {
			return this.deletionText;
		};
	}

	
}
