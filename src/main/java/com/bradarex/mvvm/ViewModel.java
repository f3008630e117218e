/*
 * Marker interfaces for view models, plus shared short date, time and date-time formatters.
 */
package com.bradarex.mvvm;

import java.text.DateFormat;
import java.util.Locale;

public interface ViewModel {

    interface ViewModelTag {
    }

    interface ViewModelSubKey extends ViewModelTag {
    }

    /**
     * Interface fields are implicitly static and final, so each formatter is built once, when the
     * interface is initialized, using the default locale of that moment; a null default selects
     * the factory overload without a locale.
     */
    DateFormat dateTimeFormat = (Locale.getDefault() == null) ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT) :
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());

    DateFormat dateFormat = (Locale.getDefault() == null) ? DateFormat.getDateInstance(DateFormat.SHORT) : DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());

    DateFormat timeFormat = (Locale.getDefault() == null) ? DateFormat.getTimeInstance(DateFormat.SHORT) : DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

}
