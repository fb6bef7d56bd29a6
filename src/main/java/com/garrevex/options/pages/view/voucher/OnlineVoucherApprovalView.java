/*
 * Builds the online approval settings panel: seven checkboxes in one column, with a labelled
 * spinner for the pause between polls at the bottom. The label and spinner sit side by side on one
 * baseline row, and the spinner takes all spare width. Every control except the label has a name
 * equal to its field name. The constructor lays everything out once through initComponents.
 */
package com.garrevex.options.pages.view.voucher;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * Layout of the online voucher approval settings page; its named components are replaced by the
 * VoucherApprovalController's fields of the same name.
 */
public class OnlineVoucherApprovalView extends JPanel {
    private JCheckBox useOnlineApproval;
    /**
     * The field name is spelled as it stands, and the name string repeats that spelling. Change
     * both together or neither.
     */
    private JCheckBox sendIntepretedValues;
    private JCheckBox sendDescription;
    private JCheckBox onlineArt;
    private JCheckBox onlineDepartment;
    private JCheckBox onlineAccount;
    private JCheckBox onlineProject;
    private JLabel waitBetweenPollsLabel;
    private JSpinner waitBetweenPolls;

    public OnlineVoucherApprovalView() {
        initComponents();
    }

    private void initComponents() {
        useOnlineApproval = new JCheckBox();
        sendIntepretedValues = new JCheckBox();
        sendDescription = new JCheckBox();
        onlineArt = new JCheckBox();
        onlineDepartment = new JCheckBox();
        onlineAccount = new JCheckBox();
        onlineProject = new JCheckBox();
        waitBetweenPollsLabel = new JLabel();
        // A JSpinner created without arguments gets an integer number model starting at 0, with
        // step 1 and no bounds.
        waitBetweenPolls = new JSpinner();

        useOnlineApproval.setName("useOnlineApproval"); // NOI18N

        sendIntepretedValues.setName("sendIntepretedValues"); // NOI18N

        sendDescription.setName("sendDescription"); // NOI18N

        onlineArt.setName("onlineArt"); // NOI18N

        onlineDepartment.setName("onlineDepartment"); // NOI18N

        onlineAccount.setName("onlineAccount"); // NOI18N

        onlineProject.setName("onlineProject"); // NOI18N

        // The label gets fixed text and no name, so it cannot be looked up by name the way the
        // other controls can.
        waitBetweenPollsLabel.setText("Sekunder mellom hver sjekk");
        waitBetweenPolls.setName("waitBetweenPolls"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The label and spinner pair is listed first horizontally, but the vertical group decides
        // the screen order, and there the pair comes last. The spinner may grow to Short.MAX_VALUE
        // wide.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(waitBetweenPollsLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(waitBetweenPolls, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addComponent(useOnlineApproval)
            .addComponent(sendIntepretedValues)
            .addComponent(sendDescription)
            .addComponent(onlineArt)
            .addComponent(onlineDepartment)
            .addComponent(onlineAccount)
            .addComponent(onlineProject));
        // Baseline alignment keeps the label's text level with the number shown in the spinner.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(useOnlineApproval)
            .addComponent(sendIntepretedValues)
            .addComponent(sendDescription)
            .addComponent(onlineArt)
            .addComponent(onlineDepartment)
            .addComponent(onlineAccount)
            .addComponent(onlineProject)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(waitBetweenPollsLabel)
                .addComponent(waitBetweenPolls)));
    }
}
