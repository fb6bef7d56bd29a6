/*
 * Reads an import file whose lines are either headers starting with "@" or quoted data rows, and
 * maps the column names in each "@Actor(" or "@WaVo(" header to Garrevex field names keyed by
 * column position. dataDropOff decodes the bytes, switches between customer and invoice mode as
 * headers appear, and passes each data row to parseLine with the mapping from the most recent
 * recognised header. getFieldSet builds that mapping and asks
 * translateTorrinexFieldToGarrevexField for each name.
 */
package com.garrevex.invoicejournal.server.torrinex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JournalImporter {

    /**
     * Modes passed to getFieldSet; dataDropOff starts with 0, meaning no recognised header seen
     * yet.
     */
    final private int CUSTOMERPARSING = 1;
    final private int INVOICEPARSING = 2;
    private final String customerHeaderIdentifingText = "@Actor";

    public JournalImporter() {
    }

    /**
     * Returns null on every path; the result of the parse is not returned.
     */
    public String dataDropOff(byte[] csvdata, String encoding) {
        try {
            int fieldSet = 0;
            // An unknown encoding name throws UnsupportedEncodingException, an IOException, so it
            // ends up in the catch below.
            BufferedReader reader = new BufferedReader(new StringReader(new String(csvdata, encoding)));
            String linje;
            Map<Integer, String> FieldTranslation = null;

            while ((linje = reader.readLine()) != null) {
                if (linje.length() == 0) {
                    continue;
                }

                // Header lines never reach parseLine; an "@" line that is neither "@WaVo(" nor
                // "@Actor(" is skipped and keeps the current mapping.
                if (linje.startsWith("@")) {
                    if (linje.startsWith("@WaVo(")) {
                        fieldSet = INVOICEPARSING;
                        // Both prefixes are six characters, so cutting the length of "@Actor"
                        // removes either one; "@WaVo(VoNo,VoDt)" becomes "VoNo,VoDt)" and then
                        // "VoNo,VoDt".
                        linje = linje.substring(customerHeaderIdentifingText.length());
                        linje = linje.replace("(", "");
                        linje = linje.replace("=", "");
                        linje = linje.replace(")", "");
                        FieldTranslation = getFieldSet(linje, fieldSet);
                    } else {
                        if (linje.startsWith("@Actor(")) {
                            fieldSet = CUSTOMERPARSING;
                            // "@Actor(=Custno,Nm)" becomes "(=Custno,Nm)" after the cut and
                            // "Custno,Nm" after the three replacements.
                            linje = linje.substring(customerHeaderIdentifingText.length());
                            linje = linje.replace("(", "");
                            linje = linje.replace("=", "");
                            linje = linje.replace(")", "");
                            FieldTranslation = getFieldSet(linje, fieldSet);
                        }
                    }
                    continue;
                }
                parseLine(FieldTranslation, linje);
            }

        } catch (IOException ex) {
            // The exception is logged, and the method still returns null.
            Logger.getLogger(JournalImporter.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    private void parseLine(Map<Integer, String> fieldSet, String linje) {
        // Splits on the quote-space-quote separator written by JournalMaker, so the first value
        // keeps its opening quote and the last keeps its closing quote.
        String[] split = linje.split("\" \"");
        String featchedField;
        int fieldCounter = 0;
        for (String value : split) {
            featchedField = fieldSet.get(fieldCounter);
        }
    }

    /**
     * Keys are column positions, and columns whose name translates to null get no entry;
     * "Custno,CPmtTrm,Cur" gives {0=kundenr, 2=valutaid}.
     */
    private Map<Integer, String> getFieldSet(String fieldList, int type) {
        Map<Integer, String> fieldMapping = new HashMap<Integer, String>();
        // A comma, optionally followed by spaces, separates names; "Custno,Nm" gives two names.
        String[] fields = fieldList.split(",\\s*");
        String correctField;
        int i = 0;
        for (String field : fields) {
            correctField = translateTorrinexFieldToGarrevexField(field, type);
            if (correctField != null) {
                fieldMapping.put(i, correctField);
            }
            i++;
        }
        return fieldMapping;
    }

    /**
     * Unknown names and columns that are deliberately ignored both give null; "Am" and "R1" both
     * map to belop, and "VoNo" and "InvoNo" both map to fakturanr.
     */
    private String translateTorrinexFieldToGarrevexField(String field, int type) {
        if (type == CUSTOMERPARSING) {
            if (field.equals("Custno")) {
                return "kundenr";
            } else if (field.equals("Nm")) {
                return "navn";
            } else if (field.equals("Ad1")) {
                return "adresse1";
            } else if (field.equals("Ad2")) {
                return "adresse2";
            } else if (field.equals("PNo")) {
                return "postnrid";
            } else if (field.equals("PArea")) {
                return "poststed";
            } else if (field.equals("CPmtTrm")) {
                return null;
            } else if (field.equals("Cur")) {
                return "valutaid";
            }
        } else if (type == INVOICEPARSING) {
            if (field.equals("VoNo")) {
                return "fakturanr";
            } else if (field.equals("VoDt")) {
                return "fakturadato";
            } else if (field.equals("VoTp")) {
                return null;
            } else if (field.equals("Txt")) {
                return "beskrivelse";
            } else if (field.equals("DbAcNo")) {
                return null;
            } else if (field.equals("DbTxCd")) {
                return null;
            } else if (field.equals("CrAcNo")) {
                return null;
            } else if (field.equals("CrTxCd")) {
                return null;
            } else if (field.equals("Am")) {
                return "belop";
            } else if (field.equals("AgRef")) {
                return "DueDt";
            } else if (field.equals("DueDt")) {
                return "forfallsdato";
            } else if (field.equals("R1")) {
                return "belop";
            } else if (field.equals("InvoNo")) {
                return "fakturanr";
            }
        }
        return null;
    }
}
