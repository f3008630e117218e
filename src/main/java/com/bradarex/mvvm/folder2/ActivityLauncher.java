/*
 * A view model that supplies a menu resource and launches numbered actions against an activity.
 */
package com.bradarex.mvvm.folder2;

import android.app.Activity;
import com.bradarex.mvvm.ViewModel;

public interface ActivityLauncher extends ViewModel {
    int getMenuResId();
    void launch(int action, Activity activity);
}
