/*
 * Lets the user spread an order line's quantity, counted in the base unit, over the batches
 * available for its item. The header shows the line total and the remainder left for automatic
 * assignment, and the grid lists each batch with an editable quantity. Each edit goes to
 * addChange, which stores it on the batch and recomputes both header values. On Ok, lagre rewrites
 * the original line and clones it once for each further batch. The clones are added to the order
 * form when there is one and are always available from getExtraliner.
 */
package com.garrevex.olfi.modules.lager;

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
import com.garrevex.olfi.modules.lager.util.BatchObject;
import com.garrevex.olfi.modules.lager.util.BatchUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import org.apache.commons.beanutils.BeanUtils;

public class BatchOrdreDialog extends CustomDialog {

    private OrdreForm ordreForm;
    private linjeObject line;
    private ZPanel mainPanel = new ZPanel();    
    private List<BatchObject> batchList;
    /**
     * Unassigned remainder shown in the header and passed to lagre on Ok; addChange keeps it at
     * zero or above.
     */
    private ValueModel auto = null;
    /**
     * Header total: the ordered quantity, or the sum of the entered batch quantities when that sum
     * exceeds it.
     */
    private ValueModel total = null;
    /**
     * The cloned lines made for the second and later batches.
     */
    private final List<linjeObject> extraliner = new ArrayList<linjeObject>();
    

    public BatchOrdreDialog(OrdreForm o, linjeObject l) {
        super(Workbench.getMainFrame());
        this.setTitleAndIcons("Batch registrering", "Fyll inn... NB! Antall vises i basisenhet","images/16/package.png", "images/24/package.png");
        ordreForm = o;
        line = l;
        build();
    }

    private void build() {
        mainPanel.add(buildHeader(), BorderLayout.NORTH);
        JScrollPane ps = new JScrollPane(buildGrid());
        ps.setBorder(null);
        mainPanel.add(ps, BorderLayout.CENTER);
        getViewPanel().add(mainPanel);
        setMinimumSize(new Dimension(512, 256));
        createButtons();
    }

    private JPanel buildHeader() {

        JPanel p2 = new JPanel(new BorderLayout());
        p2.setBorder(BorderUtil.createRoundCornerBorder("Batch / ordrelinje detaljer"));
        JPanel p = new JPanel();        
        p2.add(p, BorderLayout.WEST);

        p.add(new JLabel("Varenr: "));
        p.add(new JLabel(line.getVareid()));

        p.add(new JLabel("Varenavn: "));
        p.add(new JLabel(line.getVarenavn()));        
        p.add(new JLabel(""));
        p.add(new JLabel(""));

        // Both holders start at the ordered quantity, because before any batch is given a quantity
        // the whole amount is left for automatic assignment.
        total = new ValueHolder(line.getAntallbestilt());
        p.add(new JLabel("Antall i basisenhet ordrelinje: "));
        JFormattedTextField r = CustomComponentFactory.createBigDecimalField(total);
        r.setFocusable(false);        
        p.add(r);

        auto = new ValueHolder(line.getAntallbestilt());
        p.add(new JLabel("Tildeles automatisk: "));
        JFormattedTextField r2 = CustomComponentFactory.createBigDecimalField(auto);
        p.add(r2);
        r2.setFocusable(false);                

        // Five rows of two columns hold the ten components added above, including the two empty
        // labels that fill the third row.
        p.setLayout(new SpringLayout());
        SpringUtilities.makeCompactGrid(p,
                5, 2,
                0, 0,
                15, 5);

        return p2;
    }

