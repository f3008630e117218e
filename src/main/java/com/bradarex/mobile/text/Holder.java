/*
 * Mutable box holding one value that can be read and replaced later.
 */
package com.bradarex.mobile.text;

public class Holder<T> {
  private T value;

  public T getValue() {
    return value;
  }
  
  public Holder() {
    super();
  }

  public Holder(T v) {
    setValue(v);
  }

  public void setValue(T value) {
    this.value = value;
  }
}
