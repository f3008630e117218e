/*
 * Turns field metadata into view models and view-type codes into Android field views.
 * createViewModels walks a list of Field2 entries and hands each to createViewModel. It keeps only
 * the non-null results, so a field whose type the switch does not cover is logged and then dropped
 * from the returned list. createFieldView works on its own: it maps an integer view type to a new
 * view built with the given Context.
 */
package com.bradarex.mobile.fieldui;

import android.content.Context;

import app.log.core.Log2;

import com.bradarex.mobile.view.metadata.AbstractFieldView;
import com.bradarex.mobile.view.metadata.ChoiceCheckboxView;
import com.bradarex.mobile.view.metadata.ChoiceRadioView;
import com.bradarex.mobile.view.metadata.ChoiceSpinnerView;
import com.bradarex.mobile.view.metadata.CurrencyTextEditView;
import com.bradarex.mobile.view.metadata.DateTimeView;
import com.bradarex.mobile.view.metadata.MultiTextEditView;
import com.bradarex.mobile.view.metadata.NumericTextEditView;
import com.bradarex.mobile.view.metadata.SingleTextEditView;
import com.bradarex.mvvm.field.ChoiceViewModel;
import com.bradarex.mvvm.field.DateFieldViewModel;
import com.bradarex.mvvm.field.FieldViewModel;
import com.bradarex.mvvm.field.MultiChoiceViewModel;
import com.bradarex.mvvm.field.NumericViewModel;
import com.bradarex.mvvm.field.PickerFieldViewModel;
import com.bradarex.mvvm.field.SingleChoiceViewModel;
import com.bradarex.mvvm.field.TextViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.metadata.field.ChoiceField;
import com.bradarex.mvvm.metadata.field.CurrencyField;
import com.bradarex.mvvm.metadata.field.DateTimeField;
import com.bradarex.mvvm.metadata.field.Field2;
import com.bradarex.mvvm.metadata.field.MultiChoiceField;
import com.bradarex.mvvm.metadata.field.MultiTextField;
import com.bradarex.mvvm.metadata.field.NumericField;
import com.bradarex.mvvm.metadata.field.SingleTextField;

import java.util.ArrayList;
import java.util.List;

public class FieldViewFactory {

    /**
     * Returns a new list in the same order as fields; an empty input gives an empty list, and a
     * null list throws on the loop.
     */
    public static List<FieldViewModel>  createViewModels(List<Field2>fields, FolderItem folderItem ) {
        List<FieldViewModel> fieldViewModels = new ArrayList<>();
        for(Field2 field: fields) {
            FieldViewModel fieldViewModel = createViewModel(field, folderItem);
            // createViewModel returns null for unrecognized types, so skipping nulls keeps the
            // list free of gaps; for example, three fields of which one has an unknown type yield
            // two view models.
            if(fieldViewModel != null) {
                fieldViewModels.add(fieldViewModel);
            }
        }
        return fieldViewModels;
    }

    public static FieldViewModel createViewModel(Field2 field , FolderItem folderItem) {
        // Each case casts field to the subclass that matches its reported type, so a Field2 whose
        // getType disagrees with its runtime class throws ClassCastException here.
        switch (field.getType()) {
            case SINGLE_TEXT:
                return new TextViewModel((SingleTextField) field);
            case MULTI_TEXT:
                return new SingleChoiceViewModel((MultiTextField) field);
            case NUMERIC:
                return new NumericViewModel<>((NumericField) field);
            case CURRENCY:
                return new PickerFieldViewModel((CurrencyField) field);
            case DATE_TIME:
                return new DateFieldViewModel((DateTimeField) field);
            // Only the two choice cases also receive folderItem; every other view model is built
            // from the field alone.
            case CHOICE:
                return new ChoiceViewModel((ChoiceField) field, folderItem);
            case CHOICE_MULTI:
                return  new MultiChoiceViewModel((MultiChoiceField) field, folderItem);
            default:
                Log2.debug("Fields", "Unable to create ViewModel for unrecognized model type: " + field.getType());
                // Breaking instead of returning lets an unknown type reach the shared null return
                // below.
                break;
        }

        return null;
    }

    public static AbstractFieldView createFieldView(Context context, int viewType) {
        // Codes 4 and 5 both build a DateTimeView, and any code outside 0 to 8 falls out of the
        // switch and returns null, so callers must handle a missing view.
        switch(viewType) {
            case 0:
                return new SingleTextEditView(context);
            case 1:
                return new MultiTextEditView(context);
            case 2:
                return  new NumericTextEditView<>(context);
            case 3:
                return new CurrencyTextEditView(context);
            case 4:
            case 5:
                return new DateTimeView(context);
            case 6:
                return new ChoiceSpinnerView(context);
            case 7:
                return new ChoiceCheckboxView(context);
            case 8:
                return new ChoiceRadioView(context);
        }
        return null;
    }
}
