/*
 * Loads, saves and deletes reusable text entries kept as conf_props rows under one fixed property
 * type, and selects a matching entry in a Swing combo box. getAvailableTexts reads each row of
 * that type into a PackageText, whose toString returns the text so items can be shown directly in
 * a combo box. saveText writes a PackageText through DBService and copies the resulting id back
 * into it, and deleteText removes a row by that id.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage;

import com.garrevex.dataObjects.conf_propsObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.swing.JComboBox;

public class PackageUnDeleterTextUtil {

  /**
   * Property type that marks these rows: loading filters on it and saving stamps it on each row.
   */
  private static final String propTypeId = "trelast_undelete_text";

  public static List<PackageText> getAvailableTexts() {

    List<PackageText> list = new ArrayList<>();
    jData sql = new jData();

    try {

      sql.query("select ID,prop_desc from conf_props where prop_type_id = '" + propTypeId + "'");

      // When gotoFirst fails, no row is read and the list comes back empty.
      if (sql.gotoFirst()) {

        do {

          int id = sql.getPropertyint("ID");
          String undelText = sql.getPropertyString("prop_desc");
          list.add(new PackageText(id, undelText));

        } while (sql.gotoNext());

      }

    } finally {

      // Closing in finally releases the query even when reading a row throws.
      sql.close();

    }

    return list;

  }

  public static void saveText(PackageText text) {

    conf_propsObject confProps = new conf_propsObject();

    // Only a nonzero id that is found in conf_props is set as key and id; otherwise the object is
    // saved without one.
    if (text.getTextId() != 0 && ExistUtils.doRecordExist(text.getTextId(), "conf_props")) {

    	confProps.setDbkey(String.valueOf(text.getTextId()));

    	confProps.setId(text.getTextId());
  
    }
    
    // A fresh node id is generated on every save, including saves of an existing row.
    confProps.setNode_id(UUID.randomUUID().toString());

    confProps.setProp_type_id(propTypeId);

    confProps.setProp_desc(text.getDeletionText());

    new DBService<conf_propsObject>(conf_propsObject.class).lagre(confProps);

    // Copies the id held by the object after lagre back into the caller's PackageText.
    text.setTextId(confProps.getId());

  }
  
  public static void deleteText(PackageText text) {

    // Texts with id 0 are skipped and no delete is issued.
    if (text.getTextId() != 0 ) {
      
      jData sql = new jData();
      
      try{
        
        sql.queryUpdateInt("DELETE FROM conf_props WHERE (id="+text.getTextId()+")" );
      
      } finally {
        
        sql.close();
        
        
      }
    
    }
         
  }

  public static class PackageText {

    private int textId;

    private String deletionText;

    public PackageText() {

    }

    public PackageText(int id, String text) {
      this.textId = id;
      this.deletionText = text;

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

    /**
     * Combo boxes show items through toString, so this returns the text itself.
     */
    @Override
    public String toString() {
      return this.deletionText;
    }

  }
  
  public static void setSelectedUnDeletionReason(JComboBox deletionReasonCB, String selectedDeletionReason) {

    deletionReasonCB.getSelectedItem();

    for (int i = 0; i < deletionReasonCB.getItemCount(); i++) {

      // Both sides are trimmed before comparing, and the first match wins. If nothing matches, the
      // selection is left unchanged. A null selectedDeletionReason throws here.
      if (deletionReasonCB.getItemAt(i).toString().trim().equals(selectedDeletionReason.trim())) {
        deletionReasonCB.setSelectedIndex(i);
        break;
      }

    }

  }

}
