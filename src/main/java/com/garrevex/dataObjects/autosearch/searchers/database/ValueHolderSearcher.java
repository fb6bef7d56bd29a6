/*
 * Handles the user's pick from a search list by copying a field of the picked object into a bound
 * value model and into the text component that started the search. The constructors fix which
 * field is read: a null or empty property name falls back to the key of the class instance.
 * valueSelected reads that field through getKeyValue, which uses reflection. It also writes to an
 * optional buffered model that is stored on the component as a client property.
 */
package com.garrevex.dataObjects.autosearch.searchers.database;

import com.jgoodies.binding.value.BufferedValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.whereStatement;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.text.JTextComponent;

public class ValueHolderSearcher <T extends ObjectDataKey> extends AbstractSearcher<T> {
	
	// The ValueHolder we're connected to
	private final ValueModel holder;
	
	// The component that triggered this class (my JTextField)
	private final JTextComponent component;
	
	// Property to Set
	private final String propertyName;
	
	/**
	 * Held only through getS and setS; nothing else in this class reads it.
	 */
	private ObjectData objectData = null;

	@Override
	public ObjectData getS() {
		return objectData;
	}

	@Override
	public void setS(ObjectData s) {
		this.objectData = s;
	}
	
	public ValueHolderSearcher(T classInstance, ValueModel holder, JTextComponent component) {
		this(classInstance, holder, classInstance.getKey(), component);
	}
	
	public ValueHolderSearcher(T classInstance, ValueModel holder, JTextComponent component, List<whereStatement> whereStatements) {
		this(classInstance, holder, classInstance.getKey(), component, whereStatements);
	}
	
	public ValueHolderSearcher(T classInstance, ValueModel holder, String propertyName, JTextComponent component) {
		this(classInstance, holder, propertyName, component, null);
	}
	
	public ValueHolderSearcher(T classInstance, ValueModel holder, String propertyName, JTextComponent component, List<whereStatement> whereStatements) {
		super(classInstance, whereStatements);
		this.holder = holder;
		this.component = component;
		// The constructors without a property name pass classInstance.getKey(), so the fallback is
		// reached only when a caller passes null or "" explicitly.
		if (propertyName != null && !propertyName.isEmpty()) {
			this.propertyName = propertyName;
		}
		else {
			this.propertyName = this.getClassInstance().getKey();
		}
	}
		
	@Override
	public void valueSelected(T selectedObject){
		
		// Optional client property; if it is absent, only the text and the holder are updated, and
		// if it holds a value of another type the cast throws ClassCastException.
		BufferedValueModel otherModel = (BufferedValueModel) component.getClientProperty("commitOnFocusListModel");
						
		Object keyValue = getKeyValue(selectedObject, propertyName);
		
		// Om en vil ha navn i feltet, men omsider sette ID inn i databasen må en her definere at LEVERTNAVN skal settes med txt istedenfor ID som skal inn i db
		
		if (component.getName() != null && component.getName().equalsIgnoreCase("LEVERTNAVN")) {
			// A component named LEVERTNAVN shows the object's "navn" field, while the holder below
			// still gets the key value.
			Object text = getKeyValue(selectedObject, "navn");
			
			if (otherModel != null) {
				otherModel.setValue(text);
			}
			
			component.setText(text == null ? "" : text.toString());
		}
		else {
			if (otherModel != null) {
				otherModel.setValue(keyValue);
			}
			component.setText(keyValue == null ? "" : keyValue.toString());
		}
		
		// The holder always receives the key value, whichever text is shown.
		holder.setValue(keyValue);
		component.updateUI();
	}
	
	// Reads the declared field matching propertyName (case-insensitive) via reflection
	private Object getKeyValue(Object instance, String propertyName){
		// Only fields declared on the runtime class itself are searched, not inherited ones; the
		// first case-insensitive match wins, and a failed read falls through to later fields and
		// finally null.
		Field[] fields = instance.getClass().getDeclaredFields();
		for(Field field : fields){
			String fieldName = field.getName();
			if(fieldName.equalsIgnoreCase(propertyName)){
				try{
					field.setAccessible(true);
					return field.get(instance);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return null;
	}
}
