package com.garrevex.olfi.modules.individ.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Alarm response station of an individual: the station, its key and instruction, and the
 * station's description. The components are placeholders, replaced by name with the fields of
 * AlarmResponseStationComponent.
 */
public class AlarmResponseStationView extends JPanel {

    public AlarmResponseStationView() {
        initComponents();
    }

    private void initComponents() {

        // jLabel1 has no name, so it is not replaced and shows this text.
        jLabel1 = new JLabel("Alarmstasjon");
        alarm_resp_station_id = new JComboBox();
        alarm_resp_station_id.setName("alarm_resp_station_id");
        // Each name must equal the matching field name in AlarmResponseStationComponent, or that
        // component is not replaced. The texts given here are seen only until then.
        keyLabel = new JLabel("keyLabel");
        keyLabel.setName("keyLabel");
        key = new JComboBox();
        key.setName("key");
        instructionLabel = new JLabel("instructionLabel");
        instructionLabel.setName("instructionLabel");
        instruction = new JComboBox();
        instruction.setName("instruction");
        // The panel is empty here; it is found by the name description and replaced.
        description = new JPanel();
        description.setName("description");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Labels go in a left column and the three combo boxes in a right column, each 200 wide
        // and stretching. The description spans the full width below at 400. Each component must
        // appear in both groups, or GroupLayout fails at layout time.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(keyLabel)
                                .addComponent(instructionLabel))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(alarm_resp_station_id, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(key, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                                .addComponent(instruction, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                .addComponent(description, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        // Combo boxes are held at their preferred height, so only description grows vertically,
        // from a preferred 150.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(alarm_resp_station_id, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(keyLabel)
                        .addComponent(key, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(instructionLabel)
                        .addComponent(instruction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(description, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE));
    }

    private JLabel jLabel1;
    private JComboBox alarm_resp_station_id;
    private JLabel keyLabel;
    private JComboBox key;
    private JLabel instructionLabel;
    private JComboBox instruction;
    private JPanel description;
}
