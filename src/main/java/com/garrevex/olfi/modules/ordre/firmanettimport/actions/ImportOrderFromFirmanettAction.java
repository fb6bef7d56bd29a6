/*
 * Pulls new orders from the Firmanett web service and saves each one as a local order, then
 * refreshes the preparation form's table. The action gives the progress dialog one runnable. Its
 * run method fetches orders with the configured user and password and builds a head for each
 * order, matching or creating the customer. It adds one line per order line, matching or creating
 * each product. Then it saves, marks the remote order as synced, recomputes totals and saves
 * again. Customer and product matching try several keys in turn and throw NotFoundException when
 * none match, which makes the caller create a record from a configured template.
 */
package com.garrevex.olfi.modules.ordre.firmanettimport.actions;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.firmanett.ws.FirmanettWsClient;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.modules.klargjoring.formKlargjoring;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.firmanettimport.options.FirmanettOptionsPage;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.webservices.firmanett.ArrayOfOrderLines;
import com.garrevex.webservices.firmanett.Customer;
import com.garrevex.webservices.firmanett.IFirmanettGetNewOrdersValidationFaultFaultFaultMessage;
import com.garrevex.webservices.firmanett.Order;
import com.garrevex.webservices.firmanett.OrderLines;
import com.garrevex.webservices.firmanett.Product;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.xml.bind.JAXBElement;

public class ImportOrderFromFirmanettAction extends AbstractProgressAction {
    
    private final static String TITLE = "Firmanett ordreimport";
    private final static String TOOLTIP = null;
    /**
     * Loaded once when the class is initialised; the constructor only sets the small icon if this
     * lookup returned non-null.
     */
    private final static Icon ICON = GarrevexIcons.getIcon("images/16/server.png");
    /**
     * Kept so run can refresh its table after all orders have been imported.
     */
    private final formKlargjoring klargjoringForm;
    
