/*
 * Gson-mapped, parcelable model that extends ShareFileShareNotification with a share type, which
 * is Share or Request in JSON. A nested enum with its own Gson TypeAdapter converts between those
 * JSON strings and the enum constants. The JsonAdapter annotation on the enum makes Gson use that
 * adapter wherever the type appears, including the shareType field. Equals, hashCode, toString and
 * parceling handle the share type and then chain to the superclass, whose fields are written and
 * read first.
 */
package com.pelvaro.sfpn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

/**
 * ItemShared
 */
public class ItemShared extends ShareFileShareNotification implements Parcelable {
  
  /**
   * Kind of share, mapped to its JSON value
   */
  @JsonAdapter(ShareTypeEnum.Adapter.class)
  public enum ShareTypeEnum {
    SHARE("Share"),
    REQUEST("Request");

    private String value;

    ShareTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /**
     * A linear scan matches the exact, case-sensitive JSON value: fromValue("Share") gives SHARE,
     * while "share" or any unknown text gives null instead of throwing.
     */
    public static ShareTypeEnum fromValue(String text) {
        for (ShareTypeEnum b : ShareTypeEnum.values()) {
          if (String.valueOf(b.value).equals(text)) {
              return b;
          }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<ShareTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ShareTypeEnum enumeration) throws IOException {
        // Writes the JSON value, such as Request, not the constant name REQUEST.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ShareTypeEnum read(final JsonReader jsonReader) throws IOException {
        // An unrecognized string therefore deserializes to a null share type rather than failing
        // the parse.
        String value = jsonReader.nextString();
        return ShareTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  @SerializedName("ShareType")
  private ShareTypeEnum shareType = null;

  public ItemShared() {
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
    // Exact class test; super.equals then compares the inherited fields.
    if (o == null || ItemShared.class != o.getClass()) {
      return false;
    }
    ItemShared itemShared = (ItemShared) o;
    return Objects.equals(this.shareType, itemShared.shareType) && super.equals(o);
  }

    /**
    * Gets shareType
    *
        * @return shareType
                    */
  public ShareTypeEnum getShareType() {
    return shareType;
  }

  @Override
  public int hashCode() {
    // Folds in the superclass hash so it agrees with equals.
    return Objects.hash(shareType, super.hashCode());
  }

  /**
   * Sets shareType
   *
   * @param shareType
   */
  public void setShareType(ShareTypeEnum shareType) {
    this.shareType = shareType;
  }

  /**
   * Fluent sets shareType
   *

        * @param shareType
      * @return ItemShared
          */
  public ItemShared shareType(ShareTypeEnum shareType) {
    this.shareType = shareType;
    return this;
  }

  @Override
  public String toString() {
    return "class ItemShared {\n"
      + "    " + toIndentedString(super.toString()) + "\n"
      + "    shareType: " + toIndentedString(shareType) + "\n"
      + "}";
  }

  public static final Creator<ItemShared> CREATOR = new Creator<ItemShared>() {
    @Override
    public ItemShared createFromParcel(final Parcel src) {
      return new ItemShared(src);
    }

    @Override
    public ItemShared[] newArray(final int size) {
      return new ItemShared[size];
    }
  };

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    super.writeToParcel(dest, flags);
    // The enum constant goes through Parcel.writeValue's generic handling, and the constructor
    // casts what readValue returns back to ShareTypeEnum.
    dest.writeValue(shareType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  ItemShared(final Parcel src) {
    // super(src) must run before shareType is read because the superclass fields come first in the
    // parcel.
    super(src);
    shareType = (ShareTypeEnum) src.readValue(null);
  }
}
