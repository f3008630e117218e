/*
 * Outcome callbacks for a license check, one per result kind plus user cancel.
 */
package app.license;

public interface LicenseListener {

    void onValidLicense();
    void onInvalidLicense();
    void onError();

    void onErrorOnNetwork();
    void onErrorOnServer();

    void onErrorLicense();
    void onExpireLicense();
    void onWrongLicense();
    void onOverLicense();

    void onCancel();
}