    private JComponent buildGrid() {
        JPanel x = new JPanel(new BorderLayout());
        boolean batch2 = vareUtil.isBatch2(line.getVareid());
        // Seven header columns, plus one for the second batch number when the item uses it; this
        // must match the number of components added per row below.
        int xc = 7;
        if (batch2) {
            xc=8;
        }
        JPanel b = new JPanel();
        x.add(b, BorderLayout.NORTH);
        b.add(new JLabel("Antall"));
        b.add(new JLabel("Tilgjengelig"));
        b.add(new JLabel("Lager"));
        b.add(new JLabel("Kostpris"));
        b.add(new JLabel("Batch nr"));
        if (batch2) {
            b.add(new JLabel("Batch2 nr"));
        }
        b.add(new JLabel("Utløpsdato"));
        b.add(new JLabel("Reg.Dato"));
        // Counts the header row; each batch adds one.
        int rader = 1;

        // Shared with addChange and the Ok action; its order sets both the grid rows and which
        // batch takes over the original line in lagre.
        batchList = BatchUtil.getTilgjengeligBatchForVare(line.getVareid());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        for (int i = 0; i < batchList.size(); i++) {
            final BatchObject v = batchList.get(i);
            // Each field starts from the batch's current order quantity, and edits reach addChange
            // through the listener below.
            ValueModel vh = new ValueHolder(v.getAntallordre());
            JFormattedTextField r = CustomComponentFactory.createBigDecimalField(vh, true);
            r.setSize(50, 20);
            b.add(r);
            b.add(new JLabel("" + v.getAntall()));
            b.add(new JLabel("" + v.getLagerid()));
            b.add(new JLabel("" + v.getKostpris()));
            b.add(new JLabel(v.getBatchnr()));
            if (batch2) {
                b.add(new JLabel(v.getBatchnr2()));
            }
            b.add(new JLabel(sdf.format(v.getUtlopsdato())));
            b.add(new JLabel("" + v.getDato()));
            // The listener passes the batch it belongs to, so addChange can store the new value on
            // that BatchObject before summing all of them.
            vh.addValueChangeListener(new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    addChange((BigDecimal) evt.getNewValue(), v);
                }
            });
            rader++;
        }
        b.setLayout(new SpringLayout());
        SpringUtilities.makeCompactGrid(b,
                rader, xc,
                0, 0,
                15, 5);
        x.setBorder(BorderUtil.createRoundCornerBorder("Batch tildeling"));
        ScrollPane p = new ScrollPane(x);
        p.setPreferredSize(new Dimension(400,300));
        return p;
    }

    private void createButtons() {
        JButton okButton = new JButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

            public void actionPerformed(ActionEvent e) {
                // Passes the remainder last computed by addChange, so lagre works from what the
                // header shows.
                lagre(batchList, (BigDecimal)auto.getValue());
                setResult(ZDialog.OK);
                dispose();
            }
        });
        addButton(okButton, "AFFIRMATIVE");
        addCancelButton("Avbryt",ZDialog.CANCEL);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Example: with 10 ordered and batches set to 3 and 4, ant is 7 and diff is 3, so auto becomes
     * 3 and total stays 10. With 6 and 5, ant is 11 and diff is -1, so auto becomes 0 and total
     * shows 11, the amount that has been assigned.
     */
    private void addChange(BigDecimal value, BatchObject v) {        
        BigDecimal ant = BigDecimal.ZERO;
        v.setAntallordre(value);
        for (int i=0;i<batchList.size();i++) {
            BatchObject vs = batchList.get(i);
            ant = ant.add(vs.getAntallordre());
        }
        BigDecimal diff = line.getAntallbestilt().subtract(ant);
        if (diff.compareTo(BigDecimal.ZERO)==1) {
            auto.setValue(diff);
            total.setValue(line.getAntallbestilt());
        } else {
            auto.setValue(BigDecimal.ZERO);
            total.setValue(ant);
        }        
    }

    /**
     * With a positive remainder, the original line keeps only that amount. For example, a
     * remainder of 3 with a unit factor of 6 gives antall 0.5, and every batch with a quantity
     * above zero gets a clone. With no remainder, the first such batch takes over the original
     * line and any later ones are cloned. Batches with zero quantity are skipped.
     */
    private void lagre(List<BatchObject> l, BigDecimal auto) {        
        boolean v = false;
        if (auto.compareTo(BigDecimal.ZERO)==1) {
            line.setAntallbestilt(auto);
            line.setAntall(auto.divide(line.getEnhetsfaktor(), MathContext.DECIMAL128));
            line.setAntall_1(auto.divide(line.getEnhetsfaktor(), MathContext.DECIMAL128));
            v = true;
        }
        for (int i=0;i<l.size();i++) {
            BatchObject vs = l.get(i);
            if (vs.getAntallordre().compareTo(BigDecimal.ZERO)==1) {
                if (v==false) {
                    setBatchDetails(vs, line);
                    v=true;
                } else {
                    try {
                        // The clone copies line as it stands, possibly already holding the first
                        // batch's values. setBatchDetails overwrites the quantity, batch number
                        // and warehouse, and dbkey and linjeid are reset so the clone does not
                        // carry the source line's identifiers.
                        linjeObject ll = (linjeObject)BeanUtils.cloneBean(line);
                        ll.setDbkey(null);
                        ll.setLinjeid(0);
                        setBatchDetails(vs,ll);
                        extraliner.add(ll);
                        // Without an order form (production) the caller stores the extra lines.
                        if (ordreForm != null) {
                            ordreForm.hodedata.getOrdreLinjer().addLinje(ll);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Empty after Cancel, or when every assigned quantity went to the original line.
     */
    public List<linjeObject> getExtraliner() {
        return extraliner;
    }

    /**
     * Only the quantities, batch number and warehouse are set; every other field of l keeps its
     * value.
     */
    private void setBatchDetails(BatchObject vs, linjeObject l) {
        // Quantities are entered in the base unit; dividing by the unit factor gives the line's
        // own unit. A factor of 0 would throw; a quotient with no exact decimal form is rounded
        // to DECIMAL128 precision.
        l.setAntallbestilt(vs.getAntallordre());
        l.setAntall(vs.getAntallordre().divide(l.getEnhetsfaktor(), MathContext.DECIMAL128));
        l.setAntall_1(vs.getAntallordre().divide(l.getEnhetsfaktor(), MathContext.DECIMAL128));
        l.setBatchnr(vs.getBatchnr());
        l.setLagerid(vs.getLagerid());
        
    }
}
