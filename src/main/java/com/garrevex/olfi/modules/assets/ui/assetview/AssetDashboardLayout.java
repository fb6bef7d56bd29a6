/*
 * Builds the static skeleton of the asset dashboard: a white panel whose slots are filled with
 * placeholder labels, and two titled panels that each hold one more placeholder. Each placeholder
 * gets a component name equal to its text, and AssetDashboardLayoutController passes those same
 * strings to GroupUtil.replaceComponent to put real content in their place. The top band holds
 * overview and rentInfo stacked in one column, with keyFiguresAccounting beside them. Below it,
 * the details and plan panels sit side by side and take any extra height.
 */
package com.garrevex.olfi.modules.assets.ui.assetview;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Holds no data and registers no listeners; after construction all content comes from the
 * controller swapping components in by name.
 */
class AssetDashboardLayout extends JPanel {
    private JLabel overviewLabel;
    private JLabel detailsTableLabel;
    private JLabel keyFiguresLabel;
    private JLabel rentInfoLabel;
    private JLabel planTableLabel;
    private JPanel detailsPanel;
    private JPanel planPanel;

    public AssetDashboardLayout() {
        initComponents();
    }

    private void initComponents() {
        overviewLabel = new JLabel();
        keyFiguresLabel = new JLabel();
        detailsPanel = new JPanel();
        detailsTableLabel = new JLabel();
        planPanel = new JPanel();
        planTableLabel = new JLabel();
        rentInfoLabel = new JLabel();

        // White to match the white panels and viewports that the controller puts into the slots.
        setBackground(new Color(255, 255, 255));

        overviewLabel.setText("overview");
        // The name, not the text, is the key the controller uses ("overview"); changing it here
        // without changing the controller leaves the placeholder in place.
        overviewLabel.setName("overview"); // NOI18N

        keyFiguresLabel.setText("keyFiguresAccounting");
        keyFiguresLabel.setName("keyFiguresAccounting"); // NOI18N

        detailsPanel.setBackground(new Color(255, 255, 255));
        // Matte border of 1 pixel on the top edge only, with the title drawn on that line.
        detailsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0, 0, 0)), "Avskrivingsdetaljer"));

        detailsTableLabel.setBackground(new Color(255, 255, 255));
        detailsTableLabel.setText("detailsTableWrapper");
        detailsTableLabel.setName("detailsTableWrapper"); // NOI18N

        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        // Minimum at default, preferred 322 and maximum Short.MAX_VALUE, so the placeholder (and
        // later its replacement) fills the panel's width as it grows.
        detailsPanelLayout.setHorizontalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(detailsTableLabel, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
        );

        // Preferred height 158; together with the 322 width this gives the panel its starting size
        // before any resize.
        detailsPanelLayout.setVerticalGroup(
                detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(detailsTableLabel, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
        );

        planPanel.setBackground(new Color(255, 255, 255));
        planPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0, 0, 0)), "Avskrivingsplan"));

        planTableLabel.setBackground(new Color(255, 255, 255));
        planTableLabel.setText("planTableWrapper");
        planTableLabel.setName("planTableWrapper"); // NOI18N

        GroupLayout planPanelLayout = new GroupLayout(planPanel);
        planPanel.setLayout(planPanelLayout);
        // Same 322 by 158 sizing as the details panel, so both bottom panels start equal.
        planPanelLayout.setHorizontalGroup(
                planPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(planTableLabel, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
        );

        planPanelLayout.setVerticalGroup(
                planPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(planTableLabel, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
        );

        rentInfoLabel.setText("rentInfo");
        rentInfoLabel.setName("rentInfo"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The inner parallel group is created non-resizable (false), so its two rows keep their
        // preferred widths and extra window width goes to the trailing gap, which starts at 15 and
        // can grow. The three labels are fixed at 330 because their minimum and maximum are both
        // PREFERRED_SIZE.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addComponent(detailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(planPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(overviewLabel, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)
                .addComponent(rentInfoLabel, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(keyFiguresLabel, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(15, Short.MAX_VALUE))
        );

        // Gives the details and plan panels the same width, the larger of their two preferred
        // widths, so the bottom row stays symmetric.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{detailsPanel, planPanel});

        // The top band is again non-resizable, and keyFiguresAccounting is fixed at 338 high. The
        // left column is aligned TRAILING so rentInfo (fixed at 198) stays at the bottom, and
        // overview, whose maximum is Short.MAX_VALUE, stretches to fill the rest of that height.
        // The bottom panels also have Short.MAX_VALUE as maximum, so they absorb all remaining
        // vertical space.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(overviewLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rentInfoLabel, GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE))
                .addComponent(keyFiguresLabel, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(planPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
    }
}
