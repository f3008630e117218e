package com.bradarex.mvvm.entity;

import com.bradarex.mvvm.persistence.Column;

public class ShareLinkEntity {
    @Column(value = "folder_url", isNullable = false)
    public String folderUrl = "";

    @Column(value = "parent_url", isNullable = false)
    public String parentUrl = "";

    @Column(value = "link_url", isNullable = false)
    public String linkUrl = "";
}
