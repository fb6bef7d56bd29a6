/*
 * Date property type: stored text uses the dd.MM.yyyy pattern, while the renderer and editor show
 * dates through FormatHelper's default format. Edited text is parsed strictly, first with a copy
 * of FormatHelper's default formatter and then with the dash form of the pattern. If both fail,
 * the user sees an alert and the call throws. Stored text that is missing or unparseable loads as
 * the current moment.
 */
package com.garrevex.olfi.modules.prop.valuetypes;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class PropTypeDate extends DefaultPropType<Date> {

    /**
     * For example 5 March 2024 is stored as "05.03.2024".
     */
    private static final String DATE_FORMAT = "dd.MM.yyyy";

    @Override
    public String toString(Date d) {
        return new SimpleDateFormat(DATE_FORMAT).format(d);
    }

    @Override
    public Date toObject(String s) {
        // Missing values, including the text "null", load as the current date and time.
        if (s == null || s.isEmpty() || s.equals("null")) {
            return new Date();
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            // This parser keeps SimpleDateFormat's default leniency, unlike the editor path.
            return sdf.parse(s);
        } catch (ParseException ex) {
            Logger.getLogger(PropTypeDate.class.getName()).log(Level.SEVERE, null, ex);
            // A bad stored value is logged at SEVERE and then also loads as now.
            return new Date();
        }
    }

    @Override
    public JComponent createEditor(Date t, TableCellEditor e, JTable table, List<Date> validValues, final ActionListener listener) {
        final JTextField field = new JTextField(FormatHelper.formatDateAsDefault(t));
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        UiUtils.selectAllText(field);

        field.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                // The raw typed text is sent unparsed; it is checked later in getObjectFromEditor.
                listener.actionPerformed(new ActionEvent(field.getText(), 0, "focus_lost"));
            }
        }
        );
        return field;
    }

    @Override
    public JComponent createRenderer(Date d) {
        return new JLabel(FormatHelper.formatDateAsDefault(d));
    }

    @Override
    public Date getObjectFromEditor(JComponent c, TableCellEditor e) {
        List<SimpleDateFormat> formatsToTry = new ArrayList<>();
        // A non-lenient copy, so 31.02.2024 is refused instead of becoming 2 March.
        SimpleDateFormat defaultFormat = (SimpleDateFormat) FormatHelper.getDefaultDateFormatter().clone();
        defaultFormat.setLenient(false);
        formatsToTry.add(defaultFormat);
        // Replacing each dot gives "dd-MM-yyyy", so "05-03-2024" is accepted too.
        SimpleDateFormat dashFormat = new SimpleDateFormat(DATE_FORMAT.replaceAll("\\.", "-"));
        dashFormat.setLenient(false);
        formatsToTry.add(dashFormat);

        boolean error = false;
        JTextField field = (JTextField) c;
        String text = field.getText();
        ParseException ex = null;
        // Formats are tried in order and the first successful parse wins; DateFormat.parse may
        // stop before the end of the text, so trailing characters after a valid date are ignored.
        for (SimpleDateFormat formatter : formatsToTry) {
            try {
                return formatter.parse(text);
            } catch (ParseException pe) {
                ex = pe;
                error = true;
            }
        }
        // Only the last failure is kept; after the alert the text is selected for retyping and a
        // RuntimeException wrapping that failure propagates to the caller.
        if (error) {
            SimpleAlert.showAlert("Ugyldig dato bruk " + DATE_FORMAT, field);
            field.selectAll();
            throw new RuntimeException(ex);
        }
        return new Date();
    }

    @Override
    public String getName() {
        return "Dato";
    }

    @Override
    public String getId() {
        return "date";
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 97 * hash + Objects.hashCode(this.getId());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PropTypeDate other = (PropTypeDate) obj;
        if (!Objects.equals(this.getId(), other.getId())) {
            return false;
        }
        return true;
    }

}
