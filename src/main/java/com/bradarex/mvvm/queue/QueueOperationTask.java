/*
 * Wraps a queue operation in a view model tag that carries it as a public field.
 */
package com.bradarex.mvvm.queue;

public class QueueOperationTask implements com.bradarex.mvvm.ViewModel.ViewModelTag {

    public final QueueOperation operation;

    public QueueOperationTask(QueueOperation operation) {
        this.operation = operation;
    }
}
