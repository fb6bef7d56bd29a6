/*
 * Lists the timed price periods for one agreement and item as a bean table, loading its rows
 * through the service with the current inactive filter. It wires the edit action as the default
 * open action and the delete action as the default delete action. It enables their key bindings,
 * opening by mouse and the default popup menu groups.
 */
package com.garrevex.olfi.modules.varer.fastpris.time;

import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.olfi.modules.varer.fastpris.time.actions.DeleteTimedPriceAgreement;
import com.garrevex.olfi.modules.varer.fastpris.time.actions.EditTimedPriceAgreement;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreement;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreementService;

import java.util.List;

public class TimedPriceAgreementTable extends BeanTableTab<TimedPriceAgreement> {

	private final fastprisavtaleObject agreement;
	private final varerObject masterMerchandise;

	/**
	 * False by default, so expired periods stay hidden until the dialog checkbox is ticked. It is
	 * read only when rows are loaded.
	 */
	private boolean showInactive = false;

	public TimedPriceAgreementTable(fastprisavtaleObject agreement, varerObject masterMerchandise) {
		super("TimedPriceAgreement", TimedPriceAgreement.class);

		this.agreement = agreement;
		this.masterMerchandise = masterMerchandise;

		this.setDefaultOpenAction(new EditTimedPriceAgreement(this));
		this.setDefaultDeleteAction(new DeleteTimedPriceAgreement(this));

		this.setAddDefaultDeleteKeyListener(true);
		this.setAddDefaultOpenKeyListener(true);

		this.setAddDefaultMenuGroupsToMousePopup(true);

		this.setAddDefaultOpenMouseListener(true);

	}

	/**
	 * Queries the service afresh on each call with the stored agreement, item and filter. It is
	 * synchronized, so two loads on this table cannot overlap.
	 */
	@Override
	public synchronized List<TimedPriceAgreement> initializeRows() {
		return TimedPriceAgreementService.getTimedPriceAgreementsForAgreement(agreement, masterMerchandise,
				showInactive);
	}

	public boolean isShowInactive() {
		return showInactive;
	}

	public void setShowInactive(boolean showInactive) {
		this.showInactive = showInactive;
	}

}
