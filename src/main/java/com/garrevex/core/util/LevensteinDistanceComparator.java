package com.garrevex.core.util;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Use To compare which String is closest to a given "input" String, by the Levenshtein distance
 * between the input and the String of each object.
 */
public abstract class LevensteinDistanceComparator<T> implements Comparator<T>{
	
	/**
	 * Convert this object of T to a String that will be used to compare this object to another object.
	 * The conversion should be done in the same way for all objects to be inserted to this sorted list
	 * but hashCode and equals does not need to be the same as for T
	 * 
	 * @param object
	 * @return 
	 */
	public abstract String objToString(T object);
	
	private final String input;
	private final String formattedInput;
	/**
	 * Cache is keyed on the raw value string only; the target is fixed per instance, so the cached
	 * distance is valid for that comparator alone.
	 */
	private final Map<String, Integer> cachedCompare = new ConcurrentHashMap<>();
	
	/**
	 * The distance to compare.<br/>
	 * If both have the same distance to the given string we compare that as equal.
	 * If the both are over the max distance to care about.. we compare that as equal.<br/>
	 * The smaller the less results you can trust.
	 */
	private final int maxDistanceToCareAbout;
	
	/**
	 * Creates a new LevensteinDistanceComparator
	 * @param input The given input String
	 * @param maxDistanceToCareAbout the max distance to care about. -1 = all results should be shown.<br/>
	 * 		  	   The smaller the more exact search. 1 should give you a result if the token
	 * 			   is misspelled by 1 character.
	 */
	public LevensteinDistanceComparator(String input, int maxDistanceToCareAbout) {
		this.input = input;
		this.formattedInput = formatStringBeforeCompare(input);
		this.maxDistanceToCareAbout = maxDistanceToCareAbout;
	}
	
	protected String formatStringBeforeCompare(String string){
		return string.trim().toLowerCase();
	}
	
	@Override
	public int compare(T o1, T o2) {
		String o1String = objToString(o1);
		String o2String = objToString(o2);
		int diffO1 = getDistance(formattedInput, o1String);
		int diffO2 = getDistance(formattedInput, o2String);
		
		// A maxDistanceToCareAbout of -1 turns off the cutoff. Otherwise, with a limit of 2,
		// distances 3 and 5 compare as equal, while 1 and 3 do not.
		if(diffO1 == diffO2 || (maxDistanceToCareAbout != -1 && (diffO1 > maxDistanceToCareAbout && diffO2 > maxDistanceToCareAbout))){
			return 0;
		}else{
			if(diffO1 < diffO2){
				return -1;
			}
			
			return 1;
		}
	}
	
	public static void main(String[] args){
		System.out.println(StringUtils.levenshteinDistance("100", "100"));
	}
		
	/**
	 * The target passed in is expected to be formattedInput already; only the value gets formatted
	 * here.
	 */
	protected int getDistance(String target, String value){
		Integer get = this.cachedCompare.get(value);
		if(get == null){
			get = StringUtils.levenshteinDistance(target, formatStringBeforeCompare(value));
			this.cachedCompare.put(value, get);
		}
		
		return get;
	}
	
}
