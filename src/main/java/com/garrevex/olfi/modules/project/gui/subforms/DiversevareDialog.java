/*
 * Lets the user split an order line's quantity across matching "diverse" lines found for the same
 * order head, by typing a quantity for each candidate. The constructor builds a read-only header
 * with the line's item number, name and ordered quantity. Below it comes a grid with one editable
 * quantity field per candidate; each field's ValueHolder is paired with its source line in a
 * DiverseObject kept in divo. Pressing Ok runs lagre, which turns each positive quantity into a
 * new order line on the OrdreForm, then sets the OK result and closes the dialog; Avbryt only sets
 * CANCEL.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.gui.subforms.purchase.DiverseObject;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import org.apache.commons.beanutils.BeanUtils;

public class DiversevareDialog extends CustomDialog
{
    private OrdreForm ordreForm;
    /**
     * The order line being split; its item id decides the grid width and it is passed to the
     * lookup of candidate lines.
     */
    private linjeObject line;
    private ZPanel mainPanel=new ZPanel();
    private List<linjeObject> diversevarelist;
    private ValueModel auto=null;
    /**
     * Holds the line's ordered quantity for the read-only field in the header.
     */
    private ValueModel total=null;
    
    public DiversevareDialog(OrdreForm ordreForm,linjeObject line)
    {
        super(Workbench.getMainFrame());
        this.setTitleAndIcons("Velg ønsket diversevare","Fyll inn...","images/16/package.png","images/24/package.png");
        this.ordreForm=ordreForm;
        this.line=line;
        // build runs last so that ordreForm and line are already set when buildHeader and
        // buildGrid read them.
        build();
    }
    
    private void build()
    {
        mainPanel.add(buildHeader(),BorderLayout.NORTH);
        
        JScrollPane ps=new JScrollPane(buildGrid());
        ps.setBorder(null);
        
        mainPanel.add(ps,BorderLayout.CENTER);
        
        this.getViewPanel().add(mainPanel);
        
        
        this.setMinimumSize(new Dimension(512,256));
        
        createButtons();
        
    }
    
    private JPanel buildHeader()
    {
        JPanel p2=new JPanel(new BorderLayout());
        p2.setBorder(BorderUtil.createRoundCornerBorder("Diversevare / ordrelinje detaljer"));
        
        JPanel p=new JPanel();
        p2.add(p,BorderLayout.WEST);
        p.add(new JLabel("Varenr: "));
        p.add(new JLabel(line.getVareid()));
        p.add(new JLabel("Varenavn: "));
        p.add(new JLabel(line.getVarenavn()));
        p.add(new JLabel(""));
        p.add(new JLabel(""));
        total=new ValueHolder(line.getAntallbestilt());
        p.add(new JLabel("Antall i ordrelinje: "));
        JFormattedTextField r=CustomComponentFactory.createBigDecimalField(total);
        // The ordered quantity is shown for reference only; making the field non-focusable keeps
        // it from being edited.
        r.setFocusable(false);
        p.add(r);
        
        p.setLayout(new SpringLayout());
        // The eight components added above fill exactly 4 rows of 2 columns: item number, name, an
        // empty spacer pair and the quantity pair.
        SpringUtilities.makeCompactGrid(p, 4, 2, 0, 0, 15, 5);
        
        return p2;
    }
    
    /**
     * As a field initializer this list is created before the constructor body runs, so it already
     * exists when build calls buildGrid.
     */
    List<DiverseObject> divo=new ArrayList<DiverseObject>();
    private JComponent buildGrid()
    {
        JPanel x=new JPanel(new BorderLayout());
        
        boolean batch2=vareUtil.isBatch2(line.getVareid());
        // Batch items get one extra empty column; every row, header included, adds exactly xc
        // components so the SpringLayout grid lines up.
        int xc=6;
        if (batch2) xc=7;
        
        JPanel b=new JPanel();
        x.add(b,BorderLayout.NORTH);
        
        b.add(new JLabel("Antall"));
        b.add(new JLabel("Tilgjengelig"));
        b.add(new JLabel("Varenavn"));
        b.add(new JLabel("Kostpris"));
        b.add(new JLabel(""));
        b.add(new JLabel(""));
        if (batch2) b.add(new JLabel(""));
        
        // Starts at 1 to count the header row.
        int rader=1;
        // Candidate lines come from the reservation utility, looked up for this line and the order
        // head id of the form.
        diversevarelist=ProjectReservationUtil.getDiverseVareLinjer(line, ordreForm.getOrdreDao().getHodeModel().getHodeid());
        for (int i = 0; i < diversevarelist.size(); i++) {
            linjeObject v = diversevarelist.get(i);
            
            // Each quantity starts at zero, so a row left untouched adds nothing in lagre.
            ValueModel vh = new ValueHolder(BigDecimal.ZERO);
            DiverseObject d=new DiverseObject();
            d.setAntall(vh);
            d.setLinje(v);
            divo.add(d);
            
            JFormattedTextField r=CustomComponentFactory.createBigDecimalField(vh,true);
            r.setSize(50, 20);
            r.setMaximumSize(new Dimension(50,20));
            b.add(r);
            b.add(new JLabel(""+v.getAntall()));
            b.add(new JLabel(""+v.getVarenavn()));
            b.add(new JLabel(""+v.getKostpris()));
            b.add(new JLabel(""));
            b.add(new JLabel(""));
            if (batch2) b.add(new JLabel(""));
            rader++;
        }
        
        b.setLayout(new SpringLayout());
        // rader is the header plus one per candidate, e.g. three candidates give a 4 x 6 grid, or
        // 4 x 7 for batch items.
        SpringUtilities.makeCompactGrid(b, rader,xc
                , 0, 0, 15, 5);
        
        x.setBorder(BorderUtil.createRoundCornerBorder("Batch tildeling"));
        
        ScrollPane p=new ScrollPane(x);
        p.setPreferredSize(new Dimension(400,300));
        
        return p;
    }
    
    private void createButtons()
    {
        JButton okButton=new JButton(new AbstractAction("Ok",GarrevexIcons.getIcon("images/16/check.png"))
        {
            public void actionPerformed(ActionEvent e)
            {
                // lagre runs before setResult and dispose, so the new lines are already on the
                // order form when the caller sees OK.
                lagre(divo,line);
                setResult(ZDialog.OK);
                dispose();
            }
        });
        addButton(okButton,"AFFIRMATIVE");
        addCancelButton("Avbryt",ZDialog.CANCEL);
        // Pressing Enter triggers Ok.
        getRootPane().setDefaultButton(okButton);
    }
    
    /**
     * Walks the entries in order and, for each quantity above zero, builds a new order line from a
     * bean clone of its source line; entries with zero or negative quantity add nothing.
     */
    private void lagre(List<DiverseObject> divo,linjeObject l)
    {
        
        for (DiverseObject d:divo)
        {
            try
            {
                // compareTo returns 1 only for a strictly positive value, e.g. 2.5 passes while 0
                // and -1 are skipped.
                if (((BigDecimal)d.getAntall().getValue()).compareTo(BigDecimal.ZERO) == 1)
                {
                    linjeObject ll = (linjeObject) BeanUtils.cloneBean(d.getLinje());
                    ll.setAntall(  (BigDecimal)d.getAntall().getValue()  );
                    ll.setProsjektres(false);
                    // Clearing dbkey and setting linjeid 0 and linjenr -1 mark the clone as a new
                    // line rather than a copy of the source row; fralinjeid keeps the link back to
                    // the source line id.
                    ll.setDbkey(null);   //ny linje
                    ll.setLinjeid(0);    //ny linje
                    ll.setLinjenr(-1);   //ny linje
                    ll.setFralinjeid(d.getLinje().getLinjeid()); //link til kilden    
                    // Sums are recalculated after the quantity change so the line's amounts match
                    // the new quantity before it is added.
                    OrdreUtils.calcLinjeSummer(ll);
                    ordreForm.getOrdreLinjer().addLinje(ll);
                }
            }
            catch (IllegalAccessException ex)
            {
                // A reflection failure in cloneBean is logged and only that entry is dropped; the
                // loop carries on with the rest.
                Logger.getLogger(DiversevareDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (InstantiationException ex)
            {
                Logger.getLogger(DiversevareDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (InvocationTargetException ex)
            {
                Logger.getLogger(DiversevareDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (NoSuchMethodException ex)
            {
                Logger.getLogger(DiversevareDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }
    
}
