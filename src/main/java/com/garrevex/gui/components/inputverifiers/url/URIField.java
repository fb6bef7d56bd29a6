/*
 * A JTextField subclass that adds no behaviour of its own.
 */
package com.garrevex.gui.components.inputverifiers.url;

import javax.swing.JTextField;

public class URIField extends JTextField {


}
