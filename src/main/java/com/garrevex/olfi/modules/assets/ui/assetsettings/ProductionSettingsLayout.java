/*
 * Builds a fixed two-column entry form of eleven caption and text-field rows, laid out by a
 * GroupLayout. The constructor runs initComponents once, which creates every component, gives each
 * caption its text and each field its name, and then defines the horizontal and vertical groups.
 * Fields get a name but no text, so they start empty, while captions get text but no name. The
 * fields are private and have no accessors, so the component name is the only handle the class
 * gives each field to code outside it.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class ProductionSettingsLayout extends JPanel {
    /**
     * Each caption and field pair below is one row of the form, but the order on screen comes only
     * from the sequence in the vertical group, not from the order of these declarations.
     */
    private JLabel kontokodeidLabel;
    private JTextField kontokodeid;
    private JLabel kontokodenavnLabel;
    private JTextField kontokodenavn;
    private JLabel purchaseValueLabel;
    private JTextField purchaseValue;
    private JLabel restValueLabel;
    private JTextField restValue;
    private JLabel timeToLiveLabel;
    private JTextField timeToLive;
    private JLabel expensesPerYearLabel;
    private JTextField expensesPerYear;
    private JLabel monthsPerYearLabel;
    private JTextField monthsPerYear;
    private JLabel daysPerMonthLabel;
    private JTextField daysPerMonth;
    private JLabel hoursPerDayLabel;
    private JTextField hoursPerDay;
    private JLabel markupLabel;
    private JTextField markup;
    private JLabel costPerHourLabel;
    private JTextField costPerHour;

    /**
     * All building happens during construction, so the panel is complete before it is shown or its
     * children are searched; nothing rebuilds it later.
     */
    public ProductionSettingsLayout() {
        initComponents();
    }

    /**
     * Components are created first, then captioned and named, then placed in groups; the groups
     * take the component references, so running the layout code before the creation step would
     * hand them nulls.
     */
    private void initComponents() {
        kontokodeidLabel = new JLabel();
        kontokodeid = new JTextField();
        kontokodenavnLabel = new JLabel();
        kontokodenavn = new JTextField();
        purchaseValueLabel = new JLabel();
        purchaseValue = new JTextField();
        restValueLabel = new JLabel();
        restValue = new JTextField();
        timeToLiveLabel = new JLabel();
        timeToLive = new JTextField();
        expensesPerYearLabel = new JLabel();
        expensesPerYear = new JTextField();
        monthsPerYearLabel = new JLabel();
        monthsPerYear = new JTextField();
        daysPerMonthLabel = new JLabel();
        daysPerMonth = new JTextField();
        hoursPerDayLabel = new JLabel();
        hoursPerDay = new JTextField();
        markupLabel = new JLabel();
        markup = new JTextField();
        costPerHourLabel = new JLabel();
        costPerHour = new JTextField();

        // The caption is visible text only and carries no name; in each pair only the field on the
        // next line is named, with the same string as its Java variable, for example kontokodeid
        // for the field beside "Kontokode:".
        kontokodeidLabel.setText("Kontokode:");
        // This string literal, not the variable name, identifies the component at run time, so
        // renaming the Java field leaves it unchanged and changing the literal changes what any
        // name lookup finds.
        kontokodeid.setName("kontokodeid"); // NOI18N

        kontokodenavnLabel.setText("Kontokode navn:");
        kontokodenavn.setName("kontokodenavn"); // NOI18N

        purchaseValueLabel.setText("Innkjøpsverdi:");
        purchaseValue.setName("purchaseValue"); // NOI18N

        restValueLabel.setText("Restverdi:");
        restValue.setName("restValue"); // NOI18N

        timeToLiveLabel.setText("Levetid (år):");
        timeToLive.setName("timeToLive"); // NOI18N

        expensesPerYearLabel.setText("Kostnader pr år:");
        expensesPerYear.setName("expensesPerYear"); // NOI18N

        monthsPerYearLabel.setText("Måneder pr år:");
        monthsPerYear.setName("monthsPerYear"); // NOI18N

        daysPerMonthLabel.setText("Dager pr måned:");
        daysPerMonth.setName("daysPerMonth"); // NOI18N

        hoursPerDayLabel.setText("Timer pr dag:");
        hoursPerDay.setName("hoursPerDay"); // NOI18N

        markupLabel.setText("Påslag:");
        markup.setName("markup"); // NOI18N

        // costPerHour is the last row; a new row needs a created caption and field, a name, a
        // place in both horizontal columns and its own baseline row in the vertical sequence.
        costPerHourLabel.setText("Pris pr time:");
        costPerHour.setName("costPerHour"); // NOI18N

        // The GroupLayout is bound to this panel as its host and can lay out only this container.
        // Components placed in its groups are added to the panel automatically, so no add() calls
        // appear.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally there is a container margin, then a caption column as wide as its widest
        // caption, a related gap, the field column and a closing margin. Each field has minimum
        // DEFAULT_SIZE, preferred 250 and maximum Short.MAX_VALUE, so when the panel grows 100
        // pixels wider every field grows by 100 and the captions keep their width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(kontokodeidLabel)
                            .addComponent(kontokodenavnLabel)
                            .addComponent(purchaseValueLabel)
                            .addComponent(restValueLabel)
                            .addComponent(timeToLiveLabel)
                            .addComponent(expensesPerYearLabel)
                            .addComponent(monthsPerYearLabel)
                            .addComponent(daysPerMonthLabel)
                            .addComponent(hoursPerDayLabel)
                            .addComponent(markupLabel)
                            .addComponent(costPerHourLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(kontokodeid, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(kontokodenavn, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(purchaseValue, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(restValue, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(timeToLive, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(expensesPerYear, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(monthsPerYear, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(daysPerMonth, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(hoursPerDay, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(markup, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(costPerHour, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Each row is a BASELINE group, so the caption text lines up with the text inside its
        // field, and related gaps separate the rows. Fields use PREFERRED_SIZE as both minimum and
        // maximum height, so they never stretch vertically. The final container gap, with maximum
        // Short.MAX_VALUE, takes up any extra height and keeps the rows packed at the top. Every
        // component must appear in both the horizontal and vertical groups, or GroupLayout throws
        // IllegalStateException when it lays out the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(kontokodeidLabel)
                    .addComponent(kontokodeid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(kontokodenavnLabel)
                    .addComponent(kontokodenavn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(purchaseValueLabel)
                    .addComponent(purchaseValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(restValueLabel)
                    .addComponent(restValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(timeToLiveLabel)
                    .addComponent(timeToLive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(expensesPerYearLabel)
                    .addComponent(expensesPerYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(monthsPerYearLabel)
                    .addComponent(monthsPerYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(daysPerMonthLabel)
                    .addComponent(daysPerMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hoursPerDayLabel)
                    .addComponent(hoursPerDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(markupLabel)
                    .addComponent(markup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(costPerHourLabel)
                    .addComponent(costPerHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
