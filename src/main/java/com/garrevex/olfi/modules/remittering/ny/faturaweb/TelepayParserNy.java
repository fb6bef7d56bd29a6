/*
 * Reads and writes payment files as lists of BETFOR records. Reading a file joins every four
 * non-empty lines into one string and picks the record class from the eight characters at
 * positions 40 to 47, keeping records in file order in one list. That list can instead be filled
 * through addRecord after the oppdragsnr constructor, and writeToFile splits each record's text
 * back into four 80-character CRLF lines.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb;

import com.garrevex.olfi.modules.remittering.io.BF00Record;
import com.garrevex.olfi.modules.remittering.io.BF01Record;
import com.garrevex.olfi.modules.remittering.io.BF02Record;
import com.garrevex.olfi.modules.remittering.io.BF03Record;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.BF21Record;
import com.garrevex.olfi.modules.remittering.io.BF22Record;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.io.BF99Record;
import com.garrevex.olfi.modules.remittering.io.TelepayRecord;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.List;
import java.util.Vector;

public class TelepayParserNy {
    /**
     * Raw list of TelepayRecord objects in read or add order; getLinjer returns this same list, so
     * callers see and can change it.
     */
    private List linjer = new Vector();

    /**
     * Only the int constructor sets this; a parser built from a file keeps 0.
     */
    private int oppdragsnr = 0;

    public TelepayParserNy(int oppdragsnr) {
        this.oppdragsnr = oppdragsnr;
    }

    public TelepayParserNy(File telepayfile) throws Exception {
        BufferedReader reader = null;
        // Counts non-empty lines only, so the line number reported on error skips blank lines.
        int actualLine = 0;

        String line = null;
        StringBuffer sb = new StringBuffer();
        try {
            int linecounter = 0;
            // FileReader decodes with the platform default charset.
            reader = new BufferedReader(new FileReader(telepayfile));
            // One to three lines left after the last full record stay in sb when the file ends and
            // are never parsed.
            while ((line = reader.readLine()) != null) {

                // Blank lines neither count toward a record nor split one apart.
                if (line.isEmpty()) {
                    continue;
                }

                actualLine++;
                linecounter++;
                sb.append(line);
                // Each record spans four non-empty lines
                if (linecounter == 4) {
                    parse(sb.toString());
                    linecounter = 0;
                    sb = new StringBuffer();
                }
            }
        } catch (Exception e) {
            // Any failure, including a joined string too short for parse, is reported to stderr
            // and rethrown; the reader is closed in finally and errors from close are ignored.
            System.err.println("Linje med feil: " + actualLine);
            System.err.println("\tActual line: '" + line + "'");
            System.err.println("\tBuffered lne: '" + sb.toString() + "'");
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public List getLinjer() {
        return linjer;
    }

    public int getOppdragsnr() {
        return oppdragsnr;
    }

    /**
     * Null records are ignored.
     */
    public void addRecord(TelepayRecord record) {
        if (record != null)
            linjer.add(record);
    }

    public void writeToFile(String filename) {
        try {
            File outputFile = new File(filename);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));
            for (int i = 0; i < linjer.size(); i++) {
                String line = ((TelepayRecord) linjer.get(i)).toString();
                // Each record is written back as four 80-character lines ending in CRLF, so
                // toString() must return at least 320 characters. A shorter result throws, and
                // that exception is rethrown, leaving the file partly written. getBytes uses
                // the platform charset.
                bos.write((line.substring(0, 80) + "\r\n").getBytes());
                bos.write((line.substring(80, 160) + "\r\n").getBytes());
                bos.write((line.substring(160, 240) + "\r\n").getBytes());
                bos.write((line.substring(240, 320) + "\r\n").getBytes());
            }
            bos.close();
        } catch (Exception ioe) {
            ioe.printStackTrace();
            throw new RuntimeException(ioe);
        }
    }

    private void parse(String line) {
        TelepayRecord record = null;
        // The joined four-line string must be at least 48 characters or substring throws
        // StringIndexOutOfBoundsException. Codes other than the nine listed are dropped without
        // error.
        String transkode = line.substring(40, 48);

        if (transkode.equals("BETFOR00")) {
            record = new BF00Record(line);
        } else if (transkode.equals("BETFOR01")) {
            record = new BF01Record(line);
        } else if (transkode.equals("BETFOR02")) {
            record = new BF02Record(line);
        } else if (transkode.equals("BETFOR03")) {
            record = new BF03Record(line);
        } else if (transkode.equals("BETFOR04")) {
            record = new BF04Record(line);
        } else if (transkode.equals("BETFOR21")) {
            record = new BF21Record(line);
        } else if (transkode.equals("BETFOR22")) {
            record = new BF22Record(line);
        } else if (transkode.equals("BETFOR23")) {
            record = new BF23Record(line);
        } else if (transkode.equals("BETFOR99")) {
            record = new BF99Record(line);
        }

        if (record != null) {
            linjer.add(record);
        }
    }
    
    public static void main(String[] args) {
        System.out.println(10);
        System.out.println(13);
    }
}
