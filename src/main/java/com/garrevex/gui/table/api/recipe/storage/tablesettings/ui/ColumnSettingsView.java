/*
 * Builds a white form panel of seventeen rows, each with a label on the left and an empty,
 * transparent placeholder panel on the right. The constructor calls initComponents, which creates
 * every label and panel, links each label to its panel, gives each panel a component name and
 * hands both columns to a GroupLayout. The horizontal group stacks all labels in one column and
 * all panels in a second, stretching column, and the vertical group pairs label and panel row by
 * row. The fields are private and have no getters, so the names are the class's only handle on the
 * placeholders.
 */
package com.garrevex.gui.table.api.recipe.storage.tablesettings.ui;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The layout of the column settings. ColumnSettingsController puts its components in place of the
 * named placeholders: first the table settings, then the column being edited and how its numbers
 * are shown.
 */
public class ColumnSettingsView extends JPanel
{
    /**
     * Captions for the seventeen rows, label1 at the top through label17 at the bottom, each
     * paired with the placeholder declared at the same position further down.
     */
    private JLabel label1;
    private JLabel label2;
    private JLabel label3;
    private JLabel label4;
    private JLabel label5;
    private JLabel label6;
    private JLabel label7;
    private JLabel label8;
    /**
     * label10 to label13 caption the bold, italic, background and foreground rows.
     */
    private JLabel label9;
    private JLabel label10;
    private JLabel label11;
    private JLabel label12;
    /**
     * label14 to label17 repeat those four captions with the suffix (negative) and pair with the
     * Negative panels.
     */
    private JLabel label13;
    private JLabel label14;
    private JLabel label15;
    private JLabel label16;
    private JLabel label17;
    /**
     * Placeholders, one per row and declared in row order; sortingDropdown, captioned by label1,
     * is the top row.
     */
    private JPanel sortingDropdown;
    /**
     * ascending, hideZero and showRowCount fill rows two to four, whose captions are empty.
     */
    private JPanel ascending;
    private JPanel hideZero;
    private JPanel showRowCount;
    /**
     * column and groupName are rows five and six, the only captioned rows in the middle block,
     * through label5 and label6.
     */
    private JPanel column;
    private JPanel groupName;
    /**
     * sumColumn, averageColumn and hideDecimals are rows seven to nine, with the empty captions
     * label7 to label9.
     */
    private JPanel sumColumn;
    private JPanel averageColumn;
    private JPanel hideDecimals;
    /**
     * bold, italic, background and foreground are rows ten to thirteen, paired with label10 to
     * label13.
     */
    private JPanel bold;
    private JPanel italic;
    private JPanel background;
    private JPanel foreground;
    /**
     * The Negative panels mirror the four rows above and fill rows fourteen to seventeen, the last
     * rows of the form.
     */
    private JPanel boldNegative;
    private JPanel italicNegative;
    private JPanel backgroundNegative;
    private JPanel foregroundNegative;

