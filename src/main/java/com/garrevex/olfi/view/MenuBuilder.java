/*
 * Assembles the main window's menu bar from file, go-to, view and help menus, followed by a
 * right-hand toolbar that a background worker fills with a quick server switch, a preview toggle,
 * mail and shortcut controls and a logged-in timer. The go-to menu is generated recursively from
 * the workbench's menu tree. Each leaf of that tree becomes an action whose command string names
 * the view to open, and whose enabled state also depends on user rights. Accelerator strings in
 * the tree use symbol characters for modifiers and are parsed into key strokes here. The toolbar
 * panel is one static instance shared by build, the worker and the shortcut-focus helper.
 */
package com.garrevex.olfi.view;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.garrevex.backup.actions.BackupAction;
import com.garrevex.backup.actions.RestoreAction;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.documentpreview.PreviewDialog;
import com.garrevex.core.feedback.garrevex3.FeedbackHelper;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.MenuObjectList;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.shortcut.ShortcutField;
import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.DBStatusPanel;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.metaData.DatabaseUpgradeSizeLogger;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.feedback.FeedbackDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GlobalKeyEventDispatcher;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.agency.core.AgencyStatics;
import com.garrevex.olfi.modules.commonroutines.ui.RoutinesMainView;
import com.garrevex.olfi.modules.crm.ui.manualentry.CRMManualEntryEditorDialog;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.export.forsendelse.ui.ForsendelseMainUI;
import com.garrevex.olfi.modules.fakturaweb.ui.FakturawebModuleMainView;
import com.garrevex.olfi.modules.importer.ui.mainview.ImportViewer;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.services.hintservice.loginhints.LoginHintsLoginListener;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.ExitAction;
import com.garrevex.olfi.view.actions.LogOutAction;
import com.garrevex.olfi.view.actions.OpenAboutDialog;
import com.garrevex.olfi.view.actions.OpenHelpAction;
import com.garrevex.olfi.view.actions.OpenTipofthedayAction;
import com.garrevex.olfi.view.loggedintime.LoggedinTimeComponent;
import com.garrevex.olfi.view.quickswap.QuickSwapField;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Builds menu
 */
public class MenuBuilder {
	/**
	 * Shared by buildVisMenu, which assigns it twice. After that method runs it holds the database
	 * status item, not the menu toggle.
	 */
	public static JMenuItem m;
	/**
	 * Single right-aligned panel returned to every caller of getFarRightComponent. Its contents
	 * are replaced whenever a toolbar worker finishes.
	 */
	private static final ZPanel rightTopToolbar = new ZPanel(new FlowLayout(FlowLayout.RIGHT, 1, 0));

	public MenuBuilder() {
		buildWebMenu();
	}

	/**
	 * Standalone demo that opens a dialog holding a split button with 1000 entries, each printing
	 * its own index.
	 */
	public static void main(String[] args) {
		JDialog jDialog = new JDialog();
		JideSplitButton jideSplitButton = new JideSplitButton("Demo");
		jideSplitButton.setAlwaysDropdown(true);

		for (int i = 0; i < 1000; i++) {
			// The loop variable cannot be captured by the anonymous action because it is not
			// effectively final, so its value is copied into j.
			int j = i;

			jideSplitButton.add(new AbstractAction("" + i) {
				@Override
				public void actionPerformed(ActionEvent e) {
					System.out.println("executed " + j);
				}
			});
		}

		jDialog.getContentPane().add(jideSplitButton);
		jDialog.pack();
		jDialog.setVisible(true);
	}

	public static ZPanel getRightTopToolbar() {
		return rightTopToolbar;
	}

