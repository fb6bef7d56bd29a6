package com.garrevex.olfi.modules.regnskap.vatcode;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.Property;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexAvendoTranslationType;
import com.garrevex.olfi.modules.importer.sourceprocessors.mamut.MamutTranslationType;
import com.garrevex.olfi.modules.imports.xledger.XledgerTranslationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VatTranslationManager {

	// property category holding the translations of one type
	public static String getCategory(final VatTranslationType type) {
		// Each type gets its own property category, so equal foreign codes in two types never
		// collide; the id must be unique across registered types.
		return "vatTranslations_" + type.getId();
	}

	// foreign -> code translation helper method
	public static String foreignValueConverter(final String rawInput) {
		// Keys are trimmed when stored and when looked up, so " 3" and "3" name the same
		// translation.
		return rawInput.trim();
	}

	// SingletonHolder is loaded on the first execution of getInstance()
	// or the first access to SingletonHolder.INSTANCE, not before.
	private static class SingletonHolder {
		private static final VatTranslationManager INSTANCE = new VatTranslationManager();
	}

	public static VatTranslationManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private VatTranslationManager() {
	}

	// -----------------------------------------------------------
	// Start - non Singleton logic
	// -----------------------------------------------------------
	private final List<VatTranslationType> translationTypes = new ArrayList<VatTranslationType>();

	// these implementations are chosen to be the defaults
	static {
		// These run when the class initializes, after SingletonHolder is first touched, so the
		// list already holds the three types before any getInstance() caller outside this class
		// gets the instance.
		getInstance().addTranslationManager(TorrinexAvendoTranslationType.getInstance());
		getInstance().addTranslationManager(MamutTranslationType.getInstance());
		getInstance().addTranslationManager(XledgerTranslationType.getInstance());
	}

	public List<VatTranslationType> getTranslationTypes() {
		// Wraps the same backing list on each call; adds and removes through this class bypass the
		// wrapper's lock.
		return Collections.synchronizedList(this.translationTypes);
	}

	public boolean addTranslationManager(final VatTranslationType type) {
		return this.translationTypes.add(type);
	}

	public boolean removeTranslationManager(final Object o) {
		return this.translationTypes.remove(o);
	}

	/**
	 * Order: stored or default translation first, then the foreign value parsed as an integer,
	 * then defaultValue. Example: no translation for "25" gives 25; for "abc" it gives
	 * defaultValue.
	 */
	public int getVatTranslation(final VatTranslationType type, final String foreignValue, final int defaultValue) {
		int result = defaultValue;
		try {
			// A stored value of -1 cannot be told apart from "not found" and falls through to
			// parsing.
			result = this.getRawVatTranslation(type, foreignValue);
			if (result == -1) {
				try {
					// no translation found, use the foreign value itself if it is a number
					result = Integer.parseInt(foreignValue);
				} catch (final Exception e) {
					// abort on any garbage. Bail out with default value
					result = defaultValue;
				}
			}
		} catch (final Exception e) {
			// abort on any garbage. Bail out with default value
			result = defaultValue;
		}
		System.err.println("Transalte VAT: " + type.getId() + " '" + foreignValue + "' -> " + result);
		return result;
	}

	/**
	 * Returns -1 when neither the property store nor the type's defaults know the value; a stored
	 * translation overrides a default for the same key.
	 */
	public int getRawVatTranslation(final VatTranslationType type, final String foreignValue) {
		int result;
		result = ConfigManager.getPropertyStore().getInt(false, false, foreignValueConverter(foreignValue), getCategory(type), -1);
		if (result == -1) {
			// next, try to extract default
			final Integer defaultTranslation = type.getDefaultTranslation().get(foreignValueConverter(foreignValue));
			if (defaultTranslation != null) {
				result = defaultTranslation;
			} else {
				result = -1;
			}

		}
		return result;
	}

	public void removeVatTranslation(final VatTranslationType type, final String foreignValue) {
		ConfigManager.getPropertyStore().removeValue(false, false, foreignValueConverter(foreignValue), getCategory(type));
	}

	public Map<String, Integer> getAllTranslationsForType(final VatTranslationType type) {
		final Map<String, Integer> map = new HashMap<String, Integer>();
		final ArrayList<Property> allPropertiesFromCategory = ConfigManager.getPropertyStore().getAllPropertiesFromCategory(false, false, getCategory(type));
		for (final Property p : allPropertiesFromCategory) {
			// Throws NumberFormatException if a stored value is not an integer, failing the whole
			// map.
			map.put(foreignValueConverter(p.getKey()), Integer.parseInt(p.getValue()));
		}
		// Defaults fill only keys with no stored translation, so a user entry always wins over a
		// default.
		for (final Map.Entry<String, Integer> entry : type.getDefaultTranslation().entrySet()) {
			final String key = entry.getKey();
			final Integer value = entry.getValue();
			if (!map.containsKey(key)) {
				map.put(foreignValueConverter(key), value);
			}
		}
		return map;
	}

	/**
	 * The key is trimmed before storing, so later lookups must match the trimmed form.
	 */
	public void setVatTranslation(final VatTranslationType type, final String foreignValue, final int garrevexValue) {
		ConfigManager.getPropertyStore().putInt(false, false, foreignValueConverter(foreignValue), garrevexValue, getCategory(type));
	}

}