    /**
     * Everything is built before the constructor returns, so a caller can look up placeholders by
     * name as soon as it holds the instance.
     */
    public ColumnSettingsView(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it.
     */
    private void initComponents()
    {
        // Labels come first; label2 to label4 and label7 to label9 get empty text, so those rows
        // show no caption, but each still sits in the label column and keeps its row aligned with
        // its panel.
        this.label1 = new JLabel("Sortering");
        this.label2 = new JLabel("");
        this.label3 = new JLabel("");
        this.label4 = new JLabel("");
        this.label5 = new JLabel("Kolonne");
        this.label6 = new JLabel("Gruppe");
        this.label7 = new JLabel("");
        this.label8 = new JLabel("");
        this.label9 = new JLabel("");
        this.label10 = new JLabel("Fet");
        this.label11 = new JLabel("Kursiv");
        this.label12 = new JLabel("Bakgrunn");
        this.label13 = new JLabel("Tekstfarge");
        this.label14 = new JLabel("Fet (negative)");
        this.label15 = new JLabel("Kursiv (negative)");
        this.label16 = new JLabel("Bakgrunn (negative)");
        this.label17 = new JLabel("Tekstfarge (negative)");
        // The placeholders are plain, empty JPanels, so until something is put in them each row's
        // height comes from its label and the empty panel's preferred size.
        this.sortingDropdown = new JPanel();
        this.ascending = new JPanel();
        this.hideZero = new JPanel();
        this.showRowCount = new JPanel();
        this.column = new JPanel();
        this.groupName = new JPanel();
        this.sumColumn = new JPanel();
        this.averageColumn = new JPanel();
        this.hideDecimals = new JPanel();
        this.bold = new JPanel();
        this.italic = new JPanel();
        this.background = new JPanel();
        this.foreground = new JPanel();
        this.boldNegative = new JPanel();
        this.italicNegative = new JPanel();
        this.backgroundNegative = new JPanel();
        this.foregroundNegative = new JPanel();

        // The form's white background also shows through every placeholder, because each one is
        // made non-opaque below.
        this.setBackground(new Color(255, 255, 255));

        // setLabelFor ties each caption to its panel, which Swing uses as the target of the
        // label's mnemonic and as the accessible labelled-by relation; the same three steps repeat
        // for every row.
        this.label1.setLabelFor(this.sortingDropdown);
        // The string does not follow the Java field name, so renaming the field leaves it as it
        // is; a lookup by name matches this string only.
        this.sortingDropdown.setName("sortingDropdown");
        // Non-opaque, so the panel paints no background of its own and the form's white shows
        // through.
        this.sortingDropdown.setOpaque(false);
        this.label2.setLabelFor(this.ascending);
        this.ascending.setName("ascending");
        this.ascending.setOpaque(false);
        this.label3.setLabelFor(this.hideZero);
        this.hideZero.setName("hideZero");
        this.hideZero.setOpaque(false);
        this.label4.setLabelFor(this.showRowCount);
        this.showRowCount.setName("showRowCount");
        this.showRowCount.setOpaque(false);
        this.label5.setLabelFor(this.column);
        this.column.setName("column");
        this.column.setOpaque(false);
        this.label6.setLabelFor(this.groupName);
        this.groupName.setName("groupName");
        this.groupName.setOpaque(false);
        this.label7.setLabelFor(this.sumColumn);
        this.sumColumn.setName("sumColumn");
        this.sumColumn.setOpaque(false);
        this.label8.setLabelFor(this.averageColumn);
        this.averageColumn.setName("averageColumn");
        this.averageColumn.setOpaque(false);
        this.label9.setLabelFor(this.hideDecimals);
        this.hideDecimals.setName("hideDecimals");
        this.hideDecimals.setOpaque(false);
        this.label10.setLabelFor(this.bold);
        this.bold.setName("bold");
        this.bold.setOpaque(false);
        this.label11.setLabelFor(this.italic);
        this.italic.setName("italic");
        this.italic.setOpaque(false);
        this.label12.setLabelFor(this.background);
        this.background.setName("background");
        this.background.setOpaque(false);
        this.label13.setLabelFor(this.foreground);
        this.foreground.setName("foreground");
        this.foreground.setOpaque(false);
        this.label14.setLabelFor(this.boldNegative);
        this.boldNegative.setName("boldNegative");
        this.boldNegative.setOpaque(false);
        this.label15.setLabelFor(this.italicNegative);
        this.italicNegative.setName("italicNegative");
        this.italicNegative.setOpaque(false);
        this.label16.setLabelFor(this.backgroundNegative);
        this.backgroundNegative.setName("backgroundNegative");
        this.backgroundNegative.setOpaque(false);
        this.label17.setLabelFor(this.foregroundNegative);
        this.foregroundNegative.setName("foregroundNegative");
        this.foregroundNegative.setOpaque(false);

        // GroupLayout is created with this panel as its host and must be set on that same panel,
        // since a GroupLayout lays out only the container it was built for.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there is a container gap, one leading-aligned column of all seventeen
        // labels at their preferred widths, a related gap, then one column of all placeholders
        // whose maximum of Short.MAX_VALUE lets them take all extra width, and a closing container
        // gap. GroupLayout requires every component in both the horizontal and the vertical group,
        // so a new row needs an entry in each.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.label1)
                    .addComponent(this.label2)
                    .addComponent(this.label3)
                    .addComponent(this.label4)
                    .addComponent(this.label5)
                    .addComponent(this.label6)
                    .addComponent(this.label7)
                    .addComponent(this.label8)
                    .addComponent(this.label9)
                    .addComponent(this.label10)
                    .addComponent(this.label11)
                    .addComponent(this.label12)
                    .addComponent(this.label13)
                    .addComponent(this.label14)
                    .addComponent(this.label15)
                    .addComponent(this.label16)
                    .addComponent(this.label17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.sortingDropdown, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.ascending, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.hideZero, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.showRowCount, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.column, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.groupName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.sumColumn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.averageColumn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.hideDecimals, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.bold, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.italic, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.background, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.foreground, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.boldNegative, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.italicNegative, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.backgroundNegative, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.foregroundNegative, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
        );
        // Vertically there is one CENTER-aligned parallel group per row, so label and panel are
        // centred on each other, with related gaps between rows. Panels are held at their
        // preferred height, with minimum and maximum both PREFERRED_SIZE, so rows never stretch;
        // the final container gap with a maximum of Short.MAX_VALUE takes any spare height and
        // keeps the rows packed at the top. The rows appear in the order listed here, not in field
        // order.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label1)
                    .addComponent(this.sortingDropdown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label2)
                    .addComponent(this.ascending, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label3)
                    .addComponent(this.hideZero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label4)
                    .addComponent(this.showRowCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label5)
                    .addComponent(this.column, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label6)
                    .addComponent(this.groupName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label7)
                    .addComponent(this.sumColumn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label8)
                    .addComponent(this.averageColumn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label9)
                    .addComponent(this.hideDecimals, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label10)
                    .addComponent(this.bold, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label11)
                    .addComponent(this.italic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label12)
                    .addComponent(this.background, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label13)
                    .addComponent(this.foreground, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label14)
                    .addComponent(this.boldNegative, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label15)
                    .addComponent(this.italicNegative, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label16)
                    .addComponent(this.backgroundNegative, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.label17)
                    .addComponent(this.foregroundNegative, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
}
