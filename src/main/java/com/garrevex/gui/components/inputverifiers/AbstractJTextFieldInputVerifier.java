/*
 * Declares an empty class with no members and no behaviour.
 */
package com.garrevex.gui.components.inputverifiers;

public class AbstractJTextFieldInputVerifier {

}
