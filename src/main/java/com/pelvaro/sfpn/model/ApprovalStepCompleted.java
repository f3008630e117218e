/*
 * Gson-mapped, parcelable model that adds trigger type, trigger resource id and status to the
 * fields inherited from CustomWorkflowInstance. JSON keys come from the SerializedName
 * annotations. Equals, hashCode, toString and parceling each handle the three local fields and
 * then defer to the superclass. Parceling depends on order: writeToParcel writes the superclass
 * fields first and then the three strings, and the parcel constructor must read them back in
 * exactly that sequence.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * ApprovalStepCompleted
 */
public class ApprovalStepCompleted extends CustomWorkflowInstance implements Parcelable {
  @SerializedName("TriggerType")
  private String triggerType = null;

  @SerializedName("TriggerResourceId")
  private String triggerResourceId = null;

  @SerializedName("Status")
  private String status = null;

  public ApprovalStepCompleted() {
  }

  /**
   * Indents every line after the first by four spaces so nested toString output, such as the
   * superclass block, lines up under its label; null becomes the text null.
   */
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
    // The exact class test means an instance never equals a plain CustomWorkflowInstance, even
    // when the shared fields match; super.equals then compares the inherited fields.
    if (o == null || ApprovalStepCompleted.class != o.getClass()) {
      return false;
    }
    ApprovalStepCompleted approvalStepCompleted = (ApprovalStepCompleted) o;
    return Objects.equals(this.triggerType, approvalStepCompleted.triggerType) && Objects.equals(this.triggerResourceId, approvalStepCompleted.triggerResourceId) && Objects.equals(this.status, approvalStepCompleted.status) && super.equals(o);
  }

    /**
    * Gets status
    *
        * @return status
                    */
  public String getStatus() {
    return status;
  }

    /**
    * Gets triggerResourceId
    *
        * @return triggerResourceId
                    */
  public String getTriggerResourceId() {
    return triggerResourceId;
  }

    /**
    * Gets triggerType
    *
        * @return triggerType
                    */
  public String getTriggerType() {
    return triggerType;
  }

  @Override
  public int hashCode() {
    // Folding in super.hashCode() keeps hashing consistent with equals, which also compares the
    // inherited fields.
    return Objects.hash(triggerType, triggerResourceId, status, super.hashCode());
  }

  /**
   * Sets status
   *
   * @param status
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Sets triggerResourceId
   *
   * @param triggerResourceId
   */
  public void setTriggerResourceId(String triggerResourceId) {
    this.triggerResourceId = triggerResourceId;
  }

  /**
   * Sets triggerType
   *
   * @param triggerType
   */
  public void setTriggerType(String triggerType) {
    this.triggerType = triggerType;
  }

  /**
   * Fluent sets status
   *

        * @param status
      * @return ApprovalStepCompleted
          */
  public ApprovalStepCompleted status(String status) {
    // Returns this typed as ApprovalStepCompleted; the inherited fluent setters return
    // CustomWorkflowInstance, so call these subclass setters first when chaining.
    this.status = status;
    return this;
  }

  @Override
  public String toString() {
    return "class ApprovalStepCompleted {\n"
      + "    " + toIndentedString(super.toString()) + "\n"
      + "    triggerType: " + toIndentedString(triggerType) + "\n"
      + "    triggerResourceId: " + toIndentedString(triggerResourceId) + "\n"
      + "    status: " + toIndentedString(status) + "\n"
      + "}";
  }

  /**
   * Fluent sets triggerResourceId
   *

        * @param triggerResourceId
      * @return ApprovalStepCompleted
          */
  public ApprovalStepCompleted triggerResourceId(String triggerResourceId) {
    this.triggerResourceId = triggerResourceId;
    return this;
  }

  /**
   * Fluent sets triggerType
   *

        * @param triggerType
      * @return ApprovalStepCompleted
          */
  public ApprovalStepCompleted triggerType(String triggerType) {
    this.triggerType = triggerType;
    return this;
  }

  /**
   * Static CREATOR that Android uses to rebuild instances from a parcel, through the
   * package-private constructor below.
   */
  public static final Creator<ApprovalStepCompleted> CREATOR = new Creator<ApprovalStepCompleted>() {
    @Override
    public ApprovalStepCompleted createFromParcel(final Parcel src) {
      return new ApprovalStepCompleted(src);
    }

    @Override
    public ApprovalStepCompleted[] newArray(final int size) {
      return new ApprovalStepCompleted[size];
    }
  };

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    super.writeToParcel(dest, flags);
    dest.writeValue(triggerType);
    dest.writeValue(triggerResourceId);
    dest.writeValue(status);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  ApprovalStepCompleted(final Parcel src) {
    super(src);
    // Reads follow the write order of writeToParcel; a null loader is enough because only strings
    // are read here.
    triggerType = (String) src.readValue(null);
    triggerResourceId = (String) src.readValue(null);
    status = (String) src.readValue(null);
  }
}
