/*
 * Builds the dashboard for one individ by registering gadgets with the inherited gadget manager,
 * and every gadget shares one PresentationModel. The lazy gadgets build their Swing panel inside
 * createContentPane, so the panel reads the model only at that moment. The alarm instruction
 * gadget is added only when an alarm group id is configured and alarms are enabled. The contact
 * person and customer information gadgets get the kundeid as a string when they are set up. A
 * listener on the model's kundeid passes them each new value and then refreshes the gadgets that
 * are showing.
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
     * This id is passed to the superclass constructor and names this dashboard.
     */
    public static final String DASHBOARD_ID = "DashboardHolderIndivid";

    public IndividDashboardHolder(
            final Overlayable overlayPanel,
            final PresentationModel<individObject>
            model) {

        super(DASHBOARD_ID);

        this.getGadgetManager().addGadget(
                new LazyRefreshableGadget("Individinfo",
                        "Viser detaljer og fakta rundt individet",
                        GarrevexIcons.getIcon("images/32/document_view.png"),
                        GarrevexIcons.getIcon("images/16/document_view.png")) {

                    @Override
                    public Component createContentPane() {

                        // The panel is created only when the gadget asks for its content.
                        // IndividInfo reads the bean in its own constructor, so it shows the state
                        // at that time.
                        return new IndividInfo(model);
                    }
                });

        this.getGadgetManager().addGadget(
                new LazyRefreshableGadget("Dokumenter",
                        "Dokumneter knyttet til individet",
                        GarrevexIcons.getIcon("images/32/cabinet.png"),
                        GarrevexIcons.getIcon("images/16/cabinet.png")) {

                    @Override
                    public Component createContentPane() {

                        // Creating this panel may create the individ's CMS folder as a side
                        // effect, so the folder appears the first time this gadget's content is
                        // built.
                        return new IndividDocuments(model);
                    }
                });

        this.getGadgetManager().addGadget(
                new LazyRefreshableGadget("Beskrivelse",
                        "Tekstbeskrivelse av individet",
                        GarrevexIcons.getIcon("images/32/document_dirty.png"),
                        GarrevexIcons.getIcon("images/16/document_dirty.png")) {

                    @Override
                    public Component createContentPane() {

                        return new IndividDescription(model);
                    }
                });

        this.getGadgetManager().addGadget(
                new LazyRefreshableGadget("Hendelser",
                        "Hendelser som har skjedd på individet",
                        GarrevexIcons.getIcon("images/32/history.png"),
                        GarrevexIcons.getIcon("images/16/history.png")) {

                    @Override
                    public Component createContentPane() {

                        return new IndividHistorikk(model);
                    }
                });

        this.getGadgetManager().addGadget(
                new LazyGadget("Ordre",
                        "Liste over ordre knyttet mot individet",
                        GarrevexIcons.getIcon("images/32/edit.png"),
                        GarrevexIcons.getIcon("images/16/edit.png")) {

                    @Override
                    public Component createContentPane() {

                        // The overlay handed in by the caller is passed to the order table, as it
                        // is in the two invoice gadgets below.
                        return new IndividOrdre(overlayPanel, model);
                    }
                });

        this.getGadgetManager().addGadget(
                new LazyGadget("Faktura eier",
                        "Liste over fakturaer knyttet mot eier",
                        GarrevexIcons.getIcon("images/32/history.png"),
                        GarrevexIcons.getIcon("images/16/edit.png")) {

                    @Override
                    public Component createContentPane() {

                        // This panel is keyed on the owner's kundeid, while the next gadget is
                        // keyed on the individid.
                        return new CustomerFakturaer(overlayPanel, model);
                    }
                });

        this.getGadgetManager().addGadget(
                new LazyGadget("Faktura individ",
                        "Liste over fakturaer knyttet mot individ",
                        GarrevexIcons.getIcon("images/32/history.png"),
                        GarrevexIcons.getIcon("images/16/edit.png")) {

                    @Override
                    public Component createContentPane() {

                        return new IndividFakturaer(overlayPanel, model);
                    }
                });

        // The group id is checked for null first, so the gadget is added only when both conditions
        // hold at construction time. A later change to the options does not add or remove it.
        if (IndividOptionPage.getAlarmGruppeId() != null && IndividOptionPage.isAlarmEnabled()) {
            this.getGadgetManager().addGadget(
                    new LazyGadget("Alarminstruks",
                            "Egenskaper for installasjonen",
                            GarrevexIcons.getIcon("images/16/individ.png"),
                            GarrevexIcons.getIcon("images/16/column-chart.png")) {

                        @Override
                        public Component createContentPane() {

                            // The alarm instructions are fetched for the individid when the
                            // content pane is created, not when the gadget is registered.
                            return new ReportGadget(IndividUtil.getAlarmInstruks(model.getBean().getIndividid()));
                        }
                    });
        }

        // Add the public note gadget.
        this.getGadgetManager().addGadget(NoteGadgetComponent
                .createGadget("public_note_individ_" + model.getBean().getIndividid(), false));

        // Add the personal note gadget.
        this.getGadgetManager().addGadget(NoteGadgetComponent
                .createGadget("personal_note_individ_" + model.getBean().getIndividid(), true));

        this.getGadgetManager().addGadget(
                new LazyGadget("Egenskaper",
                        "Egenskaper for individet",
                        GarrevexIcons.getIcon("images/32/document_dirty.png"),
                        GarrevexIcons.getIcon("images/16/document_dirty.png")) {

                    @Override
                    public Component createContentPane() {

                        // Only the bean is passed, not the model, so the properties panel keeps
                        // the bean object it received here.
                        return new IndividProperties(model.getBean());
                    }
                });

        // The kundeid is turned into its decimal string once, so a kundeid of 1234 becomes "1234".
        // Both customer gadgets below receive that same string.
        final String kundeid = Integer.toString(model.getBean().getKundeid());

        final SimpleContactPersonGadget scpg = new SimpleContactPersonGadget();
        // The contact person gadget is told the customer before it is added. The information
        // gadget, by contrast, is added first and told afterwards.
        scpg.customerChanged(kundeid);
        this.getGadgetManager().addGadget(scpg);

        final CustomerInformationGadget cig = new CustomerInformationGadget(true);
        this.getGadgetManager().addGadget(cig);
        cig.customerChanged(kundeid);

        // Because the listener is attached to the shared model's "kundeid" value, any change to
        // the individ's customer through this model reaches it.
        model.getModel("kundeid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                // The new value is expected to be an Integer. A null value would throw a
                // NullPointerException when it is unboxed for Integer.toString.
                final String kundeid = Integer.toString((Integer) evt.getNewValue());
                cig.customerChanged(kundeid);
                scpg.customerChanged(kundeid);
                // The refresh runs after both customer gadgets have the new kundeid. Showing
                // panels whose refresh rereads the model, such as CustomerFakturaer, can then pick
                // up the new customer.
                IndividDashboardHolder.this.refreshAllShowingGadgets();
            }
        });
    }
}
