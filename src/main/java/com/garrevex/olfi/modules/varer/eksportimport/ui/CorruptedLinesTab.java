/*
 * Lists the import's corrupt lines as read-only text built once in the constructor. Each entry
 * gives the line number, the exception type, the message and the source text, followed by a blank
 * line.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedCorruptLine;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTextArea;

public class CorruptedLinesTab extends TitledProgressMenuPanel {

    private final ArrayList<ImportedCorruptLine> corruptLines;
    private final JTextArea corruptedLinesTextArea = new JTextArea();

    public CorruptedLinesTab(ArrayList<ImportedCorruptLine> corruptLines) {
        super("CorruptedLinesTab");
        this.corruptLines = corruptLines;
        corruptedLinesTextArea.setEditable(false);
        corruptedLinesTextArea.setBackground(Color.white);

        for (ImportedCorruptLine corruptLine : corruptLines) {
            corruptedLinesTextArea.append(Integer.toString(corruptLine.getLineNum()));
            corruptedLinesTextArea.append("\t: ");
            // The exception must be non-null here. Only one level of cause is unwrapped, and only
            // to pick the class name: the message in parentheses still comes from the outer
            // exception.
            Throwable exception = corruptLine.getExcpetion();

            if (exception.getCause() != null) {
                exception = exception.getCause();
            }

            corruptedLinesTextArea.append(
                    exception.getClass().getSimpleName() + " ( " + corruptLine.getExcpetion().getMessage() + ")");
            corruptedLinesTextArea.append("\n");
            // The raw source text goes on its own indented row under the error.
            corruptedLinesTextArea.append("\tKilde: ");
            corruptedLinesTextArea.append(corruptLine.getLineSource());
            corruptedLinesTextArea.append("\n\n");
        }
    }

    @Override
    public Component createContent() {
        return new WhiteScroll(corruptedLinesTextArea, false);
    }
}
