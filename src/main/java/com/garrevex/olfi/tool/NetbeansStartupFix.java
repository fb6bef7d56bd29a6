/*
 * Writes JVM startup flags into the launcher configuration file etc/garrevex.conf under the
 * working directory. changeStartupParameters copies the file line by line, replacing each
 * default_options line with one built by appendStartupParams, and adds such a line at the end when
 * none exists. The result is printed to standard output before it is written back.
 */
package com.garrevex.olfi.tool;

import com.garrevex.core.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class NetbeansStartupFix {

    /**
     * Rewrites the default_options line of etc/garrevex.conf under the working directory; a size of
     * 0 or less leaves that flag out.
     */
    public static void changeStartupParameters(int xmsM,int xmxM,int permGenspaceM,boolean disableVerify) throws IOException {
        
        // Resolved against user.dir, so the file found depends on the directory the process was
        // started from.
        File confFile = new File(System.getProperty("user.dir") + "/etc/garrevex.conf");        
        StringBuilder stringBuilder = new StringBuilder();
        // With no file, the would-be options line is still printed before the IOException is
        // thrown.
        if (!confFile.exists()) {
            appendStartupParams(stringBuilder, xmsM, xmxM, permGenspaceM, disableVerify);
            System.out.println(stringBuilder);
            throw new IOException("Fant ikke startup fil: " + confFile.getAbsolutePath());
        } else {
            String content = FileUtil.readFileText(confFile);            
            String[] lines = content.split("\n");
            boolean found = false;
            for ( int i=0; i<lines.length; i++ ){
                String string1 = lines[i];
                
                // The match is on the raw line, so a default_options line with leading whitespace
                // is kept rather than replaced.
                if (string1.startsWith("default_options")) {
                    found = true;      
                    appendStartupParams(stringBuilder, xmsM, xmxM, permGenspaceM, disableVerify);
                } else {
                    // Trimming also strips any trailing carriage return left by the split on \n,
                    // and every line is then ended with \r\n.
                    stringBuilder.append(string1.trim());
                }
                stringBuilder.append("\r\n");
            }
            if (!found){
                appendStartupParams(stringBuilder, xmsM, xmxM, permGenspaceM, disableVerify);
                stringBuilder.append("\r\n");
            }          
            System.out.println(stringBuilder);
            // The write check comes after the new content is built, so an unwritable file throws
            // with nothing written.
            if (!confFile.canWrite()) {
                System.out.println("Har ikke skriverettigheter til startup config fil '" + confFile.getName() + "'");
                throw new IOException("Har ikke skriverettigheter til startup config fil '" + confFile.getName() + "'");
            } else {
                FileUtil.writeString(confFile, stringBuilder.toString());
            }
        }
    }

    private static void appendStartupParams(StringBuilder stringBuilder, int xmsM, int xmxM, int permGenspaceM, boolean disableVerify) {
        // Example: 64, 512, 0 and true yield default_options="--branding garrevex -J-Xms64m
        // -J-Xmx512m -J-Xverify:none ", with MaxPermSize left out because 0 is not positive.
        stringBuilder.append("default_options=\"--branding garrevex ");
        if ( xmsM > 0 ) stringBuilder.append("-J-Xms" + xmsM + "m ");
        if ( xmxM > 0 ) stringBuilder.append("-J-Xmx" + xmxM + "m ");
        if ( permGenspaceM > 0 ) stringBuilder.append("-J-XX:MaxPermSize=" + permGenspaceM + "m ");        
        if ( disableVerify ) stringBuilder.append("-J-Xverify:none ");
        
        // The closing quote follows the last flag and its trailing space.
        stringBuilder.append("\"");
        // Only shrinks the builder's spare capacity; the text is unchanged.
        stringBuilder.trimToSize();
    }
}
