/*
 * Refreshes the old accounting-entry form and then the new journal form. Each refresh runs only if
 * UpdateManager returns a view for that form's id. A stop request is checked before each step, so
 * stopping after the first refresh skips only the second.
 */
package com.garrevex.olfi.modules.regnskap.forms.runnables;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.interfaces.DataView;

public class RegnskapsOppdateringRefreshGUIRunnable extends ProgressRunnable {

	public RegnskapsOppdateringRefreshGUIRunnable(ZProgressDialog... diag) {
		super("Oppdatere bokføring og dagbok", diag);
	}

	@Override
	public void run() {
		/*
		 * Bokføring
		 */
		System.out.println("Oppdaterer bokføring...");
		if (!isStop()) {
			setProgressText("Oppdaterer bokføring...");
			// A null view means there is nothing to refresh. The cast assumes the view registered
			// under this id is a formRegnskapbokforing.
			DataView x = UpdateManager.INSTANCE.getTestView(forms_2.form_regnskapbokforing);
			if (x != null) {
				formRegnskapbokforing b = (formRegnskapbokforing) x;
				b.updateView();
				b.setPathDialog(null);
			}
		}
		/*
		 * Dagbok
		 */
		System.out.println("Oppdaterer dagbok...");
		if (!isStop()) {
			setProgressText("Oppdaterer dagbok...");
			DataView x = UpdateManager.INSTANCE.getTestView(forms_2.form_regnskapbokforingny);
			if (x != null) {
				formDagbok b = (formDagbok) x;
				b.updateView();
			}
		}
	}

}
