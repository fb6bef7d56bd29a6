/*
 * Collects connection details for importing a backup file into a database server, then runs the
 * import. The constructor reads a BackupDescriptor from the file to fill in defaults and the
 * header. The test button runs checkInput, and only its two success replies enable the load
 * button. Loading builds a Server from the fields, stores it as the current server, saves its
 * config and installs a fresh database pool. It then either creates a new database from the backup
 * or restores into the existing one, chosen by the status text checkInput left, and disposes an
 * owning dialog if one was set.
 */
package com.garrevex.backup.ui;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jeta.forms.gui.form.GridView;
import com.garrevex.backup.BackupDescriptor;
import com.garrevex.backup.RestoreBackup;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DbUtil;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ImportBackupPanel extends JPanel {

	private ZDialog dialog;

	private FormPanel panel = new FormPanel(forms_2.getForm(forms_2.form_server));
	private FormAccessor f = panel.getFormAccessor();
	
	private JTextField serverAddress = (JTextField)f.getComponentByName("server");
	private JTextField userName = (JTextField)f.getComponentByName("brukernavn");
	private JTextField clientName = (JTextField)f.getComponentByName("navn");
	private JPasswordField password = (JPasswordField) f.getComponentByName("passord");
	private JTextField databaseName = (JTextField)f.getComponentByName("klient");
	private JComboBox type = (JComboBox)f.getComponentByName("database");
	private JButton go = (JButton)f.getComponentByName("ny");
	private JButton test = (JButton)f.getComponentByName("test");
	private JLabel status = new JLabel("");
	private File backup = null;
	private JCheckBox jc = new JCheckBox("Inkluder Elektronisk bilag");
	private BackupDescriptor desc = null;
	
	
	
	public ImportBackupPanel(File backupSource) {
		UiUtils.enterNextFocus(type);
		UiUtils.enterNextFocus(serverAddress);
		UiUtils.enterNextFocus(userName);
		UiUtils.enterNextFocus(clientName);
		UiUtils.enterNextFocus(password);
		UiUtils.enterNextFocus(databaseName);
		UiUtils.enterPressesWhenFocused(test);
		// The file must be stored before the descriptor is read from it further down, and both
		// createHeader and the load listener rely on that descriptor.
		setBackup(backupSource);
		setLayout(new BorderLayout());
		GridView serverConfig = (GridView)  f.getComponentByName("SERVERCONFIG");
		setOpaque(false);
		FormAccessor f2 = serverConfig.getFormAccessor();
		f2.removeBean("slette");
		f2.removeBean("lagre");
		f.replaceBean("REGISTEREDSERVERS", null);
		f2.replaceBean("status", status);
		f2.replaceBean("checkbox",jc);
		jc.setVisible(false);
		jc.setSelected(true);
		go.setText("Last inn");
		go.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Indexing DatabaseType.values() by the combo's selected index works because the
				// combo is filled with those values in the same order below.
				Server ser = new Server(databaseName.getText(),serverAddress.getText(), 
									userName.getText(),new String(password.getPassword())
									, clientName.getText(), DatabaseType.values()[type.getSelectedIndex()],desc.getUuid());
					Constants.currentserver = ser;
					loginUtil.lagreServerConfig(ser);
					BasicDbPool dbpool = new BasicDbPool();
					UpdateManager.INSTANCE.setDbpool(dbpool);
					dbpool.init();
					ZProgressDialog importDialog = MessageBox.createProgressBar("Importerer backup");
					importDialog.getProgressTipLogViewController().showTabArea();
					// checkInput sets this text only when the database does not exist yet, so the
					// backup goes into a newly created database; the only other reply that enables
					// this button is VERIFIED, where the database exists and RestoreBackup
					// overwrites it.
					if (status.getText().equals("Tilkobling vellykket")) {
						CreateNewDatabase cnb = new CreateNewDatabase(importDialog);
						importDialog.addTask(cnb);
						importDialog.showDialog();
					} else {
						RestoreBackup b = new RestoreBackup(backup,importDialog);
						importDialog.addTask(b);
						importDialog.showDialog();
					}
					ServerUtil.setLastUsed(ser);
					// Other listeners learn of the new database through a global "newDatabase"
					// event that carries the server.
					GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("newDatabase","ImportBackupPanel",ser));
					if (UpdateManager.INSTANCE.getMainForm()!=null){
						UpdateManager.INSTANCE.getMainForm().activate();
					}
					// The dialog is only present if a host called setDialog.
					if (dialog!=null){
						dialog.dispose();
					}
			
				
			}
		});

		test.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				checkInput();	
			}
		});
		desc = new BackupDescriptor(backup);
		DatabaseType[] databaseTypes = DatabaseType.values();
		for (DatabaseType databaseType : databaseTypes) {
			type.addItem(databaseType);
		}
		type.setSelectedItem(DatabaseType.MYSQL);
		// Shows each database type by its title; a null entry is rendered as is.
		type.setRenderer(new DefaultListCellRenderer(){

			@Override
			public Component getListCellRendererComponent(JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus) {
				if (value != null) {
					return super.getListCellRendererComponent(list, ((DatabaseType)value).getTitle(), index, isSelected, cellHasFocus);
				}else {
					return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				}
			}
		});
		serverAddress.setText("localhost");
		databaseName.setText(desc.getClient());
		clientName.setText(desc.getCompany());
		add(panel);
		createHeader();
		// Runs last so the load button starts disabled until a test succeeds.
		resetInputs();
	}

	/**
	 * Puts a read-only note with the backup's initiator and time above the form.
	 */
	private void createHeader() {
		JPanel header = new JPanel(new BorderLayout(0, 0));
		JTextArea info = new JTextArea("Denne backupen ble tatt av bruker: " + desc.getBackupInitiator()
				+ "\r\nDen " + desc.getSimpleBackupTime());
		header.setOpaque(false);
		info.setOpaque(false);
		info.setFocusable(false);
		header.add(info);
		add(header,"North");
	}
	
	/**
	 * Tests the entered details and marks the result on the form. Server, user and the trimmed
	 * database name must be non-empty, but the password may be empty. Each reply first resets the
	 * form, which clears earlier highlights and disables the load button. For example, WRONG_USER
	 * turns the user field red and leaves loading disabled, while VERIFIED turns the name orange,
	 * warns that it will be overwritten and enables loading.
	 */
	private void checkInput() {
			databaseName.setText(databaseName.getText().trim());
		if (serverAddress.getText().length() <= 0 || userName.getText().length() <=0 || databaseName.getText().length() <=0) {
			status.setText("Fyll ut all nødvendig informasjon!");
			return;
		}
		DBReplyEnum testConn = DbUtil.testConnection(serverAddress.getText(),userName.getText(),new String(password.getPassword())
											,databaseName.getText(),DatabaseType.values()[type.getSelectedIndex()]);
		if (testConn == DBReplyEnum.CONNECTION_FAILED){
			resetInputs();
			serverAddress.setBackground(Color.red);
			status.setText("Serven kan ikke kontaktes");
		}else if (testConn == DBReplyEnum.NO_DRIVER){
			resetInputs();
			status.setText("Det ble ikke funnet noen JDBC driver! Kontakt forhandler");
			status.setForeground(Color.red);
		} else if (testConn == DBReplyEnum.WRONG_PASSWORD){
			resetInputs();
			password.setBackground(Color.red);
			status.setText("Feil passord");
		} else if (testConn == DBReplyEnum.WRONG_USER){
			resetInputs();
			userName.setBackground(Color.red);
			status.setText("Feil brukernavn");
		}
		else if (testConn == DBReplyEnum.VERIFIED){
			resetInputs();
			databaseName.setBackground(Color.ORANGE);
			status.setText("Det finnes en klient med dette navnet, overskriv?");
			status.setForeground(Color.red);
			go.setEnabled(true);
		}
		else if (testConn == DBReplyEnum.UNKNOWN_DATABASE){
			resetInputs();
			status.setText("Tilkobling vellykket");
			go.setEnabled(true);
			go.requestFocus();
		} else {
			resetInputs();
		}
	}
	/**
	 * Clears highlights and status and disables the load button; called before each test outcome
	 * is shown.
	 */
	public void resetInputs() {
		serverAddress.setBackground(Color.white);
		userName.setBackground(Color.white);
		password.setBackground(Color.white);
		databaseName.setBackground(Color.white);
		go.setEnabled(false);
		status.setText("");
	}

	
	/**
	 * Progress task queued when the database does not exist yet. It rebuilds the Server from the
	 * current field values, hands it with the backup file and this task's progress workers to
	 * DbUtil.createServer, then records that server as last used.
	 */
	private class CreateNewDatabase extends ProgressRunnable {
		public CreateNewDatabase(ProgressWorker... worker) {
			super("Lag ny database", worker);
		}

		@Override
		public void run() {
			setIndeterminate(true);
			setProgressText("Oppretter ny database...");
			Server server = new Server(databaseName.getText(),serverAddress.getText(), 
					userName.getText(),new String(password.getPassword())
					, clientName.getText(), DatabaseType.values()[type.getSelectedIndex()],desc.getUuid());
			DbUtil.createServer(server, backup, getWorkersAsArray());
			ServerUtil.setLastUsed(server);
		}
	}
	
	public File getBackup() {
		return backup;
	}
	public void setBackup(File backup) {
		this.backup = backup;
	}

	public ZDialog getDialog() {
		return dialog;
	}
	/**
	 * Sets the dialog that the load button disposes after the import.
	 */
	public void setDialog(ZDialog dialog) {
		this.dialog = dialog;
	}
	
	
	
	
}
