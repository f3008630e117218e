/*
 * Gson-mapped, parcelable model that extends CustomWorkflowNotification with a single template id
 * under the JSON key TemplateId. Equals, hashCode, toString and parceling handle that id and then
 * chain to the superclass. The parcel constructor must read the superclass fields before the id,
 * matching the order in writeToParcel.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * CustomWorkflowTemplate
 */
public class CustomWorkflowTemplate extends CustomWorkflowNotification implements Parcelable {
  @SerializedName("TemplateId")
  private String templateId = null;

  public CustomWorkflowTemplate() {
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Prefixes each line after the first with four spaces so the nested superclass block indents
    // under this class.
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requiring the same runtime class means a template never equals another
    // CustomWorkflowNotification subtype, such as a CustomWorkflowInstance that shares the same
    // template id.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomWorkflowTemplate customWorkflowTemplate = (CustomWorkflowTemplate) o;
    return Objects.equals(this.templateId, customWorkflowTemplate.templateId) && super.equals(o);
  }

    /**
    * Gets templateId
    *
        * @return templateId
                    */
  public String getTemplateId() {
    return templateId;
  }

  @Override
  public int hashCode() {
    // Includes the superclass hash so it stays consistent with equals.
    return Objects.hash(templateId, super.hashCode());
  }

  /**
   * Sets templateId
   *
   * @param templateId
   */
  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  /**
   * Fluent sets templateId
   *

        * @param templateId
      * @return CustomWorkflowTemplate
          */
  public CustomWorkflowTemplate templateId(String templateId) {
    this.templateId = templateId;
    return this;
  }

  @Override
  public String toString() {
    return "class CustomWorkflowTemplate {\n"
      + "    " + toIndentedString(super.toString()) + "\n"
      + "    templateId: " + toIndentedString(templateId) + "\n"
      + "}";
  }

  public static final Creator<CustomWorkflowTemplate> CREATOR = new Creator<CustomWorkflowTemplate>() {
    @Override
    public CustomWorkflowTemplate createFromParcel(final Parcel src) {
      return new CustomWorkflowTemplate(src);
    }

    @Override
    public CustomWorkflowTemplate[] newArray(final int size) {
      return new CustomWorkflowTemplate[size];
    }
  };

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(templateId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  CustomWorkflowTemplate(final Parcel src) {
    super(src);
    // A null loader is enough because the only local field is a string.
    templateId = (String) src.readValue(null);
  }
}
