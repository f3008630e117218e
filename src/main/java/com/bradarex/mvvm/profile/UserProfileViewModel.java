package com.bradarex.mvvm.profile;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.UserProfile;

import app.validation.ObservableValue;

/**
 * A user's profile screen model: the user and the account it is read through.
 */
public interface UserProfileViewModel extends UserProfile {

    ObservableValue<Account2> getAccount();
}
