/*
 * Changes the email publisher settings in many client databases at once. actionPerformed shows a
 * dialog of setting inputs, where a field counts as changed only once the user enables it through
 * its right-click menu. It then groups the selected servers by address and user name and calls
 * insertRecipeOnServer once per group. That method opens one connection per group, and for each
 * server installs a new BasicDbPool on UpdateManager, loads the "email" PublisherRecipe through
 * JobUtil, copies only the enabled inputs into it and saves it.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.util.Pair;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.Server;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.view.table.GroupTableTab;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class CreateGlobalEmailSettingsAction extends AbstractAction {

    private final GroupTableTab<Server> view;
    private static String JDBC_DRIVER = "com.mysql.jdbc.Driver";

    /**
     * The inputs live on the action, so their text and checkbox states carry over from one
     * invocation to the next.
     */
    private final JTextField host = new JTextField();
    private final JTextField sender = new JTextField();
    private final JTextField senderAddress = new JTextField();
    private final JTextField username = new JTextField();
    private final JTextField password = new JTextField();
    private final RememberingIntegerSelector port = new RememberingIntegerSelector(25);
    private final JCheckBox ssl = new JCheckBox();
    private final JCheckBox tls = new JCheckBox();
    private final JCheckBox autoStart = new JCheckBox();

    private final Component[] compList = new Component[]{
	host, sender, senderAddress, username, password, port, ssl, tls, autoStart
    };

    public CreateGlobalEmailSettingsAction(GroupTableTab<Server> view) {
	super("Endre epost forsendelsesmetode", GarrevexIcons.getIcon("images/16/earth.png"));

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

	UiUtils.enterNextFocus(compList);
	// Each run starts with every input disabled; the enabled flag is what later marks a field to
	// be overwritten.
	UiUtils.setEnabled(false, compList);

	for (Component c : compList) {
	    final JComponent c2 = (JComponent) c;
	    Action setEdit = new AbstractAction("Endre felt") {

		@Override
		public void actionPerformed(ActionEvent e) {
		    c2.setEnabled(true);
		}
	    };

	    Action unsetEdit = new AbstractAction("Ikke endre felt") {

		@Override
		public void actionPerformed(ActionEvent e) {
		    c2.setEnabled(false);
		}
	    };

	    // A fresh popup menu is created on each run, so the two entries are never added a second
	    // time to an existing menu.
	    c2.setComponentPopupMenu(new JPopupMenu());
	    c2.getComponentPopupMenu().add(setEdit);
	    c2.getComponentPopupMenu().add(unsetEdit);

	}

	StandardDialog<List<Pair<String, Component>>> iconDialog
		= StandardDialog.createInputDialog(null, "Oppsett", "Høyreklikk -> Endre felt for å endre",
			Arrays.asList(
				new Pair<String, Component>("host", host),
				new Pair<String, Component>("Avsender navn", sender),
				new Pair<String, Component>("Avsender epost", senderAddress),
				new Pair<String, Component>("bruker", username),
				new Pair<String, Component>("passord", password),
				new Pair<String, Component>("port", port),
				new Pair<String, Component>("ssl", ssl),
				new Pair<String, Component>("tls", tls),
				new Pair<String, Component>("autostart", autoStart)
			));

	List<Pair<String, Component>> result = iconDialog.showDialogInCenter();
	// A null result ends the action without touching any server.
	if (result == null) {
	    return;
	}

	List<String> serveruser = new ArrayList<>();
	List<Server> server = view.getSelectedObjects();

	// Collects distinct address:user keys in order of first appearance; for example, two selected
	// databases on host db1 with user admin give the single key db1:admin.
	for (Server object : server) {
	    String id = object.getServerAddress() + ":" + object.getUserName();
	    if (!serveruser.contains(id)) {
		serveruser.add(id);
	    }
	}

	for (String s : serveruser) {
	    List<Server> group = new ArrayList<>();
	    for (Server object : server) {
		String id = object.getServerAddress() + ":" + object.getUserName();
		if (id.equals(s)) {
		    group.add(object);
		}
	    }

	    // A failing group shows an error box and the loop moves on, so each group gets its own
	    // message.
	    try {
		int result2 = insertRecipeOnServer(group);
		MessageBox.createMessageBox("Klienter oppdatert", result2 + " klienter ble oppdatert").showDialog();
	    } catch (Exception ex) {
		MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
	    }

	}
    }
    
    private int insertRecipeOnServer(List<Server> l) throws SQLException, ClassNotFoundException {

	int servereoppdatert = 0;
	
	// An empty group returns 0 without opening a connection.
	if (!l.isEmpty()) {
	    // Address and user are equal within a group by construction; the password is taken from
	    // the first server and used for all members.
	    String serverAddress = l.get(0).getServerAddress();
	    String u = l.get(0).getUserName();
	    String p = l.get(0).getPassword();

	    // Setup the connection with the DB 
	    String JDBC_URL = "jdbc:mysql://" + serverAddress + "/" + l.get(0).getDatabaseName();
	    Connection con = DriverManager.getConnection(JDBC_URL, u, p);

	    Statement statement = null;
	    ResultSet rs = null;
	    try {

		for (Server server : l) {
		    // The same connection is pointed at each member's database in turn.
		    con.setCatalog(server.getDatabaseName());
		    statement
			    = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

		    BasicDbPool BDP = new BasicDbPool();
		    BDP.initPool(u, p, "jdbc:mysql://" + serverAddress + "/" + server.getDatabaseName(), JDBC_DRIVER);

		    // The shared pool on UpdateManager is replaced for each server before the recipe is
		    // read and saved. After the loop it still points at the last database handled.
		    UpdateManager.INSTANCE.setDbpool(BDP);
		    
		    try {
			PublisherRecipe r = JobUtil.getPublisherRecipe("email");
			// A disabled input leaves the loaded recipe value as it was.
			if(host.isEnabled())
			    r.setAddress(host.getText());
			if(sender.isEnabled())
			    r.setEmail_sender(sender.getText());
			if(senderAddress.isEnabled())
			    r.setEmail_senderaddress(senderAddress.getText());
			if(username.isEnabled())
			    r.setUser(username.getText());
			if(password.isEnabled())
			    r.setPassword(password.getText());
			if(port.isEnabled())
			    r.setPort(port.getSelectedAmount());
			if(ssl.isEnabled())
			    r.setSecureconnection(ssl.isSelected());
			if(tls.isEnabled())
			    r.setSecureconnectiontls(tls.isSelected());
			if(autoStart.isEnabled())
			    r.setAutosend(autoStart.isSelected());
			
			JobUtil.savePublisherRecipe(r);
		    } catch (DataFormatException ex) {
			// A DataFormatException is logged, and the server is still counted as updated.
			Logger.getLogger(CreateGlobalEmailSettingsAction.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    
		    servereoppdatert++;
		}

	    } finally {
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
	}
	return servereoppdatert;
    }
}
