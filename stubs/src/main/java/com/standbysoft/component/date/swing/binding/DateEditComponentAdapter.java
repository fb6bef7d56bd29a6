/*
 * Stand-in for com.standbysoft.component.date.swing.binding.DateEditComponentAdapter from
 * Standbysoft's date components, which no registry serves. bind keeps a date component's date and
 * a JGoodies ValueModel in step both ways (a value that is not a date counts as no date).
 */
package com.standbysoft.component.date.swing.binding;

import java.util.Date;

import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.event.DateEvent;
import com.standbysoft.component.date.event.DateListener;
import com.standbysoft.component.date.swing.JDateEditComponent;

public final class DateEditComponentAdapter {

    private DateEditComponentAdapter() {
    }

    public static void bind(final JDateEditComponent component, final ValueModel model) {
        final boolean[] updating = {false};
        Object value = model.getValue();
        component.getDateModel().setDate(value instanceof Date ? (Date) value : null);
        model.addValueChangeListener(evt -> {
            if (updating[0]) {
                return;
            }
            updating[0] = true;
            try {
                Object v = model.getValue();
                component.getDateModel().setDate(v instanceof Date ? (Date) v : null);
            } finally {
                updating[0] = false;
            }
        });
        component.addDateListener(new DateListener() {
            @Override
            public void dateFieldChanged(DateEvent e) {
            }

            @Override
            public void dateFieldCleared(DateEvent e) {
            }

            @Override
            public void dateChanged(DateEvent e) {
                if (updating[0]) {
                    return;
                }
                updating[0] = true;
                try {
                    model.setValue(component.getDateModel().getDate());
                } finally {
                    updating[0] = false;
                }
            }
        });
    }
}
