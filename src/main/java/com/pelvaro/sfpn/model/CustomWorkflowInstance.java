/*
 * Gson-mapped, parcelable model that extends CustomWorkflowNotification with template, instance
 * and initiator user ids, and is the parent of ApprovalStepCompleted. Its equals, hashCode,
 * toString and parcel methods cover these three ids and then chain to the superclass. The subclass
 * in turn chains to them, so each level's fields keep one fixed position in the parcel. Any change
 * to the write order in writeToParcel has to be mirrored in the parcel constructor, and it shifts
 * what subclasses read after it.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * CustomWorkflowInstance
 */
public class CustomWorkflowInstance extends CustomWorkflowNotification implements Parcelable {
  @SerializedName("TemplateId")
  private String templateId = null;

  @SerializedName("InstanceId")
  private String instanceId = null;

  @SerializedName("InitiatorUserId")
  private String initiatorUserId = null;

  public CustomWorkflowInstance() {
  }

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass() rather than a fixed class literal lets this check work when
    // ApprovalStepCompleted calls super.equals: both sides must be the same runtime class, so a
    // subclass instance and a base instance never compare equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomWorkflowInstance customWorkflowInstance = (CustomWorkflowInstance) o;
    return Objects.equals(this.templateId, customWorkflowInstance.templateId) && Objects.equals(this.instanceId, customWorkflowInstance.instanceId) && Objects.equals(this.initiatorUserId, customWorkflowInstance.initiatorUserId) && super.equals(o);
  }

    /**
    * Gets initiatorUserId
    *
        * @return initiatorUserId
                    */
  public String getInitiatorUserId() {
    return initiatorUserId;
  }

    /**
    * Gets instanceId
    *
        * @return instanceId
                    */
  public String getInstanceId() {
    return instanceId;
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
    // Includes super.hashCode() so that equal objects, which also match on inherited fields, hash
    // the same.
    return Objects.hash(templateId, instanceId, initiatorUserId, super.hashCode());
  }

  /**
   * Fluent sets initiatorUserId
   *

        * @param initiatorUserId
      * @return CustomWorkflowInstance
          */
  public CustomWorkflowInstance initiatorUserId(String initiatorUserId) {
    // Returns this with the static type CustomWorkflowInstance, so a chain started on a subclass
    // loses the subclass type after this call.
    this.initiatorUserId = initiatorUserId;
    return this;
  }

  /**
   * Fluent sets instanceId
   *

        * @param instanceId
      * @return CustomWorkflowInstance
          */
  public CustomWorkflowInstance instanceId(String instanceId) {
    this.instanceId = instanceId;
    return this;
  }

  /**
   * Sets initiatorUserId
   *
   * @param initiatorUserId
   */
  public void setInitiatorUserId(String initiatorUserId) {
    this.initiatorUserId = initiatorUserId;
  }

  /**
   * Sets instanceId
   *
   * @param instanceId
   */
  public void setInstanceId(String instanceId) {
    this.instanceId = instanceId;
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
      * @return CustomWorkflowInstance
          */
  public CustomWorkflowInstance templateId(String templateId) {
    this.templateId = templateId;
    return this;
  }

  @Override
  public String toString() {
    // Nests the superclass output as an indented block before this class's own fields.
    return "class CustomWorkflowInstance {\n"
      + "    " + toIndentedString(super.toString()) + "\n"
      + "    templateId: " + toIndentedString(templateId) + "\n"
      + "    instanceId: " + toIndentedString(instanceId) + "\n"
      + "    initiatorUserId: " + toIndentedString(initiatorUserId) + "\n"
      + "}";
  }

  /**
   * Rebuilds only base instances; ApprovalStepCompleted declares its own CREATOR for its extra
   * fields.
   */
  public static final Creator<CustomWorkflowInstance> CREATOR = new Creator<CustomWorkflowInstance>() {
    @Override
    public CustomWorkflowInstance createFromParcel(final Parcel src) {
      return new CustomWorkflowInstance(src);
    }

    @Override
    public CustomWorkflowInstance[] newArray(final int size) {
      return new CustomWorkflowInstance[size];
    }
  };

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // Superclass fields go first, so the parcel constructor must call super(src) before it reads
    // the three ids.
    super.writeToParcel(dest, flags);
    dest.writeValue(templateId);
    dest.writeValue(instanceId);
    dest.writeValue(initiatorUserId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  CustomWorkflowInstance(final Parcel src) {
    super(src);
    templateId = (String) src.readValue(null);
    instanceId = (String) src.readValue(null);
    initiatorUserId = (String) src.readValue(null);
  }
}
