/*
 * Writes an object as pretty-printed JSON to a timestamped text file in the configured log folder,
 * and echoes it to standard output, when logging is enabled in the options page. Serialization
 * falls back to the object's toString if Gson fails, and I/O errors are printed rather than
 * thrown.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JsonLogger {

    public static void logJson(Object object, boolean out, String type) {

        // The millisecond timestamp keeps file names ordered by time; for example, a request of
        // type Project becomes <timestamp>_Project_REQUEST.txt.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        try {

            String json = object.toString();

            try {
                Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                json = gson.toJson(object);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This check runs after serialization, so the JSON is built even when logging is off.
            if (!SmartdokWSOptionsPage.isLog() ||
                    json == null || json.length() == 0) {
                return;
            }

            File dir = SmartdokWSOptionsPage.getLogPath();

            if (!dir.exists()) {
                dir.mkdirs();
            }

            String inout = "RESPONSE";
            if (out) {
                inout = "REQUEST";
            }

            String name = sdf.format(new Date()) + "_" + type + "_" + inout;

            File logFile = new File(dir, name + ".txt");

            if (SmartdokWSOptionsPage.isLog()) {
                System.out.println(name + "-->" + json);
            }

            Files.write(logFile.toPath(), json.getBytes("UTF-8"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
