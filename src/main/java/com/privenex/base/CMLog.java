package com.privenex.base;

/**
 * The older name of the office logger: the same as com.privenex.util.CMLog.
 */
public class CMLog extends com.privenex.util.CMLog {
}
