/*
 * Lets the user switch to another client server from a small panel that holds either a hyperlink
 * button or a filter text field. Clicking the button swaps in the field and opens an undecorated
 * popup dialog listing the servers. Typing filters the list through the field's display model, and
 * applyFilter resizes the popup to fit. Pressing Enter or clicking a row asks for confirmation,
 * logs out, and then tests and logs in to the chosen server. Losing focus from both the field and
 * the list hides the popup and restores the button.
 */
package com.garrevex.olfi.view.quickswap;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.db.Server;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DbUtil;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.login.LogEventHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

public class QuickSwapField extends JPanel {

	/**
	 * Each filter change selects and scrolls to the first row. The popup height is the list's
	 * preferred height clamped to minHeight..maxHeight, plus one pixel. For example, a preferred
	 * height of 400 gives 151 and a preferred height of 10 gives 21. The width is fixed at 300.
	 */
	private final QuickListFilterField field = new QuickListFilterField() {

		@Override
		public void applyFilter(String filter) {
			super.applyFilter(filter);
			if (filter.length() > 0) {
				showDialog();
			}

			int height = list.getPreferredSize().getHeight() > maxHeight ? maxHeight : (int) list.getPreferredSize().getHeight();

			if (height < minHeight) {
				height = minHeight;
			}
			dialog.setSize(new Dimension(300, height + 1));

			list.setSelectedIndex(0);
			list.scrollRectToVisible(new Rectangle(10, 10));

		}
	};

	private final JList list;

	private final StandardDialog dialog = new StandardDialog();

	private int maxHeight = 150;
	private int minHeight = 20;
	private int width = 200;

	/**
	 * addButton runs before list is assigned. That is possible because it touches only the dialog
	 * and field, and the hiding it triggers is deferred to the event queue.
	 */
	public QuickSwapField(List<Server> clients) {
		super(new BorderLayout());
		setPreferredSize(new Dimension(100, 22));
		addButton();
		setOpaque(false);

		list = new JList(clients.toArray()) {

			// The filteredListModel uses it's own matcher
			@Override
			public int getNextMatch(final String prefix, final int startIndex, final Position.Bias bias) {
				return -1;
			}
		};

		init();
	}

	public JList getList() {
		return list;
	}

	protected String convertElementToString(Server o) {
		return o.getClientName();
	}

	/**
	 * Matches localhost and the two IPv6 loopback spellings. The renderer uses this to pick the
	 * application logo or a generic server icon.
	 */
	private static boolean isLocal(Server s) {
		return (s.getServerAddress().startsWith("localhost") || (s.getServerAddress().contains("::1") || s.getServerAddress().contains("0:0:0:0:0:0:0:1")));
	}

