package com.garrevex.gui.components.remembering;

import com.garrevex.gui.components.remembering.listeners.RememberingCheckBoxItemListener;
import com.garrevex.gui.components.view.interfaces.Config;

import javax.swing.JCheckBox;

/**
 * Slå av/på-knapp som husker sin selektering
 */
@SuppressWarnings("serial")
public class RememberingCheckBox extends JCheckBox implements Config, RememberingSaveToggle {
	
	private RememberingComponent rememberer;
	private boolean autosave = true;
	
	/**
	 * 
	 * @param configId selvgitt nøkkel i persistent storage
	 */
	public RememberingCheckBox(String configId) {
		this(configId, false);
	}
	
	
	public RememberingCheckBox(String configId, String text) {
		this(configId, false, text);
	}
	
	/**
	 * 
	 * @param configId selvgitt nøkkel i persistent storage
	 * @param defaultSelected om denne er slått på
	 */
	public RememberingCheckBox(String configId, boolean defaultSelected){
		this(configId, defaultSelected, true, false, false);
	}
	
	public RememberingCheckBox(String configId, boolean defaultSelected, String text){
		this(configId, defaultSelected, true, false, false, text);
	}

	/**
	 * 
	 * @param config konfigurasjon med nøkkel i persistent storage
	 * @param defaultValue om denne er slått på
	 * @param text En forklaringstekst til sjekkboksen
	 */
	public RememberingCheckBox(RememberingConfig config, boolean defaultValue, String text){
		this(config.getRememberingKey(), defaultValue, config.isUserSpecific(), config.isMachineSpecific(), config.isGlobalMachineValue(), text);
	}

	/**
	 * 
	 * @param configId selvgitt nøkkel i persistent storage
	 * @param defaultSelected om denne er slått på
	 * @param userSpecific om verdien er for gjeldende bruker
	 * @param machineSpecific om verdien er for gjeldende maskin
	 * @param globalMachineValue om verdi er global for da hele maskinen
	 */
	public RememberingCheckBox(String configId, boolean defaultSelected, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue){
		this(configId, defaultSelected, userSpecific, machineSpecific, globalMachineValue, null);
	}
	
	/**
	 * 
	 * @param configId selvgitt nøkkel i persistent storage
	 * @param defaultSelected om denne er slått på
	 * @param userSpecific om verdien er for gjeldende bruker
	 * @param machineSpecific om verdien er for gjeldende maskin
	 * @param globalMachineValue om verdi er global for da hele maskinen
	 * @param text En forklaringstekst til sjekkboksen
	 */
	public RememberingCheckBox(String configId, boolean defaultSelected, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String text){
		this(configId, defaultSelected, userSpecific, machineSpecific, globalMachineValue, true, text);
	}

	/**
	 * 
	 * @param configId selvgitt nøkkel i persistent storage
	 * @param defaultSelected om denne er slått på
	 * @param userSpecific om verdien er for gjeldende bruker
	 * @param machineSpecific om verdien er for gjeldende maskin
	 * @param globalMachineValue om verdi er global for da hele maskinen
	 * @param autoSave om verdier skal lagres umiddelbart en verdi blir satt
	 * @param text En forklaringstekst til sjekkboksen
	 */
	public RememberingCheckBox(String configId, boolean defaultSelected, boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, boolean autoSave, String text){
		super();
		// The default is kept as the text "true" or "false", so stored values are read back with
		// Boolean.parseBoolean.
		this.rememberer = new RememberingComponent(userSpecific, machineSpecific, globalMachineValue, configId, Boolean.toString(defaultSelected));
		this.autosave = autoSave;
		// The stored value is applied before the listener is added, so restoring it never triggers
		// a save.
		initListenerAndLastValue();
		setOpaque(false);
		setText(text);
	}
	
	protected void initListenerAndLastValue() {
		String value = rememberer.getValue();
		// Any stored text other than "true" (ignoring case) gives an unchecked box.
		setSelected(Boolean.parseBoolean(value));
		addItemListener(new RememberingCheckBoxItemListener(rememberer, this));
	}
	
	/**
	 * Finn configuration ID til denne komponenten
	 */
	public String getConfigId() {
		return rememberer.getConfigId();
	}
	
	/**
	 * Lagre gjeldende verdi
	 */
	public void save() {
		rememberer.saveValue(Boolean.toString(isSelected()));
	}
	
	/**
	 * Brukes av et brukerinterface for å oppdatere lagret verdi
	 */
	public static void saveValue(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, boolean value){
		RememberingComponent.saveValue(userSpecific, machineSpecific, globalMachineValue, configId, Boolean.toString(value));
	}
	
	/**
	 * Hent lagret verdi
	 * @param defaultValue Defaultverdi som brukes hvis ingen verdi er lagret
	 */
	public static boolean getValue(boolean userSpecific, boolean machineSpecific, boolean globalMachineValue, String configId, boolean defaultValue){
		return Boolean.parseBoolean(RememberingComponent.getValue(userSpecific, machineSpecific, globalMachineValue, configId, Boolean.toString(defaultValue)));
	}

	@Override
	public boolean isAutosave() {
		return autosave;
	}

	@Override
	public void setAutosave(boolean autosave) {
		this.autosave = autosave;
	}
}
