/*
 * Keeps one sum-row object whose numeric fields hold totals over a list of rows of the same class,
 * with fields found by reflection from their names. sumProperty reads one named field from every
 * row, writes the total into the sum row and fires "propertySummed_<field>" to the listeners. When
 * repaint is set, it also repaints the linked table. sumAllRows runs it for each decimal column,
 * and for integer columns when enabled, then repaints once. Adding or removing a row only fires an
 * event; totals change only when a sum is requested again.
 */
package com.garrevex.gui.table.helper;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.core.util.DefaultValues;
import com.garrevex.gui.table.api.GarrevexTable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.reflect.FieldUtils;

public class SumRowManager<T> implements Observable {

	public final static String PROPERTY_SUMMED = "propertySummed";
	public final static String ROW_REMOVED = "rowRemoved";
	public final static String ROW_ADDED = "rowAdded";
	public final static String DESTROY = "destroy";

	/**
	 * Each loop in firePropertyChange walks a snapshot, so a listener can add or remove listeners
	 * during a callback without breaking the loop.
	 */
	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList();

	/**
	 * The sum row.
	 */
	private final T sumRow;
	private final java.lang.Class<T> clazz;
	protected final List<T> rowsToSum;

	private GarrevexTable<T> table;

	/**
	 * Also sum integers?
	 */
	private boolean sumIntegers = false;

	/**
	 * Also sum decimals?
	 */
	private boolean sumDecimals = true;

	/**
	 * A null varargs array leaves the list empty. The sum row is not put into rowsToSum, and a
	 * duplicate row is summed twice.
	 */
	public SumRowManager(T sumRow, Class<T> clazz, T... rowsToAdd) {
		this.sumRow = sumRow;
		this.clazz = clazz;
		rowsToSum = new ArrayList<T>();
		if (rowsToAdd != null) {
			rowsToSum.addAll(Arrays.asList(rowsToAdd));
		}
	}

