/*
 * Shows the details of one timber package. setModel2 loads the extended data for a package and
 * rebuilds the panel: a read-only label and value grid on the west and, in the centre, tabs with a
 * table and a chart of the package's length distribution. model stays null until setModel2 is
 * called, and the builder methods read it, so they only work after that call.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.ExtendedPackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.LayeredDistributionChart;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class PackageDataViewer extends JPanel {

    /**
     * Replaced on each setModel2 call; every builder method below reads from it.
     */
    private ExtendedPackageData model = null;
    /**
     * The pattern gives day, month, year, hour and minute, and is used for the production time.
     */
    private final SimpleDateFormat ddmmyyyy = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    public PackageDataViewer() {
        super(new BorderLayout());
    }

    public void setModel2(PackageData packageData) {
        model = TrelastUtil.getExtendedInformation(packageData);
        // removeAll comes first so a second call replaces the old views instead of adding a second
        // set beside them.
        removeAll();
        add(getPackgageFieldList(), BorderLayout.WEST);
        add(getPackageLengthList(), BorderLayout.CENTER);
        updateUI();
    }

    /**
     * Reloads the package by its pakkeid before building, so the shown values come from
     * TrelastPackageUtil rather than from the object passed in.
     */
    public void setModel2(trelast_pakkeObject packageData) {
        setModel2(TrelastPackageUtil.getPackageById(packageData.getPakkeid()));
    }

    public Component getPackgageFieldList() {
        JPanel p = new ZPanel(new SpringLayout());

        // Labels and values go in as pairs because the grid below takes its row count as component
        // count / 2; these two blanks form an empty first row. Here 24 components give 12 rows of
        // 2.
        p.add(new JLabel(" "));
        p.add(new JLabel(" "));

        p.add(new JLabel("Vare nr"));
        p.add(getBordererdComponent(model.getProduktNr(), false));
        p.add(new JLabel("Vare navn"));
        p.add(getBordererdComponent(model.getVareNavn(), false));

        p.add(new JLabel("Lager"));
        p.add(getBordererdComponent(model.getLager(), false));
        p.add(new JLabel("Pakke nr"));
        p.add(getBordererdComponent(model.getPakkeNr(), false));

        p.add(new JLabel("Produksjonsdato"));
        p.add(getBordererdComponent(ddmmyyyy.format(model.getDato()), true));
        p.add(new JLabel("Type"));

        // Type is fixed to one disabled entry and does not read the model.
        JComboBox j;
        p.add(j = new JComboBox(new String[]{"Fallende"}));
        j.setEnabled(false);

        p.add(new JLabel("Løpemeter"));
        p.add(getBordererdComponent(model.getLopeMeter().toString(), true));
        p.add(new JLabel("Antall Lengder"));
        p.add(getBordererdComponent(model.getAntall().toString(), true));

        p.add(new JLabel("Gj.snitt lengde"));
        p.add(getBordererdComponent(getAverageLength(), true));

        p.add(new JLabel("Aktueltvolum"));
        p.add(getBordererdComponent(model.getAktueltVolum().toString(), true));
        p.add(new JLabel("Nominelltvolum"));
        p.add(getBordererdComponent(model.getNomineltVolum().toString(), true));

        // The arguments after the row and column counts are the initial x and y and the x and y
        // padding, all 2 pixels.
        SpringUtilities.makeCompactGrid(p, p.getComponentCount() / 2, 2, 2, 2, 2, 2);

        p.setBorder(new EmptyBorder(5, 5, 0, 5));
        return UiUtils.wrapInBorderLayoutPanels(p);
    }

    public Component getPackageLengthList() {
        JideTabbedPane jtp = new JideTabbedPane();

        int row = 0;

        // Only lengths with a count are shown in the table
        final HashMap<Integer, PackageDistanceData> m = new HashMap<Integer, PackageDistanceData>();
        for (PackageDistanceData d : model.getLengdefordeling()) {
            if (d.getAntall() == null || d.getAntall().equals(BigDecimal.ZERO)) {
                continue;
            }
            m.put(row++, d);
        }

        // Column 0 shows the length type and column 1 the count of that length.
        TableModel dataModel = new AbstractTableModel() {

            @Override
            public int getColumnCount() {
                return 2;
            }

            @Override
            public int getRowCount() {
                return m.size();
            }

            @Override
            public Object getValueAt(int row, int col) {
                if (col == 0) {
                    return m.get(row).getLengdeType();
                }
                return m.get(row).getAntall();
            }

            public String getColumnName(int column) {
                if (column == 0) {
                    return "Lengde";
                } else {
                    return "Antall";
                }
            }
        };
        JTable t = new JTable(dataModel);

        // Every cell, the length column included, is right-aligned.
        t.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
                        hasFocus, row, column);

                l.setHorizontalAlignment(JLabel.RIGHT);

                return l;
            }
        });

        // Columns keep their own widths instead of being squeezed into the narrow 150 pixel
        // viewport; the scroll pane takes up the overflow.
        t.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        JScrollPane scrollPane = new ScrollPane(t);
        // A height of 0 leaves the height to the surrounding BorderLayout, which stretches its
        // centre vertically.
        scrollPane.setPreferredSize(new Dimension(150, 0));

        JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.setBackground(Color.white);
        wrapper.add(scrollPane);
        wrapper.add(new ZBanner("Fordelingsmatrise"), BorderLayout.NORTH);

        jtp.add("Tabell visning", wrapper);

        wrapper = new JPanel(new BorderLayout());
        wrapper.setBackground(Color.white);
        // Unlike the table, the chart receives the whole distribution, entries with zero or null
        // counts included.
        wrapper.add(new LayeredDistributionChart(model.getLengdefordeling().toArray(new PackageDistanceData[model.getLengdefordeling().size()])));
        wrapper.add(new ZBanner("Fordelingsmatrise"), BorderLayout.NORTH);

        jtp.add("Graf Visning", wrapper);

        jtp.setPreferredSize(new Dimension(190, 0));

        return jtp;
    }

    /**
     * Builds a row of two hyperlink-style buttons: the first is labelled with the item name for
     * the model's product number and opens that item's form when clicked; the second has a fixed
     * label and only prints a line.
     */
    private Component getMerchandiseView() {
        JPanel p = new ZPanel();

        JPanel p2 = new ZPanel(new FlowLayout(FlowLayout.CENTER));

        JideButton j;
        p2.add(j = new JideButton(new AbstractAction() {
            {
                putValue(NAME, vareUtil.getVarenavn(model.getProduktNr()));
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package.png"));
            }

            public void actionPerformed(ActionEvent e) {
                formVarer.openMerchandise(model.getProduktNr());
            }
        }));
        j.setButtonStyle(JideButton.HYPERLINK_STYLE);

        p2.add(j = new JideButton(new AbstractAction() {
            {
                DBService d = new DBService(lagerObject.class);
                putValue(NAME, "Her kommer lageret");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/storage.png"));
            }

            public void actionPerformed(ActionEvent e) {
                System.out.println("her åpner vi lager formen");
            }
        }));
        j.setButtonStyle(JideButton.HYPERLINK_STYLE);

        p.add(p2, BorderLayout.NORTH);
        return p;
    }

    /**
     * Builds a value field that is read-only yet still enabled, so its text keeps the normal
     * colour and can be selected and copied; a click selects all of it. The fixed 150 by 20
     * preferred size makes every value line up regardless of its text length.
     */
    private JComponent getBordererdComponent(String value, boolean rightAlign) {

        final JTextField jf = new JTextField(value) {
            @Override
            public Dimension getPreferredSize() {
                return new Dimension(150, 20);
            }
        };
        jf.setEnabled(true);
        jf.setEditable(false);
        jf.setBackground(Color.white);
        if (rightAlign) {
            jf.setHorizontalAlignment(JTextField.RIGHT);
        }
        jf.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jf.selectAll();
            }
        });

        return jf;
    }

    /**
     * The division keeps the scale of the running metres, and the result is then rounded half up
     * to two decimals. For example, 12.5 metres over 4 lengths divides to 3.1 at scale 1 and shows
     * as 3.10. A count of zero throws ArithmeticException and shows 0.
     */
    private String getAverageLength() {
        try {
            return model.getLopeMeter().divide(new BigDecimal(model.getAntall().toString()), BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (ArithmeticException e) {

            return "0";
        }
    }
}
