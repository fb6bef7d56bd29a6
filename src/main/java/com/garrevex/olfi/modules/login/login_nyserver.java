/*
 * Provides a Swing form for maintaining stored database server entries: a table of saved servers
 * and an edit panel with address, user name, password, database name, client name and database
 * type, plus buttons for new, save, delete, test, backup and restore. The constructor builds the
 * panel and wires every listener, and activate disables the fields and reloads the table.
 * Selecting a row looks up the stored Server by its Databasenavn and Adresse cells, fills the
 * fields and makes it current, which save and delete then act on. After each change the table is
 * rebuilt from ServerUtil, and the fields are cleared or refilled.
 */
package com.garrevex.olfi.modules.login;

import com.jeta.forms.components.panel.FormPanel;
import com.garrevex.core.Backup;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DbUtil;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public final class login_nyserver extends MainForm
{
	private JButton backup = null;
	private JButton singleBackup = null;
	private JButton restore = null;
	private JTextField clientName, serverAddress, userName, databaseName;
	private JComboBox DATABASE;
	private JPasswordField password;
	private JButton NY, LAGRE, TEST, SLETTE;
	private JTable LISTE;
	private FormPanel panel;
	private DefaultTableModel model;
	/**
	 * The server loaded into the fields, or null while a new entry is being typed; saving deletes
	 * this entry first and reuses its uuid.
	 */
	private Server current = null;
	/**
	 * Header names used to find the key columns by name rather than by fixed index; they must
	 * match the headers added in buildTable, or row lookups stop early.
	 */
	private final String columnIdentifier = "Databasenavn";
	private final String columnIdentifier2 = "Adresse";
	public login_nyserver()
	{
		super(forms_2.form_loginservere, forms_2.form_loginservere);
		add(buildForeground());
	}

	@Override
	public void activate()
	{
		// The fields stay disabled until a row is selected or NY is pressed, and the table is
		// reloaded so entries changed elsewhere show up.
		Enable(false);
		buildTable();
		super.activate();
	}
	
	/**
	 * Chooses the menu by selection size: more than one server gives export, delete and
	 * set-address entries; exactly one gives export and delete; none returns null, which the mouse
	 * handler checks before showing anything.
	 */
	private JPopupMenu getPopUp(final Server[] selectedClients)
	{
		final JPopupMenu jp = new JPopupMenu( );
		JMenuItem jm=null;
		if (selectedClients.length > 1)
		{
			jp.add(jm = new JMenuItem());
			jm.setAction(new AbstractAction("Eksporter Servere")
			{
				public void actionPerformed(ActionEvent e)
				{
					// The chooser starts in the directory stored under BackupServerPath, falling
					// back to the working directory.
					FileChooserAction fa = new FileChooserAction("BackupServerPath", Workbench.userPreferences().get("BackupServerPath",
								System.getProperty("user.dir")));
					fa.setSaveDialog(true);
					GarrevexFileFilter filter = new GarrevexFileFilter(GarrevexFileFilter.GarrevexServerConfigFile);
					fa.getJFileChooser().setFileFilter(filter);
					fa.actionPerformed(null);

					if (fa.getResult() != JFileChooser.APPROVE_OPTION)
					{
						return;
					}
					else
					{
						try
						{			
							// All selected servers go into one exported text; a write failure
							// shows an error dialog instead of propagating.
							FileUtil.writeString(
									FileUtil.ensureExtension(fa.getSelectedFile(), filter.getExtension()),
									ServerUtil.exportServers(selectedClients));
						}
						catch (IOException ex)
						{
							MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved skriving",
									"Det oppstod en feil ved skriving til disk.", ex, false).showDialog();
						}
					}
				}
			});
			jp.add(jm = new JMenuItem());
			jm.setAction(new AbstractAction("Slett Servere")
			{
				public void actionPerformed(ActionEvent e)
				{
					ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "\u00d8nsker du \u00e5 slette de merkede serverene?");
					dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
					dialog.showDialog();
					if (dialog.getResult() == ZDialog.YES)
					{
						// Each selected server is deleted one by one; current is then cleared and
						// the fields blanked because the loaded server may have been among those
						// removed.
						for (Server s : selectedClients)
						{
							ServerUtil.deleteServer(s);
						}
						login_nyserver.this.buildTable();
						current = null;
						Enable(false);
						blank();	
					}					
				}
			});
			jp.add(jm = new JMenuItem());
			jm.setAction(new AbstractAction("Sett ny ip")
			{
				public void actionPerformed(ActionEvent e)
				{
					String ip = InputBox.showTextInputBox("Sett ipadresse", "Sett ny ipadresse", "localhost");
					// Cancel (null) or empty input leaves all servers unchanged.
					if (ip != null && !ip.isEmpty())
					{
						for (Server server : selectedClients)
						{
							// Every selected server gets the same address and is stored again
							// through putServer.
							server.setServerAddress(ip);
							ServerUtil.putServer(server);
						}
						// Only the first selected server is marked as last used, and the call's
						// result is printed to standard output.
						System.out.println(ServerUtil.setLastUsed(selectedClients[0]));
						login_nyserver.this.buildTable();
						current = null;
						Enable(false);
						blank();
					}					
				}
			});
		}
		else if (selectedClients.length > 0)
		{
			jp.add(jm = new JMenuItem());
			jm.setAction(new AbstractAction("Eksporter Server")
			{
				public void actionPerformed(ActionEvent e)
				{
					FileChooserAction fa = new FileChooserAction("BackupServerPath", Workbench.userPreferences().get("BackupServerPath",
								System.getProperty("user.dir")));
					fa.setSaveDialog(true);
					GarrevexFileFilter filter = new GarrevexFileFilter(GarrevexFileFilter.GarrevexServerConfigFile);
					fa.getJFileChooser().setFileFilter(filter);
					fa.actionPerformed(null);

					if (fa.getResult() != JFileChooser.APPROVE_OPTION)
					{
						return;
					}
					else
					{
						try
						{			
							FileUtil.writeString(
									FileUtil.ensureExtension(fa.getSelectedFile(), filter.getExtension()),
									ServerUtil.exportServers(selectedClients));
						}
						catch (IOException ex)
						{
							MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved skriving",
									"Det oppstod en feil ved skriving til disk.", ex, false).showDialog();
						}
					}
				}
			});
			jp.add(jm = new JMenuItem());
			jm.setAction(new AbstractAction("Slett Server")
			{
				public void actionPerformed(ActionEvent e)
				{
					ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft Sletting", "\u00d8nsker du \u00e5 slette den merkede serveren?");
					dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
					dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
					dialog.showDialog();
					if (dialog.getResult() == ZDialog.YES)
					{
						for (Server s : selectedClients)
						{
							ServerUtil.deleteServer(s);
						}
						login_nyserver.this.buildTable();
						current = null;
						Enable(false);
						blank();
					}					
				}
			});
		}
		else
		{
			// With no selection there is no menu.
			return null;
		}
		return jp;
	}
	
	private void buildTable()
	{
		// A fresh model on every rebuild drops all old rows and the selection; cells are read-only
		// so edits go only through the fields.
		model = new DefaultTableModel()
		{
			public boolean isCellEditable(int rowIndex, int vColIndex)
			{
				return false;
			}
		};
		LISTE.setBackground(Color.white);
		LISTE.setRowSelectionAllowed(true);
		LISTE.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		LISTE.setModel(model);
		model.addColumn("Klientnavn");
		model.addColumn("Adresse");
		model.addColumn("Databasenavn");
		List<Server> cw = ServerUtil.getServers();
		// A null or empty list leaves the table with headers only.
		if (cw == null || cw.size() <= 0)
			return;
		for (int i = 0; i < cw.size(); i++)
		{
			Server client = cw.get(i);
			model.addRow(new Object[]
			{ client.getClientName(), client.getServerAddress(), client.getDatabaseName() });
		}
	}

	private JComponent buildForeground()
	{
		try
		{
			panel = new FormPanel(forms_2.getForm(forms_2.form_server));
		}
		catch (Exception e)
		{

		}
		serverAddress = panel.getTextField("server");
		userName = panel.getTextField("brukernavn");
		clientName = panel.getTextField("navn");
		databaseName = panel.getTextField("klient");
		DATABASE = panel.getComboBox("database");
		password = (JPasswordField) panel.getComponentByName("passord");
		LAGRE = (JButton) panel.getButton("lagre");
		NY = (JButton) panel.getButton("ny");
		SLETTE = (JButton) panel.getButton("slette");
		TEST = (JButton) panel.getButton("test");
		LISTE = panel.getTable("liste");
		backup = (JButton) panel.getButton("BACKUP");
		restore = (JButton) panel.getButton("RESTORE");
		backup.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				Backup.showBackupView();
				
			}
		});
		restore.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				restore();				
			}
		});

		// The combo is filled in declaration order, so its selected index equals the enum ordinal;
		// save and test rely on this when they index DatabaseType.values() with
		// getSelectedIndex().
		DatabaseType values[] = DatabaseType.values();
		for (DatabaseType value : values)
			DATABASE.addItem(value);
		
		DATABASE.setSelectedItem(DatabaseType.MYSQL);
		// Shows each type by getTitle() instead of toString(); a null value is passed on
		// unchanged.
		DATABASE.setRenderer(new DefaultListCellRenderer(){
			
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus)
			{
				if(value!=null)
					return super.getListCellRendererComponent(list, ((DatabaseType)value).getTitle(), index, isSelected, cellHasFocus);
				return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			}
			
		});
		
		NY.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				doNy();
			}
		});
		LAGRE.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// For an existing entry the old record is removed and its uuid handed to the save
				// so the entry keeps its identity; a new entry passes null.
				String uuid = null;
				if(current!=null)
				{
					uuid = current.getUuid();
					ServerUtil.deleteServer(current);
				}
				
					
				loginUtil.lagreServerConfig(databaseName.getText(), serverAddress.getText(), userName.getText(), new String(
						password.getPassword()),clientName.getText(),DatabaseType.values()[DATABASE.getSelectedIndex()],uuid);
				buildTable();
				// The saved server is looked up again by database name and address so current points
				// at the stored copy, then the connection is tested.
				current = ServerUtil.getServer(databaseName.getText(), serverAddress.getText());
				// The connection test reads the fields, not the stored copy.
				test();
			}
		});
		SLETTE.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				deleteQuery();
			}
		});
		TEST.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				test();
			}
		});
		
		final SelectionListener listener = new SelectionListener(LISTE);
		LISTE.getSelectionModel().addListSelectionListener(listener);
		LISTE.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e)
			{
				// Popup triggers arrive on press on some platforms and on release on others, so
				// mousePressed delegates here to cover both.
				if(e.isPopupTrigger())
				{
					Server[] clients = new Server[LISTE.getSelectedRowCount()];
					// 555 and 666 mark a column as not found; if either header is missing among
					// the three columns, no menu is shown.
					int column=555;
					int column2=666;
					
					for (int i=0;i<3;i++)
					{
						if(LISTE.getColumnName(i).equals(columnIdentifier))
							column=i;
						if(LISTE.getColumnName(i).equals(columnIdentifier2))
							column2=i;
					}
					if (column == 555||column2==666)
						return;
					for(int i = 0; i<clients.length;i++)
					{
						// Each selected row is mapped back to its stored Server by database name
						// and address.
						int row = LISTE.getSelectedRows()[i];
						clients[i] = ServerUtil.getServer((String) LISTE.getValueAt(row, column),
								(String) LISTE.getValueAt(row, column2));
					}
					JPopupMenu jp = getPopUp(clients);
					if (jp != null)
					{
						jp.show(LISTE,e.getX(),e.getY());
					}
				}
			}
			
			@Override
			public void mousePressed(MouseEvent e)
			{
				mouseReleased(e);
				
			}
			
			@Override
			public void mouseExited(MouseEvent e)
			{
				
			}
			
			@Override
			public void mouseEntered(MouseEvent e)
			{
				
			}
			
			@Override
			public void mouseClicked(MouseEvent e)
			{
				
			}
		});
		return panel;
	}

	/**
	 * Builds a temporary Server from the current field values, so unsaved edits are what gets
	 * tested. VERIFIED shows a confirmation and marks it last used; UNKNOWN_DATABASE offers to
	 * create it through DbUtil.createServer; any other reply shows its explanation as an error.
	 */
	private void test()
	{
		Server ser = new Server(databaseName.getText(), serverAddress.getText(), userName.getText(), new String(
				password.getPassword()),clientName.getText(), DatabaseType.values()[DATABASE.getSelectedIndex()]);
		final DBReplyEnum reply = DbUtil.testConnection(ser);
		if (reply == DBReplyEnum.VERIFIED)					
		{
			MessageBox.createMessageBox(Workbench.getMainFrame(), "Testet forbindelse!", "Server OK").showDialog();
			ServerUtil.setLastUsed(ser);
		}
		else
		{
			if(reply==DBReplyEnum.UNKNOWN_DATABASE)
			{
				ZDialog dialog = MessageBox.createQuestionMessageBox("Databasefeil!", "Finner ikke database " + clientName.getText() + ", \u00f8nsker du \u00e5 opprette?");
				dialog.showDialog();
				if(dialog.getResult() == ZDialog.YES)
				{
					DbUtil.createServer(ser);
				}
			}
			else
			{
				System.out.println(reply);
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Databasefeil!", "Parameter feil.\n" + reply.getExplanation()).showDialog();
			}
		}
	}
	
	/**
	 * The delete runs only when the user answers YES.
	 */
	private void deleteQuery()
	{		
		ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "\u00d8nsker du \u00e5 slette de merkede serverene?");
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
		dialog.showDialog();
		if (dialog.getResult() == ZDialog.YES)
			delete();	
	}

	@Override
	public String getParentId()
	{
		return "";
	}
	
	/**
	 * With no server loaded nothing is deleted, but the table is still reloaded and the fields
	 * cleared and disabled.
	 */
	private void delete()
	{
		if(current!=null)
			ServerUtil.deleteServer(current);
		buildTable();
		Enable(false);
		blank();
	}

	/**
	 * Looks up the stored entry by the two keys, copies its values into the fields and makes it
	 * current; a null database type falls back to MYSQL. Any exception during lookup or filling is
	 * printed and null is returned, leaving current as it was, though some fields may already be
	 * overwritten.
	 */
	private Server hente(String clientName, String address)
	{
		try
		{
			Server cw = ServerUtil.getServer(clientName, address);
			this.clientName.setText(cw.getClientName());
			serverAddress.setText(cw.getServerAddress());
			userName.setText(cw.getUserName());
			password.setText(cw.getPassword());
			databaseName.setText(cw.getDatabaseName());
			DATABASE.setSelectedItem(cw.getDatabaseType()==null?DatabaseType.MYSQL:cw.getDatabaseType());
			current = cw;
			return cw;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Dropping current makes the next save create a new entry with a null uuid.
	 */
	private void doNy()
	{
		Enable(true);
		blank();
		current = null;
		clientName.requestFocus();
	}

	/**
	 * Loads the first selected row into the form and enables editing; any exception is swallowed,
	 * so the form keeps its previous contents.
	 */
	public class SelectionListener implements ListSelectionListener
	{
		JTable table;
		SelectionListener(JTable table)
		{
			this.table = table;
		}

		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			try
			{
				int row = table.getSelectedRow();
				int column=555;
				int column2=666;
				
				for (int i=0;i<3;i++)
				{
					if(table.getColumnName(i).equals(columnIdentifier))
						column=i;
					if(table.getColumnName(i).equals(columnIdentifier2))
						column2=i;
				}
				if (column == 555||column2==666)
					return;
				hente((String) table.getValueAt(row, column),(String) table.getValueAt(row, column2));
				Enable(true);
			}
			catch (Exception f)
			{
			}			
		}
	}

	/**
	 * Toggles only the edit fields, the save and delete buttons and the type combo; NY, TEST,
	 * BACKUP and RESTORE stay usable.
	 */
	public void Enable(boolean a)
	{
		serverAddress.setEnabled(a);
		serverAddress.setEditable(a);
		userName.setEnabled(a);
		userName.setEditable(a);
		password.setEnabled(a);
		password.setEditable(a);
		databaseName.setEnabled(a);
		databaseName.setEditable(a);
		clientName.setEnabled(a);
		clientName.setEditable(a);
		LAGRE.setEnabled(a);
		SLETTE.setEnabled(a);
		DATABASE.setEnabled(a);
	}

	/**
	 * Leaves the type combo and current unchanged.
	 */
	public void blank()
	{
		serverAddress.setText("");
		userName.setText("");
		password.setText("");
		clientName.setText("");
		databaseName.setText("");
	}
	
	/**
	 * Imports servers from the chosen file's text; an empty result reports a bad format. The table
	 * is rebuilt even if the dialog was cancelled, and any exception is printed rather than shown.
	 */
	private void restore()
	{
		try
		{
			FileChooserAction fa = new FileChooserAction("BackupServerPath", Workbench.userPreferences().get("BackupServerPath",
					System.getProperty("user.dir")));
			fa.setSaveDialog(false);
			fa.getJFileChooser().setFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexServerConfigFile));
			fa.actionPerformed(null);
			if (fa.getResult() == JFileChooser.APPROVE_OPTION)
			{
				File file = fa.getSelectedFile();
				List<Server> retur = ServerUtil.importServers(FileUtil.readFileText(file));
				if (retur.isEmpty())
				{
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil format", "Denne filen er korrupt eller ikke laget av Fjordsoft!").showDialog();
				}
				// The full file path is remembered under BackupServerPath even when the import
				// found nothing.
				Workbench.userPreferences().put("BackupServerPath", file.getAbsolutePath());
			}
			buildTable();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}	
	}

	@Override
	public String registerId()
	{
		return forms_2.form_loginservere;
	}
}
