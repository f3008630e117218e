/*
 * Backs a RecyclerView of transfer queue entries, with section headers and QueueItem rows mixed in
 * one flat list. rebuildItems reads the QueueItemCache and splits its entries by
 * isMaxAttemptsReached into in-progress and failed groups. It then appends the completed list this
 * adapter holds itself and puts a header before each group that has entries. Each header's button
 * runs a lambda: the in-progress and failed ones send their group to QueueFragment.confirmRemove,
 * and the completed one clears the local list and calls QueueActionCallback. Changes made through
 * addQueueItem or in the cache appear only after refresh() rebuilds the list.
 */
package com.bradarex.mobile.tablet

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.log.core.Log2
import app.util.FileUtils2
import com.pelvaro.sharefile.R
import com.bradarex.mobile.dataobjects.v3.QueueItem
import com.bradarex.mobile.dataobjects.v3.QueueItemMarker
import com.bradarex.mobile.util.AppUtils2
import com.bradarex.mobile.v3.fragments.QueueFragment
import com.bradarex.mvvm.ids.EntityId
import com.bradarex.mvvm.ids.QueueItemCache
import kotlinx.android.extensions.LayoutContainer

class QueueItemAdapter(
    val c: Context,
    val queueListViewModel: QueueItemCache,
    val callback: QueueActionCallback
) :
    RecyclerView.Adapter<QueueItemAdapter.ContainerViewHolder>() {
    private val tag = "QueueItemAdapter"
    /**
     * Rows as displayed, each header followed by its items; it is rebuilt wholesale, and every
     * position RecyclerView passes indexes into it.
     */
    private val items = ArrayList<QueueItemMarker>()
    /**
     * Completed items held only by this adapter, not read from the cache; they always form the
     * last section.
     */
    private val queueItems = ArrayList<QueueItem>()
    /**
     * The three headers are created once in init and reused by every rebuild.
     */
    private val inProgressHeader: SectionItem
    private val completedHeader: SectionItem
    private val failedHeader: SectionItem

    init {
        inProgressHeader = SectionItem(c.getString(R.string.strInProgress), c.getString(R.string.strCancelAll)) {
            cancelAllInProgress()
        }
        completedHeader = SectionItem(c.getString(R.string.strCompleted), c.getString(R.string.strClearAll)) {
            clearAllCompleted()
        }
        failedHeader = SectionItem(c.getString(R.string.strFailed), c.getString(R.string.strDeleteAll)) {
            removeAllFailed()
        }
        // This runs last because rebuildItems appends the headers assigned above; items and
        // queueItems are declared before this block, so their initializers have already run.
        rebuildItems(queueListViewModel)
    }

    private fun cancelAllInProgress() {
        // Reads the cache rather than items, so entries not yet shown by a refresh are included as
        // well.
        val items = queueListViewModel.items.filter {
            !it.queueItem.isMaxAttemptsReached
        }.map { it.queueItem }
        openItems(items)
    }

    private fun clearAllCompleted() {
        // Only the local list is emptied; the rows stay in items until rebuildItems runs again.
        queueItems.clear()
        callback.onClearCompleted()
    }

    private fun removeAllFailed() {
        val items = queueListViewModel.items.filter {
            it.queueItem.isMaxAttemptsReached
        }.map { it.queueItem }
        openItems(items)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The enum ordinal serves as the view type, and onCreateViewHolder and onBindViewHolder match
     * it back.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is QueueItem -> ViewType.ITEM.ordinal
            is SectionItem -> ViewType.HEADER.ordinal
            else -> throw IllegalArgumentException("invalid view type")
        }
    }

    val isQueueEmpty: Boolean
        get() = items.isEmpty() && queueItems.isEmpty()

    fun refresh() {
        rebuildItems(queueListViewModel)
    }

    /**
     * The item is not shown until refresh() rebuilds the list.
     */
    fun addQueueItem(item: QueueItem) {
        queueItems.add(item)
    }

    /**
     * Only rows currently in items can be found, and an unknown localId is ignored; filename is
     * used only in the log line.
     */
    fun updateItemProgress(localId: Long, filename: String, transferred: Long) {
        val item = items.filterIsInstance<QueueItem>().firstOrNull {
            it.localId == localId
        }
        if (item != null) {
            item.bytesTransferred = transferred
            // Redraws the whole list, not just the changed row.
            notifyDataSetChanged()
            Log2.debug(tag, "updateItem: transferred - $transferred of ${item.size} for file: $filename")
        }
    }

    // Sections are listed in order: in progress, failed, completed.
    private fun rebuildItems(viewModel: QueueItemCache) {
        // isMaxAttemptsReached alone picks the group: true goes to failed and false to in
        // progress, so each cache entry lands in exactly one group.
        val failedItemViewModels = viewModel.items.filter {
            it.queueItem.isMaxAttemptsReached
        }
        val failedItems = failedItemViewModels.map { it.queueItem }

        val inProgressItemViewModels = viewModel.items.filter {
            !it.queueItem.isMaxAttemptsReached
        }
        val inProgressItems = inProgressItemViewModels.map { it.queueItem }

        items.clear()

        // A header is added only when its group has entries; when all three groups are empty,
        // items stays empty.
        if (inProgressItems.isNotEmpty()) {
            items.add(inProgressHeader)
            items.addAll(inProgressItems)
        }

        if (failedItems.isNotEmpty()) {
            items.add(failedHeader)
            items.addAll(failedItems)
        }

        if (queueItems.isNotEmpty()) {
            items.add(completedHeader)
            items.addAll(queueItems)
        }

        notifyDataSetChanged()
    }

    private inner class QueueItemViewHolder(containerView: View) :
        ContainerViewHolder(containerView) {
        fun bind(item: QueueItem) {
            containerView.findViewById<TextView>(R.id.queue_item_name)?.text = item.destinationLabel
            containerView.findViewById<ConstraintLayout>(R.id.queue_item_root)?.setOnClickListener {
                handleItemClick(item)
            }
            containerView.findViewById<ImageButton>(R.id.queue_item_button)?.setOnClickListener {
                dismissOrOpen(item)
            }
            (containerView.findViewById<View>(R.id.queue_item_icon) as ImageView).setImageResource(
                com.bradarex.mvvm.services.ServiceLocator.getConnectorRegistry().getIconResource(item.destinationLabel)
            )
            containerView.findViewById<TextView>(R.id.queue_item_details)?.text = describeStatus(item)
        }

        /**
         * Checks run in order. A completed item shows a message. A failed download is retried, and
         * any other failed item shows a message. A remaining upload shows a message. Only
         * downloads that are neither complete nor failed reach viewFile.
         */
        private fun handleItemClick(item: QueueItem) {
            if (item.isTransferComplete) {
                AppUtils2.showViewMessage(containerView, c.getString(R.string.strUnavailableCannotBeViewed), -1)
                return
            } else if (item.isMaxAttemptsReached) {
                if (item.isDownload) {
                    retryTransfer(item)
                } else {
                    AppUtils2.showViewMessage(containerView, c.getString(R.string.strDownloadCannotBeViewed), -1)
                }
                return
            }
            if (item.isUpload) {
                AppUtils2.showViewMessage(containerView, c.getString(R.string.strDownloadCannotBeViewed), -1)
                return
            }
            viewFile(item)
        }

        private fun viewFile(item: QueueItem) {
            // A null cache entry does nothing; a zip userName shows a message instead of opening
            // the file.
            val itemViewModel = queueListViewModel.getItem(item)
            if (itemViewModel != null) {
                if (FileUtils2.isZip(itemViewModel.userName)) {
                    AppUtils2.showViewMessage(containerView, c.getString(R.string.strCannotBeViewed), -1)
                    return
                }
                itemViewModel.open()
            }
        }

        private fun retryTransfer(item: QueueItem) {
            // A retry is requested by posting an EntityId that wraps localId to the object
            // returned by ServiceLocator.getAnalytics().
            com.bradarex.mvvm.services.ServiceLocator.getAnalytics().post(EntityId(item.localId))
        }

        private fun dismissOrOpen(item: QueueItem) {
            // On a completed row the button removes the item locally and notifies the callback; on
            // any other row it asks for removal through confirmRemove.
            if (item.isTransferComplete) {
                queueItems.remove(item)
                callback.onClearCompleted()
            } else {
                openItems(listOf(item))
            }
        }

        private fun describeStatus(item: QueueItem): String {
            val uploadOrDownload = if (item.isDownload) {
                c.getString(R.string.strUpload)
            } else {
                c.getString(R.string.strDownload)
            }

            // Failure is checked before completion, then progress when bytesTransferred > 0; for
            // example, an unfinished item with 0 bytes transferred falls through to the pending
            // text.
            if (item.isMaxAttemptsReached) {
                return if (item.isDownload) c.getString(R.string.strTapToRetry) else c.getString(R.string.strDownloadFailed)
            } else if (item.isTransferComplete) {
                return c.getString(R.string.strTransferCompleted, uploadOrDownload)
            } else if (item.bytesTransferred > 0) {
                // Both byte counts go through formatFileSize before they fill the progress string.
                val completed = FileUtils2.formatFileSize(item.bytesTransferred)
                val debugTotal = FileUtils2.formatFileSize(item.size)
                return c.getString(
                    R.string.strTransferProgress,
                    uploadOrDownload,
                    completed,
                    debugTotal
                )
            }

            return c.getString(R.string.strTransferPending, uploadOrDownload)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContainerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the two enum ordinals throws.
        return if (viewType == ViewType.ITEM.ordinal) {
            val view = inflater.inflate(R.layout.queue_item, parent, false)
            QueueItemViewHolder(view)
        } else if (viewType == ViewType.HEADER.ordinal) {
            val view = inflater.inflate(R.layout.queue_section_header, parent, false)
            SectionViewHolder(view)
        } else {
            throw IllegalArgumentException("Unsupported view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
        val viewType = holder.itemViewType
        // The casts rely on getItemViewType having matched this holder's type to the row class at
        // this position.
        if (viewType == ViewType.ITEM.ordinal) {
            (holder as QueueItemViewHolder).bind(items[position] as QueueItem)
        } else if (viewType == ViewType.HEADER.ordinal) {
            (holder as SectionViewHolder).bind(items[position] as SectionItem)
        }
    }

    private fun openItems(items: List<QueueItem>) {
        // Throws ClassCastException if c is not an Activity.
        QueueFragment.confirmRemove(c as Activity, items, null)
    }

    private enum class ViewType {
        ITEM, HEADER
    }

    /**
     * Implements QueueItemMarker so that headers can sit in items alongside QueueItem rows.
     */
    private class SectionItem(
        val name: String,
        val actionName: String,
        val actionHandler: () -> Unit
    ) : QueueItemMarker

    private inner class SectionViewHolder(containerView: View) : ContainerViewHolder(containerView) {
        fun bind(item: SectionItem) {
            containerView.findViewById<TextView>(R.id.queue_section_title)?.text = item.name
            containerView.findViewById<Button>(R.id.queue_section_button)?.text = item.actionName
            // A listener is attached on every bind, replacing the previous one on a recycled view.
            containerView.findViewById<Button>(R.id.queue_section_button)
                ?.setOnClickListener { item.actionHandler.invoke() }
        }
    }

    /**
     * LayoutContainer exposes containerView, which the subclasses use for their findViewById
     * lookups.
     */
    open class ContainerViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer

    /**
     * Called after completed items are removed locally, either by the header's clear action or by
     * a single row's button.
     */
    interface QueueActionCallback {
        fun onClearCompleted()
    }
}
