/*
 * Sets the VAT code record with id 3 to the name "Sats 3, 10%" and 10 percent in the database of
 * each selected server. Servers are grouped by address and user name, and updateMVA handles each
 * group. It opens one connection to the group's first database, then points the shared
 * UpdateManager pool at each database in turn, loads the record, edits it and saves it. The driver
 * must load first; one message box per group reports how many databases were updated.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.gui.components.view.table.GroupTableTab;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class FixVat extends AbstractAction {
   
	private final GroupTableTab<Server> view;

	public FixVat(GroupTableTab<Server> view) {
		this.putValue(Action.NAME, "Oppdater MVA satser for 2016");
        this.putValue(Action.SHORT_DESCRIPTION, "Oppdater MVA satser for 2016");
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			Class.forName(JDBC_DRIVER);
		} catch (Exception ex) {
			System.out.println("Failed to load JDBC/ODBC driver.");
			return;
		}
		// group the selected servers by address and user, so each group shares credentials
		List<String> serveruser = new ArrayList<String>();
		List<Server> server = view.getSelectedObjects();
		for (Server object : server) {
			// Example: "db1:root" groups every selected database on db1 with user root.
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
			// The count covers this group only, so each group shows its own message box.
			int result = updateMVA(group);
			MessageBox.createMessageBox("Klienter oppdatert", result + " klienter ble oppdatert").showDialog();;
		}
	}

	
	private static String JDBC_DRIVER = "com.mysql.jdbc.Driver";
	
	/**
	 * Returns the number of databases whose record was saved. An exception ends the loop for the
	 * rest of the group, and the count so far is returned.
	 */
	private int updateMVA(List<Server> l){
		
		
		int servereoppdatert = 0;
		if(!l.isEmpty()){
			String serverAddress = l.get(0).getServerAddress();
			String username = l.get(0).getUserName();
			String password = l.get(0).getPassword();
			final String JDBC_URL = "jdbc:mysql://"+serverAddress+"/"+l.get(0).getDatabaseName();
			try {
				Connection con = DriverManager.getConnection(JDBC_URL, username, password);
				Statement statement = null;
				ResultSet rs = null;
				try {
				for (Server s : l) {
					// Each database gets its own pool on the shared UpdateManager before the
					// DBService is created, replacing the one set for the previous database.
					BasicDbPool  BDP = new BasicDbPool();
					BDP.initPool( username, password, "jdbc:mysql://"+serverAddress+"/"+s.getDatabaseName(), JDBC_DRIVER);
					UpdateManager.INSTANCE.setDbpool(BDP);
					DBService data = new DBService<mvakodeObject>(mvakodeObject.class);
					// The record is looked up by id 3 and cast to the VAT code type; the same
					// object is then saved back.
					Model o = data.getObjectbyId(3);
					mvakodeObject m = (mvakodeObject)o;
					m.setNavn("Sats 3, 10%");
					// new BigDecimal(10) is exactly the integer 10, with scale 0.
					m.setProsent(new BigDecimal(10));
					data.lagre(o);
					servereoppdatert++;
				}
				}
				finally{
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