	/**
	 * Unlike PropertyChangeSupport, this fires even when the old and new values are equal, which
	 * ROW_ADDED and ROW_REMOVED rely on.
	 */
	protected void firePropertyChange(String name, Object old, Object newObj) {
		PropertyChangeEvent evt = new PropertyChangeEvent((Object) this, name, old, newObj);

		List<PropertyChangeListener> liss = listeners;
		for (PropertyChangeListener l : liss) {
			l.propertyChange(evt);
		}

	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {

		listeners.add(pcl);

	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {

		listeners.remove(pcl);
	}

	public void setTable(GarrevexTable<T> table) {
		this.table = table;

	}

	public GarrevexTable<T> getTable() {
		return this.table;
	}

	/**
	 * @return the sumIntegers
	 */
	public boolean isSumIntegers() {
		return sumIntegers;
	}

	/**
	 * @param sumIntegers the sumIntegers to set
	 */
	public void setSumIntegers(boolean sumIntegers) {
		this.sumIntegers = sumIntegers;
	}

	/**
	 * @return the sumDecimals
	 */
	public boolean isSumDecimals() {
		return sumDecimals;
	}

	/**
	 * @param sumDecimals the sumDecimals to set
	 */
	public void setSumDecimals(boolean sumDecimals) {
		this.sumDecimals = sumDecimals;
	}


	public T getSumRow() {
		return sumRow;
	}

	public void sumAllRows() {
		if (sumDecimals) {
			for (String property : GarrevexTableHelper.listAllColumnsOfType(clazz, BigDecimal.class)) {
				sumProperty(property, false);
			}
			for (String property : GarrevexTableHelper.listAllColumnsOfType(clazz, Double.class)) {
				sumProperty(property, false);
			}
			for (String property : GarrevexTableHelper.listAllColumnsOfType(clazz, double.class)) {
				sumProperty(property, false);
			}

		}

		if (sumIntegers) {
			// Integer and int field names are merged into one set, so a name listed under both
			// types is summed once.
			Set<String> ints = new HashSet<String>(GarrevexTableHelper.listAllColumnsOfType(clazz, Integer.class));
			ints.addAll(GarrevexTableHelper.listAllColumnsOfType(clazz, Integer.TYPE));
			for (String property : ints) {
				sumProperty(property, false);
			}

		}
		if (table != null) {
			table.getMainTable().revalidate();
			table.getMainTable().repaint();
		}

	}

	/**
	 * Sum one property.
	 * 
	 * @param summedProperty
	 * @return
	 */
	public boolean sumProperty(String summedProperty, boolean repaint) {
		try {

			// forceAccess true lets the lookup find non-public fields, including those in
			// superclasses. An unknown name returns false without firing any event.
			Field field = FieldUtils.getField(clazz, summedProperty, true);

			if (field == null) {
				return false;
			}

			field.setAccessible(true);

			Object old = field.get(sumRow);

			// The int total can overflow and wrap. Null values are skipped, so 3, null and 4 give
			// 7.
			int intSum = 0;
			if (field.getType() == Integer.class || field.getType() == Integer.TYPE) {

				for (T row : rowsToSum) {

					Integer value = (Integer) field.get(row);
					if (value != null) {
						intSum = intSum + value.intValue();
					}
				}

				field.set(sumRow, intSum);
				firePropertyChange(PROPERTY_SUMMED+"_" + field.getName(), old, intSum);
				if (repaint) {
					repaintRow(sumRow, summedProperty);
				}
				return true;

			}
			// Non-Number fields return false here; primitive double is accepted explicitly because
			// the primitive class is not assignable to Number.
			if (field.getType() != Double.TYPE && !Number.class.isAssignableFrom(field.getType())) {
				return false;
			}
			// This double total is computed for every numeric type, and it is the value sent in
			// the event even when a BigDecimal total is stored.
			double sum = 0.0d;
			for (T row : rowsToSum) {
				Object value = field.get(row);
				if (value != null) {
					sum += ((Number) value).doubleValue();
				}
			}

			if (field.getType() == BigDecimal.class) {
				// BigDecimal sums are added as BigDecimal so the stored total stays exact.
				BigDecimal decSum = BigDecimal.ZERO;
				for (T row : rowsToSum) {
					BigDecimal value = (BigDecimal) field.get(row);
					if (value != null) {
						decSum = decSum.add(value);
					}
				}
				field.set(this.sumRow, decSum);
			} else {
				// Only Double and double fields accept this value. Other Number field types make
				// set throw, which is logged below, and the method returns false.
				field.set(this.sumRow, sum);
			}

			firePropertyChange(PROPERTY_SUMMED+"_" + field.getName(), old, sum);
			if (repaint) {
				repaintRow(sumRow, summedProperty);
			}
			return true;

		} catch (SecurityException | IllegalArgumentException | IllegalAccessException ex) {
			Logger.getLogger(SumRowManager.class.getName()).log(Level.WARNING, null, ex);
		}
		return false;
	}

	/**
	 * Warning will not add koboled property propertyChangeListener
	 * 
	 * @param row
	 * @return 
	 */
	public boolean addRowToSum(T row) {

		// ArrayList.add always returns true, so ROW_ADDED is fired for every call, duplicates
		// included.
		if (rowsToSum.add(row)) {
			firePropertyChange(ROW_ADDED, row, row);
			return true;
		}
		return false;

	}

	/**
	 * Warning will not remove property listeners.
	 * 
	 * @param row
	 * @return 
	 */
	public boolean removeRowToSum(Object row) {
		// Removes only the first row equal to the argument.
		if (this.rowsToSum.remove(row)) {
			firePropertyChange(ROW_REMOVED, row, row);
			return true;
		}
		return false;

	}

	public List<T> getRowsToSum() {

		// A read-only view of the live list, so it reflects later adds and removes.
		return Collections.unmodifiableList(rowsToSum);
	}

	/**
	 * Revalidates and repaints the whole main table; does nothing when no table is set.
	 */
	private void repaintRow(Object sumRow, String propertyName) {
		if (table != null) {
			table.getMainTable().revalidate();
			table.getMainTable().repaint();
		}
	}

	/**
	 * Resets a property of the sum row to the default value of its type.
	 * 
	 * @param summedProperty
	 */
	private void setPropertyToUnSummable(String summedProperty) {
		Field field = FieldUtils.getField(clazz, summedProperty, true);
		if (field != null) {
			try {
				field.setAccessible(true);
				Class<?> type = field.getType();
				field.set(sumRow, DefaultValues.getDefaultValueForClass(type));

			} catch (IllegalArgumentException | IllegalAccessException ex) {
				Logger.getLogger(SumRowManager.class.getName()).log(Level.WARNING, null, ex);
			}
		}

	}

	public void destroy() {

		// DESTROY is fired before the listeners are cleared so they still receive it. After this,
		// any new sum over the empty list gives zero.
		firePropertyChange(SumRowManager.DESTROY, this, this);
		this.table = null;
		this.listeners.clear();
		this.rowsToSum.clear();

	}
}
