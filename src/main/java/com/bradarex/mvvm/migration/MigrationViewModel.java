/*
 * The contract for a migration screen: the title, message, footer and button label texts, plus the
 * action the button performs.
 */
package com.bradarex.mvvm.migration;

import com.bradarex.mvvm.ViewModel;

public interface MigrationViewModel extends ViewModel{
    String getTitle();
    String getMessage();

    void performAction();

    String getButtonLabel();

    String getFooter();
}
