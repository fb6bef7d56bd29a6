/*
 * Holds the client model together with the order (hodeObject), project and customer of one agency
 * client, and tells registered listeners whenever one of them is replaced. Each setter keeps the
 * old value, stores the new one and only then fires an event named after the property, so a
 * listener reading the getter already sees the new value. No equality check is made, so setting
 * the same object again still fires an event. The one-argument constructor leaves order, project
 * and customer null, and neither constructor fires anything.
 */
package com.garrevex.olfi.modules.agency.models;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class AgencyClientModel implements Observable {
    // A copy-on-write list lets a listener add or remove listeners during delivery without a
    // ConcurrentModificationException, because each loop walks a snapshot of the list.
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    // Delivery is synchronous, in registration order, on the caller's thread, so a slow listener
    // delays the setter that fired.
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent evt = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener listener : listeners) listener.propertyChange(evt);
    }

    public void addPropertyChangeListener(PropertyChangeListener pl) {
        // Adding the same listener twice registers it twice, so it gets every event twice; one
        // remove call takes out a single occurrence.
        listeners.add(pl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }



    private BasicClientModel clientModel;
    private hodeObject order;
    private prosjektObject project;
    private kundeObject customer;

    public AgencyClientModel(BasicClientModel clientModel) {
        this.clientModel = clientModel;
    }

    public AgencyClientModel(BasicClientModel clientModel, hodeObject order, prosjektObject project,kundeObject customer) {
        this.clientModel = clientModel;
        this.order = order;
        this.project = project;
        this.customer = customer;
    }

    public kundeObject getCustomer() {
        return customer;
    }

    public void setCustomer(kundeObject customer) {
        kundeObject oldValue = this.customer;
        this.customer = customer;
        firePropertyChange("customer", oldValue, this.customer);
    }

    public void setClientModel(BasicClientModel clientModel) {
        BasicClientModel oldValue = this.clientModel;
        this.clientModel = clientModel;
        firePropertyChange("clientModel", oldValue, this.clientModel);
    }

    public BasicClientModel getClientModel() {
        return clientModel;
    }

    public hodeObject getOrder() {
        return order;
    }

    public prosjektObject getProject() {
        return project;
    }

    public void setOrder(hodeObject order) {
        hodeObject oldValue = this.order;
        this.order = order;
        firePropertyChange("order", oldValue, this.order);
    }

    public void setProject(prosjektObject project) {
        prosjektObject oldValue = this.project;
        this.project = project;
        firePropertyChange("project", oldValue, this.project);
    }
}
