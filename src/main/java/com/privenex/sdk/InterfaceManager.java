/*
 * Lazily created, process-wide singleton that holds the current SdkInterface with its issue id, a
 * package name, a finish flag and an open type. Its feature checks report true only when the
 * matching SdkInterface field is non-null. File access comes from getOnReadISecureFileIMP, which
 * picks the built-in implementation or the user's.
 */
package com.privenex.sdk;

public class InterfaceManager {
    private static InterfaceManager mThis;
    private String mPackageName = null;
    private SdkInterface mSdkInterface = new SdkInterface();
    private boolean isFinishCalled = false;
    private ISecureFile mISecureFileImpl;
    public int mOpenType = 0;
    private long mSdkInterfaceId = 0;

    private InterfaceManager() {

    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static InterfaceManager getInstance() {
        if (mThis == null) {
            mThis = new InterfaceManager();
        }
        return mThis;
    }

    public boolean isMemoryOpen(){
        return (mSdkInterface.mISecureFile != null);
    }
    public ISecureFile getOnReadISecureFileIMP() {
        // open type 2: 내부 기본 구현으로 파일 처리
        if(mOpenType == 2){
            if(mISecureFileImpl == null)
                mISecureFileImpl = new ISecureFileImpl();
            return mISecureFileImpl;
        }else{
            return mSdkInterface.mISecureFile;
        }
    }

    public static void releaseInstance() {
        if (mThis != null) {
            // Callers still holding the old instance see a null interface afterwards. The next
            // getInstance builds a new manager with a default SdkInterface.
            mThis.mSdkInterface = null;
        }
        mThis = null;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public SdkInterface getSdkInterface() {
        return mSdkInterface;
    }

    /**
     * SDK interfaceId 겟터
     */
    public long getSdkInterfaceId() {
        return mSdkInterfaceId;
    }
    public void setSdkInterface(SdkInterface sdkInterface) {
        mSdkInterface = sdkInterface;
        /**
         * Interface가 새로들어오는 시점기준으로 ID 재발급
         */
        mSdkInterfaceId = System.currentTimeMillis();
    }

    public boolean useUserWaterMark() {
        return (mSdkInterface.mIUserWaterMark != null);
    }

    public boolean isFinishCalled() {
        return isFinishCalled;
    }

    public void setFinishCalled(boolean isFinishCalled) {
        this.isFinishCalled = isFinishCalled;
    }

    public boolean useOfficeResume() {
        return (mSdkInterface.mIOfficeResume != null);
    }
}
