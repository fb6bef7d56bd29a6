/*
 * Builds a dialog that lists the timed price periods of one price agreement for one item. It has a
 * close button, a New action and a checkbox that toggles whether expired periods are shown. The
 * checkbox and the New action share one table instance, so both reload it in place.
 */
package com.garrevex.olfi.modules.varer.fastpris.time;

import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.fastpris.time.actions.AddTimedPriceAgreement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class TimedPriceAgreementDialog extends StandardDialog {

	private final fastprisavtaleObject agreement;
	private final varerObject masterMerchandise;

	public TimedPriceAgreementDialog(fastprisavtaleObject agreement, varerObject masterMerchandise) {
		super("Prisavtaledatoer for " + agreement.getNavn(), "Gjeldene avtale er den som sist ble påbegynt",
				GarrevexIcons.getIcon("images/32/calendar.png"));

		this.agreement = agreement;
		this.masterMerchandise = masterMerchandise;

		addDefaultAbortButton("Lukk");

		final TimedPriceAgreementTable timedPriceAgreementTable = new TimedPriceAgreementTable(agreement,
				masterMerchandise);

		final JCheckBox includeInactive = new JCheckBox("Vis utg\u00E5tte avtaler");

		includeInactive.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The flag is set before refresh so the reload reads the new choice. The checkbox
				// starts unselected, matching the table's default of hiding expired periods.
				timedPriceAgreementTable.setShowInactive(includeInactive.isSelected());
				timedPriceAgreementTable.refresh();
			}
		});

		addHelpComponent(includeInactive);

		addOtherButton(new AddTimedPriceAgreement(agreement, masterMerchandise, timedPriceAgreementTable));

		setView(timedPriceAgreementTable);

		setPreferredSize(new Dimension(800, 600));

	}

}
