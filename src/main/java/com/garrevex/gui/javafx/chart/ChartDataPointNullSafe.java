package com.garrevex.gui.javafx.chart;

import com.garrevex.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link ChartDataPoint} implementation that turns null or blank category and key values into empty strings.
 */
public class ChartDataPointNullSafe extends ChartDataPoint {
	/**
	 * Create a new {@link ChartDataPoint}.
	 * @param null0Integers Set to <code>true</code> if you want to turn "0" keys to "".
	 * @param category The name of the category this data point is assigned to. 
	 * @param key A name for the value of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}. 
	 * @param value The value of this data point. This is the magnitude of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}.
	 */
	public ChartDataPointNullSafe(boolean null0Integers, String category, String key, Number value) {
		super(createSafeKey(null0Integers, category), createSafeKey(null0Integers, key), value);
	}
	
	/**
	 * Create a new {@link ChartDataPoint} where null 0s are transformed into empty strings.
	 * @param category The name of the category this data point is assigned to. 
	 * @param key A name for the value of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}. 
	 * @param value The value of this data point. This is the magnitude of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}.
	 */
	public ChartDataPointNullSafe(String category, String key, Number value) {
		this(true, category, key, value);
	}
	
	/**
	 * Create a new {@link ChartDataPoint} where null 0s are transformed into empty strings.
	 * @param key A name for the value of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}. 
	 * @param value The value of this data point. This is the magnitude of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}.
	 */
	public ChartDataPointNullSafe(String key, Number value) {
		this(null, key, value);
	}
	
	/**
	 * Maps null, blank and, if null0Integers is set, a trimmed "0" to "". Any other key is
	 * returned untrimmed, so " a " stays " a ".
	 */
	private static String createSafeKey(boolean null0Integers, String key) {
		if( key == null ) {
			return "";
		}
		String trimmedKey = key.trim();
		if( trimmedKey.isEmpty() ) {
			return "";
		}
		else if( null0Integers && trimmedKey.equals("0") ) {
			return "";
		}
		else {
			return key;
		}
	}

	/**
	 * Merges data points with the same category and key. The value is calculated by adding.
	 * @param points A list to merge.
	 * @return A list where data points with the same key and category have been merged. 
	 */
	public static List<ChartDataPointNullSafe> mergeDuplicateKeys(List<ChartDataPointNullSafe> points) {
		Map<Pair<String, String>, Double> mappedValues = new HashMap<Pair<String,String>, Double>();
		for( ChartDataPointNullSafe c : points ) {
			// Category and key are already normalised by the constructor, so null, blank and "0"
			// keys all fall into the same group.
			Pair pair = new Pair<String, String>(c.getCategory(), c.getKeyId());
			Double get = mappedValues.get(pair);
			// A group whose points all have null values keeps a null sum, and its merged point has
			// a null value.
			if( c.getValue() != null ) {
				if( get == null ) {
					get = 0d;
				}
				get += c.getValue().doubleValue();
			}
			mappedValues.put(pair, get);
		}
		
		List<ChartDataPointNullSafe> newPoints = new ArrayList<>();
		// HashMap iteration order is not defined, so the merged list does not keep the input
		// order.
		for( Pair<String, String> p : mappedValues.keySet() ) {
			// Passing false keeps keys already reduced to "" from being checked again. Only "0" is
			// affected by the flag.
			newPoints.add(new ChartDataPointNullSafe(false, p.getFirst(), p.getSecond(), mappedValues.get(p)));
		}
		return newPoints;
	}
}
