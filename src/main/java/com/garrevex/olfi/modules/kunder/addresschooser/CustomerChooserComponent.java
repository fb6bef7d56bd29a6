/*
 * Keeps a customer-number field and a CustomerWithAddress model in step through two listeners.
 * When the field's ValueHolder gets a new number, that customer is loaded and handed to
 * setCustomer. When the model reports a "customerNo" change, the number is written back to the
 * holder and the delivery-address list is reloaded. The round trip ends because the holder
 * listener ignores a number equal to the model's. Name and address fields are bound straight to
 * model properties, and the address list is loaded at most once per customer number.
 */
package com.garrevex.olfi.modules.kunder.addresschooser;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Picks a customer by number and shows the name and address that go with it, bound to a
 * CustomerWithAddress. With delivery addresses on, one of the customer's delivery addresses can be
 * taken instead; with the chain head office on, a chain member is replaced by its head office.
 */
public class CustomerChooserComponent extends JPanel {

    private final CustomerWithAddress model;
    private final boolean useChainMainOffice;
    /**
     * The field's own holder is kept apart from the model, so typing changes the model only when
     * the number matches a customer.
     */
    private final ValueHolder customerNoHolder;
    private final JFormattedTextField customerNo;
    private final JComboBox deliveryAddresses = new JComboBox();
    /**
     * Holds the customer number whose addresses are currently listed; -1 means nothing is loaded
     * yet, so the first call queries for any other number.
     */
    private int deliveryAddressesFor = -1;

