/*
 * Persists a prop_confObject whenever it reports a property change, by casting the event source
 * and passing it to PropUtil.savePropConf with the flag false.
 */
package com.garrevex.olfi.modules.prop.db;

import com.garrevex.dataObjects.prop_confObject;
import com.garrevex.olfi.modules.prop.PropUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PropConfModelSaveListener implements PropertyChangeListener {

@Override
public void propertyChange(PropertyChangeEvent evt) {

	// The cast throws ClassCastException if this listener is registered on any other source type.
	prop_confObject model = (prop_confObject) evt.getSource();
	System.out.println("skal save prop_confObject propid: " + model.getPropid());
	PropUtil.savePropConf(model, false);

}

}
