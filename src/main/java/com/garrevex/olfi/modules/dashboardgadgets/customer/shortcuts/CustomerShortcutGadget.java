/*
 * Dashboard gadget that shows a row of shortcut buttons for the customer selected on the customer
 * front page. Each customerChanged call stores the new id, which the button actions read through
 * getCurrentCustomer when asked whether they are enabled and when they run; the same call then
 * pushes each action's enabled state into its button. The actions open their forms through the
 * Overlayable passed to the constructor.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.shortcuts;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.individ.ui.createserviceorder.CreateServiceOrderDialog;
import com.garrevex.olfi.modules.individ.ui.createserviceorder.CreateServiceOrderModel;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class CustomerShortcutGadget extends GarrevexGadget implements
        CustomerChangeListener {

    private static final String name = "Snarveier";
    private static final String description = "Gir deg snarveier knyttet opp mot kunden";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/media_play_green.png");
    private final Overlayable overlayable;
    /**
     * Empty until the first customerChanged call; the order, posts and history actions treat empty
     * as no customer and stay disabled.
     */
    private String currentCustomer = "";
    /**
     * Every button added to the panel is also kept here so customerChanged can refresh its enabled
     * state.
     */
    private final ArrayList<JButton> buttons;

    public CustomerShortcutGadget(Overlayable overlayable) {
        super(name, description, GarrevexIcons.getIcon("images/32/media_play_green.png"), icon);
        this.buttons = new ArrayList<JButton>();
        this.overlayable = overlayable;
        JPanel panelWithButtons = new WhitePanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        JButton db;
        // currentCustomer is already "" when these buttons are built, and a JButton takes its
        // first enabled state from its action, so the first three buttons start disabled.
        panelWithButtons.add(db = new JButton(new CreateOrderAction(this)));
        this.buttons.add(db);
        panelWithButtons.add(db = new JButton(new ShowPostsAction(this)));
        this.buttons.add(db);
        panelWithButtons.add(db = new JButton(new ShowCustomerHistory(this)));
        this.buttons.add(db);
        // The service button exists only when the current license includes this product code or
        // developer mode is on.
        if(LicenseManager.isProductBoughtWithCurrentLicense("30012") || Workbench.isDeveloperMode()) {
            db = new JButton();
            db.setAction(new AbstractAction("Ny Service", GarrevexIcons.getIcon("images/16/individ.png")) {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Opens a service order dialog with the current customer set as invoice
                    // address; if any step of that setup throws, it falls back to a plain dialog
                    // without the model or customer.
                    try {
                        CreateServiceOrderModel createServiceOrderModel = new CreateServiceOrderModel();
                        CreateServiceOrderDialog createServiceOrderDialog = new CreateServiceOrderDialog(overlayable,createServiceOrderModel);
                        createServiceOrderDialog.getCreateServiceOrderComponent().getInvoiceAddress()
                                .setCustomer(EntityService.get(kundeObject.class, currentCustomer));
                        createServiceOrderDialog.showDialogInCenter();
                    } catch (Exception ex) {
                        CreateServiceOrderDialog createServiceOrderDialog = new CreateServiceOrderDialog(overlayable);
                        createServiceOrderDialog.showDialogInCenter();
                    }

                }
            });
            panelWithButtons.add(db);
            this.buttons.add(db);
        }

        setContent(new ScrollPane(panelWithButtons));

    }


    @Override
    public void customerChanged(String newCustomer) {
        currentCustomer = newCustomer;
        // The actions override isEnabled without firing property changes, so a button would not
        // notice a new customer on its own; this loop copies the result in. The service action
        // keeps the inherited isEnabled, so its button stays enabled.
        for (JButton db : buttons) {
            db.setEnabled(db.getAction().isEnabled()); // update enabled state
        }
    }

    public String getCurrentCustomer() {
        return currentCustomer;
    }

    public Overlayable getOverlayable() {
        return overlayable;
    }

}
