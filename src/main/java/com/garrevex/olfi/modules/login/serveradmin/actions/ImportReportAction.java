/*
 * Lets the user pick a report file, reads it with exportImport.imports and stores it in the
 * database of every server selected in the table view. actionPerformed loads the MariaDB driver
 * and groups the selected servers by address and user name. It then calls
 * updateInsertReportOnServer once per group and shows the updated count for each group. For each
 * database, updateInsertReportOnServer opens a connection and installs a new pool in
 * UpdateManager.INSTANCE before it saves the report and its selections through DBService and
 * exportImport.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.gui.components.view.table.GroupTableTab;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.exportImport;
import com.garrevex.olfi.modules.report.formReportAdmin;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public class ImportReportAction extends AbstractAction {

    private final GroupTableTab<Server> view;
    /**
     * Driver class loaded in actionPerformed and also passed to each BasicDbPool built in
     * updateInsertReportOnServer, matching the jdbc:mariadb URLs used there.
     */
    private static String JDBC_DRIVER = "org.mariadb.jdbc.Driver";
    

    public ImportReportAction(GroupTableTab<Server> view) {

        putValue(Action.NAME, "Importer rapport");
        putValue(Action.SHORT_DESCRIPTION, "Importer rapport til en eller flere servere");
        this.view = view;

    }
    @Override
    public void actionPerformed(ActionEvent e) {
        // Null when the chooser is not approved, in which case nothing below runs.
        File f=showDialog();
           

              
        if (f!=null)
            {
            try
            {
            // If the driver cannot be loaded, the action ends before the file is read, reporting
            // only on standard output.
            Class.forName(JDBC_DRIVER);
            }
            catch(Exception ex)
            {
            System.out.println("Failed to load JDBC/ODBC driver.");
            return;
            }
             // The returned object's getXml path, when not null, is stored per database and
             // deleted after all groups are done.
             rapporterObject ob =exportImport.imports(f.getPath());
            List<String> serveruser=new ArrayList<>();
            List<Server> server = view.getSelectedObjects();
                // group the selected servers by address and user, one update run per group
                for (Server object : server)
                {
                
                    // Key "address:user", so servers that differ only in database name share one
                    // group, e.g. two databases on "db1" with user "admin" both give "db1:admin".
                    String id = object.getServerAddress() +  ":" + object.getUserName();
                    
                    // The list keeps first-seen order, so groups run in the order their first
                    // server appears in the selection.
                    if (!serveruser.contains(id))
                        serveruser.add(id);
                }
                for (String s : serveruser)
                {
                    List<Server> group = new ArrayList<>();
                    for (Server object : server)
                    {
                        String id = object.getServerAddress() +  ":" + object.getUserName();
                        if(id.equals(s))
                            group.add(object);
                    }
                    int result = updateInsertReportOnServer(group, ob, f);
                    // One message box per group, so a selection spanning two address/user pairs
                    // shows two dialogs.
                    MessageBox.createMessageBox("Klienter oppdatert", result+" klienter ble oppdatert").showDialog();
                }
                // The extracted report file is deleted once it is stored on every selected server.
                if (ob.getXml() != null) {
                    new File(ob.getXml()).delete();
                }
            
    }}
    
    /**
     * Returns the chosen file with a ".report" suffix ensured, or null, starting in the directory
     * stored under the ReportPath preference.
     */
    private File showDialog() {
        File f = null;
        JFileChooser jfc = new JFileChooser();

        jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexReportFile));

        File pathx = new File(Workbench.userPreferences().get("ReportPath", ""));
        jfc.setCurrentDirectory(pathx);

        // f is still null here, so no file is preselected.
        jfc.setSelectedFile(f);
        int result = jfc.showOpenDialog(null);
        // Only an approved choice reaches getSelectedFile; cancel and error results return null.
        if (result == JFileChooser.APPROVE_OPTION)
        {
            f = jfc.getSelectedFile();
            // A name shorter than seven characters cannot hold ".report", and the substring below
            // would get a negative start index; e.g. "a.rep" becomes "a.rep.report".
            if (f.getName().length() < 7) {
                f = new File(f.getAbsolutePath() + ".report");
            }
            // Suffix check ignores case: "X.REPORT" is kept, while "x.txt" becomes "x.txt.report".
            if (!f.getName().substring(f.getName().length() - 7, f.getName().length()).equalsIgnoreCase(".report")) {
                f = new File(f.getAbsolutePath() + ".report");
            }
            // Remembers the parent directory so the next dialog opens there.
            Workbench.userPreferences().put("ReportPath", f.getParent());
        }
        return f;
    }

    /**
     * Stores the report in each database of one group and returns how many databases finished
     * every step.
     */
    private int updateInsertReportOnServer(List<Server> l, rapporterObject r, File file) {

        int servereoppdatert = 0;
        if (!l.isEmpty()) {
            r.getRapporterid();
            
            // connect directly to server
            String serverAddress = l.get(0).getServerAddress();
            // Address and user name are the same for the whole group by construction in
            // actionPerformed, and the first entry's password is used for all databases.
            String username = l.get(0).getUserName();
            String password = l.get(0).getPassword();
            boolean harfil = false;
            String fil = r.getXml();
            if (fil != null) {
                harfil = true;
            }
            try {
                for (Server server : l) {
                    // One connection per database name, all on the shared address.
                    String JDBC_URL = "jdbc:mariadb://" + serverAddress + "/" + server.getDatabaseName();  
                    java.sql.Connection con = DriverManager.getConnection(JDBC_URL, username, password);
                    
                    java.sql.PreparedStatement statement = null;
                    java.sql.ResultSet rs = null;
                    con.setCatalog(server.getDatabaseName());
                    statement = con.prepareStatement("select rapporter.rapporterid from rapporter where rapporter.rapporterid = ?",
                            java.sql.ResultSet.TYPE_SCROLL_SENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
                    statement.setObject(1, r.getRapporterid());
                    rs = statement.executeQuery();
                    BasicDbPool BDP = new BasicDbPool(); 
                    BDP.initPool(username, password, "jdbc:mariadb://" + serverAddress + "/" +server.getDatabaseName(), JDBC_DRIVER);
                    // The new pool stays in UpdateManager.INSTANCE after each iteration, so after
                    // the loop it points at the last database handled.
                    UpdateManager.INSTANCE.setDbpool(BDP);
                   
                    DBService data = new DBService(rapporterObject.class);
                    data.hente(ModelObject.DATA_EQUAL, r.getRapporterid());
                    
                  
                    // The key becomes the report id when hente found a row with that id, and null
                    // otherwise.
                    if (data.getDbkey()!=null)
                    {
                        r.setDbkey((r.getRapporterid()));
                    }else{
                        r.setDbkey(null);}
                    data.lagre(r);
                    // Reads the record again after saving, so the XML path passed to lagreRapp
                    // comes from the stored model.
                    data.hente(ModelObject.DATA_EQUAL, r.getRapporterid());
                    if (harfil)
                    {
                        formReportAdmin.lagreRapp(new File(((rapporterObject)data.getModel()).getXml()),(r.getDbkey()) );
                    }
                    // The selections are read again from the original file for each database.
                    exportImport.importUtvalg(file, r.getRapporterid());
                    
                    // Counted only after the save, the file store and the selection import have
                    // all completed for this database.
                    servereoppdatert++; server.getDatabaseName();
                    if (rs != null) {
                        rs.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                    if (con != null) {
                        con.close();
                    }
                }
                
            } catch (Exception e) {
                // Any exception ends the loop for the whole group: databases already done stay
                // counted and the rest are skipped.
                e.printStackTrace();
            }
        }
        return servereoppdatert;

    }
}
