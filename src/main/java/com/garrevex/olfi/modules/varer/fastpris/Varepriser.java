/*
 * Shows and edits a product's fixed prices, one grid row per active fixed-price agreement, below
 * two rows for the product's own cost and standard sales price. build (or a worker from
 * getSwingWorker) loads the active agreements and the product's current prices off the event
 * thread, then buildGui lays out an 8-column SpringLayout grid. Each agreement row binds its price
 * excluding VAT to a fastprisObject held in priser and derives the price including VAT, the margin
 * in NOK (DB) and the margin percent (DG). Listeners keep these in step as values change. save()
 * then writes every entry of priser back.
 */
package com.garrevex.olfi.modules.varer.fastpris;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.swing.util.ActionLabel;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.ordre.utils.ValutaUtil;
import com.garrevex.olfi.modules.varer.fastpris.time.TimedPriceAgreementDialog;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class Varepriser extends javax.swing.JPanel
{
    /**
     * The product being priced; build, buildGui and every row's listeners read its VAT percent,
     * cost and sales price.
     */
    varerObject v = null;
    /**
     * Rebuilt by each buildGui before the rows are made, because the rows attach their cost
     * listeners to its kostpris model.
     */
    PresentationModel vareP = null;
    /**
     * One price per agreement shown: loaded current prices plus blank ones that
     * getComponentForPrice adds, all of which save() persists.
     */
    List<fastprisObject> priser = new ArrayList<fastprisObject>();
    private int priceColumn = 8;
    private int percentColumn = 3;
    private int labelColumn = 100;

    /**
     * Does nothing before a product is set. Otherwise each price is marked active only when it is
     * strictly above zero (compareTo returns 1), so a null, zero or negative price is stored as
     * inactive. For example, an untouched blank row with price 0 is saved with aktiv false.
     */
    public void save()              {
        if ( v == null )
            return;
        
        DBService s = new DBService(fastprisObject.class);
        
        for ( int i = 0; i < priser.size(); i++ )
        {
            fastprisObject mekk = priser.get( i );
            if ( mekk.getPris() != null && mekk.getPris().compareTo( BigDecimal.ZERO ) == 1 )
                mekk.setAktiv( true );
            else
                mekk.setAktiv( false );

            s.lagre( mekk );
        }
    }
    
    
    /**
     * Loading starts at once in the background, so the grid stays empty until the worker finishes.
     */
    public Varepriser( final varerObject v )
    {
        super();
        setLayout( new BorderLayout() );
        this.v = v;

        build( v );
    }

    /**
     * Swaps the product and reloads; buildGui clears the panel first, so the rows don't pile up.
     */
    public void update( final varerObject v )
    {
        this.v = v;
        build( v );
    }
    
    /**
     * Returns the worker without starting it, so the caller must call execute(); v is switched
     * immediately, before any data is loaded.
     */
    public SwingWorker getSwingWorker (final varerObject v){
    	
    	this.v = v;
    	
    	return new SwingWorker<Void, Void>()
        {
        	// Filled in doInBackground and read in done, so the database work stays off the event
        	// thread and only layout runs on it.
        	fastprisavtaleObject[] prisavtaler = null;
        	List<fastprisObject> fastpris = null;
            public Void doInBackground() throws Exception
            {
            	prisavtaler = getPrisavtaler();
            	fastpris = getPris( v );
                return null;
            };

            protected void done()
            {
                if ( !isCancelled() )
                {
                    SwingUtilities.invokeLater( new Runnable()
                    {
                        public void run()
                        {
                        	buildGui( prisavtaler, fastpris );
                        }
                    } );
                }
            }
        };
    }
    
    /**
     * Same loading as getSwingWorker, but starts the worker itself.
     */
    public void build( final varerObject v )
    {
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
        {
        	fastprisavtaleObject[] prisavtaler = null;
        	List<fastprisObject> fastpris = null;
            public Void doInBackground() throws Exception
            {
            	prisavtaler = getPrisavtaler();
            	fastpris = getPris( v );
                return null;
            };

            protected void done()
            {
                if ( !isCancelled() )
                {
                    SwingUtilities.invokeLater( new Runnable()
                    {
                        public void run()
                        {
                        	buildGui( prisavtaler, fastpris );
                        }
                    } );
                }
            }
        };

        sw.execute();
    }

    /**
     * Must run on the event thread. vareP and priser are set before the rows are built because
     * addVeilAndKostpris and getComponentForPrice read them. The grid gets 8 header cells, 16
     * cells from addVeilAndKostpris and 8 cells per agreement, matching the row count given to
     * makeCompactGrid.
     */
    public void buildGui(fastprisavtaleObject[] prisavtaler, List<fastprisObject> fastpris)
    {
        removeAll();

        vareP = new PresentationModel( v );

        ZPanel p = new ZPanel( new SpringLayout() );

        // Replaces the list wholesale, so any unsaved blank prices from an earlier build are
        // dropped.
        priser = fastpris;

        p.add( new JLabel( "" ) );
        p.add( new JLabel( "" ) );
        p.add( new JLabel( "EKS.", JLabel.RIGHT ) );
        p.add( new JLabel( "INKL.", JLabel.RIGHT ) );
        p.add( new JLabel( "DB (NOK)", JLabel.RIGHT ) );
        p.add( new JLabel( "DG", JLabel.RIGHT ) );
        p.add( new JLabel( "" ) );
        p.add( new JLabel( "" ) );
        
        addVeilAndKostpris( p );

        for ( int i = 0; i < prisavtaler.length; i++ )
        {
            JComponent[] components = getComponentForPrice( prisavtaler[i] );

            int count = 0;

            for ( int j = 0; j < components.length; j++ )
            {
                p.add( components[j] );
                ++count;
            }
        }

        // Three fixed rows (header, cost, standard price) plus one per agreement; for 4 agreements
        // that is 7 rows of 8 cells.
        SpringUtilities.makeCompactGrid( p, prisavtaler.length + 3, 8, 2, 2, 1, 5 );

        ZPanel wrapper = new ZPanel();
        wrapper.add( p, BorderLayout.WEST );
        add( wrapper, BorderLayout.NORTH );
    }

    /**
     * Loads every agreement whose aktiv column is 1; each one becomes a row whether or not the
     * product has a price for it.
     */
    private fastprisavtaleObject[] getPrisavtaler()
    {
        DBService s = new DBService(fastprisavtaleObject.class);
        s.addPersistentWhere( "aktiv", "1", "=" );
        ModelList l = s.getAll( false );
        List avtaler = l.getLinjer();

        return (fastprisavtaleObject[])avtaler.toArray( new fastprisavtaleObject[avtaler
                .size()] );
    }

    /**
     * Loads the product's active prices in force today and reduces them to at most one per
     * agreement.
     */
    private List<fastprisObject> getPris( final varerObject v )
    {
        DBService s = new DBService(fastprisObject.class);
        s.addPersistentWhere( "vareid", v.getVareid(), "=" );
        // Only prices whose date range covers the database's current date are loaded, so expired
        // or future prices show as empty agreement rows.
        s.addPersistentWhere( "fra_dato", "NOW()", "<=" );
        // Given as raw SQL on the fastpris table, so it depends on that table name in the query
        // the service builds.
        s.addPersistentWhere( "fastpris.til_dato >= CURRENT_DATE" );
        s.addPersistentWhere( "aktiv", "1", "=" );
        ModelList l = s.getAll( false );
        List avtaler = l.getLinjer();

        List<fastprisObject> retur = new ArrayList<fastprisObject>();
        
        for ( Object object : avtaler )
        {
            fastprisObject k = (fastprisObject)object;
            boolean fant = false;
            
            for ( fastprisObject object1 : retur )
            {
                // Keeps one price per agreement: when a second current row for the same agreement
                // appears, the one with the later fra_dato wins, as the one in force. The ids are
                // compared with ==, so this holds only while the getter returns a primitive.
                if ( object1.getFastprisavtaleid() == k.getFastprisavtaleid() )
                {
                    if ( k.getFra_dato().after( object1.getFra_dato() ) )
                    {
                        // Removing from retur while looping over it is only allowed because the
                        // loop breaks right after; without the break the next iteration would
                        // throw ConcurrentModificationException.
                        retur.remove( object1 );
                        retur.add( k );
                    }
                    fant = true;
                    break;
                }
            }
            
            if ( !fant )
                retur.add( k );
        }

        return retur;
    }

    /**
     * Adds the cost row and the standard-price row, 8 cells each. It binds through its own
     * PresentationModel but listens on vareP.
     */
    private void addVeilAndKostpris( final JPanel p )
    {
        final ValueModel dbv = new ValueHolder( BigDecimal.ZERO );
        PresentationModel m = new PresentationModel( v );
        JFormattedTextField salgspris = CustomComponentFactory.createBigDecimalField( m.getModel( "salgspris" ), CustomComponentFactory.FORMAT_NUMBER );
        JFormattedTextField salgsprism = CustomComponentFactory.createBigDecimalField( m.getModel( "salgsprisinkmva" ), CustomComponentFactory.FORMAT_NUMBER );
        JFormattedTextField kostpris = CustomComponentFactory.createBigDecimalField( m.getModel( "kostpris" ), CustomComponentFactory.FORMAT_NUMBER );
        JFormattedTextField mva = CustomComponentFactory.createBigDecimalField( m.getModel( "mvaprosent" ),
                CustomComponentFactory.FORMAT_PERCENT_BIG );
        JFormattedTextField db = CustomComponentFactory.createBigDecimalField( dbv, CustomComponentFactory.FORMAT_NUMBER );
        JFormattedTextField dg = CustomComponentFactory.createBigDecimalField( m.getModel( "dg" ), CustomComponentFactory.FORMAT_PERCENT_BIG );

        // DB for the standard price is sales price minus cost, e.g. 150.00 - 100.00 = 50.00. It is
        // recomputed whenever vareP reports a change to cost or sales price.
        dbv.setValue( v.getSalgspris().subtract( v.getKostpris() ) );

        vareP.getModel( "kostpris" ).addPropertyChangeListener( new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent evt )
            {
                dbv.setValue( v.getSalgspris().subtract( v.getKostpris() ) );
            }
        } );
        vareP.getModel( "salgspris" ).addPropertyChangeListener( new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent evt )
            {
                dbv.setValue( v.getSalgspris().subtract( v.getKostpris() ) );
            }
        } );

        salgspris.setColumns( priceColumn );
        kostpris.setColumns( priceColumn );
        salgsprism.setColumns( priceColumn );
        db.setColumns( priceColumn );
        dg.setColumns( percentColumn );

        // Only the two sales-price fields stay editable; cost, VAT and both margins are display
        // only here.
        kostpris.setEditable( false );
        mva.setEditable( false );
        db.setEditable( false );
        dg.setEditable( false );

        // Passing false gives the action no icon and no name, so the label text comes from setText
        // below.
        ActionLabel kost = new ActionLabel( new editKost( false ) );
        kost.setText( "Kost / mva" );
        ActionLabel salg = new ActionLabel( new editKost( false ) );
        salg.setText( "Std.pris" );

        kost.setPreferredSize( new Dimension( labelColumn, 18 ) );
        salg.setPreferredSize( new Dimension( labelColumn, 18 ) );

        JLabel valuta = new JLabel();
        valuta.setText( "(NOK)" );

        JLabel valuta2 = new JLabel();
        valuta2.setText( "(NOK)" );

        p.add( kost );
        p.add( valuta );
        p.add( kostpris );
        p.add( mva );
        p.add( new JLabel( "" ) );
        p.add( new JLabel( "" ) );
        // Fills the edit column of the cost row; the standard-price row leaves it empty.
        p.add( getNewButton( new editKost( true ) ) );
        p.add( new JLabel( "" ) );
        p.add( salg );
        p.add( valuta2 );
        p.add( salgspris );
        p.add( salgsprism );
        p.add( db );
        p.add( dg );
        p.add( new JLabel( "" ) );
        p.add( new JLabel( "" ) );
    }

    
    /**
     * Builds the 8 cells of one agreement row: name label, currency, price excl. VAT, price incl.
     * VAT, DB, DG, edit button and time button.
     */
    private JComponent[] getComponentForPrice( fastprisavtaleObject o )
    {
        fastprisObject current = null;
        
        for ( int i = 0; i < priser.size(); i++ )
        {
            fastprisObject m = priser.get(i);
            // Ids are compared with ==; when several prices match, the last one in priser wins.
            if ( m.getFastprisavtaleid() == o.getFastprisavtaleid() )
                current = m;
        }
        
        // With no price for this agreement, a new one is created through the service with price 0
        // and marked inactive. It is appended to priser so save() stores it, as active only if a
        // positive price has been entered by then.
        if ( current == null )
        {
            DBService s = new DBService(fastprisObject.class);
            s.ny();
            current = (fastprisObject)s.getModel();
            current.setAktiv( false );
            current.setPris( BigDecimal.ZERO );
            current.setVareid( v.getVareid() );
            current.setFastprisavtaleid( o.getFastprisavtaleid() );
            
            priser.add( current );
        }
        
        final fastprisObject ccObject = current;
        
        PresentationModel m = new PresentationModel( current );

        // The VAT factor is (mva + 100) / 100 rounded to 2 decimals; at 25 % it is 1.25, so a
        // price of 100.00 shows 125.00 including VAT.
        BigDecimal faktor = v.getMvaprosent().add( new BigDecimal( "100" ) ).divide( new BigDecimal( "100" ), 2, BigDecimal.ROUND_HALF_UP );
        BigDecimal prisen = current.getPris().multiply( faktor ).setScale( 2, BigDecimal.ROUND_HALF_UP );

        final ValueModel inkl = new ValueHolder( prisen );
        final ValueModel dg = new ValueHolder( BigDecimal.ZERO );
        final ValueModel db = new ValueHolder( BigDecimal.ZERO );
        // The same pris model that ex edits; the incl.-VAT listener writes through it to the price
        // object.
        final ValueModel eks = m.getModel( "pris" );

        JFormattedTextField ex = CustomComponentFactory.createBigDecimalField( m.getModel( "pris" ), CustomComponentFactory.FORMAT_NUMBER );
        JFormattedTextField ink = CustomComponentFactory.createBigDecimalField( inkl, CustomComponentFactory.FORMAT_NUMBER );
        JFormattedTextField dgfield = CustomComponentFactory.createBigDecimalField( dg, CustomComponentFactory.FORMAT_PERCENT );
        JFormattedTextField dbfield = CustomComponentFactory.createBigDecimalField( db, CustomComponentFactory.FORMAT_NUMBER );
        
        ex.setColumns( priceColumn );
        ink.setColumns( priceColumn );
        dgfield.setColumns( percentColumn );

        dgfield.setEditable( false );
        dbfield.setColumns( priceColumn );
        dbfield.setEditable( false );
        
        ActionLabel txt = new ActionLabel( new prisavtaleAction( o, false ) );
        txt.setPreferredSize( new Dimension( 50, 20 ) );
        
        try
        {
            // A foreign currency is used only when it is set, is not NOK and exists in the valuta
            // table. DG then compares the cost converted into that currency with the agreement
            // price, while DB converts the price into NOK and subtracts the NOK cost. Otherwise
            // both are plain NOK, e.g. price 120 and cost 100 give DB 20.
            if ( o.getValutaid() != null && !o.getValutaid().equalsIgnoreCase( "NOK" ) && ExistUtils.doRecordExist( o.getValutaid(), "valuta" ))
            {
                dg.setValue( vareUtil.calculateDGInPercent( ValutaUtil.getValutaAmount( v.getKostpris(), o.getValutaid() ), current.getPris() ) );
        		db.setValue( ValutaUtil.getNOKAmount( current.getPris(), o.getValutaid() ).subtract( v.getKostpris() ).setScale( 2, BigDecimal.ROUND_HALF_UP ) );
            }
            else
            {
                dg.setValue( vareUtil.calculateDGInPercent( v.getKostpris(), current.getPris() ) );
        		db.setValue( current.getPris().subtract( v.getKostpris() ) );	
            }
        }
        catch ( Exception e )
        {}
        // Editing the excl.-VAT price recomputes the incl.-VAT value with the same rounded factor
        // as above and refreshes DG and DB with the same currency rule.
        m.getModel( "pris" ).addPropertyChangeListener( new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent evt )
            {
                BigDecimal vatPercent = v.getMvaprosent().add( new BigDecimal( "100" ) ).divide( new BigDecimal( "100" ), 2, BigDecimal.ROUND_HALF_UP );
                // Assumes the new value is a non-null BigDecimal; a cleared field would fail here
                // before the try block.
                BigDecimal prisen = ((BigDecimal) evt.getNewValue()).multiply( vatPercent ).setScale( 2, BigDecimal.ROUND_HALF_UP );
                inkl.setValue( prisen );
                
                try
                {
            		if ( o.getValutaid() != null && !o.getValutaid().equalsIgnoreCase( "NOK" ) && ExistUtils.doRecordExist( o.getValutaid(), "valuta" ))
            		{
                        dg.setValue( vareUtil.calculateDGInPercent( ValutaUtil.getValutaAmount( v.getKostpris(), o.getValutaid() ), (BigDecimal) evt.getNewValue() ) );
                		db.setValue( ValutaUtil.getNOKAmount( ccObject.getPris(), o.getValutaid() ).subtract( v.getKostpris() ).setScale( 2, RoundingMode.HALF_UP ) );
            		}
            		else
            		{
                        dg.setValue( vareUtil.calculateDGInPercent( v.getKostpris(), (BigDecimal) evt.getNewValue() ) );
                		db.setValue( ccObject.getPris().subtract( v.getKostpris() ) );            			
            		}
                }
                catch ( Exception e )
                {
                	e.printStackTrace();
                }
            }
        } );
        
        // Listens on vareP, so a cost change on the product refreshes every agreement row's
        // margins with the new cost. Each buildGui adds a fresh set to the new vareP.
        vareP.getModel( "kostpris" ).addPropertyChangeListener( new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent evt )
            {
                try
                {
            		if ( o.getValutaid() != null && !o.getValutaid().equalsIgnoreCase( "NOK" ) && ExistUtils.doRecordExist( o.getValutaid(), "valuta" ))
            		{
                        dg.setValue( vareUtil.calculateDGInPercent( ValutaUtil.getValutaAmount( (BigDecimal) evt.getNewValue(), o.getValutaid() ), ccObject.getPris() ) );
                		db.setValue( ValutaUtil.getNOKAmount( ccObject.getPris(), o.getValutaid() ).subtract( v.getKostpris() ).setScale( 2, RoundingMode.HALF_UP ) );
            		}
            		else
            		{
                        dg.setValue( vareUtil.calculateDGInPercent( (BigDecimal) evt.getNewValue(), ccObject.getPris() ) );
                		db.setValue( ccObject.getPris().subtract( v.getKostpris() ) );		
            		}
                }
                catch ( Exception e )
                {
                	e.printStackTrace();
                }
            }
        } );
        
        // Entering the price including VAT updates the price excluding VAT
        inkl.addValueChangeListener( new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent evt )
            {
                // Works back from the incl.-VAT price. It divides by (mva + 100) at 4 decimals,
                // then multiplies by 100 and rounds to 2. At 25 % that gives 125.00 / 125 =
                // 1.0000, then 100.00. Setting eks fires the pris listener above, which writes a
                // recomputed incl. value back into inkl.
                BigDecimal faktor = v.getMvaprosent().add( new BigDecimal( "100" ) );
                BigDecimal prisen = ((BigDecimal) inkl.getValue()).divide( faktor, 4, BigDecimal.ROUND_HALF_UP ).multiply( new BigDecimal( "100" ) )
                        .setScale( 2, BigDecimal.ROUND_HALF_UP );
                eks.setValue( prisen );
            }
        } );
        
        JLabel d = new JLabel();
        // Shows the agreement's currency code in brackets; with no currency set, the text becomes
        // "(null)".
        d.setText( "(" + o.getValutaid() + ")" );

        JButton edit = this.getNewButton( new prisavtaleAction( o, true ) );
        JButton newButton = this.getNewButton( new AbstractActionImpl(o, this.v) );
        return new JComponent[]
        {
            txt, d, ex, ink, dbfield, dgfield, edit, newButton
        };
    }

    /**
     * Drives the agreement's name label (icon false, tooltip from its description) and its edit
     * button (icon true, no text, tooltip naming the agreement). Both forward to openAvtale.
     */
    public class prisavtaleAction extends AbstractAction
    {
        fastprisavtaleObject o;
        boolean icon = false;

        public prisavtaleAction( fastprisavtaleObject o, boolean icon )
        {
            super( o.getNavn() );
            this.o = o;
            this.icon = icon;

            if ( icon )
            {
                this.putValue( SMALL_ICON, GarrevexIcons.getIcon( "images/16/edit.png" ) );
                this.putValue( AbstractAction.NAME, "" );
                this.putValue( SHORT_DESCRIPTION, "Editer avtale " + o.getNavn() );
            }
            else
            {
                if ( o.getBeskrivelse() != null )
                    this.putValue( SHORT_DESCRIPTION, o.getBeskrivelse() );
            }
        }

        public void actionPerformed( ActionEvent evt )
        {
		    openAvtale(o);    
        }
    }

    /**
     * Backs both row labels and the cost row's edit button; every click ends in openKost.
     */
    public class editKost extends AbstractAction
    {

        public editKost( boolean icon )
        {
            super();
            if ( icon )
            {
                this.putValue( SMALL_ICON, GarrevexIcons.getIcon( "images/16/edit.png" ) );
                this.putValue( AbstractAction.NAME, "" );
            }
         
        }

        public void actionPerformed( ActionEvent evt )
        {
        	openKost();
        }
    }
    
    public class editAction extends AbstractAction
    {

        public editAction()
        {
            super();
            this.putValue( SMALL_ICON, GarrevexIcons.getIcon( "images/16/edit.png" ) );
        }

        public void actionPerformed( ActionEvent evt )
        {
        }
    }

    /**
     * Only writes a line to standard output; the label and button actions reach nothing else.
     */
    public void openKost(){
    	System.out.println("Skal åpne kost sub... ");
    }
    
    public void openAvtale(fastprisavtaleObject o){
    	System.out.println("Skal åpne sub... " + o.getNavn());
    } 
    
    /**
     * Copies the action's short description into the button tooltip; "ShortDescription" is the
     * string value of Action.SHORT_DESCRIPTION.
     */
    private JButton getNewButton(Action a) {
    	JideButton button = new JideButton(a);
        button.setButtonStyle(JideButton.FLAT_STYLE);
        if(a.getValue("ShortDescription")!=null)
        	button.setToolTipText(a.getValue("ShortDescription").toString());
        return button;
    }
    
    /**
     * The calendar button on each agreement row, bound to that agreement and the product as they
     * were when the row was built.
     */
    private class AbstractActionImpl extends AbstractAction {
		private final fastprisavtaleObject o;
		private final varerObject v;
		
		private AbstractActionImpl(fastprisavtaleObject o, varerObject v) {
			super("", GarrevexIcons.getIcon("images/16/calendar.png"));
			putValue(SHORT_DESCRIPTION, "Endre tid for prisavtaler");
			this.o = o;
			this.v = v;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			TimedPriceAgreementDialog merchandisePriceAgreementTimeDialog = new TimedPriceAgreementDialog(o, v);
			merchandisePriceAgreementTimeDialog.showDialogInCenter();
			// Reloads the whole panel after showDialogInCenter returns, so date changes made in
			// the dialog decide which prices are current.
			update(v);
		}
	}
}
