/*
 * Deletes the selected order lines through the given OrdreDAO's line list. When slettLine returns
 * false, the line is treated as reserved against an order. Those lines are collected into one
 * text, which is shown in a single message box after the loop.
 */
package com.garrevex.olfi.modules.innkjop.actions.runnables;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.text.DecimalFormat;

public class DeleteOrderLines extends ProgressRunnable{

	private final Model[] linjer;
	private final OrdreDAO dao;
	public DeleteOrderLines(Model[] lines,OrdreDAO dao,ZProgressDialog... dialog) {
		// The step total is the line count only when it is above three.
		super("Slette ordrelinjer",(lines.length>3?lines.length:0),dialog);
		linjer = lines;
		this.dao = dao;
	}

	@Override
	public void run() {
		setProgressText("Sletter ordrelinjer...");
		String info = "";
		for(Model mod: linjer){
			if(!isStop()){
				linjeObject line = (linjeObject) mod;
				if (!dao.getOrdreLinjer().slettLine(line)) {
					try {
						// Each failed line adds a row such as "ITEM - Name : 2.50 unit"; the
						// "0.00" format turns an amount of 2.5 into 2.50.
						info = info
								+ "\n"
								+ line.getVareid().trim()
								+ " - "
								+ line.getVarenavn().trim()
								+ " : "
								+ new DecimalFormat("0.00").format(line.getAntall())
								+ " " + line.getEnhet();
					} catch (Exception ex) {
					}
        	}
				// Progress counts only lines handled before a stop request.
				addProgress();
			}
		}

		// The box appears only when at least one line could not be deleted.
		if (!info.trim().equals("")) {
			MessageBox
					.createMessageBox(
							Workbench.getMainFrame(),
							"Feil ved sletting: reservert mot ordre",
							"Følgende linje(r) er reservert mot ordre og kan ikke slettes:\n\n"
									+ info.trim()).showDialog();
		}
	}
	
}
