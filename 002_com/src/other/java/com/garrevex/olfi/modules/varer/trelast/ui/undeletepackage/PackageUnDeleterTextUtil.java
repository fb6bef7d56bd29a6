/*
 * Keeps reusable free-text reasons as rows of the rep_props table marked with one fixed
 * prop_type_id, and lets callers list, store and remove them. getAvailableTexts reads id and text
 * into PackageText holders. saveText writes a holder and copies the row id back into it.
 * deleteText removes the row with that id, so a holder with id 0 counts as never stored.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage;

import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PackageUnDeleterTextUtil
{
	/**
	 * Every query and save in this class filters on or sets this tag, which keeps these rows apart
	 * from other rep_props rows.
	 */
	private static final String propTypeId = "trelast_undelete_text";
	public static List<PackageText> getAvailableTexts() {
		final List<PackageText> texts = new ArrayList<PackageUnDeleterTextUtil.PackageText>();
		
		final jData sql = new jData();
		try
		{
			sql.query("select ID,prop_desc from rep_props where prop_type_id = '"+propTypeId+"'");
			// An empty result skips the loop and returns an empty list, never null.
			if (sql.gotoFirst())
				do
				{
					texts.add(new PackageText(sql.getPropertyint("ID"), sql.getPropertyString("prop_desc")));
				} while (sql.gotoNext());
		}
		finally
		{
			sql.close();
		}
		
		return texts;
	}

	public static void saveText(final PackageText text)
	{
		final rep_propsObject repProps = new rep_propsObject();
		// The key is set only for a non-zero id whose row still exists; otherwise the object is
		// saved without a key.
		if (text.getTextId() != 0 && ExistUtils.doRecordExist(text.getTextId(), "rep_props"))
		{
			repProps.setDbkey(Integer.toString(text.getTextId()));
			repProps.setId(text.getTextId());
		}

		// A new random node id is set on every save, updates included.
		repProps.setNode_id(UUID.randomUUID().toString());
		repProps.setProp_type_id(propTypeId);
		repProps.setProp_desc(text.getDeletionText());
		new DBService<rep_propsObject>(repProps.getClass()).lagre(repProps);
		// Copying the saved id back lets a later deleteText on the same holder find its row.
		text.setTextId(repProps.getId());
	}

	public static void deleteText(final PackageText text)
	{
		// Id 0 marks a text that was never stored, so no delete is run.
		if (text.getTextId() != 0)
		{
			final jData sql = new jData();
			try
			{
				sql.queryUpdateInt("DELETE FROM rep_props WHERE (id="+text.getTextId()+")");
			}
			finally
			{
				sql.close();
			}
		}
	}

	public static class PackageText
	{
		private int textId;
		private String deletionText;

		public PackageText()
		{
			super();
		}

		public PackageText(final int textId, final String deletionText)
		{
			super();
			this.textId = textId;
			this.deletionText = deletionText;
		}

		public String getDeletionText()
		{
			return deletionText;
		}

		public void setDeletionText(final String deletionText)
		{
			this.deletionText = deletionText;
		}

		public int getTextId()
		{
			return textId;
		}

		public void setTextId(final int textId)
		{
			this.textId = textId;
		}

		/**
		 * Combo boxes and lists built from these holders show the reason text itself.
		 */
		@Override
		public String toString()
		{
			return deletionText;
		}

	}
}
