/*
 * Builds the dashboard for one individ record by registering gadgets, in a fixed order, with the
 * gadget manager inherited from DashboardController. Each anonymous gadget overrides
 * createContentPane to return a panel bound to the shared presentation model, and the order and
 * invoice panels also get the overlay panel. The alarm-instruction gadget is added only when the
 * option page allows it. The contact-person and customer-information gadgets get the record's
 * customer id at once, and a listener on the model's kundeid property pushes later ids to both and
 * refreshes the gadgets on show.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.customer.contactpersons.SimpleContactPersonGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.CustomerInformationGadget;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.individ.service.dashboard.ReportGadget;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class IndividDashboardHolder extends DashboardController {

    /**
     * Passed to the superclass constructor as this dashboard's identifier, and public so other
     * code can refer to the same id.
     */
    public static final String DASHBOARD_ID = "DashboardHolderIndivid";

    /**
     * The model is captured by every gadget below, so all of them read the same bean; overlayPanel
     * is handed only to the order and invoice gadgets.
     */
    public IndividDashboardHolder(final Overlayable overlayPanel, final PresentationModel<individObject> model) {
        super(DASHBOARD_ID);
        // The first four gadgets use the refreshable lazy variant; the Info pane, IndividInfo,
        // implements Refreshable and rebuilds its HTML on refresh.
        getGadgetManager().addGadget(new LazyRefreshableGadget("Info", "Viser detaljer og fakta",
                GarrevexIcons.getIcon("images/32/document_view.png"), GarrevexIcons.getIcon("images/16/document_view.png")) {

            @Override
            public Component createContentPane() {
                return new IndividInfo(model);
            }
        });

        getGadgetManager().addGadget(new LazyRefreshableGadget("Dokumenter", "Dokumneter",
                GarrevexIcons.getIcon("images/32/cabinet.png"), GarrevexIcons.getIcon("images/16/cabinet.png")) {

            @Override
            public Component createContentPane() {
                return new IndividDocuments(model);
            }
        });

        getGadgetManager().addGadget(new LazyRefreshableGadget("Beskrivelse", "Tekstbeskrivelse",
                GarrevexIcons.getIcon("images/32/document_dirty.png"), GarrevexIcons.getIcon("images/16/document_dirty.png")) {

            @Override
            public Component createContentPane() {
                return new IndividDescription(model);
            }
        });

        getGadgetManager().addGadget(new LazyRefreshableGadget("Hendelser", "Hendelser som har skjedd",
                GarrevexIcons.getIcon("images/32/history.png"), GarrevexIcons.getIcon("images/16/history.png")) {

            @Override
            public Component createContentPane() {
                return new IndividHistorikk(model);
            }
        });

        // Orders and both invoice lists use the plain LazyGadget and take the overlay panel along
        // with the model.
        getGadgetManager().addGadget(new LazyGadget("Ordre", "Liste over ordre",
                GarrevexIcons.getIcon("images/32/edit.png"), GarrevexIcons.getIcon("images/16/edit.png")) {

            @Override
            public Component createContentPane() {
                return new IndividOrdre(overlayPanel, model);
            }
        });

        // Owner invoices come from CustomerFakturaer, built from the same individ model as the
        // individ-level list that follows.
        getGadgetManager().addGadget(new LazyGadget("Faktura eier", "Liste over fakturaer knyttet mot eier",
                GarrevexIcons.getIcon("images/32/history.png"), GarrevexIcons.getIcon("images/16/edit.png")) {

            @Override
            public Component createContentPane() {
                return new CustomerFakturaer(overlayPanel, model);
            }
        });

        getGadgetManager().addGadget(new LazyGadget("Faktura", "Liste over fakturaer",
                GarrevexIcons.getIcon("images/32/history.png"), GarrevexIcons.getIcon("images/16/edit.png")) {

            @Override
            public Component createContentPane() {
                return new IndividFakturaer(overlayPanel, model);
            }
        });
        // Both settings are read once, while the dashboard is built, so changing them later does
        // not add or remove this gadget on an existing dashboard.
        if ((IndividOptionPage.getAlarmGruppeId() != null) && IndividOptionPage.isAlarmEnabled()) {
            getGadgetManager().addGadget(new LazyGadget("Alarminstruks", "Egenskaper for installasjonen",
                    com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/individ.png"), com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/column-chart.png")) {

                @Override
                public Component createContentPane() {
                    // The individ id is read from the bean when the pane is created, not when the
                    // gadget is registered.
                    return new ReportGadget(IndividUtil.getAlarmInstruks(((individObject) model.getBean()).getIndividid()));
                }
            });
        }

        // Note keys are the prefix plus the individ id, e.g. id 42 gives public_note_individ_42;
        // the key is built once here, and the two notes differ in prefix and in the boolean flag
        // (false for public, true for personal).
        getGadgetManager().addGadget(NoteGadgetComponent.createGadget("public_note_individ_" + ((individObject) model.getBean()).getIndividid(), false));
        getGadgetManager().addGadget(NoteGadgetComponent.createGadget("personal_note_individ_" + ((individObject) model.getBean()).getIndividid(), true));

        getGadgetManager().addGadget(new LazyGadget("Egenskaper", "Egenskaper",
                GarrevexIcons.getIcon("images/32/document_dirty.png"), GarrevexIcons.getIcon("images/16/document_dirty.png")) {

            @Override
            public Component createContentPane() {
                return new IndividProperties(((individObject) model.getBean()));
            }
        });

        // The customer id is an int on the bean and is turned into a string because both customer
        // gadgets take a string.
        final String kundeid = Integer.toString(((individObject) model.getBean()).getKundeid());
        final SimpleContactPersonGadget scpg = new SimpleContactPersonGadget();
        // Both customer gadgets are given the starting customer id so they show data before any
        // kundeid change fires.
        scpg.customerChanged(kundeid);
        getGadgetManager().addGadget(scpg);
        final CustomerInformationGadget cig = new CustomerInformationGadget(true);
        getGadgetManager().addGadget(cig);
        cig.customerChanged(kundeid);
        // Keeps the customer gadgets in step when the record's owner changes in the model, then
        // refreshes whatever gadgets are on show.
        model.getModel("kundeid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The new value is unboxed from Integer, so a null new value would throw a
                // NullPointerException here; this local shadows the outer kundeid.
                final String kundeid = Integer.toString((Integer) evt.getNewValue());
                cig.customerChanged(kundeid);
                scpg.customerChanged(kundeid);
                refreshAllShowingGadgets();
            }
        });

    }
}
