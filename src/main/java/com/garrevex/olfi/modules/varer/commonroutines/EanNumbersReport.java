/*
 * Builds a report panel with three buttons, and each button reads rows from the ean table and
 * replaces the panel's table with a new one. The first button lists every raw item-to-EAN link.
 * The second groups the links by item id into one row each. The third does the same for links
 * flagged standard = 1 but keeps only items with more than one such code. All three share the
 * content panel captured by their anonymous actions: each clears it first and revalidates it after
 * adding its table. Row data travels in the EANRow bean, whose two properties carry the names
 * listed as visible columns.
 */
package com.garrevex.olfi.modules.varer.commonroutines;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableDefaultRecipeImplementation;
import com.garrevex.olfi.modules.commonroutines.CommonCustomRoutine;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class EanNumbersReport implements CommonCustomRoutine {

    /**
     * Bean for one table row. Its property names match the column keys merchandiseId and eanCode
     * listed as visible in each report. In the two grouped reports, eanCode holds a bracketed list
     * rather than a single code.
     */
    public static class EANRow {

        private String merchandiseId;
        private String eanCode;

        /**
         * The no-argument instance is passed to GarrevexTableFactory.createTable alongside the row
         * list.
         */
        public EANRow() {
        }

        public EANRow(String merchandiseId, String eanCode) {
            this.merchandiseId = merchandiseId;
            this.eanCode = eanCode;
        }

        public String getMerchandiseId() {
            return merchandiseId;
        }

        public void setMerchandiseId(String merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        public String getEanCode() {
            return eanCode;
        }

        public void setEanCode(String eanCode) {
            this.eanCode = eanCode;
        }

    }

    @Override
    public String getGroupId() {
        return MerchandiseGroup.groupId;
    }

    @Override
    public String getTitle() {
        return "Eanoversikt";
    }

    @Override
    public String getSubtitle() {
        return "Diverse raporter knyttet til EAN vedlikehold";
    }

    @Override
    public ImageIcon getListIcon() {
        return GarrevexIcons.getIcon("images/16/individ.png");
    }

    @Override
    public ImageIcon getTitleIcon() {
        return GarrevexIcons.getIcon("images/32/individ.png");
    }

    @Override
    public String getDescription() {
        return "Gir deg rapport over alle ean til varenr koblinger, alle varenr til ean koblinger eller rapport over alle varer med fler enn et eannr som er satt som standard";
    }

    /**
     * Builds a new root panel on each call. The button bar goes north and the content panel fills
     * the centre, since BorderLayout puts a component added without a constraint in the centre.
     */
    @Override
    public Component getCustomComponent() {
        JPanel root = new JPanel(new BorderLayout());
        // Shared by all three actions: each one clears it and puts in its own table, so only the
        // latest report is shown.
        JPanel content = new JPanel(new BorderLayout());

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
        buttonPanel.add(new JButton(new AbstractAction("EAN til vare") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing first stops a previous report from staying beside the new table.
                content.removeAll();

                List<EANRow> rows = new ArrayList<>();
                
                try (jData sql = new jData();){
                    // Every row of the ean table becomes its own EANRow, so an item with two codes
                    // appears on two lines. An empty result skips the loop because first() returns
                    // false.
                    ResultSet rs = sql.queryPreparedStatment("select vareid as v, EANID as e from ean", new Object[0]);
                    if (rs.first()) {
                        do {
                            rows.add(new EANRow(rs.getString("v"), rs.getString("e")));

                        } while (rs.next());
                    }

                } catch (SQLException ex) {
                    // On an SQL failure the error is logged, and the table is still built from
                    // whatever rows were read, possibly none.
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                }

                GarrevexTableDefaultRecipeImplementation garrevexTableDefaultRecipeImplementation = new GarrevexTableDefaultRecipeImplementation();
                garrevexTableDefaultRecipeImplementation.getVisibleColumnsInOrder().addAll(Arrays.asList("merchandiseId", "eanCode"));

                GarrevexTable<EANRow> createTable = GarrevexTableFactory.createTable(garrevexTableDefaultRecipeImplementation, rows, new EANRow());
                content.add(createTable.getView());

                // The panel is already on screen, so revalidate lays out the new child and repaint
                // redraws the area the old table left.
                content.revalidate();
                content.repaint();
            }
        }));
        buttonPanel.add(new JButton(new AbstractAction("Vare med EAN") {
            @Override
            public void actionPerformed(ActionEvent e) {
                content.removeAll();

                // Each merchandise id mapped to the set of its EAN codes.
                SetMap<String, String> merchandiseToEanCode = new SetMap<>();
                
                try (jData sql = new jData(); ){
                    ResultSet rs = sql.queryPreparedStatment("select vareid as v, EANID as e from ean", new Object[0]);
                    if (rs.first()) {
                        do {
                            // Rows with the same item id collect into that id's set of codes,
                            // which becomes one output row below.
                            merchandiseToEanCode.add(rs.getString("v"), rs.getString("e"));

                        } while (rs.next());
                    }

                } catch (SQLException ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                }
                
                
                List<EANRow> rows = new ArrayList<>(merchandiseToEanCode.size());
                
                for (Map.Entry<String, Set<String>> entrySet : merchandiseToEanCode.entrySet()) {
                    String key = entrySet.getKey();
                    Set<String> value = entrySet.getValue();
                    // Arrays.toString flattens the set into text, so an item with codes 111 and
                    // 222 shows eanCode as [111, 222], in the set's iteration order.
                    rows.add(new EANRow(key, Arrays.toString(value.toArray())));
                }

                GarrevexTableDefaultRecipeImplementation garrevexTableDefaultRecipeImplementation = new GarrevexTableDefaultRecipeImplementation();
                garrevexTableDefaultRecipeImplementation.getVisibleColumnsInOrder().addAll(Arrays.asList("merchandiseId", "eanCode"));

                GarrevexTable<EANRow> createTable = GarrevexTableFactory.createTable(garrevexTableDefaultRecipeImplementation, rows, new EANRow());
                content.add(createTable.getView());

                content.revalidate();
                content.repaint();
            }
        }));
        buttonPanel.add(new JButton(new AbstractAction("Vare med flere standard ean") {
            @Override
            public void actionPerformed(ActionEvent e) {
                content.removeAll();

                // Each merchandise id mapped to the set of its standard EAN codes.
                SetMap<String, String> merchandiseToEanCode = new SetMap<>();
                
                try (jData sql = new jData();){
                    // Only links with standard = 1 are read here, so the grouping below counts
                    // standard codes per item.
                    ResultSet rs = sql.queryPreparedStatment("select vareid as v, EANID as e from ean where standard = 1", new Object[0]);
                    if (rs.first()) {
                        do {
                            merchandiseToEanCode.add(rs.getString("v"), rs.getString("e"));

                        } while (rs.next());
                    }

                } catch (SQLException ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                } 

                List<EANRow> rows = new ArrayList<>(merchandiseToEanCode.size());
                
                for (Map.Entry<String, Set<String>> entrySet : merchandiseToEanCode.entrySet()) {
                    String key = entrySet.getKey();
                    Set<String> value = entrySet.getValue();
                    // Items with a single standard code are dropped. An item with standard codes
                    // 111 and 222 gives one row [111, 222], while an item with only 111 gives
                    // none.
                    if (value.size() > 1) {
                        rows.add(new EANRow(key, Arrays.toString(value.toArray())));
                    }
                }

                GarrevexTableDefaultRecipeImplementation garrevexTableDefaultRecipeImplementation = new GarrevexTableDefaultRecipeImplementation();
                garrevexTableDefaultRecipeImplementation.getVisibleColumnsInOrder().addAll(Arrays.asList("merchandiseId", "eanCode"));

                GarrevexTable<EANRow> createTable = GarrevexTableFactory.createTable(garrevexTableDefaultRecipeImplementation, rows, new EANRow());
                content.add(createTable.getView());

                content.revalidate();
                content.repaint();
            }
        }));
        root.add(content);
        root.add(buttonPanel, BorderLayout.NORTH);
        return root;
    }

}
