/*
 * Builds one fixed-width line of text as a char array, pre-filled with a filler char, into which
 * text is written at given positions. Callers place text either by start position and field length
 * (appendChars) or by start and exclusive end position (appendChars2), aligned left or right
 * within the field. The field-based methods first overwrite the whole field with a filler and then
 * write the text over it. Overlong text is handled according to the behavior field.
 */
package com.garrevex.core.util.flatfile;

public class Line {

    /**
     * Only the three-argument char[] appendChars tests for RIGHTALIGN. The field-based overloads
     * treat any value other than LEFTALIGN as right alignment.
     */
    public static final int LEFTALIGN = 0;
    public static final int RIGHTALIGN = 1;
    /**
     * These constants are compared against behavior to decide what happens when text is longer
     * than its field.
     */
    public static final float CUTTEXT = 0;
    public static final float ALERT = 1;

    private char[] charLine = null;
    /**
     * The constructor and every overload that takes no filler argument use this default filler.
     */
    private char filler = ' ';
    /**
     * Starts at 0, which equals CUTTEXT, and no shown code changes it, so overlong text is
     * truncated rather than rejected with an IllegalArgumentException.
     */
    private float behavior = 0.0f;

    public Line(Integer length) {
        this(length, ' ');
    }

    /**
     * Every slot receives the filler, so positions never written still hold it when the line is
     * output.
     */
    public Line(Integer length, char filler) {
        charLine = new char[length];
        this.filler = filler;
        fillCharArray();

    }

    private void fillCharArray() {
        fillBetween(filler, 0, charLine.length);
    }

    /**
     * The end index is exclusive. If end exceeds the line length, an
     * ArrayIndexOutOfBoundsException is thrown after the earlier slots have already been filled.
     */
    private void fillBetween(char filler, int start, int end) {
        for (int i = start; i < end; i++) {
            charLine[i] = filler;
        }

    }

    /**
     * pos must lie in [0, line length), otherwise the array access throws.
     */
    public void setChar(char charToAdd, int pos) throws ArrayIndexOutOfBoundsException {
        charLine[pos] = charToAdd;
    }

    /**
     * With RIGHTALIGN, startPos is the last position written and the text runs leftward; otherwise
     * it is the first position. For "AB" at 5, right alignment puts A at 4 and B at 5, and left
     * alignment puts A at 5 and B at 6. Null or empty input writes nothing, and no filler is
     * written.
     */
    public void appendChars(char[] charsToAdd, int startPos, int align)
            throws ArrayIndexOutOfBoundsException {

        if (charsToAdd != null && charsToAdd.length > 0) {

            int i;

            // Counting from 1 lets charsToAdd.length - i pick the last char first while startPos -
            // i + 1 steps left from startPos.
            for (i = 1; i <= charsToAdd.length; i++) {
                if (align == RIGHTALIGN) {
                    setChar(charsToAdd[charsToAdd.length - i], startPos - i + 1);                   
                } else {
                    setChar(charsToAdd[i - 1], startPos + i - 1);                    
                }
            }

        }

    }

    public void appendChars(String charsToAdd, int startPos) throws ArrayIndexOutOfBoundsException {
        appendChars(charsToAdd.toCharArray(), startPos, LEFTALIGN);
    }

    public void appendChars(char[] charsToAdd, int startPos) throws ArrayIndexOutOfBoundsException {
        appendChars(charsToAdd, startPos, LEFTALIGN);
    }

    public void appendChars(char[] charsToAdd, int startPos, int fieldLength, int align)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {

        appendChars(charsToAdd, startPos, fieldLength, align, this.filler);

    }

    /**
     * Unlike the other field overloads, a null or empty string returns without touching the field,
     * so earlier content there survives.
     */
    public void appendChars(String charsToAdd, int startPos, int fieldLength)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {
        if (charsToAdd != null && charsToAdd.length() > 0) {
            appendChars(charsToAdd.toCharArray(), startPos, fieldLength, LEFTALIGN, this.filler);
        }
    }

    public void appendChars(String charsToAdd, int startPos, int fieldLength, int align)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {

        appendChars(charsToAdd.toCharArray(), startPos, fieldLength, align, this.filler);

    }

    public void appendChars(String charsToAdd, int startPos, int fieldLength, int align, char filler)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {

        appendChars(charsToAdd.toCharArray(), startPos, fieldLength, align, filler);

    }

    /**
     * instead of specifying the field length, the last char of the line is
     * provided for which we need to put data into
     *
     * @param charsToAdd
     * @param startPos
     * @param endPos
     * @param align
     * @throws ArrayIndexOutOfBoundsException
     * @throws IllegalArgumentException
     */
    public void appendChars2(char[] charsToAdd, int startPos, int endPos, int align)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {

        appendChars2(charsToAdd, startPos, endPos, align, this.filler);

    }

    /**
     * instead of specifying the field length, the last char of the line is
     * provided for which we need to put data into
     *
     * @param charsToAdd
     * @param startPos
     * @param endPos
     * @throws ArrayIndexOutOfBoundsException
     * @throws IllegalArgumentException
     */
    public void appendChars2(String charsToAdd, int startPos, int endPos)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {

        if(charsToAdd != null) {
            appendChars2(charsToAdd.toCharArray(), startPos, endPos, LEFTALIGN, this.filler);
        } else {
            appendChars2((char[]) null, startPos, endPos, LEFTALIGN, this.filler);
        }

    }

