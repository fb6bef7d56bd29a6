package com.garrevex.gui.components.remembering;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.SwingUtilities;

/**
 * Grense som husker hvilken radioknapp som er trykket
 *
 */
@SuppressWarnings("serial")
public class RememberingButtonGroup {
	
	/**
	 * Selve holder for samling av radioknapper 
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup() {
		// Deselects are ignored; only a real selection with autoSave on triggers a save.
		public void setSelected(ButtonModel m, boolean b) {
			super.setSelected(m, b);
			if(b) {
				if(m.isSelected() && autoSave) {
					// The save is deferred so it runs after the selection change has finished and
					// reads the new selected button.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							synchronized(keyMap.keySet()) {
								System.out.println("Skal lagre state på knapp");
								saveState();
							}
						}
					});
				}
			}
		}
	};
	
	/**
	 * Nøkkel til propertystorage
	 */
	private final String configId;
	
	/**
	 * Verdien som er markert er bruker-spesifikk
	 */
	private boolean userSpecific;
	
	/**
	 * Verdien som er markert er maskin-spesifikk
	 */
	private boolean machineSpecific;
	
	/**
	 * true: Så snart verdien byttes skriver han til persistent storage
	 */
	private boolean autoSave;

	/**
	 * Map for å knekte knappene til deres id
	 */
	private final HashMap<AbstractButton, String> keyMap = new HashMap<AbstractButton, String>();
	
	/**
	 * Denne markeres som valgt
	 */
	private String selectThisKey;
	
	/**
	 * Default key er nøkkel for valgt verdi hvis det ikke er valgt noen
	 */
	private final String defaultSelectedKey;
	
	public boolean isAutoSave() {
		return autoSave;
	}
	
	public boolean isMachineSpecific() {
		return machineSpecific;
	}
	
	/**
	 * 
	 * @param config konfigurasjon med nøkkel til persistent storage
	 * @param autoSave om verdier skal lagres umiddelbart en verdi blir satt
	 * @param defaultSelectedKey Default key er nøkkel for valgt verdi hvis det ikke er valgt noen
	 */
	public RememberingButtonGroup(RememberingConfig config, boolean autoSave, String defaultSelectedKey) {
		this(config.getRememberingKey(), config.isUserSpecific(), config.isMachineSpecific(), autoSave, defaultSelectedKey);
	}
	
	/**
	 * 
	 * @param configId selvgitt nøkkel til persistent storage
	 */
	public RememberingButtonGroup(String configId){
		this(configId, false, false, true, null);
	}
	
	public RememberingButtonGroup(String configId, String defaultSelectedKey){
		this(configId, false, false, true, defaultSelectedKey);
	}
	
	/**
	 * 
	 * @param configId selvgitt nøkkel til persistent storage
	 * @param userSpecific om verdien er for gjeldende bruker
	 * @param machineSpecific om verdien er for gjeldende maskin
	 * @param autoSave om verdier skal lagres umiddelbart en verdi blir satt
	 * @param defaultSelectedKey Default key er nøkkel for valgt verdi hvis det ikke er valgt noen
	 */
	public RememberingButtonGroup(String configId, boolean userSpecific, boolean machineSpecific, boolean autoSave, String defaultSelectedKey){
		this.configId = configId;
		this.userSpecific = userSpecific;
		this.machineSpecific = machineSpecific;
		this.autoSave = autoSave;
		this.defaultSelectedKey = defaultSelectedKey;
		// The stored key is read once at construction; buttons added later are compared to it.
		this.selectThisKey = getKeyToSelect();
	}

	/**
	 * Legg til knappen i samlingen
	 * @param button Radioknappe som husker sin ID
	 * @param id ID-en til radioknappen
	 */
	public void add(AbstractButton button, String id) {
		// The literal text "null" is refused as an id; a null id instead throws
		// NullPointerException.
		if(id.equals("null")){
			throw new IllegalArgumentException("null is not an allowed id");
		}
		// Ids must be unique, otherwise the stored key could not point to one button.
		if(keyMap.containsValue(id)){
			throw new IllegalArgumentException(id + " is already used");
		}
		
		buttonGroup.add(button);
		
		// Adding a button can change the group's selection, which with autoSave may trigger a
		// save.
		if(id.equals(selectThisKey)) {
			button.setSelected(true);
		} else {
			button.setSelected(false);
		}
		keyMap.put(button, id);
	}
	
	public void saveState() {
		saveKeyToSelect(getSelectedKey());
	}

	public void setSelected(ButtonModel m, boolean b) {
		buttonGroup.setSelected(m, b);
	}

	public void remove(AbstractButton b) {
		buttonGroup.remove(b);
		keyMap.remove(b);
	}

	public boolean isSelected(ButtonModel m) {
		return buttonGroup.isSelected(m);
	}

	public ButtonModel getSelection() {
		return buttonGroup.getSelection();
	}

	public Enumeration<AbstractButton> getElements() {
		return buttonGroup.getElements();
	}

	public int getButtonCount() {
		return buttonGroup.getButtonCount();
	}

	public void clearSelection() {
		buttonGroup.clearSelection();
		if(autoSave) {
			// An empty string is stored as "nothing selected", the same value getSelectedKey
			// returns when no button is selected.
			saveKeyToSelect("");
		}
	}
	
	public AbstractButton getSelectedButton() throws NotFoundException {
		// HashMap order is unspecified, but a ButtonGroup allows at most one selected button, so
		// the result is unique.
		for(AbstractButton b : keyMap.keySet()){
			if(b.isSelected()){
				return b;
			}
		}
		throw new NotFoundException("There are no selected buttons");
	}
	
	private String getSelectedKey() {
		Set<AbstractButton> keySet = keyMap.keySet();
		synchronized(keySet) {
			Iterator<AbstractButton> iterator = keySet.iterator();
			while(iterator.hasNext()) {
				AbstractButton b = iterator.next();
				if(b.isSelected()) {
					return keyMap.get(b);
				}
			}
			return "";
		}
	}
	
	private void saveKeyToSelect(String key) {
		// The in-memory key is updated together with storage, so later add calls match the saved
		// choice.
		selectThisKey = key;
		ConfigManager.getPropertyStore().putValue(
				userSpecific, machineSpecific, configId, key, "RememberingRadioButton");
	}
	
	private String getKeyToSelect() {
		// defaultSelectedKey is used when nothing is stored; with the short constructor it is
		// null.
		return ConfigManager.getPropertyStore().getValueNotNull(
				userSpecific, machineSpecific, configId, "RememberingRadioButton", defaultSelectedKey);
	}

}
