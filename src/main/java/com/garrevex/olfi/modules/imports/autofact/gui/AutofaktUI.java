/*
 * Defines an abstract panel with a banner on top and a tabbed pane below it, holding two tabs:
 * unprocessed and processed autofakt. Subclasses supply the content of the banner and of both tabs
 * through three abstract getters. The constructor calls these getters, so they run before any
 * subclass constructor body or subclass field initializer. A subclass getter must therefore not
 * rely on the subclass's own fields.
 */
package com.garrevex.olfi.modules.imports.autofact.gui;

import javax.swing.JComponent;

public abstract class AutofaktUI extends javax.swing.JPanel{

    
    public AutofaktUI() {
        // initComponents has to run first, because myInit adds content into the banner and tab
        // panels that it creates.
        initComponents();
        myInit();
    }
     
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        tab = new javax.swing.JTabbedPane();
        unProcessed = new javax.swing.JPanel();
        processed = new javax.swing.JPanel();
        banner = new javax.swing.JPanel();

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Each tab panel uses BorderLayout, so the single component added in myInit fills the
        // whole tab.
        unProcessed.setBorder(javax.swing.BorderFactory.createTitledBorder("Ubehandlede Autofakt"));
        unProcessed.setLayout(new java.awt.BorderLayout());
        tab.addTab("Ubehandlede Autofakt", unProcessed);

        processed.setBorder(javax.swing.BorderFactory.createTitledBorder("Behandlede Autofakt"));
        processed.setLayout(new java.awt.BorderLayout());
        tab.addTab("Behandlede Autofakt", processed);

        banner.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tab, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addComponent(banner, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        // Vertically, the banner takes its preferred height and the tab pane below it takes all
        // the remaining space.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(banner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tab, javax.swing.GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
        );
    }
    private javax.swing.JPanel banner;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel processed;
    private javax.swing.JTabbedPane tab;
    private javax.swing.JPanel unProcessed;
    

	private JComponent unsendt = null;
    /**
     * Fills the banner and both tabs from the subclass getters. It keeps a reference to the unsent
     * panel so that getNewPanel can return it later.
     */
    private void myInit(){
    	banner.add(getBanner());
    	processed.add(getSentPanel());
    	unsendt = getUnsentPanel();
    	unProcessed.add(unsendt);
    }
    
    public abstract JComponent getBanner();
    public abstract JComponent getUnsentPanel();
    public abstract JComponent getSentPanel();
    
   
    
    /**
     * Returns the component that myInit got from getUnsentPanel, which is the content of the
     * unprocessed tab.
     */
    public JComponent getNewPanel(){
    	return unsendt;
    }
	
}
