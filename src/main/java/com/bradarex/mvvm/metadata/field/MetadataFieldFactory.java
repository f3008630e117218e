/*
 * Converts metadata tags into typed Field2 objects. createFields walks the tags, drops hidden ones
 * and any tag createField cannot map, and keeps the rest in input order. createField switches on
 * the tag's field type to a private builder for each kind. Each builder parses the tag's value and
 * default text, copies required, hidden and kind-specific settings, and returns the field. The
 * static parse helpers turn text into a Double or Date and return null instead of throwing when
 * the text is missing or malformed.
 */
package com.bradarex.mvvm.metadata.field;

import android.text.TextUtils;

import com.pelvaro.sharefile.api.h.SafeEnum;
import com.pelvaro.sharefile.api.models.SFMetadataTag;
import com.pelvaro.sharefile.api.models.SFMetadataTagType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.log.core.Log2;

/**
 * Utility class for converting tags with field metadata into Field2 instances.
 */
public class MetadataFieldFactory {

    /**
     * Patterns for month, day and four-digit year, and the same plus 12-hour time with an AM/PM
     * marker; parseDate and parseDateTime use them.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("M/d/yyyy h:mm a");

    /**
     * Parse the tags and create the Field values, skipping hidden tags
     */
    public static List<Field2> createFields(List<SFMetadataTag> tags) {
        // The tag list must be non-null, since its size is logged first.
        Log2.debug("MetadataFieldFactory", "convertTagsToFields - tags.size()=" + tags.size());
        List<Field2> fields = new ArrayList<>();
        for (SFMetadataTag tag : tags) {
            // Hidden tags are skipped here, so builders never see them even though they copy the
            // hidden flag.
            if (tag.getIsHidden()) {
                Log2.debug("MetadataFieldFactory", "Skipping hidden tag: " + tag.getName());
                continue;
            }
            // createField returns null for File tags, unknown kinds or a tag with no field type;
            // these are logged and left out.
            Field2 field = createField(tag);
            if (field != null) {
                Log2.debug("MetadataFieldFactory", "Add field for tag: " + tag.getName());
                fields.add(field);
            } else {
                Log2.debug("MetadataFieldFactory", "Did not create Field for MetadataTag: " + tag.getName() + tag.toString());
            }
        }
        return fields;
    }

    private static CurrencyField createCurrencyField(SFMetadataTag tag) {
        // Value, default and both bounds pass through parseNumber, so missing or non-numeric text
        // becomes null; the constructor ignores null decimal places and locale id.
        Double value = parseNumber(tag.getValue());
        Double defaultValue = parseNumber(tag.getDefaultValue());
        CurrencyField field = new CurrencyField(tag.getName(), tag.getInternalName(), value, defaultValue, tag.getDecimalPlaces(), tag.getLocaleId());
        field.setRequired(tag.getIsRequired());
        field.setHidden(tag.getIsHidden());
        // A null bound means NumericViewModel adds no validator for that side.
        field.setMaxValue(parseNumber(tag.getMaximumValue()));
        field.setMinValue(parseNumber(tag.getMinimumValue()));

        return field;
    }

    private static DateTimeField createDateField(SFMetadataTag tag) {

        // Is this a date only so not time data?
        boolean dateOnly = tag.getDateFormat().equalsIgnoreCase("DateTime") ? false : true;

        // Only a format equal to DateTime, ignoring case, keeps the time; any other format makes
        // the field date-only.
        String txt = tag.getValue();
        Date value = null;
        // Empty or missing text gives a null date without parsing, and text that fails to parse
        // also ends as null.
        if (!TextUtils.isEmpty(txt)) {
            value = dateOnly ? parseDate(txt) : parseDateTime(txt);
        }

        txt = tag.getDefaultValue();
        Date defaultValue = null;
        if (!TextUtils.isEmpty(txt)) {
            defaultValue = dateOnly ? parseDate(txt) : parseDateTime(txt);
        }

        DateTimeField field = new DateTimeField(tag.getName(), tag.getInternalName(), value, defaultValue, dateOnly);
        field.setRequired(tag.getIsRequired());
        field.setHidden(tag.getIsHidden());

        return field;
    }

    public static Field2 createField(SFMetadataTag tag) {

        Field2 field = null;
        SafeEnum<SFMetadataTagType> option = tag.getFieldType();
        // A tag with no field type yields no field.
        if (option == null) {
            return null;
        }

        SFMetadataTagType type = option.getEnum();
        // Dropdown, radio and managed choices share ChoiceField; checkbox and multi-managed
        // choices become MultiChoiceField; File yields null.
        switch (type) {
            case Text:
                field = createSingleTextField(tag);
                break;
            case Note:
                field = createMultiTextField(tag);
                break;
            case Number:
                field = createNumericField(tag);
                break;
            case Currency:
                field = createCurrencyField(tag);
                break;
            case ChoiceDropdown:
            case ChoiceRadio:
            case ChoiceManaged:
                field = createChoiceField(tag);
                break;
            case ChoiceCheckbox:
            case ChoiceMultiManaged:
                field = createMultiChoiceField(tag);
                break;
            case Date:
                field = createDateField(tag);
                break;
            case File:
                break;
            default:
                Log2.debug("MetadataFieldFactory", "Unknown field type is SFMetadatTagType");
        }

        return field;
    }

