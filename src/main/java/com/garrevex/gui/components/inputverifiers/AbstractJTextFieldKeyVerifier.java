package com.garrevex.gui.components.inputverifiers;

import com.garrevex.core.util.Pair;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public abstract class AbstractJTextFieldKeyVerifier extends AbstractKeyVerifier {

    @Override
    public boolean isCharAllowed(char key, Component c, KeyEvent e) {
        // The source component must be a JTextField, or this cast throws.
        JTextField tf = (JTextField) c;

        Pair<String,String> currentText = extractTextBetweenCursor(tf);
        return isTextAllowed(currentText.getFirst(), key, currentText.getSecond(), tf, e);
    }

    protected Pair<String, String> extractTextBetweenCursor(JTextField tf){
        int start = tf.getSelectionStart();
        int end = tf.getSelectionEnd();
        String str = tf.getText();

        // The caret or selection splits the text, so subclasses see the text on both sides of the point where
        // the typed char would go.
        String textBeforeCursor = str.substring(0, start);
        String textAfterCursor = str.substring(end);

        return new Pair<String, String>(textBeforeCursor, textAfterCursor);
    }

    abstract public boolean isTextAllowed(String textBeforeCursor, char key, String textAfterCursor, JTextField tf, KeyEvent e);
}
