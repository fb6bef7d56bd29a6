/*
 * An input verifier whose verify method throws UnsupportedOperationException for any component
 * instead of returning a result.
 */
package com.garrevex.gui.components.inputverifiers.url;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class URLInputVerifier extends InputVerifier
{
    @Override
    public boolean verify(JComponent input)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
