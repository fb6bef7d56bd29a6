/*
 * Decides which hour-record fields a registration form shows, and builds a bound Swing editor for
 * each field. The chosen field list is kept in client config under "hrfm" plus the id. It is
 * written as Arrays.toString text and parsed back by getHourRegistrationFields, which falls back
 * to the defaults. getAvailableFields lists the columns of the timer table whose SQL type maps to
 * a supported kind, minus system columns. getEditorForField picks an editor in three steps: a
 * lookup combo for the two special fields, then the Java class of the current value, then the
 * column's SQL type read from the database.
 */
package com.garrevex.olfi.modules.agency.ui.hours.registration;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

public class HourRegistrationFieldManager {

    /**
     * Part of the config key, so each id keeps its own stored field list.
     */
    private final String id;

    public HourRegistrationFieldManager(String id) {
	this.id = id;
    }

    /**
     * Used when no stored list exists or the stored text is shorter than three characters.
     */
    protected List<String> getDefaultFields() {
	return Arrays.asList("regdato", "selgerid", "prosjektid", "avsnittid", "aktivitetid", "lonnsartid", "kostpris",
		"salgspris", "antall", "belop", "info");
    }

    public Pair<SupportFieldTypes, JComponent> getEditorForField(String field,
	    PresentationModel presentationModel) {
	// Get default model for field
	AbstractValueModel model = presentationModel.getModel(field);
	// First, get special handled fields
	JComponent c = getSpecialHandledField(field, presentationModel);
	// Special fields take priority, whatever type their value has.
	if (c != null) {
	    return new Pair<SupportFieldTypes, JComponent>(SupportFieldTypes.SPECIAL, c);
	}
	// Get default type from object itself
	Object value = model.getValue();
	// A null value cannot reveal its type, and neither can a value of another class such as a
	// date. Both fall through to the database lookup below.
	if (value != null) {
	    SupportFieldTypes type = null;
	    JComponent component = null;
	    if (value instanceof BigDecimal) {
		type = SupportFieldTypes.BIGDECIMAL;
		component = getComponentForSupportFieldTypes(type, model);
	    } else if (value instanceof Integer) {
		type = SupportFieldTypes.INTEGER;
		component = getComponentForSupportFieldTypes(type, model);
	    } else if (value instanceof String) {
		type = SupportFieldTypes.TEXT;
		component = getComponentForSupportFieldTypes(type, model);
	    } else if (value instanceof Boolean) {
		type = SupportFieldTypes.BOOLEAN;
		component = getComponentForSupportFieldTypes(type, model);
	    }
	    if (component != null) {
		return new Pair<SupportFieldTypes, JComponent>(type, component);
	    }
	}
	// Get default editor, as defined by sql field type
	SupportFieldTypes typeForField = getTypeForField(field);
	// When the column is missing or its type is unsupported, the type is UNKOWN and the pair holds
	// a null component.
	JComponent componentForSupportFieldTypes = getComponentForSupportFieldTypes(typeForField, model);
	return new Pair<SupportFieldTypes, JComponent>(typeForField, componentForSupportFieldTypes);
    }

    public List<String> getHourRegistrationFields() {
	// Get config for client registration fields
	String clientConfig = ConfigManager.getConfigStore().getClientConfigAllowNull(false, false,
		"hrfm" + id, String.class);
	// Stored text looks like "[regdato, info]". Dropping the first and last characters and
	// splitting on ", " gives the names. "[a]" is the shortest text holding one name, so "[]"
	// falls back to the defaults.
	if (clientConfig != null && clientConfig.length() >= 3) {
	    String substring = clientConfig.substring(1, clientConfig.length() - 1);
	    return Arrays.asList(substring.split(", "));
	}
	return getDefaultFields();
    }

    public void setHourRegistrationFields(List<String> fields) {
	// This writes the bracketed, comma-space format parsed above. An empty list is saved as "[]",
	// which reads back as the defaults.
	ConfigManager.getConfigStore().putClientConfig(Arrays.toString(fields.toArray()), false, false,
		"hrfm" + id);
    }

    /**
     * Lowercase names, matched against the lowercased column names collected below.
     */
    private static final String[] illegalFields = new String[] { "timerid", "hodeid", "ordrenr", "mvakodeid",
	    "endretdato", "journalid", "kostnadsfort", "endretav", "fakturert", "fakturert_hodeid", "fakturert_dato",
	    "opprettetdato", "opprettetav", "individid" };

