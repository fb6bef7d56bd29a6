/*
 * Builds the customer step of the new-company wizard as a Swing panel whose text fields are bound
 * through one PresentationModel to a kundeObject. Picking a customer in the kundeid or orgnr
 * search lands its id in a shared ValueHolder, and that loads the stored customer into the page.
 * Typing an org number trims it, then loads a stored customer with that ORGNR or, for an unsaved
 * customer, fills the bean from an external lookup. A loadingCustomer flag keeps the orgnr
 * listener quiet while the bean is being swapped. setModel and saveToModel move the customer and
 * the two unbound bank fields to and from NewCompanyModel, and getValidationErrors reports missing
 * or conflicting values.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.changeListeners.kundeListener;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.services.eniro.EniroUtil;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.beanutils.BeanUtils;

public class CustomerPage extends JPanel {

    private final CustomerView view = new CustomerView();
    /**
     * Starts with a fresh, unsaved customer; setCustomer swaps the bean later, and the fields keep
     * working because they are bound to pm's value models, not to one bean.
     */
    private final PresentationModel<kundeObject> pm = new PresentationModel<>(EntityService.newObject(kundeObject.class));
    private final JFormattedTextField kundeid = CustomComponentFactory.createIntegerField(pm.getModel("kundeid"), true, true);
    private final JTextField kundenavn = CustomComponentFactory.createTextField(pm.getModel("navn"), true);
    private final JTextField orgnr = CustomComponentFactory.createTextField(pm.getModel("orgnr"), true);
    private final JTextField email = CustomComponentFactory.createTextField(pm.getModel("email"), true);
    private final JTextField bankkontono = CustomComponentFactory.createTextField(pm.getModel("bankkontonr"), true);
    private final JTextField addresse1 = CustomComponentFactory.createTextField(pm.getModel("adresse1"), true);
    private final JTextField addresse2 = CustomComponentFactory.createTextField(pm.getModel("adresse2"), true);
    private final JTextField addresse3 = CustomComponentFactory.createTextField(pm.getModel("adresse3"), true);
    private final JTextField postnr = CustomComponentFactory.createTextField(pm.getModel("postnrid"), true);
    private final JTextField poststed = CustomComponentFactory.createTextField(pm.getModel("poststed"), true);
    /**
     * The two bank fields are not bound to the customer bean; they only reach NewCompanyModel
     * through setModel and saveToModel.
     */
    private final JTextField banknavn = new JTextField();
    private final JTextField bankkontonavn = new JTextField();
    /**
     * True only while setCustomer runs, so the orgnr listener ignores the value change that
     * replacing the bean fires.
     */
    private boolean loadingCustomer = false;

    public JTextField getOrgnr() {
        return orgnr;
    }

    public CustomerPage() {
        super(new BorderLayout());
        add(view);

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        UiUtils.enterNextFocus(banknavn, bankkontonavn);
        // Shared by both searches and starting at 0; whichever search picks a customer stores its
        // id here, and the listener below loads that customer.
        ValueHolder valueHolder = new ValueHolder(0);

        sokObject.addSearch(new DBService(kundeObject.class), kundeid, "kunde", valueHolder);
        sokObject.addSearch(new DBService(kundeObject.class), orgnr, "kunde", valueHolder);
        valueHolder.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The new value is unboxed as an Integer id, and the stored customer with that id
                // replaces the current bean.
                kundeObject existing = EntityService.get(kundeObject.class, ((Integer) evt.getNewValue()).intValue());
                setCustomer(existing);
            }
        });
        
        AbstractValueModel model = pm.getModel("orgnr");
        model.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (loadingCustomer) {
                    return;
                }
                String newValue = (String) evt.getNewValue();
                // Untrimmed input is written back trimmed and the handler returns. The write fires
                // this listener again, so " 123 " is stored as "123" and the lookup runs once, on
                // "123".
                newValue = newValue.trim();
                if (!newValue.equals(evt.getNewValue())) {
                    model.setValue(newValue);
                    return;
                }
                // An existing customer with the same ORGNR takes over the page, so the wizard
                // reuses it instead of creating a duplicate.
                kundeObject existing = EntityService.get(kundeObject.class, "ORGNR", newValue);
                if (existing != null) {
                    setCustomer(existing);
                } else {
                    kundeObject bean = pm.getBean();
                    // The external lookup runs only for a customer that has no dbkey yet and a
                    // non-empty org number, so a stored customer's data is never overwritten by
                    // it.
                    if (bean.getDbkey() == null && newValue != null && !newValue.isEmpty()) {
                        eniroSearch((String) evt.getNewValue());
                    }
                }
            }
        });
    }

    public void eniroSearch(String orgNumber) {
        // When the lookup finds a company, template defaults are applied to it first, and its
        // properties are then copied onto the current bean in place so the bound fields show them.
        kundeObject kunde = EniroUtil.getKundefromOrgnr(orgNumber);
        if (kunde != null) {
            MalStore.setMalOnObject(kunde);
            try {
                BeanUtils.copyProperties(pm.getBean(), kunde);
            } catch (IllegalAccessException | InvocationTargetException ex) {
                
            }
        }
    }

    public void setModel(NewCompanyModel model) {
        setCustomer(model.getCustomer());
        banknavn.setText(model.getBankName());
        bankkontonavn.setText(model.getBankAccountName());
    }

    public void setCustomer(kundeObject customer) {
        // The flag is cleared in finally, so an exception while loading cannot leave the orgnr
        // listener switched off.
        loadingCustomer = true;
        try {
        
            pm.setBean(customer);
            // Turns off the org-number check on any kundeListener attached to the loaded customer.
            PropertyChangeListener[] propertyChangeListeners = customer.getPropertyChangeListeners();
            for (PropertyChangeListener p : propertyChangeListeners) {
                if (p instanceof kundeListener) {
                    ((kundeListener) p).setOrgNrCheckEnabled(false);
                }
            }
            // The customer id can only be edited for an unsaved customer; a stored customer keeps
            // its id.
            kundeid.setEditable(customer.getDbkey() == null);
        } finally {
            loadingCustomer = false;
        }
    }

    public List<String> getValidationErrors() {
        List<String> errors = new ArrayList<>();
        // The id clash is checked only for new customers with a non-zero id, since 0 means no id;
        // for example, a new customer given kundeid 1001 while 1001 already exists gets one error
        // naming 1001.
        if (pm.getBean().getDbkey() == null && pm.getBean().getKundeid() != 0 && EntityService.exist(kundeObject.class, "kundeid", pm.getBean().getKundeid())) {
            errors.add("Kundeid " + pm.getBean().getKundeid() + " eksisterer allerede, velg en ny kundeid eller 0 for ingen");
        }
        if (pm.getBean().getEmail() == null || pm.getBean().getEmail().isEmpty()) {
            errors.add("Epost er påkrevd");
        }
        if (pm.getBean().getOrgnr() == null || pm.getBean().getOrgnr().isEmpty()) {
            errors.add("Orgnr er påkrevd");
        }
        if (pm.getBean().getBankkontonr() == null || pm.getBean().getBankkontonr().isEmpty()) {
            errors.add("Bankkontonr er påkrevd");
        }
        // The bank fields are checked for empty text only, so whitespace counts as filled in.
        if (banknavn.getText().isEmpty()) {
            errors.add("Banknavn er påkrevd");
        }
        if (bankkontonavn.getText().isEmpty()) {
            errors.add("Bankkontonavn er påkrevd");
        }
        return errors;
    }

    public void saveToModel(NewCompanyModel model) {
        model.setCustomer(pm.getBean());
        model.setBankAccountName(bankkontonavn.getText());
        model.setBankName(banknavn.getText());
    }

    public JFormattedTextField getKundeid() {
        return kundeid;
    }
}
