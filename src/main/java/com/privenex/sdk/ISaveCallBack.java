/*
 * Deprecated callback interface that receives a saved file path and an isSame flag.
 */
package com.privenex.sdk;

@Deprecated
public interface ISaveCallBack {

    void OnSave(String strFilePath, boolean isSame);

}