    public List<String> getAvailableFields() {
	List<String> dbFields = new ArrayList<>();
	Class timerClass = timerObject.class;
	try (jData sql = new jData()) {
	    String query = "describe timer";
	    Object[] params = {};
	    // In the describe result, column 1 is the field name and column 2 is its SQL type.
	    ResultSet rs = sql.queryPreparedStatment(query, params);
	    // The first row is positioned by first(), and the do-while handles it before next()
	    // advances.
	    if (rs.first()) {
		do {
		    // Get which type the field has
		    SupportFieldTypes type = getTypeForSqlType(rs.getString(2));
		    // Only add if has supported type
		    if (type != SupportFieldTypes.UNKOWN) {
			// Lowercasing lets removeAll match the lowercase system names whatever case the
			// database reports.
			dbFields.add(rs.getString(1).toLowerCase());
		    }
		} while (rs.next());
	    }
	} catch (SQLException ex) {
	    // On an SQL error, the fields gathered so far are still filtered and returned.
	    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
	}
	// Remove all system fields
	dbFields.removeAll(Arrays.asList(illegalFields));

	return dbFields;
    }

    private SupportFieldTypes getTypeForSqlType(String type) {
	// Order matters here. "int(3)" and "tinyint" are checked before the general "int(", so
	// "tinyint(1)" becomes BOOLEAN while "int(11)" becomes INTEGER. "datetime" is tested before
	// "date" because it also starts with "date". Types such as bigint or text end as UNKOWN.
	if (type.startsWith("int(3)") || type.startsWith("tinyint")) {
	    return SupportFieldTypes.BOOLEAN;
	} else if (type.startsWith("int(")) {
	    return SupportFieldTypes.INTEGER;
	} else if (type.startsWith("varchar")) {
	    return SupportFieldTypes.TEXT;
	} else if (type.startsWith("datetime")) {
	    return SupportFieldTypes.DATE_TIME;
	} else if (type.startsWith("date")) {
	    return SupportFieldTypes.DATE;
	} else if (type.startsWith("decimal")) {
	    return SupportFieldTypes.BIGDECIMAL;
	} else {
	    return SupportFieldTypes.UNKOWN;
	}
    }

    public enum SupportFieldTypes {
	INTEGER, BIGDECIMAL, TEXT, DATE, DATE_TIME, BOOLEAN, SPECIAL, UNKOWN;
    }

    public JComponent getComponentForSupportFieldTypes(SupportFieldTypes type, ValueModel model) {
	switch (type) {
	case BIGDECIMAL:
	    return CustomComponentFactory.createBigDecimalField(model);
	case BOOLEAN:
	    return CustomComponentFactory.createCheckBox(model, "");
	case DATE:
	    return CustomComponentFactory.createDateComboBox(model);
	case DATE_TIME:
	    return CustomComponentFactory.createComboTimeStampField(model);
	case INTEGER:
	    return CustomComponentFactory.createIntegerField(model);
	case TEXT:
	    return CustomComponentFactory.createTextField(model);
	// SPECIAL and UNKOWN reach this branch and give no component.
	default:
	    return null;
	}
    }

    public SupportFieldTypes getTypeForField(String field) {
	try (jData sql = new jData()) {
	    // The field name is bound as a parameter, and a row is returned only when such a column
	    // exists.
	    String query = "SHOW FIELDS FROM timer where field = ?";
	    Object[] params = { field };
	    ResultSet rs = sql.queryPreparedStatment(query, params);
	    if (rs.first()) {
		// Found field, determine its type from the sql type
		return getTypeForSqlType(rs.getString("type"));
	    }
	} catch (SQLException ex) {
	    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
	}
	// Reached when no column has that name or when the query fails.
	return SupportFieldTypes.UNKOWN;
    }

    private JComponent getSpecialHandledField(String field, PresentationModel presentationModel) {
	// The match ignores case, but the combo is bound to the model under the lowercase name. The
	// current value is cast to String, so the property must hold a String or null.
	if ("selgerid".equalsIgnoreCase(field)) {
	    return new IdNameJDataComboTable("selgerid", "navn", "selger",
		    "ansatt=1 or systembruker=1 or innleid=1", false, GarrevexIcons.getIcon("images/16/user1.png"),
		    (String) presentationModel.getValue(field), false, presentationModel.getModel("selgerid"));
	} else if ("LONNSARTID".equalsIgnoreCase(field)) {
	    return new IdNameJDataComboTable("LONNSARTID", "navn", "lonnsart", null, true,
		    GarrevexIcons.getIcon("images/16/address_book.png"), (String) presentationModel.getValue(field), false,
		    presentationModel.getModel("lonnsartid"));
	}
	return null;
    }
}
