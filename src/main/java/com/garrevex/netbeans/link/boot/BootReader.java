/*
 * Reads an optional boot configuration file from etc under the working directory straight into the
 * JVM system properties. It then records through a public static flag that the attempt has run.
 * Callers can check parametersRead to know that readBootProperties has been called, whether or not
 * the file existed or loaded.
 */
package com.garrevex.netbeans.link.boot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.openide.util.Exceptions;

public class BootReader {

    /**
     * Set in the finally block, so it becomes true after every call, even when the file is missing
     * or loading throws; it does not mean the file was loaded.
     */
    public static boolean parametersRead = false;

    /**
     * Loads etc/garrevexBoot.conf under the working directory into the live system properties, so
     * keys in the file override existing properties of the same name.
     */
    public static void readBootProperties() {
        File f = new File(System.getProperty("user.dir") + "/etc/garrevexBoot.conf");
        System.out.println("GarrevexBoot: " + f.getAbsolutePath());
        try {
            // A missing or unreadable file is not an error: existing system properties stay as
            // they are and only a message is printed.
            if (f.exists() && f.canRead()) {
                System.out.println("GarrevexBoot eksisterer og vi har lesetilgang");
                Properties properties = System.getProperties();
                try {
                    properties.load(new FileInputStream(f));
                } catch (IOException ex) {
                    System.err.println("Kunne ikke laste startopparamterer fra " + f.getAbsolutePath());
                    ex.printStackTrace();
                    Exceptions.printStackTrace(ex);
                }
            } else {
                System.out.println("GarrevexBoot eksisterer ikke eller vi har ikke lesetilgang");
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("GarrevexBoot feil under lesing");
        } finally {
            parametersRead = true;
        }
    }
}
