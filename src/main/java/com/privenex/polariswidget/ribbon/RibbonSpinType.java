package com.privenex.polariswidget.ribbon;

/**
 * Value type of a spin list: integer, one decimal place or two decimal places.
 */
public enum  RibbonSpinType {
  NONE,
  SPIN_LIST_DATA_INTEGER, //  정수
  SPIN_LIST_DATA_DOUBLE_TENTHS,  // 소수점 첫째 자리 실수
  SPIN_LIST_DATA_DOUBLE_HUNDREDS   // 소수점 둘째 자리 실수
}
