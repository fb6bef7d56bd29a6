/*
 * Bean that pairs a local seller record with a web-service user for binding in the UI. The two
 * source setters copy display fields from their source and recompute connected as true only when
 * both sources are present. The plain field setters change one value and notify property-change
 * listeners. The source setters and setConnected fire no events.
 */
package com.garrevex.olfi.modules.fakturaweb.modules;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.web.client.users.UserDTO;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FWModuleUser implements Observable {

    /**
     * Derived from both sources by the constructors and source setters; setConnected can override
     * it until a source is set again.
     */
    private boolean connected;
    private boolean moduleEnabled;
    private String garrevexUserId;
    private String name;
    private String phone;
    private String email;
    private selgerObject garrevexSource;
    private long fwUserId;
    private String fwLoginId;
    private UserDTO fwSource;

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Fires on every call, even when the old and new values are equal, calling each listener
     * synchronously in the order they were added.
     */
    protected void firePropertyChange(String name, Object value, Object value1) {
        PropertyChangeEvent changeEvent = new PropertyChangeEvent(this, name, value, value1);
        for (PropertyChangeListener l : listeners) {
            l.propertyChange(changeEvent);
        }
    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a listener may add or remove listeners
     * while an event is being fired.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    public FWModuleUser() {

    }

    public FWModuleUser(selgerObject u) {
        this.setGarrevexSource(u);
        this.connected = false;
    }

    public FWModuleUser(UserDTO u) {
        this.setFwSource(u);
        this.connected = false;
    }

    public FWModuleUser(selgerObject u, UserDTO selectedFwUser) {
        this.setFwSource(selectedFwUser);
        this.setGarrevexSource(u);
        // Connected only when both the local record and the web user are non-null.
        this.connected = selectedFwUser != null && u != null;

    }

    public selgerObject getGarrevexSource() {
        return garrevexSource;
    }

    public void setGarrevexSource(selgerObject garrevexSource) {
        this.garrevexSource = garrevexSource;
        if (garrevexSource != null) {
            // The mobile number is preferred; a null or empty mobile falls back to the regular
            // phone, which may itself be null.
            String bestPhone = garrevexSource.getMobil();
            if (bestPhone == null || bestPhone.isEmpty()) {
                bestPhone = garrevexSource.getTelefon();
            }
            this.garrevexUserId = garrevexSource.getSelgerid();
            this.phone = bestPhone;
            this.name = garrevexSource.getNavn();
            this.email = garrevexSource.getEmail();
        } else {
            // A null source clears all four copied fields.
            this.garrevexUserId = null;
            this.phone = null;
            this.name = null;
            this.email = null;
        }
        this.connected = fwSource != null && garrevexSource != null;
    }

    public UserDTO getFwSource() {
        return fwSource;
    }

    public void setFwSource(UserDTO fwSource) {
        this.fwSource = fwSource;
        if (fwSource != null) {
            this.fwUserId = fwSource.getUserId();
            this.fwLoginId = fwSource.getLoginId();
        } else {
            // 0 marks the absence of a web user id.
            this.fwUserId = 0;
            this.fwLoginId = null;
        }
        this.connected = fwSource != null && garrevexSource != null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        Object oldValue = this.name;
        this.name = name;
        this.firePropertyChange("name", oldValue, name);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        Object oldValue = this.phone;
        this.phone = phone;
        this.firePropertyChange("phone", oldValue, phone);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        Object oldValue = this.email;
        this.email = email;
        this.firePropertyChange("email", oldValue, email);
    }

    public String getGarrevexUserId() {
        return garrevexUserId;
    }

    public void setGarrevexUserId(String garrevexUserId) {
        Object oldValue = this.garrevexUserId;
        this.garrevexUserId = garrevexUserId;
        this.firePropertyChange("garrevexUserId", oldValue, garrevexUserId);
    }

    public boolean isModuleEnabled() {
        return moduleEnabled;
    }

    public void setModuleEnabled(boolean moduleEnabled) {
        // The boolean is boxed so it can be passed as the old value of the event.
        Object oldValue = this.moduleEnabled;
        this.moduleEnabled = moduleEnabled;
        this.firePropertyChange("moduleEnabled", oldValue, this.moduleEnabled);

    }

    public long getFwUserId() {
        return fwUserId;
    }

    public void setFwUserId(long fwUserId) {
        Object old = this.fwUserId;
        this.fwUserId = fwUserId;
        this.firePropertyChange("fwUserId", old, fwUserId);
    }

    public String getFwLoginId() {
        return fwLoginId;
    }

    public void setFwLoginId(String fwLoginId) {
        Object old = this.fwLoginId;
        this.fwLoginId = fwLoginId;
        this.firePropertyChange("fwLoginId", old, fwLoginId);
    }

}
