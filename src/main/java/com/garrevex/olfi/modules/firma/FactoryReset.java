/*
 * A form with a reset button that drops every table in the database model and recreates them from
 * that model. It does this only after a developer-mode check and a yes answer. The model comes
 * from the UpdateManager pool, so the same table list drives both the drops and the rebuild.
 */
package com.garrevex.olfi.modules.firma;

import com.garrevex.core.Workbench;
import com.garrevex.db.DBTools;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.apache.ddlutils.Platform;
import org.apache.ddlutils.PlatformFactory;
import org.apache.ddlutils.platform.CreationParameters;
import org.apache.ddlutils.model.Table;

public class FactoryReset extends MainForm{
	public FactoryReset() {
		super("Reset");
		ResetPanel mm=new ResetPanel();
		add(mm);
		
		JButton b=(JButton)GroupUtil.getComponentByName(mm, "resetbutton", true);
		b.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// Outside developer mode the user gets an error box and nothing is touched.
				if (!Workbench.isDeveloperMode()){
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil - ikke tilgang", "Denne funksjonen er bare tilgjengelig i Developer Mode").showDialog();
					return;
				}
				
				ZDialog d=MessageBox.createQuestionMessageBox("Tømme registere", "Ønsker du å slette alle data?");
				d.showDialog();
				// Only an explicit YES continues; any other dialog result leaves the data as it
				// is.
				if (d.getResult()==ZDialog.YES){
					// Dropper alle tabeller og bygger databasen opp igjen fra modellen
					jData ds=new jData();
					Table[] t=UpdateManager.INSTANCE.getDbpool().getDatabase().getTables();
					for(Table table:t){
						String ts=table.getName();
						ds.queryUpdateIntNoWarning("DROP TABLE "+ts);
					}
					ds.close();
					
					Platform platform = PlatformFactory.createNewPlatformInstance("mysql");
					platform.setDataSource(UpdateManager.INSTANCE.getDbpool().getDataSource());
					// Tables as util.createTable makes them, whatever the server's defaults are.
					CreationParameters tableType = new CreationParameters();
					// A null table makes the engine and charset parameters apply to every table
					// that is created.
					tableType.addParameter(null, DBTools.getIsamEngine().trim(), null);
					tableType.addParameter(null, "DEFAULT CHARSET", "latin1");
					// With all tables dropped, altering the live database to match the model
					// creates each table afresh; true lets it continue past errors.
					platform.alterTables(UpdateManager.INSTANCE.getDbpool().getDatabase(), tableType, true);
				}
				
			}
			
		});
	}
}
