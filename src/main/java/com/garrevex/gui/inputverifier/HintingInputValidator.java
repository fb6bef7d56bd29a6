package com.garrevex.gui.inputverifier;

import com.garrevex.gui.components.zalert.SimpleAlert;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * An input validate implementation that shows to the user what is 
 * allowed to input into a component. <br/> 
 * The validator can be used in three major situations: <br/>
 * 1. When the contents needs to be verified due to focus leaving an
 * component. In this case showing an alert to the user about what is allowed
 * to use in the component will be fine.<br/>
 * 2.When the content needs to be verified as soon possible to avoid invalid data. 
 * The problem with this one is that it will steal focus. Concider using EDT to
 * place the focus back on the component limiting the effect of this. <br/>
 * 3.Combine 1 and 2 when there is a need to to determine if the component contains
 * valid information in process of alert. 
 */
public class HintingInputValidator extends InputVerifier {
	private final InputVerifier verifier;
	private final boolean keepFocusOnError;
	private String hintText;
	
	/**
	 * Creates an hinting inputverifier based on the given inputverifier
	 * @param verifier the verifier to be surounded
	 * @param keepFocusOnError if set to false, the input component will loose focus
	 * if it does not have valid content. If set to true, the component will keep focus.
	 * @param hintText The text to be shown if the input is invalid
	 */
	public HintingInputValidator(InputVerifier verifier, boolean keepFocusOnError, String hintText) {
		this.verifier = verifier;
		this.keepFocusOnError = keepFocusOnError;
		this.hintText = hintText;
	}
	
	
	/**
	 * Sets the hint text to be shown
	 * @param hintText
	 */
	public void setHintText(String hintText) {
		this.hintText = hintText;
	}
	
	/**
	 * Gets the hint text to be shown 
	 * @return hint text
	 */
	public String getHintText() {
		return hintText;
	}
	
	
	/**
	 * Gets the hint text, with access to the suurounded component.
	 * Default implementation delegates to {@link #getHintText()}
	 */
	public String getHintText(JComponent input) {
		return getHintText();
	}

	
	@Override
	public boolean verify(JComponent input) {
		// A rejected input whose hint text is null counts as valid here, so no alert is shown and
		// focus moves on.
		if (!verifier.verify(input)) {
			// The component-aware overload is used so subclasses can build the hint from the
			// current input.
			String hint = getHintText(input);
			if (hint != null) {
				SimpleAlert.showAlert(hint, input);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Verifies the input; on invalid input focus is only yielded if
	 * focus should not be kept on error.
	 */
	@Override
	public boolean shouldYieldFocus(JComponent input) {
		// This calls this class's verify, so an invalid input shows the alert once before the
		// focus decision is made.
		if (!verify(input)) {
			return !keepFocusOnError;
		} else {
			return true;
		}
	}


	

}
