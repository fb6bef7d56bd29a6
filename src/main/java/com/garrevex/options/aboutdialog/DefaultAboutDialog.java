/*
 * Shows the "About Garrevex" dialog with three tabs: a tool panel with database action buttons, a
 * system properties table, and a line test form. One button sends the database size to the central
 * log. Another opens a feedback dialog with a screenshot and an optional detailed database size
 * report. A third builds that size report on a SwingWorker thread and shows it as HTML in a
 * separate window. Both size actions and the report need Constants.currentserver.
 */
package com.garrevex.options.aboutdialog;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.feedback.garrevex3.FeedbackHelper;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.metaData.DatabaseUpgradeSizeLogger;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.dialog.feedback.FeedbackDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.view.forms.formLinjetest;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

/**
 * Systemegenskaper egendefinerte gui
 * 
 */
public class DefaultAboutDialog extends Dialog {
	/**
	 * Adds the tabs in this order, sets them as the dialog view, and then adds the default
	 * affirmative button.
	 */
	public DefaultAboutDialog(Frame owner) {
		super(owner);

		setTitle("Om Garrevex");
		setSubTitle("Versjon og systemparametere");

		setDialogIcon(GarrevexIcons.getIcon("images/16/preferences.png"));
		setBannerIcon(GarrevexIcons.getIcon("images/32/preferences.png"));

		setResizable(true);

		TabbedPane pane = new TabbedPane("DefaultAboutDialog");
		pane.addTab("Garrevex", buildDefaultToolTab());
		pane.addTab("System", buildNewSystemTab());
		pane.addTab("Linjetest", new formLinjetest());

		setView(pane);

		addDefaultAffirmativeButton();
	}

	/**
	 * Uses the application's main frame as the owner.
	 */
	public DefaultAboutDialog() {
		this(SystemProperties.getMainFrame());
	}

	private JComponent buildDefaultToolTab() {
		JPanel panel = new JPanel(new BorderLayout());

		DefaultAboutToolPanel depre = new DefaultAboutToolPanel();
		// build fills the tool panel before it goes into the center of the tab, with the action
		// buttons below it.
		depre.build();

		panel.add(depre, BorderLayout.CENTER);

		panel.add(buildDatabaseActionsPanel(), BorderLayout.SOUTH);

		return panel;
	}

