package com.garrevex.olfi.modules.ordre.ordertext;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a plain text to HTML text with <br> line breaks.
 */
public class LineBreakUtil {
    /**
     * Breaks up lines where maxLineLength is needed
     */
    public static String formatAsHtmlWithBRLineBreak(final String rawText, final int maxLineLength) {
        // The capacity is a size hint only: rawText.length() plus five characters per expected
        // break plus ten. For example, 130 characters at width 60 reserves 130 + 2*5 + 10 = 150. A
        // maxLineLength of zero throws ArithmeticException here, before breakTextIntoLines can
        // reject it.
        final StringBuilder stringBuilder = new StringBuilder(rawText.length() + ((rawText.length() / maxLineLength) * 5 + 10));
        stringBuilder.append("<html>");
        final List<String> lines = breakTextIntoLines(rawText, maxLineLength);
        boolean firstLine = true;
        for (final String s : lines) {
            // skip lines empty lines, but only at the start
            if ((firstLine) && (s.isEmpty())) {
                continue;
            }
            else {
                firstLine = false;
            }
            stringBuilder.append(s).append("<br>");
        }
        return stringBuilder.toString();
    }

    /**
     * Splits on newlines first, then wraps each natural line that is maxLineLength characters or
     * longer. Rejects null text and widths below 2.
     */
    public static List<String> breakTextIntoLines(final String rawText, final int maxLineLength) {
        if (rawText == null) {
            throw new NullPointerException("rawText cannot be null");
        }
        if (maxLineLength < 2) {
            throw new IllegalArgumentException("maxLineLength must be > 2 (" + maxLineLength + ")");
        }
        final List<String> lines = new ArrayList<>();

        String cleaned = rawText;
        // Both two-character line endings are collapsed to a single \n before splitting, so each
        // pair yields one break instead of an extra empty line.
        cleaned = cleaned.replaceAll("\r\n", "\n");
        cleaned = cleaned.replaceAll("\n\r", "\n");

        // String.split drops trailing empty strings, so blank lines at the end of the text
        // disappear, while blank lines in the middle are kept.
        final String[] naturalSplitLines = cleaned.split("\n");
        for (final String s : naturalSplitLines) {
            if (s.length() < maxLineLength) {
                lines.add(s);
            }
            else {
                lines.addAll(extractLines(s, maxLineLength));
            }
        }
        return lines;
    }

    /**
     * This method can take a line which is too long and return a list of the same line broken.
     */
    private static List<String> extractLines(final String text, final int maxLength) {
        int endOfCurrentLine = 0;
        int beginningOfCurrentLine = 0;
        final List<String> lines = new ArrayList<>();
        while (endOfCurrentLine < text.length()) {
            endOfCurrentLine += maxLength;
            // The remaining tail fits within maxLength, so it is added whole. Because the loop
            // condition is now false, the continue ends the loop.
            if (endOfCurrentLine >= text.length()) {
                // done
                lines.add(text.substring(beginningOfCurrentLine));
                continue;
            }
            // now search backwards until we find either a blank (space or tab). Do this iteratively.
            // if we get to the beginning and have no blank, then we need to use the entire maxlength
            for (; (endOfCurrentLine - beginningOfCurrentLine) > 1; endOfCurrentLine--) {
                final char charAt = text.charAt(endOfCurrentLine);
                if (isCharValidBreakPoint(charAt)) {
                    endOfCurrentLine++;
                    break; // valid one found, the breaking char stays on the current line
                }
            }

            // A break that leaves five characters or fewer is rejected in favour of hyphenation,
            // so very short fragments are not produced.
            if ((endOfCurrentLine - beginningOfCurrentLine) > 5) {
                // good, found something
                lines.add(text.substring(beginningOfCurrentLine, endOfCurrentLine));
            }
            else {
                // no usable break point, so cut the word and hyphenate it
                endOfCurrentLine = beginningOfCurrentLine + maxLength - 2;
                lines.add(text.substring(beginningOfCurrentLine, endOfCurrentLine) + "-");
            }
            beginningOfCurrentLine = endOfCurrentLine;
        }
        return lines;
    }

    private static boolean isCharValidBreakPoint(final char charAt) {
        return charAt == ' ' || charAt == '\t';
    }

    /**
     * Testing
     */
    public static void main(final String[] args) {
        final String rawText = "Etter skjelvet har han og medstudentene fått god oppfølging fra skolen."
                + " Det er laget en plan for hva studentene skal gjøre om det kommer etterskjelv eller et nytt jordskjelv, eller om det skulle komme en tsunami.\r\n"
                + "Han forteller at studentene befinner seg om lag 150 kilometer fra skjelvets episenter.\r\n"
                + "\r\n"
                + "50 skadede\r\nDet er ikke sendt "
                + "ut tsunamivarsel etter jordskjelvet, ifølge nyhetsbyrået AP er det så langt meldt om 50 skadede. "
                + "Amerikanske seismologer målte skjelvet til 6,0 på Richters skala og mener det hadde sitt senter i havet rundt 160 kilometer sørvest for den populære ferieøyas hovedstad Denpasar.\n\nTestpålinjepåover60bokstaverhyperonevrogustiskediagragmakontravibrasjoner";

        System.out.println("raw text:");
        System.out.println("----");
        System.out.println(rawText);

        System.out.println("\n\nmodified to 60 long lines:");
        System.out.println("---");
        System.out.println("123456789012345678901234567890123456789012345678901234567890");
        for (final String s : breakTextIntoLines(rawText, 60)) {

            System.out.println(s);
        }
    }
}
