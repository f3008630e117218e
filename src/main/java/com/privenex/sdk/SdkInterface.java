/*
 * Container of public fields that carry user-supplied callbacks and settings. Only mIUserConfig
 * starts non-null; every other field stays null until assigned. InterfaceManager tests
 * mISecureFile, mIUserWaterMark and mIOfficeResume for null to decide memory open, watermark use
 * and resume support.
 */
package com.privenex.sdk;

/**
 * 사용자가 정의한 모든 Interface는 해당 class를 통해서 전달 되어야 한다.
 */
public class SdkInterface {
    // 사용자 설정 값
    public IUserConfig mIUserConfig = new IUserConfig();
    // 워터마크 설정 값
    public IUserWaterMark mIUserWaterMark;
    public IUserStoreData mIUserStoreData;
    public IUserInteraction mIUserInteraction;
    public IUserHyperLink mIUserHyperLink;
    public ISavePopup mISavePopup;
    /**
     * Setting this makes InterfaceManager.isMemoryOpen return true.
     */
    public ISecureFile mISecureFile;
    public ISendDocument mISendDocument;
    public ISecureCallBack mISecureCallBack;
    public ISecureClipboard mISecureClipboard;
    public ISaveCallBack mISaveCallBack;
    public INotification mINotification;
    public IUpdatedDRMFileInfo mIUpdatedDRMFileInfo;
    public ILoadFail mILoadFail;
    public IUserCustomMenu mIUserCustomMenu;
    public IProgressCallback mIProgressCallback;
    public ICopyPaste mICopyPaste;
    public IOfficeResume mIOfficeResume;
    public IUserResponse mIUserResponse;
    public IPermissionCheck mIPermissionCheck;
    public IUserLogger mIUserLogger;
    public IUserCustomActivity mIUserCustomActivity;
    public IUserCustomDialog mIUserCustomDialog;
    public IUserCustomValue mIUserCustomValue;
    public ICustomService mICustomService;
    public IActivityEvent mIActivityEvent;
}