    /**
     * instead of specifying the field length, the last char of the line is
     * provided for which we need to put data into
     *
     * @param charsToAdd
     * @param startPos
     * @param endPos
     * @param align
     * @throws ArrayIndexOutOfBoundsException
     * @throws IllegalArgumentException
     */
    public void appendChars2(String charsToAdd, int startPos, int endPos, int align)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {

        if(charsToAdd != null) {
            appendChars2(charsToAdd.toCharArray(), startPos, endPos, align, this.filler);
        } else {
            appendChars2((char[]) null, startPos, endPos, align, this.filler);
        }

    }

    /**
     * instead of specifying the field length, the last char of the line is
     * provided for which we need to put data into
     *
     * @param charsToAdd
     * @param startPos
     * @param endPos
     * @param align
     * @throws ArrayIndexOutOfBoundsException
     * @throws IllegalArgumentException
     */
    public void appendChars2(String charsToAdd, int startPos, int endPos, int align, char filler)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {

        if(charsToAdd != null) {
            appendChars2(charsToAdd.toCharArray(), startPos, endPos, align, filler);
        } else {
            appendChars2((char[]) null, startPos, endPos, align, filler);
        }

    }

    /**
     * The field covers [startPos, startPos + fieldLength). Null or empty text just fills the field
     * with the filler.
     */
    public void appendChars(char[] charsToAdd, int startPos, int fieldLength, int align, char filler)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {
        

        if (charsToAdd != null && charsToAdd.length > 0) {
            // Truncation keeps the leading chars, so "ABCDE" in a field of 3 becomes "ABC".
            if (charsToAdd.length > fieldLength) {                
                if (behavior == CUTTEXT) {
                    
                    char[] c = new char[fieldLength];

                    for (int i = 0; i < fieldLength; i++) {
                        c[i] = charsToAdd[i];                    
                    }

                    charsToAdd = c;
                } else {
                    throw new IllegalArgumentException(
                            "char[] can not contain more chars than the total length selected to input");
                }
            }
            
            // Filling first clears any earlier content, so text shorter than the field leaves the
            // filler in the rest of it.
            fillBetween(filler, startPos, startPos + fieldLength);

            // Right alignment ends at startPos + fieldLength - 1. For "AB" with start 2 and length
            // 5, slots 2..6 are filled, then A goes to 5 and B to 6.
            if (align != LEFTALIGN) {
                int i;
                for (i = 1; i <= charsToAdd.length; i++) {
                    setChar(charsToAdd[charsToAdd.length - i], startPos + fieldLength - i);
                }

            } else {
                // align is LEFTALIGN in this branch, so the three-argument overload writes from
                // startPos rightward.
                appendChars(charsToAdd, startPos, align);
            }

        } else {
            // Null or empty input still blanks the whole field with the filler.
            fillBetween(filler, startPos, startPos + fieldLength);
        }

    }

    /**
     * compared with appendChars, this methods requires the end position instead
     * of the fieldlength. Please note this behaviour!
     *
     * @param charsToAdd
     * @param startPos
     * @param endPos
     * @param align
     * @param filler
     * @throws ArrayIndexOutOfBoundsException
     * @throws IllegalArgumentException
     */
    public void appendChars2(char[] charsToAdd, int startPos, int endPos, int align, char filler)
            throws ArrayIndexOutOfBoundsException, IllegalArgumentException {

        // endPos is exclusive, so start 0 and end 14 give fieldLength 14 and cover slots 0..13.
        if (charsToAdd != null && charsToAdd.length > 0) {

            int fieldLength = endPos - startPos;

            // Same truncation rule as the field-length variant: "ABCDE" in start 2, end 5 keeps
            // "ABC".
            if (charsToAdd.length > fieldLength) {
                if (behavior == CUTTEXT) {

                    char[] c = new char[fieldLength];

                    for (int i = 0; i < fieldLength; i++) {
                        c[i] = charsToAdd[i];
                    }

                    charsToAdd = c;
                } else {
                    throw new IllegalArgumentException(
                            "char[] can not contain more chars than the total length");
                }
            }
            
            fillBetween(filler, startPos, endPos);

            if (align != LEFTALIGN) {
                int i;
                for (i = 1; i <= charsToAdd.length; i++) {
                    // Right-aligned text ends at endPos - 1. For "AB" in start 2, end 7, A goes to
                    // 5 and B to 6.
                    setChar(charsToAdd[charsToAdd.length - i], endPos - i);
                }

            } else {
                appendChars(charsToAdd, startPos, align);
            }

        } else {
            // A null array, including the one passed by the String overloads for a null string,
            // blanks [startPos, endPos) with the filler.
            fillBetween(filler, startPos, endPos);
        }

    }

    /**
     * Returns the backing array itself, so writes through it change this line.
     */
    public char[] getCharLine() {
        return charLine;
    }

    @Override
    public boolean equals(Object o) {

        if (o instanceof Line) {
            return this.getCharLine()
                    .equals(((Line) o).getCharLine());
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 67 * hash + (this.charLine != null ? this.charLine.hashCode()
                : this.charLine.length);
        return hash;
    }

    public static void main(String[] args) {
        // Creates an 80-char line of '0', blanks slots 0..13 with spaces by passing null text, and
        // prints the result.
        Line l = new Line(80, '0');
        l.appendChars2((String) null, 0, 14, LEFTALIGN, ' ');
        System.out.println(l.getCharLine());
    }

}
