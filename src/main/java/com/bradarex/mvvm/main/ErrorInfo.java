package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class ErrorInfo implements ViewModel.ViewModelTag {
    public Exception error;

    /**
     * Gets the error text
     *
     * @return error text
     */
    public String getErrorText() {
        // With no error, returns a fixed placeholder; otherwise returns the message, which may be
        // null.
        if(error == null)
            return "[unknown]";
        return error.getMessage();
    }

}
