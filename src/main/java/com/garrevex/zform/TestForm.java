/*
 * Swing test window that sets up a local database connection, fetches a firmaObject through
 * DBService and hands it to Workbench. It then shows combo boxes of stored form templates and form
 * data. When createTest is on, it also builds a sample two-group form with one field of each
 * component type and saves it as a template. It then reads every template back from XML, makes a
 * runtime form from each, sets one value and saves the result as form data. All constructor work
 * sits in one try, so a failure is logged and the window shows whatever was added up to that
 * point.
 */
package com.garrevex.zform;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.Server;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.zform.components.BigDecimalField;
import com.garrevex.zform.components.BooleanField;
import com.garrevex.zform.components.ComboBox;
import com.garrevex.zform.components.DateField;
import com.garrevex.zform.components.IntField;
import com.garrevex.zform.components.TextAreaField;
import com.garrevex.zform.components.TextField;
import com.garrevex.zform.components.ZRtForm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class TestForm extends javax.swing.JFrame {

    /**
     * Multi-line sample text, with one empty line, used as the TextAreaField value in the sample
     * form so line breaks show in the area.
     */
    final static String dummyTextAreaField = "Lorum lotus mongo pongo\n\nJippi\nLinjeskift\nAnother line...";

    /**
     * Creates new form TestForm
     */
    public TestForm() {
        // Server settings are assigned before the pool is created and initialised. The pool is
        // handed to UpdateManager before init runs.
        try {
            Workbench.setServer( true );
            Constants.currentserver = new Server( "drift", "localhost", "root", "<db-password>", "drift" );
            BasicDbPool dbpool = new BasicDbPool();
            UpdateManager.INSTANCE.setDbpool( dbpool );
            dbpool.init();

            // The firmaObject model is fetched and stored in Workbench before any form templates
            // or data are loaded below.
            DBService dbservice = new DBService<firmaObject>( firmaObject.class );
            dbservice.hente( 0, null );
            Workbench.setFirma( ( firmaObject ) dbservice.getModel() );

            // initComponents creates jPanel1, so it must run first. The BorderLayout set next
            // replaces the GroupLayout from initComponents, so comboWrapper can go in the NORTH
            // region.
            initComponents();
            // Final because the button actions below capture it. It gets a name, groups and fields
            // only inside the createTest block.
            final ZForm zForm = new ZForm();
            jPanel1.setLayout( new BorderLayout() );
            // Starts as a fixed node id and is replaced by the id of each data node saved in the
            // loop below.
            String nodeId = "4a07fcd1-83c2-4348-ab79-acc9c72e5136";
            // With this false, the whole sample build-and-save block is skipped, and the window
            // only lists existing templates and data.
            boolean createTest = false;
            if ( createTest ) {

                zForm.setName( "testForm" );
                StandardGroup g = new StandardGroup();
                g.setGroupId( "1234" );
                g.setIndex( 0 );
                g.setName( "Header 1" );
                // indexComp++ gives the six fields of group one the positions 0 to 5 in the order
                // they are added. Each default value uses the index before the increment, so the
                // three text fields get "xxx0", "xxx1" and "xxx2".
                int indexComp = 0;
                TextField t = new TextField();
                t.setDefaultValue( "xxx" + indexComp );
                t.setId( "id.field" );
                t.setName( "Normal" );
                t.setValue( "Normal" );
                t.setIndex( indexComp++ );
                t.setWidth( 50 );
                g.getZfields().add( t );

                TextField t1 = new TextField();
                t1.setDefaultValue( "xxx" + indexComp );
                t1.setId( "id.field2" );
                t1.setName( "Password" );
                // The three TextFields differ by one flag each, giving a plain, a password and a
                // protected field.
                t1.setPasswordField( true );
                t1.setValue( "Mekk222" );
                t1.setIndex( indexComp++ );
                t1.setWidth( 50 );
                g.getZfields().add( t1 );

                TextField t2 = new TextField();
                t2.setDefaultValue( "xxx" + indexComp );
                t2.setId( "id.field3" );
                t2.setName( "ProtectedField" );
                t2.setProtectedField( true );
                t2.setValue( "Mekk33" );
                t2.setIndex( indexComp++ );
                t2.setWidth( 50 );
                g.getZfields().add( t2 );

                BooleanField t3 = new BooleanField();
                t3.setId( "id.boolean" );
                t3.setName( "BooleanX" );
                t3.setValue( false );
                t3.setIndex( indexComp++ );

                g.getZfields().add( t3 );

                BigDecimalField t4 = new BigDecimalField();
                t4.setId( "id.123" );
                t4.setName( "BigDec." );
                t4.setValue( new BigDecimal( "1.23" ) );
                t4.setIndex( indexComp++ );
                t4.setWidth( 100 );

                g.getZfields().add( t4 );
                IntField t5 = new IntField();
                t5.setId( "id.101010" );
                t5.setName( "Int." );
                t5.setValue( 10 );
                t5.setIndex( indexComp++ );
                t5.setWidth( 30 );
                g.getZfields().add( t5 );

                zForm.getZgroups().add( g );

                // new gr 2
                StandardGroup g1 = new StandardGroup();
                g1.setGroupId( "1235" );
                // The second group also uses index 0. index2 restarts at 0, so its three fields
                // get positions 0, 1 and 2.
                g1.setIndex( 0 );
                g1.setName( "Header 2" );
                int index2 = 0;
                TextAreaField t6 = new TextAreaField();
                t6.setId( "id.dec" );
                t6.setName( "Jalla4" );
                t6.setValue( dummyTextAreaField );
                t6.setIndex( index2++ );
                t6.setWidth( 80 );
                t6.setHeight( 80 );
                g1.getZfields().add( t6 );
                DateField t7 = new DateField();
                t7.setId( "id.date" );
                t7.setName( "Datefield" );
                t7.setValue( new Date() );
                t7.setIndex( index2++ );
                g1.getZfields().add( t7 );
                ComboBox t8 = new ComboBox();
                t8.setId( "varer.varegruppeid" );
                t8.setName( "Varegrupper" );
                t8.setValue( "JALLLAMEKKKK" );
                // The ComboBox gets both an SQL query and a fixed option list, and its value is
                // one of those options.
                t8.setSql( "select varegruppeid id, navn  name from varegrupper" );
                t8.setIndex( index2++ );
                t8.setWidth( 80 );
                String[] option = { "HÆSTKUK", "JALLLAMEKKKK", "JKOKOKOOKO", "MONGOOOGOGO" };
                t8.setOption( option );
                g1.getZfields().add( t8 );

                zForm.getZgroups().add( g1 );

                // debug  
                rep_nodeObject saveMalForm;
                // A failure saving the template is only printed, so the read-back loop below still
                // runs.
                try {
                    saveMalForm = ZFormUtil.saveMalForm( zForm );
                    System.out.println( "saveMalForm: " + saveMalForm.getParentpath() + "id : " + saveMalForm.getNode_id() );
                } catch ( Exception e ) {
                    e.printStackTrace();
                }

                // Loads every node in the MalForm category, including templates saved on earlier
                // runs, not only the one saved above.
                List<rep_nodeObject> nodesByCategory = CmsDbTools.getNodesByCategory( "MalForm" );

                for ( rep_nodeObject object : nodesByCategory ) {
                    System.out.println( object.getName() + " " + object.getNode_id() );

                    try {
                        byte[] readBytes = CmsDbTools.getBinaryFromDocument( object );
                        // Round trip of stored bytes to a ZForm and then to a runtime form. A
                        // failure for one node is logged and the loop moves on to the next node.
                        ZForm zz = ( ZForm ) ZFormUtil.getObjectFromXML( readBytes );
                        System.out.println( zForm.getName() + "from xml object name: " + zz.getName() );

                        ZRtForm runtimeForm = ZFormFactory.getRuntimeForm( zz );

                        // The runtime form is tied to its template node before one field is set
                        // and the data is saved.
                        runtimeForm.setFormdata( object );
                        // set some values
                        runtimeForm.setValue( "id.field", "Jallamekkxxx" );
                        rep_nodeObject saveData = ZFormUtil.saveData( runtimeForm );
                        nodeId = saveData.getNode_id();
                    } catch ( Exception ex ) {
                        Logger.getLogger( TestForm.class.getName() ).log( Level.SEVERE, null, ex );
                    }

                }
            }
            // The template combo is built first because the data combo is filled for its selected
            // item. An empty template list passes null.
            final JComboBox zFormsMaler = ZFormUtil.getZFormsMaler();
            final JComboBox zFormsData = ZFormUtil.getZFormsCombo( ( rep_nodeObject ) zFormsMaler.getSelectedItem() );
            // Selecting another template runs no code, so zFormsData keeps the entries loaded for
            // the first selection.
            zFormsMaler.addActionListener( new ActionListener() {

                @Override
                public void actionPerformed( ActionEvent e ) {
                }
            } );
            zFormsData.addActionListener( new ActionListener() {

                @Override
                public void actionPerformed( ActionEvent e ) {
                    try {
                        // If nothing is selected, getName throws on null and the catch below logs
                        // it.
                        rep_nodeObject selectedItem = ( rep_nodeObject ) zFormsData.getSelectedItem();

                        System.out.println( "selectedItem : " + selectedItem.getName() );
                        
                    } catch ( Exception ex ) {
                        Logger.getLogger( TestForm.class.getName() ).log( Level.SEVERE, null, ex );
                    }
                }
            } );
            // Template combo goes to NORTH and data combo to SOUTH. The buttons are added with no
            // constraint, which BorderLayout places in CENTER.
            JPanel comboWrapper = new JPanel( new BorderLayout() );
            comboWrapper.add( zFormsMaler, BorderLayout.NORTH );
            JButton getMalFormButton = new JButton( new AbstractAction( "Get malForm from combo" ) {
                @Override
                public void actionPerformed( ActionEvent e ) {
                    ZFormUtil.saveMalForm( zForm );
                }
            } );
            comboWrapper.add( getMalFormButton );
            JButton saveMalFormButton = new JButton( new AbstractAction( "Save current malForm" ) {
                @Override
                public void actionPerformed( ActionEvent e ) {
                    ZFormUtil.saveMalForm( zForm );
                }
            } );

            comboWrapper.add( saveMalFormButton );
            comboWrapper.add( zFormsData, BorderLayout.SOUTH );
            jPanel1.add( comboWrapper, BorderLayout.NORTH );

        } catch ( Exception ex ) {
            // Any failure in setup lands here and is only logged. main still shows the window,
            // partly built.
            Logger.getLogger( TestForm.class.getName() ).log( Level.SEVERE, null, ex );
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings( "unchecked" )
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();

        // Closing this window ends the whole JVM.
        setDefaultCloseOperation( javax.swing.WindowConstants.EXIT_ON_CLOSE );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout( jPanel1 );
        jPanel1.setLayout( jPanel1Layout );
        // The gaps give jPanel1 a preferred size of 671 by 443 that can grow to Short.MAX_VALUE.
        // pack uses this size.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addGap( 0, 671, Short.MAX_VALUE )
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addGap( 0, 443, Short.MAX_VALUE )
                );

        // jPanel1 fills the content pane, with a container gap after it on the trailing and bottom
        // sides.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup(
                layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addGroup( layout.createSequentialGroup()
                        .addComponent( jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                        .addContainerGap() )
                );
        layout.setVerticalGroup(
                layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addGroup( layout.createSequentialGroup()
                        .addComponent( jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                        .addContainerGap() )
                );

        // pack runs before the constructor swaps in the BorderLayout, so the frame keeps the size
        // from the 671 by 443 gaps, not a size based on the combo boxes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main( String args[] ) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Nimbus is chosen by name from the installed look and feels. If none matches, the
            // default look and feel stays.
            for ( javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels() ) {
                if ( "Nimbus".equals( info.getName() ) ) {
                    javax.swing.UIManager.setLookAndFeel( info.getClassName() );
                    break;
                }
            }
        } catch ( ClassNotFoundException ex ) {
            // Each failure to set the look and feel is logged, and startup goes on with the
            // default one.
            Logger.getLogger( TestForm.class.getName() ).log( Level.SEVERE, null, ex );
        } catch ( InstantiationException ex ) {
            Logger.getLogger( TestForm.class.getName() ).log( Level.SEVERE, null, ex );
        } catch ( IllegalAccessException ex ) {
            Logger.getLogger( TestForm.class.getName() ).log( Level.SEVERE, null, ex );
        } catch ( javax.swing.UnsupportedLookAndFeelException ex ) {
            Logger.getLogger( TestForm.class.getName() ).log( Level.SEVERE, null, ex );
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater( new Runnable() {
            @Override
            public void run() {
                // Runs on the event dispatch thread, so the constructor's database setup and
                // loading also run there before the window appears.
                new TestForm().setVisible( true );
            }
        } );
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
}
