/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A column whose value is worked out per row from an arithmetic formula over other columns:
 * numbers, column names (in [brackets] when they hold spaces), + - * / and parentheses.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * Parses the formula again for each row with a recursive-descent parser: a sum of products of
 * factors, where a factor is a minus sign, a parenthesised sum, a number, or a column matched by
 * name ignoring case. A parse or lookup error, or text left over after the formula, gives null,
 * and a null cell counts as 0.
 */
public class ExpressionCalculatedColumn {

    private final TableModel model;
    private final String name;
    private final String expression;

    public ExpressionCalculatedColumn(TableModel model, String name, String expression) {
        this.model = model;
        this.name = name;
        this.expression = expression;
    }

    public String getName() {
        return name;
    }

    /** The value of the formula for the row, or null when it cannot be worked out. */
    public Object getValueAt(int row) {
        try {
            Parser p = new Parser(row);
            double v = p.sum();
            p.skip();
            return p.at == expression.length() ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private final class Parser {
        private final int row;
        private int at;

        Parser(int row) {
            this.row = row;
        }

        void skip() {
            while (at < expression.length() && Character.isWhitespace(expression.charAt(at))) {
                at++;
            }
        }

        boolean eat(char c) {
            skip();
            if (at < expression.length() && expression.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        double sum() {
            double v = product();
            while (true) {
                if (eat('+')) {
                    v += product();
                } else if (eat('-')) {
                    v -= product();
                } else {
                    return v;
                }
            }
        }

        double product() {
            double v = factor();
            while (true) {
                if (eat('*')) {
                    v *= factor();
                } else if (eat('/')) {
                    v /= factor();
                } else {
                    return v;
                }
            }
        }

        double factor() {
            if (eat('-')) {
                return -factor();
            }
            if (eat('(')) {
                double v = sum();
                if (!eat(')')) {
                    throw new IllegalArgumentException("Missing ) in " + expression);
                }
                return v;
            }
            skip();
            int start = at;
            if (eat('[')) {
                int end = expression.indexOf(']', at);
                String column = expression.substring(at, end);
                at = end + 1;
                return columnValue(column);
            }
            while (at < expression.length() && (Character.isLetterOrDigit(expression.charAt(at)) || expression.charAt(at) == '.' || expression.charAt(at) == '_')) {
                at++;
            }
            String token = expression.substring(start, at);
            if (token.isEmpty()) {
                throw new IllegalArgumentException("Unexpected text in " + expression);
            }
            return Character.isDigit(token.charAt(0)) ? Double.parseDouble(token) : columnValue(token);
        }

        double columnValue(String column) {
            for (int c = 0; c < model.getColumnCount(); c++) {
                if (model.getColumnName(c).equalsIgnoreCase(column.trim())) {
                    Object v = model.getValueAt(row, c);
                    return v instanceof Number ? ((Number) v).doubleValue() : v == null ? 0 : Double.parseDouble(v.toString());
                }
            }
            throw new IllegalArgumentException("No column " + column);
        }
    }
}
