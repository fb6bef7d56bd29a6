/*
 * Wraps a column dual list for row grouping and adds two grouping options beneath it: a field for
 * the automatic collapse level and a checkbox to visualise groupings. Both options write straight
 * into the shared recipe Properties while the user edits, under the keys showRowGroupingPanel and
 * rowGroupingLevelToCollapseKey. The owning dialog therefore reads the current values whenever it
 * serializes those properties, and nothing needs copying back on save.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings.ui;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.inputverifier.textcomponent.TextComponentInputVerifierFactory;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial") public class GroupingDualListController extends ZPanel {

    private final ColumnDualListController columnController;
    private final JTextField autoCollapseRowCount = new JTextField();

    GroupingDualListController(final Properties recipeProperties, GarrevexTable table,
            String columnsInOrderKey, String unselectedColumnsTitle, String selectedColumnsTitle) {

        // The dual list gets the same properties and key, so the grouped column order is edited
        // exactly as in the other column tabs.
        this.columnController = new ColumnDualListController(recipeProperties, table,
                columnsInOrderKey, unselectedColumnsTitle, selectedColumnsTitle);

        final InputVerifier integerInputVerifier =
                TextComponentInputVerifierFactory.getInstance().getIntegerInputVerifier(1, 2, true);
        // Swing consults an InputVerifier when focus tries to leave the field, not on each
        // keystroke.
        autoCollapseRowCount.setInputVerifier(integerInputVerifier);
        add(columnController);
        final ZPanel floorPanel = new ZPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
        final ZPanel collapseWrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT));
        // Components line up left to right in the order added: label, field, then the help label.
        collapseWrapper.add(new JLabel("Automatisk kollaps gruppering: "), BorderLayout.WEST);
        collapseWrapper.add(autoCollapseRowCount);
        final JLabel helpLabel = new JLabel("Negativt tall for ingen kollaps");
        UiUtils.deriveAndSetFontStyle(Font.ITALIC, helpLabel);
        helpLabel.setForeground(Color.DARK_GRAY);
        collapseWrapper.add(helpLabel);
        floorPanel.add(collapseWrapper);
        // parseBoolean gives false when the key is missing, so the checkbox then starts unchecked.
        final JCheckBox jCheckBox = new JCheckBox("Visualiser grupperinger", Boolean
                .parseBoolean(recipeProperties.getProperty("showRowGroupingPanel")));
        jCheckBox.setOpaque(false);
        jCheckBox.setToolTipText("Fungerer ikke sammen med kolonnegrupperinger!");
        // Each toggle immediately stores "true" or "false" in the shared properties.
        jCheckBox.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                recipeProperties.setProperty("showRowGroupingPanel",
                        Boolean.toString(jCheckBox.isSelected()));
            }
        });
        floorPanel.add(jCheckBox);

        autoCollapseRowCount.setPreferredSize(new Dimension(40, 20));
        // A missing key makes getProperty return null, which leaves the field empty.
        autoCollapseRowCount
                .setText(recipeProperties
                        .getProperty("rowGroupingLevelToCollapseKey"));
        // The listener is added after the initial setText, so filling the field does not write
        // back; afterwards every insert or removal stores the full raw text, and an emptied field
        // stores an empty string rather than removing the key.
        autoCollapseRowCount.getDocument().addDocumentListener(new DocumentListener() {

            @Override public void insertUpdate(DocumentEvent e) {
                recipeProperties.setProperty(
                        "rowGroupingLevelToCollapseKey",
                        autoCollapseRowCount.getText());
            }

            @Override public void removeUpdate(DocumentEvent e) {
                recipeProperties.setProperty(
                        "rowGroupingLevelToCollapseKey",
                        autoCollapseRowCount.getText());
            }

            @Override public void changedUpdate(DocumentEvent e) {
                recipeProperties.setProperty(
                        "rowGroupingLevelToCollapseKey",
                        autoCollapseRowCount.getText());
            }

        });

        // The options panel goes below the column dual list.
        add(floorPanel, BorderLayout.SOUTH);
    }
}
