/*
 * Copies a handyman Material into a new varerObject, prefilled from the default "varer" template,
 * and saves it through DBService. The item number, the truncated description, the price and a VAT
 * code derived from the material's rate are set on top of the template values. Materials without
 * an item number are skipped with a console message.
 */
package com.garrevex.handyman.util;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.handyman.model.Material;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;

import java.math.BigDecimal;

public class MaterialUtil {
    public static void createGarrevexVare(Material m) {
        jData d = new jData();
        try {
            if (m.getItemNo() != null) {
                varerObject v = new varerObject();

                PresentationModel pm = new PresentationModel(v);
                // The template is loaded first so that the fields set below override its values.
                malData.getmal(MalStore.getDefaultMal("varer"), pm);

                v.setVareid(m.getItemNo());
                v.setVarenavn(m.getDescription());
                if (v.getVarenavn() != null) {
                    // Descriptions longer than 60 characters are cut, so a 75-character text keeps
                    // its first 60.
                    if (v.getVarenavn().length() > 60) {
                        v.setVarenavn(v.getVarenavn().substring(0, 60));
                    }
                }
                v.setSalgspris(new BigDecimal(m.getPrice()));
                double ms = m.getVATRate();

                // If the VAT lookup fails, the error is printed and the item is still saved
                // without the VAT code being set here.
                try {
                    BigDecimal mx = new BigDecimal(ms);
                    int u = MvaUtil.getVatCode(mx);
                    v.setMvakodeid(u);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new DBService(varerObject.class).lagre(v);
            } else {
                System.out.println("Material id er null---.... LMM!!!");
            }
        } finally {
            d.close();
        }
    }
}
