/*
 * Holds the ways a file can be opened: a view model fills it through setters and callers read it
 * back through the FileOptions getters. The slots map to getters as follows: openOption to
 * getEditor, viewOption to getInternalEditor and viewerOption to getViewer. externalApps is a
 * list, and a separate flag answers hasOfflineCopy. Readiness comes from the network connection
 * state fetched when the object is created.
 */
package com.bradarex.mvvm.file;

import app.validation.DerivedValue;
import app.validation.ObservableValue;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.appoption.AbstractAppOption;

import java.util.ArrayList;

public class FileOptions2 implements FileOptions
{

    private ObservableValue<Boolean> optionsEnabled = ViewModelRegistry.getNetworkState().isConnected();



    private FileOpenOption openOption;

    public void setViewOption(FileOpenOption viewOption) {
        this.viewOption = viewOption;
    }

    private FileOpenOption viewOption;

    private ArrayList<AbstractAppOption> externalApps;
    private boolean externalAppsFlag;

    public void setExternalApps(ArrayList<AbstractAppOption> apps)
    {
        externalApps = apps;
    }

    @Override
    public FileOpenOption getEditor()
    {
        return openOption;
    }


    @Override
    public ArrayList<AbstractAppOption> getOpenOptions()
    {
        return externalApps;
    }


    public void setOpenOption(FileOpenOption contractOption)
    {
        openOption = contractOption;
    }


    public FileOptions2()
    {

    }

    @Override
    public FileOpenOption getViewer() {
        return viewerOption;
    }

    public void setViewerOption(FileOpenOption viewerOption) {
        this.viewerOption = viewerOption;
    }

    private FileOpenOption viewerOption;

    @Override
    public FileOpenOption getInternalEditor() {
        return viewOption;
    }

    @Override
    public boolean hasOfflineCopy() {
        return externalAppsFlag;
    }

    public void setHasExternalApps(boolean externalAppsFlag)
    {
        this.externalAppsFlag = externalAppsFlag;
    }

    @Override
    public boolean shouldPromptOpenChoice()
    {
        // Counts each filled slot plus each external app, so the user is prompted only when there
        // are two or more choices. For example, a view option with one external app gives 1 + 1 =
        // 2 and returns true, while a lone external app gives 1 and returns false. A null list
        // counts as zero.
        int count = 0;
        count += viewOption != null ? 1 : 0;
        count += openOption != null ? 1 : 0;
        count += viewerOption != null ? 1 : 0;

        if (externalApps != null)
        {
            count += externalApps.size();
        }
        return count > 1;
    }

    @Override
    public ObservableValue<Boolean> getReadyState() {
        return canShowOptions;
    }

    /**
     * Declared after optionsEnabled, so that field is already set when the dependency array is
     * built. Only optionsEnabled is listed as a dependency; viewerOption is read inside compute.
     */
    private final DerivedValue<Boolean> canShowOptions = new DerivedValue<Boolean>(new ObservableValue[]{optionsEnabled}) {
        @Override
        protected Boolean compute() {
            return optionsEnabled.get() && viewerOption != null;
        }
    };
}
