/*
 * Modal dialog that lists the variant items of a master order line's item with stock figures and a
 * price, lets the user type a count per row, and adds one order line to the form's order for each
 * row with a non-zero count. The constructor loads MerchandiseStatus entries for the master item
 * and its lagerid, prices each one into a VariantRow, and builds the table from a column recipe
 * chosen by order type. Order types from 10000 to 19999 select innkjop mode, which shows and edits
 * cost prices; all others use sales prices. Selecting a row updates a stock pane on the right,
 * Enter on the last row moves focus to Ok, and okAction reads the rows back.
 */
package com.garrevex.olfi.modules.varer.variant.ordre.dialog;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.ordre.OrdreFormInterface;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.pris.prisObject;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.utils.KostPris;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.modules.varer.variant.table.MerchandiseStatus;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AddVariantVareDialog extends StandardDialog<Integer>
{

    /**
     * Supplies the order DAO, whose header decides the mode, customer, currency and price
     * agreement, and which receives the new lines.
     */
    private final OrdreFormInterface form;
    /**
     * The line whose vareid selects the variants and whose lagerid is copied to every added line.
     */
    private final linjeObject masterVare;
    private List<MerchandiseStatus> merch;
    JPanel wrapper = new JPanel();
    /**
     * Holds one VariantRow per variant item; the count and price cells are edited in place and
     * read by okAction.
     */
    private final GarrevexTable<VariantRow> table;
    private AbstractAction okAction = new AbstractOkAction()
    {

        @Override
        public void actionPerformed( ActionEvent e )
        {

            // Same rule as in the constructor: 10000 to 19999 inclusive means innkjop, so 12000
            // gives true and 20000 gives false.
            int ordretypeid = form.getOrdreDao().getHodeModel().getOrdretypeid();
            boolean innkjop = false;
            if ( ordretypeid >= 10000 && ordretypeid < 20000 )
            {
                innkjop = true;
            }

            for ( VariantRow v : table.getRowManager().getAllRows() ) {
                
                BigDecimal count = v.getCount();
                // Rows left null or zero are skipped, so only rows the user filled in become
                // lines; a negative count is not filtered out.
                if(count == null || count.signum() == 0)
                    continue;
                
                // Each line starts from the DAO's new-line object with its dbkey cleared, and
                // takes the master line's lagerid.
                linjeObject l = form.getOrdreDao().getNewOrdreLinje();
                l.setDbkey(null);
                l.setLagerid( masterVare.getLagerid() );
                l.setVareid( v.getVareid() );
                l.setAntall_1( count );
                if ( innkjop )
                {                   
                    // When the header currency equals the row's currency, ignoring case, the cost
                    // price is set as a currency amount with the header's vfaktor; a null header
                    // currency or any other mismatch sets it directly as enhetspris.
                    if ( form.getOrdreDao().getHodeModel().getValutaid() != null && form.getOrdreDao().getHodeModel().getValutaid().equalsIgnoreCase( v.getValuta() ) )
                    {                       
                        l.setValutafaktor( form.getOrdreDao().getHodeModel().getVfaktor() );
                        l.setVenhetspris( v.getKostPrice() );
                        l.setVkostpris( v.getKostPrice() );
                    }
                    else
                    {
                        l.setEnhetspris( v.getKostPrice() );
                    }
                }
                else
                {
                    l.setEnhetspris( v.getSalesPrice() );
                }

                // Line sums are computed from count and price before the line is handed to the
                // DAO.
                OrdreUtils.calcLinjeSummer( l );
                form.getOrdreDao().addLinjeObject( l );

            }

            // Exit value 3 marks completion through Ok; it stays 0 when the dialog is aborted.
            setExitValue( 3 );
            dispose();
        }
    };

    public AddVariantVareDialog( OrdreFormInterface form, linjeObject masterVare )
    {
        // The subtitle combines the master vareid with its item name, for example "1001 - "
        // followed by that name.
        super( Workbench.getMainFrame(), "Velg variantvare", masterVare.getVareid() + " - " + RecordNameUtil.getVareNavn( masterVare.getVareid() ), GarrevexIcons.getIcon( "images/32/package.png" ), true );

        this.form = form;
        this.masterVare = masterVare;

        setExitValue( 0 );

        // Created with null and pointed at an item only when a table row gains focus.
        final LagerStatusTabbedPane lager = new LagerStatusTabbedPane( null );

        Date d = new Date();
        // Loads the variant items of the master item together with stock data for its lagerid; the
        // elapsed milliseconds are printed.
        merch = VariantUtil.getVariantVarerSlaveWithStorage( masterVare.getVareid(), masterVare.getLagerid() );
        
        Date c = new Date();
        long time = c.getTime() - d.getTime();
        System.out.println("time: "+time);

        if ( merch.isEmpty() )
        {
            dispose();
        }

        List<VariantRow> rows = new ArrayList<VariantRow>( merch.size() );

        new Date();
        int ordretypeid = form.getOrdreDao().getHodeModel().getOrdretypeid();
        boolean innkjop = false;
        if ( ordretypeid >= 10000 && ordretypeid < 20000 )
        {
            innkjop = true;
        }

        // Each item gets a cost price by mode, a sales price from the price agreement lookup, and
        // a currency that stays "NOK" unless the innkjop lookup returns one.
        for ( MerchandiseStatus object : merch )
        {
            BigDecimal salgsPris = BigDecimal.ZERO;
            BigDecimal kostPris = BigDecimal.ZERO;
            String valuta = "NOK";

            if ( innkjop )
            {
                // A failed lookup is logged and the row keeps a zero cost price and "NOK".
                try
                {
                    String vareid = object.getMerchandise().getVareid();
                    KostPris kostPrisInnkjop = vareUtil.getKostPrisInnkjop( form.getOrdreDao().getHodeModel().getKundeid(), vareid, form.getOrdreDao().getHodeModel().getValutaid() );
                    kostPris = kostPrisInnkjop.getPris();
                    valuta = kostPrisInnkjop.getValuta();
                    System.out.println( "Er innkjop kostpris vareid: " + vareid + " kost: " + kostPris );
                }
                catch ( Exception ex )
                {
                    Logger.getLogger( AddVariantVareDialog.class.getName() ).log( Level.SEVERE, null, ex );
                }
            }
            else
            {
                try
                {
                    // This branch runs only outside innkjop, so the customer argument here is
                    // always 0.
                    kostPris = vareUtil.getKostPris(
                                    (innkjop) ? form.getOrdreDao().getHodeModel().getKundeid() : 0,
                                    object.getMerchandise().getVareid() );
                }
                catch ( Exception ex )
                {
                    Logger.getLogger( AddVariantVareDialog.class.getName() ).log( Level.SEVERE, null, ex );
                }
            }

            // The sales price is looked up in both modes, with the header's customer and
            // prisavtaleid, because each VariantRow carries both prices.
            prisObject p = prisavtaleOppslag.getPris( object.getMerchandise().getVareid(),
                            form.getOrdreDao().getHodeModel().getKundeid(), form.getOrdreDao().getHodeModel().getPrisavtaleid(), null );

            salgsPris = p.getPris();

            rows.add( new VariantRow( object, salgsPris, kostPris, valuta ) );
        }

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe;
        // The column ids match VariantRow property names. Each mode has its own recipe name and
        // shows and edits either kostPrice or salesPrice next to count.
        if ( innkjop )
        {
            garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe( "variantInnkjop" );
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll( Arrays.asList( new String[]
                            {
                                    "count", "kostPrice", "vareid", "varenavn", "disp1", "disp2", "soldThisYear"
                            } ) );
            garrevexTablePersistableRecipe.getEditableColumns().addAll( Arrays.asList( new String[]
                    {
                            "count", "kostPrice"
                    } ) );
        }
        else
        {
            garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe( "variantOrder" );
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll( Arrays.asList( new String[]
                            {
                                    "count", "salesPrice", "vareid", "varenavn", "disp1", "disp2", "soldThisYear"
                            } ) );
            garrevexTablePersistableRecipe.getEditableColumns().addAll( Arrays.asList( new String[]
                    {
                            "count", "salesPrice"
                    } ) );
        }

        table = GarrevexTableFactory.createTable( garrevexTablePersistableRecipe, rows, new VariantRow() );

        // Each selection change shows stock for the focused row's vareid in the side pane; a null
        // focused row is ignored.
        table.getMainTable().getSelectionModel().addListSelectionListener(
                        new ListSelectionListener()
                        {

                            @Override
                            public void valueChanged( ListSelectionEvent e )
                            {
                                if ( table.getRowManager().getFocusedRow() != null )
                                {
                                    System.out.println( "Focus på vareid: " + table.getRowManager()
                                            .getFocusedRow().getVareid() );
                                    lager.setvarenr( table.getRowManager().getFocusedRow().getVareid() );

                                }
                            }

                        }
        );

        // The table's existing Enter action is captured before it is replaced, so the replacement
        // can still delegate to it.
        final KeyStroke enter = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );
        final InputMap im = table.getMainTable().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        final Object enterAction = im.get( enter );
        final Action get = table.getMainTable().getActionMap().get( enterAction );

        // The Ok button is created before the Enter action so the action can move focus to it.
        final AbstractButton addAffirmativeButton = addAffirmativeButton( okAction );

        AbstractAction action = new AbstractAction()
        {

            public void actionPerformed( ActionEvent e )
            {
                int rowCount = table.getMainTable().getModel().getRowCount();
                int selectedRow = table.getMainTable().getSelectedRow();

                // With 5 rows, Enter on row 4 focuses Ok and on row 2 runs the original action;
                // with no rows and no selection, -1 equals -1, so Ok also gets focus.
                if ( rowCount - 1 == selectedRow )
                {
                    addAffirmativeButton.requestFocusInWindow();
                }
                else
                {
                    get.actionPerformed( e );
                }
            }
        };

        table.getMainTable().getActionMap().put( enterAction, action );

        wrapper.setLayout( new BorderLayout( 0, 0 ) );

        // The table fills the center of the BorderLayout, and the stock pane sits to the east at a
        // preferred 290 by 600 pixels.
        wrapper.add( table.getView() );

        lager.setPreferredSize( new Dimension( 290, 600 ) );
        wrapper.add( lager, BorderLayout.EAST );

        setView( wrapper );

        setPreferredSize( new Dimension( 930, 600 ) );

        addDefaultAbortButton();

        // Focusing the first cell is queued on the event thread, so it runs only after the
        // constructor has finished building the view.
        SwingUtilities.invokeLater( new Runnable()
        {

            public void run()
            {
                GarrevexTableHelper.setFocusToFirstCell( table.getMainTable() );
            }
        } );
    }

}
