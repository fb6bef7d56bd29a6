/*
 * Shows a lookup result for the value held in a ValueModel. Each value change runs the given SQL
 * on a SwingWorker thread with the value as its single parameter, and the field shows the first
 * column of the first row. A separate id component turns white or red to mark whether the value
 * was found, depending on required and allowNull, and it takes focus on a miss when forceValue is
 * set. With manualEntry, a value of "0" enables the field for typing instead of running a lookup.
 */
package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

public class zDataLabel extends JTextField {

private ValueModel valueModel;
String sql = "";
private boolean required = false;
private boolean allowNull = true;
private boolean forceValue = false;
private Component idfield = null;

private boolean manualEntry = false;

public zDataLabel(ValueModel vm, String sql, Component idf, boolean required, boolean allowNull) {
// manualEntry and forceValue default to false.
this(vm, sql, idf, required, allowNull, false, false);
}

public zDataLabel(ValueModel vm, String sql, Component idf, boolean required, boolean allowNull, boolean manualEntry, boolean forceValue) {

this.idfield = idf;
this.sql = sql;

this.valueModel = vm;
this.valueModel.addValueChangeListener(new comboValueChangeListener());
this.required = required;
this.allowNull = allowNull;
this.manualEntry = manualEntry;
this.forceValue = forceValue;


}

public void setmekkText(String p) throws SQLException {
// Without an id component, a throwaway label takes the colours, so the lookup still runs.
if (idfield == null) idfield = new JLabel("");
if (this.manualEntry) {
// "0" enables and selects the field for typing and skips the query; any other value disables it
// before the lookup.
if (p.equals("0")) {
this.setEnabled(true);
this.requestFocusInWindow();
this.selectAll();
return;
}
else {
this.setEnabled(false);
}
}

if (p.length() != 0) {
jData jdata = new jData();
try {
ZPreparedStatement stmt = new ZPreparedStatement(sql);
stmt.setString(1, p);
ResultSet rs = stmt.executeQuery();
if (rs.first()) {
setText(rs.getString(1));
idfield.setBackground(Color.WHITE);
}
else {

setText("");
// No row: a required value turns red unless allowNull is set and the trimmed value is empty or
// "0". For example, required with allowNull and value " 0 " stays white, while "7" turns red.
if (this.required) {
if (allowNull) {
p = p.trim();
if (p.equals("") || p.equals("0")) {
idfield.setBackground(Color.WHITE);
}
else {
idfield.setBackground(Color.RED);
if (forceValue) {
idfield.requestFocusInWindow();
}
}
}
else {
idfield.setBackground(Color.RED);
if (forceValue) {
idfield.requestFocusInWindow();
}

}
}
else {
idfield.setBackground(Color.WHITE);
}

}

}
finally {
jdata.close();
}
}
else {
// An empty value clears the text without a query and leaves the colours unchanged.
setText("");
}
}

private class comboValueChangeListener
implements PropertyChangeListener {

public void propertyChange(final PropertyChangeEvent evt) {
try {
// The lookup runs on a worker thread so the query does not block the event thread. The new value
// is turned into text; null becomes "" where null is allowed.
SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
protected Void doInBackground()
throws Exception {
// When allowNull is false, a null value becomes the text "null" and is looked up as such.
setmekkText(evt.getNewValue() == null && allowNull ? "" : "" + evt.getNewValue());
return null;
}
};
sw.execute();
}
catch (Exception e) {
// This only covers creating and starting the worker; exceptions thrown inside doInBackground are
// kept by the SwingWorker and do not reach this catch.
e.printStackTrace();
}
}
}
}
