package com.garrevex.olfi.modules.purre.lindorff.protocol.messages;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Helper klasse for standardoperasjoner i feltdefinisjoner i meldinger mot Lindorff.
 * 
 */
public class LindorffMessageHelper {

    private static final BigDecimal hundred = new BigDecimal("100");

    
    /**
     * Sjekker lengden og stapper på riktig lengde meldingen ut ifra feltverdiene / regler for felt
     * 
     * @param warnings
     *            liste som får advarsel dersom verdien blir kuttet
     * @param messageBuffer
     *            stringbufferen med caseinformasjonen som skal med i meldingen
     * @param fieldValue
     *            verdien vi jobber med
     * @param lengthOfField
     *            lengden som det er definert at må være i meldingen
     * @param fillInChar
     *            det som eventuelt må fylles på slik at det får riktig lengde
     * @param rightJustify
     *            om man går fra høyre side eller ikke (fra venstre)
     * @return bufferet utvidet med lengde legg til
     */
    public static StringBuilder appendField(List<String> warnings, StringBuilder messageBuffer, String fieldValue, int lengthOfField, char fillInChar, boolean rightJustify) {
        // A null value is written as a field made entirely of fill characters.
        if (fieldValue == null) {
            fieldValue = "";
        }
        if (fieldValue.length() == lengthOfField) {
            messageBuffer.append(fieldValue);
        } else if (fieldValue.length() < lengthOfField) {
            // With rightJustify the padding goes before the value: "42" in a field of 5 with '0'
            // becomes "00042". Without it the padding goes after: "AB" becomes "AB   " when padded
            // with spaces.
            if (rightJustify) {
                for (int i = fieldValue.length(); i < lengthOfField; ++i) {
                    messageBuffer.append(fillInChar);
                }
            }
            messageBuffer.append(fieldValue);
            if (!rightJustify) {
                for (int i = fieldValue.length(); i < lengthOfField; ++i) {
                    messageBuffer.append(fillInChar);
                }
            }
        } else {
            // A value that is too long is cut to the field length and a warning is recorded, so
            // every field always takes exactly lengthOfField characters.
            warnings.add("'" + fieldValue + "' er lengre (" + fieldValue.length() + ") enn feltdefinisjonen (" + lengthOfField + ") verdien er kuttet ned til: '" + fieldValue.substring(0, lengthOfField) + "'");
            messageBuffer.append(fieldValue.substring(0, lengthOfField));
        }
        return messageBuffer;
    }

    
     /**
     * Retunerer skilltegnet mellom hver post
     */
    public static String getRecordSeparator() {
        return "\r\n";
    }

    // legger til skilleteg
    public static StringBuilder appendRecordSeparator(StringBuilder buffer) {
        return buffer.append(getRecordSeparator());
    }
    

    /**
     * Formaterer en BigDecimal til lindorffstring
     * 
     * @param bigDecimal
     *            verdien vi skal formatere
     * @return verdien formatert som streng
     */
    public static String formatBigDecimal(BigDecimal bigDecimal) {
        // The amount is sent in hundredths with no decimal point: 12.345 rounds to 12.35, which is
        // written as "1235". A negative amount keeps its "-" sign, and a null value throws
        // NullPointerException.
        BigDecimal bd = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        bd = bd.multiply(hundred);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bd.toPlainString();
    }
    
    
    /**
     * Formaterer datoen på ønsket format (yyyyMMdd)
     * 
     * @param date
     *            datoen som skal formateres
     * @return streng med datoen
     */
    public static String formatDate(Date date) {
        // A new formatter is created on every call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }
    
    
     /**
     * Parser innholdet i lindorff feltet til en dato
     * 
     * @param dateString
     *            strengen vi skal parse
     * @return datoobj
     */
    public static Date parseDate(String dateString) {
        try {
            // Parsing is lenient by default, so an out-of-range date such as month 13 rolls over
            // instead of failing.
            return new SimpleDateFormat("yyyyMMdd").parse(dateString);
        } catch (ParseException ex) {
            return null;
        }
    }

    // parser ut lindorff feltet til et tall
    public static BigDecimal parseNumber(String content) {
        // This is the inverse of formatBigDecimal: "0000012345" becomes 123.45. A blank or
        // non-numeric field throws NumberFormatException.
        BigDecimal decimal = new BigDecimal(content.trim());
        return decimal.divide(hundred, 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Hjelpemetode som konvertererer byte[] til String basert på riktig string encoding som Lindorff har definert
     * 
     * @param message
     *            meldingen vi skal dekode
     * @return string med meldingen
     */
    public static String getStringForMessage(byte[] message) {
        try {
            // Every JVM must support ISO-8859-1, so this exception should never occur.
            return new String(message, "ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    
    /**
     * Hjelpemetode som konvertererer String til byte[] basert på riktig string encoding som Lindorff har definert
     * 
     * @param str
     *            string med meldingen vi skal encode
     * @return byte[] med meldingen
     */
    public static byte[] getBytesFromString(String str) {
        try {
            // Characters that ISO-8859-1 cannot represent are replaced with '?' when encoding.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

}
