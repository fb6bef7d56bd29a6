package com.garrevex.olfi.modules.ocr;

import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.util.List;

public class OcrUtil {

    /**
     * Returner en Ocravtale etter id.
     *
     * @param avtale
     */
    public static ocravtaleObject getOcrAvtale(int avtale) {
        List<ocravtaleObject> ocrAvtaler = getOcrAvtaler();
        for (ocravtaleObject object : ocrAvtaler) {
            if (object.getOcravtaleid() == avtale) {
                return object;
            }
        }

        return null;

    }

    public static List<ocravtaleObject> getOcrAvtaler() {
        DBService<ocravtaleObject> s = new DBService<ocravtaleObject>(ocravtaleObject.class);
        return s.getResult();
    }

    public static String getAvtaleListeCommaSeperated() {
        List<ocravtaleObject> ocrAvtaler = getOcrAvtaler();
        if (!ocrAvtaler.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ocravtaleObject object : ocrAvtaler) {
                stringBuilder.append(", ").append(object.getOcravtaleid());
            }
            return stringBuilder.toString().substring(2);
        } else {
            return "";
        }

    }

    /**
     * Returnerer true dersom avtalen eksister
     *
     * @param avtaleid
     */
    public static boolean doAvtaleExist(int avtaleid) {
        jData d = new jData();
        try {
            d.query("select 1 from ocravtale where ocravtale.OCRAVTALEID=" + avtaleid);
            if (d.gotoFirst()) {
                return true;
            }
            return false;
        } finally {
            d.close();
        }
    }
}
