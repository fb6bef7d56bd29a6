/*
 * Swing panel that lays out one row: a path label, a text field, a browse button and an encoding
 * label. It only builds and positions components; the names set on the text field, button and
 * encoding label repeat the controller's field names path, browse and encoding, and the controller
 * passes this panel together with itself to GroupUtil.
 */
package com.garrevex.olfi.modules.project.tempus;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

class TempusExportProjectStructureLayout extends JPanel{

    /**
     * Creates new form
     */
    public TempusExportProjectStructureLayout(){
        initComponents();
    }

    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JTextField jTextField1;

    private void initComponents(){

        jButton1 = new JButton();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();

        // The setName values, not the texts, are what repeat the controller's field names, so keep
        // them equal to path, browse and encoding when editing.
        jButton1.setText( "browse" );
        jButton1.setName( "browse" ); // NOI18N

        jLabel3.setText( "encoding" );
        jLabel3.setName( "encoding" );

        jLabel1.setText( "Filbane:" );

        jTextField1.setText( "path" );
        jTextField1.setName( "path" );

        GroupLayout layout = new GroupLayout( this );
        this.setLayout( layout );
        // Horizontally: label fixed at 57 px, text field preferring 333 px and taking all spare
        // width, a 10 px gap, the button at its own size, then the encoding label fixed at 104 px.
        layout.setHorizontalGroup(
                layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( layout.createSequentialGroup()
                .addContainerGap().addComponent( jLabel1, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( jTextField1, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE ).addGap( 10, 10, 10 ).addComponent( jButton1 ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( jLabel3, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE ).addContainerGap() ) );
        // Vertically all four sit on one baseline-aligned row, with the spare height left below
        // it.
        layout.setVerticalGroup(
                layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( layout.createSequentialGroup()
                .addContainerGap().addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( jLabel1 ).addComponent( jLabel3 ).addComponent( jButton1 ).addComponent( jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) ).addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) );
    }
}
