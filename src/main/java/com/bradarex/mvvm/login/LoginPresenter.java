/*
 * Backs a login prompt for a shared URL. Valid credentials go to the success callback as a user
 * name and password pair. Dismissing without a submission instead untracks the base URL and
 * reports completion.
 */
package com.bradarex.mvvm.login;

import app.callbacks.BaseCallback;
import app.validation.ValidationException;
import com.bradarex.mobile.util2.StringPair;
import com.bradarex.mvvm.main.ViewCounter;

public class LoginPresenter implements LoginDialog
{
    private final BaseCallback<StringPair> callback;
    /**
     * Set once credentials pass; after that, dismiss neither untracks the URL nor calls
     * onComplete.
     */
    private       boolean                  submitted = false;
    private final String                   v3Url;
    private       String                   baseUrl;

    public LoginPresenter(BaseCallback<StringPair> successListener, String sharedUrl)
    {
        if(successListener == null)
        {
            throw new ValidationException("Callback");
        }

        if(sharedUrl == null)
        {
            throw new ValidationException("v3URL");
        }

        this.callback = successListener;
        this.v3Url = sharedUrl;
        // strip the query string
        if (v3Url.indexOf('?') > 0)
        {
            // Only a '?' after the first character cuts the URL: "x/s?a=1" becomes "x/s", while a
            // '?' at index 0 leaves the URL whole.
            baseUrl = v3Url.substring(0, v3Url.indexOf('?'));
        }
        else
        {
            baseUrl = v3Url;
        }
    }

    @Override
    public boolean submitCredentials(String userName, String password)
    {
        if (!areCredentialsValid(userName, password))
        {
            return false;
        }

        submitted = true;
        callback.onSuccess(new StringPair(userName, password));
        return true;
    }

    @Override
    public void dismiss()
    {
        if(!submitted)
        {
            ViewCounter.untrack(baseUrl);
            callback.onComplete();
        }
    }

    @Override
    public String getV3Url()
    {
        return v3Url;
    }

    @Override
    public String getBaseUrl()
    {
        return baseUrl;
    }

    private boolean areCredentialsValid(String userName, String password)
    {
        // Rejects an empty user name or password; any other text, including spaces alone, is
        // accepted.
        return !(userName.equals("") || password.equals(""));
    }
}
