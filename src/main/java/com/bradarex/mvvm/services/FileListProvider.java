/*
 * Builds the list of app options for opening files for a given user profile.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mvvm.appoption.AbstractAppOption;
import com.bradarex.mvvm.file.UserProfile;

import java.util.ArrayList;

public interface FileListProvider {
    ArrayList<AbstractAppOption> createOpenOptions(UserProfile profile);
}
