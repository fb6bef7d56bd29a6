/*
 * Builds the customer front-page dashboard by creating a set of gadgets, registering each with the
 * inherited gadget manager, and subscribing each as a customer change listener on the front page.
 * This lets a change of the selected customer on the front page reach every gadget. The front page
 * passed to the constructor is the one shared object: it supplies the change events, and some
 * gadgets also get the front page itself or its overlay panel. Most gadgets are always added. A
 * few depend on licensed product codes, developer mode or the project flag, which are checked once
 * when the dashboard is built.
 */
package com.garrevex.olfi.modules.kunder.frontpage.dashboard;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.CustomerDocumentsGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.CustomerIndividGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.CustomerInvoiceGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.CustomerProjectGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.CustomerServiceGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.contactpersons.SimpleContactPersonGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.customersalessum.CustomerSalesSumGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.deliveryaddress.DeliveryAddressGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.CustomerInformationGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.address.AddressInformationGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.contact.ContactInformationGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.terms.TermsInformationGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.note.CustomerNoteGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.order.CustomersOrdersGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.paymenthistory.PaymentHistoryGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.project.CustomerProjectVarestat;
import com.garrevex.olfi.modules.dashboardgadgets.customer.shortcuts.CustomerShortcutGadget;
import com.garrevex.olfi.modules.dashboardgadgets.customer.stat.CustomerProductStatGadget;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerFrontPage;

public class CustomerDashboard extends DashboardController {

    /**
     * Source of customer change events and of the overlay panel given to several gadgets. It must
     * be set before addGadgets runs, because that method uses it for every gadget.
     */
    private final CustomerFrontPage frontPage;

    public CustomerDashboard(CustomerFrontPage frontPage) {
        super("CustomerDashboard");
        this.frontPage = frontPage;
        // Runs only after frontPage is assigned. Calling it before the assignment would make the
        // first addCustomerChangeListener call fail on a null field.
        addGadgets();
    }

    /**
     * Every gadget goes through the same two steps: add it to the gadget manager, then register it
     * with the front page. A gadget that is only added to the manager would never be told by the
     * front page that the customer changed. Gadgets are added in the order written here.
     */
    private void addGadgets() {
        CustomersOrdersGadget orders = new CustomersOrdersGadget();
        getGadgetManager().addGadget(orders);
        frontPage.addCustomerChangeListener(orders);

        SimpleContactPersonGadget scp = new SimpleContactPersonGadget();
        getGadgetManager().addGadget(scp);
        frontPage.addCustomerChangeListener(scp);

        ContactInformationGadget cig = new ContactInformationGadget();
        getGadgetManager().addGadget(cig);
        frontPage.addCustomerChangeListener(cig);

        AddressInformationGadget aig = new AddressInformationGadget();
        getGadgetManager().addGadget(aig);
        frontPage.addCustomerChangeListener(aig);

        TermsInformationGadget tig = new TermsInformationGadget();
        getGadgetManager().addGadget(tig);
        frontPage.addCustomerChangeListener(tig);


        CustomerInformationGadget custInfo = new CustomerInformationGadget();
        getGadgetManager().addGadget(custInfo);
        frontPage.addCustomerChangeListener(custInfo);


        CustomerNoteGadget note = new CustomerNoteGadget();
        getGadgetManager().addGadget(note);
        frontPage.addCustomerChangeListener(note);


        DeliveryAddressGadget delivery = new DeliveryAddressGadget();
        getGadgetManager().addGadget(delivery);
        frontPage.addCustomerChangeListener(delivery);

        PaymentHistoryGadget paymentinfo = new PaymentHistoryGadget();
        getGadgetManager().addGadget(paymentinfo);
        frontPage.addCustomerChangeListener(paymentinfo);

        // Unlike the gadgets above, which take no arguments, the shortcut and documents gadgets
        // are given the front page itself.
        CustomerShortcutGadget shortcutGadget = new CustomerShortcutGadget(frontPage);
        getGadgetManager().addGadget(shortcutGadget);
        frontPage.addCustomerChangeListener(shortcutGadget);

        CustomerDocumentsGadget documentsGadget = new CustomerDocumentsGadget(frontPage);
        getGadgetManager().addGadget(documentsGadget);
        frontPage.addCustomerChangeListener(documentsGadget);

        CustomerSalesSumGadget customerSalesSum = new CustomerSalesSumGadget();
        getGadgetManager().addGadget(customerSalesSum);
        frontPage.addCustomerChangeListener(customerSalesSum);


        CustomerProductStatGadget customerProductStatGadget = new CustomerProductStatGadget();
        getGadgetManager().addGadget(customerProductStatGadget);
        frontPage.addCustomerChangeListener(customerProductStatGadget);


        // Any one of three conditions adds this gadget: product code 30012 is licensed, product
        // code 30017 is licensed, or developer mode is on. For example, a license with only 30017
        // gets this gadget but not the service gadget below.
        if (LicenseManager.isProductBoughtWithCurrentLicense("30012")
                || LicenseManager.isProductBoughtWithCurrentLicense("30017") || Workbench.isDeveloperMode()) {
            CustomerIndividGadget customerIndividGadget = new CustomerIndividGadget(this.frontPage.getOverlayPanel());
            getGadgetManager().addGadget(customerIndividGadget);
            frontPage.addCustomerChangeListener(customerIndividGadget);
        }

        // This condition is narrower than the one above: only product code 30012 or developer mode
        // adds the service gadget.
        if (LicenseManager.isProductBoughtWithCurrentLicense("30012") || Workbench.isDeveloperMode()) {
            CustomerServiceGadget customerServiceGadget = new CustomerServiceGadget(this.frontPage.getOverlayPanel());
            getGadgetManager().addGadget(customerServiceGadget);
            frontPage.addCustomerChangeListener(customerServiceGadget);
        }

        // This check uses no license. Developer mode or the project flag adds both gadgets in this
        // block together, and neither is added alone.
        if (Workbench.isDeveloperMode() || Workbench.isProsjekt()) {
            CustomerProjectGadget customerProjectGadget = new CustomerProjectGadget(this.frontPage.getOverlayPanel());
            getGadgetManager().addGadget(customerProjectGadget);
            frontPage.addCustomerChangeListener(customerProjectGadget);

            // Unlike the project gadget just above, this gadget is built without the overlay
            // panel.
            CustomerProjectVarestat c = new CustomerProjectVarestat();
            getGadgetManager().addGadget(c);
            frontPage.addCustomerChangeListener(c);
        }

        // Added unconditionally and last. Like the conditional gadgets, it receives the front
        // page's overlay panel.
        CustomerInvoiceGadget customerInvoiceGadget = new CustomerInvoiceGadget(this.frontPage.getOverlayPanel());
        getGadgetManager().addGadget(customerInvoiceGadget);
        frontPage.addCustomerChangeListener(customerInvoiceGadget);
    }
}
