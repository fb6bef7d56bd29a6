/*
 * Runs directory searches from a text field and four category checkboxes and shows the hits page
 * by page in the form's RES area. doSearch appends a flag suffix for each checkbox to the text,
 * asks EniroUtil.getKunde for one page of rows, and rebuilds the result panel from SearchDetail
 * entries with paging bars. The field fra holds the zero-based page index, which the search
 * button, text changes, page buttons and the previous and next buttons set before calling
 * doSearch. setSubForm swaps another component into the result slot, and setMainPanelBackFrom puts
 * the list back.
 */
package com.garrevex.olfi.modules.eniro;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class MainSearchPanel extends dataForm {

    /**
     * Search text bound to the search field; each change runs a new search from the first page.
     */
    ValueModel txt = new ValueHolder("");
    /**
     * Checkbox states: priv, bed and off start true, and brreg starts false.
     */
    ValueModel priv = new ValueHolder(true);
    ValueModel bed = new ValueHolder(true);
    ValueModel off = new ValueHolder(true);
    ValueModel brreg = new ValueHolder(false);
    JButton search;
    JButton reset;
    /**
     * Page size, used both for the row range requested and for the page count.
     */
    private static int rows = 15;
    /**
     * Result container, first placed into the RES slot under the bean name "RESULT". After a
     * search it is named "INFO", so setMainPanelBackFrom can find the slot whether it holds this
     * panel or a sub form.
     */
    JPanel sp = new JPanel(new BorderLayout());
    FormPanel p;
    private JScrollPane scroll;

    public MainSearchPanel() {
        super(forms_2.form_1880, "Telefonkatalogen", true);

        // The form is only built when Workbench.isEniro() is true; otherwise the constructor
        // returns with p, search, reset and scroll left null.
        if (!Workbench.isEniro()) {
            return;
        }

        p = new FormPanel("forms/ENIROMAINSEARCH.jfrm");
        tpanel.add(scroll = new ScrollPane(p));
        sp.setBorder(null);
        sp.setOpaque(false);

        p.getFormAccessor("RES").replaceBean("RESULT", sp);
        JComponent searchField = CustomComponentFactory.createTextField(txt);

        p.getFormAccessor("TOP").replaceBean("SEARCH", searchField);
        search = (JButton) p.getFormAccessor("TOP").getButton("DOSEARCH");
        reset = (JButton) p.getFormAccessor("TOP").getButton("RESET");

        search.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new search always starts from the first page.
                fra = 0;
                doSearch();
            }
        });
        reset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doReset();
            }
        });

        txt.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                fra = 0;
                doSearch();
            }
        });
        JComponent privCheck = CustomComponentFactory.createCheckBox(priv, "Privatpersoner");
        privCheck.setOpaque(false);
        JComponent bedriftCheck = CustomComponentFactory.createCheckBox(bed, "Bedrifter");
        bedriftCheck.setOpaque(false);
        JComponent offCheck = CustomComponentFactory.createCheckBox(off, "Offentlige org.");
        offCheck.setOpaque(false);
        JComponent brregCheck = CustomComponentFactory.createCheckBox(brreg, "Brønnøysund");
        brregCheck.setOpaque(false);

        p.getFormAccessor("TOP").replaceBean("PRIV", privCheck);
        p.getFormAccessor("TOP").replaceBean("BEDR", bedriftCheck);
        p.getFormAccessor("TOP").replaceBean("OFF", offCheck);
        p.getFormAccessor("TOP").replaceBean("BRREG", brregCheck);
    }

    public void doSearch() {

        // Empty text only refreshes the UI and leaves the earlier results in place.
        String s = txt.getValue().toString();
        if (s.length() == 0) {
            updateUI();
            return;
        }

        // All four flags always end up in the suffix. For example, priv on, bed off, off on and
        // brreg off give "&Qpriv=1&Qnliv=0&Qoff=1&Qbrreg=0".
        String ExString = "";
        if (!(Boolean) priv.getValue()) {
            ExString = "&Qpriv=0";
        } else {
            ExString = "&Qpriv=1";
        }

        if (!(Boolean) bed.getValue()) {
            if (ExString.length() == 0) {
                ExString = "&Qnliv=0";
            } else {
                ExString += "&Qnliv=0";
            }
        } else {
            ExString += "&Qnliv=1";
        }

        if (!(Boolean) off.getValue()) {
            if (ExString.length() == 0) {
                ExString = "&Qoff=0";
            } else {
                ExString += "&Qoff=0";
            }
        } else {
            ExString += "&Qoff=1";
        }


        if (!(Boolean) brreg.getValue()) {
            if (ExString.length() == 0) {
                ExString = "&Qbrreg=0";
            } else {
                ExString += "&Qbrreg=0";
            }
        } else {
            ExString += "&Qbrreg=1";
        }


        // Converts the page index to the row range passed to getKunde; for fra 2 and 15 rows the
        // range is 31 to 45.
        int frax = fra * rows;
        ResultHeader header = EniroUtil.getKunde(txt.getValue().toString() + ExString, frax + 1, frax + rows);
        // A null header leaves the current results unchanged.
        if (header == null) {
            return;
        }

        // The total is capped at 200, so the paging bar shows at most ceil(200/15) = 14 page
        // buttons.
        int hits = header.getHits();
        if (header.getHits() > 200) {
            hits = 200;
        }

        List resultRecords = header.getResult().getRecords();
        Object[] items = new Object[resultRecords.size()];

        for (int i = 0; i < resultRecords.size(); i++) {
            Object record = resultRecords.get(i);
            items[i] = record;
        }

        // The list is refilled and then put back into the slot in case a sub form was showing.
        sp.removeAll();
        sp.add(buildSearchDetails(items, hits), BorderLayout.CENTER);
        sp.setName("INFO");
        setMainPanelBackFrom();
        updateUI();
    }

    /**
     * Clears the text, sets all four flags true and empties the result area. Clearing the text
     * fires the listener, and doSearch returns early on empty text.
     */
    public void doReset() {
        txt.setValue("");
        priv.setValue(true);
        bed.setValue(true);
        off.setValue(true);
        brreg.setValue(true);
        sp.removeAll();
        updateUI();
    }

    public void scrollToTop() {
        scroll.getVerticalScrollBar().setValue(0);
        scroll.getHorizontalScrollBar().setValue(0);
    }

    /**
     * Ignores key and sets the search text on the event thread, where the change listener then
     * starts a search; it does nothing unless Workbench.isEniro() is true.
     */
    @Override
    public void setKey(final String key, final String value) {
        if (!Workbench.isEniro()) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txt.setValue(value);
            }
        });
    }
    /**
     * Zero-based current page index.
     */
    int fra = 0;

    /**
     * Builds a one-column list with a paging bar above and below the entries whenever the total
     * exceeds one page or a later page is shown. Each item must be a kundeObject. The variable ant
     * counts the rows, and when it is below 10, 2*(10-ant) transparent fillers keep short lists
     * from stretching. For example, 3 hits on page 0 give ant 3, then 14 fillers, 17 rows in all;
     * 15 items of 40 give ant 17 and no fillers.
     */
    private JPanel buildSearchDetails(Object[] items, int total) {
        JPanel p = new JPanel();
        p.setOpaque(false);
        p.setLayout(new SpringLayout());

        int ant = items.length;

        if (total > rows || fra != 0) {
            ant += 1;
            p.add(getBunnPanel(total));
        }

        for (int i = 0; i < items.length; i++) {
            kundeObject customer = (kundeObject) items[i];
            SearchDetail detail = new SearchDetail(customer, this);
            p.add(detail);
        }

        if (total > rows || fra != 0) {
            ant += 1;
            p.add(getBunnPanel(total));
        }
        int rest = 10 - ant;
        if (rest > 0) {
            rest *= 2;
            for (int i = 0; i < rest; i++) {
                JPanel filler = new JPanel();
                filler.setOpaque(false);
                p.add(filler);
                ant++;
            }
        }

        //Lay out the panel: rows, cols, initX, initY, xSpace, ySpace
        SpringUtilities.makeCompactGrid(p, ant, 1, 0, 0, 5, 5);
        return p;
    }

    /**
     * The page count is count divided by rows, rounded up, so 40 hits give 3 buttons. Each button
     * is named with its zero-based index, which becomes fra when clicked, and the button for the
     * current page is disabled.
     */
    private JPanel getBunnPanel(int count) {
        JPanel p = new JPanel(new BorderLayout());
        LineBorder border = new LineBorder(Color.white, 1, true);
        p.setBorder(border);
        p.setBackground(new Color(240, 240, 240));
        JButton forrige = new JButton("<< Forrige");
        forrige.setBackground(Color.white);
        forrige.setForeground(new Color(102, 102, 102));
        JButton neste = new JButton("Neste >>");
        neste.setBackground(Color.white);
        neste.setForeground(new Color(102, 102, 102));
        JPanel westPanel = new JPanel();
        westPanel.setBorder(null);
        westPanel.setOpaque(false);
        JPanel eastPanel = new JPanel();
        eastPanel.setBorder(null);
        eastPanel.setOpaque(false);
        JPanel pageButtons = new JPanel();
        pageButtons.setBorder(null);
        pageButtons.setOpaque(false);

        BigDecimal x1 = new BigDecimal(count);
        BigDecimal x2 = new BigDecimal(rows);
        BigDecimal x3 = x1.divide(x2, 0, BigDecimal.ROUND_UP);
        int pages = x3.intValue();

        for (int i = 0; i < pages; i++) {
            JButton g = new JButton((i + 1) + "");
            g.setBackground(Color.white);
            g.setMargin(new Insets(2, 2, 2, 2));
            g.setMinimumSize(new Dimension(20, 20));
            g.setPreferredSize(new Dimension(20, 20));
            g.setName(i + "");
            g.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fra = Integer.parseInt(((JButton) e.getSource()).getName());
                    doSearch();
                }
            });
            if (i == fra) {
                g.setEnabled(false);
            }
            pageButtons.add(g);
        }

        neste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fra += 1;
                doSearch();
            }
        });
        forrige.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fra -= 1;
                doSearch();
            }
        });

        // Previous is disabled on page 0. Next is disabled once the end of the current page passes
        // count: with 40 hits, page 2 ends at 45 > 40, while page 1 ends at 30.
        if (fra == 0) {
            forrige.setEnabled(false);
        }
        if ((fra * rows + rows) > count) {
            neste.setEnabled(false);
        }

        eastPanel.add(neste);
        p.add(eastPanel, BorderLayout.EAST);
        westPanel.add(forrige);
        p.add(westPanel, BorderLayout.WEST);
        p.add(pageButtons, BorderLayout.CENTER);
        return p;
    }

    /**
     * Names the incoming component "INFO" so setMainPanelBackFrom can later replace it with the
     * list again.
     */
    public void setSubForm(JComponent p, String tittel) {
        p.setName("INFO");
        this.p.getFormAccessor("RES").replaceBean(sp, p);
        updateUI();
    }

    public void setMainPanelBackFrom() {
        p.getFormAccessor("RES").replaceBean("INFO", sp);
        updateUI();
    }
}
