/*
 * Action that collects every non-null e-mail address from the customer, supplier and
 * contact-person tables and hands them to AddressBookUtil.addEmail inside a progress dialog. The
 * task runs in two phases. First it reads from the database and shows only progress text. Then it
 * resets progress, sets the maximum to the list size and passes itself to addEmail along with the
 * list.
 */
package com.garrevex.options.pages.controller.general.client.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ImportEmailsAction extends AbstractAction
{
	public ImportEmailsAction()
	{
		putValue(Action.NAME, "Importer epostadresser");
		putValue(Action.SHORT_DESCRIPTION, "Importer alle eposter fra din database inn i klienten.");
		putValue(Action.SMALL_ICON,GarrevexIcons.getIcon("images/16/mail_into.png"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		ZProgressDialog dialog=MessageBox.createProgressBar(Workbench.getMainFrame(), "Konvertere eposter");
		dialog.addTask(new ProgressRunnable("Importerer...", new ProgressWorker[]{dialog})
		{
			@Override
			public void run()
			{
				// Results of all three queries are appended in order with no merging, so the same
				// address can appear more than once.
				List<String> emails=new ArrayList<String>();
				setProgressText("Henter eposter fra databasen...");
				jData jdata=new jData();
				// One jData serves all three queries and is closed in finally even if a query
				// throws.
				try{
					jdata.query("SELECT `kunde`.`EMAIL` FROM `kunde` WHERE `kunde`.`EMAIL` IS NOT NULL ");
					// gotoFirst returns false on an empty result, so the do-while body is skipped.
					if(jdata.gotoFirst())
					{
						do{
							emails.add(jdata.getPropertyString("email"));
						}while(jdata.gotoNext());
					}
					jdata.query("SELECT `leverandor`.`EMAIL` FROM `leverandor` WHERE `leverandor`.`EMAIL` IS NOT NULL ");
					if(jdata.gotoFirst())
					{
						do{
							emails.add(jdata.getPropertyString("email"));
						}while(jdata.gotoNext());
					}
					jdata.query("SELECT `kontaktpers`.`EMAIL` FROM `kontaktpers` WHERE `kontaktpers`.`EMAIL` IS NOT NULL ");
					if(jdata.gotoFirst())
					{
						do{
							emails.add(jdata.getPropertyString("email"));
						}while(jdata.gotoNext());
					}
				}
				finally{
					jdata.close();
				}
				
				setProgressText("Legger eposter inn i systemet for bruk...");
				resetProgress();
				// Sized to the number of collected addresses; with none found the maximum is 0.
				setMaximumProgress(emails.size());
				// Passing this lets addEmail drive the same progress task whose maximum was just
				// set.
				AddressBookUtil.addEmail(this, emails);
			}
		});
		// The task is added before showDialog, so it is already queued when the dialog opens.
		dialog.showDialog();
	}
	
	
}
