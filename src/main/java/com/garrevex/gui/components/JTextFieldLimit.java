package com.garrevex.gui.components;

import java.awt.Toolkit;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that rejects an insertion, beeping when beep is set, if the resulting text breaks the
 * length limit, number rules or regex; each check that is enabled must pass.
 */
public class JTextFieldLimit extends PlainDocument{
 
	private int lengthLimit;
	private boolean integerOnly = false;
	private boolean decimalOnly = false;
	
	private boolean negativeNumberAllowed = false;
	private boolean allowZero = true;
	private boolean ignoreWhiteSpaces = false;
	private boolean beep = true;
	private String limitRegex = null;
 
            
    /**
	 * Indicates if zero values are allowed.
	 * @return
	 */
	public boolean isAllowZero() {
		return allowZero;
	}

	/**
	 * Indicates if zero values are allowed.
	 * Note: Default value is [true].
	 * @param allowZero
	 */
	public void setAllowZero(boolean allowZero) {
		this.allowZero = allowZero;
	}


	public JTextFieldLimit() {
    	super();
        
    }
    
    public JTextFieldLimit(int limit){
    	this.lengthLimit = limit;
    }
    

    public boolean isBeep() {
		return beep;
	}

	public void setBeep(boolean beep) {
		this.beep = beep;
	}

	public boolean isDecimalOnly() {
		return decimalOnly;
	}

	public void setDecimalOnly(boolean decimalOnly) {
		this.decimalOnly = decimalOnly;
	}


	public boolean isIgnoreWhiteSpaces() {
		return ignoreWhiteSpaces;
	}

	public void setIgnoreWhiteSpaces(boolean ignoreWhiteSpaces) {
		this.ignoreWhiteSpaces = ignoreWhiteSpaces;
	}

	public boolean isIntegerOnly() {
		return integerOnly;
	}

	public void setIntegerOnly(boolean integerOnly) {
		this.integerOnly = integerOnly;
	}

	public int getLengthLimit() {
		return lengthLimit;
	}

	public void setLengthLimit(int lengthLimit) {
		this.lengthLimit = lengthLimit;
	}

	public String getLimitRegex() {
		return limitRegex;
	}

	/**
	 * Restrict all input by a regex.<br>
	 * To reset the regex use [null] as the parameter.
	 */
	public void setLimitRegex(String limitRegex) {
		this.limitRegex = limitRegex;
	}


	public boolean isNegativeNumberAllowed() {
		return negativeNumberAllowed;
	}

	public void setNegativeNumberAllowed(boolean negativeNumberAllowed) {
		this.negativeNumberAllowed = negativeNumberAllowed;
	}



	@Override
    public void insertString( int offset, String  str, AttributeSet attr ) throws BadLocationException {
    	// A null insert does nothing; with ignoreWhiteSpaces an insert made only of whitespace
    	// also does nothing.
    	if (str == null)
    		return;
    			
    	if (ignoreWhiteSpaces){
    		str = str.replaceAll("\\s", "");
    	}
    	
    	if (str.length() == 0){
    		return;
    	}
    	
    	// A limit of 0, the default, turns off the length check. Example: limit 5, length 4,
    	// inserting "12" gives 6 and is blocked.
    	if (lengthLimit != 0){
    		// Check that the input length does not go over the limit
	        if ((getLength() + str.length()) > lengthLimit) {
	        	if (beep) {
		            Toolkit.getDefaultToolkit().beep();
		        }
	            return;
	        }
    	}
        
    	
    	// If this is an integer limited textfield:
    	if (integerOnly){

    		// Combine old text + new inserted text and try to parse resulting integer
    		String currentText = getText( 0, getLength() );
        	// Builds the text as it would be after this insert, so the check covers the whole
        	// value and not just the inserted part.
        	String newText = currentText.substring( 0, offset );
	        newText += str;
	        newText += currentText.substring( offset );	        

	        // Replace all "," with "."
	        newText = newText.replaceAll(",", ".");
	        
	        // A partial entry such as "-" alone, or an empty result, fails to parse and is
	        // blocked, so a negative number cannot be typed one character at a time. BigInteger
	        // has no size limit, so only lengthLimit bounds the digits.
	        try{
	        	// If we are able to parse the integer then we will allow this
	        	BigInteger bigInteger = new BigInteger(newText);
	        	
	        	// If [0] is not allowed, and inserted [0] then block it.
	        	if (!allowZero && bigInteger.compareTo(BigInteger.ZERO) == 0){
	        		if (beep){
	        			Toolkit.getDefaultToolkit().beep();
	        		}
	        		return;
	        	}
	        	
	        	// If a negative number is not allowed, and we try to insert a [-] then block it.
	        	if (!negativeNumberAllowed && bigInteger.compareTo(BigInteger.ZERO) < 0){
	        		if (beep){
	        			Toolkit.getDefaultToolkit().beep();
	        		}
	        		return;
	        	}	        					        	
	        	
	        }catch (NumberFormatException ex){	            
	        	if (beep){
	        		Toolkit.getDefaultToolkit().beep();
	        	}
	            return;
	        }	        
    	}

    	// If this is an decimal allowed textfield:
    	if (decimalOnly){

    		// Combine old text + new inserted text and try to parse resulting number
    		String currentText = getText( 0, getLength() );
    		// Commas become dots only for parsing; the inserted text keeps its commas. Example:
    		// "1,5" is checked as 1.5.
    		String newText = currentText.substring( 0, offset );
    		newText += str;
    		newText += currentText.substring( offset );	        

    		// Replace all "," with "."
    		newText = newText.replaceAll(",", ".");
    		// With allowZero false, "0.0" is also blocked because compareTo ignores scale.
    		try{
    			// If we are able to parse the number then we will allow this
    			BigDecimal bigDecimal = new BigDecimal(newText);
	        	
	        	// If [0] is not allowed, and inserted [0] then block it.
	        	if (!allowZero && bigDecimal.compareTo(BigDecimal.ZERO) == 0){
	        		if (beep){
	        			Toolkit.getDefaultToolkit().beep();
	        		}
	        		return;
	        	}
	        	
	        	// If a negative number is not allowed, and we try to insert a [-] then block it
	        	if (!negativeNumberAllowed && bigDecimal.compareTo(BigDecimal.ZERO) < 0){
	        		if (beep){
	        			Toolkit.getDefaultToolkit().beep();
	        		}
	        		return;
	        	}	        					        	

    		}catch (NumberFormatException ex){	            
    			if (beep){
    				Toolkit.getDefaultToolkit().beep();
    			}

    			return;
    		}
    	}
    	
    	// If other regex limit
    	if (limitRegex != null){
    		
    		// The regex must match the whole resulting text, not just part of it.
    		String currentText = getText( 0, getLength() );
    		String newText = currentText.substring( 0, offset );
    		newText += str;
    		newText += currentText.substring( offset );	        

    		// If it matches then allow
    		if(!newText.matches(limitRegex)){
    			if (beep){
    				Toolkit.getDefaultToolkit().beep();
    			}
    			return;
    		}
    	}
    	        
        super.insertString( offset, str, attr );
    }
    
    
}
