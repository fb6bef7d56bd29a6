/*
 * Lays out the quantity fields of an item line in one row. antall_1 is always shown, antall_2 and
 * the total antall appear when the quantity type is above 0, and antall_3 appears when it is above
 * 1. The type and the column captions come from the item's unit relation first, then from the
 * unit, then from default captions. build() creates all four fields once and hooks each into the
 * subform's calculation, dimension, focus and key handling, and update() only rearranges them.
 * update() runs again whenever venhetid or vareid changes, then asks the subform's order object,
 * if there is one, to refresh its UI.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

public class AntallComponent extends JPanel
{
    private SubformVarelinje s;
    private PresentationModel p;
    String defaultAntall1 = "Antall 1";
    public JFormattedTextField getAnt_1()
    {
        return ant_1;
    }
    String defaultAntall2 = "Antall 2";
    String defaultAntall3 = "Antall 3";
    String defaultAntall = "Antall";
    JLabel Lant = null;
    JLabel Lant_1 = null;
    JLabel Lant_2 = null;
    JLabel Lant_3 = null;
    public JFormattedTextField ant = null;
    public JFormattedTextField ant_1 = null;
    public JFormattedTextField ant_2 = null;
    public JFormattedTextField ant_3 = null;
    /**
     * These are the caption models behind the labels created in build(); update() changes the
     * captions by setting these values.
     */
    ValueModel antall1 = new ValueHolder(defaultAntall1);
    ValueModel antall2 = new ValueHolder(defaultAntall2);
    ValueModel antall3 = new ValueHolder(defaultAntall3);
    ValueModel antall = new ValueHolder(defaultAntall);
    /**
     * Preferred width in pixels passed to addColumn for every column; the minimum width stays 40.
     */
    private int group_40 = 60;

    public AntallComponent(PresentationModel p, SubformVarelinje s)
    {
        super();
        setLayout(new SpringLayout());

        this.s = s;
        this.p = p;
        build();
        update();
    }

    public void update()
    {
        final String v = (String) p.getModel("vareid").getValue();
        final int enhetid = (Integer) p.getModel("venhetid").getValue();
        final String enhetkode = (String) p.getModel("enhet").getValue();
        // Clearing all columns first lets update() run any number of times. It also makes the
        // component count equal to the number of columns added below.
        this.removeAll();
        int type = 0;
        v_enhetObject enhet = null;
        v_enhetObject relasjon = null;
        // The unit is looked up only for a known item and a non-zero unit id, and the relation
        // only when the unit was found. So a non-null relation means a non-null unit.
        if (v != null && enhetid != 0)
        {
            enhet = UnitUtil.getUnit(enhetkode, v);
        }
        if (enhet != null)
        {
            relasjon = UnitUtil.getV_EnhetForVare(v, enhetkode);
        }
        if (relasjon != null)
        {
            // A non-zero type on the relation overrides the unit's. For example, relation 0 and
            // unit 2 give type 2, while with no relation the type stays 0.
            if (relasjon.getAntall_type() != 0)
            {
                type = relasjon.getAntall_type();
            } else
            {
                type = enhet.getAntall_type();
            }
        }

        if (relasjon != null)
        {
            if (relasjon.getAntall_1_navn() != null && relasjon.getAntall_1_navn().length() > 0)
            {
                antall1.setValue(relasjon.getAntall_1_navn());
            } else if (enhet.getAntall_1_navn() != null && enhet.getAntall_1_navn().length() > 0)
            {
                antall1.setValue(enhet.getAntall_1_navn());
            } else
            {
                // With no name found, the first column's caption falls back to defaultAntall. The
                // second and third columns use defaultAntall2 and defaultAntall3.
                antall1.setValue(defaultAntall);
            }
        } else
        {
            antall1.setValue(defaultAntall);
        }
        addColumn(group_40, Lant_1, ant_1);

        // Type 0 shows one column. Type 1 adds antall_2 and the total, for three columns, and type
        // 2 or more also adds antall_3, for four.
        if (type > 0)
        {
            if (relasjon.getAntall_2_navn() != null && relasjon.getAntall_2_navn().length() > 0)
            {
                antall2.setValue(relasjon.getAntall_2_navn());
            } else if (enhet.getAntall_2_navn() != null && enhet.getAntall_2_navn().length() > 0)
            {
                antall2.setValue(enhet.getAntall_2_navn());
            } else
            {
                antall2.setValue(defaultAntall2);
            }
            addColumn(group_40, Lant_2, ant_2);
        }

        if (type > 1)
        {
            if (relasjon.getAntall_3_navn() != null && relasjon.getAntall_3_navn().length() > 0)
            {
                antall3.setValue(relasjon.getAntall_3_navn());
            } else if (enhet.getAntall_3_navn() != null && enhet.getAntall_3_navn().length() > 0)
            {
                antall3.setValue(enhet.getAntall_3_navn());
            } else
            {
                antall3.setValue(defaultAntall3);
            }
            addColumn(group_40, Lant_3, ant_3);
        }

        if (type > 0)
        {
            // The total column's caption is set to the unit's enhetid value, not a name.
            antall.setValue(enhet.getEnhetid());
            addColumn(group_40, Lant, ant);
        }

        // Builds one row with one cell for each column panel added above, with no padding.
        SpringUtilities.makeCompactGrid(this, 1, getComponentCount(), //rows, cols
                0, 0, //initX, initY
                0, 0);       //xPad, yPad
        // This runs only with an order object. The panel's UI is refreshed at once, and the order
        // UI update goes on the event queue, so it runs after this update has finished.
        if (s.getO() != null)
        {
            this.updateUI();
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    s.getO().updateOrdreUI();
                }
            });

        }
    }

    /**
     * Each field is bound to its model with the BigDecimal format. It is registered with the
     * subform for calculation, dimension handling and keys, and for clearing the table section
     * when it gains focus.
     */
    private void build()
    {
        setBorder(null);

        ant_1 = CustomComponentFactory.createBigDecimalField(p.getModel("antall_1"), true, 0, OrdreUtils.getBigDecimalFormatString());
        s.addCalc(ant_1, p.getModel("antall_1"));
        s.addDimensjon(ant_1, p);
        ant_1.addFocusListener(s.getClearTableSectionOnFocusGainFocusListener());
        ant_1.setName("antall_1");
        s.addKeyListener(ant_1);

        Lant_1 = CustomComponentFactory.createJLabel(antall1);
        Lant_1.setHorizontalAlignment(JLabel.RIGHT);

        ant_2 = CustomComponentFactory.createBigDecimalField(p.getModel("antall_2"), true, 0, OrdreUtils.getBigDecimalFormatString());
        s.addCalc(ant_2, p.getModel("antall_2"));
        s.addDimensjon(ant_2, p);
        ant_2.addFocusListener(s.getClearTableSectionOnFocusGainFocusListener());
        ant_2.setName("antall_2");
        s.addKeyListener(ant_2);
        Lant_2 = CustomComponentFactory.createJLabel(antall2);
        Lant_2.setHorizontalAlignment(JLabel.RIGHT);

        ant_3 = CustomComponentFactory.createBigDecimalField(p.getModel("antall_3"), true, 0, OrdreUtils.getBigDecimalFormatString());
        s.addCalc(ant_3, p.getModel("antall_3"));
        s.addDimensjon(ant_3, p);
        ant_3.addFocusListener(s.getClearTableSectionOnFocusGainFocusListener());
        ant_3.setName("antall_3");
        s.addKeyListener(ant_3);
        Lant_3 = CustomComponentFactory.createJLabel(antall3);
        Lant_3.setHorizontalAlignment(JLabel.RIGHT);

        ant = CustomComponentFactory.createBigDecimalField(p.getModel("antall"), true, 0, OrdreUtils.getBigDecimalFormatString());
        s.addCalc(ant, p.getModel("antall"));
        s.addDimensjon(ant, p);
        ant.addFocusListener(s.getClearTableSectionOnFocusGainFocusListener());
        ant.setName("antall");
        s.addKeyListener(ant);
        Lant = CustomComponentFactory.createJLabel(antall);
        Lant.setHorizontalAlignment(JLabel.RIGHT);
        // These listeners are registered in build(), before the constructor's first update(). A
        // change to either the unit id or the item rebuilds the columns.
        p.getModel("venhetid").addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                update();
            }
        });
        p.getModel("vareid").addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                update();
            }
        });
    }

    /**
     * Puts the caption above the field in its own panel. Heights are fixed at 16 and 18 pixels;
     * the width is bredde when preferred and 40 at minimum.
     */
    private void addColumn(int bredde, JComponent header, JComponent field)
    {
        JPanel prtmp = new JPanel(new BorderLayout());
        header.setPreferredSize(new Dimension(bredde, 16));
        field.setPreferredSize(new Dimension(bredde, 18));
        header.setMinimumSize(new Dimension(40, 16));
        field.setMinimumSize(new Dimension(40, 18));
        prtmp.add(header, BorderLayout.NORTH);
        prtmp.add(field, BorderLayout.SOUTH);

        this.add(prtmp);

    }
}
