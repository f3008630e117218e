/*
 * Copies or moves a batch of items into one destination folder, building on BatchWorkQueue, which
 * feeds each item to processItem and reports a count to onComplete. processItem sends each copy or
 * move through the preferences service and records shared state: whether any result was not an
 * SFItem, and the last server error with status 507. onComplete compares the count with totalCount
 * and turns it into one error or success message for the callback.
 */
package com.bradarex.mvvm.queue;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.resources.ResourceIds;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.i.ServerException;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFLink;
import com.pelvaro.sharefile.api.models.SFNote;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.bradarex.mvvm.file.FileViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.link.LinkViewModel;
import com.bradarex.mvvm.notes.NoteViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.util.BatchWorkQueue;

import java.util.List;

public class CopyMoveTask<T extends Item> extends BatchWorkQueue<T> {

    /**
     * Set once any copy or move returns a non-SFItem result; it is never cleared and only changes
     * the message when every item succeeded.
     */
    private boolean hasUnsupported;
    protected final boolean isCopy;
    protected final FolderItem destination;
    /**
     * Holds only a 507 server error; when present, its localized text replaces the partial-success
     * and failure messages.
     */
    private ServerException lastException = null;

    public CopyMoveTask(List<T> items, FolderItem destination, boolean isCopy, BaseCallback tl) {
        super(items, tl);
        this.destination = destination;
        this.isCopy = isCopy;
    }

    // Connector items address the destination by URI, other items by id
    private String getItemPath(Item item) {
        switch (item.getProviderType()){
            case PROVIDER_TYPE_BOX:
            case PROVIDER_TYPE_DROPBOX:
            case PROVIDER_TYPE_ONEDRIVE:
            case PROVIDER_TYPE_GOOGLEDRIVE:
            case PROVIDER_TYPE_ONEDRIVE_BUSINESS:
            case PROVIDER_TYPE_SHAREPOINT_BUSINESS: return destination.getUri2().toString();
            default:
                return destination.getId();
        }
    }

    /**
     * Example: 3 of 5 items done with no 507 recorded gives the success-of-total string formatted
     * with 3 and 5.
     */
    private String getSuccessMessage(int actual){
        if(lastException!=null) return lastException.getLocalizedMessage();
        return ServiceLocator.getStringResolver().formatString(isCopy?ResourceIds.strSuccessOfTotalCopyCompleted: ResourceIds.strSuccessOfTotalMoveCompleted, actual, totalCount);
    }

    @Override
    protected boolean processItem(T item) {
        try {
            // The copy path passes a destination string from getItemPath, while the move path
            // builds a new SFItem whose parent carries the destination id.
            if (isCopy) {
                SFODataObject obj = ServiceLocator.getPreferences().copyItem(item,getItemPath(item),false);
                if(obj==null) return false;
                if(!(obj instanceof SFItem)){
                    hasUnsupported = true;
                }
            } else {
                SFItem newItem = createItemFor(item, destination);
                if (newItem == null) {
                    Log2.error("WorkQueueManager", new Exception("got unsupported item for move operation"));
                    return false;
                }
                SFODataObject obj = ServiceLocator.getPreferences().moveItem(item,newItem);
                if(obj==null) return false;
                if(!(obj instanceof SFItem)){
                    hasUnsupported = true;
                }
            }
            return true;
        } catch(ServerException ex){
            Log2.error("WorkQueueManager", ex);
            if(ex.getStatusCode()==507) lastException = ex;
        } catch (Exception ex) {
            Log2.error("WorkQueueManager", ex);
        }
        return false;
    }

    private String onTaskFinished(int actual){
        if(hasUnsupported){ // some results were not items: report a delayed completion
            return ServiceLocator.getStringResolver().getString(isCopy ? ResourceIds.strCopyDelay : ResourceIds.strMoveDelay);
        } else {
            return ServiceLocator.getStringResolver().formatString(isCopy ? ResourceIds.strCopyCompleted : ResourceIds.strMoveCompleted, actual);
        }
    }

    private String nextItem(){
        if(lastException!=null) return lastException.getLocalizedMessage();
        return ServiceLocator.getStringResolver().getString(isCopy ? ResourceIds.strCopyFailed : ResourceIds.strMoveFailed);
    }

    @Override
    protected void onComplete(int actual) {
        // Zero successes report an error with code 0; the message is built twice, once for the
        // text and once for the exception.
        if(actual==0){
            callback.onError(0, nextItem() , new BaseApiException(nextItem()));
        } else if(actual==totalCount){
            callback.onSuccess(onTaskFinished(actual));
        } else {
            callback.onSuccess(getSuccessMessage(actual));
        }
    }

    private SFItem createItemFor(T item,FolderItem destination) {
        // This is thrown inside processItem's try block, so it is logged there and the item counts
        // as failed.
        if (!(destination instanceof FolderViewModel2))
            throw new RuntimeException("Parent not FolderViewModel");
        SFItem newItem = null;
        // Checks run in this order, so an item matching more than one type takes the first; an
        // item matching none yields null, which processItem logs as a failure.
        if (item instanceof FolderViewModel2) {
            newItem = new SFFolder();
        } else if (item instanceof FileViewModel) {
            newItem = new SFFile();
        } else if (item instanceof NoteViewModel) {
            newItem = new SFNote();
        } else if (item instanceof LinkViewModel) {
            newItem = new SFLink();
        }
        if (newItem != null) {
            // The parent is a bare SFFolder carrying only the destination id, and the description
            // is set from the item's thumbnail URL.
            SFFolder dstParent = new SFFolder();
            dstParent.setId(destination.getId());
            newItem.setParent(dstParent);
            newItem.setName(item.getName());
            newItem.setDescription(item.getThumbnailUrl());
        }
        return newItem;
    }
}
