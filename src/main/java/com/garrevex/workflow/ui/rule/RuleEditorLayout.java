/*
 * Builds a white form panel of five captioned rows with GroupLayout, each row a caption beside an
 * empty placeholder panel. The constructor runs initComponents once: it creates the components,
 * binds captions to placeholders, names the placeholders and makes them transparent, then defines
 * a horizontal and a vertical group that both list all ten components, as GroupLayout requires.
 * The first four rows keep their preferred height, the last placeholder takes all extra height,
 * and every placeholder takes all extra width.
 */
package com.garrevex.workflow.ui.rule;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The layout of the rule editor. The editor puts its components in place of the named placeholders;
 * the limit value is replaced again each time the limit type changes.
 */
class RuleEditorLayout extends JPanel
{
    /**
     * Captions of the five rows, from top to bottom; jLabel1 to jLabel5 pair with name, limitType,
     * limitValue, field and parameterView in that order.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    /**
     * Placeholders of the five rows; the layout sizes each row from the preferred size its
     * placeholder reports.
     */
    private JPanel name;
    private JPanel limitType;
    private JPanel limitValue;
    private JPanel field;
    private JPanel parameterView;

    /**
     * Every component exists once this returns, because nothing else in the class creates them.
     */
    RuleEditorLayout(){
        this.initComponents();
    }

    /**
     * Each placeholder is an empty panel named after the controller field that replaces it, and
     * each caption is a label bound to its field.
     */
    private void initComponents()
    {
        // All components are created before any is configured, because setLabelFor and the layout
        // groups below refer to the placeholders.
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.jLabel5 = new JLabel();
        this.name = new JPanel();
        this.limitType = new JPanel();
        this.limitValue = new JPanel();
        this.field = new JPanel();
        this.parameterView = new JPanel();

        // White background; the placeholders are made non-opaque below so this colour shows
        // through them.
        this.setBackground(new Color(255, 255, 255));

        // setLabelFor ties each caption to its placeholder for accessibility, and lets a caption
        // mnemonic move focus to that component.
        this.jLabel1.setLabelFor(this.name);
        this.jLabel1.setText("Navn");

        this.jLabel2.setLabelFor(this.limitType);
        this.jLabel2.setText("Gjelder for");

        this.jLabel3.setLabelFor(this.limitValue);
        this.jLabel3.setText("Verdi");

        this.jLabel4.setLabelFor(this.field);
        this.jLabel4.setText("Indikatorfelt");

        this.jLabel5.setLabelFor(this.parameterView);
        this.jLabel5.setText("Regler");

        // Each placeholder gets a name readable through getName, which tells the five placeholders
        // apart in the component tree. Each is also made non-opaque so the white background shows
        // through.
        this.name.setName("name");
        this.name.setOpaque(false);
        this.limitType.setName("limitType");
        this.limitType.setOpaque(false);
        this.limitValue.setName("limitValue");
        this.limitValue.setOpaque(false);
        this.field.setName("field");
        this.field.setOpaque(false);
        this.parameterView.setName("parameterView");
        this.parameterView.setOpaque(false);

        // The GroupLayout is made for this panel and installed as its layout manager; the
        // container gaps and related gaps below take their sizes from the look and feel's
        // LayoutStyle.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each row runs caption, related gap, placeholder. A placeholder's maximum is
        // Short.MAX_VALUE, so all extra width goes to the placeholders: a panel 100 pixels wider
        // makes every placeholder 100 pixels wider while the captions stay put. Because the
        // captions are linked in size below, captions 40, 70 and 90 pixels wide would all get 90,
        // so every placeholder starts at the same x.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.name, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.limitType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.limitValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.field, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.parameterView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap())
        );
        // Rows stack top to bottom with related gaps between them. The first four placeholders
        // have PREFERRED_SIZE as minimum and maximum, so their rows never grow, and CENTER aligns
        // each caption on its placeholder's middle. The last row is LEADING, so its caption stays
        // at the top while parameterView, whose maximum is Short.MAX_VALUE, takes all the extra
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel1)
                    .addComponent(this.name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel2)
                    .addComponent(this.limitType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.limitValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel4)
                    .addComponent(this.field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel5)
                    .addComponent(this.parameterView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap())
        );

        // The captions share one width, so the fields line up.
        layout.linkSize(SwingConstants.HORIZONTAL, this.jLabel1, this.jLabel2, this.jLabel3, this.jLabel4, this.jLabel5);
    }
}
