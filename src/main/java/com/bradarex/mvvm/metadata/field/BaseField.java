/*
 * Holds a field's name, internal name, type, required flag, current value and default. All of
 * these are fixed at construction except required, which the factory sets afterwards, and the
 * protected type, which subclasses relabel.
 */
package com.bradarex.mvvm.metadata.field;

/**
 * Class that encapsulates the data for a field parsed from a metadata tag
 * describing the field.
 */
public abstract class BaseField<T> implements Field2<T> {

    protected String name;
    protected String internalName;
    protected Field2.FieldType type;
    /**
     * Defaults to false; MetadataFieldFactory sets it from the tag after construction.
     */
    protected boolean required = false;
    protected T value;
    protected T defaultValue;

    public BaseField(String name, String internalName, T value, T defaultValue, Field2.FieldType type) {
        this.name = name;
        this.internalName = internalName;
        this.value = value;
        this.defaultValue = defaultValue;
        this.type = type;

    }

    @Override
    public String getInternalName() {
        return internalName;
    }

    @Override
    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setHidden(boolean hidden) {
        // Not implemented
    }

    @Override
    public String getValueAsString() {
        // Goes through getValue so a subclass override applies; a null value yields null,
        // otherwise toString, e.g. a list prints as [A, B].
        T value = getValue();

        return value == null ? null : value.toString();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Field2.FieldType getType() {
        return type;
    }

    @Override
    public T getValue() {
        return value;
    }
}
