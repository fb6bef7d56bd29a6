/*
 * Builds a six-row selection panel from two captions and twelve named placeholders arranged in
 * three GroupLayout columns. The constructor runs initComponents, which creates the labels, gives
 * each placeholder identical text and name, and installs the layout. The first column holds
 * allMerchandise, singleMerchandise, merchandiseGroup, the supplier and delivery-date captions and
 * showReport; the columns beside them carry item id and name, group id and name, supplier id and
 * name, and the delivery date with useConfirmedDeliveryDateOnly. allMerchandise and showReport
 * each take a row of their own.
 */
package com.garrevex.olfi.modules.varer.report.storagereport;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 */
public class StorageReportSelectionView extends JPanel {
    /**
     * Only jLabel1 and jLabel2 are captions and remain unnamed; every other field is a named
     * placeholder, twelve in all.
     */
    private JLabel allMerchandise;
    private JLabel singleMerchandise;
    private JLabel merchandiseId;
    private JLabel merchandiseName;
    private JLabel merchandiseGroup;
    private JLabel merchandiseGroupId;
    private JLabel merchandiseGroupName;
    private JLabel jLabel1;
    private JLabel supplierId;
    private JLabel supplierName;
    private JLabel jLabel2;
    private JLabel deliveryDate;
    private JLabel useConfirmedDeliveryDateOnly;
    private JLabel showReport;

    public StorageReportSelectionView() {
        initComponents();
    }

    /**
     * All fourteen labels are created first, so none is null when texts and layout groups are
     * applied.
     */
    private void initComponents() {
        allMerchandise = new JLabel();
        singleMerchandise = new JLabel();
        merchandiseId = new JLabel();
        merchandiseName = new JLabel();
        merchandiseGroup = new JLabel();
        merchandiseGroupId = new JLabel();
        merchandiseGroupName = new JLabel();
        jLabel1 = new JLabel();
        supplierId = new JLabel();
        supplierName = new JLabel();
        jLabel2 = new JLabel();
        deliveryDate = new JLabel();
        useConfirmedDeliveryDateOnly = new JLabel();
        showReport = new JLabel();

        // In this panel even the row starters allMerchandise, singleMerchandise and
        // merchandiseGroup are placeholders rather than captions, so they display their own names
        // as text.
        allMerchandise.setText("allMerchandise");
        allMerchandise.setName("allMerchandise"); // NOI18N

        singleMerchandise.setText("singleMerchandise");
        singleMerchandise.setName("singleMerchandise"); // NOI18N

        merchandiseId.setText("merchandiseId");
        merchandiseId.setName("merchandiseId"); // NOI18N

        merchandiseName.setText("merchandiseName");
        merchandiseName.setName("merchandiseName"); // NOI18N

        merchandiseGroup.setText("merchandiseGroup");
        merchandiseGroup.setName("merchandiseGroup"); // NOI18N

        merchandiseGroupId.setText("merchandiseGroupId");
        merchandiseGroupId.setName("merchandiseGroupId"); // NOI18N

        merchandiseGroupName.setText("merchandiseGroupName");
        merchandiseGroupName.setName("merchandiseGroupName"); // NOI18N

        // Captions exist only for the supplier and delivery-date rows.
        jLabel1.setText("Leverandør:");

        supplierId.setText("supplierId");
        supplierId.setName("supplierId"); // NOI18N

        supplierName.setText("supplierName");
        supplierName.setName("supplierName"); // NOI18N

        jLabel2.setText("Leveringsdato:");

        deliveryDate.setText("deliveryDate");
        deliveryDate.setName("deliveryDate"); // NOI18N

        // useConfirmedDeliveryDateOnly shares row five with deliveryDate, in the third column.
        useConfirmedDeliveryDateOnly.setText("useConfirmedDeliveryDateOnly");
        useConfirmedDeliveryDateOnly.setName("useConfirmedDeliveryDateOnly"); // NOI18N

        showReport.setText("showReport");
        showReport.setName("showReport"); // NOI18N

        // Each of the fourteen labels must appear once in the horizontal group and once in the
        // vertical group; one missing from either makes GroupLayout throw an IllegalStateException
        // at layout time.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Three columns. Column one mixes stretchable placeholders with captions, so its width is
        // the largest preferred width among them, at least 120 pixels. Columns two and three each
        // hold four placeholders of preferred width 120 and maximum Short.MAX_VALUE, so a wider
        // panel spreads its extra width across all three columns.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(allMerchandise, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(singleMerchandise, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseGroup, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(showReport, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseGroupId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(supplierId, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(deliveryDate, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(merchandiseName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(merchandiseGroupName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(supplierName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                    .addComponent(useConfirmedDeliveryDateOnly, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)))
        );
        // Six baseline-aligned rows in order: allMerchandise alone; singleMerchandise with
        // merchandiseId and merchandiseName; merchandiseGroup with its id and name; the supplier
        // caption with supplierId and supplierName; the delivery-date caption with deliveryDate
        // and useConfirmedDeliveryDateOnly; showReport alone. Every placeholder keeps its
        // preferred height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(allMerchandise, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(singleMerchandise, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(merchandiseGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseGroupId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(merchandiseGroupName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(supplierId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(supplierName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(deliveryDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(useConfirmedDeliveryDateOnly, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(showReport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
}
