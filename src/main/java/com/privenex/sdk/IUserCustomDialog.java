package com.privenex.sdk;

/**
 * The host's own dialogs; its presence is what the office side checks.
 */
public interface IUserCustomDialog {
}
