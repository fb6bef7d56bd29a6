/*
 * Formats BigDecimal values with a caller-supplied DecimalFormat pattern when writing XML through
 * Betwixt, and leaves every other type to the default converter. With the pattern "0.00", a
 * BigDecimal of 2.5 becomes "2.50". When reading, BigDecimal targets yield null, other types are
 * delegated, and any exception becomes null.
 */
package com.garrevex.core.util.xml.strategy;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.apache.commons.betwixt.expression.Context;
import org.apache.commons.betwixt.strategy.DefaultObjectStringConverter;

public class DecimalObjectStringConverter extends DefaultObjectStringConverter{
    DecimalFormat df = null;

    public DecimalObjectStringConverter(String format){
        df = new DecimalFormat(format);
    }

    public String objectToString(Object object, Class type, Context context) {
        String value = null;



        if(object instanceof BigDecimal){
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


            // Covers BigDecimal and its subclasses, and the string is not parsed for them.
            if (BigDecimal.class.isAssignableFrom(type)) {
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
