package com.bradarex.mvvm.entity;

import com.bradarex.mvvm.persistence.Column;

// Lightweight folder summary
public class FolderSummary {
    /**
     * All three columns are non-nullable and default to empty strings.
     */
    @Column(value = "account_id", isNullable = false)
    public String accountId = "";

    @Column(value = "folder_url", isNullable = false)
    public String folderUrl = "";

    @Column(value = "folder_name", isNullable = false)
    public String folderName = "";
}
