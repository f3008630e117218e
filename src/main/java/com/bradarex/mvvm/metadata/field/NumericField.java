/*
 * Double-valued field carrying optional decimal places, bounds and a percentage flag; when the
 * flag is set, its display paths scale the value by 100 through applyPercentage.
 */
package com.bradarex.mvvm.metadata.field;

public class NumericField extends BaseField<Double> {

    protected Integer decimalPlaces;
    protected Double maxValue;
    protected Double minValue;
    protected boolean percentage;

    public NumericField(String name, String internalName, Double value, Double defaultValue) {
        super(name, internalName, value, defaultValue, FieldType.NUMERIC);
    }

    public void setDecimalPlaces(Integer decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public Integer getDecimalPlaces() {
        return decimalPlaces;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public Double getMinValue() {
        return minValue;
    }

    /**
     * True when the type was set to CURRENCY, as CurrencyField does after construction.
     */
    public boolean isCurrency() {
        return getType().equals(Field2.FieldType.CURRENCY);
    }

    public boolean isPercentage() {
        return percentage;
    }

    /**
     * Null passes through; e.g. 0.25 gives 25.0 on a percentage field and stays 0.25 on any other
     * field.
     */
    public Double applyPercentage(Double value) {
        Double out = value;
        if (isPercentage() && value != null) {
            out = value * 100;
        }
        return out;
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
    }

    /**
     * Null stays null; otherwise the scaled value prints via Double.toString, e.g. 0.5 on a
     * percentage field prints as "50.0".
     */
    @Override
    public String getValueAsString() {
        Double value = getValue();
        if (value == null) {
            return null;
        }
        return applyPercentage(value).toString();
    }
}
