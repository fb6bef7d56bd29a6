/*
 * Provides a panel where a SQL statement typed into a text area is run on OK, with its result
 * shown in a read-only grid and any failure shown in a red error box. The constructors lay out the
 * query editor. Each run of updateGrid then either shows the database error, or copies the result
 * set into dynamic beans and rebuilds the panel around a new grid. The editor panel hh is reused
 * across runs and moved into each new main panel.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;

public class SqlPanel extends dataForm {

    JPanel main;

    public SqlPanel() {
        super(forms_2.form_likviditet, forms_2.form_likviditet);
        main = new JPanel();
        this.removeAll();
        this.add(main);
        getDynaGrid();
    }

    public SqlPanel(String sql) {
        super(forms_2.form_likviditet, forms_2.form_likviditet);

        // Field initializers run before this body, so this assignment replaces the default query
        // text with the given statement.
        tf = new JTextArea(sql);
        main = new JPanel();
        this.removeAll();
        this.add(main);
        getDynaGrid();

    }
    JTextArea tf = new JTextArea("Select * from kunde");
    JTextArea error = new JTextArea();
    JPanel hh = new JPanel(new BorderLayout());

    private void getDynaGrid() {
        try {

            tf.setRows(8);
            error.setRows(5);
            error.setEditable(false);
            error.setBackground(Color.red);
            error.setColumns(20);
            error.setLineWrap(true);
            // The error pane is created here so it wraps the configured text area. updateGrid adds
            // or removes this same pane.
            err = new JScrollPane(error);
            JButton b = new JButton("OK");
            b.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    updateGrid(tf.getText());
                }
            });
            main.setLayout(new BorderLayout());
            hh.add(new JScrollPane(tf), BorderLayout.CENTER);
            hh.add(b, BorderLayout.SOUTH);
            main.add(hh, BorderLayout.NORTH);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    JScrollPane err = new JScrollPane();

    private void updateGrid(String SQL) {

        jData jdata = new jData();
        try {
            // On failure, the error text is shown below the editor in the current panel, and any
            // grid from an earlier run stays as it was.
            boolean succeeded = jdata.queryNoWarning(SQL);
            if (!succeeded) {
                error.setText(jdata.getError());
                main.add(err, BorderLayout.SOUTH);
                main.updateUI();
                return;
            } else {
                // Container.remove does nothing when the pane is not a child, as on a first
                // successful run.
                main.remove(err);
            }
            // The arguments ask for lower-cased property names taken from column labels. The
            // superclass constructor calls copy, so the override below is what fills the rows.
            RowSetDynaClass rsdc = new RowSetDynaClass(jdata.getResult(), true, true) {

                // Long values are narrowed to Integer before they are stored in beans whose column
                // type is Integer; a Long column keeps its Long
                @Override
                protected void copy(ResultSet resultSet) throws SQLException {
                    int cnt = 0;
                    while (resultSet.next()) {
                        // limit is negative when no row limit is set. With a limit of 2, rows 0
                        // and 1 are copied and reading the third row stops the loop.
                        if (limit >= 0 && cnt++ >= limit) {
                            break;
                        }
                        DynaBean bean = createDynaBean();
                        for (int i = 0; i < properties.length; i++) {
                            String name = properties[i].getName();
                            Object value = getObject(resultSet, name);
                            if ((value != null) && (value.getClass() == Long.class) && (properties[i].getType() == Integer.class)) {
                                Integer v = (int) ((Long) value).longValue();
                                bean.set(name, v);
                            } else if ((value != null) && (properties[i].getType() == Short.class)) {
                                Integer v = ((Integer) value).intValue();
                                bean.set(name, v.shortValue());
                            } else if ((value != null) && (properties[i].getType() == Byte.class)) {
                                Integer v = ((Integer) value).intValue();
                                bean.set(name, v.byteValue());
                            } else {
                                bean.set(name, value);
                            }
                        }

                        rows.add(bean);
                    }
                }
            };

            List rows = rsdc.getRows();
            List x = new ArrayList();
            new BasicDynaClass("foo", BasicDynaBean.class, rsdc.getDynaProperties());

            for (Object row : rows) {
                x.add((DynaBean) row);
            }
            Object[] f = x.toArray();
            // A fresh main panel is built around the reused editor panel and the new grid, then
            // swapped in for everything previously in this form.
            dataGrid g = new dataGrid(DynaBean.class);
            main = new JPanel();
            main.setLayout(new BorderLayout());
            main.add(hh, BorderLayout.NORTH);
            main.add(g, BorderLayout.CENTER);
            g.UseFooterConfig(true);
            g.setReadOnly(true);
            removeAll();
            this.add(main);
            // Grid data is loaded after the panel is in place, as an array of the copied beans.
            g.UpdateGridCustomData(f);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
    }
}
