package com.privenex.sdk;

/**
 * The host's logger; its presence switches the office side's logging to the host.
 */
public interface IUserLogger {
}
