package com.bradarex.mvvm.entity;

import com.bradarex.mvvm.persistence.Column;

// Log entry timestamp
public class LogEntry {
    /**
     * Primitive long, so an unset time reads as 0.
     */
    @Column(value = "log_time", isNullable = false) public long logTime;
}
