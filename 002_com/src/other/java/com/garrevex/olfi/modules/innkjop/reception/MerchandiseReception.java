/*
 * Builds the goods-reception form for one Phurcase: a header of purchase details above three tabs
 * (registration, remaining, delivered) that all work on the same Phurcase object. The purchase
 * status is updated through ReceptionHandler before any tab is built. Switching tabs refreshes
 * either the remaining and delivered tabs together or the registration grid. Closing saves through
 * ReceptionHandler first and closes the form only if that save throws nothing.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.dataForms.TabbedDataForm;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MerchandiseReception extends TabbedDataForm
{

    private MerchandiseRegistrationTab registration;
    private MerchandiseReceptionTab    rest;
    private MerchandiseReceptionHistoryTab delivered;
    /**
     * The one purchase shared with every tab; saveAndClose hands this same object to
     * ReceptionHandler for saving.
     */
    private Phurcase phurcase = null;

    public MerchandiseReception(final Phurcase phurcase)
    {
        super("varemottak", "Varemottak", "Registrering av varer", GarrevexIcons.getIcon("images/32/shoppingcart_full_new.png"));
        this.phurcase = phurcase;
        // The header reads the purchase's head record, so both phurcase and getHode() must be
        // non-null when the form is built.
        addNorthernContent(getHeader(phurcase));

        // Runs before the tabs below are constructed from this purchase.
        ReceptionHandler.updateStatus(phurcase);

        registration = new MerchandiseRegistrationTab(ReceptionType.registration, phurcase);
        rest = new MerchandiseReceptionTab(ReceptionType.rest, phurcase);
        delivered = new MerchandiseReceptionHistoryTab(ReceptionType.delivered, phurcase);
        addTab("Registrering", registration);
        addTab("Resterende", rest);
        addTab("Leverte", delivered);

        addTabbedPaneChangedListener(new ChangeListener()
        {

            @Override
            public void stateChanged(ChangeEvent e)
            {
                JideTabbedPane pane = getTabbedPane();
                if (pane != null)
                {
                    Component selected = getSelectedTab();
                    if (selected != null)
                    {
                        // When the selected tab's class is MerchandiseReceptionTab or one of its
                        // supertypes, the remaining and delivered tabs are both refreshed; any
                        // other selection refreshes the registration grid.
                        if (selected.getClass().isAssignableFrom(MerchandiseReceptionTab.class))
                        {
                            rest.update();
                            delivered.update();
                        }
                        else
                            registration.updateGrid();

                    }
                }
            }
        });

    }

    public void saveAndClose()
    {
        System.out.println("Lukker og lagrer");

        try
        {
            // A failed save is printed and shown to the user, and the form stays open.
            ReceptionHandler.saveRegistration(phurcase);
        } catch (Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Varemottaket kunne ikke lagres: " + ex.getMessage(),
                    "Varemottak", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Reached only when the save above threw nothing; the parent then does its own
        // save-and-close.
        super.saveAndClose(); 
    }

    /**
     * Fills the header panel's named slots with labels from the purchase head: purchase number,
     * supplier id with name, reference, formatted order date and delivery method text. Appending
     * an empty string turns each non-text value into a label string.
     */
    public JComponent getHeader(Phurcase phurcase)
    {
        ReceptionHeaderUI rh = new ReceptionHeaderUI();

        GroupUtil.replaceComponent(rh, "innkjopnr", new JLabel(phurcase.getHode().getInnkjopsnr() + ""));

        GroupUtil.replaceComponent(rh, "leverandor", new JLabel(phurcase.getHode().getKundeid()
                + " " + phurcase.getHode().getNavn()));

        GroupUtil.replaceComponent(rh, "ref", new JLabel(phurcase.getHode().getVaaresref()));

        GroupUtil.replaceComponent(rh, "bestdato", new JLabel(DateUtil.formatDate(phurcase.getHode()
                .getOrdredato())
                + ""));

        GroupUtil.replaceComponent(rh, "levmaate", new JLabel(phurcase.getHode()
                .getLeveringsmatetekst() + ""));
        return rh;
    }
}
