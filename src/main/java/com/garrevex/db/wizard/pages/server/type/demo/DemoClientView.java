package com.garrevex.db.wizard.pages.server.type.demo;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Layout of the demo client page of the server wizard: the list of demo clients beside the name and
 * description of the chosen one. Its named components are replaced by the DemoClientPage's list,
 * name label and description of the same name.
 */
public class DemoClientView extends JPanel {
    private JLabel demoListLabel;
    private JList demoList;
    private JLabel demoName;
    private JTextArea demoDescription;

    public DemoClientView() {
        initComponents();
    }

    private void initComponents() {
        demoListLabel = new JLabel();
        demoList = new JList();
        demoName = new JLabel();
        demoDescription = new JTextArea();

        demoListLabel.setText("Demoklienter");
        // The page finds these components by their names to put its own in their place, so
        // renaming one here breaks that match.
        demoList.setName("demoList"); // NOI18N
        demoName.setName("demoName"); // NOI18N
        demoDescription.setName("demoDescription"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The list and description have fixed minimum and preferred widths (200 and 250) and only
        // their maximum grows, so both stretch with the window while the name label keeps its own
        // width.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(demoListLabel)
            .addGroup(layout.createSequentialGroup()
                .addComponent(demoList, 200, 200, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(demoName)
                    .addComponent(demoDescription, 250, 250, Short.MAX_VALUE))));
        // The name label and description stack beside the list. The list keeps at least 150 in
        // height and the description at least 120.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(demoListLabel)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(demoList, 150, 150, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(demoName)
                    .addComponent(demoDescription, 120, 120, Short.MAX_VALUE))));
    }
}
