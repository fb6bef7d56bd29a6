/*
 * Reads product groups from the external database and writes each one into Garrevex. It connects
 * with the model's driver, URL and credentials, then runs the model's categorySql as given. For
 * each row it reads VAREGRUPPEID, PARENTID and NAVN and asks VaregruppeUtil whether the group
 * exists. Both outcomes call ImportUtils.updateCreateGarrevexVaregruppe; the check only decides
 * which counter and message apply. Any exception ends the loop, rows already written stay written,
 * and the counts so far are reported.
 */
package com.garrevex.olfi.services.mysql.importer;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.varer.vgr.VaregruppeUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Imports product groups from the external database into Garrevex using the configured category SQL.
 */
public class ImportSqlVareGrupper {

    public static String runCategoryImport(DbConnetionModel model, ProgressRunnable progress) {
        StringBuilder sb = new StringBuilder();
        Connection conn = null;
        Statement stmt = null;
        int tot = 0;
        int updated = 0;
        int inserted = 0;
        try {
            //STEG 1: Koble til
            Class.forName(model.getJDBC_DRIVER());
            progress.setMaximumProgress(10);
            progress.setIndeterminate(false);
            progress.setValue(1);
            progress.setProgressText("Connecting to database...");
            sb.append("\n"+ tot+ "Connecting to database...");
            conn = DriverManager.getConnection(model.getUrl(), model.getUser(), model.getPassword());
            //STEG 2: Opprette statement
            progress.setValue(2);
            progress.setProgressText("Creating statement...");

            stmt = conn.createStatement();
            
            //STEG 3 Finner alle varegrupper
            String sql = model.getCategorySql();

            // STEG 3 execute request
            System.out.println(sql);
            // categorySql must alias its columns exactly as read below. If a column is missing,
            // getString throws SQLException and aborts the rest of the import.
            ResultSet rs = stmt.executeQuery(sql);
            
            while (rs.next()) {
                tot++;
                String varegruppeid = rs.getString("VAREGRUPPEID");
                String parentid = rs.getString("PARENTID");
                String navn = rs.getString("NAVN");
                
                // New and existing groups go through the same ImportUtils call. The branch only
                // changes the inserted or updated count and the text logged.
                if (!VaregruppeUtil.doVaregruppeExist(varegruppeid)) {

                    inserted++;
                    sb.append("\n"+tot+ " Ny varegruppe : " + varegruppeid + " navn : " + navn);
                    ImportUtils.updateCreateGarrevexVaregruppe(varegruppeid, parentid, navn);
                    // Progress is set to a fixed 9 for every row, not to a value proportional to
                    // the rows done.
                    progress.setValue(9);
                    progress.setProgressText("Ny vare : " + varegruppeid + " navn : " + navn);

                } else {
                    updated++;
                    sb.append("\n"+tot+ " Endrer vare : " + varegruppeid + " navn : " + navn);
                    progress.setValue(9);
                    progress.setProgressText("Skal vi oppdatere : " + varegruppeid + " navn : " + navn);
                    ImportUtils.updateCreateGarrevexVaregruppe(varegruppeid, parentid, navn);
                    
                }
                
            }
            
            // The success path closes these here, and the finally block closes stmt and conn
            // again. JDBC defines closing an already closed Statement or Connection as a no-op.
            rs.close();
            stmt.close();
            conn.close();
        } catch (SQLException se) {
            //Handle errors for JDBC
            se.printStackTrace();
            progress.addErrorMessage(se.getMessage());
            sb.append("\nFeil ved varegruppeimport : " + se.getMessage());
        } catch (Exception e) {
            //Handle errors for Class.forName
            e.printStackTrace();
            progress.addErrorMessage(e.getMessage());
            sb.append("\nFeil ved varegruppeimport : " + e.getMessage());
        } finally {
            //finally block used to close resources
            try {
                if (stmt != null) {
                    stmt.close();
                }
                
            } catch (SQLException se2) {
                progress.addErrorMessage(se2.getMessage());
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException se) {
                se.printStackTrace();
                progress.addErrorMessage(se.getMessage());
            } //end finally try
            
        }//end try
        progress.setValue(10);
        progress.setProgressText("Goodbye varegruppeimport!");
        // Every row lands in exactly one branch, so tot equals updated plus inserted. For example,
        // 5 rows with 2 new groups report 3 updated and 2 new.
        sb.append("\nGoodbye varer import! total ant varegrupper : " + tot);
        sb.append("\nOppdaterte varegrupper : " + updated);
        sb.append("\nNye varegrupper : " + inserted);
        progress.addCompletionMessage(sb.toString());
        return(sb.toString());
    }

    


}
