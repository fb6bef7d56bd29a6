/*
 * A settings form that edits two values: a checkbox and a client text field. The constructor loads
 * their stored values through VelrezaUtil into value models and binds those models to components
 * that replace the form's "KLIENT" and "KLIENTID" fields. On the save action, the current values
 * are written back through the static setters. Each setter is an upsert on a rep_propsObject row
 * matched by node_id and prop_type_id "HANDYMAN": it creates the row if none matches, or else
 * updates the first match.
 */
package com.garrevex.olfi.modules.velreza;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.view.forms.TopMenu;

import javax.swing.SwingUtilities;

public class VelrezaConfig extends dataForm {

    /**
     * bruk holds the Boolean bound to the checkbox, and klient holds the String bound to the text
     * field.
     */
    ValueModel bruk = new ValueHolder(false);
    ValueModel klient = new ValueHolder("");

    public VelrezaConfig() {
        super("Velreza config", "Velreza config", "forms/HANDYMANKLIENT.jfrm", true);
        // The stored values are loaded before the components are created, so the form opens
        // showing them.
        bruk.setValue(VelrezaUtil.getuseKlient());
        klient.setValue(VelrezaUtil.getKlient());
        replaceComponent("KLIENT", CustomComponentFactory.createCheckBox(bruk, ""));
        replaceComponent("KLIENTID", CustomComponentFactory.createTextField(klient, true));
        removeAllButSave();
    }

    @Override
    public void menuAction(String action) {
        // Only the save action is handled; every other action is ignored.
        if (action.equals(TopMenu.menuButton_save)) {
            requestFocus();
            // invokeLater runs the writes after events already queued on the Swing thread,
            // including those from the focus request just made.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    setUseKlient((Boolean) bruk.getValue());
                    setKlient((String) klient.getValue());
                }
            });
        }
    }

    /**
     * Stores "1" for true and "0" for false in prop_desc, which is the form getuseKlient reads
     * back.
     */
    public static void setUseKlient(boolean b) {
        String i = "0";
        if (b) {
            i = "1";
        }
        DBService s = new DBService<rep_propsObject>(rep_propsObject.class);
        s.addPersistentWhere("node_id", "HanymanUseKlient", "=");
        s.addPersistentWhere("prop_type_id", "HANDYMAN", "=");
        // If several rows match, only the first is updated; if none match, a new row is created.
        Model[] m = s.getListFromModel();
        if (m.length == 0) {
            //ny
            rep_propsObject x = new rep_propsObject();
            x.setNode_id("HanymanUseKlient");
            x.setProp_type_id("HANDYMAN");
            x.setProp_desc(i);
            s.lagre(x);

        } else {
            ((rep_propsObject) m[0]).setProp_desc(i);
            s.lagre(m[0]);
        }
    }

    /**
     * The string is stored as given, including null or an empty string, with no validation.
     */
    public static void setKlient(String b) {
        DBService s = new DBService<rep_propsObject>(rep_propsObject.class);
        s.addPersistentWhere("node_id", "HanymanKlient", "=");
        s.addPersistentWhere("prop_type_id", "HANDYMAN", "=");
        Model[] m = s.getListFromModel();
        if (m.length == 0) {
            //ny
            rep_propsObject x = new rep_propsObject();
            x.setNode_id("HanymanKlient");
            x.setProp_type_id("HANDYMAN");
            x.setProp_desc(b);
            s.lagre(x);

        } else {
            ((rep_propsObject) m[0]).setProp_desc(b);
            s.lagre(m[0]);
        }
    }
}