	private JComponent buildDatabaseActionsPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));

		
		panel.add(new JButton(new AbstractAction("Send tilbakemelding", GarrevexIcons.getIcon("images/16/mail.png")) {
			public void actionPerformed(ActionEvent e) {
				openFeedbackDialog();
			}
		}));
		
		panel.add(new JButton(new AbstractAction("Send databasest\u00f8rrelse til sentrallogg", GarrevexIcons.getIcon("images/16/server.png")) {
			public void actionPerformed(ActionEvent e) {
				// With no current server the button does nothing, since the database and client
				// names come from it.
				if (Constants.currentserver != null) {
					DatabaseUpgradeSizeLogger.logCurrentDatabaseSize(DefaultJDataProvider.getInstance(), Constants.currentserver.getDatabaseName(), Constants.currentserver.getClientName());
				}
			}
		}));

		panel.add(new JButton(new AbstractAction("Vis databasest\u00f8rrelse", GarrevexIcons.getIcon("images/16/history.png")) {
			public void actionPerformed(ActionEvent e) {
				showDatabaseSizeReport();
			}
		}));

		return panel;
	}
	
	private void openFeedbackDialog() {
		
		BufferedImage image = null;
		// If the screenshot fails, image stays null and the feedback dialog still opens, just
		// without a picture.
		try {
			image = FeedbackHelper.getScreenShot();
		} catch (AWTException ex) {
			System.err.println("Kunne ikke ta skjermdump");
		}
		
		FeedbackDialog dlg = new FeedbackDialog("Tilbakemelding");
		dlg.setEmail(Workbench.getUser().getEmail());
		
		dlg.setImage(image);
		
		final JCheckBox includeDatabaseSize = new JCheckBox("Legg ved detaljert database st\u00f8rrelsesrapport");
		includeDatabaseSize.setToolTipText("Rapporten inneholder total st\u00f8rrelse og st\u00f8rrelse per tabell.");
		// The task below reads the checkbox choice through this final holder, and the listener
		// keeps it in step with the checkbox.
		final AtomicBoolean includeDatabaseSizeReport = new AtomicBoolean(false);
		
		includeDatabaseSize.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				includeDatabaseSizeReport.set(includeDatabaseSize.isSelected());
			}
		});
		
		dlg.getFeedbackPanel().add(includeDatabaseSize);
		
		// Puts the report task at the front of the dialog's task list, index 0. The task returns
		// at once unless the checkbox was ticked.
		dlg.getTasks().insertElementAt(
			new ProgressRunnable("Henter database st\u00f8rrelsesrapport", new ProgressWorker[]{dlg}) {
				public void run() {
					// hvis ikke neste legg ved er valgt
					if (!includeDatabaseSizeReport.get()) {
						return;
					}
					
					try {
						setProgressText("Henter st\u00f8rrelse p\u00e5 databasetabeller...");
						DatabaseUpgradeSizeLogger.addDetailedSizeReportToFeedback(dlg.getUserfeedback(), DefaultJDataProvider.getInstance(), Constants.currentserver.getDatabaseName());
					} catch (Exception ex) {
						Logger.getLogger(DefaultAboutDialog.class.getName()).log(Level.WARNING, "Kunne ikke hente detaljert database st\u00f8rrelsesrapport", ex);
						dlg.addContinueErrorMessage("Kunne ikke hente detaljert database st\u00f8rrelsesrapport.");
					}
				}
			}
		, 0);
		
		dlg.showDialog();
	}

	private void showDatabaseSizeReport() {
		// Nothing happens without a current server, because doInBackground reads its database
		// name.
		if (Constants.currentserver == null) {
			return;
		}

		new SwingWorker<String, Void>() {
			@Override
			protected String doInBackground() throws Exception {
				// Runs on the SwingWorker background thread, so the report query does not block
				// the Swing event thread.
				return DatabaseUpgradeSizeLogger.getDetailedSizeReport(DefaultJDataProvider.getInstance(), Constants.currentserver.getDatabaseName());
			}

			@Override
			protected void done() {
				// done runs on the Swing event thread. get rethrows any failure from
				// doInBackground, and the catch below turns it into a logged warning and an error
				// box.
				try {
					JEditorPane reportViewer = new JEditorPane();
					reportViewer.setContentType("text/html");
					reportViewer.setText(get());
					reportViewer.setEditable(false);
					// Moves the caret to the start so the report opens scrolled to the top.
					reportViewer.setCaretPosition(0);

					// The last argument, false, makes the window non-modal, so the rest of the
					// application stays usable while it is open.
					JDialog reportDialog = new JDialog(SystemProperties.getMainFrame(), "Databasest\u00f8rrelse", false);
					reportDialog.add(new JScrollPane(reportViewer));
					reportDialog.setSize(950, 700);
					reportDialog.setLocationRelativeTo(SystemProperties.getMainFrame());
					reportDialog.setVisible(true);
				} catch (Exception ex) {
					Logger.getLogger(DefaultAboutDialog.class.getName()).log(Level.WARNING, "Kunne ikke lage databasest\u00f8rrelsesrapport", ex);
					MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), "Databasest\u00f8rrelse", "Kunne ikke lage databasest\u00f8rrelsesrapport.", ex).showDialog();
				}
			}
		}.execute();
	}

	/**
	 * Protected so a subclass can put another component in the "System" tab.
	 */
	protected JComponent buildNewSystemTab() {
		return new SystemPropertiesTableTab();
	}
}
