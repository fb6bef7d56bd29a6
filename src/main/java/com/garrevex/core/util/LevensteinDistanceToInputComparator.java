package com.garrevex.core.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Use To compare which object is closest to a given "input" String. The distance is the smallest
 * Levenshtein distance between the input and any of the compared String fields of the object.
 */
public class LevensteinDistanceToInputComparator<T> implements Comparator<T>{
	
	/**
	 * List all fields you want to use to compare. The List might be empty if no compare fiels are used
	 * 
	 * @param o1
	 * @param o2
	 * @return 
	 */
	protected List<Field> getStringFieldsToCompare(T o1, T o2){
		// Fields are taken from o1's class alone, and only fields declared there, not inherited
		// ones; with a null o1 there are no fields and the result is 0.
		if(o1 != null){
			Field[] declaredFields = o1.getClass().getDeclaredFields();
			List<Field> fields = new ArrayList<>();
			for(Field f : declaredFields){
				if(f.getType().equals(String.class)){
					fields.add(f);
				}
			}

			return fields;
			
		}
		
		return Collections.emptyList();
	}
	
	private final String input;
	private final String formattedInput;
	private final Map<String, Integer> cachedCompare = new ConcurrentHashMap<>();
	
	public LevensteinDistanceToInputComparator(String input) {
		this.input = input;
		// A null input throws a NullPointerException here when the comparator is built.
		this.formattedInput = formatStringBeforeCompare(input);
	}
	
	protected String formatStringBeforeCompare(String string){
		return string.toLowerCase();
	}
	
	@Override
	public int compare(T o1, T o2) {
		// An object with no non-null String fields keeps MAX_VALUE and sorts after every object
		// that has one.
		int minDiffO1 = Integer.MAX_VALUE;
		int minDiffO2 = Integer.MAX_VALUE;
		
		for (Field f : getStringFieldsToCompare(o1, o2)) {
			try{
				f.setAccessible(true);
				String s1 = (String) f.get(o1);
				// Once a distance of 0 is found no field can do better, so the remaining lookups
				// are skipped.
				if(minDiffO1 != 0 && s1 != null){
					minDiffO1 = Math.min(minDiffO1, getDistance(formattedInput, s1));
				}

				if(minDiffO2 != 0){
					String s2 = o2 != null ? (String) f.get(o2) : null;
					if(s2 != null){
						minDiffO2 = Math.min(minDiffO2, getDistance(formattedInput, s2));
					}
				}

			}catch(IllegalArgumentException | IllegalAccessException ex){
				Logger.getLogger(LevensteinDistanceToInputComparator.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		
		// Subtraction is safe here because both values are between 0 and MAX_VALUE, so the
		// difference cannot overflow.
		return minDiffO1 - minDiffO2;
	}
	
	protected int getDistance(String target, String value){
		Integer get = this.cachedCompare.get(value);
		if(get == null){
			get = StringUtils.levenshteinDistance(target, formatStringBeforeCompare(value));
			this.cachedCompare.put(value, get);
		}
		
		return get;
	}
	
}
