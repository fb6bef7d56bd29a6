/*
 * Turns a raw sync error message into a short readable text. It looks for an INVOICE_ error code
 * and looks that code up in a message bundle, which is loaded once when the class loads. It then
 * fills the bundle text with the values found in square brackets. When no translated code is
 * found, it falls back to the message's first line. If the message holds text between the two
 * marker strings, that text is cut out and put in front of the result as "text: ".
 */
package com.garrevex.olfi.services.fakturaweb.sync.receipt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReceiptErrorParser { 
    
    /**
     * Matched as literal text with indexOf, not as a regex; the Java literal holds a backslash, a
     * slash and an opening parenthesis.
     */
    public static final String MAGIC_PREFIX_START = "\\/(";
    public static final String MAGIC_PREFIX_END = "\\/)";
    
    /**
     * Each prefix gets its own regex in getHumanTextForError, tried in this order; the first
     * prefix whose code has a bundle entry decides the result.
     */
    private static final String[] errorCodePrefix = new String[]{ "INVOICE_"};
    private static final ResourceBundle errorMessages;
    
    static {
        ResourceBundle bundle = null;
        try {
            bundle = ResourceBundle.getBundle("com/garrevex/olfi/services/fakturaweb/sync/receipt/errormessages");
        } catch (Exception ex) {
            // If the bundle cannot be loaded, an empty bundle takes its place, so code lookups
            // fail with MissingResourceException (caught below) instead of hitting a null bundle.
            try {
                bundle = new PropertyResourceBundle(new ByteArrayInputStream(new byte[]{}));
            } catch (IOException ex1) {
                bundle = null;
            }
        }
        
        errorMessages = bundle;
    }
    
    public static void main(String[] args) {
        String input = "java.lang.Exception: Feil p\u00e5 50001(27027) - com.garrevex.zerp.core.exception.ApplicationException: INVOICE_078\n" +
"\tat com.garrevex.zerp.bag.service.impl.SupplierServiceImpl.updateSupplier(SupplierServiceImpl.java:441)";
        // Uses the same pattern shape the parser builds: for this input group 1 is "INVOICE_078",
        // ended by the newline.
        Pattern pattern = Pattern.compile(".*(INVOICE_\\w{1,})(\\W|\\z|\\b).*", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(input);
        System.out.println(matcher.matches());
        System.out.println(matcher.group(1));
        
         System.err.println(getHumanTextForError("Feil p\u00e5 50001(27027) - com.garrevex.zerp.core.exception.ApplicationException: INVOICE_078\n" +
"\tat com.garrevex.zerp.bag.service.impl.SupplierServiceImpl.updateSupplier(SupplierServiceImpl.java:441)"));
    }
    
    public static String getHumanTextForError(String message) {
        if(message == null) {
            return "Ukjent (null feilmelding)";
        }
        
        // Case-insensitive match, checked before the markers are handled, so a marked description
        // is never added to this text.
        if(message.toLowerCase().contains("Invalid Credentials".toLowerCase())) {
            return errorMessages.getString("invalid_credentials");
        }
        
        // Text between the magic markers is put in front of the returned message
        String crappyInvoiceDescription = null;
        int prefixStart = message.indexOf(MAGIC_PREFIX_START);
        if (prefixStart > -1) {
            int prefixEnd = message.indexOf(MAGIC_PREFIX_END);
            if(prefixEnd > -1) {
                 // Takes the text after the start marker up to the first end marker; the message
                 // is then cut to begin at the end marker, so the code and bracket searches only
                 // see what follows the description.
                 crappyInvoiceDescription = message.substring(prefixStart + MAGIC_PREFIX_START.length(), prefixEnd);
                 message = message.substring(prefixEnd);
            }
        }

        for(String errPrefix:errorCodePrefix) {
            // The greedy leading .* makes group 1 the last prefix occurrence followed by one or
            // more word characters; DOTALL lets the match run across the stack-trace lines.
            Pattern pattern = Pattern.compile(".*(" + errPrefix + "\\w{1,})(\\W|\\z|\\b).*", Pattern.DOTALL);
            Matcher matcher = pattern.matcher(message);

            if(matcher.matches()) {
                String fullErrorCode = matcher.group(1).trim();
                try {
                    String errorMessage =  errorMessages.getString(fullErrorCode);

                    List<String> errorMessageParams = new ArrayList<String>();

                    // Each "[" starts a piece, and the text before that piece's first "]" becomes
                    // a parameter, in order; an empty "[]" is skipped. For example, "a [12] b [x]"
                    // gives 12 and x. String.format ignores extra parameters but throws if the
                    // bundle text has more placeholders than values found.
                    String[] splits = message.split("\\[");
                    for(String str:splits) {
                        int endIndex = str.indexOf("]");
                        if(endIndex > 0) {
                            String param = str.substring(0, endIndex);
                            errorMessageParams.add(param);
                        }
                    }

                    if(crappyInvoiceDescription!=null) {
                        return crappyInvoiceDescription + ": " +  String.format(errorMessage, errorMessageParams.toArray());
                    }
                    
                    return String.format(errorMessage, errorMessageParams.toArray());
                } catch(MissingResourceException mex) {
                    // An untranslated code is only logged; the loop goes on, and if no prefix
                    // yields a translation, the first line is returned.
                    System.err.println("errorcode: '" + fullErrorCode + "' is not translated!");
                }
            }
        }
        
        if(crappyInvoiceDescription!=null) {
            // Keeping only the first line drops any following stack trace; with limit 2, split
            // returns the whole message when there is no newline.
            return crappyInvoiceDescription + ": " + message.split("\n", 2)[0];
        }
        
        return message.split("\n", 2)[0];
    }
    
    public static String getHumanTextForError(Exception ex) {
        // An exception with a null message yields the fixed unknown-error text.
        return getHumanTextForError(ex.getMessage());

    }

}
