/*
 * Builds a static Swing form for the basic settings of one asset: sixteen label-and-input rows
 * followed by four checkboxes. The rows cover the asset number, id, name, group, storage, values
 * and yearly costs, purchase and warranty dates, lifetime, department, two dimensions and the
 * owner. Everything is created and laid out once in the constructor with GroupLayout, and the
 * panel keeps no values and adds no listeners, so all content and behaviour come from outside this
 * class. Two of its names, purchaseDate and timeToLive, also appear in
 * DeprecationAssetSettingsLayout.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class BasicSettingsLayout extends JPanel {
    /**
     * Each input field is paired with a label field declared just before it. The four checkboxes
     * at the end carry their own text and need no label.
     */
    private JLabel assetNumberLabel;
    private JTextField assetNumber;
    private JLabel idLabel;
    private JTextField id;
    private JLabel nameLabel;
    private JTextField name;
    private JLabel groupLabel;
    private JComboBox group;
    private JLabel storageLabel;
    private JComboBox storage;
    private JLabel purchaseValueLabel;
    private JTextField purchaseValue;
    private JLabel restValueLabel;
    private JTextField restValue;
    private JLabel expensesPerYearLabel;
    private JTextField expensesPerYear;
    private JLabel purchaseDateLabel;
    private JTextField purchaseDate;
    private JLabel warrantyExpireLabel;
    private JTextField warrantyExpire;
    private JLabel timeToLiveLabel;
    private JTextField timeToLive;
    private JLabel departmentLabel;
    private JComboBox department;
    private JLabel dimensionOneLabel;
    private JComboBox dimensionOne;
    private JLabel dimensionTwoLabel;
    private JComboBox dimensionTwo;
    private JLabel ownerIdLabel;
    private JTextField ownerId;
    private JLabel ownerNameLabel;
    private JTextField ownerName;
    private JCheckBox deprecate;
    private JCheckBox forRent;
    private JCheckBox production;
    private JCheckBox passive;

    /**
     * All fields stay null until initComponents runs here.
     */
    public BasicSettingsLayout() {
        initComponents();
    }

    /**
     * First creates every component, then sets texts and names, then builds the layout. The layout
     * step refers to every field, so each one must already exist when that step runs.
     */
    private void initComponents() {
        assetNumberLabel = new JLabel();
        assetNumber = new JTextField();
        idLabel = new JLabel();
        id = new JTextField();
        nameLabel = new JLabel();
        name = new JTextField();
        groupLabel = new JLabel();
        group = new JComboBox();
        storageLabel = new JLabel();
        storage = new JComboBox();
        purchaseValueLabel = new JLabel();
        purchaseValue = new JTextField();
        restValueLabel = new JLabel();
        restValue = new JTextField();
        expensesPerYearLabel = new JLabel();
        expensesPerYear = new JTextField();
        purchaseDateLabel = new JLabel();
        purchaseDate = new JTextField();
        warrantyExpireLabel = new JLabel();
        warrantyExpire = new JTextField();
        timeToLiveLabel = new JLabel();
        timeToLive = new JTextField();
        departmentLabel = new JLabel();
        department = new JComboBox();
        dimensionOneLabel = new JLabel();
        dimensionOne = new JComboBox();
        dimensionTwoLabel = new JLabel();
        dimensionTwo = new JComboBox();
        ownerIdLabel = new JLabel();
        ownerId = new JTextField();
        ownerNameLabel = new JLabel();
        ownerName = new JTextField();
        deprecate = new JCheckBox();
        forRent = new JCheckBox();
        production = new JCheckBox();
        passive = new JCheckBox();

        // Only inputs get a name; labels get text alone, so a lookup by name reaches the input and
        // never its caption. NOI18N marks the name as a key that translation tooling must leave
        // untouched.
        assetNumberLabel.setText("Anleggsnr:");
        assetNumber.setName("assetNumber"); // NOI18N

        idLabel.setText("Id:");
        id.setName("id"); // NOI18N

        nameLabel.setText("Navn:");
        // The private field called name is separate from the name property that setName and
        // getName handle on every Component. The call below sets that property on the text field,
        // not on this panel.
        name.setName("name"); // NOI18N

        groupLabel.setText("Gruppe:");
        // The five combo boxes (group, storage, department and the two dimensions) are created
        // here with no items, so whatever they list must be supplied from outside this class.
        group.setName("group"); // NOI18N

        storageLabel.setText("Lager:");
        storage.setName("storage"); // NOI18N

        purchaseValueLabel.setText("Innkjøpsverdi:");
        // Purchase value, rest value and yearly expenses are plain JTextFields, so at this level
        // they accept any text; nothing in this form parses or checks numbers.
        purchaseValue.setName("purchaseValue"); // NOI18N

        restValueLabel.setText("Restverdi:");
        restValue.setName("restValue"); // NOI18N

        expensesPerYearLabel.setText("Kostnader pr år:");
        expensesPerYear.setName("expensesPerYear"); // NOI18N

        purchaseDateLabel.setText("Anskaffet:");
        // The two dates are plain JTextFields too, with no date format of their own. The name
        // purchaseDate is also used in DeprecationAssetSettingsLayout, so if it changes in one
        // file, change it in the other to keep the keys in step.
        purchaseDate.setName("purchaseDate"); // NOI18N

        warrantyExpireLabel.setText("Garanti utløper:");
        warrantyExpire.setName("warrantyExpire"); // NOI18N

        // Lifetime in years is captioned Levetid here. DeprecationAssetSettingsLayout uses the
        // same timeToLive name under a depreciation-time caption, so the key is shared even though
        // the captions differ.
        timeToLiveLabel.setText("Levetid (år):");
        timeToLive.setName("timeToLive"); // NOI18N

        departmentLabel.setText("Avdeling:");
        department.setName("department"); // NOI18N

        dimensionOneLabel.setText("Dimensjon 1:");
        dimensionOne.setName("dimensionOne"); // NOI18N

        dimensionTwoLabel.setText("Dimensjon 2:");
        dimensionTwo.setName("dimensionTwo"); // NOI18N

        ownerIdLabel.setText("Ansvarlig:");
        // Owner id and owner name are separate free-text inputs. This form does not link them, so
        // keeping them consistent falls outside this class.
        ownerId.setName("ownerId"); // NOI18N

        ownerNameLabel.setText("Ansvarlig navn:");
        ownerName.setName("ownerName"); // NOI18N

        // Unlike sign in the Altinn forms, each checkbox here has both a caption and a name. They
        // stack in the vertical group in the order deprecate, forRent, production, passive.
        deprecate.setText("Avskrives");
        deprecate.setName("deprecate"); // NOI18N

        forRent.setText("Til utleie");
        forRent.setName("forRent"); // NOI18N

        production.setText("Produksjon");
        production.setName("production"); // NOI18N

        // passive is last both here and in the vertical sequence, directly above the stretching
        // bottom gap.
        passive.setText("Passiv");
        passive.setName("passive"); // NOI18N

        // Each of the 36 components has to appear in both groups below. GroupLayout throws an
        // IllegalStateException at layout time for any component missing from either group, which
        // is the easiest mistake to make when adding a row.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the sixteen labels share one leading column, as wide as the longest
        // caption. After a related gap the sixteen inputs share a second column, each with its
        // default minimum, 250 pixels preferred and Short.MAX_VALUE maximum, so all of them widen
        // together with the panel. The checkboxes sit in the outer parallel group, so they start
        // at the left container gap rather than under the inputs. The preferred width is therefore
        // the widest label plus the related gap plus 250, plus both container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(assetNumberLabel)
                            .addComponent(idLabel)
                            .addComponent(nameLabel)
                            .addComponent(groupLabel)
                            .addComponent(storageLabel)
                            .addComponent(purchaseValueLabel)
                            .addComponent(restValueLabel)
                            .addComponent(expensesPerYearLabel)
                            .addComponent(purchaseDateLabel)
                            .addComponent(warrantyExpireLabel)
                            .addComponent(timeToLiveLabel)
                            .addComponent(departmentLabel)
                            .addComponent(dimensionOneLabel)
                            .addComponent(dimensionTwoLabel)
                            .addComponent(ownerIdLabel)
                            .addComponent(ownerNameLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(assetNumber, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(id, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(name, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(group, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(storage, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(purchaseValue, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(restValue, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(expensesPerYear, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(purchaseDate, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(warrantyExpire, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(timeToLive, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(department, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dimensionOne, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(dimensionTwo, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(ownerId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(ownerName, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(deprecate)
                    .addComponent(forRent)
                    .addComponent(production)
                    .addComponent(passive))
                .addContainerGap())
        );
        // Vertically each of the sixteen rows is a baseline group, so the caption text lines up
        // with the text inside its input. Each input has PREFERRED_SIZE as both minimum and
        // maximum, which fixes its height. The four checkboxes follow one by one. Twenty rows give
        // nineteen related gaps. The top container gap is fixed, while the bottom one may grow to
        // Short.MAX_VALUE, so extra height collects below passive instead of stretching any row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(assetNumberLabel)
                    .addComponent(assetNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(idLabel)
                    .addComponent(id, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(groupLabel)
                    .addComponent(group, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(storageLabel)
                    .addComponent(storage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
                    .addComponent(expensesPerYearLabel)
                    .addComponent(expensesPerYear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(purchaseDateLabel)
                    .addComponent(purchaseDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(warrantyExpireLabel)
                    .addComponent(warrantyExpire, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(timeToLiveLabel)
                    .addComponent(timeToLive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(departmentLabel)
                    .addComponent(department, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dimensionOneLabel)
                    .addComponent(dimensionOne, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dimensionTwoLabel)
                    .addComponent(dimensionTwo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ownerIdLabel)
                    .addComponent(ownerId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ownerNameLabel)
                    .addComponent(ownerName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deprecate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(forRent)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(production)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passive)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