	private void init() {
		field.setBackground(Color.white);
		field.setHintText("Bytt klient");
		field.setToolTipText("Trykk enter for å vise alle");

		SelectAllUtils.install(this);

		field.setSearchingDelay(10);
		field.setFromStart(true);
		field.setPreferredSize(new Dimension(100, 22));
		// The field must receive the list's original model before the list is switched to the
		// field's filtered display model further down. Otherwise the filter would wrap its own
		// output.
		field.setListModel(list.getModel());
		field.setList(list);
		field.setFromStart(false);

		// Custom cell renderer showing a server icon and the client name
		list.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if (value instanceof Server) {
					Server s = (Server) value;
					label.setIcon(isLocal(s) ? GarrevexIcons.getIcon("images/logos/logo_16x16.png") : GarrevexIcons.getIcon("images/16/server.png"));
					label.setText(s.getClientName());
				}
				return label;
			}
		});

		SearchableUtils.installSearchable(list);
		list.setFocusable(true);
		list.setModel(field.getDisplayListModel());

		dialog.setView(new JScrollPane(list));
		dialog.setRememberSize(false);
		dialog.setRememberLocation(false);
		dialog.setPreferredSize(new Dimension(width, maxHeight));
		dialog.getButtonPanel().setVisible(false);
		dialog.setUndecorated(true);
		dialog.setModal(false);

		// If neither the text field nor the list owns focus once the delay has passed, the popup
		// closes and the panel reverts to the button. An interrupt only shortens the wait.
		field.getTextField().addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				// Wait briefly so focus can settle on the list before hiding
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(250);
						} catch (InterruptedException ex) {
						}
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (!field.getTextField().isFocusOwner() && !list.isFocusOwner()) {
									hideDialog();
									addButton();
								}
							}
						});
					}

				}).start();
			}
		});

		field.getTextField().addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				// Enter and the arrow keys first open a hidden popup. Once it is open, Enter picks
				// the selected server and the arrows move the selection, with any failure from the
				// move ignored.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (!dialog.isVisible()) {
						showDialog();
					} else {
						selectValue();
					}
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					hideDialog();
				} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					if (!dialog.isVisible()) {
						showDialog();
					} else {
						try {
							list.setSelectedIndex(list.getSelectedIndex() + 1);
							list.ensureIndexIsVisible(list.getSelectedIndex());
						} catch (Exception t) {
						}
					}
				} else if (e.getKeyCode() == KeyEvent.VK_UP) {
					if (!dialog.isVisible()) {
						showDialog();
					} else {
						try {
							list.setSelectedIndex(list.getSelectedIndex() - 1);
							list.ensureIndexIsVisible(list.getSelectedIndex());
						} catch (Throwable t) {
						}
					}
				}
			}
		});

		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 1) {
					selectValue();
				}
			}
		});
	}

	/**
	 * Does nothing without a selection. Logout and the model update happen before the connection
	 * test. So when the test returns anything other than VERIFIED, the user is left logged out and
	 * sees the reply's explanation. On success the server is stored as last used and logged into
	 * with the last-used credentials.
	 */
	private void selectValue() {
		Server s = (Server) list.getSelectedValue();
		if (s != null) {
			hideDialog();
			if (QuestionDialogHelper.showQuestionMessageBox("Bytt klient", "Er du sikker du ønsker å bytte til " + s.getClientName() + "?" + "\n\n" + "Alle ulagerede endringer blir forkastet.")) {
				LogEventHandler.instance.fireLogOffStarted();
				GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Logoffstarded", "quickChnage", null));
				UpdateManager.INSTANCE.Logout();
				UpdateManager.INSTANCE.updateModel();
				DBReplyEnum reply = DbUtil.testConnection(s);
				if (reply == DBReplyEnum.VERIFIED) {
					ServerUtil.setLastUsed(s);
					loginUtil.login(s, loginUtil.lastUsedUserName, loginUtil.lastUsedPassword);
				} else {
					MessageBox.createErrorMessageBox("Kan ikke logge inn!",
						"Det har oppstått en feil under innlogging." + "\n\n"
						+ reply.getExplanation()).showDialog();
				}
			}
		}
	}

	/**
	 * The popup is placed directly below this panel with its right edge at the panel's right edge,
	 * assuming a width of 200. For example, a 100-pixel-wide panel at screen x 500 gives a dialog
	 * x of 400. It is shown only while the main frame has focus. Focus goes back to the text field
	 * in a second deferred pass so typing can continue.
	 */
	public void showDialog() {
		if (dialog.isShowing()) {
			return;
		}
		Point point = this.getLocationOnScreen();
		dialog.setLocation(point.x - width + getSize().width, point.y + getSize().height);
		dialog.pack();
		dialog.pack();
		if (UpdateManager.mainFrame().isFocused()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					dialog.setVisible(true);

					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							field.getTextField().requestFocus();

						}
					});
				}
			});
		}
	}

	/**
	 * Deferred to the event queue. Clearing the text also resets the filter before the popup
	 * hides.
	 */
	public void hideDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				field.getTextField().setText("");
				dialog.setVisible(false);
			}
		});
	}

	/**
	 * The button is not focusable, so clicking it does not pull focus from elsewhere. Its action
	 * swaps the panel to the filter field.
	 */
	private void addButton() {
		removeAll();
		hideDialog();
		JideButton jideButton = new JideButton(new AbstractAction("Bytt klient", GarrevexIcons.getIcon("images/16/lock2.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				addField();

			}
		});
		jideButton.setFocusable(false);
		jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
		add(jideButton);
		revalidate();
		repaint();
	}

	/**
	 * Shows the field and asks for focus before opening the popup, which then returns focus to the
	 * text field.
	 */
	private void addField() {
		removeAll();
		add(field);
		revalidate();
		repaint();

		field.requestFocusInWindow();
		showDialog();

	}
}
