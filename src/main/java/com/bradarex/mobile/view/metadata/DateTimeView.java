/*
 * Shows a date field as a label with a date line and, for models that are not required, a time
 * line; each line opens a picker dialog. bindField stores the model and fills both lines from it,
 * or with prompts when it has no value. Each picker starts from the model's calendar, passed in
 * Bundle arguments. Its callback writes the picked parts into the model and then refreshes the
 * matching line. Each picker fragment uses the current date or time for any argument it does not
 * receive.
 */
package com.bradarex.mobile.view.metadata;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.field.DateFieldViewModel;

import java.util.Calendar;

import app.validation.PlatformDispatcher;

public class DateTimeView extends AbstractFieldView<DateFieldViewModel>
{
    protected TextView dateView;
    protected TextView timeView;

    protected TextView labelView;

    /**
     * Prompts shown when the model has no value; read from resources in bindValues.
     */
    protected String dateHint;
    protected String timeHint;

    public DateTimeView(Context context)
    {
        super(context);
        initView();
    }

    public DateTimeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public DateTimeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The hints are read first because the lines may need them. The date line shows
     * getFormattedValue() and the time line getFormattedDate(); each shows its prompt instead when
     * the value holder is null. For required models the time line is hidden and gets no click
     * listener.
     */
    private void bindValues()
    {
        dateHint = getContext().getString(R.string.strSelectDate);
        timeHint = getContext().getString(R.string.strSelectTime);

        labelView.setText(model.buildLabel());

        if (!model.valueHolder.isNull())
        {
            dateView.setText(model.getFormattedValue());
        } else
        {
            dateView.setText(dateHint);
        }

        dateView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDatePicker(DateTimeView.this);
            }
        });

        if (model.isRequired())
        {
            timeView.setVisibility(View.GONE);
        } else
        {
            if (!model.valueHolder.isNull())
            {
                timeView.setText(model.getFormattedDate());
            } else
            {
                timeView.setText(timeHint);
            }

            timeView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showTimePicker(DateTimeView.this);
                }
            });
        }
    }

    @Override
    public void initView()
    {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.metadata_field_datetime, this);

        labelView = (TextView)findViewById(R.id.mdDateTimeLabelTextView);
        dateView = (TextView)findViewById(R.id.mdDateTimeTextView);
        timeView = (TextView)findViewById(R.id.mdTimeTextView);
    }

    @Override
    public void bindField(DateFieldViewModel fieldModel, PlatformDispatcher callback)
    {
        this.model = fieldModel;
        bindValues();
    }

    /**
     * The start date comes from model.getCalendar(). Calendar.MONTH counts from zero, as do the
     * month DatePickerDialog takes and the month it reports, so March goes in and comes back as 2
     * with no shift. On set, the model is updated first so the refreshed line shows the new value.
     */
    public void showDatePicker(View view)
    {
        Activity act = UIUtils.findActivity(getContext());
        DatePickerFragment dateFragment = new DatePickerFragment();
        Calendar modelValue = model.getCalendar();

        Bundle args = new Bundle();
        args.putInt(DatePickerFragment.YEAR, modelValue.get(Calendar.YEAR));
        args.putInt(DatePickerFragment.MONTH, modelValue.get(Calendar.MONTH));
        args.putInt(DatePickerFragment.DAY, modelValue.get(Calendar.DATE));

        dateFragment.setArguments(args);
        dateFragment.setDateSetListener(new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                model.setDate(year, monthOfYear, dayOfMonth);
                dateView.setText(model.getFormattedValue());
            }
        });

        dateFragment.show(act.getFragmentManager(), "datePicker");
    }

    /**
     * HOUR_OF_DAY runs from 0 to 23, the range TimePickerDialog takes in either clock format: for
     * 3:30 PM the arguments are 15 and 30. The picked time goes into the model, and then the time
     * line shows getFormattedDate().
     */
    public void showTimePicker(View view)
    {
        Activity act = UIUtils.findActivity(getContext());
        TimePickerFragment timeFragment = new TimePickerFragment();

        Calendar modelValue = model.getCalendar();

        Bundle args = new Bundle();
        args.putInt(TimePickerFragment.HOUR, modelValue.get(Calendar.HOUR_OF_DAY));
        args.putInt(TimePickerFragment.MINUTE, modelValue.get(Calendar.MINUTE));

        timeFragment.setArguments(args);
        timeFragment.setTimeSetListener(new TimePickerDialog.OnTimeSetListener()
        {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute)
            {
                model.setTime(hourOfDay, minute);
                timeView.setText(model.getFormattedDate());
            }
        });

        timeFragment.show(act.getFragmentManager(), "timePicker");
    }

    /**
     * The start date arrives in the arguments under YEAR, MONTH and DAY. The listener is a field,
     * not an argument, and must be set before the dialog is created, since createDialog hands it
     * to the DatePickerDialog.
     */
    public static class DatePickerFragment extends BaseDialogFragment2
    {
        protected static final String YEAR = "DatePickerFragment.YEAR";
        protected static final String MONTH = "DatePickerFragment.MONTH";
        protected static final String DAY = "DatePickerFragment.DAY";

        DatePickerDialog.OnDateSetListener dateSetListener;

        public void setDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener)
        {
            this.dateSetListener = dateSetListener;
        }

        @Override
        public Dialog createDialog(Bundle savedInstanceState)
        {
            // Today's date supplies any key missing from the arguments, so a Bundle holding only
            // YEAR keeps today's month and day.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            Bundle args = getArguments();

            if (args != null)
            {
                if (args.containsKey(YEAR))
                {
                    year = args.getInt(YEAR);
                }
                if (args.containsKey(MONTH))
                {
                    month = args.getInt(MONTH);
                }
                if (args.containsKey(DAY))
                {
                    day = args.getInt(DAY);
                }
            }

            return new DatePickerDialog(getActivity(), R.style.DatePickerDialog, dateSetListener, year, month, day);
        }
    }

    /**
     * The start time arrives in the arguments under HOUR and MINUTE, and the listener must be set
     * before createDialog runs.
     */
    public static class TimePickerFragment extends BaseDialogFragment2
    {
        protected static final String HOUR = "TimePickerFragment.HOUR";
        protected static final String MINUTE = "TimePickerFragment.MINUTE";
        TimePickerDialog.OnTimeSetListener timeSetListener;

        public void setTimeSetListener(TimePickerDialog.OnTimeSetListener timeSetListener)
        {
            this.timeSetListener = timeSetListener;
        }

        @Override
        public Dialog createDialog(Bundle savedInstanceState)
        {
            // The current time supplies any missing key, the same way as in the date picker.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            Bundle args = getArguments();

            if (args != null)
            {
                if (args.containsKey(HOUR))
                {
                    hour = args.getInt(HOUR);
                }
                if (args.containsKey(MINUTE))
                {
                    minute = args.getInt(MINUTE);
                }
            }

            // The 12 or 24 hour display follows the device setting, while the hour passed in is in
            // the 0 to 23 range.
            return new TimePickerDialog(getActivity(), R.style.DatePickerDialog, timeSetListener, hour, minute, android.text.format.DateFormat.is24HourFormat(getActivity()));
        }
    }


}
