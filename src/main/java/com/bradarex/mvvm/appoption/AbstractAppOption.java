/*
 * Base for app options that holds a fixed name, type, URL and path set once in the constructor.
 * `execute` is left to subclasses. `getPath` and `getUrl` are extra accessors beyond the
 * `AppOption` contract.
 */
package com.bradarex.mvvm.appoption;

public abstract class AbstractAppOption implements AppOption {
    protected final String name, url;
    protected final int type;
    protected final String path;

    public AbstractAppOption(String name, int type, String url, String path) {
        this.name = name;
        this.type = type;
        this.url = url;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
