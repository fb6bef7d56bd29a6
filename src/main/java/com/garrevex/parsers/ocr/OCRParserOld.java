/*
 * Parses a fixed-width, line-based OCR payment file into an OCRParsedSource in a single pass
 * inside the constructor. The whole input is decoded to one string, which is stored as the source
 * and then read line by line. Each line longer than one character goes to parse, which takes the
 * record type from columns 6 and 7 and fills the reply. A type 20 record opens a current header,
 * the 30, 31 and 32 records after it attach to that header, and a type 88 record closes it, so
 * record order in the file matters.
 */
package com.garrevex.parsers.ocr;

import com.garrevex.parsers.ocr.model.OCRHeader;
import com.garrevex.parsers.ocr.model.OCRParsedSource;
import com.garrevex.parsers.ocr.model.OCRPostType30;
import com.garrevex.parsers.ocr.model.OCRPostType31;
import com.garrevex.parsers.ocr.model.OCRPostType32;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

class OCRParserOld {

    private OCRParsedSource reply = new OCRParsedSource();
    /**
     * Counts every physical line, skipped short ones included, so a record's lineNumber is its
     * 1-based position in the source text.
     */
    private int lineNumber = 0;
    /**
     * Position of a 30, 31 or 32 record within the current header, counted across all three types
     * together and reset to 0 by each type 20 record.
     */
    private int parsedLineNumber = 0;
    /**
     * Most recent type 30 record, which later 31 and 32 records link to; type 20 and 88 records do
     * not clear it.
     */
    private OCRPostType30 lastPost30;

    // for the type 20 (header)
    private OCRHeader currentHeader = null;

    /**
     * readLine strips line terminators, so the length test below sees only the content of each
     * line.
     */
    OCRParserOld(InputStream ocrfile, String charset) throws IOException, FormatException {
        String source = readFully(ocrfile, (charset != null) ? charset : System.getProperty("file.encoding"));
        reply.setSource(source);
        BufferedReader bufReader = new BufferedReader(new StringReader(source));
        String line = null;
        while ((line = bufReader.readLine()) != null) {
            lineNumber++;
            // Empty and one-character lines are skipped; any other line shorter than 8 characters
            // makes substring throw in parse, and that becomes a FormatException.
            if (line.length() > 1) {
                parse(line);
            }
        }
    }

