/*
 * Builds a table properties template from the columns selected in a dual-list column chooser, puts
 * it on the system clipboard and prints it to standard output. The printout is preceded by a note
 * naming the folder and the file name, which comes from the config id. Selected columns become
 * their untranslated model column names, joined with commas into defaultColumns. Every other key
 * gets an empty value or a fixed default. The action registers itself as clipboard owner and
 * ignores losing ownership.
 */
package com.garrevex.gui.components.view.table.components.tablecolumn.actions;

import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.components.tablecolumn.TableColumnChooserDualList;
import com.garrevex.gui.components.ztable.tablemodel.TranslatedMultiTableModel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.table.TableColumn;

public class CopyTablePropertiesToClipBoard extends AbstractAction implements ClipboardOwner {

    /**
     * Source of the selected columns; their order decides the order of names in defaultColumns.
     */
    private final TableColumnChooserDualList dualList;
    /**
     * Supplies the translated table model that maps columns back to real names, and the config id
     * used for the file name.
     */
    private final AbstractTableTab tableTab;

    public CopyTablePropertiesToClipBoard(TableColumnChooserDualList dualList, AbstractTableTab tableTab) {
        putValue(Action.NAME, "Kopier til Clipboard");
        putValue(Action.SHORT_DESCRIPTION, "Kopier tablle preferences string til clipboard");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
        this.dualList = dualList;
        this.tableTab = tableTab;

    }

    /**
     * Builds a table properties template from the selected columns, copies it
     * to the clipboard and prints it
     */
    public void actionPerformed(ActionEvent evt) {
        List<TableColumn> selected = dualList.getSelectedObjects();
        TranslatedMultiTableModel tableModel = tableTab.getTranslatedTableModel();


        StringBuilder builder = new StringBuilder();
        for (TableColumn tableColumn : selected) {
            // The model index is used, not the view index, so a column the user has dragged
            // elsewhere still resolves to its own model name.
            String columnName = tableModel.getRealColumnName(tableColumn.getModelIndex());
            builder.append(columnName).append(",");

        }
        // Each name was appended with a trailing comma, so the last one is cut: columns A and B
        // give "A,B," and then "A,B". With no selection the builder stays empty and defaultColumns
        // gets no value.
        removeLastComma(builder);
        System.out.println("Opprett propertiesfilen: ");
        System.out.println("src/resources/table/");
        // The properties file is named after the tab's config id in lower case.
        System.out.println(tableTab.getConfigId().toLowerCase() + " (.properties)");
        System.out.println("Filinnhold: (Lagt i clipboard)\r\n\r\n ");
        

        StringBuilder stringBuilder = new StringBuilder();

        // Every template line ends in CRLF, whatever the platform.
        stringBuilder.append("#columns to show (untranslated)").append("\r\n");
        stringBuilder.append("defaultColumns=").append(builder.toString()).append("\r\n");


        stringBuilder.append("#columns to show a sum row below (BigDecimal only)").append("\r\n");
        stringBuilder.append("addableColumns=").append("\r\n");

        stringBuilder.append("#columns to show default in the filterboxes at the top").append("\r\n");
        stringBuilder.append("filterableColumns=").append("\r\n");

        stringBuilder.append("# is not used yet: planned to allow grouping on columns").append("\r\n");
        stringBuilder.append("groupedColumns=").append("\r\n");
        
        stringBuilder.append("#will copy any property that does not exist in this file").append("\r\n");
        stringBuilder.append("extendsTable=").append("\r\n");
        
        stringBuilder.append("#Should a toolbar be shown").append("\r\n");
        stringBuilder.append("showToolbar=false").append("\r\n");
        
        stringBuilder.append("#Should the filterfield at top of the table be shown").append("\r\n");
        stringBuilder.append("showFilter=true").append("\r\n");
        
        stringBuilder.append("#Should the filterboxes at the top of the table be shown").append("\r\n");
        stringBuilder.append("showFilterPane=false").append("\r\n");
        
        stringBuilder.append("#Should the user be able to customize what columns are available").append("\r\n");
        stringBuilder.append("columnControl=true").append("\r\n");
        
        stringBuilder.append("#Should the user be able to customize if the top column boxes are shown and what columns are filteren on").append("\r\n");
        stringBuilder.append("filterPaneColumnControl=true").append("\r\n");
        
        stringBuilder.append("#If custom columntranslations are required").append("\r\n");
        stringBuilder.append("translationFile=").append("\r\n");

        // The same string is copied and then printed, so the console shows exactly what went to
        // the clipboard.
        copyToClipBoard(stringBuilder.toString());
        System.out.println(stringBuilder.toString());

    }

    //Removes the last comma
    private static void removeLastComma(StringBuilder builder) {
        // Keeps an empty builder from being cut at index -1.
        if (builder.length() > 0) {
            builder.replace(builder.length() - 1, builder.length(), "");
        }
    }

    //Adds the content to the clipboard
    private void copyToClipBoard(String toString) {
        StringSelection stringSelection = new StringSelection(toString);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

        // Passing this as owner means lostOwnership is called when another application takes over
        // the clipboard.
        clipboard.setContents(stringSelection, this);
    }

    /**
     * There is nothing to release when the clipboard is taken over, so the callback is empty.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
}
