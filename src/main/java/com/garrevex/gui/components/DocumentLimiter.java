/*
 * Plain-text document that refuses whole insertions past its length limit and can force inserted
 * text to upper or lower case.
 */
package com.garrevex.gui.components;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * An implementation of PlainDocument that limits the length of the input
 */
public class DocumentLimiter extends PlainDocument {

    public static final int NOCASELIMIT = 0;
    public static final int UPPERCASE = 1;
    public static final int LOWERCASE = 2;

    private int limit;
    private int caseLimiter = NOCASELIMIT;

    public DocumentLimiter(int lengthLimit) {
        this(lengthLimit, NOCASELIMIT);
    }

    public DocumentLimiter(int lengthLimit, int caseType) {
        this.limit = lengthLimit;
        caseLimiter = caseType;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str != null) {
            // An over-long insertion is refused with a beep, not truncated: with limit 5 and 3
            // characters present, pasting abc would give 6, so nothing is inserted. Null text is
            // ignored silently.
            if ((this.getLength() + str.length()) <= limit) {
                // Case is converted with the default locale; any caseType other than UPPERCASE or
                // LOWERCASE leaves the text unchanged.
                if (caseLimiter == UPPERCASE) {
                    str = str.toUpperCase();
                } else if (caseLimiter == LOWERCASE) {
                    str = str.toLowerCase();
                }
                super.insertString(offset, str, attr);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }
}
