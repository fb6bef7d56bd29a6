/*
 * Builds a header row made of a check box followed by bold column labels whose presence and order
 * follow the CachedValues flags and projectFirstInput. Clicking the check box notifies every
 * registered RowSelectionListener with a null row and the new state, while setRowSelected sets it
 * from outside. build can run again at any time, as setProjectFirstInput does, because it clears
 * the panel, re-adds the labels and resizes them through VoucherDetailRow.calculateComponentSize.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class VoucherDetailRowHeader extends ZPanel {

    /**
     * Copy-on-write lets listeners be added or removed while the check box is notifying them
     * without a ConcurrentModificationException.
     */
    private final List<RowSelectionListener> listeners = new CopyOnWriteArrayList<>();
    private JCheckBox checkBox = new JCheckBox();
    private JLabel konto = new JLabel("Konto");
    private JLabel vatCode = new JLabel("Momskode");
    private JLabel avdeling = new JLabel("Avdeling");
    private JLabel prosjekt = new JLabel("Prosjekt");
    private JLabel avsnitt = new JLabel("Avsnitt");
    private JLabel aktivitet = new JLabel("Aktivitet");
    private JLabel dimensjon1 = new JLabel("Dimensjon1");
    private JLabel dimensjon2 = new JLabel("Dimensjon2");
    private JLabel anleggsmiddel = new JLabel("Anleggsmiddel");
    private JLabel ansatt = new JLabel("Selger");
    private JLabel belopWithoutVAT = new JLabel("Netto");
    private JLabel belopWithVAT = new JLabel("Brutto");
    private final CachedValues cache;

    public VoucherDetailRowHeader(CachedValues cache) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));

        this.cache = cache;

        checkBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                for (RowSelectionListener s : listeners) {
                    // From here the row argument is always null, and each listener gets the check
                    // box state after the click.
                    s.rowSelected(null, checkBox.isSelected());
                }
            }
        });

        JideSwingUtilities.setOpaqueRecursively(this, false);
        UiUtils.deriveAndSetFontStyle(Font.BOLD, new Component[]{
            konto, avdeling, prosjekt, avsnitt, aktivitet, dimensjon1, dimensjon2, anleggsmiddel, ansatt, belopWithoutVAT, belopWithVAT, vatCode
        });
        build();
    }

    public void addRowSelectionListener(RowSelectionListener pl) {
        listeners.add(pl);
    }

    public void removeRowSelectionListener(RowSelectionListener pl) {
        listeners.remove(pl);
    }

    /**
     * JCheckBox.setSelected fires no ActionEvent, so this updates the header without notifying the
     * listeners.
     */
    public void setRowSelected(boolean selected) {
        checkBox.setSelected(selected);
    }

    /**
     * When true, the project group and the asset column come before account and VAT code, and
     * project takes the wide first-column width.
     */
    boolean projectFirstInput = false;

    public void setProjectFirstInput(boolean projectFirstInput) {
        this.projectFirstInput = projectFirstInput;
        build();
    }

    private void build() {

        // removeAll makes each build replace the labels instead of appending a second set.
        removeAll();
        add(checkBox);
        if (!projectFirstInput) {
            add(konto);
            add(vatCode);
        }

        if (cache.isProject()) {
            add(prosjekt);
            if (cache.isSection()) {
                add(avsnitt);
                if (cache.isActivty()) {
                    add(aktivitet);
                }
            }
        }
        if (cache.isAssets()) {
            add(anleggsmiddel);
        }
        if (projectFirstInput) {
            add(konto);
            add(vatCode);
        }
        if (cache.isDepartment()) {
            add(avdeling);
        }
        if (cache.isSalesPerson()) {
            add(ansatt);
        }
        if (cache.isDimensionOne()) {
            add(dimensjon1);
        }
        if (cache.isDimensionTwo()) {
            add(dimensjon2);
        }

        add(belopWithoutVAT);
        add(belopWithVAT);

        // The check box is not counted, so with only account, VAT code and the two amount labels,
        // componentCount is 4.
        int componentCount = getComponentCount() - 1;
        int size = VoucherDetailRow.calculateComponentSize(componentCount);

        // The first data column gets 1.5 times the normal width: account by default, project when
        // projectFirstInput is set.
        if (!projectFirstInput) {
            konto.setPreferredSize(new Dimension((int) (size * 1.5), 22));
            prosjekt.setPreferredSize(new Dimension(size, 22));
        } else {
            prosjekt.setPreferredSize(new Dimension((int) (size * 1.5), 22));
            konto.setPreferredSize(new Dimension(size, 22));
        }

        // Labels that were not added are sized too, which has no visible effect until a later
        // build adds them.
        vatCode.setPreferredSize(new Dimension(size, 22));
        avsnitt.setPreferredSize(new Dimension(size, 22));
        aktivitet.setPreferredSize(new Dimension(size, 22));
        anleggsmiddel.setPreferredSize(new Dimension(size, 22));
        avdeling.setPreferredSize(new Dimension(size, 22));
        ansatt.setPreferredSize(new Dimension(size, 22));
        dimensjon1.setPreferredSize(new Dimension(size, 22));
        dimensjon2.setPreferredSize(new Dimension(size, 22));
        belopWithoutVAT.setPreferredSize(new Dimension(size, 22));
        belopWithVAT.setPreferredSize(new Dimension(size, 22));

        // Needed because build can change the labels after the panel is shown, as
        // setProjectFirstInput does.
        revalidate();
        repaint();
    }
}
