/*
 * Builds a static Swing form for the Altinn settings page: a use-Altinn checkbox, then six
 * label-and-input rows for the social security number, password, system id, system password, pin
 * type and language, then a sign checkbox and a help button. All components are created and placed
 * once, in the constructor, with a GroupLayout that stacks the rows from top to bottom. The panel
 * holds no values and adds no listeners, so everything beyond appearance and the name keys comes
 * from outside this class.
 */
package com.garrevex.olfi.modules.altinn2.ui;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Form of named placeholders; the controller swaps each for its live component of the same
 * name, so every setName value here must stay in step with the controller.
 * The Altinn settings page.
 */
public class AltinnSettingsView extends JPanel {
    private JCheckBox useAltinn;
    private JLabel ssnLabel;
    private JTextField ssn;
    private JLabel passwordLabel;
    private JPasswordField password;
    private JLabel systemIdLabel;
    private JTextField systemId;
    private JLabel systemPasswordLabel;
    private JPasswordField systemPassword;
    private JLabel pinTypeLabel;
    private JComboBox pinType;
    private JLabel languageLabel;
    private JComboBox language;
    private JCheckBox sign;
    private JButton help;

    /**
     * Every field stays null and no layout is set until initComponents runs here.
     */
    public AltinnSettingsView() {
        initComponents();
    }

    private void initComponents() {
        useAltinn = new JCheckBox();
        ssnLabel = new JLabel();
        ssn = new JTextField();
        passwordLabel = new JLabel();
        password = new JPasswordField();
        systemIdLabel = new JLabel();
        systemId = new JTextField();
        systemPasswordLabel = new JLabel();
        systemPassword = new JPasswordField();
        pinTypeLabel = new JLabel();
        pinType = new JComboBox();
        languageLabel = new JLabel();
        language = new JComboBox();
        sign = new JCheckBox();
        help = new JButton();

        useAltinn.setText("Bruk Altinn");
        // The name strings are lookup keys, not visible text, so they carry the NOI18N marker that
        // keeps translation tooling away from them. Renaming one breaks the match with whatever
        // looks the component up.
        useAltinn.setName("useAltinn"); // NOI18N

        // Labels get text but no name, so a search by name finds only the input beside each label.
        ssnLabel.setText("Fødselsnummer:");
        ssn.setName("ssn"); // NOI18N

        passwordLabel.setText("Passord:");
        password.setName("password"); // NOI18N

        systemIdLabel.setText("System id:");
        systemId.setName("systemId"); // NOI18N

        systemPasswordLabel.setText("Systempassord:");
        systemPassword.setName("systemPassword"); // NOI18N

        pinTypeLabel.setText("Pin type:");
        pinType.setName("pinType"); // NOI18N

        languageLabel.setText("Språk:");
        language.setName("language"); // NOI18N

        // sign and help get a name but no text, so in this form neither shows a caption, and help
        // appears as an empty button.
        sign.setName("sign"); // NOI18N

        help.setName("help"); // NOI18N

        // GroupLayout needs every component placed in both the horizontal and the vertical group.
        // A component left out of either makes layout fail with an IllegalStateException, so
        // adding a field means adding it to both groups below.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the rows form two columns. The labels share one leading-aligned column as
        // wide as the widest label, followed by a related gap. The inputs share the second column:
        // each has its own minimum, prefers 250 pixels and may grow to Short.MAX_VALUE, so all of
        // them widen with the panel. The three trailing components sit outside the columns, flush
        // with the left container gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ssnLabel)
                            .addComponent(passwordLabel)
                            .addComponent(systemIdLabel)
                            .addComponent(systemPasswordLabel)
                            .addComponent(pinTypeLabel)
                            .addComponent(languageLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ssn, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(password, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(systemId, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(systemPassword, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(pinType, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(language, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .addComponent(useAltinn)
                    .addComponent(sign)
                    .addComponent(help))
                .addContainerGap())
        );
        // Vertically each label and input pair is aligned on the text baseline. Each input is
        // fixed at its preferred height, because its minimum and maximum are both PREFERRED_SIZE.
        // The nine rows have eight related gaps between them. The closing container gap can grow
        // to Short.MAX_VALUE, so extra height collects below help and the form stays at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(useAltinn)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ssnLabel)
                    .addComponent(ssn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordLabel)
                    .addComponent(password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(systemIdLabel)
                    .addComponent(systemId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(systemPasswordLabel)
                    .addComponent(systemPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pinTypeLabel)
                    .addComponent(pinType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(languageLabel)
                    .addComponent(language, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sign)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(help)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
