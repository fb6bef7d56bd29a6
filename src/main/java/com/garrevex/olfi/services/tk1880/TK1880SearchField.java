/*
 * Builds a status-bar search field that shows a grey "Søk i 1880" label over the field while the
 * field is empty and unfocused. Pressing Enter with text switches the main view to the 1880
 * search. The field is a lazily created singleton and listens for login events: it starts hidden,
 * is shown on login and is hidden again on logoff.
 */
package com.garrevex.olfi.services.tk1880;

import com.jidesoft.status.StatusBarItem;
import com.jidesoft.swing.DefaultOverlayable;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The search field in the status bar.
 */
public class TK1880SearchField extends StatusBarItem implements LogListener {

	@Override
	public String getItemName() {
		return "Eniro";
	}

	/**
	 * The holder class creates the instance on the first getInstance call, and the JVM's class
	 * initialisation makes that creation thread-safe.
	 */
	private static class SingletonHolder {
		public static final TK1880SearchField INSTANCE = new TK1880SearchField();
	}

	public static TK1880SearchField getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private final JTextField field;

	private final DefaultOverlayable searchOverlayable;

	private TK1880SearchField() {

		field = new JTextField();
		searchOverlayable = new DefaultOverlayable(field);
		setLayout(new BorderLayout());
		/*
		 * Add 2 to the default left padding.
		 */
		setBorder(new CompoundBorder(new EmptyBorder(0, 2, 0, 0), getBorder()));
		// Every text change and every focus change recomputes whether the overlay label should
		// show.
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				updateOverlayVisible();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateOverlayVisible();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateOverlayVisible();
			}
		});
		field.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				updateOverlayVisible();
			}

			@Override
			public void focusLost(FocusEvent e) {
				updateOverlayVisible();
			}
		});
		add(searchOverlayable);
		JLabel overlayLabel = new JLabel("Søk i 1880", GarrevexIcons.getIcon("images/16/tk.png"), SwingConstants.LEFT);

		JPanel jPanel = new JPanel(new BorderLayout());
		jPanel.add(overlayLabel, BorderLayout.WEST);
		overlayLabel.setForeground(Color.GRAY);
		searchOverlayable.addOverlayComponent(overlayLabel, SwingConstants.WEST);
		field.setBorder(null);
		UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[] { field });
		

		// A JTextField fires its action when Enter is pressed.
		field.setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});

		setVisible(false);
		setPreferredWidth(138);
		LogEventHandler.getInstance().addLogListener(this);
		// Sets the initial overlay state, which is visible because the new field is empty and
		// unfocused.
		updateOverlayVisible();
	}

	public JTextField getField() {
		return field;
	}

	public void searchFor(String searchText, boolean resetSearchText) {

		// Without Eniro, the field switches to the form_1880best form and clears its text at once.
		// With Eniro, it opens the "1880" view and passes the field's current text as the key,
		// clearing it later only when resetSearchText is true.
		if (!Workbench.isEniro()) {

			UpdateManager.INSTANCE.setCurrentView(forms_2.form_1880best);
			field.setText("");
		} else {
			UpdateManager.INSTANCE.setCurrentView("1880");

			UpdateManager.INSTANCE.getMainForm().setKey("1880", field.getText());
			if (resetSearchText) {
				// Clearing is deferred to a later event-queue pass, so setKey has already read the
				// text before it is emptied. Focus then moves away, which lets the overlay
				// reappear.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						field.setText("");
						TK1880SearchField.this.transferFocus();
					}
				});
			}
		}
	}

	private void search() {
		// Empty text triggers no search.
		if (!field.getText().isEmpty()) {
			searchFor(field.getText(), true);
		}
	}

	public DefaultOverlayable getSearchOverlayable() {
		return searchOverlayable;
	}

	@Override
	public void loggedIn(LogEvent event) {
		setVisible(true);
	}

	@Override
	public void loggedOff(LogEvent event) {
		setVisible(false);
	}

	@Override
	public void logOffStarted(LogEvent event) {

	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

	}

	private void updateOverlayVisible() {
		// Deferring the update lets hasFocus and the document reflect the finished event. Changing
		// the overlay inside a document listener callback is avoided this way.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				searchOverlayable.setOverlayVisible(field.getText().isEmpty() && !field.hasFocus());
			}
		});
	}

}
