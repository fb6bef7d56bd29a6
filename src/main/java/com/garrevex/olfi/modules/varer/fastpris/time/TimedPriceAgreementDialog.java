/*
 * Shows the dated price periods of one price agreement for one item in a table. A checkbox toggles
 * whether expired entries are listed, and an extra button adds a new period through the same
 * table. The checkbox listener is the only path that changes the table's inactive filter and
 * reloads it.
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
    private final JCheckBox includeInactive = new JCheckBox("Vis utgåtte avtaler");

    public TimedPriceAgreementDialog(fastprisavtaleObject agreement, varerObject masterMerchandise) {
        super("Prisavtaledatoer for " + agreement.getNavn(), "Gjeldene avtale er den som sist ble påbegynt", GarrevexIcons.getIcon("images/32/calendar.png"));
        this.agreement = agreement;
        this.masterMerchandise = masterMerchandise;
        addDefaultAbortButton("Lukk");



        // A single table instance is shared by the checkbox listener and the add action, so both
        // act on the view shown in the dialog; it is final so the anonymous listener can capture
        // it.
        final TimedPriceAgreementTable timedPriceAgreementTable = new TimedPriceAgreementTable(agreement, masterMerchandise);
        includeInactive.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                timedPriceAgreementTable.setShowInactive(includeInactive.isSelected());
                timedPriceAgreementTable.refresh();
            }
        });
        addHelpComponent(includeInactive);
        addOtherButton(new AddTimedPriceAgreement(agreement, masterMerchandise, timedPriceAgreementTable));


        setView(timedPriceAgreementTable);
        setPreferredSize(new Dimension(800, 600));


    }

    /**
     * Uses doClick rather than setSelected so the listener fires and the table is filtered and
     * refreshed; when the state already matches, nothing is clicked and no refresh happens.
     */
    public void setIncludeInactive(boolean includeInactive) {
        if (this.includeInactive.isSelected() != includeInactive) {
            this.includeInactive.doClick();
        }
    }
}
