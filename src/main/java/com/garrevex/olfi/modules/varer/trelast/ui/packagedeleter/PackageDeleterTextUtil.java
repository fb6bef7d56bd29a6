/*
 * Stores and loads package-deletion reasons as conf_props rows tagged with one prop_type_id.
 * PackageDeletionText pairs a row id with its text, and its toString is the text, so combo boxes
 * display it and setSelectedDeletionReason can match on it. A text id of 0 means the text has not
 * been stored yet.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter;

import com.garrevex.dataObjects.conf_propsObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.JComboBox;

public class PackageDeleterTextUtil
{
    /**
     * Every conf_props row with this type id counts as a deletion reason.
     */
    private static final String propTypeId = "trelast_delete_text";

    public static class PackageDeletionText
    {
        private int textId;
        private String deletionText;

        public PackageDeletionText()
        {
        }

        public PackageDeletionText(final int textId, final String deletionText)
        {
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
         * JComboBox renders items with this, and selection by text compares against it.
         */
        public String toString()
        {
            return deletionText;
        }
    }

    /**
     * Returns one entry per matching row, or an empty list when there are none; the connection is
     * closed even if the query throws.
     */
    public static List<PackageDeletionText> getAvailableTexts()
    {
        ArrayList<PackageDeletionText> arrayList = new ArrayList<PackageDeletionText>();
        jData sql = new jData();

        try
        {
            sql.query("select ID,prop_desc from conf_props where prop_type_id = '" + propTypeId + "'");

            if (sql.gotoFirst())
            {
                do
                {
                    arrayList.add(new PackageDeletionText(sql.getPropertyint("ID"), sql.getPropertyString("prop_desc")));
                } while (sql.gotoNext());
            }
        } finally
        {
            sql.close();
        }

        return arrayList;
    }

    @SuppressWarnings("unchecked")
	public static void saveText(PackageDeletionText text)
    {
        // Save value
        final conf_propsObject textProps = new conf_propsObject();
        // Updates the existing row only when the id is non-zero and the record still exists;
        // otherwise the save creates a new row.
        if (text.getTextId() != 0 && ExistUtils.doRecordExist(text.getTextId(), "conf_props"))
        {
            textProps.setDbkey(Integer.toString(text.getTextId()));
            textProps.setId(text.getTextId());
        }

        // A new node_id is generated on every save, including updates.
        textProps.setNode_id(UUID.randomUUID().toString());
        textProps.setProp_type_id(propTypeId);
        textProps.setProp_desc(text.getDeletionText());
        
        DBService lagre =  new DBService(textProps.getClass());
		lagre.lagre(textProps);
        
        // Copies the id held after saving back into the text, so a newly created text carries its
        // key.
        text.setTextId(textProps.getId());
    }

    public static void deleteText(PackageDeletionText text)
    {
        // Id 0 was never stored, so there is nothing to delete.
        if (text.getTextId() != 0)
        {
            jData sql = new jData();

            try
            {
                sql.queryUpdateInt("DELETE FROM " + "conf_props" + " WHERE (id=" +  text.getTextId() + ")");
            } finally
            {
                sql.close();
            }
        }
    }

    /**
     * Selects the first item whose trimmed text equals the trimmed target; with no match, the
     * selection stays as it was.
     */
    public static void setSelectedDeletionReason(JComboBox deletionReasonCB, String selectedDeletionReason)
    {
        deletionReasonCB.getSelectedItem();

        for (int i = 0; i < deletionReasonCB.getItemCount(); i++)
        {
            if (deletionReasonCB.getItemAt(i).toString().trim().equals(selectedDeletionReason.trim()))
            {
                deletionReasonCB.setSelectedIndex(i);
                break;
            }
        }
    }

}
