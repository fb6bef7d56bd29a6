/*
 * GroupLayout panel holding a label and a slider whose component names, "qualityLabel" and
 * "qualitySlider", are the lookup keys PDFViewerOptionsController relies on.
 */
package com.garrevex.cms.options;

import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

class PDFViewerOptionsView extends JPanel {

  public PDFViewerOptionsView() {
    initComponents();
  }

  private void initComponents() {
    buttonGroup1 = new ButtonGroup();
    jSlider3 = new JSlider();
    jLabel4 = new JLabel();

    // Not opaque, so the containing page's background shows through.
    setOpaque(false);

    jSlider3.setName("qualitySlider"); // NOI18N

    jLabel4.setText("qualityLabel");
    jLabel4.setName("qualityLabel");

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The label is fixed at 129 pixels while the slider prefers 317 and may grow without limit, so
    // the slider takes any extra width.
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jSlider3, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                    .addContainerGap())
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel4)
            .addComponent(jSlider3, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
    );

    // Links the vertical sizes so the label and slider share one height.
    layout.linkSize(SwingConstants.VERTICAL, new Component[] { jLabel4, jSlider3 });

  }
  private ButtonGroup buttonGroup1;
  private JLabel jLabel4;
  private JSlider jSlider3;

}
