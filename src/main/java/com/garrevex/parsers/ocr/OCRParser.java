/*
 * Static entry points that turn a File, a byte array or an InputStream into an OCRParsedSource.
 * The File and byte-array overloads wrap their input in a stream and forward to the matching
 * stream overload. The one-argument stream overload passes a null charset. The two-argument stream
 * overload builds an OCRParserOld, which does all the parsing in its constructor, and returns that
 * parser's result. File streams are closed by try-with-resources, but a stream the caller passes
 * in is never closed here.
 */
package com.garrevex.parsers.ocr;

import com.garrevex.parsers.ocr.model.OCRParsedSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OCRParser {

    public static OCRParsedSource parseOCRData(File text) throws FileNotFoundException, IOException, FormatException {
        try (FileInputStream stream = new FileInputStream(text)) {
            return parseOCRData(stream);
        }
    }

    public static OCRParsedSource parseOCRData(byte[] text) throws IOException, FormatException {
        return parseOCRData(new ByteArrayInputStream(text));
    }

    public static OCRParsedSource parseOCRData(InputStream in) throws IOException, FormatException {
        // A null charset makes the parser decode with the file.encoding system property.
        return parseOCRData(in, null);
    }

    public static OCRParsedSource parseOCRData(File text, String charset) throws FileNotFoundException, IOException, FormatException {
        try (FileInputStream stream = new FileInputStream(text)) {
            return parseOCRData(stream, charset);
        }
    }

    public static OCRParsedSource parseOCRData(byte[] text, String charset) throws IOException, FormatException {
        return parseOCRData(new ByteArrayInputStream(text), charset);
    }

    public static OCRParsedSource parseOCRData(InputStream in, String charset) throws IOException, FormatException {
        OCRParserOld op = new OCRParserOld(in, charset);
        return op.getReply();
    }
    
}
