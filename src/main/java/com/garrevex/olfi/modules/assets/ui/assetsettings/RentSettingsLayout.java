/*
 * Builds a two-column entry form of thirteen caption and text-field rows with a GroupLayout. It
 * has the same structure as the production settings form: a rental-item id and name come first,
 * there are no hours-per-day or cost-per-hour rows, and rent per month and rent per day close the
 * form. The constructor's single call to initComponents creates each component, sets caption text
 * and field names, and then builds both layout axes. Fields start empty and unnamed captions sit
 * beside them. With private fields and no accessors, each field's setName string is the only
 * identifier exposed for it.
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
public class RentSettingsLayout extends JPanel {
    /**
     * The two merchandise rows are the ones that differ at the top from the production form; the
     * accounting rows after them use the same names as that form, so both panels yield fields
     * called, for example, purchaseValue or markup.
     */
    private JLabel merchandiseIdLabel;
    private JTextField merchandiseId;
    private JLabel merchandiseNameLabel;
    private JTextField merchandiseName;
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
    private JLabel markupLabel;
    private JTextField markup;
    private JLabel rentPerMonthLabel;
    private JTextField rentPerMonth;
    private JLabel rentPerDayLabel;
    private JTextField rentPerDay;

    /**
     * The panel is fully built when the constructor returns, and nothing in the class changes its
     * components or layout afterwards.
     */
    public RentSettingsLayout() {
        initComponents();
    }

    /**
     * The steps run in a fixed order: instantiate all twenty-six components, set texts and names,
     * then install the layout. The groups capture these references, so each one must already exist
     * when the layout code runs.
     */
    private void initComponents() {
        // Caption fields and value fields are created in pairs in top-to-bottom row order, which
        // makes it easy to check that each row has both members before they are added to the
        // groups.
        merchandiseIdLabel = new JLabel();
        merchandiseId = new JTextField();
        merchandiseNameLabel = new JLabel();
        merchandiseName = new JTextField();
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
        markupLabel = new JLabel();
        markup = new JTextField();
        rentPerMonthLabel = new JLabel();
        rentPerMonth = new JTextField();
        rentPerDayLabel = new JLabel();
        rentPerDay = new JTextField();

        // Captions hold only display text. Because they are never named, a name-based search of
        // this panel's children can only match the text fields.
        merchandiseIdLabel.setText("Utleievare:");
        // The NOI18N marker flags this literal as one that must not be translated; the name is an
        // identifier, unlike the caption text above it.
        merchandiseId.setName("merchandiseId"); // NOI18N

        merchandiseNameLabel.setText("Utleievare navn:");
        merchandiseName.setName("merchandiseName"); // NOI18N

        kontokodeidLabel.setText("Kontokode:");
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

        markupLabel.setText("Påslag:");
        markup.setName("markup"); // NOI18N

        // The two rent rows replace the hours-per-day and cost-per-hour rows of the production
        // form. Their names, rentPerMonth and rentPerDay, exist only in this panel.
        rentPerMonthLabel.setText("Leie pr måned:");
        rentPerMonth.setName("rentPerMonth"); // NOI18N

        // rentPerDay is the bottom row. Adding a row after it means changing four places: creating
        // the components, naming the field, adding it to the caption and field columns, and adding
        // a baseline row to the vertical sequence.
        rentPerDayLabel.setText("Leie pr dag:");
        rentPerDay.setName("rentPerDay"); // NOI18N

        // The layout takes this panel as its host and may only manage this container. Placing a
        // component in a group also adds it to the panel, which is why there are no explicit add()
        // calls.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontal axis: margin, caption column, related gap, field column, margin. The caption
        // column takes the width of its longest caption, and every field prefers 250 pixels but
        // may grow up to Short.MAX_VALUE. So if the panel is 150 pixels wider than the preferred
        // width, all thirteen fields widen by 150 together while the captions stay put. The field
        // order inside each column has no effect on vertical position.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(merchandiseIdLabel)
                            .addComponent(merchandiseNameLabel)
                            .addComponent(kontokodeidLabel)
                            .addComponent(kontokodenavnLabel)
                            .addComponent(purchaseValueLabel)
                            .addComponent(restValueLabel)
                            .addComponent(timeToLiveLabel)
                            .addComponent(expensesPerYearLabel)
                            .addComponent(monthsPerYearLabel)
                            .addComponent(daysPerMonthLabel)
                            .addComponent(markupLabel)
                            .addComponent(rentPerMonthLabel)
                            .addComponent(rentPerDayLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(merchandiseId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(merchandiseName, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(kontokodeid, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(kontokodenavn, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(purchaseValue, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(restValue, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(timeToLive, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(expensesPerYear, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(monthsPerYear, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(daysPerMonth, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(markup, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(rentPerMonth, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(rentPerDay, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertical axis: thirteen BASELINE rows joined by related gaps, so each caption sits level
        // with its field's text. Field heights are pinned to their preferred size, and the
        // trailing container gap with maximum Short.MAX_VALUE absorbs surplus height below the
        // last row. A component that appears in only one axis makes GroupLayout throw
        // IllegalStateException when it lays out the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(merchandiseIdLabel)
                    .addComponent(merchandiseId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(merchandiseNameLabel)
                    .addComponent(merchandiseName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                    .addComponent(markupLabel)
                    .addComponent(markup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rentPerMonthLabel)
                    .addComponent(rentPerMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rentPerDayLabel)
                    .addComponent(rentPerDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
