/*
 * Creates InputVerifiers for text components. getVerifier wraps each base check in an optional
 * error-border layer and then an optional beep layer, as set by the two constructor flags. The
 * hinting methods put a HintingInputValidator around that chain with text from the hint provider,
 * so on bad input the border is set, the beep sounds and then the alert shows. getInstance returns
 * a shared instance with both flags on, and separate instances can be built with other flags.
 */
package com.garrevex.gui.inputverifier.textcomponent;

import com.garrevex.core.util.ModulusUtil;
import com.garrevex.gui.inputverifier.BeepingInputVerifier;
import com.garrevex.gui.inputverifier.ErrorBorderInputValidator;
import com.garrevex.gui.inputverifier.HintingInputValidator;
import com.garrevex.gui.inputverifier.textcomponent.inputverifier.AsciiAndSpecialCharsInputVerifier;
import com.garrevex.gui.inputverifier.textcomponent.inputverifier.AsciiWordLetterInputVerifier;
import com.garrevex.gui.inputverifier.textcomponent.inputverifier.DecimalInputVerifier;
import com.garrevex.gui.inputverifier.textcomponent.inputverifier.IntegerInputVerifier;
import com.garrevex.gui.inputverifier.textcomponent.inputverifier.MaximumLengthInputVerifier;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class TextComponentInputVerifierFactory {

	/**
	 * Returns the single instance held by SingletonHolder, with error border and beep both on.
	 */
	public static TextComponentInputVerifierFactory getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	public InputVerifier getMonthInputVerifier() {
		// The whole text must match, so 1 to 12 pass while 0, 01 and 13 fail.
		return getVerifier(new RegexpInputValidator("([1-9])|(1[0-2])"));
	}

	public InputVerifier getYearInputVerifier() {
		// Four digits with the first from 1 to 3: 1999 and 3000 pass, while 0999, 4000 and 199
		// fail.
		return getVerifier(new RegexpInputValidator("([1-3]\\d\\d\\d)"));
	}
	
	/**
	 * The nested class is initialized on first access to INSTANCE, so the instance is only built
	 * when getInstance is first called.
	 */
	private static class SingletonHolder {
		public static final TextComponentInputVerifierFactory INSTANCE = new TextComponentInputVerifierFactory(true, true);
	}

	
	private final boolean useErrorBorder;
	private final boolean beepOnInvalidInput;
	/**
	 * Every hinting method checks this for null and then passes a null hint, and
	 * HintingInputValidator.verify returns true whenever its hint is null.
	 */
	private HintTextProvider hintTextProvider = new DefaultHintTextProvider();
	/**
	 * Six Norwegian letters, lower and upper case, passed as the extra allowed characters to both
	 * the verifier and the hint text.
	 */
	private static final char[] norwegianChars = "æøåÆØÅ".toCharArray();

	public TextComponentInputVerifierFactory(boolean useErrorBorder, boolean beepOnInvalidInput) {
		this.useErrorBorder = useErrorBorder;
		this.beepOnInvalidInput = beepOnInvalidInput;
	}

	public InputVerifier getDecimalInputVerifier(int minLength, int maxLength, int minFractals, int maxFractals, boolean allowNegativeNumbers) {
		return getVerifier(new DecimalInputVerifier(minLength, maxLength, minFractals, maxFractals, allowNegativeNumbers));
	}
	
	public InputVerifier getIntegerInputVerifier(int minLength, int maxLength, boolean allowNegativeNumbers) {
		return getVerifier(new IntegerInputVerifier(minLength, maxLength, allowNegativeNumbers));
	}
	
	public InputVerifier getOrganizationNumberInputVerifier(final  boolean yieldFocus, final boolean allowNoValue) {
		return getVerifier(new InputVerifier() {
			@Override
			public boolean shouldYieldFocus(JComponent input) {
				// With yieldFocus false, focus leaves only when verify passes; with true, it
				// always leaves.
				if (yieldFocus == false)
					return verify(input);
				return true;
			}
			
			@Override
			public boolean verify(JComponent input) {
				if (input instanceof JTextComponent) {
					JTextComponent field = (JTextComponent) input;
					// Text starting with 8 or 9 is judged by ModulusUtil.isMod11 alone. Empty text
					// passes only when allowNoValue is set, and any other text, such as "123",
					// fails.
					String text = field.getText();
					//Organization Number
					if (text.startsWith("8") || text.startsWith("9")) {
						if (ModulusUtil.isMod11(text)) {
							return true;
						} else {
							return false;
						}
					} else if (text.isEmpty() && allowNoValue) { 
						return true;
					}
				
					return false;
				} else {
					// Components that are not text components always pass.
					return true;
				}
				
			}
		});
		
	}
	
	public InputVerifier getMaximumLengthInputVerifier(int minLength, int maxLength) {
		return getVerifier(new MaximumLengthInputVerifier(minLength, maxLength));
	}

	public InputVerifier getASCIIWordCharactersInputVerifier(int minLength, int maxLength) {
		return getVerifier(new AsciiWordLetterInputVerifier(minLength, maxLength));
	}

	public InputVerifier getASCIIWordAndSpecialCharactersInputVerifier(int minLength, int maxLength, char...specialCharacters) {
		return getVerifier(new AsciiAndSpecialCharsInputVerifier(minLength, maxLength, specialCharacters));
	}
	
	public InputVerifier getASCIIAndNorwegianCharactersInputVerifier(int minLength, int maxLength) {
		// Gives the same result as getASCIIWordAndSpecialCharactersInputVerifier called with the
		// six Norwegian letters.
		return getVerifier(new AsciiAndSpecialCharsInputVerifier(minLength, maxLength, norwegianChars));
	}

	public InputVerifier getHintingDecimalInputVerifier(int minLength, int maxLength, int minFractals, int maxFractals, boolean allowNegativeNumbers, boolean keepFocus) {
		// The base check runs inside getVerifier's chain first, so on failure the border and beep
		// come before the alert from HintingInputValidator.
		return new HintingInputValidator(getVerifier(new DecimalInputVerifier(minLength, maxLength, minFractals, maxFractals, allowNegativeNumbers)), keepFocus,  hintTextProvider != null ? hintTextProvider.getDecimalHintingText(minLength,maxLength, minFractals, maxFractals, allowNegativeNumbers): null);
	}
	
	public InputVerifier getHintingIntegerInputVerifier(int minLength, int maxLength, boolean allowNegativeNumbers, boolean keepFocus) {
		return new HintingInputValidator(getVerifier(new IntegerInputVerifier(minLength, maxLength, allowNegativeNumbers)), keepFocus,  hintTextProvider != null ? hintTextProvider.getIntegerHintingText(minLength, maxLength, allowNegativeNumbers): null);
	}

	public InputVerifier getHintingMaximumLengthInputVerifier(int minLength, int maxLength,  boolean keepFocus) {
		return new HintingInputValidator(getVerifier(new MaximumLengthInputVerifier(minLength, maxLength)), keepFocus, hintTextProvider != null ? hintTextProvider.getMaximumLengthHintingText(minLength, maxLength) : null);
	}
	
	public InputVerifier getHintingASCIIWordCharactersInputVerifier(int minLength, int maxLength, boolean keepFocus) {
		return new HintingInputValidator(getVerifier(new AsciiWordLetterInputVerifier(minLength, maxLength)), keepFocus,  hintTextProvider != null ? hintTextProvider.getAsciiHintingText(minLength, maxLength) : null);
	}

	public InputVerifier getHintingASCIIAndSpecialCharactersInputVerifier(int minLength, int maxLength, boolean keepFocus, char...specialChars) {
		return new HintingInputValidator(getVerifier(new AsciiAndSpecialCharsInputVerifier(minLength, maxLength, specialChars)), keepFocus, hintTextProvider != null ? hintTextProvider.getAsciiAndSpecialCharactersHintingText(minLength, maxLength, specialChars): null);
	}	
	
	public InputVerifier getHintingASCIIAndNorwegianCharactersInputVerifier(int minLength, int maxLength, boolean keepFocus) {
		return new HintingInputValidator(getVerifier(new AsciiAndSpecialCharsInputVerifier(minLength, maxLength, norwegianChars)), keepFocus, hintTextProvider != null ? hintTextProvider.getAsciiAndSpecialCharactersHintingText(minLength, maxLength, norwegianChars): null);
	}	
	
	/**
	 * With both flags on, the result is BeepingInputVerifier(ErrorBorderInputValidator(verifier)).
	 * A failing check sets the border and then beeps, and a passing one calls
	 * ErrorBorder.fixBorder. With both flags off, the verifier is returned as is.
	 */
	private InputVerifier getVerifier(InputVerifier verifier) {
		if (useErrorBorder) {
			verifier = new ErrorBorderInputValidator(verifier, true);
		}
		if (beepOnInvalidInput) {
			verifier = new BeepingInputVerifier(verifier, true);
		}
		return verifier;
	}

}
