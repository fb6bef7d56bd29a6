/*
 * Turns values into text for Betwixt XML mapping, and back again. Date values are formatted with a
 * SimpleDateFormat pattern and BigDecimal values with a DecimalFormat. Everything else goes to the
 * default converter. When parsing, a Date target always yields null and other types are delegated.
 * The constructors choose the patterns, and the decimal default is "#####0.00", so 3.5 prints as
 * "3.50".
 */
package com.garrevex.core.util.xml.strategy;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.betwixt.expression.Context;
import org.apache.commons.betwixt.strategy.DefaultObjectStringConverter;

public class DateObjectStringConverter extends DefaultObjectStringConverter{
    SimpleDateFormat outputDate = null;
    DecimalFormat df = null;

    public DateObjectStringConverter(String dateformat, String decimalFormat){
        outputDate = new SimpleDateFormat(dateformat);
        df = new DecimalFormat(decimalFormat);
    }

    public DateObjectStringConverter(String format){
        outputDate = new SimpleDateFormat(format);
        df = new DecimalFormat("#####0.00");
    }

    /**
     * Forces '.' as the decimal separator, so 3.5 gives "3.50" whatever the default locale uses.
     */
    public DateObjectStringConverter(String format, boolean decimal){
        outputDate = new SimpleDateFormat(format);
        df = new DecimalFormat("#####0.00");

        // The other symbols come from the default locale; only the separator is replaced.
        DecimalFormatSymbols fg = new DecimalFormatSymbols();
        fg.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(fg);
    }
    public String objectToString(Object object, Class type, Context context) {
        String value = null;

        if (object instanceof Date) {
        	Date d = (Date)object;
        	value = outputDate.format(d);
        }
        else if(object instanceof BigDecimal){
            value = df.format(object);
        }
        else{
        	                                value = super.objectToString(object, type, context);    // use the default implementation for any other object
        }

        
        return value;
    }

    public Object stringToObject(String value, Class type, Context context) {
        try{
            Object object = null;

                // A Date or any Date subclass is never parsed, so the result is null for it.
                if (Date.class.isAssignableFrom(type)) {
                	object = null;
                  }
                    else{
                        object = super.stringToObject(value, type, context);
                    }


            return object;
        }
        catch(Exception e){
            return null;
        }
    }

}
