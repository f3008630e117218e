/*
 * Checked exception that carries only a message.
 */
package com.bradarex.mvvm.util;

public class TrustedAppException extends Exception{
    public TrustedAppException(String msg){
        super(msg);
    }
}
