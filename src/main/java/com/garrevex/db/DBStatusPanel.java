/*
 * Shows the server's per-table status in a read-only grid. The constructor opens a progress dialog
 * over the main frame and queues one ProgressRun task that carries the status query. The task runs
 * the query through a fresh jData, copies the rows into standalone beans and adds a grid holding
 * them to this panel. A query failure becomes an error message on the dialog, and the jData is
 * closed however the task ends.
 */
package com.garrevex.db;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.ResultSetDynaClass;

public class DBStatusPanel extends JPanel
{
	public DBStatusPanel()
	{
		super(new BorderLayout());
		
		ZProgressDialog dialog=MessageBox.createProgressBar(Workbench.getMainFrame(), "Database informasjon");

		dialog.addTask(new ProgressRun("show table status", dialog));

		dialog.showDialog();
	}

	class ProgressRun extends ProgressRunnable
	{
		String SQL;

		public ProgressRun(String SQL,ZProgressDialog... dialogs)
		{
			super("Databasinformasjon",dialogs);
			this.SQL=SQL;
		}
		public void run()
		{
			this.setProgressText("Henter inn databaseinformasjon...");
			
			jData jdata = new jData();
			try
			{
				if (jdata.queryNoWarning(SQL))
				{
					// Beans from this iterator stay tied to the open result set's cursor, so each
					// row is copied into a standalone bean below before the jData is closed.
					ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(), true, true);
					Iterator rowIterator = rsdc.iterator();

					List newRows = new ArrayList();

					// The copy class reuses the result's property list, so every column is carried
					// over by name.
					BasicDynaClass dynaClass = new BasicDynaClass("foo", BasicDynaBean.class, rsdc.getDynaProperties());

					while (rowIterator.hasNext())
					{
						DynaBean row = (DynaBean) rowIterator.next();
						DynaBean newRow = dynaClass.newInstance();
						BeanUtils.copyProperties(newRow, row);
						newRows.add(newRow);
					}

					Object[] rowArray = newRows.toArray();

					dataGrid grid = new dataGrid(DynaBean.class);
					DBStatusPanel.this.add(grid);

					grid.UseFooterConfig(false);
					grid.setReadOnly(true);
					grid.UpdateGridCustomData(rowArray);
					
				}
			}
			catch (Exception ex)
			{
				this.addErrorMessage(ex.getMessage());
			}
			finally
			{
				//
				// don't forget to close it !
				//
				jdata.close();
			}
		}
	}

}
