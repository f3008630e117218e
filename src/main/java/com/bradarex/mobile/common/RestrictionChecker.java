package com.bradarex.mobile.common;

import com.pelvaro.mdx.sdk.MDXProvider;
import com.bradarex.mvvm.app.AppViewModel;

/**
 * Whether an account that allows only managed devices must be refused here: it is, unless the app
 * runs under device management (wrapped).
 */
public class RestrictionChecker
{
    public boolean isEnforced()
    {
        return !MDXProvider.isThisAppWrapped(AppViewModel.getInstance().getApplication());
    }
}