    public ImportOrderFromFirmanettAction(formKlargjoring klargjoringForm) {
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        
        if (Action.SHORT_DESCRIPTION != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        this.klargjoringForm = klargjoringForm;
    }
    
    /**
     * Returns a single runnable; the dialog is passed on as its ProgressWorker, so progress and
     * errors from the import go to that dialog.
     */
    public Runnable[] getRunnables(ZProgressDialog dialog) {
        return new Runnable[]{new ImportOrderFromFirmanettActionRunnable(dialog)};
    }

    private class ImportOrderFromFirmanettActionRunnable extends ProgressRunnable {
        
        ImportOrderFromFirmanettActionRunnable(ProgressWorker... worker) {
            super(TITLE, worker);
        }
        
        @Override
        public void run() {
            // Logged before the fetch, so it is recorded even when the web service call fails.
            GoogleLogger.logImport("firmanett", "ordre", "custom");
            try {
                List<Order> listNewOrders = FirmanettWsClient.listNewOrders(FirmanettOptionsPage.getUser(), FirmanettOptionsPage.getPassword());
                if (listNewOrders != null) {
                    for (Order o : listNewOrders) {
                        // A fresh DAO per order, so each order's head and lines sit in their own
                        // model and one order's save never carries another's lines.
                        OrdreDAO ordreDAO = new OrdreDAO();
                        hodeObject createHead = createHead(ordreDAO, o);
                        // Each level of the nested line list can be absent; a missing level just
                        // yields an order with a head and no lines.
                        JAXBElement<ArrayOfOrderLines> orderlines = o.getOrderlines();
                        if (orderlines != null) {
                            ArrayOfOrderLines value = orderlines.getValue();
                            if (value != null) {
                                List<OrderLines> orderLines = value.getOrderLines();
                                if (orderLines != null) {
                                    for (OrderLines line : orderLines) {
                                        createLine(ordreDAO, createHead, line);
                                    }
                                }
                            }
                        }
                        // The order is stored before the remote order is marked synced.
                        ordreDAO.lagre(ordreDAO.getModel());
                        // The sync result is only printed; the import goes on to the totals and
                        // second save either way.
                        if (FirmanettWsClient.setOrderAsSynced(o.getOrderId(), FirmanettOptionsPage.getUser(), FirmanettOptionsPage.getPassword())) {
                            System.out.println("ok!");
                        } else {
                            System.out.println("ikke ok!");
                        }
                        // Totals are computed from the head after all lines were added to the DAO,
                        // and the second save stores them.
                        OrdreUtils.calcOrdreSummer(createHead);
                        ordreDAO.lagre(ordreDAO.getModel());
                    }
                }
                // Only reached when the fetch did not throw; on the caught fault the error goes to
                // the dialog and the table is left as it was.
                klargjoringForm.refreshTable();
            } catch (IFirmanettGetNewOrdersValidationFaultFaultFaultMessage ex) {
                addErrorMessage("Det oppstod en feil under innhentingen", ex);
            }
                    
        }

        /**
         * Tries each key in a fixed order and returns the first local customer that matches. A
         * Firmanett customer id counts only if it is non-null, non-zero and exists in the kunde
         * table. The company id and then the person id are both searched as organisation numbers.
         * Phone and mobile are searched as phone numbers, and the email is searched last. Empty
         * strings are skipped. Each search returns a list and the first entry is taken. When no
         * key matches, NotFoundException is thrown so the caller can create the customer.
         */
        private int getCustomerIdFromFirmanettCustomer(Customer firmanettCustomer) throws NotFoundException {
            //0. customer id
            Integer id = firmanettCustomer.getCustomerId();
            if (id != null && id != 0) {
                if (ExistUtils.doRecordExist(Integer.toString(id), "kunde")) {
                    return id;
                }
            }
            //1. orgnr
            JAXBElement<Integer> companyId = firmanettCustomer.getCompanyId();
            if (companyId != null) {
                Integer value = companyId.getValue();
                if (value != null) {
                    ArrayList<Integer> deepGetCustomerByOrganizationNumber = KundeUtils.deepGetCustomerByOrganizationNumber(Integer.toString(value), 1);
                    if (!deepGetCustomerByOrganizationNumber.isEmpty()) {
                        return deepGetCustomerByOrganizationNumber.get(0);
                    }
                }
            }
            //2. then personId
            JAXBElement<Integer> personId = firmanettCustomer.getPersonId();
            // A person id is looked up through the same organisation number search as the company
            // id, because createCustomer stores a person id in orgnr when there is no company id.
            if (personId != null && personId.getValue() != null) {
                String personNr = Integer.toString(personId.getValue());
                ArrayList<Integer> deepGetCustomerByOrganizationNumber = KundeUtils.deepGetCustomerByOrganizationNumber(personNr, 1);
                if (!deepGetCustomerByOrganizationNumber.isEmpty()) {
                    return deepGetCustomerByOrganizationNumber.get(0);
                }
            }
            //3. phone
            JAXBElement<String> phone = firmanettCustomer.getPhone();
            if (phone != null) {
                String value = phone.getValue();
                if (value != null && !value.isEmpty()) {
                    ArrayList<Integer> deepGetCustomerByPhoneNumber = KundeUtils.deepGetCustomerByPhoneNumber(value, 1);
                    if (!deepGetCustomerByPhoneNumber.isEmpty()) {
                        return deepGetCustomerByPhoneNumber.get(0);
                    }
                }
            }
            //4. mobile
            JAXBElement<String> mobile = firmanettCustomer.getMobile();
            if (mobile != null) {
                String value = mobile.getValue();
                if (value != null && !value.isEmpty()) {
                    ArrayList<Integer> deepGetCustomerByPhoneNumber = KundeUtils.deepGetCustomerByPhoneNumber(value, 1);
                    if (!deepGetCustomerByPhoneNumber.isEmpty()) {
                        return deepGetCustomerByPhoneNumber.get(0);
                    }
                }
            }
            //5. email
            JAXBElement<String> email = firmanettCustomer.getEmail();
            if (email != null) {
                String value = email.getValue();
                if (value != null && !value.isEmpty()) {
                    ArrayList<Integer> customerbyEmail = KundeUtils.getCustomerByEmail(value, 1, false);
                    if (!customerbyEmail.isEmpty()) {
                        return customerbyEmail.get(0);
                    }
                }
            }
            // Reached when every key is absent, empty or unmatched; createHead catches this and
            // creates the customer.
            throw new NotFoundException();
        }
        
        /**
         * Starts a new order record in the DAO and fills its head from the Firmanett customer.
         * When the order has no customer, the head is returned without a customer id or address.
         * The delivery address is preferred, and the customer's own address is used only when
         * there is no delivery address. Zip code and city come only from the delivery fields.
         */
        private hodeObject createHead(OrdreDAO dao, Order firmanettOrder) {
            // ny must run before getModel so the model is a new, empty head and not a previously
            // loaded order.
            dao.ny();
            hodeObject garrevexOrderHead = (hodeObject) dao.getModel();
            if (firmanettOrder.getCustomer() != null && firmanettOrder.getCustomer().getValue() != null ) {
                int customerId;
                try {
                    customerId = getCustomerIdFromFirmanettCustomer(firmanettOrder.getCustomer().getValue());
                } catch (NotFoundException ex) {
                    // A lookup failure becomes a new customer, so the head always gets a customer
                    // id once a customer is present.
                    customerId = createCustomer(firmanettOrder.getCustomer().getValue());
                }
                garrevexOrderHead.setKundeid(customerId);
                JAXBElement<Customer> customerElement = firmanettOrder.getCustomer();
                if (customerElement != null && customerElement.getValue() != null) {
                    Customer firmanettCustomer = customerElement.getValue();
                    JAXBElement<String> adress = firmanettCustomer.getDeliveryAdress();
                    if (adress != null && adress.getValue() != null) {
                        garrevexOrderHead.setAdresse1(adress.getValue());
                    } else {
                        if (firmanettCustomer.getAddress() != null && firmanettCustomer.getAddress().getValue() != null) {
                            garrevexOrderHead.setAdresse1(firmanettCustomer.getAddress().getValue());
                        }
                    }
                    JAXBElement<String> deliveryZip = firmanettCustomer.getDeliveryZip();
                    if (deliveryZip != null && deliveryZip.getValue() != null) {
                        garrevexOrderHead.setPostnrid(deliveryZip.getValue());
                    }
                    JAXBElement<String> deliveryCity = firmanettCustomer.getDeliveryCity();
                    if (deliveryCity != null && deliveryCity.getValue() != null) {
                        garrevexOrderHead.setPoststed(deliveryCity.getValue());
                    }
                    
                }
            }
            return garrevexOrderHead;
        }
        
        /**
         * Creates a local customer from the configured template, then fills it from the Firmanett
         * data, so these fields override the template's values. The organisation number comes from
         * the company id when it is non-zero and from the person id otherwise. The name joins
         * first and last name with a space, for example "Ann" and "Lee" give "Ann Lee", while a
         * last name alone gives just "Lee". Email, fax, mobile and phone are copied whenever their
         * element is present, even if its value is null. Returns the customer id the object holds
         * after lagre.
         */
        private int createCustomer(Customer firmanettCustomer) {
            DBService dbs = new DBService(kundeObject.class);
            dbs.ny();
            Model kd = dbs.getModel();
            PresentationModel pm = dbs.getPresentation();

            // Applied through the presentation model before any field is set below, so these
            // template values act only as defaults.
            malData.getmal(FirmanettOptionsPage.getCustomerTemplateId(), pm);


            kundeObject garrevexCustomer = (kundeObject) kd;
            JAXBElement<Integer> companyId = firmanettCustomer.getCompanyId();
            if (companyId != null && companyId.getValue() != null && companyId.getValue() != 0) {
                garrevexCustomer.setOrgnr(Integer.toString(companyId.getValue()));
            } else {
                JAXBElement<Integer> personId = firmanettCustomer.getPersonId();
                if (personId != null && personId.getValue() != null && personId.getValue() != 0) {
                    garrevexCustomer.setOrgnr(Integer.toString(personId.getValue()));
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            JAXBElement<String> firstName = firmanettCustomer.getFirstName();
            if (firstName != null && firstName.getValue() != null && !firstName.getValue().isEmpty()) {
                System.out.println("first name = " + firstName.getValue());
                stringBuilder.append(firstName.getValue());
            }
            JAXBElement<String> lastName = firmanettCustomer.getLastName();
            if (lastName != null && lastName.getValue() != null) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(lastName.getValue());
            }
            garrevexCustomer.setNavn(stringBuilder.toString());
            
            JAXBElement<String> adress = firmanettCustomer.getAddress();
            if (adress != null && adress.getValue() != null) {
                garrevexCustomer.setAdresse1(adress.getValue());
            }
            // The customer's zip code and city come from the delivery fields, the same source
            // createHead uses for the order head.
            JAXBElement<String> deliveryZip = firmanettCustomer.getDeliveryZip();
            if (deliveryZip != null && deliveryZip.getValue() != null) {
                garrevexCustomer.setPostnrid(deliveryZip.getValue());
            }
            JAXBElement<String> deliveryCity = firmanettCustomer.getDeliveryCity();
            if (deliveryCity != null && deliveryCity.getValue() != null) {
                garrevexCustomer.setPoststed(deliveryCity.getValue());
            }
            
            JAXBElement<String> email = firmanettCustomer.getEmail();
            if (email != null) {
                garrevexCustomer.setEmail(email.getValue());
            }
            JAXBElement<String> fax = firmanettCustomer.getFax();
            if (fax != null) {
                garrevexCustomer.setTelefax(fax.getValue());
            }
            JAXBElement<String> mobile = firmanettCustomer.getMobile();
            if (mobile != null) {
                garrevexCustomer.setMobil(mobile.getValue());
            }
            JAXBElement<String> phone = firmanettCustomer.getPhone();
            if (phone != null) {
                garrevexCustomer.setTelefon(phone.getValue());
            }
            dbs.lagre(garrevexCustomer);
            return garrevexCustomer.getKundeid();
        }
        
        /**
         * Builds one order line and adds it to the DAO's order. When the line names a product, the
         * product is matched by getProduct or created by createProduct. Its name is copied only if
         * it is non-empty, and its cost price only if it is non-zero. A line without a product
         * still gets its prices and VAT code. The list price goes to belopeksrabatt and the
         * discounted price to belop. The VAT code is derived from the discounted price and the
         * line's VAT.
         */
        private void createLine(OrdreDAO dao, hodeObject head, OrderLines line) {
            linjeObject garrevexLine = dao.getNewOrdreLinje();
            JAXBElement<Product> product = line.getProduct();
            if (product != null && product.getValue() != null) {
                String merchandiseId;
                try {
                    merchandiseId = getProduct(product.getValue());
                } catch (NotFoundException ex) {
                    merchandiseId = createProduct(product.getValue());
                }
                garrevexLine.setVareid(merchandiseId);
                if (product.getValue().getName() != null && product.getValue().getName().getValue() != null && !product.getValue().getName().getValue().isEmpty()) {
                    garrevexLine.setVarenavn(product.getValue().getName().getValue());
                }
                if (product.getValue().getCostPrice() != null && product.getValue().getCostPrice().getValue() != null && product.getValue().getCostPrice().getValue().compareTo(BigDecimal.ZERO) != 0) {
                    garrevexLine.setKostpris(product.getValue().getCostPrice().getValue());
                }
            }
            garrevexLine.setBelopeksrabatt(line.getPrice());
            garrevexLine.setBelop(line.getDiscountPrice());
            garrevexLine.setMvakodeid(MvaUtil.calculateVATCode(line.getDiscountPrice(), line.getVat()));
            // Added only after all fields are set, so the line reaches the order complete.
            dao.addLinjeObject(garrevexLine);
        }
        
        /**
         * Matches a local merchandise record by numeric product id first and then by non-empty
         * product number, each checked for existence in the varer table. Returns the matching key
         * as a string, or throws NotFoundException so createLine creates the product.
         */
        private String getProduct(Product value) throws NotFoundException {
            Integer productId = value.getProductId();
            if (productId != null) {
                if (ExistUtils.doRecordExist(productId.intValue(), "varer")) {
                    return Integer.toString(productId);
                }
            }
            JAXBElement<String> productNo = value.getNumber();
            if (productNo != null && productNo.getValue() != null && !productNo.getValue().isEmpty()) {
                if (ExistUtils.doRecordExist(productNo.getValue(), "varer")) {
                    return productNo.getValue();
                }
            }
            throw new NotFoundException();
        }
        
        /**
         * Creates a local merchandise record from the configured template and returns its id. The
         * id is the product id when that is non-zero. Otherwise it is the product number, so an id
         * of 0 with number "A-17" gives id "A-17". The description goes to sokenavn, and the cost
         * and sale prices are copied when present.
         */
        private String createProduct(Product firmanettProduct) {
            DBService dbs = new DBService(varerObject.class);
            dbs.ny();
            Model vd = dbs.getModel();
            PresentationModel pm = dbs.getPresentation();
            // As with customers, the template is applied first so the fields set below take
            // precedence.
            malData.getmal(FirmanettOptionsPage.getMerchandiseTemplateId(), pm);
            varerObject garrevexProduct = (varerObject) vd;
            Integer productId = firmanettProduct.getProductId();
            if (productId != null && productId != 0) {
                garrevexProduct.setVareid(Integer.toString(productId));
            }
            // the product number is only used as id when no product id is given
            JAXBElement<String> productNo = firmanettProduct.getNumber();
            if (productNo != null && productNo.getValue() != null && !productNo.getValue().isEmpty()) {
                if (productId == null || productId == 0) {
                    garrevexProduct.setVareid(productNo.getValue());
                }
            }
            JAXBElement<String> name = firmanettProduct.getName();
            if (name != null && name.getValue() != null) {
                garrevexProduct.setVarenavn(name.getValue());
            }
            JAXBElement<String> descr = firmanettProduct.getDescr();
            if (descr != null && descr.getValue() != null) {
                garrevexProduct.setSokenavn(descr.getValue());
            }
            JAXBElement<BigDecimal> costPrice = firmanettProduct.getCostPrice();
            if (costPrice != null && costPrice.getValue() != null) {
                garrevexProduct.setKostpris(costPrice.getValue());
            }
            JAXBElement<BigDecimal> price = firmanettProduct.getPrice();
            if (price != null && price.getValue() != null) {
                garrevexProduct.setSalgspris(price.getValue());
            }
            dbs.lagre(garrevexProduct);
            return garrevexProduct.getVareid();
        }
        
    }
}
