/*
 * Builds an administrator panel of three stacked parts: a banner, a general information area, and
 * a tab pane with the unsent and sent invoice tabs. The constructor first lays out empty
 * BorderLayout holders and then fills them by calling the abstract getters. A subclass therefore
 * supplies only the components, while this class decides where each one goes.
 */
package com.garrevex.olfi.modules.export.e2b;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * The E2B administrator: a banner and the general information above one tab for unsent and one
 * for sent invoices. Subclasses supply the parts; they are asked for in the constructor, the
 * unsent panel before the sent one.
 */
public abstract class E2BGui extends javax.swing.JPanel {

    /**
     * The abstract getters run inside this constructor, before a subclass's field initializers and
     * constructor body. Their implementations must therefore not depend on subclass fields.
     */
    public E2BGui() {
        initComponents();
        myInit();
    }

    private void initComponents() {

        tab = new javax.swing.JTabbedPane();
        unProcessed = new javax.swing.JPanel();
        processed = new javax.swing.JPanel();
        banner = new javax.swing.JPanel();
        info = new javax.swing.JPanel();

        // Each holder uses BorderLayout, so the single component that myInit adds without a
        // constraint goes to CENTER and fills the tab.
        unProcessed.setBorder(javax.swing.BorderFactory.createTitledBorder("Ikke sendte fakturaer"));
        unProcessed.setLayout(new java.awt.BorderLayout());
        tab.addTab("Ikke sendte", unProcessed);

        processed.setBorder(javax.swing.BorderFactory.createTitledBorder("Sendte fakturaer"));
        processed.setLayout(new java.awt.BorderLayout());
        tab.addTab("Sendte", processed);

        banner.setLayout(new java.awt.BorderLayout());
        info.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // All three parts span the full width. The value 400 is only the preferred width, and
        // Short.MAX_VALUE lets each part grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(banner, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addComponent(info, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addComponent(tab, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        // Banner and info keep their preferred height. The tab pane, with a preferred height of
        // 389, takes all remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(banner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(info, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tab, javax.swing.GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
        );
    }
    private javax.swing.JPanel banner;
    private javax.swing.JPanel info;
    private javax.swing.JPanel processed;
    private javax.swing.JTabbedPane tab;
    private javax.swing.JPanel unProcessed;

    /**
     * Each getter is called once per construction, and each result goes into its own holder. A
     * Swing component has only one parent, so returning the same component from two getters would
     * leave it in the last holder only.
     */
    private void myInit(){
    	banner.add(getBanner());
    	info.add(getGeneralInfo());
    	unProcessed.add(getUnsentPanel());
    	processed.add(getSentPanel());
    }

    public abstract JComponent getBanner();
    public abstract JComponent getGeneralInfo();
    public abstract JComponent getUnsentPanel();
    public abstract JComponent getSentPanel();
    public abstract Action getCloseAction();

}
