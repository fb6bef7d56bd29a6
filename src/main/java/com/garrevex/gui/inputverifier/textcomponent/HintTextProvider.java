package com.garrevex.gui.inputverifier.textcomponent;

/**
 * Supplies the text that the hinting verifiers show; the parameters match those of the verifier
 * being described.
 */
public interface HintTextProvider {

	/**
	 * Method to print the hinting of an integer field
	 */
	public String getIntegerHintingText(int minLength, int maxLength, boolean allowNegativeNumbers);

	/**
	 * Method to print the hint text showing the limitations of the text component
	 */
	public String getMaximumLengthHintingText(int minLength, int maxLength);
	
	/**
	 * Method to print the hint text showing the limitations of the input
	 */
	public String getDecimalHintingText(int minLength, int maxLength, int minFractals, int maxFractals, boolean allowNegativeNumbers) ;

	/**
	 * Method to print the hint text showing the limitations of the component
	 */
	public String getAsciiHintingText(int minLength, int maxLength);
	
	/**
	 * Method to print the hint text showing the limitations of the component
	 */
	public String getAsciiAndSpecialCharactersHintingText(int minLength, int maxLength, char...specialChars);

}
