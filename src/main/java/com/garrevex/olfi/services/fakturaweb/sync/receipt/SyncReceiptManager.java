/*
 * Formats, stores and reloads sync receipts. toString renders a fixed-width table of per-handler
 * counts for four receipt types, followed by one line per recorded error. saveSyncLog serializes a
 * receipt to XML and stores it as a CMS node under the sync log path, named by the current minute
 * and described by whether it has errors. getRecipeFromNode reads such a node back through
 * unSerialize and falls back to an empty receipt on failure. The error helpers check every
 * ReceiptType for each handler.
 */
package com.garrevex.olfi.services.fakturaweb.sync.receipt;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class SyncReceiptManager {
    public static final String fwSyncLogPath = "/fakturaweb/synclog";
    
    /**
     * Column widths used by fit; each table row, the header and the dash line come out 72
     * characters wide (20 plus four times a 3-character separator and a 10-character count).
     */
    private static final int registerNameMaxLength = 20;
    private static final int countMaxLength = 10;
    
    private static String fit(String input, int length) {
        return fit(input, length, 0);
    }
    private static String fit(Integer input, int length, int align) {
        return fit(Integer.toString(input), length, align);
    }
    /**
     * Pads with spaces to exactly length characters and cuts longer input to its first length
     * characters. align 0 puts the text left, 1 puts it right, and any other value centres it with
     * the odd space on the right. For example, "test2" centred in 10 gets offset (10-5)/2 = 2: two
     * spaces, the text, then three spaces.
     */
    private static String fit(String input, int length, int align) {
        char[] buffer = new char[length];
        Arrays.fill(buffer,' ');
        if (input.length() > length) {
            input = input.substring(0, length);
        }
        
        int offset = 0;
        
        if (align == 0) {
            offset = 0;
        } else if (align==1) {
            offset = length - input.length();
        } else {
            offset = (length - input.length()) / 2;
        }
        
        for(int i=0;i<input.length();i++) {
            buffer[offset + i] = input.charAt(i);
        }

        return new String(buffer);
    }
    
    /**
     * Prints the three alignments in quotes so the padding and the fixed length of 10 are visible.
     */
    public static void main(String[] args) {
        String value = fit("test", 10, 0);
        System.out.println("'" + value + "' - " + value.length());
        value = fit("test", 10, 1);
        System.out.println("'" + value + "' - " + value.length());
        value = fit("test2", 10, 2);
        System.out.println("'" + value + "' - " + value.length());
    }

    public static String toString(SyncReceipt receipt) {
        StringBuilder builder = new StringBuilder();
        
        for (String handler : receipt.getHandlerOrder()) {
            // A missing count is treated as 0 through the fallback value passed to
            // NotNull.notNull.
            int count1 = NotNull.notNull(receipt.getCount(handler, ReceiptType.updateInGarrevex), Integer.valueOf(0));
            int count2 = NotNull.notNull(receipt.getCount(handler, ReceiptType.updateInFakturaweb), Integer.valueOf(0));
            int count3 = NotNull.notNull(receipt.getCount(handler, ReceiptType.insertInGarrevex), Integer.valueOf(0));
            int count4 = NotNull.notNull(receipt.getCount(handler, ReceiptType.insertInFakturaweb), Integer.valueOf(0));
            
            // Handlers whose four counts are all zero get no row; each row begins with a line
            // break so the header can be placed in front later.
            if (count1 > 0 || count2 > 0 || count3 > 0 || count4 > 0) {
                builder.append("\r\n");
                builder.append(fit(handler, registerNameMaxLength));
                builder.append(" | ");
                builder.append(fit(count1, countMaxLength, 1));
                builder.append(" | ");
                builder.append(fit(count2, countMaxLength, 1));
                builder.append(" | ");
                builder.append(fit(count3, countMaxLength, 1));
                builder.append(" | ");
                builder.append(fit(count4, countMaxLength, 1));
            }
        }
                
        // Length of the rows alone, kept so the header's width can be measured after it is
        // inserted.
        int len = builder.length();
        if(builder.length() > 0) {
            // Inserted at position 0 in reverse order, so the header reads Register | Endret Z |
            // Endret W | Ny Z | Ny W; with no rows there is no header at all.
            builder.insert(0, fit("Ny W", countMaxLength, 2));
            builder.insert(0, " | ");
            builder.insert(0, fit("Ny Z", countMaxLength, 2));
            builder.insert(0, " | ");
            builder.insert(0, fit("Endret W", countMaxLength, 2));
            builder.insert(0, " | ");
            builder.insert(0, fit("Endret Z", countMaxLength, 2));
            builder.insert(0, " | ");
            builder.insert(0, fit("Register", registerNameMaxLength, 2));
        }
        
        if(builder.length() > 0) {
            // diff is the header width, 72; the dash line of that width goes right after the
            // header and before the first row's line break.
            int diff = builder.length() - len;
            char[] dashes = new char[diff];
            Arrays.fill(dashes,'-');

            builder.insert(diff, "\r\n" + new String(dashes));
            builder.append("\r\n");
        }
        
        // Errors are listed after the table even when no handler has any counts.
        for (String handler : receipt.getHandlerOrder()) {
            for (ReceiptType type : ReceiptType.values()) {
                Set<String> error = receipt.getError(handler, type);
                if (error != null) {
                    for (String str : error) {
                        builder.append("\r\nError " + handler + " - " + type.getName() + ": " + str);
                    }
                }
            }
        }

        return builder.toString();
    }

    public static String throwableToString(Throwable exception) {
        StringBuffer buf = new StringBuffer();
        throwableToString(buf, exception);
        return buf.toString();
    }

    /**
     * Appends the throwable's text, then each stack frame on a tab-indented line, then the cause
     * chain recursively after "Caused by:", all with CRLF line ends, into the caller's buffer.
     */
    public static void throwableToString(StringBuffer buf, Throwable exception) {
        buf.ensureCapacity(buf.length() + 1000);
        buf.append(exception.toString()).append("\r\n");
        for (StackTraceElement el : exception.getStackTrace()) {
            buf.append("\t").append(el.toString()).append("\r\n");
        }
        Throwable cause = exception.getCause();
        if (cause != null) {
            buf.append("Caused by:\r\n");
            throwableToString(buf, cause);
        }
    }

    public static void saveSyncLog(SyncReceipt receipt) {
        byte[] content = serialize(receipt);
        
        rep_nodeObject node = new rep_nodeObject();
        // The name only resolves to the minute, so two saves within the same minute get the same
        // name and path.
        node.setName("synk_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm").format(new Date()) + ".txt");
        node.setParentpath(fwSyncLogPath);
        node.setPath(node.getParentpath() + "/" + node.getName());
        node.setDescription(logContainsErrors(receipt) ? "Feil" : "Ok");

        CmsDbTools.saveCmsNode(node, content);
    }

    public static List<rep_nodeObject> listAllLogs() {
        return CmsDbTools.getChildDocumentsFromPath(fwSyncLogPath);
    }

    /**
     * Must round-trip with unSerialize; these XML bytes are what a stored log holds.
     */
    public static byte[] serialize(SyncReceipt log) {
        return XMLSerialization.getXMLFromBean(log);
    }

    public static SyncReceipt unSerialize(byte[] data) {
        // The cast throws ClassCastException when the XML holds an object of another type.
        return (SyncReceipt) XMLSerialization.getObjectFromXML(data);
    }

    /**
     * Sums the error entries of one handler over all receipt types; a null set counts as none.
     */
    public static int getErrorCountForHandler(SyncReceipt log, String handler) {
        int count = 0;
        for (ReceiptType type : ReceiptType.values()) {
            Set<String> errors = log.getError(handler, type);
            if (errors != null) {
                count += errors.size();
            }
        }
        return count;
    }

    public static boolean logContainsErrors(SyncReceipt log) {
        boolean containsErrors = false;
        
        for (String handler : log.getHandlerOrder()) {
            for (ReceiptType type : ReceiptType.values()) {
                Set<String> errors = log.getError(handler, type);
                if (errors != null && !errors.isEmpty()) {
                    containsErrors = true;
                    // The break leaves only the type loop; the remaining handlers are still
                    // checked, but the result stays true.
                    break;
                }
            }
        }
        
        return containsErrors;
    }

    public static SyncReceipt getRecipeFromNode(rep_nodeObject focusedRow) {
        byte[] binaryFromDocument = null;
        try {
            binaryFromDocument = CmsDbTools.getBinaryFromDocument(focusedRow);
            return unSerialize(binaryFromDocument);
        } catch (Exception ex) {
            
            if (binaryFromDocument != null) {
                System.err.println(new String(binaryFromDocument));
            } else {
                System.err.println("Byte er null..");
            }
            
            return new SyncReceipt();
        }
    }
}
