/*
 * Date-and-time field view model that keeps a Date in the validated holder and adds a not-null
 * rule when the field is required. Several shared formats render the value. The pickers write
 * through setDate and setTime, and each rebuilds the Date from the other half of the current
 * value, so a date edit keeps the time and a time edit keeps the date.
 */
package com.bradarex.mvvm.field;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.metadata.field.DateTimeField;
import com.bradarex.mvvm.services.ServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.resources.ResourceIds;
import app.validation.rules.NotNullRule;

public class DateFieldViewModel extends
        AbstractFieldViewModel<Date, DateTimeField> {

    /**
     * Pattern for the text returned by getValue: month/day/year, then 12-hour time with an AM/PM
     * marker.
     */
    public static final SimpleDateFormat dateTimeFormat2 = new SimpleDateFormat(
            "M/d/yyyy h:mm a");

    public DateFieldViewModel(final DateTimeField model) {
        super(model);
        if (model.isRequired()) {
            this.valueHolder
                    .addValidator(new NotNullRule(ServiceLocator
                            .getConnectorRegistry()
                            .getString(ResourceIds.strValueRequired)));
        }
    }

    private String formatDate(final Date date) {
        if (date == null) {
            return "";
        }
        return ViewModel.dateFormat.format(date);
    }

    public String getFormattedValue() {
        return formatDate(valueHolder.get());
    }

    public String formatDateOnly(final Date d) {
        if (d == null) {
            return "";
        }
        return ViewModel.timeFormat.format(d);
    }

    /**
     * With no value the calendar holds the current time, so setTime and setDate then take the
     * missing half from now.
     */
    public Calendar getCalendar() {
        final Calendar t = Calendar.getInstance();
        if (!valueHolder.isNull()) {
            t.setTime(valueHolder.get());
        }
        return t;
    }

    @Override
    public String getName() {
        return model.getName();
    }

    @Override
    public int getType() {
        // 4 when the model is date-only, otherwise 5.
        return isRequired() ? 4 : 5;
    }

    @Override
    public String getValue() {
        if (valueHolder.isNull()) {
            return null;
        } else {
            return dateTimeFormat2.format(valueHolder.get());
        }
    }

    public String getFormattedDate() {
        return formatDateOnly(valueHolder.get());
    }

    public boolean isRequired() {
        return model.isDateOnly();
    }

    public void setTime(final int hour, final int minutes) {
        final Calendar d = getCalendar();
        final Calendar t = Calendar.getInstance();
        t.set(Calendar.HOUR_OF_DAY, hour);
        t.set(Calendar.MINUTE, minutes);
        t.set(Calendar.MONTH, d.get(Calendar.MONTH));
        t.set(Calendar.DATE, d.get(Calendar.DATE));
        t.set(Calendar.YEAR, d.get(Calendar.YEAR));
        this.valueHolder.set(t.getTime());
    }

    public void setDate(final int year, final int month, final int dayOfMonth) {
        final Calendar t = Calendar.getInstance();
        final Calendar d = getCalendar();
        // Month is zero-based, as Calendar expects; seconds and milliseconds stay those of the
        // current time because t starts from now.
        t.set(year, month, dayOfMonth, d.get(Calendar.HOUR_OF_DAY),
                d.get(Calendar.MINUTE));
        this.valueHolder.set(t.getTime());
    }

}
