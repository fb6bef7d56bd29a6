/*
 * Flattens an AgencyClientModel into read-only display properties for list views. Each getter
 * reaches through the model to its project, customer, order, client model or database, and returns
 * null, 0 or false as soon as a link along that path is missing. Events from the wrapped model are
 * fired again from this object by an inner delegating listener, under the wrapped model's property
 * names (customer, project, order, clientModel), not under the names of the getters here. setModel
 * moves that listener from the old model to the new one. The template label is looked up through
 * TemplateCacheService.
 */
package com.garrevex.olfi.modules.agency.models;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.core.SystemProperties;
import com.garrevex.dataObjects.byraa_klientObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.olfi.modules.agency.services.template.TemplateCacheService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AgencyListSimpleDisplayModel implements Observable {
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent evt = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener listener : listeners) listener.propertyChange(evt);
    }

    public void addPropertyChangeListener(PropertyChangeListener pl) {
        listeners.add(pl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }

    /**
     * En enkel PTC-listener som delegater til denne klassen.
     */
    private final DelegatingPropertyChangeListener delegateListener = new DelegatingPropertyChangeListener();

    private AgencyClientModel model;

    /**
     * A null model is allowed; every getter then falls back to its null, 0 or false default.
     */
    public AgencyListSimpleDisplayModel(AgencyClientModel model) {
        this.model = model;
        if (model != null) {
            model.addPropertyChangeListener(delegateListener);
        }
    }

    public AgencyClientModel getModel() {
        return model;
    }

    public void setModel(AgencyClientModel model) {
        AgencyClientModel oldValue = this.model;
        this.model = model;
        // The "model" event is fired to this object's own listeners before the delegate is moved
        // between models.
        firePropertyChange("model", oldValue, this.model);

        // Detaching from the old model stops its later changes from being re-fired here; otherwise
        // a model that was swapped out would keep driving this view.
        if (oldValue != null) {
            oldValue.removePropertyChangeListener(delegateListener);
        }
        if (model != null) {
            model.addPropertyChangeListener(delegateListener);
        }
    }

    /**
     * Returns null when the model or its project is missing.
     */
    public String getAvdelingid() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getAvdelingid();
    }

    public String getAvdelingnavn() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getAvdelingnavn();
    }

    public String getNavn() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getNavn();
    }

    public String getAdresse1() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getAdresse1();
    }

    public String getAdresse2() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getAdresse2();
    }

    public String getAdresse3() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getAdresse3();
    }

    public String getPostnrid() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getPostnrid();
    }

    public String getPoststed() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getPpoststed();
    }

    public String getEmail() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getEmail();
    }

    public String getEkstern_beskrivelse() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getEkstern_beskrivelse();
    }

    /**
     * The customer id comes from the order, not from the customer object, and is 0 when the model
     * or the order is missing.
     */
    public int getKundeid() {
        if (model == null)
            return 0;
        if (model.getOrder() != null)
            return model.getOrder().getKundeid();
        return 0;
    }

    public String getKundenavn() {
        if (model == null)
            return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getNavn();
    }

    /**
     * Only the customer is checked here, while the id comes from the order: with a customer named
     * X but no order the result is "0 - X".
     */
    public String getCustomerIdAndName() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return getKundeid() + " - " + getKundenavn();
    }

    public String getAccountantId() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getProsjektleder();
    }

    public String getAccountantName() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getProsjektledernavn();
    }

    /**
     * An accountant id that is null or empty gives null; otherwise the result is the id, " - " and
     * the name, for example "12 - " followed by the accountant name.
     */
    public String getAccountantIdAndName() {
        if (model == null) return null;
        prosjektObject proj = model.getProject();
        if (proj == null) return null;

        String s = getAccountantId();
        if (s == null || s.isEmpty()) {
            return null;
        }
        return s + " - " + getAccountantName();
    }

    /**
     * An empty seller id is turned into null, so callers need only one check.
     */
    public String getResponsibleId() {
        if (model == null) return null;
        if (model.getOrder() != null) {
            String s = model.getOrder().getSelgerid();
            if (s == null || s.isEmpty()) {
                return null;
            }
            return s;
        }
        return null;
    }

    public String getResponsibleName() {
        if (model == null) return null;
        if (model.getOrder() != null) {
            String s = model.getOrder().getSelgernavn();
            if (s == null || s.isEmpty()) {
                return null;
            }
            return s;
        }
        return null;
    }

    /**
     * Whether a value is returned depends on selgerid alone; the name is appended as it stands.
     */
    public String getResponsibleIdAndName() {
        if (model == null) return null;
        if (model.getOrder() != null) {
            String s = model.getOrder().getSelgerid();
            if (s == null || s.isEmpty()) {
                return null;
            }
            return s + " - " + model.getOrder().getSelgernavn();
        }
        return null;
    }


    /**
     * This id is read from the client record held by the client model, not from the project.
     */
    public String getProsjektid() {
        if (model == null) return null;
        return model.getClientModel().getClient().getProsjektid();
    }

    public String getTelefon() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getTelefon();
    }

    public String getTelefax() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getTelefax();
    }

    public String getMobil() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getMobil();
    }

    public Timestamp getOpprettetdato() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getOpprettetdato();
    }

    public int getProsjekttypeid() {
        if (model == null || model.getProject() == null) return 0;
        return model.getProject().getProsjekttypeid();
    }

    public String getProsjekttypenavn() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getProsjekttypenavn();
    }

    /**
     * A type id of 0 counts as "no type" and gives null; id 3 with name "Regnskap" gives "3 -
     * Regnskap".
     */
    public String getProsjekttype() {
        if (model == null || model.getProject() == null) return null;
        if (model.getProject().getProsjekttypeid() == 0) return null;
        return model.getProject().getProsjekttypeid() + " - " + model.getProject().getProsjekttypenavn();
    }


    public int getProsjektgruppeid() {
        if (model == null || model.getProject() == null) return 0;
        return model.getProject().getProsjektgruppeid();
    }

    public String getProsjektgruppenavn() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getProsjektgruppenavn();
    }

    public String getProsjektgruppe() {
        if (model == null || model.getProject() == null) return null;

        // As with the type, group id 0 gives null instead of a "0 - " label.
        if (model.getProject().getProsjektgruppeid() == 0) return null;
        return model.getProject().getProsjektgruppeid() + " - " + model.getProject().getProsjektgruppenavn();
    }

    public String getDatabase() {
        if (model == null) return null;
        if (model.getClientModel() == null) return null;
        if (model.getClientModel().getDatabase() == null) return null;
        // The label is the database name, "@" and the IP address; the same text is used in
        // toString and in the template label.
        return model.getClientModel().getDatabase().getDatabase_name() + "@" +
               model.getClientModel().getDatabase().getIp_address();
    }

    /**
     * PropertyChangeListener that forwards all events from the objects it
     * listens to as events of this model.
     */
    private class DelegatingPropertyChangeListener implements PropertyChangeListener {

        public DelegatingPropertyChangeListener() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Old and new values are passed on unchanged; only the source changes to this object.
            AgencyListSimpleDisplayModel.this.firePropertyChange(evt.getPropertyName(), evt.getOldValue(),
                    evt.getNewValue());
        }
    }

    /**
     * Any missing link between model, client model and database gives false; otherwise the
     * database's noautoconnect flag is returned.
     */
    public boolean isNoAutoConnect() {
        if (model == null) return false;
        if (model.getClientModel() == null) return false;
        if (model.getClientModel().getDatabase() == null) return false;
        return getModel().getClientModel().getDatabase().getNoautoconnect();
    }

    public String getTemplateClient() {
        if (model == null) return null;
        if (model.getClientModel() == null) return null;
        // The template id is read from the client record of the client model.
        int malid = model.getClientModel().getClient().getMalid();
        // The cache is consulted only while logged in; when logged out, or when the cache has no
        // entry for this id, the result is null.
        if (SystemProperties.isLoggedIn()) {
            AgencyListSimpleDisplayModel get = TemplateCacheService.getInstance().get(malid);
            if (get != null) {
                // The cached entry is itself a display model, so its label is built as "navn -
                // databasename@ip".
                return get.getNavn() + " - " + get.getDatabase();
            }
        }
        return null;
    }

    /**
     * Like most getters this returns null for a missing model or project.
     */
    public BigDecimal getInntekter_ikke_fakturert() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getInntekter_ikke_fakturert();
    }

    public BigDecimal getKostnader_ikke_fakturert() {
        if (model == null || model.getProject() == null) return null;
        return model.getProject().getKostnader_ikke_fakturert();
    }

    public String getOrgnr() {
        if (model == null) return null;
        kundeObject customer = model.getCustomer();
        if (customer == null) return null;
        return customer.getOrgnr();
    }

    /**
     * Any exception, including the NullPointerException from a null model or project, gives false;
     * true only when aboid is above zero.
     */
    public boolean isAbonnement() {
        try {
            return model.getProject().getAboid() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        // getDatabase may return null, which prints as "AgencyListSimpleDisplayModel{null}".
        return "AgencyListSimpleDisplayModel{" + getDatabase() + "}";
    }

    public int getClientId() {
        // Walks model, client model and client in turn, returning 0 at the first null link.
        if (model != null) {
            BasicClientModel cm = model.getClientModel();
            if (cm != null) {
                byraa_klientObject c = cm.getClient();
                if (c != null) {
                    return c.getByraa_klient_id();
                }
            }
        }
        return 0;
    }
}
