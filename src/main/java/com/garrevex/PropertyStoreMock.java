/*
 * Implements PropertyStore without keeping anything. The string get, put and remove methods print
 * their name and arguments to standard output. Every getter returns null, the default it was
 * passed, or a new empty list, so a value that is put and then read back is never returned. The
 * typed put methods (boolean, int, BigDecimal, enum, date) do nothing and print nothing.
 */
package com.garrevex;

import com.garrevex.core.config.Property;
import com.garrevex.core.config.PropertyStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PropertyStoreMock implements PropertyStore {

	@Override
	public void putValue(boolean userSpecific, boolean machineSpecific, String key, String value, String category) {
		// Each trace line is the class and method name followed by the arguments in parameter
		// order, separated by commas.
		System.out.println("PropertyStoreMock.putValue(" + userSpecific + ", " + machineSpecific + ", " + key + ", " + value + ", " + category);
	}

	@Override
	public void putGlobalValue(String key, String value, String category) {
		System.out.println("PropertyStoreMock.putGlobalValue(" + key
						   + ", " + value + ", " + category);
	}

	@Override
	public String getValue(boolean userSpecific, boolean machineSpecific, String key, String category) {
		System.out.println("PropertyStoreMock.getValue(" + userSpecific + ", " + machineSpecific + ", " + key + ", " + category);
		// Returns null for any key, so callers see every key as unset.
		return null;
	}

	@Override
	public String getValueNotNull(boolean userSpecific, boolean machineSpecific, String key, String category, String defaultValue) {
		// Traces only key, category and default, not the two scope flags, and hands the default
		// straight back: a default of "10" returns "10".
		System.out.println("PropertyStoreMock.getValueNotNull(" + key + ", " + category + ", " + defaultValue);
		return defaultValue;
	}

	/**
	 * Traces the call and answers null for any key, like getValue but with a single scope flag.
	 */
	public String getKey(boolean userSpecific, String key, String category) {
		System.out.println("PropertyStoreMock.getKey(" + userSpecific + ", " + key + ", " + category);
		return null;
	}

	/**
	 * Returns the supplied default unchanged after tracing all four arguments.
	 */
	public String getKeyNotNull(boolean userSpecific, String key, String category, String defaultValue) {
		System.out.println("PropertyStoreMock.getKeyNotNull(" + userSpecific + ", " + key + ", " + category + ", " + defaultValue);
		return defaultValue;
	}

	@Override
	public String getGlobalValue(String key, String category) {
		System.out.println("PropertyStoreMock.getGlobalValue(" + key + ", " + category);
		// The two-argument form has no default to fall back on, so it returns null.
		return null;
	}

	@Override
	public String getGlobalValue(String key, String category, String defaultValue) {
		// The three-argument form returns defaultValue, so ("k", "c", "x") gives "x".
		System.out.println("PropertyStoreMock.getGlobalValue(" + key + ", " + category + ", " + defaultValue);
		return defaultValue;
	}

	@Override
	public void removeValue(boolean userSpecific, boolean machineSpecific, String key, String category) {
		System.out.println("PropertyStoreMock.removeValue(" + userSpecific + ", " + machineSpecific + ", " + key + ", " + category);
	}

	public ArrayList<Property> getAllPropertiesFromCategory(boolean userSpecific, boolean machineSpecific, String category) {
		System.out.println("PropertyStoreMock.getAllPropertiesFromCategory(" + userSpecific + ", " + machineSpecific + ", " + category);
		// A new empty list is created on each call, so a caller that adds to it does not affect
		// later calls.
		return new ArrayList<Property>();
	}

	public void putAllPropertiesIntoCategory(boolean userSpecific, boolean machineSpecific, String category, List<Property> propertiesToStore) {
		// Arrays.toString prints each Property through its toString. A null list throws
		// NullPointerException at toArray.
		System.out.println("PropertyStoreMock.putAllPropertiesIntoCategory(" + userSpecific + ", " + machineSpecific + ", " + category + ", " + Arrays.toString(propertiesToStore.toArray()));
	}

	public void removeAllValuesFromCategory(boolean userSpecific, boolean machineSpecific, String category) {
		System.out.println("PropertyStoreMock.removeAllValuesFromCategory(" + userSpecific + ", " + machineSpecific + ", " + category);
	}

	/**
	 * From here on, the typed put methods neither store nor print anything.
	 */
	public void putBoolean(boolean userSpecific, boolean machineSpecific, String key, boolean value, String category) {
	}

	public void putInt(boolean userSpecific, boolean machineSpecific, String key, int value, String category) {
	}

	public void putGlobalInt(String key, int value, String category) {
	}

	@Override
	public void putGlobalBoolean(String key, boolean value, String category) {
	}

	/**
	 * Typed getters return their default argument untouched and print nothing, so getInt(..., 5)
	 * gives 5.
	 */
	public int getInt(boolean userSpecific, boolean machineSpecific, String key, String category, int defaultValue) {
		return defaultValue;
	}

	public boolean getBoolean(boolean userSpecific, boolean machineSpecific, String key, String category, boolean defaultValue) {
		return defaultValue;
	}

	public int getGlobalInt(String key, String category, int defaultValue) {
		return defaultValue;
	}

	@Override
	public boolean getGlobalBoolean(String key, String category, boolean defaultValue) {
		return defaultValue;
	}

	public void putBigDecimal(boolean userSpecific, boolean machineSpecific, String key, BigDecimal value, String category) {
	}

	public void putGlobalBigDecimal(String key, BigDecimal value, String category) {
	}

	public BigDecimal getBigDecimal(boolean userSpecific, boolean machineSpecific, String key, String category, BigDecimal defaultValue) {
		return defaultValue;
	}

	public BigDecimal getGlobalBigDecimal(String key, String category, BigDecimal defaultValue) {
		return defaultValue;
	}

	@Override
	public <T extends Enum> void putEnum(boolean userSpecific, boolean machineSpecific, String key, T value, String category) {
	}

	@Override
	public <T extends Enum> void putGlobalEnum(String key, T value, String category) {
	}

	@Override
	public <T extends Enum> T getEnum(boolean userSpecific, boolean machineSpecific, String key, String category, T defaultEnumValue) {
		// Returns the default constant that was passed in, which may be null.
		return defaultEnumValue;
	}

	@Override
	public <T extends Enum> T getGlobalEnum(String key, String category, T defaultEnumValue) {
		return defaultEnumValue;
	}

	public void putDateTime(boolean userSpecific, boolean machineSpecific, String key, Date value, String category) {
	}

	public void putDate(boolean userSpecific, boolean machineSpecific, String key, Date value, String category) {
	}

	/**
	 * Returns the same Date object that was passed as the default, not a copy.
	 */
	public Date getDate(boolean userSpecific, boolean machineSpecific, String key, String category, Date defaultValue) {
		return defaultValue;
	}

	public Date getDateTime(boolean userSpecific, boolean machineSpecific, String key, String category, Date defaultValue) {
		return defaultValue;
	}
}
