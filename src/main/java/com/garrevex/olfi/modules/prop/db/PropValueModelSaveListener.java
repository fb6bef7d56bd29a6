/*
 * Saves a PropValueModel each time it fires a property change, by casting the event source and
 * handing the model to PropUtil.savePropValue.
 */
package com.garrevex.olfi.modules.prop.db;

import com.garrevex.olfi.modules.prop.PropUtil;
import com.garrevex.olfi.modules.prop.model.PropValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PropValueModelSaveListener implements PropertyChangeListener {

@Override
public void propertyChange(PropertyChangeEvent evt) {

	PropValueModel model = (PropValueModel) evt.getSource();
	// The log line dereferences getValue(), so the model's stored value must be non-null before
	// the save is reached.
	System.out.println("skal save PropValueModel propid: " + model.getValue().getPropid());

	PropUtil.savePropValue(model);

}

}
