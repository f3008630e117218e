/*
 * Declares a view model that reports a user's id, name, email and display name.
 */
package com.bradarex.mvvm.file;

import com.bradarex.mvvm.ViewModel;

public interface UserProfile extends ViewModel {

    String getUserId();

    String getUserName();

    String getUserEmail();

    String getUserDisplayName();
}