    private static MultiChoiceField createMultiChoiceField(SFMetadataTag tag) {
        // Both the value and the default are comma-separated lists; e.g. "A,B" gives [A, B].
        List<String> choices = splitChoices(tag.getValue());
        List<String> choicesDefault = splitChoices(tag.getDefaultValue());


        MultiChoiceField field = new MultiChoiceField(tag.getName(), tag.getInternalName(), choices, choicesDefault);

        field.setRequired(tag.getIsRequired());
        field.setHidden(tag.getIsHidden());
        field.setAllowUserInput(tag.getAllowUserInput());

        return field;
    }

    private static MultiTextField createMultiTextField(SFMetadataTag tag) {
        MultiTextField field = new MultiTextField(tag.getName(), tag.getInternalName(), tag.getValue(), tag.getDefaultValue());
        field.setRequired(tag.getIsRequired());
        field.setHidden(tag.getIsHidden());

        // Without a tag max length the class default stays: 63999 for multi-line text, 255 for
        // single-line.
        if (tag.getMaxLength() != null) {
            field.setMaxLength(tag.getMaxLength());
        }

        return field;
    }

    private static NumericField createNumericField(SFMetadataTag tag) {
        Double value = parseNumber(tag.getValue());
        Double defaultValue = parseNumber(tag.getDefaultValue());
        NumericField field = new NumericField(tag.getName(), tag.getInternalName(), value, defaultValue);
        field.setRequired(tag.getIsRequired());
        field.setHidden(tag.getIsHidden());
        field.setMaxValue(parseNumber(tag.getMaximumValue()));
        field.setMinValue(parseNumber(tag.getMinimumValue()));

        // Decimal places are copied only when present, so an absent value leaves the field's at
        // null.
        if (tag.getDecimalPlaces() != null) {
            field.setDecimalPlaces(tag.getDecimalPlaces());
        }

        // A missing percentage flag leaves percentage false.
        if (tag.getIsPercentage() != null && tag.getIsPercentage()) {
            field.setPercentage(true);
        }

        return field;
    }

    private static SingleTextField createSingleTextField(SFMetadataTag tag) {
        SingleTextField field = new SingleTextField(tag.getName(), tag.getInternalName(), tag.getValue(), tag.getDefaultValue());
        field.setRequired(tag.getIsRequired());

        field.setHidden(tag.getIsHidden());
        if (tag.getMaxLength() != null) {
            field.setMaxLength(tag.getMaxLength());
        }
        return field;
    }

    /**
     * Attempt to parse a value as a date and time
     * @return the parsed Date, or null if it could not be parsed
     */
    public static Date parseDateTime(String txt) {
        // A ParseException is logged and null is returned.
        try {
            return dateTimeFormat.parse(txt);
        } catch (ParseException e) {
            Log2.error("MetadataFieldFactory", e);
        }

        return null;
    }

    private static ChoiceField createChoiceField(SFMetadataTag tag) {
        ChoiceField field = new ChoiceField(tag.getName(), tag.getInternalName(), tag.getValue(), tag.getDefaultValue());

        field.setRequired(tag.getIsRequired());

        field.setHidden(tag.getIsHidden());

        field.setAllowUserInput(tag.getAllowUserInput());

        return field;
    }

    /**
     * Splits on commas without trimming: "A, B" gives [A, " B"], "A,B," gives [A, B] because
     * String.split drops trailing empty strings, and null or empty input gives an empty list.
     */
    public static List<String> splitChoices(String values) {
        List<String> choices = new ArrayList<>();
        if (!TextUtils.isEmpty(values)) {
            if (!values.contains(",")) {
                choices.add(values);
            } else {
                String[] split = values.split(",");
                for (String value : split) {
                    choices.add(value);
                }
            }
        }

        return choices;
    }

    /**
     * Try to parse the value as a date in the M/d/yyyy format.
     * @return the parsed Date, or null if it could not be parsed
     */
    public static Date parseDate(String txt) {
        try {
            Date date = dateFormat.parse(txt);
            return date;
        } catch (ParseException e) {
            Log2.error("MetadataFieldFactory", e);
        }
        return null;
    }

    /**
     * Missing text gives null, and text that Double.parseDouble rejects, including the empty
     * string, is logged and also gives null; e.g. "12.5" gives 12.5 and "abc" gives null.
     */
    public static Double parseNumber(String txt) {
        Double value = null;
        // A missing value is not a number
        if (txt == null) {
            return null;
        }
        // Try to parse the value as a decimal
        try{
            value = Double.parseDouble(txt);
        }catch(NumberFormatException e){
            Log2.debug("MetadataFieldFactory", "Value not a Double: " + txt);
        }
        return value;
    }

}