    private void parse(String line) throws FormatException {
        try {
            // Characters at index 6 and 7 give the record type, so "30" there selects case 30.
            // Non-digits throw NumberFormatException, which is wrapped below, and a type with no
            // case is ignored.
            int type = new Integer(line.substring(6, 8));
            switch (type) {
                case 10: {
                    // Type 10 carries file-level ids: the shipment number from index 16 to 22 and
                    // the customer number from index 23 to 30.
                    reply.setShipmentNumber(Integer.parseInt(line.substring(16, 23).trim()));
                    reply.setCustomerNumber(Integer.parseInt(line.substring(23, 31).trim()));
                    break;
                }
                case 20: {
                    OCRHeader header = new OCRHeader();
                    // Later 30, 31, 32 and 88 records write into this header until a type 88
                    // record clears it.
                    currentHeader = header;
                    reply.getHeaders().add(header);
                    currentHeader.setAgreementId(Integer.parseInt(line.substring(8, 17).trim()));
                    currentHeader.setTransferId(Integer.parseInt(line.substring(17, 24).trim()));
                    currentHeader.setBankAccount(line.substring(24, 35).trim());
                    parsedLineNumber = 0;
                    break;
                }
                case 30: {
                    // A FormatException thrown here is itself caught by the catch below and
                    // wrapped in a second FormatException.
                    if (currentHeader == null) {
                        throw new FormatException("type 30 post without parent type 20 post!");
                    }
                    OCRPostType30 p = new OCRPostType30();
                    p.setRecordType(type);
                    p.setRemittanceDate(parseDate(line.substring(15, 21)));
                    p.setPostId(Integer.parseInt(line.substring(26, 31).trim()));
                    p.setIncomingAmount((line.substring(31, 32).equals("0")));
                    // Takes 17 digits in hundredths. The regex drops leading zeros, and its
                    // lookahead keeps the final digit, so all zeros become "0". Dividing by 100 at
                    // scale 2 gives the amount: "00000000000012345" becomes "12345" and then
                    // 123.45.
                    p.setAmount(new BigDecimal(line.substring(32, 49).replaceFirst("^0+(?!$)", "")).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                    p.setKidPaymentId(line.substring(49, 74).trim());
                    p.setLineNumber(lineNumber);
                    // Post-increment: this record gets the current count, and the next record gets
                    // one more.
                    p.setParsedLineNumber(parsedLineNumber++);
                    currentHeader.getPostType30().add(p);
                    lastPost30 = p;
                    break;
                }
                case 31: {
                    if (currentHeader == null) {
                        throw new FormatException("type 31 post without parent type 20 post!");
                    }
                    OCRPostType31 p = new OCRPostType31();
                    p.setAgreementId(Integer.parseInt(line.substring(25, 34).trim()));
                    p.setRecordType(type);
                    p.setLineNumber(lineNumber);
                    p.setParsedLineNumber(parsedLineNumber++);
                    p.setLastPost30(lastPost30);
                    currentHeader.getPostType31().add(p);
                    break;
                }
                case 32: {
                    // Unlike 30 and 31, this case has no header check; with no open header the add
                    // below throws NullPointerException, which the catch wraps as a
                    // FormatException.
                    OCRPostType32 p = new OCRPostType32();
                    p.setRecordType(type);
                    p.setText(line.substring(15, 55).trim());
                    p.setLineNumber(lineNumber);
                    p.setLastPost30(lastPost30);
                    p.setParsedLineNumber(parsedLineNumber++);
                    currentHeader.getPostType32().add(p);
                    break;
                }
                case 70: {
                    // Only the flag is kept; nothing else from type 70 lines is stored.
                    reply.setContainsAvtaleGiroData(true);
                    break;
                }
                case 88: {
                    // Type 88 closes the current header with its stated totals. These values are
                    // read from the record and are not computed from the parsed lists.
                    currentHeader.setTransactionCount(Integer.parseInt(line.substring(8, 16).trim()));
                    currentHeader.setRecordCount(Integer.parseInt(line.substring(16, 24).trim()));
                    // The amount is trimmed and divided by 100 at scale 2, so "00000000000050000"
                    // gives 500.00.
                    currentHeader.setTotalTransactionAmount(new BigDecimal(line.substring(24, 41).trim()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                    currentHeader.setHeaderDate(parseDate(line.substring(41, 47)));
                    currentHeader.setFirstDate(parseDate(line.substring(47, 53)));
                    currentHeader.setLastDate(parseDate(line.substring(53, 59)));
                    // After this, a 30 or 31 record throws until another type 20 record appears.
                    currentHeader = null;
                    break;
                }
                case 89: {
                    // Type 89 carries file-wide totals; a second 89 record overwrites the first.
                    reply.setTotalTransactions(Integer.parseInt(line.substring(8, 16).trim()));
                    reply.setTotalCount(Integer.parseInt(line.substring(16, 24).trim()));
                    reply.setTotalAmount(new BigDecimal(line.substring(24, 41).trim()).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
                    reply.setGenerationDate(parseDate(line.substring(41, 47)));
                    break;
                }
            }

        } catch (Exception e) {
            throw new FormatException("Could not parse as a OCR file", e);
        }
    }

    OCRParsedSource getReply() {
        return reply;
    }

    /**
     * Reads six digits as day, month and two-digit year. A new SimpleDateFormat is built on each
     * call, and it is lenient by default, so an out-of-range month or day rolls over instead of
     * failing. On a ParseException it logs at SEVERE and returns null, so a bad date leaves the
     * field null and does not stop the parse.
     */
    public static Date parseDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("ddMMyy");
            return format.parse(date);
        } catch (ParseException ex) {
            Logger.getLogger(OCRParserOld.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * An unknown encoding name throws UnsupportedEncodingException, which is an IOException.
     */
    static String readFully(InputStream inputStream, String encoding)
            throws IOException {
        return new String(readFully(inputStream), encoding);
    }

    /**
     * Reads to end of stream in 1024-byte chunks and leaves the stream open.
     */
    static byte[] readFully(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        while ((length = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, length);
        }
        return baos.toByteArray();
    }
}