    public CustomerChooserComponent(CustomerWithAddress model, boolean useDeliveryAddresses, boolean useChainMainOffice) {
        this.model = model;
        this.useChainMainOffice = useChainMainOffice;

        PresentationModel<CustomerWithAddress> presentationModel = new PresentationModel<>(model);
        // The holder is seeded with the model's number before the listener exists, so the starting
        // value triggers no lookup.
        customerNoHolder = new ValueHolder(model.getCustomerNo());
        customerNo = CustomComponentFactory.createIntegerField(customerNoHolder);
        // The auto-search writes its pick into the same holder, so a search result takes the same
        // path through the listener below as a typed number.
        AutoSearchUtil.installDefaultAutoSearch(customerNo, new kundeObject(), customerNoHolder);

        // A number typed or found by the search picks that customer; numbers the model already
        // holds are only shown.
        customerNoHolder.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The instanceof test skips a cleared field. An unchanged number is ignored, which
                // ends the loop: setCustomer fires customerNo, the model listener sets the holder,
                // and this listener then does nothing. An unknown number, where getKunde returns
                // null, leaves the model as it was while the field still shows what was typed.
                if (evt.getNewValue() instanceof Integer && (Integer) evt.getNewValue() != CustomerChooserComponent.this.model.getCustomerNo()) {
                    kundeObject customer = KundeUtils.getKunde((Integer) evt.getNewValue());
                    if (customer != null) {
                        setCustomer(customer);
                    }
                }
            }
        });
        // Customer changes from any source, not only this component, reach the field and the
        // address list through this listener.
        model.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("customerNo".equals(evt.getPropertyName())) {
                    customerNoHolder.setValue(evt.getNewValue());
                    // The holder is updated first; loadDeliveryAddresses reads the number from the
                    // model itself.
                    loadDeliveryAddresses();
                }
            }
        });

        deliveryAddresses.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                Object text = value;
                // For example, an address named "Depot" whose first address line is "Street 1" is
                // shown as "Depot, Street 1". A null selection and any other value fall through to
                // the default rendering.
                if (value instanceof leveringsadrObject) {
                    text = ((leveringsadrObject) value).getNavn() + ", " + ((leveringsadrObject) value).getAdresse1();
                }
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        deliveryAddresses.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null selection, such as the one set on each reload, does nothing, so reloading
                // the list never changes the model's address.
                if (deliveryAddresses.getSelectedItem() instanceof leveringsadrObject) {
                    setDeliveryAddress((leveringsadrObject) deliveryAddresses.getSelectedItem());
                }
            }
        });
        // Visibility doubles as the on/off switch, because loadDeliveryAddresses returns early
        // while the combo is hidden. It must therefore be set before the first load below.
        deliveryAddresses.setVisible(useDeliveryAddresses);
        loadDeliveryAddresses();

        JLabel customerNoLabel = new JLabel("Kundenr");
        JLabel deliveryAddressLabel = new JLabel("Leveringsadresse");
        // GroupLayout by default leaves no space for hidden components, so with delivery addresses
        // off, their row disappears.
        deliveryAddressLabel.setVisible(useDeliveryAddresses);
        JLabel nameLabel = new JLabel("Navn");
        JLabel address1Label = new JLabel("Adresse 1");
        JLabel address2Label = new JLabel("Adresse 2");
        JLabel postalLabel = new JLabel("Postnr/sted");
        // Each property name must match a bean property of CustomerWithAddress; edits go straight
        // to the model.
        JTextField name = CustomComponentFactory.createTextField(presentationModel.getModel("customerName"));
        JTextField address1 = CustomComponentFactory.createTextField(presentationModel.getModel("address1"));
        JTextField address2 = CustomComponentFactory.createTextField(presentationModel.getModel("address2"));
        JTextField postalCode = CustomComponentFactory.createTextField(presentationModel.getModel("postalCode"));
        JTextField postalCity = CustomComponentFactory.createTextField(presentationModel.getModel("postalCity"));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Gaps are created automatically, which is why no addPreferredGap calls appear below.
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The number field is fixed at 100 and the postal code at 60; name, address lines and city
        // grow with the panel.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(customerNoLabel)
                        .addComponent(deliveryAddressLabel)
                        .addComponent(nameLabel)
                        .addComponent(address1Label)
                        .addComponent(address2Label)
                        .addComponent(postalLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(customerNo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deliveryAddresses, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addComponent(name, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addComponent(address1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addComponent(address2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(postalCode, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addComponent(postalCity, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(customerNoLabel)
                        .addComponent(customerNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(deliveryAddressLabel)
                        .addComponent(deliveryAddresses, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(nameLabel)
                        .addComponent(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(address1Label)
                        .addComponent(address1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(address2Label)
                        .addComponent(address2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(postalLabel)
                        .addComponent(postalCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(postalCity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    public CustomerWithAddress getModel() {
        return model;
    }

    public JFormattedTextField getCustomerNo() {
        return customerNo;
    }

    /**
     * With the chain head office on, a chain member is replaced by its head office, and listeners
     * are told the member first.
     */
    public void setCustomer(kundeObject customer) {
        // Only a positive chain number counts. For example, customer 1200 with kjedenr 50 records
        // 1200 through setChainMainOfficeSet, and customer 50 is then set. If customer 50 is not
        // found, customer 1200 itself is set.
        if (useChainMainOffice && customer.getKjedenr() > 0) {
            kundeObject mainOffice = KundeUtils.getKunde(customer.getKjedenr());
            if (mainOffice != null) {
                model.setChainMainOfficeSet(customer.getKundeid());
                customer = mainOffice;
            }
        }
        // The model then fires customerNo, which updates the field and reloads the addresses
        // through the listener in the constructor.
        model.setCustomer(customer);
    }

    public void setDeliveryAddress(leveringsadrObject address) {
        model.setDeliveryAddress(address);
    }

    /**
     * Lists the delivery addresses of the model's customer, once per customer number.
     */
    private void loadDeliveryAddresses() {
        // Repeated customerNo events for the same number keep the current list without a new
        // query.
        if (!deliveryAddresses.isVisible() || deliveryAddressesFor == model.getCustomerNo()) {
            return;
        }
        deliveryAddressesFor = model.getCustomerNo();
        DBService<leveringsadrObject> service = new DBService<>(leveringsadrObject.class);
        service.addPersistentWhere("kundeid", model.getCustomerNo(), "=");
        // The customer number is matched against the kundeid column; with no addresses, the list
        // is simply empty.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(service.getResult().toArray());
        // No address is preselected, so the model keeps its current address until the user picks
        // one.
        comboModel.setSelectedItem(null);
        deliveryAddresses.setModel(comboModel);
    }
}
