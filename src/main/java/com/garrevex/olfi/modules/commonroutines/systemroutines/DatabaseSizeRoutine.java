/*
 * Registers a system routine with one action group of three Swing actions around the size of the
 * connected database: open a feedback dialog, send the size to the central log, and show a size
 * report. Each path takes the database name from the shared Constants.currentserver and the
 * connection from DefaultJDataProvider.getInstance(), then hands them to
 * DatabaseUpgradeSizeLogger. The feedback path adds a checkbox to a FeedbackDialog and inserts a
 * task that adds a detailed size report to the user feedback only when the box is ticked. The
 * report path builds the HTML report on a SwingWorker thread and shows it in a non-modal dialog
 * once it is ready.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines;

import com.garrevex.core.Workbench;
import com.garrevex.core.feedback.garrevex3.FeedbackHelper;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.metaData.DatabaseUpgradeSizeLogger;
import com.garrevex.gui.dialog.feedback.FeedbackDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;

import java.awt.AWTException;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

public class DatabaseSizeRoutine extends DefaultActionRoutine
{
	private static final Logger	LOGGER	= Logger.getLogger(DatabaseSizeRoutine.class.getName());
	
	public DatabaseSizeRoutine()
	{
		setGroupId("System");
		setTitle("Databasestørrelse");
		setSubtitle("Vis eller rapporter størrelsen på den tilkoblede databasen");
		setTitleIcon(GarrevexIcons.getIcon("images/32/server.png"));
		setListIcon(GarrevexIcons.getIcon("images/16/server.png"));
		
		// The three actions are placed in one group in the order feedback, central log, show
		// report.
		addActionGroup(new ActionGroup("Databaserapportering", createFeedbackAction(), createSendToCentralLoggerAction(), createShowReportAction()));
	}
	
	private Action createFeedbackAction()
	{
		return new AbstractAction("Send tilbakemelding", GarrevexIcons.getIcon("images/16/mail.png"))
		{
			@Override
			public void actionPerformed(final ActionEvent event)
			{
				openFeedbackDialog();
			}
		};
	}
	
	private Action createSendToCentralLoggerAction()
	{
		return new AbstractAction("Send databasestørrelse til sentrallogg", GarrevexIcons.getIcon("images/16/server.png"))
		{
			@Override
			public void actionPerformed(final ActionEvent event)
			{
				// With no server selected the click does nothing, so no report and no message is
				// produced.
				if (Constants.currentserver != null)
				{
					DatabaseUpgradeSizeLogger.logCurrentDatabaseSize(DefaultJDataProvider.getInstance(), Constants.currentserver.getDatabaseName(), Constants.currentserver.getClientName());
				}
			}
		};
	}
	
	private Action createShowReportAction()
	{
		return new AbstractAction("Vis databasestørrelse", GarrevexIcons.getIcon("images/16/history.png"))
		{
			@Override
			public void actionPerformed(final ActionEvent event)
			{
				showDatabaseSizeReport();
			}
		};
	}
	
	/**
	 * A failed screenshot does not stop the dialog; it opens without an image.
	 */
	private void openFeedbackDialog()
	{
		// Stays null when the capture throws AWTException, so setImage below receives null in that
		// case.
		BufferedImage image = null;
		
		try
		{
			image = FeedbackHelper.getScreenShot();
		}
		catch (final AWTException ex)
		{
			System.err.println("Kunne ikke ta skjermdump");
		}
		
		final FeedbackDialog dialog = new FeedbackDialog("Tilbakemelding");
		dialog.setEmail(Workbench.getUser().getEmail());
		dialog.setImage(image);
		
		final JCheckBox includeDatabaseSize = new JCheckBox("Legg ved detaljert database størrelsesrapport");
		includeDatabaseSize.setToolTipText("Rapporten inneholder total størrelse og størrelse per tabell.");
		
		// Final holder for the checkbox state, because the anonymous task can only capture
		// effectively final locals; atomic access also makes a change on the event thread visible
		// if the task runs on another thread.
		final AtomicBoolean includeDatabaseSizeReport = new AtomicBoolean(false);
		includeDatabaseSize.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(final ItemEvent event)
			{
				// Mirrors the checkbox on every toggle, so the task reads the state at the moment
				// it runs, not when the dialog was built.
				includeDatabaseSizeReport.set(includeDatabaseSize.isSelected());
			}
		});
		dialog.getFeedbackPanel().add(includeDatabaseSize);
		
		// Inserted at index 0 so this task sits ahead of the tasks already in the dialog's list.
		dialog.getTasks().insertElementAt(new ProgressRunnable("Henter database størrelsesrapport", dialog)
		{
			@Override
			public void run()
			{
				// When the box is unticked the task returns at once and adds nothing to the
				// feedback.
				if (!includeDatabaseSizeReport.get())
				{
					return;
				}
				
				try
				{
					setProgressText("Henter størrelse på databasetabeller...");
					// currentserver is not checked for null here; a null server throws inside this
					// try and ends in the catch below like any other failure.
					DatabaseUpgradeSizeLogger.addDetailedSizeReportToFeedback(dialog.getUserfeedback(), DefaultJDataProvider.getInstance(), Constants.currentserver.getDatabaseName());
				}
				catch (final Exception ex)
				{
					LOGGER.log(Level.WARNING, "Kunne ikke hente detaljert database størrelsesrapport", ex);
					// The error is added as a continue message rather than thrown, so the feedback
					// can still go out without the report.
					dialog.addContinueErrorMessage("Kunne ikke hente detaljert database størrelsesrapport.");
				}
			}
		}, 0);
		
		dialog.showDialog();
	}
	
	/**
	 * Without a selected server the method returns before any worker is started.
	 */
	private void showDatabaseSizeReport()
	{
		if (Constants.currentserver == null)
		{
			return;
		}
		
		new SwingWorker<String, Void>()
		{
			@Override
			protected String doInBackground() throws Exception
			{
				// Runs off the event thread, so a slow query over many tables does not freeze the
				// UI.
				return DatabaseUpgradeSizeLogger.getDetailedSizeReport(DefaultJDataProvider.getInstance(), Constants.currentserver.getDatabaseName());
			}
			
			@Override
			protected void done()
			{
				try
				{
					final JEditorPane reportViewer = new JEditorPane();
					reportViewer.setContentType("text/html");
					// get() returns the background result; if doInBackground threw, it throws
					// ExecutionException, which the catch below turns into an error box.
					reportViewer.setText(get());
					reportViewer.setEditable(false);
					// Moves the caret to the start so the view opens at the top of the report, not
					// at the end of the inserted text.
					reportViewer.setCaretPosition(0);
					
					// Non-modal (last argument false), so the user can keep working in the main
					// frame while the report is open.
					final JDialog reportDialog = new JDialog(Workbench.getMainFrame(), "Databasestørrelse", false);
					reportDialog.add(new JScrollPane(reportViewer));
					reportDialog.setSize(950, 700);
					reportDialog.setLocationRelativeTo(Workbench.getMainFrame());
					reportDialog.setVisible(true);
				}
				catch (final Exception ex)
				{
					LOGGER.log(Level.WARNING, "Kunne ikke lage databasestørrelsesrapport", ex);
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Databasestørrelse", "Kunne ikke lage databasestørrelsesrapport.", ex).showDialog();
				}
			}
		}.execute();
	}
}
