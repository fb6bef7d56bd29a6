/*
 * Edits the customer for a company on a wizard page, through text fields bound to a presentation
 * model whose bean is that customer. An id written to the shared holder by either search loads
 * that customer; an entered orgnr is trimmed, then loads an existing customer with it or, for an
 * unsaved customer, fills the bean from an Eniro lookup. Validation and saveToModel read the
 * current bean.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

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
     * Starts with a new, unsaved customer; setCustomer later replaces the bean, and the bound
     * fields follow because they read through the presentation model's value models.
     */
    private final PresentationModel<kundeObject> pm = new PresentationModel(EntityService.newObject(kundeObject.class));
    
    private final JFormattedTextField kundeid = CustomComponentFactory.createIntegerField(pm.getModel("kundeid"), true, true);
    private final JTextField kundenavn = CustomComponentFactory.createTextField(pm.getModel("navn"), true);
    private final JTextField orgnr = CustomComponentFactory.createTextField(pm.getModel("orgnr"), true);
    private final JTextField email = CustomComponentFactory.createTextField(pm.getModel("email"), true);
    private final JTextField addresse1 = CustomComponentFactory.createTextField(pm.getModel("adresse1"), true);
    private final JTextField addresse2 = CustomComponentFactory.createTextField(pm.getModel("adresse2"), true);
    private final JTextField addresse3 = CustomComponentFactory.createTextField(pm.getModel("adresse3"), true);
    private final JTextField postnr = CustomComponentFactory.createTextField(pm.getModel("postnrid"), true);
    private final JTextField poststed = CustomComponentFactory.createTextField(pm.getModel("poststed"), true);
	/**
	 * True only while setCustomer runs; the orgnr listener returns early while it is set.
	 */
	private boolean loadingCustomer = false;

    /**
     * @return the orgnr
     */
    public JTextField getOrgnr() {
        return orgnr;
    }

    public CustomerPage() {
        super(new BorderLayout());
        add(view);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        
        
        // Shared by both searches, so an id chosen from either field goes through the one listener
        // below.
        ValueHolder valueHolder = new ValueHolder(0);
        sokObject.addSearch(new DBService(kundeObject.class), kundeid, "kunde", valueHolder);
        sokObject.addSearch(new DBService(kundeObject.class), orgnr, "kunde", valueHolder);
        valueHolder.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                kundeObject get = EntityService.get(kundeObject.class, (int) evt.getNewValue());
                setCustomer(get);
            }
        });
        
        final AbstractValueModel model = pm.getModel("orgnr");
        model.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
				// Without this guard, swapping the bean in setCustomer would run the trim, lookup
				// and Eniro steps on the loaded customer's orgnr.
				if(loadingCustomer) {
					return;
				}
                String newValue = (String) evt.getNewValue();
                String trim = newValue.trim();
                //Just a simple normalization of orgnr
                if(!trim.equals(evt.getNewValue())) {
                    // Writing the trimmed value fires this listener again; that second call passes
                    // this check and does the lookup, so each orgnr is processed once. Example: '
                    // 123 ' is set to '123' and then looked up.
                    model.setValue(trim);
                    return;
                }
                
                //Check if customer already exists with this orgnr
                kundeObject get = EntityService.get(kundeObject.class, "ORGNR", trim);
                if(get != null) {
                    setCustomer(get);
                    return;
                }
                
                //Do eniro search
                kundeObject bean = pm.getBean();
                // Only an unsaved customer with a non-empty orgnr is filled from Eniro here, so a
                // stored customer is not overwritten by the lookup.
                if(bean.getDbkey() == null && newValue != null && !newValue.isEmpty()) {
                    eniroSearch((String) evt.getNewValue());
                }
            }
        });
    }
    
    /**
     * Fetches company data for the orgnr; with no result nothing changes. A hit first gets the
     * stored defaults and is then copied onto the current bean.
     */
    public void eniroSearch(String orgNumber) {
        kundeObject kunde = EniroUtil.getKundefromOrgnr(orgNumber);
        if(kunde != null) {
            //Load the defaults first
            MalStore.setMalOnObject(kunde);
            //Copy the properties over to the existing bean so the listeners will be notified
            try {
                BeanUtils.copyProperties(pm.getBean(), kunde);
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex) {
            }
        }
    }
    
    public void setModel(ExistingCompanyModel model) {
        setCustomer(model.getCustomer());
    }
    
    public void setCustomer(kundeObject customer) {
        loadingCustomer = true;
        try {
            // Setting the bean fires changes on every bound model, including orgnr, which is why
            // the flag is raised first.
            pm.setBean(customer);
            
            //Disable validation of orgnr
            for(PropertyChangeListener p : customer.getPropertyChangeListeners()) {
                if(p instanceof kundeListener) {
                    kundeListener l = (kundeListener) p;
                    l.setOrgNrCheckEnabled(false);
                }
            }
            
            
            //New customers should have ability to choose kundeid
            kundeid.setEditable(customer.getDbkey() == null);
        } finally {
            loadingCustomer = false;
        }
    }


    /**
     * Returns user-facing messages, empty when the page is valid. A new customer with kundeid 5
     * that already exists gives one error, while kundeid 0 skips that check; a missing email and a
     * missing orgnr each add one more.
     */
    public List<String> getValidationErrors() {
        List<String> errors = new ArrayList<>();
        
        if(pm.getBean().getDbkey() == null && pm.getBean().getKundeid() != 0 && EntityService.exist(kundeObject.class, "kundeid", pm.getBean().getKundeid())) {
            errors.add("Kundeid " + pm.getBean().getKundeid() + " eksisterer allerede, velg en ny kundeid eller 0 for ingen");
        }
        if(pm.getBean().getEmail() == null || pm.getBean().getEmail().isEmpty()) {
            errors.add("Epost er påkrevd");
        }
        if(pm.getBean().getOrgnr() == null || pm.getBean().getOrgnr().isEmpty()) {
            errors.add("Orgnr er påkrevd");
        }
        
        return errors;
    }

    /**
     * Hands over the bean itself, so the model sees later edits made on this page.
     */
    public void saveToModel(ExistingCompanyModel model) {
        model.setCustomer(pm.getBean());
    }

    
    public JFormattedTextField getKundeid() {
        return kundeid;
    }
}
