/*
 * Lays out a four-row form: a caption column and a column of JLabel placeholders named year,
 * monthFrom, monthTo and responsible, each name equal to the label's text. The placeholder column
 * uses fixed preferred widths (80 for the period fields, 200 for responsible) and lets every
 * placeholder grow to Short.MAX_VALUE. The vertical group stacks the four rows with baseline
 * alignment and pushes spare height to the bottom.
 */
package com.garrevex.olfi.modules.report.exportyear;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders for the year export dialog; ExportYearController swaps each for its
 * live component of the same name (year, monthFrom, monthTo, responsible).
 */
public class ExportYearLayout extends JPanel {
    private JLabel yearLabel;
    private JLabel year;
    private JLabel monthFromLabel;
    private JLabel monthFrom;
    private JLabel monthToLabel;
    private JLabel monthTo;
    private JLabel responsibleLabel;
    private JLabel responsible;

    public ExportYearLayout() {
        initComponents();
    }

    private void initComponents() {
        // The caption texts are shown as written. Only the placeholders below get component names.
        yearLabel = new JLabel("Regnskapsår:");
        year = new JLabel("year");
        // The component name is what a name lookup matches. Keep it equal to the field it stands
        // for when renaming.
        year.setName("year"); // NOI18N
        monthFromLabel = new JLabel("Fra periode:");
        monthFrom = new JLabel("monthFrom");
        monthFrom.setName("monthFrom"); // NOI18N
        monthToLabel = new JLabel("Til periode:");
        monthTo = new JLabel("monthTo");
        monthTo.setName("monthTo"); // NOI18N
        responsibleLabel = new JLabel("Ansvarlig:");
        responsible = new JLabel("responsible");
        responsible.setName("responsible"); // NOI18N

        // Every component must appear in both the horizontal and the vertical group, or
        // GroupLayout throws at layout time.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // addComponent(c, min, pref, max) here means own minimum, a fixed preferred width and
        // unlimited maximum. The column's preferred width is the largest of 80, 80, 80 and 200, so
        // 200. Because all four are resizable, year, monthFrom and monthTo are stretched to that
        // 200 as well, and all four widen together when the panel does.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(yearLabel)
                    .addComponent(monthFromLabel)
                    .addComponent(monthToLabel)
                    .addComponent(responsibleLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(year, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(monthFrom, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(monthTo, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .addComponent(responsible, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Four baseline-aligned rows with RELATED gaps. The last container gap absorbs any extra
        // height, so the rows stay packed at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(yearLabel)
                    .addComponent(year))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(monthFromLabel)
                    .addComponent(monthFrom))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(monthToLabel)
                    .addComponent(monthTo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(responsibleLabel)
                    .addComponent(responsible))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
