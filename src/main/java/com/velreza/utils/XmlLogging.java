package com.velreza.utils;

import com.velreza.ui.options.HandymanOptionsPage;
import com.garrevex.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class XmlLogging {

    /**
     * Loggføring av data beregnet på Handyman
     *
     * @param xml    meldingen
     * @param out    om loggen er utgående eller innkommende
     * @param objekt navn eller objekt. Benyttes som del av filnavnet
     */
    public static void logXml(String xml, boolean out, String objekt) {
        try {
            // Nothing is written when logging is off or the message is null or empty.
            if (HandymanOptionsPage.isUseLogging() && xml != null && xml.length() != 0) {
                //Ut eller inn
                File folder = HandymanOptionsPage.getLoggingOutFolder();
                if (!out) {
                    folder = HandymanOptionsPage.getLoggingInFolder();
                }

                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // A random UUID in the name keeps files for the same object from overwriting each
                // other.
                File file = new File(folder, objekt + "_" + UUID.randomUUID().toString() + ".xml");
                System.out.println(file.getAbsolutePath());

                FileUtil.writeString(file, xml);
            }
        } catch (IOException e) {
            // Write failures are only printed, so logging never stops the sync.
            e.printStackTrace();
        }
    }
}
