/*
 * Fills an id/name combo table with rows read from a tab-separated text resource, one row per
 * line.
 */
package com.garrevex.olfi.services;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NaceIdNameCombo extends IdNameComboTable {

    public NaceIdNameCombo(boolean noSelectionAllowed, String initalValue) {
        super(initalValue, buildRows(), noSelectionAllowed);
    }

    /**
     * Reads the resource as ISO-8859-1 text. For each line, the part before the first tab becomes
     * the id and the rest, starting at the tab, becomes the name, while the whole line goes in as
     * the first argument. For example, "A\tB" gives id "A" and name "\tB". On an IOException the
     * error is logged and the rows read so far are returned, possibly none, so the combo is still
     * built.
     */
    public static List<IdNameRow> buildRows() {
        List<IdNameRow> rows = new ArrayList<IdNameRow>();

        try {
            byte[] readBytesFromFile = ResourceManager.readBytesFromFile("resources/nacecodes.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(readBytesFromFile), "ISO-8859-1"));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                int index = line.indexOf("\t");
                rows.add(new DefaultIdNameRow(line, line.substring(0, index), line.substring(index)));
            }

        } catch (IOException ex) {
            Logger.getLogger(NaceIdNameCombo.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rows;
    }
}
