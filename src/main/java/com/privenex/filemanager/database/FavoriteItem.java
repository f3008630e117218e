/*
 * Holds one favorite-file record assembled through the nested Builder, whose setters chain and
 * whose build() copies every builder field into the private constructor. Fields never set stay
 * null, and size stays 0. After construction only isFavorite can change, through setFavorite;
 * every other field is final.
 */
package com.privenex.filemanager.database;

public class FavoriteItem {
    public final String path;
    /**
     * Left non-final so setFavorite can change the flag on an existing item. The database helper
     * counts only the exact string "true" as a favorite.
     */
    public String isFavorite;
    public final String type;
    public final long size;
    public final String modified;
    public final String title;

    private FavoriteItem(Builder builder) {
        this.path = builder.path;
        this.isFavorite = builder.isFavorite;
        this.type = builder.type;
        this.size = builder.size;
        this.modified = builder.modified;
        this.title = builder.title;
    }
    
    public static class Builder {
        private String path = null;
        private String isFavorite = null;
        private String type = null;
        private long size = 0;
        private String modified = null;
        private String title = null;
        
        public FavoriteItem build() {
            return new FavoriteItem(this);
        }
        
        public Builder path(String path) {
            this.path = path;
            return this;
        }
        
        public Builder isFavorite(String isFavorite) {
            this.isFavorite = isFavorite;
            return this;
        }
        
        public Builder type(String type) {
            this.type = type;
            return this;
        }
        
        public Builder size(long size) {
            this.size = size;
            return this;
        }
        
        public Builder modified(String modified) {
            this.modified = modified;
            return this;
        }
        
        public Builder title(String title) {
            this.title = title;
            return this;
        }
    }

    public void setFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }
}
