/*
 * A panel with a single override text field, titled "Egendefinert server", for entering the custom
 * server address. Override starts switched off. The horizontal layout stretches the field across
 * the panel from a default of 357. The vertical layout keeps it at its preferred height, with a
 * gap below it of at least 32.
 */
package com.garrevex.olfi.modules.varer.varetelling.android.settings;

import com.garrevex.gui.overridefield.OverrideTextField;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class PDAInventorySettingsView extends JPanel {

  private OverrideTextField overrideTextField1;

  public PDAInventorySettingsView() {
    initComponents();
  }

  private void initComponents() {

    overrideTextField1 = new OverrideTextField();
    overrideTextField1.setOverride(false);
    overrideTextField1.setTitleText("Egendefinert server");

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(overrideTextField1, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()

                            .addComponent(overrideTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(32, Short.MAX_VALUE))
    );
  }

  /**
   * The controller reads and writes the address and override flag through this field.
   */
  public OverrideTextField getOverrideTextField() {
    return overrideTextField1;
  }
}
