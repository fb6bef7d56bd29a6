/*
 * Shows contact details for the client's customer record: a bold link to the web address or name,
 * an address label, and phone, mobile and email links, each with a copy-to-clipboard popup. A
 * title-pane button calls the static editCustomer, which checks that the customer record exists,
 * shows the customer form in a dialog, and once showDialogInCenter returns loads the customer
 * again into the inner model. createContentPane reads that customer each time it runs, so a pane
 * built after editing shows the reloaded record; when the inner model has no customer it shows a
 * single notice label.
 */
package com.garrevex.olfi.modules.agency.ui.clientview.gadgets.company;

import com.jidesoft.pane.CollapsiblePaneTitleButton;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.CallToAction;
import com.garrevex.gui.actions.HREFAction;
import com.garrevex.gui.actions.SetToClipboardAction;
import com.garrevex.gui.components.dashboard2.gadgets.CollapsiblePaneGadgetComponent;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.address.AddressInformationLabel;
import com.garrevex.olfi.modules.emailcomposer.actions.MailToAction;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class CompanyViewGadget extends LazyGadget {
        
        public static void editCustomer(AgencyWorkListDisplayModel model, Component parent) {
            // The kundeid must exist in the kunde table; otherwise only a message box is shown and
            // the model is left untouched.
            if (ExistUtils.doRecordExist(model.getKundeid(), "kunde")) {
                formKunde viewImpl = new formKunde();
                viewImpl.activate();
                // The form's data is loaded for the customer id only after activate() has been
                // called on the form.
                viewImpl.data.hente(4, model.getKundeid());
                StandardDialog standardDialog = new StandardDialog(
                             parent,
                             "Kundedetaljer",
                             null,
                             GarrevexIcons.getIcon("images/32/businessmen.png"), 
                             true);
                standardDialog.setView(viewImpl);
                standardDialog.setRememberWindowPreferences("customerView");
                viewImpl.setPreferredSize(new Dimension(900,700));
                standardDialog.setRememberSize(true); 
                standardDialog.setRememberLocation(true);
                standardDialog.setButtonPanelVisible(false);
                standardDialog.showDialogInCenter();
                // The customer is fetched again by id after the dialog returns and stored in the
                // inner model, so later content panes show the saved values.
                model.getModel().setCustomer(EntityService.get(kundeObject.class, model.getKundeid()));
            } else {
                MessageBox.createMessageBox("Ukjent kunde", "Kunden finnes ikke!").showDialog();
            }
        }

        private final AgencyWorkListDisplayModel model;

        public CompanyViewGadget(final AgencyWorkListDisplayModel model) {
                super("Firmaopplysninger",
                                "Opplysninger om klienten",
                                GarrevexIcons.getIcon("images/32/businessmen.png"),
                                GarrevexIcons.getIcon("images/16/businessmen.png"));
                this.model = model;
                CollapsiblePaneGadgetComponent gadgetComponent = getGadgetComponent();
                // Despite the variable name, this button uses the edit icon and opens editCustomer
                // with the gadget component as dialog parent.
                CollapsiblePaneTitleButton refreshButton = new CollapsiblePaneTitleButton(
                                gadgetComponent,
                                GarrevexIcons.getIcon("images/13/edit.png"));
                refreshButton.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            editCustomer(model, getGadgetComponent());
                        }
                });
                gadgetComponent.getTitlePane().addButton(refreshButton, 0);
        }
        
    @Override
    public Component createContentPane() {
        JPanel panel = new JPanel(new VerticalLayout(0, VerticalLayout.BOTH, VerticalLayout.TOP));
        panel.setBorder(new EmptyBorder(10,10,10,10));
        kundeObject customer = model.getModel().getCustomer();
        if (customer != null) {
            // The link action is built from both the customer's name and web address, with no
            // extra third argument.
            HREFAction createGoogleSearchWhenUrlIsBlankAction = HREFAction.createGoogleSearchWhenUrlIsBlankAction(customer.getNavn(), customer.getWebadresse(), null);
            
            // The tooltip and copy text is the web address when it is non-null and non-empty,
            // otherwise the name; an empty address "" therefore falls back to the name.
            JideButton companyName = createHyperlink(createGoogleSearchWhenUrlIsBlankAction,
                    customer.getWebadresse() != null && !customer.getWebadresse().isEmpty() ? customer.getWebadresse() : 
                     customer.getNavn());
            UiUtils.deriveAndSetFontStyle(Font.BOLD, new Component[]{companyName});
            panel.add(companyName);
            AddressInformationLabel addressInformationLabel = new AddressInformationLabel(false);
            addressInformationLabel.setBorder(new EmptyBorder(0,4,0,0));
            // The address label is loaded by passing the numeric customer id as a string.
            addressInformationLabel.customerChanged(Integer.toString(customer.getKundeid()));
            panel.add(addressInformationLabel);
            // Each contact row is shown only when the customer's field is non-empty, but the link
            // text, tooltip and action take their values from the work-list model's getters.
            if (notEmpty(customer.getTelefon())) {
                panel.add(createHyperlink(
                        new CallToAction(model.getTelefon(), "Telefon: " + model.getTelefon(),null),
                        model.getTelefon()));
            }
            if (notEmpty(customer.getMobil())) {
                panel.add(createHyperlink(
                        new CallToAction(model.getMobil(), "Mobil: " + model.getMobil(),null),
                        model.getMobil()));
            }
            if (notEmpty(customer.getEmail())) {
                panel.add(createHyperlink(
                        new MailToAction(model.getEmail(), null, customer.getEmail(), null, null, null, panel),
                        model.getEmail()));
            }
        } else {
            panel.add(new JLabel("Kunde finnes ikke!"));
        }
        return new ScrollPane(panel, ScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }

    /**
     * Builds a left-aligned hyperlink-style button for the action; a non-null copyString becomes
     * its tooltip and the only item of a popup menu that copies it to the clipboard, while null
     * gives a plain link with no popup.
     */
    private JideButton createHyperlink(Action action, String copyString) {
        JideButton jideButton = new JideButton(action);
        jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        jideButton.setHorizontalAlignment(SwingConstants.LEFT);
        if (copyString != null) {
            jideButton.setToolTipText(copyString);
            jideButton.setComponentPopupMenu(new JPopupMenu());
            jideButton.getComponentPopupMenu().add(new SetToClipboardAction(copyString));
        }
        return jideButton;
    }

    private boolean notEmpty(String email) {
        // Both null and "" count as empty; a string of spaces counts as non-empty.
        return email != null && !email.isEmpty();
    }
}
