/*
 * Swing input verifier base that combines a chain of alternative verifiers with the subclass's own
 * check and marks the field with an error border and a beep on failure. A component passes if any
 * chained verifier accepts it, or else if verifyInput does; shouldYieldFocus then clears the
 * borders on success or flags the field on failure.
 */
package com.garrevex.gui.components.inputverifiers;

import com.garrevex.gui.components.borders.ErrorBorder;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

abstract public class AbstractInputVerifier extends InputVerifier {
    /**
     * Chained verifiers act as alternatives; the list is returned live by getVerifierChain.
     */
    private final List<AbstractInputVerifier> verifierChain = new ArrayList<AbstractInputVerifier>();

    @Override
    public boolean verify(JComponent input) {
        // The first chained verifier that accepts decides; verifyInput runs only when none does or
        // the chain is empty.
        for (InputVerifier verifier : verifierChain) {
            if (verifier.verify(input)) {
                return true;
            }
        }
        return verifyInput(input);
    }

    public boolean addAbstractInputVerifier(AbstractInputVerifier abstractInputVerifier) {
        return verifierChain.add(abstractInputVerifier);
    }

    public List<AbstractInputVerifier> getVerifierChain() {
        return verifierChain;
    }

    public abstract boolean verifyInput(JComponent input);

    /**
     * Beeps and sets the error border; subclasses may override to report differently.
     */
    public void inputNotOk(JComponent input) {
        Toolkit.getDefaultToolkit().beep();

        ErrorBorder.setErrorBorder(input);
    }


    public void inputOk(JComponent input) {
        ErrorBorder.fixBorder(input);
    }

    @Override
    public boolean shouldYieldFocus(JComponent input) {
        // When a chained verifier accepts, each chained verifier's inputOk is called to clear its
        // marks.
        for (InputVerifier verifier : verifierChain) {
            if (verifier.verify(input)) {
                for (AbstractInputVerifier v : verifierChain) {
                    v.inputOk(input);
                }
                return true;
            }
        }

        // The base InputVerifier decides through verify, which runs the chain again and then
        // verifyInput.
        if (super.shouldYieldFocus(input)) {
            inputOk(input);
            for (AbstractInputVerifier v : verifierChain) {
                v.inputOk(input);
            }

            return true;
        } else {
            inputNotOk(input);
            return false;
        }
    }
}
