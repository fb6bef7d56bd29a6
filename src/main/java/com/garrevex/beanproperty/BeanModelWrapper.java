/*
 * Holder that pairs a binding Model with its hidden field names and a display name. getParamPrefix
 * gives the model's simple class name, the same prefix that replaceText matches for secondary
 * beans.
 */
package com.garrevex.beanproperty;

import com.jgoodies.binding.beans.Model;

public class BeanModelWrapper {

	
	private final Model model;	
	private final String[] hiddenFields;
	private final String visualName;
	
	public BeanModelWrapper(Model model, String[] hiddenFields, String visualName) {
		this.model = model;
		this.hiddenFields = hiddenFields;
		this.visualName = visualName;
	}
	public String[] getHiddenFields() {
		return hiddenFields;
	}
	public Model getModel() {
		return model;
	}
	public String getVisualName() {
		return visualName;
	}
	
	public String getParamPrefix() {
		return model.getClass().getSimpleName();
	}

}
