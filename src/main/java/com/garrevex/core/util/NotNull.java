package com.garrevex.core.util;

import java.math.BigDecimal;

public class NotNull{

	
	public static <T> T notNull(T input, T defaultValue){
		if(input == null){
			return defaultValue;
		}
		
		return input;
	}
	
	public static String notEmpty(String input, String defaultValue){
		return notEmpty(input, defaultValue, false);
	}
	
	public static String notEmpty(String input, String defaultValue, boolean trim){
		if(input == null || input.isEmpty() || (trim && input.trim().isEmpty())){
			return defaultValue;
		}
		
		return input;
	}
	
	public static BigDecimal notNull(BigDecimal input){
		return notNull(input, BigDecimal.ZERO);
	}
	
	public static String notNull(String input){
		return notNull(input, "");
	}
	
	public static Double notNull(Double input){
		return notNull(input, 0d);
	}
	
	public static Integer notNull(Integer input){
		return notNull(input, 0);
	}
	
	public static Float notNull(Float input){
		return notNull(input, 0f);
	}
	
	public static Character notNull(Character input){
		return notNull(input, '\u0000');
	}
	
}
