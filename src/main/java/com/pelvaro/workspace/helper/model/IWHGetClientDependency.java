package com.pelvaro.workspace.helper.model;

public interface IWHGetClientDependency {
    IWHClientDependency getWHGetClientDependency();
}
