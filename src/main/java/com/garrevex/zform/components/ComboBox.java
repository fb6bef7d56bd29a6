package com.garrevex.zform.components;

import com.garrevex.db.jData;

import javax.swing.JComboBox;

/**
 * Nedtrekksliste. Valgene er de faste valgene i option, fulgt av id-ene spørringen i sql gir
 * (kolonnen id). Verdien lagres som tekst.
 */
public class ComboBox extends AbstractZField {

    private String sql;
    private int width;
    private String[] option;
    /**
     * Lages første gang getCombo kalles, og lagres ikke med skjemaet.
     */
    private transient JComboBox combo;

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String[] getOption() {
        return option;
    }

    public void setOption(String[] option) {
        this.option = option;
    }

    public JComboBox getCombo() {
        // Built only once. Later changes to option, sql or the value do not reach the box that
        // already exists.
        if (combo == null) {
            combo = new JComboBox();
            if (option != null) {
                for (String o : option) {
                    combo.addItem(o);
                }
            }
            if (sql != null && !sql.isEmpty()) {
                // The ids from the query follow the fixed options, in the order the query returns
                // them.
                jData data = new jData();
                try {
                    if (data.query(sql) && data.gotoFirst()) {
                        do {
                            combo.addItem(data.getPropertyString("id"));
                        } while (data.gotoNext());
                    }
                } finally {
                    // Closed in finally, so the query is released even when reading a row throws.
                    data.close();
                }
            }
            // A value that is not among the items leaves the selection unchanged, because the box
            // is not editable.
            combo.setSelectedItem(getValue());
        }
        return combo;
    }
}