	/**
	 * Returns the shared toolbar panel at once, while it is still empty or shows the previous
	 * contents. The worker's done step later swaps in the newly built wrapper, so callers must not
	 * expect the controls to exist on return.
	 */
	private static JComponent getFarRightComponent() {
		final ZPanel wrapper = new ZPanel(new SpringLayout());

		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			JMenuBar build = new JMenuBar();

			@Override
			protected Void doInBackground() throws Exception {
				// The quick server switch is only offered outside cloud mode, when the user
				// setting enables it and no agency client id has been recorded (id 0).
				if (!Workbench.isCloud() && UserGeneralSettingsController.isShowQuickChange()) {
					if (AgencyStatics.lastUsedAgencyClientId == 0) {

						List<Server> servers = ServerUtil.getServers();

						// The server in use is removed from the list, so the switch only offers
						// other servers.
						servers.remove(Constants.currentserver);
						wrapper.add(new QuickSwapField(servers));
					}
				}

				// The preview toggle starts from the saved user setting. Selecting it stores the
				// new value and, only when it is switched on, shows the preview dialog right away.
				final JCheckBox jCheckBox = new JCheckBox("Forhåndsvisning", UserGeneralSettingsController.isUsePreviewWindow());

				jCheckBox.setToolTipText("Skru forhåndsvisningsvindu av / på (Ctrl + F7)");

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						PreviewDialog.getPreviewDialog().setNoDocument();
					}
				});
				jCheckBox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						UserGeneralSettingsController.setUsePreviewWindow(jCheckBox.isSelected());

						if (jCheckBox.isSelected()) {
							PreviewDialog.getPreviewDialog().showPreview();
						}
					}
				});
				jCheckBox.setFocusable(false);
				jCheckBox.setOpaque(false);
				// An empty popup menu is set here so that the always-on-top checkbox can be
				// appended to it below. Right-clicking the preview toggle then shows that option.
				jCheckBox.setComponentPopupMenu(new JPopupMenu());

				final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("previewAlwaysOnTop", false, "Alltid på toppen");

				rememberingCheckBox.setOpaque(true);
				rememberingCheckBox.setBackground(Color.WHITE);
				rememberingCheckBox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						PreviewDialog.getPreviewDialog().setAlwaysOnTop(rememberingCheckBox.isSelected());
					}
				});

				// The remembered always-on-top choice is applied once at startup. After that the
				// listener keeps the preview dialog in step. The shared dialog is only changed on the
				// event thread.
				final boolean alwaysOnTop = rememberingCheckBox.isSelected();

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						PreviewDialog.getPreviewDialog().setAlwaysOnTop(alwaysOnTop);
					}
				});
				jCheckBox.getComponentPopupMenu().add(rememberingCheckBox);

				wrapper.add(jCheckBox);

				// The button for a new manual entry appears only in developer mode.
				if (Workbench.isDeveloperMode()) {
					final JideButton newEvent = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/history.png")) {
						{
							putValue(SHORT_DESCRIPTION, "Ny handling");
						}

						@Override
						public void actionPerformed(ActionEvent e) {
							new CRMManualEntryEditorDialog().showDialogInCenter();
						}
					});

					newEvent.setFocusable(false);

					wrapper.add(newEvent);
				}

				final JideButton email = new JideButton();

				email.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/mail.png")) {
					{
						putValue(SHORT_DESCRIPTION, "Ny epost");
					}

					@Override
					public void actionPerformed(ActionEvent e) {
                        // Opens a blank general-purpose mail composer with file drag-and-drop and
                        // the default attachment sources enabled.
                        EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
                        emailComposerController.addDNDFileDrop();
                        emailComposerController.addDefaultAttachmentAdders();
                        emailComposerController.getEmailMessageController().setMessage("", true);
                        emailComposerController.showComposer(false);
					}
				});
				email.setToolTipText("Send en epost (Ctrl + F8)");
				email.setFocusable(false);
				wrapper.add(email);
				wrapper.add(new ShortcutField(ShortcutUtil.getAllSystemSortcuts()));

				// Ctrl+F8 clicks the mail button on a later event-thread turn, and Ctrl+F7 clicks
				// the preview toggle at once. Both consume the event so no other handler sees the
				// key.
				KeyAdapter globalKeyListener = new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_F8 && e.isControlDown()) {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									email.doClick();
								}
							});
							e.consume();
						} else if (e.getKeyCode() == KeyEvent.VK_F7 && e.isControlDown()) {
							jCheckBox.doClick();
							e.consume();
						}
					}
				};

				// Inserted at index 0 so the logged-in timer is the leftmost item in the row.
				wrapper.add(new LoggedinTimeComponent(new Date()), 0);
				// Keeps a reference to the global listener on the preview checkbox. Every run of
				// this worker registers one more listener with the global dispatcher.
				jCheckBox.putClientProperty("globalKeyListener", globalKeyListener);
				GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(globalKeyListener);
				// Must run after every add: it lays out one row with as many columns as there are
				// components, so a component added later would fall outside the grid.
				SpringUtilities.makeCompactGrid(wrapper, 1, wrapper.getComponentCount(), 0, 0, 2, 2);
				return null;
			}

			@Override
			protected void done() {
				// Runs on the event thread after the background step and replaces whatever the
				// shared panel held with the new wrapper.
				rightTopToolbar.removeAll();
				rightTopToolbar.add(wrapper, BorderLayout.EAST);

				rightTopToolbar.revalidate();
				rightTopToolbar.repaint();
			}
		};

		sw.execute();

		return rightTopToolbar;
	}

	/**
	 * Depth-first search in pre-order. The component itself is checked before its children, and
	 * the first match in child order wins. Returns null when nothing in the tree is an instance of
	 * the class.
	 */
	public static Component findFirstComponentOfType(Component comp, Class c) {
		if (c.isInstance(comp)) {
			return comp;
		}

		if (comp instanceof Container) {
			Container container = (Container) comp;

			for (int i = 0; i < container.getComponentCount(); i++) {
				Component comp2 = findFirstComponentOfType(container.getComponent(i), c);

				if (comp2 != null) {
					return comp2;
				}
			}
		}
		return null;
	}

	/**
	 * Until a toolbar worker has finished, no shortcut field is in the toolbar and this does
	 * nothing. When the field is found and showing, animated chooses the focus animation over a
	 * plain focus request, and showDialog also opens the field's dialog.
	 */
	public static void setFocusToShortcutField(boolean animated, boolean showDialog) {
		ShortcutField shortcutField = (ShortcutField) findFirstComponentOfType(rightTopToolbar, ShortcutField.class);

		if (shortcutField != null && shortcutField.isShowing()) {
			if (animated) {
				UiUtils.startFocusIllustrationAnimation(shortcutField.getTextField());
			} else {
				shortcutField.getTextField().requestFocusInWindow();
			}

			if (shortcutField != null && showDialog) {
				shortcutField.showDialog();
			}
		}
	}

	/**
	 * The menus appear left to right in the order added, and the asynchronously filled toolbar
	 * comes last. The client properties ask the look-and-feel for header styling and a separator
	 * border.
	 */
	public JMenuBar build() {
		new Date().getTime();

		JMenuBar menuBar = new JMenuBar();

		menuBar.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
		menuBar.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
		menuBar.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);

		menuBar.add(buildFileMenu()); // File
		menuBar.add(buildGaaTilMenu()); // Goto
		menuBar.add(buildVisMenu()); // Vis
		menuBar.add(buildHelpMenu()); // Help
		menuBar.add(getFarRightComponent());

		return menuBar;
	}

	public JMenu buildFileMenu() {
		JMenu menu = new ExtMenu("Fil", 'F');

		return buildFileMenu(menu);
	}

	/**
	 * Items are added in display order. The relaunch entry appears only on Windows, and backup and
	 * restore only when the user has the matching form rights.
	 */
	public static JMenu buildFileMenu(JMenu menu) {
		menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
		menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
		menu.setOpaque(false);
		menu.add(new LogOutAction());
		menu.addSeparator();
		menu.add(new ShowOptionsAction(true));
		menu.add(new ShowOptionsAction(false));
		menu.addSeparator();

		String property = System.getProperty("os.name");

		if (property != null && property.startsWith("Windows")) {
			menu.add(new AbstractAction("Start ny Garrevex", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Locates the launcher from the platform home directory: its parent holds a
					// bin folder with a 32-bit or 64-bit executable.
					String property = System.getProperty("netbeans.home");

					if (property != null) {
						System.out.println("Netbeans home: " + property);

						File platformDir = new File(property);
						File netbeansDir = platformDir.getParentFile();
						File binDir = new File(netbeansDir, "bin");
						boolean is64bit = false;

						if (System.getProperty("os.name").contains("Windows")) {
							// On Windows the presence of the ProgramFiles(x86) environment
							// variable is taken as a 64-bit system. Elsewhere os.arch must contain
							// 64.
							is64bit = (System.getenv("ProgramFiles(x86)") != null);
						} else {
							is64bit = (System.getProperty("os.arch").indexOf("64") != -1);
						}

						File executable;

						if (is64bit) {
							executable = new File(binDir, "ziriuserp40java64.exe");
						} else {
							executable = new File(binDir, "ziriuserp40java.exe");
						}

						File userDir = new File(System.getProperty("netbeans.user"));
						File parentUserDir = userDir.getParentFile().getParentFile();
						File newUserDir = null;

						// Tries up to ten numbered user-directory slots next to the current user
						// directory's grandparent. A slot with a lock file counts as in use and is
						// skipped. For example, if slots 1 and 2 are locked, slot 3 is wiped,
						// refilled with a copy of the current user directory and used. If all ten
						// are locked, nothing is launched and no message is shown.
						for (int i = 0; i < 10; i++) {
							File folder = new File(parentUserDir, ".ziriuserp31-" + (i + 1) + "/dev");

							File lockFile = new File(folder, "lock");

							if (lockFile.exists()) {
								continue;
							}

							FileUtil.deleteAllSubFilesAndFolders(folder);
							newUserDir = folder;
							folder.mkdirs();

							try {
								// Copy failures are only logged. The new instance is still started
								// with whatever the folder holds.
								FileUtil.fastCopy(userDir, new File[]{newUserDir});
							} catch (FileNotFoundException ex) {
								Logger.getLogger(MenuBuilder.class.getName()).log(Level.SEVERE, null, ex);
							} catch (IOException ex) {
								Logger.getLogger(MenuBuilder.class.getName()).log(Level.SEVERE, null, ex);
							}

							// Removes the lock file from the chosen folder before launch, so the
							// new folder does not start out marked as in use.
							lockFile.delete();
							break;
						}

						if (newUserDir != null) {
							String exec = "\"" + executable.getAbsolutePath() + "\" --userdir \"" + newUserDir.getAbsolutePath() + "\"";

							try {
								// The arguments are passed as an array, so paths with spaces need
								// no quoting. The quoted string above is used only in the error
								// message.
								Runtime.getRuntime().exec(new String[]{executable.getAbsolutePath(), "--userdir", newUserDir.getAbsolutePath()});
							} catch (IOException ex) {
								MessageBox.createErrorMessageBox("Feil", "Noe gikk galt, kunne ikke starte: " + exec).showDialog();
							}
						}
					} else {
						MessageBox.createErrorMessageBox("Feil", "Noe gikk galt, fant ikke egenskapen \"netbeans.home\"").showDialog();
					}
				}
			});
		}

		menu.add(new AbstractAction("Rutiner", GarrevexIcons.getIcon("images/16/wrench.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The view is named by class name plus ".class", the same form used for
				// class-based entries in the menu tree.
				UpdateManager.INSTANCE.setCurrentView(RoutinesMainView.class.getName() + ".class", "Rutiner");
			}
		});
		menu.addSeparator();
		menu.add(new AbstractAction() {
			{
				putValue(NAME, "Import");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
				putValue(SHORT_DESCRIPTION, "Garrevex sine standariserte import rutiner");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				UpdateManager.INSTANCE.setCurrentView(new ImportViewer());
			}
		});
		menu.add(new AbstractAction() {
			{
				putValue(NAME, "Forsendelse");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/earth.png"));
				putValue(SHORT_DESCRIPTION, "Garrevex sin forsendelses modul");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				UpdateManager.INSTANCE.setCurrentView(new ForsendelseMainUI());
			}
		});
		menu.addSeparator();

		if (SecurityUtils.haveUserRights(forms_2.form_backup, Workbench.getUser())) {
			menu.add(new BackupAction());
		}

		if (SecurityUtils.haveUserRights(forms_2.form_restore, Workbench.getUser())) {
			menu.add(new RestoreAction());
		}

		menu.addSeparator();
		menu.add(buildWebMenu());
		System.err.println("Fjernet gammel migrer til hosting");
		menu.addSeparator();
		menu.add(new ExitAction());

		return menu;
	}

	/**
	 * Mnemonic M for the go-to menu; the real entries come from the workbench menu tree.
	 */
	public JMenu buildGaaTilMenu() {
		JMenu menu = new ExtMenu("Gå til", 'M');

		return buildGaaTilMenu(menu);
	}

	public JMenu buildGaaTilMenu(JMenu menu) {
		menu.setOpaque(false);

		MenuObject root = Workbench.getMenu();

		addSubMenu(menu, root);

		return menu;
	}

	/**
	 * Walks one level of the tree. Leaves become actions and are added only when enabled, and each
	 * such add also sets this menu's text to the parent's text. Branches recurse into a new
	 * submenu with the first letter of its text as mnemonic, and are added only if they end up
	 * with at least one item, so branches with no enabled leaves are hidden.
	 */
	public static void addSubMenu(JMenu menu, MenuObject parent) {
		MenuObjectList menuObjects = parent.getSubMenu();

		for (int i = 0; i < menuObjects.size(); i++) {
			boolean x = false;
			try {
				MenuObject m = menuObjects.getMenuObjects().get(i);

				if (m.getSubMenu().size() == 0) {
					Action action = makeAction(m);

					if(action.isEnabled()) {
						x = true;
						menu.add(action);
						menu.setText(parent.getText());
					}
				} else {
					JMenu subMenu = new ExtMenu(m.getText(), m.getText().charAt(0));

					if (m.getIcon() != null) {
						subMenu.setIcon(GarrevexIcons.getIcon(m.getIcon()));
					}

					addSubMenu(subMenu, m);

					if (subMenu.getItemCount() != 0) {
						menu.add(subMenu);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public JMenu buildVisMenu() {
		JMenu menu = new ExtMenu("Vis", 'i');

		return buildVisMenu(menu);
	}

	public JMenu buildVisMenu(JMenu menu) {
		menu.setOpaque(false);

		// The checkbox starts from the main page's current menu visibility. Each click calls
		// swapMenu rather than reading the checkbox state.
		m = new JCheckBoxMenuItem("Meny", UpdateManager.INSTANCE.getMainPage().isMenuVisible());

		m.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				UpdateManager.INSTANCE.swapMenu();
			}
		});
		menu.add(m);
		menu.addSeparator();
		m = new JMenuItem("Databasestatus");
		m.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				UpdateManager.INSTANCE.setCurrentView(new DBStatusPanel(), "Database info");
			}
		});
		menu.add(m);

		return menu;
	}

	public JMenu buildHelpMenu() {
		JMenu menu = new ExtMenu("Hjelp", 'H');

		return buildHelpMenu(menu);
	}

	public JMenu buildHelpMenu(JMenu menu) {
		menu.setOpaque(false);
		menu.add(new OpenHelpAction());
		menu.add(new OpenTipofthedayAction());
		menu.add(new AbstractAction("Vis oppstartshint") {
			@Override
			public void actionPerformed(ActionEvent e) {
				LoginHintsLoginListener.showHints(false);
			}
		});
		menu.add(UpgradeInfoPanel.action);

		// The second upgrade entry and its separator are shown when isEniro is false or
		// isEniroEval is true.
		if (!Workbench.isEniro() || Workbench.isEniroEval()) {
			menu.addSeparator();
			menu.add(UpgradeInfoPanel.B1880);
		}

		menu.addSeparator();
		menu.add(new AbstractAction() {
			{
				putValue(NAME, "Nyheter fra Garrevex AS");
				putValue(SHORT_DESCRIPTION, "Åpner din netteleser");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				String url = "https://www.vendor.example/nyheter/";

				// Without desktop support the click does nothing. If browsing fails, the error box
				// shows the address that was tried.
				if (Desktop.isDesktopSupported()) {
					try {
						Desktop.getDesktop().browse(new URI(url));
					} catch (URISyntaxException | IOException ex) {
						MessageBox.createErrorMessageBox("Feil", "Klarte ikke å åpne nyhetsside -->" + url).showDialog();
					}
				}
			}
		});
		menu.add(new OpenAboutDialog());
		menu.add(new AbstractAction("Send tilbakemelding", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// If the screenshot fails, the image stays null and the feedback dialog still
				// opens without it.
				BufferedImage image = null;

				try {
					image = FeedbackHelper.getScreenShot();
				} catch (AWTException ex) {
					System.err.println("Kunne ikke ta skjermdump");
				}

				final FeedbackDialog dialog = new FeedbackDialog("Tilbakemelding");

				dialog.setEmail(Workbench.getUser().getEmail());
				dialog.setImage(image);

				final JCheckBox includeDatabaseSize = new JCheckBox("Legg ved detaljert database størrelsesrapport");

				includeDatabaseSize.setToolTipText("Rapporten inneholder total størrelse og størrelse per tabell.");

				// Mutable holder for the checkbox state, so the final reference can be read later
				// by the task below.
				final AtomicBoolean includeDatabaseSizeReport = new AtomicBoolean(false);

				includeDatabaseSize.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent event) {
						includeDatabaseSizeReport.set(includeDatabaseSize.isSelected());
					}
				});
				dialog.getFeedbackPanel().add(includeDatabaseSize);

				// Placed at the head of the dialog's task list. The task returns at once unless
				// the box was ticked. A failed report is logged and added as a continue-error
				// message, so sending goes on without it.
				dialog.getTasks().insertElementAt(new ProgressRunnable("Henter database størrelsesrapport", new ProgressWorker[]{dialog}) {
					@Override
					public void run() {
						if (!includeDatabaseSizeReport.get()) {
							return;
						}

						try {
							setProgressText("Henter størrelse på databasetabeller...");

							DatabaseUpgradeSizeLogger.addDetailedSizeReportToFeedback(dialog.getUserfeedback(), DefaultJDataProvider.getInstance(), Constants.currentserver.getDatabaseName());
						} catch (Exception ex) {
							Logger.getLogger(MenuBuilder.class.getName()).log(Level.WARNING, "Kunne ikke hente detaljert database størrelsesrapport", ex);
							dialog.addContinueErrorMessage("Kunne ikke hente detaljert database størrelsesrapport.");
						}
					}
				}, 0);
				dialog.showDialog();
			}
		});
		menu.add(new AbstractAction("Send databasestørrelse til sentrallogg", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Does nothing when no server is selected.
				if (Constants.currentserver != null) {
					DatabaseUpgradeSizeLogger.logCurrentDatabaseSize(DefaultJDataProvider.getInstance(), Constants.currentserver.getDatabaseName(), Constants.currentserver.getClientName());
				}
			}
		});
		menu.add(new AbstractAction("Vis databasestørrelse", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (Constants.currentserver == null) {
					return;
				}

				// The size report is built off the event thread. done() runs on the event thread,
				// where get() returns the HTML or rethrows the background failure, which is then
				// logged and shown in an error box.
				final SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
					@Override
					protected String doInBackground() throws Exception {
						return DatabaseUpgradeSizeLogger.getDetailedSizeReport(DefaultJDataProvider.getInstance(), Constants.currentserver.getDatabaseName());
					}

					@Override
					protected void done() {
						try {
							JEditorPane reportViewer = new JEditorPane();

							reportViewer.setContentType("text/html");
							reportViewer.setText(get());
							reportViewer.setEditable(false);
							reportViewer.setCaretPosition(0);

							JDialog reportDialog = new JDialog(Workbench.getMainFrame(), "DB-logg", false);

							reportDialog.add(new JScrollPane(reportViewer));
							// Shown non-modal at a fixed 950x700 size, centred on the main frame,
							// with the caret at the start so the view opens at the top of the
							// report.
							reportDialog.setSize(950, 700);
							reportDialog.setLocationRelativeTo(Workbench.getMainFrame());
							reportDialog.setVisible(true);
						} catch (Exception ex) {
							Logger.getLogger(MenuBuilder.class.getName()).log(Level.WARNING, "Kunne ikke lage DB-logg", ex);
							MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "DB-logg", "Kunne ikke lage DB-logg.", ex).showDialog();
						}
					}
				};

				worker.execute();
			}
		});

		return menu;
	}

	/**
	 * Builds an action for one leaf of the menu tree. It is enabled only when the entry is enabled
	 * and the user has rights for the entry's id.
	 */
	public static Action makeAction(final MenuObject m) {
		String displayName;

		// With no text, a form id or class path not ending in ".class" serves as the label. A
		// ".class" path with no text leaves the label null.
		if (m.getText() == null && m.getFormIdOrClassPath() != null && !m.getFormIdOrClassPath().endsWith(".class")) {
			displayName = m.getFormIdOrClassPath();
		} else {
			displayName = m.getText();
		}

		final String finalDisplayName = displayName;

		Action action = new AbstractAction(finalDisplayName) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The command is the form id or class path stored under ACTION_COMMAND_KEY below,
				// so the view to open comes from the menu entry itself.
				UpdateManager.INSTANCE.setCurrentView(e.getActionCommand(), finalDisplayName);
			}
		};

		if (m.getIcon() != null) {
			action.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon(m.getIcon()));
		}

		if (m.getAcceleratorKeyStroke() != null) {
			action.putValue(Action.ACCELERATOR_KEY, getActionAcceleratorKeystroke(m.getAcceleratorKeyStroke()));
		}

		if (m.getTooltip() != null) {
			action.putValue(Action.SHORT_DESCRIPTION, m.getTooltip());
		}

		if (m.getMnemonicKey() != null && !m.getMnemonicKey().isEmpty()) {
			// Only the first character of the mnemonic string is used, as its int value.
			action.putValue(Action.MNEMONIC_KEY, (int) m.getMnemonicKey().charAt(0));
		}

		if (m.getFormIdOrClassPath() != null) {
			action.putValue(Action.ACTION_COMMAND_KEY, m.getFormIdOrClassPath());
		}

		if (m.getText() != null) {
			action.putValue(Action.NAME, m.getText());
		}

		action.setEnabled(m.isEnabled());

		if(action.isEnabled() && !SecurityUtils.haveUserRights(m.getId(), Workbench.getUser())) {
			action.setEnabled(false);
		}
		return action;
	}

	/**
	 * Parses a menu-tree accelerator string: | means Shift, # Ctrl, ¤ Alt and ~ AltGr. The
	 * remainder is upper-cased. With no modifier symbol, the platform's menu shortcut mask is
	 * used. Returns null for null, empty or symbols-only input.
	 */
	public static KeyStroke getActionAcceleratorKeystroke(String inputString) {
		if (inputString == null || inputString.isEmpty()) {
			return null;
		}

		// Upper-casing matters because the char is later passed as a key code, and the key codes
		// for letters equal their upper-case character values.
		String modifiedInput = inputString.replaceAll("[|#¤~]", "").toUpperCase();

		if (modifiedInput.isEmpty()) { // If the string is empty it means that the string did not contain any other character than |#¤~.
			Logger.getLogger(MenuBuilder.class.getName()).log(Level.INFO, "value: ''{0}'' is not a valid accelerator key, accelerator key is disabled!", inputString);

			return null;
		}

		boolean shift = inputString.contains("|");
		boolean control = inputString.contains("#");
		boolean alt = inputString.contains("¤");
		boolean alt_gr = inputString.contains("~");
		boolean defaultKey = !(shift || control || alt || alt_gr);
		int modifier = 0;

		if (shift) {
			modifier |= KeyEvent.SHIFT_DOWN_MASK;
		}

		if (control) {
			modifier |= KeyEvent.CTRL_DOWN_MASK;
		}

		if (alt) {
			modifier |= KeyEvent.ALT_DOWN_MASK;
		}

		if (alt_gr) {
			modifier |= KeyEvent.ALT_GRAPH_DOWN_MASK;
		}

		if (defaultKey) {
			modifier = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
		}

		// A caret followed by digits gives a raw key code. For example "#^65" becomes key code 65
		// with Ctrl.
		if (modifiedInput.matches("\\^\\d+")) {
			modifiedInput = modifiedInput.substring(1);

			return KeyStroke.getKeyStroke(Integer.parseInt(modifiedInput), modifier);
		}

		if (inputString.length() > 1) { // only use the first char if the string contains more than one.
			Logger.getLogger(MenuBuilder.class.getName()).log(Level.FINE, "value: ''{0}'' contains more than one key, using the first!", inputString);
		}

		// The char widens to int, so this uses the key-code overload. For example "#S" gives
		// modifiedInput "S" and Ctrl+S. Any characters after the first are ignored.
		return KeyStroke.getKeyStroke(modifiedInput.charAt(0), modifier);
	}

	/**
	 * Each call returns a new menu item that opens the portal view under the title "Garrevex
	 * Portal".
	 */
	public static Component buildWebMenu() {
				return new JMenuItem(new AbstractAction("Garrevex Portal", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						UpdateManager.INSTANCE.setCurrentView(new FakturawebModuleMainView(), "Garrevex Portal");
					}
				});
	}
}
