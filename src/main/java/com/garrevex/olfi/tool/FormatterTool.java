/*
 * Lazily builds one shared NumberFormatter for BigDecimal values with two decimals, a comma as
 * decimal separator and a space as grouping separator. Numbers are formatted through it, so 20010
 * becomes "20 010,00".
 */
package com.garrevex.olfi.tool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.text.NumberFormatter;

public class FormatterTool {


    /**
     * Created on first use by getBigDecimalFormatter. Because the field is public, a formatter
     * assigned here is returned instead of a new one.
     */
    public static NumberFormatter numberFormatter = null;

    /**
     * returnerer felles formateringen, f.eks. 20 010,00
     *
     * @param b big decimal
     * @return string representation with common format pattern
     */
    public static String formatBigDecimal(BigDecimal b) {
        return getBigDecimalFormatter().getFormat().format(b);
    }

    public static NumberFormatter getBigDecimalFormatter() {

        if (numberFormatter == null) {
            numberFormatter = new NumberFormatter();

            // Keeps at least one integer digit and exactly two decimals, so 0.5 gives "0,50".
            String format2 = "###,##0.00";

            DecimalFormat f = new DecimalFormat(format2);

            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator(',');
            dfs.setGroupingSeparator(' ');
            f.setDecimalFormatSymbols(dfs);

            numberFormatter.setFormat(f);
            numberFormatter.setValueClass(BigDecimal.class);
        }

        return numberFormatter;
    }

}
