/*
 * Builds the raw Datamax label text for one order, giving each order line as many labels as its
 * count in the map. generateFile first counts all labels and the lines in each structure group. It
 * then walks the same map again to number the labels, find the parent structure line and its item,
 * and gather per-label values such as SSCC, EAN, location and recipient. printLine picks the
 * templates, and printFile copies each template into the shared StringBuilder, filling a $%...%$
 * placeholder from those values or from a field read by getValueAsString.
 */
package com.garrevex.olfi.modules.export.pakkeetikett;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.ordre.options.ShipmentMessageOptionsPage;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatamaxFileGenerator {


    /**
     * Templates are split on this separator, and each emitted line is ended with it.
     */
    private static final String NEWLINE = "\n";

    /**
     * printFile writes this before every template and endMessage after it, so one label yields two
     * framed blocks, one for the head and one for the line.
     */
    private static final String startMessage = "!C" + NEWLINE + "!C" + NEWLINE + "!R" + NEWLINE;
    private static final String endMessage = "!P" + NEWLINE + "!R" + NEWLINE;

    public static String generateFile(hodeObject head, frakt_ssccObject sscc, List<linjeObject> allLines, Map<linjeObject, Integer> lines) {
        // Presizes the buffer at 10000 characters per map entry; it still grows if the labels need
        // more.
        return generateFile(head, sscc, allLines, lines, new StringBuilder(10000 * lines.size()));
    }

    public static String generateFile(hodeObject head, frakt_ssccObject sscc, List<linjeObject> allLines, Map<linjeObject, Integer> linesToPrint, StringBuilder stringBuilder) {
        System.err.println("DATAMAX generateFile START");
        
        // First pass: totalLabels is the sum of all counts, and structureMemberCount maps each
        // non-zero gruppeid to how many map entries share it, counting entries with count 0 as
        // well, not their labels. Example: group 7 with entries counted 3 and 0 gives totalLabels
        // 3 and a group size of 2.
        int totalLabels = 0;
        Map<Integer, Integer>  structureMemberCount = new HashMap<>();
        for (Map.Entry<linjeObject, Integer> entry : linesToPrint.entrySet()) {
            totalLabels += entry.getValue();
            linjeObject key = entry.getKey();
            if (key.getGruppeid() != 0) {
                Integer count = structureMemberCount.get(key.getGruppeid());
                if (count == null) {
                    count = 0;
                }
                count += 1;
                structureMemberCount.put(key.getGruppeid(), count);
            }
        }
        structureMemberCount.remove(0);

        Map<Integer, Integer>  structureMemberPrintedCount = new HashMap<>();

        int currentLabel = 0;
        for (Map.Entry<linjeObject, Integer> entry : linesToPrint.entrySet()) {
            linjeObject line = entry.getKey();
            Integer value = entry.getValue();
            linjeObject parentLinje = getParentLine(line, allLines);

            varerObject vare = EntityService.get(varerObject.class, line.getVareid());
            varerObject parentVare = parentLinje != null ? EntityService.get(varerObject.class, parentLinje.getVareid()) : null;

            // Each grouped entry takes the next 1-based position within its group, in map
            // iteration order. Every copy of that entry shares the number, and ungrouped entries
            // keep 0 of 0.
            int structureLabelNo = 0;
            int totalStrucureLabels = 0;
            if (line.getGruppeid() != 0) {
                Integer count = structureMemberPrintedCount.get(line.getGruppeid());
                if (count == null) {
                    count = 0;
                }
                count += 1;
                structureMemberPrintedCount.put(line.getGruppeid(), count);
                structureLabelNo = count;
                totalStrucureLabels = structureMemberCount.get(line.getGruppeid());
            }
            
            // currentLabel runs across all entries, so labelNo goes from 1 to totalLabels over the
            // whole file; an entry with count 0 prints nothing.
            for (int i = 0; i < value; i++) {
                Map<String, String> customValues = new HashMap<>();
                customValues.put("structureLabelNo", Integer.toString(structureLabelNo));
                customValues.put("totalStrucureLabels", Integer.toString(totalStrucureLabels));
                currentLabel++;
                customValues.put("labelNo", Integer.toString(currentLabel));
                customValues.put("totalLabels", Integer.toString(totalLabels));
                customValues.put("ean", vareUtil.getEanID(vare.getVareid()));
                customValues.put("location", Integer.toString(LagerUtil.getDefaultLokasjon(line.getVareid(), line.getLagerid())));
                customValues.put("sscc", sscc.getSscc());

                // The pickup name wins only when it is longer than three characters, so a
                // three-letter name falls through. Otherwise a non-empty delivery name is used,
                // and failing both, the head's own name and address; all six fields come from the
                // chosen source.
                if(head.getHentenavn() != null && head.getHentenavn().length() > 3) {
                    customValues.put("recipientName", head.getHentenavn());
                    customValues.put("recipientAdr1", head.getHenteadresse1());
                    customValues.put("recipientAdr2", head.getHenteadresse2());
                    customValues.put("recipientAdr3", head.getHenteadresse3());
                    customValues.put("recipientZipCode", head.getHentepostnrid());
                    customValues.put("recipientZipCodeName", head.getHentepoststed());
                } else if(head.getLevertnavn() != null && head.getLevertnavn().length() > 0) {
                    customValues.put("recipientName", head.getLevertnavn());
                    customValues.put("recipientAdr1", head.getLevertadresse1());
                    customValues.put("recipientAdr2", head.getLevertadresse2());
                    customValues.put("recipientAdr3", head.getLevertadresse3());
                    customValues.put("recipientZipCode", head.getLevertpostnrid());
                    customValues.put("recipientZipCodeName", head.getLevertpoststed());
                } else {
                    customValues.put("recipientName", head.getNavn());
                    customValues.put("recipientAdr1", head.getAdresse1());
                    customValues.put("recipientAdr2", head.getAdresse2());
                    customValues.put("recipientAdr3", head.getAdresse3());
                    customValues.put("recipientZipCode", head.getPostnrid());
                    customValues.put("recipientZipCodeName", head.getPoststed());
                }

                printLine(stringBuilder, head, line, parentLinje, vare, parentVare, customValues);
            }
            
        }
        
        System.err.println("DATAMAX generateFile END");
        System.err.println(stringBuilder);
        return stringBuilder.toString();
    }

    private static void printLine(StringBuilder stringBuilder, hodeObject head, linjeObject line, linjeObject parentLinje, varerObject vare, varerObject parentVare, Map<String, String> customValues) {
        // A line with a parent structure line uses structHead and structLine, any other line
        // regularHead and regularLine; the head template is written first.
        printFile(parentLinje != null ? ShipmentMessageOptionsPage.getText("structHead") : ShipmentMessageOptionsPage.getText("regularHead"), stringBuilder, head, line, parentLinje, vare, parentVare, customValues);
        printFile(parentLinje != null ? ShipmentMessageOptionsPage.getText("structLine") : ShipmentMessageOptionsPage.getText("regularLine"), stringBuilder, head, line, parentLinje, vare, parentVare, customValues);
    }


    // Placeholders have the form $%name%$, where name is a custom value key or source.field
    private static void printFile(String linesToPrint, StringBuilder stringBuilder, hodeObject head, linjeObject line, linjeObject parentLinje, varerObject vare, varerObject parentVare, Map<String, String> customValues) {
        // Only the first $%...%$ in each template line is replaced, and anything after its closing
        // %$ is copied as is. Example: "AB$%labelNo%$CD" with labelNo 3 gives "AB3CD".
        stringBuilder.append(startMessage);
        for (String s : linesToPrint.split(NEWLINE)) {
            int startParam = s.indexOf("$%");
            if (startParam > -1) {
                stringBuilder.append(s.substring(0, startParam));
                
                int endParam = s.indexOf("%$", startParam+2);

                String specialValue = s.substring(startParam + 2, endParam);
                // Custom values are checked before any field lookup, so a custom key shadows an
                // object field of the same name.
                String custom = customValues.get(specialValue);
                if (custom != null) {
                    stringBuilder.append(custom);
                } else {
                    // A name that is not a custom value is split at the dot: the prefix picks the
                    // object and the rest names its field. An unknown prefix writes nothing, but
                    // the surrounding text stays.
                    String[] split = specialValue.split("\\.");
                    if (split[0].equals("hode")) {
                        stringBuilder.append(getValueAsString(head, split[1]));
                    }  else if (split[0].equals("linje")) {
                        stringBuilder.append(getValueAsString(line, split[1]));
                    }  else if (split[0].equals("varer")) {
                            stringBuilder.append(getValueAsString(vare, split[1]));
                     } else if (split[0].equals("parentlinje")) {
                        stringBuilder.append(getValueAsString(parentLinje, split[1]));
                    } else if (split[0].equals("parentvarer")) {
                        stringBuilder.append(getValueAsString(parentVare, split[1]));
                    }
                }

                stringBuilder.append(s.substring(endParam + 2));
            } else {
                stringBuilder.append(s);
            }
            stringBuilder.append(NEWLINE);
        }
        stringBuilder.append(endMessage);
    }

    /**
     * Reads the field by reflection on the object's runtime class; getDeclaredField does not
     * search superclasses. A null object or value gives "", a BigDecimal is formatted by
     * FormatHelper.formatDecimal, and other values use toString.
     */
    private static String getValueAsString(Object source, String field) {
        if (source == null) {
            return "";
        }
        try {
            Field declaredField = source.getClass().getDeclaredField(field);
            declaredField.setAccessible(true);
            Object value = declaredField.get(source);
            if (value == null) {
                return "";
            }
            if (value instanceof BigDecimal) {
                return FormatHelper.formatDecimal((Number)value);
            }
            if (value instanceof Integer) {
                return value.toString();
            }
            return value.toString();
        } catch (Exception ex) {
            Logger.getLogger(DatamaxFileGenerator.class.getName()).log(Level.SEVERE, null, ex);
            return ex.getMessage();
        }
    }

    /**
     * A line with strukturid 0 has no parent. For a grouped line, the parent is the first line in
     * allLines whose strukturid equals the line's gruppeid, and no match gives null.
     */
    private static linjeObject getParentLine(linjeObject line, List<linjeObject> allLines) {
        if (line.getStrukturid() == 0) {
            return null;
        }
        if (line.getGruppeid() != 0) {
            for (linjeObject l : allLines) {
                if (line.getGruppeid() == l.getStrukturid()) {
                    return l;
                }
            } 
        }
        return null;
    }


}
