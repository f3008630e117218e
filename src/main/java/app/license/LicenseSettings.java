/*
 * Gets and sets the license server, and checks a license against a server.
 */
package app.license;

public interface LicenseSettings {

    // getter/setter
    String getLicenseServer();
    void setLicenseServer(String server);

    int checkLicense(String licenseServer);
}
