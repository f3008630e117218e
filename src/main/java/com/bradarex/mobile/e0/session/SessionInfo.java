/*
 * Holds one session's host, domain, URL, sfId, user name and version as mutable fields with plain
 * getters and setters.
 */
package com.bradarex.mobile.e0.session;

public class SessionInfo {
    
    private String host;
    private String domain;
    private String url;
    private String sfId;
    private String userName;
    private int version;
    
    public String getHost() { return host; }
    public String getDomain() { return domain; }
    public String getSfId() { return sfId; }
    public void setUrl(String urlIn) { url = urlIn; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserName() { return userName; }
        
    /**
     * Shows user, host, URL and SF_id on separate lines and leaves out domain and version; unset
     * fields print as null.
     */
    @Override
    public String toString() {
        String str = "User: " + getUserName();
        str += "\nHost: " + getHost(); 
        str += "\nURL: " + getUrl(); 
        str += "\nSF_id: " + getSfId();        
        return str;
    }
    
    public void setHost(String host) { this.host = host; }
    public void setDomain(String domain) { this.domain = domain; }
    public void setSfId(String sfId) { this.sfId = sfId;}
    
    public int getVersion() {
        return version;
    }
    public String getUrl() {
       return url;
    }
    public void setVersion(int i) {
        version = i;
    }

}
