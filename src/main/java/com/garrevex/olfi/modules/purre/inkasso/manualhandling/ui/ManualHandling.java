/*
 * Work-list tab that shows only Purre cases at the manual debt recovery status. Its "Print" menu
 * group offers the on-screen report and a print action renamed for the selected rows.
 */
package com.garrevex.olfi.modules.purre.inkasso.manualhandling.ui;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.purre.inkasso.manualhandling.DebtRecoveryConstants;
import com.garrevex.olfi.modules.purre.inkasso.manualhandling.actions.ShowDebtRecoveryReport;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.olfi.modules.purre.worklist.actions.PrintSelectedWorkListToScreenWithConfirmAction;

import javax.swing.Action;

public class ManualHandling extends PurreWorkListTableTab {
	public ManualHandling(Overlayable parent) {
		super(parent, "Purreliste");
		setStatusFilter(DebtRecoveryConstants.MANUAL_DEBT_RECOVERY_STATUS);
		
		addVerticalBarMenuGroup("Print", new Action[] {
			new ShowDebtRecoveryReport(this),
			new PrintSelectedWorkListToScreenWithConfirmAction(parent, this) {
				{
					putValue(NAME, "Inkassobrev (valgte)");
				};
			}
		});
	}
}
