package com.bradarex.mvvm.entity;

import com.bradarex.mvvm.persistence.Column;

// Interaction counter
public class InteractionStats {
    /**
     * Primitive int, starting at 0; the column is non-nullable.
     */
    @Column(value = "interaction_count", isNullable = false)
    public int interactionCount = 0;
}
