/*
 * Wraps one property row for a table: a parent prop_confObject, its child conf, the stored
 * prop_valueObject, and an editable PropValue built from them. The read-only getters delegate to
 * conf or parent. virtual_value is the only settable property, and setting it fires a
 * "virtual_value" change to every registered listener. PropOrderUtils attaches a save listener to
 * each model, so each call to setVirtual_value leads to a save.
 */
package com.garrevex.olfi.modules.prop.model;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.prop_confObject;
import com.garrevex.dataObjects.prop_valueObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PropValueModel implements Observable {

/**
 * Change support.
 */
private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

/**
 * Fires a property changed event.
 */
protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	// The event source is this model, which the save listeners cast back to PropValueModel.
	PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue,
			newValue);
	// CopyOnWriteArrayList iterates a snapshot, so a listener added or removed during dispatch
	// does not disturb this loop.
	for (PropertyChangeListener l : listeners) {
		l.propertyChange(propertyChangeEvent);
	}
}

public void addPropertyChangeListener(PropertyChangeListener pl) {
	listeners.add(pl);
}

public void removePropertyChangeListener(PropertyChangeListener pl) {
	listeners.remove(pl);
}

private prop_confObject parent; // Root menypunkt prop
private prop_confObject conf; // Menypunkt prop_conf
private prop_valueObject value; // Menypunkt som hører til conf, og lagres i prop_value
private PropValue virtual_value; // Menypunkt som lagres til prop_value

/**
 * Leaves every field null; getParentName, getName and the other conf-backed getters would then
 * throw NullPointerException.
 */
public PropValueModel() {

}

public PropValueModel(prop_confObject parent, prop_confObject conf, prop_valueObject value,List<String> validValues) {
	super();
	this.parent = parent;
	this.conf = conf;
	this.value = value;
	// value and conf must be non-null here; the editable PropValue starts from the stored string,
	// the conf's type and the allowed choices.
	this.virtual_value = new PropValue(value.getValue(), conf.getType(),validValues);
}

public prop_confObject getParent() {
	return parent;
}

public prop_confObject getConf() {
	return conf;
}

/**
 * @return the value
 */
public prop_valueObject getValue() {
	return value;
}

public String getParentName() {
	return parent.getName();
}

/**
 * @return the parent_id
 */
public int getParent_id() {
	return conf.getParent_id();
}

/**
 * @return the name
 */
public String getName() {
	return conf.getName();
}

/**
 * @return the prop_desc
 */
public String getProp_desc() {

	return conf.getProp_desc();
}

/**
 * @return the prop_index
 */
public int getProp_index() {
	return conf.getProp_index();
}

public PropValue getVirtual_value() {
	return virtual_value;
}

public void setVirtual_value(PropValue newValue) {
	Object oldValue = this.virtual_value;
	this.virtual_value = newValue;
	// No equality check is made, so the event fires even when the new value equals the old one,
	// and each such call triggers a save.
	firePropertyChange("virtual_value", oldValue, newValue);

}

}
