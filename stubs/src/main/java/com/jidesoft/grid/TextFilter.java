/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The filter of a quick filter field: it keeps the rows where one of its columns holds the text,
 * whatever the case. A text with * or ? matches as a wildcard pattern.
 */
package com.jidesoft.grid;

import java.util.regex.Pattern;

final class TextFilter extends AbstractTableFilter {

    private final String text;
    private final int[] columns;
    private final Pattern pattern;

    TextFilter(String text, int[] columns) {
        super("text");
        this.text = text.toLowerCase();
        this.columns = columns;
        if (text.contains("*") || text.contains("?")) {
            String regex = ("\\Q" + this.text + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
            this.pattern = Pattern.compile(".*" + regex + ".*", Pattern.DOTALL);
        } else {
            this.pattern = null;
        }
    }

    private boolean ownColumn(int column) {
        if (columns == null || columns.length == 0) {
            return true;
        }
        for (int c : columns) {
            if (c == column) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isValueFiltered(Object value) {
        if (!ownColumn(getColumnIndex()) || value == null) {
            return true;
        }
        String s = value.toString().toLowerCase();
        return pattern == null ? !s.contains(text) : !pattern.matcher(s).matches();
    }
}
