package com.bradarex.mvvm.accountsetup;

import android.content.Context;
import android.content.Intent;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.openaction.FolderOpenAction;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;

import app.callbacks.BaseCallback;
import com.pelvaro.sharefile.R;

/**
 * Opens the item at a URI in the current workspace account, through the main (launcher) screen.
 */
public class UriAccountSetupRequest extends AccountSetupRequest {

    private final URI uri;

    public UriAccountSetupRequest(Type type, URI uri) {
        super(type);
        this.uri = uri;
    }

    @Override
    public void validate(BaseCallback<Boolean> callback) {
        if (uri == null || type != Type.OPEN) {
            callback.onError(0, ServiceLocator.getStringResolver().getString(R.string.strErrorWorksSpaceNoUri), null);
            return;
        }
        if (!(ViewModelRegistry.getTaskRunner().getCurrentAccount().get() instanceof WorxSpaceAccount)) {
            callback.onError(0, ServiceLocator.getStringResolver().getString(R.string.strErrorWorkspaceLoginFailed), null);
            return;
        }
        callback.onSuccess(true);
    }

    /**
     * The item is left as the pending open action, which the main screen runs for the current
     * account.
     */
    @Override
    public void execute() {
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        ViewModelRegistry.getTaskRunner().getPendingOpenItem().set(new FolderOpenAction(account.getId(), uri.toString()));
        Context context = ServiceLocator.getConnectorRegistry().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
