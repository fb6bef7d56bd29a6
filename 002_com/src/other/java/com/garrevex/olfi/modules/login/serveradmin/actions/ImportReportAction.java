/*
 * Lets the user pick a report file, reads it into one report object and writes that report into
 * the database of each selected server. actionPerformed groups the selected servers by address and
 * user name. It hands each group to updateInsertReportOnServer, which connects with the first
 * server's credentials and points the shared UpdateManager pool at each database in turn. It then
 * saves the report as an update or an insert, depending on whether its id is already there. The
 * MySQL driver is loaded before any connection is opened, and each group gets its own message box
 * with its count.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rapporterObject;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public class ImportReportAction extends AbstractAction {


	private final GroupTableTab<Server> view;


	public ImportReportAction(GroupTableTab<Server> view) {

		this.putValue(Action.NAME, "Importer rapport");
		this.putValue(Action.SHORT_DESCRIPTION, "Importer rapport til en eller flere servere");
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A null file means the dialog was cancelled, and nothing else happens.
		File f = showDialog();
		if(f != null){
			try {
				// Loading the driver class by name lets DriverManager serve the jdbc:mysql URLs
				// built later; if it fails, the action returns before any server is touched.
				Class.forName(JDBC_DRIVER);
			} catch (Exception ex) {
				System.out.println("Failed to load JDBC/ODBC driver.");
				return;
			}
			// The report is read once, and the same object is saved to every group and database;
			// its dbkey is set again for each database before saving.
			rapporterObject ob = exportImport.imports(f.getPath());
			// group the selected servers by address and user, so each group shares credentials
			List<String> serveruser = new ArrayList<String>();
			List<Server> server = view.getSelectedObjects();
			for (Server object : server) {
				// Example: address "db1" with user "root" gives the key "db1:root", so two
				// databases on that server with that user land in one group.
				String id = object.getServerAddress()+":"+object.getUserName();
				if(!serveruser.contains(id))
					serveruser.add(id);
			}
			for (String s : serveruser) {
				List<Server> group = new ArrayList<Server>();
				for (Server object : server) {
					String id = object.getServerAddress()+":"+object.getUserName();
					if(id.equals(s))
						group.add(object);
				}
				// The count covers only this group, so three groups produce three separate message
				// boxes.
				int result = updateInsertReportOnServer(group,ob,f);
				MessageBox.createMessageBox("Klienter oppdatert", result + " klienter ble oppdatert").showDialog();;
			}
		}
	}

	/**
	 * Opens in the directory stored under ReportPath and makes sure the returned name ends in
	 * .report, compared without regard to case.
	 */
	private File showDialog(){

		File f = null;
		JFileChooser jfc = new JFileChooser();
		jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexReportFile));
		File pathx = new File(Workbench.userPreferences().get("ReportPath",""));
		jfc.setCurrentDirectory(pathx);
		jfc.setSelectedFile(f);
		int result = jfc.showOpenDialog(null);

		if (result != JFileChooser.CANCEL_OPTION){
			f = jfc.getSelectedFile();
			// A name such as "abc" becomes "abc.report" here; the check below then matches and
			// adds nothing more.
			if(f.getName().length() < 5){
				f = new File(f.getAbsolutePath()+ ".report");
			}
			// With "sales" the offset is -2, so regionMatches returns false and the name becomes
			// "sales.report"; "a.REPORT" matches and is kept.
			if(!f.getName().regionMatches(true, f.getName().length() - 7, ".report", 0, 7)){
				f = new File(f.getAbsolutePath()+ ".report");
			}
			// Saves the chosen directory so the next dialog opens there.
			Workbench.userPreferences().put("ReportPath", f.getParent());
		}

		return f;
	}

	private static String JDBC_DRIVER = "com.mysql.jdbc.Driver";

	/**
	 * Returns how many databases in the group finished every step. An exception anywhere ends the
	 * loop for the rest of the group, and the count reached so far is returned.
	 */
	private int updateInsertReportOnServer(List<Server> l, rapporterObject r,File file){

		int servereoppdatert = 0;
		if(!l.isEmpty()){
		
			r.getRapporterid();
			// Grouping guarantees that the address and user match across the group; the password
			// is taken from the first server only.
			String serverAddress = l.get(0).getServerAddress();
			String username = l.get(0).getUserName();
			String password = l.get(0).getPassword();
		
			// harfil records whether the imported report carries an xml value, which decides
			// whether a report file is stored below.
			boolean harfil = false;
			String fil = r.getXml();
			if(fil != null){
				harfil = true;
			}
			
			try {

				for (Server s : l) {
					final String JDBC_URL = "jdbc:mysql://"+serverAddress+"/"+s.getDatabaseName();
					Connection con = DriverManager.getConnection(JDBC_URL, username, password);
					
					PreparedStatement statement = null;
					ResultSet rs = null;
					con.setCatalog(s.getDatabaseName());
					statement = con.prepareStatement( "select rapporter.rapporterid from rapporter where rapporter.rapporterid = ?", ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY );
					statement.setString(1, String.valueOf(r.getRapporterid()));
					rs = statement.executeQuery();

					// The pool for this database is installed on the shared UpdateManager before
					// the DBService is created; the next database in the loop installs its own
					// pool in the same place.
					BasicDbPool  BDP = new BasicDbPool();
					BDP.initPool( username, password, "jdbc:mysql://"+serverAddress+"/"+s.getDatabaseName(), JDBC_DRIVER);
					UpdateManager.INSTANCE.setDbpool(BDP);

					DBService data = new DBService<rapporterObject>(rapporterObject.class);

					// update the existing report if it is already on this server, otherwise insert it
					data.hente(4, r.getRapporterid());
					// A found row sets the dbkey to the report id; the null branch leaves no key
					// on the report before lagre.
					if(data.getDbkey() != null)
						r.setDbkey(r.getRapporterid());
					else
						r.setDbkey(null);
					data.lagre(r);
					
					// The report is reloaded after saving, so the model read below reflects what
					// this database now holds.
					data.hente(4, r.getRapporterid());
				
					if(harfil){
						// The xml path in the reloaded model names a local file; it is stored for
						// the report's dbkey and then deleted.
						formReportAdmin.lagreRapp(new File(((rapporterObject)data.getModel()).getXml()), r.getDbkey());	
						File f = new File(((rapporterObject)data.getModel()).getXml());
						f.delete();
					}
				
					// Selection data is read from the same file again for every database.
					exportImport.importUtvalg(file,r.getRapporterid());
					servereoppdatert++;
					s.getDatabaseName();

					if (rs != null)
						rs.close();
					if (statement != null)
						statement.close();
					if (con != null)
						con.close();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return servereoppdatert;
	}


}
