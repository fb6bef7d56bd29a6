/*
 * Builds the main window title and sets it on the main frame. The title holds the product name,
 * company, user and database connection, plus a developer marker. Nothing happens while no main
 * frame exists.
 */
package com.garrevex.core;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;

import java.awt.Frame;

public class ApplicationTitleManager {
    /**
     * Tell the applications title manager to update the title
     */
    
    public static void updateApplicationTitle() {
        Frame mainFrame = Workbench.getMainFrame();
        System.out.println("updateApplicationTitle()");
        if (mainFrame != null) {
            StringBuilder builder = new StringBuilder();
            String property = System.getProperty("customProductName");
            // A customProductName system property, when set, replaces the product name from the
            // globals.
            builder.append(property != null ? property : Workbench.getGlobals().getProductName());
            
            // Add application information
            selgerObject user = Workbench.getUser();
            firmaObject firma = Workbench.getFirma();
            // Company, user and database details are added only when both a user and a company are
            // known.
            if (user != null && firma != null) {
                Server database = Constants.currentserver;

                if (firma != null) {
                    builder.append(" ").append(firma.getNavn());
                    builder.append(" ").append(firma.getOrgnr());
                }
                
                // The user name is shown only when a current server is also set.
                if (user != null && database != null) {
                    builder.append(" / ").append(user.getNavn());
                }
                
                if (database != null) {
                    // Example: product P, company Acme with org number 999, user U, client C,
                    // database D and host H give "P Acme 999 / U {C (D) @ H} [DEVELOPER]" in
                    // developer mode. Outside developer mode the host part and the marker are left
                    // out.
                    builder.append(" {").append(database.getClientName()).append(" (").append(database.getDatabaseName()).append(")");
                    if (Workbench.isDeveloperMode()) {
                        builder.append(" @ ").append(database.getServerAddress());
                    }
                    builder.append("}");
                }
            }
            
            if (Workbench.isDeveloperMode()) {
                builder.append(" [DEVELOPER]");
            }
            
            mainFrame.setTitle(builder.toString());
        }
    }
}
