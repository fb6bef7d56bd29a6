/*
 * Builds and shows the modal JIDE wizard that collects an Android hour-tracking sync setup. On
 * finish, it hands the collected selections to WizandModelUtil for saving. showDialog first shows
 * a warning box, then creates one WizardModel and one HourSourceDataWrapper and passes the same
 * two instances to every selection page, so the pages share state by writing into these objects.
 * The closing SyncPage gets only the model. Finish and cancel both require the current page to
 * close before the dialog is disposed.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard;

import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardStyle;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.timer.android.ui.wizard.pages.SelectCustomers;
import com.garrevex.olfi.modules.timer.android.ui.wizard.pages.SelectDepartments;
import com.garrevex.olfi.modules.timer.android.ui.wizard.pages.SelectDimensionOne;
import com.garrevex.olfi.modules.timer.android.ui.wizard.pages.SelectDimensionTwo;
import com.garrevex.olfi.modules.timer.android.ui.wizard.pages.SelectOrders;
import com.garrevex.olfi.modules.timer.android.ui.wizard.pages.SelectPaymentArt;
import com.garrevex.olfi.modules.timer.android.ui.wizard.pages.SelectProjects;
import com.garrevex.olfi.modules.timer.android.ui.wizard.pages.SelectUsers;
import com.garrevex.olfi.modules.timer.android.ui.wizard.pages.SyncPage;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.WindowConstants;

public class SyncWizard {

  public static final int TYPE_COUNT = 3;
	public static final int PAGE_COUNT = 9;

	public static final String SELECT_USER = "Velg bruker(e)";
	public static final String SELECT_DEPARTMENT = "Velg avdelinger";
	public static final String SELECT_PAYMENT = "Velg lønnsarter";

	public static final String SELECT_DIMENSION_ONE = "Velg dimensjon 1";
	public static final String SELECT_DIMENSION_TWO = "Velg dimensjon 2";
	public static final String SELECT_DIMENSION_Name = "Velg dimensjonsnavn";


	public static final String SELECT_ORDERS = "Velg ordre";
	public static final String SELECT_PROJECTS = "Velg prosjekter";
	public static final String SELECT_CUSTOMER = "Velg kunder";

	public static final String SAVE = "Kontroller data";


	public SyncWizard() {
	}

	/**
	 * Static entry point. Because the dialog is created modal, setVisible at the end blocks until
	 * the wizard is disposed by finish, cancel or closing the window.
	 */
	public static void showDialog(final Frame owner) {

		// The warning is shown before the wizard is built, on every call.
		MessageBox.createWarningMessageBox("Valg av flere brukere", "Dersom flere brukere velges vil alle få det samme synkoppsettet!", (String) null).showDialog();

		WizardStyle.setStyle(2);

		final WizardDialog wizard = new WizardDialog(owner, "Timeregistering til android", true);
		wizard.setIconImage(GarrevexIcons.getIcon("images/32/android32.png").getImage());

		wizard.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Closing the window through its frame disposes the wizard without saving; only the finish
		// action calls SaveToUsers.
		wizard.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				super.windowClosing(e);
				wizard.dispose();
			}
		});

		final PageList pages = new PageList();

		// Create the data model
		final WizardModel wizardModel = new WizardModel();

		//Create the shared wrapper
		final HourSourceDataWrapper usersSavedData = new HourSourceDataWrapper();

		// Create and add the wizard pages
    pages.append(new SelectUsers(SELECT_USER, "Velg bruker(e) for synkronisering. Dersom flere brukere velges får brukerene identisk data", GarrevexIcons.getIcon("images/32/user1.png"), wizardModel, usersSavedData, wizard));
		// Pages appear in the order they are appended: SelectUsers, SelectPaymentArt,
		// SelectDepartments, the two dimension pages, SelectOrders, SelectProjects,
		// SelectCustomers, then SyncPage. Each selection page receives the same model, wrapper and
		// dialog reference.
		pages.append(new SelectPaymentArt(SELECT_PAYMENT, "Velg lønssart(er) for buker", GarrevexIcons.getIcon("images/32/clock.png"), wizardModel, usersSavedData, wizard));
		pages.append(new SelectDepartments(SELECT_DEPARTMENT, "Velg avdeling(er) for bruker", GarrevexIcons.getIcon("images/32/paragraph.png"), wizardModel, usersSavedData, wizard));

    pages.append(new SelectDimensionOne(SELECT_DIMENSION_ONE, "Velg dimensjon 1 tilgjenglig for bruker", GarrevexIcons.getIcon("images/32/pin_green.png"), wizardModel, usersSavedData, wizard));
    pages.append(new SelectDimensionTwo(SELECT_DIMENSION_TWO, "Velg dimensjon 2 tilgjenglig for bruker", GarrevexIcons.getIcon("images/32/pin_yellow.png"), wizardModel, usersSavedData, wizard));

		pages.append(new SelectOrders(SELECT_ORDERS, "Velg ordre tilgjenglig for bruker", GarrevexIcons.getIcon("images/32/edit.png"), wizardModel, usersSavedData, wizard));
		pages.append(new SelectProjects(SELECT_PROJECTS, "Velg prosjekter tilgjengelig for bruker", GarrevexIcons.getIcon("images/32/user1.png"), wizardModel, usersSavedData, wizard));
		pages.append(new SelectCustomers(SELECT_CUSTOMER, "Velg kunder tilgjengelig for bruker", GarrevexIcons.getIcon("images/32/user1.png"), wizardModel, usersSavedData, wizard));

		// SyncPage is given only the model, so it can read the selections but not the wrapper or
		// the dialog.
		pages.append(new SyncPage(SAVE, "Se over og godkjenn dataendring", wizardModel));

		// The page list is installed only after every page has been appended.
		wizard.setPageList(pages);

		wizard.setFinishAction(new AbstractAction() {

      {
				putValue(Action.NAME, "Godkjenn");
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
			}

			@Override
			public void actionPerformed(final ActionEvent e) {
				// If closeCurrentPage returns false, nothing is saved and the dialog stays open.
				if (wizard.closeCurrentPage()) {

					final WizandModelUtil util = new WizandModelUtil();
					// A new WizandModelUtil is made for each finish, so its generated data is not
					// carried between runs of the wizard.
					util.SaveToUsers(wizardModel);
					wizard.dispose();
				}
			}
		});

		wizard.setCancelAction(new AbstractAction("Avbryt") {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Cancel also goes through closeCurrentPage, so a false result blocks cancelling
				// as well.
				if (wizard.closeCurrentPage()) {
					wizard.dispose();
				}
			}
		});



		// The minimum size is set before pack, so the packed dialog is never smaller than 720 by
		// 540 pixels.
		wizard.setMinimumSize(new Dimension(720, 540));
		wizard.pack();
		wizard.setResizable(true);
		// Centering happens after pack so that placement uses the final size.
		JideSwingUtilities.globalCenterWindow(wizard);
		wizard.setVisible(true);
	}

}
