/*
 * Persists a WebSocket config JSON column: the setter stores the output of
 * GzipUtils.compressToBase64, and the getter passes the stored value through
 * GzipUtils.decompressIfGzipped on each read.
 */
package com.bradarex.mvvm.entity;

import com.bradarex.mvvm.persistence.Column;
import com.bradarex.mvvm.util.GzipUtils;

// WebSocket config JSON, stored compressed
public class WebSocketConfig {
    /**
     * The field starts as an empty string that never went through the setter, so the getter can
     * also meet a value that was not encoded.
     */
    @Column(value = "ws_config_json", isNullable = true)
    private String wsConfigJson = "";

    public String getWsConfigJson() {
        return GzipUtils.decompressIfGzipped(wsConfigJson);
    }

    public void setWsConfigJson(String json) {
        this.wsConfigJson = GzipUtils.compressToBase64(json);
    }
}
