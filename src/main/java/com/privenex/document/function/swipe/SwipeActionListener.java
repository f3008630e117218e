/*
 * Reports row moves during a drag and the moment the drag ends.
 */
package com.privenex.document.function.swipe;

public interface SwipeActionListener {
    void onItemMoved(int fromPosition, int toPosition);

    void onDragFinished();
}
