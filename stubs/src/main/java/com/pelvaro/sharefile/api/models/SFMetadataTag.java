/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

import com.google.gson.annotations.SerializedName;
import com.pelvaro.sharefile.api.h.SafeEnum;
import java.util.ArrayList;

public class SFMetadataTag extends SFMetadata {

    @SerializedName("InternalName")
    private String mInternalName;

    @SerializedName("FieldType")
    private SafeEnum<SFMetadataTagType> mFieldType;

    @SerializedName("DefaultValue")
    private String mDefaultValue;

    @SerializedName("IsRequired")
    private Boolean mIsRequired;

    @SerializedName("IsHidden")
    private Boolean mIsHidden;

    @SerializedName("MaxLength")
    private Integer mMaxLength;

    @SerializedName("MinimumValue")
    private String mMinimumValue;

    @SerializedName("MaximumValue")
    private String mMaximumValue;

    @SerializedName("DecimalPlaces")
    private Integer mDecimalPlaces;

    @SerializedName("IsPercentage")
    private Boolean mIsPercentage;

    @SerializedName("LocaleId")
    private Integer mLocaleId;

    @SerializedName("DateFormat")
    private String mDateFormat;

    @SerializedName("AllowUserInput")
    private Boolean mAllowUserInput;

    @SerializedName("Values")
    private ArrayList<String> mValues;

    @SerializedName("ContentTypes")
    private ArrayList<String> mContentTypes;

    public String getInternalName() {
        return mInternalName;
    }

    public void setInternalName(String value) {
        mInternalName = value;
    }

    public SafeEnum<SFMetadataTagType> getFieldType() {
        return mFieldType;
    }

    public void setFieldType(SafeEnum<SFMetadataTagType> value) {
        mFieldType = value;
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public void setDefaultValue(String value) {
        mDefaultValue = value;
    }

    public Boolean getIsRequired() {
        return mIsRequired;
    }

    public void setIsRequired(Boolean value) {
        mIsRequired = value;
    }

    public Boolean getIsHidden() {
        return mIsHidden;
    }

    public void setIsHidden(Boolean value) {
        mIsHidden = value;
    }

    public Integer getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(Integer value) {
        mMaxLength = value;
    }

    public String getMinimumValue() {
        return mMinimumValue;
    }

    public void setMinimumValue(String value) {
        mMinimumValue = value;
    }

    public String getMaximumValue() {
        return mMaximumValue;
    }

    public void setMaximumValue(String value) {
        mMaximumValue = value;
    }

    public Integer getDecimalPlaces() {
        return mDecimalPlaces;
    }

    public void setDecimalPlaces(Integer value) {
        mDecimalPlaces = value;
    }

    public Boolean getIsPercentage() {
        return mIsPercentage;
    }

    public void setIsPercentage(Boolean value) {
        mIsPercentage = value;
    }

    public Integer getLocaleId() {
        return mLocaleId;
    }

    public void setLocaleId(Integer value) {
        mLocaleId = value;
    }

    public String getDateFormat() {
        return mDateFormat;
    }

    public void setDateFormat(String value) {
        mDateFormat = value;
    }

    public Boolean getAllowUserInput() {
        return mAllowUserInput;
    }

    public void setAllowUserInput(Boolean value) {
        mAllowUserInput = value;
    }

    public ArrayList<String> getValues() {
        return mValues;
    }

    public void setValues(ArrayList<String> value) {
        mValues = value;
    }

    public ArrayList<String> getContentTypes() {
        return mContentTypes;
    }

    public void setContentTypes(ArrayList<String> value) {
        mContentTypes = value;
    }
}
