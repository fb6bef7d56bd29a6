package com.garrevex.gui.components.remembering;

import com.garrevex.gui.components.view.interfaces.Config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * ComboBox som husker hvilken verdi som er valgt
 */
@SuppressWarnings("serial")
public class RememberingComboBox extends JComboBox implements Config, RememberingSaveToggle {
	
	private RememberingComponent rememberer;
	private boolean autosave = true;
	
	/**
	 * 
	 * @param configId selvgitt nøkkel til persistent storage
	 */
	public RememberingComboBox(String configId) {
		this(configId, new DefaultComboBoxModel());
	}
	
	/**
	 * 
	 * @param configId selvgitt nøkkel til persistent storage
	 * @param items verdier til comboboksen
	 */
	public RememberingComboBox(String configId, Vector<?> items){
		this(configId, new DefaultComboBoxModel(items));
	}
	
	/**
	 * 
	 * @param configId selvgitt nøkkel til persistent storage
	 * @param items verdier til comboboksen
	 */
	public RememberingComboBox(String configId, Object [] items){
		this(configId, new DefaultComboBoxModel(items));
	}
	
	public RememberingComboBox(String configId, boolean autoSave, Object... items){
		this(configId, autoSave, new DefaultComboBoxModel(items));
	}
	
	public RememberingComboBox(String configId, boolean autoSave, final ComboBoxModel aModel) {
		super(aModel);
		// The stored value is the selected index as text, with "0" meaning the first item.
		this.rememberer = new RememberingComponent(configId, "0");
		this.autosave = autoSave;
		// This listener is added before the stored index is applied, so setSelectedIndex below
		// fires it and may save the restored index straight back.
		addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            if (isAutosave()) {
					save();
	            }
	         }
		});
		String value = rememberer.getValue();
		
		// An unreadable or missing stored value falls back to index 0.
		int selected = 0;
		try {
			selected = Integer.parseInt(value);
		} catch(NumberFormatException e) {
		} catch (NullPointerException e) {}
		// The index is clamped to the item range; a stored 7 with 3 items selects 2. With no items
		// nothing is selected and the stored index is kept.
		if (getItemCount() > 0) {
			setSelectedIndex(Math.min(Math.max(0, selected), getItemCount()-1));
		}
	}
	
	public RememberingComboBox(String configId, ComboBoxModel aModel){
		this(configId, true, aModel);
	}
	
	/**
	 * Finn configuration ID til denne komponenten
	 */
	public String getConfigId() {
		return rememberer.getConfigId();
	}
	
	/**
	 * Hvis denne er true lagres valgt verdi så snart den endres
	 */
	public boolean isAutosave() {
		return autosave;
	}
	
	/**
	 * Hvis denne er true lagres valgt verdi så snart den endres
	 */
	public void setAutosave(boolean autosave) {
		this.autosave = autosave;
	}
	
	/**
	 * Lagre gjeldende verdi
	 */
	public void save() {
		rememberer.saveValue(String.valueOf(getSelectedIndex()));
	}
	
	/**
	 * Finn hvilken index som var lagret
	 */
	public static int getSavedIndex(String configId) {
		// Unlike the constructor, a non-numeric stored value throws NumberFormatException here.
		return Integer.parseInt(new RememberingComponent(configId, "0").getValue());
	}
	
	public static void setSavedIndex(String configId, int index) {
		new RememberingComponent(configId, "0").saveValue(Integer.toString(index));
	}
	
	public static<T> T getSavedObject(String configId, T... objects) {
		// A stored index outside the array is clamped to the array range, as in the constructor.
		return objects[Math.min(Math.max(0, getSavedIndex(configId)), objects.length-1)];
	}

}
