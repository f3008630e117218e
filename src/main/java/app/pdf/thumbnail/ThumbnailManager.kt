/*
 * Drives the PDF page thumbnail strip. One adapter feeds two RecyclerViews: a vertical list in a
 * landscape panel and a horizontal list in a portrait panel. Each page starts as a blank
 * ThumbnailItem in that adapter. init must run first to build the adapter and both panels.
 * showThumbnails then sets thumbnailSize and fills the list, and until then requestNextThumbnail
 * asks EvInterface for nothing. Page numbers from the engine are 1-based and adapter rows are
 * 0-based, so most methods convert with a minus or plus one. getThumbnailBitmap hands out a page
 * bitmap of the requested size and keeps it in the adapter.
 */
package app.pdf.thumbnail

import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.thumbnail.OnThumbnailSelectListener
import app.thumbnail.ThumbnailHost
import app.thumbnail.ThumbnailItem
import app.thumbnail.ThumbnailPanel
import com.privenex.office.evengine.EvInterface
import com.privenex.polarisoffice.BuildConfig
import com.privenex.polarisoffice.R
import com.privenex.util.CMLog
import editor2.EditorController

class ThumbnailManager
    : ThumbnailPanel()
{
    // Thumbnail size in pixels, read in showThumbnails; while it is 0, requestNextThumbnail
    // returns without asking the engine.
    private var thumbnailSize = 0

    // Adapter positions are 0-based while the editor counts pages from 1, so tapping row 0 moves
    // to page 1; selection and redraw happen before the page move.
    private val pageSelectListener: OnThumbnailSelectListener = object : OnThumbnailSelectListener
    {
        override fun onSelect(view: View, position: Int)
        {
            this@ThumbnailManager.selectPage(position)
            this@ThumbnailManager.notifyDataChanged()
            EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, position + 1)
        }
    }

    // Appends a placeholder item; the cast needs the adapter built in init to be a
    // ThumbnailAdapter.
    private fun addBlankPage()
    {
        (this.thumbnailAdapter as ThumbnailAdapter).addPage(ThumbnailItem(false))
    }

    private fun populateThumbnails()
    {
        // One placeholder per page reported by the engine, so 12 pages give rows 0 through 11; a
        // total of 0 or less leaves the list empty.
        val total = EvInterface.getInterface().IGetConfig().nTotalPages
        if (total > 0)
        {
            for (i in 0 until total)
            {
                this.addBlankPage()
            }
        }

        // Only the list for the current orientation is scrolled to the current page; an undefined
        // orientation scrolls neither.
        when (thumbnailFunction.applicationContext.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> this.scrollToCurrentPage(this.portThumbnailRecyclerView)
            Configuration.ORIENTATION_LANDSCAPE -> this.scrollToCurrentPage(this.landThumbnailRecyclerView)
        }
    }

    private fun inflateLandPanel(inflater: LayoutInflater)
    {
        // Inflated with no parent and attached to the host's left layout at the end of this
        // method; this vertical list shares the single adapter with the portrait list.
        super.landThumbnailPanelView = inflater.inflate(R.layout.pdf_thumbnail_panel_land, null as ViewGroup?)
        super.landThumbnailRecyclerView = super.landThumbnailPanelView.findViewById<RecyclerView>(R.id.pdf_thumbnail_recycler_land)!!
        super.landThumbnailPanelRootLayout = thumbnailFunction.findViewById(R.id.docViewLayoutLeft) as RelativeLayout
        val layoutManager = LinearLayoutManager(thumbnailFunction.applicationContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        super.landThumbnailRecyclerView.layoutManager = layoutManager
        super.landThumbnailRecyclerView.adapter = super.thumbnailAdapter
        super.landThumbnailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The request is scheduled only after scrolling settles, never while it is in
                // progress.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    scheduleThumbnailRequest(250L)
                }
            }
        })
        super.landThumbnailPanelRootLayout.addView(super.landThumbnailPanelView)
    }

    private fun inflatePortPanel(inflater: LayoutInflater)
    {
        super.portThumbnailPanelView = inflater.inflate(R.layout.pdf_thumbnail_panel_port, null as ViewGroup?)
        super.portThumbnailRecyclerView = super.portThumbnailPanelView.findViewById<RecyclerView>(R.id.pdf_thumbnail_recycler_port)!!
        // Same wiring as the landscape panel, but a horizontal list placed in the host's portrait
        // root layout.
        super.portThumbnailPanelRootLayout = thumbnailFunction.findViewById(R.id.pdf_thumbnail_panel_root) as LinearLayout
        val layoutManager = LinearLayoutManager(thumbnailFunction.applicationContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        super.portThumbnailRecyclerView.layoutManager = layoutManager
        super.portThumbnailRecyclerView.adapter = super.thumbnailAdapter
        super.portThumbnailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // As in the landscape list, a request is scheduled only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    scheduleThumbnailRequest(250L)
                }
            }
        })
        super.portThumbnailPanelRootLayout.addView(super.portThumbnailPanelView)
    }

    // Reads a pixel size from dimension resources; true picks the land value, false the port one,
    // and the width helper below works the same way.
    private fun getPaperHeight(landscape: Boolean): Int {
        val id = if (landscape) R.dimen.thumbnail_paper_land_height else R.dimen.thumbnail_paper_port_height
        return thumbnailFunction.applicationContext.resources.getDimensionPixelSize(id)
    }

    // A null list is ignored. nCurPage is 1-based, so page 5 selects and scrolls to row 4 before a
    // request is scheduled.
    private fun scrollToCurrentPage(recyclerView: RecyclerView?)
    {
        if (recyclerView == null) {
            return
        }

        val current = EvInterface.getInterface().IGetConfig().nCurPage
        this.selectPage(current - 1)
        recyclerView.scrollToPosition(current - 1)
        this.scheduleThumbnailRequest(250L)
    }

    private fun getPaperWidth(landscape: Boolean): Int {
        val id = if (landscape) R.dimen.thumbnail_paper_land_width else R.dimen.thumbnail_paper_port_width
        return thumbnailFunction.applicationContext.resources.getDimensionPixelSize(id)
    }

    fun getThumbnailBitmap(pageNum: Int, width: Int, height: Int): Bitmap?
    {
        // A zero dimension cannot back a bitmap, so the call logs and returns null without
        // touching the cache.
        if (width == 0 || height == 0)
        {
            CMLog.d("PdfThumbnailManager", "getThumbnailBitmap fail : $pageNum")
            return null
        }

        CMLog.d("PdfThumbnailManager", "getThumbnailBitmap pageNum : $pageNum")
        val index = pageNum - 1
        var bitmap = this.thumbnailAdapter.getBitmap(index)
        // A cached bitmap is reused only when its size matches exactly: a cached 100x140 bitmap
        // serves a 100x140 request, while a 120x160 request goes to the else branch. With no
        // cached bitmap a new one is made in the engine's bitmap config.
        if (bitmap == null || bitmap.width == width && bitmap.height == height)
        {
            if (bitmap == null)
            {
                bitmap = Bitmap.createBitmap(width, height, BuildConfig.PO_ENGINE_BITMAP_CONFIG)
            }
            this.thumbnailAdapter.updateItem(index, true, bitmap)
        }
        else
        {
            // cached bitmap has the wrong size: drop it and create a new one
            try {
                // The old bitmap is recycled before it is replaced; bitmap ends up null on both
                // the normal and the failing path, so a fresh bitmap is always created below.
                bitmap.recycle()
                bitmap = null
            } catch (e: Exception) {
                CMLog.trace(e.stackTrace)
                bitmap = null
            }

            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(width, height, BuildConfig.PO_ENGINE_BITMAP_CONFIG)
            }

            // On both branches the adapter item gets the same bitmap object that is returned to
            // the caller.
            this.thumbnailAdapter.updateItem(index, true, bitmap)
        }
        return bitmap
    }

    // Order matters: the base class is initialized first, and the adapter must exist before the
    // panels are inflated because both lists are given this adapter.
    fun init(function: ThumbnailHost, layoutInflater: LayoutInflater)
    {
        super.initialize(function)
        this.thumbnailAdapter = ThumbnailAdapter()
        this.thumbnailAdapter.setOnThumbnailSelectListener(this.pageSelectListener)
        this.inflateLandPanel(layoutInflater)
        this.inflatePortPanel(layoutInflater)
    }

    fun invalidatePages(pages: IntArray)
    {
        // Pages are 1-based, and numbers outside 1..itemCount are skipped: with 3 items, pages [0,
        // 2, 4] touch only row 1. isLoading is cleared on each valid item, then one request is
        // scheduled for the whole batch.
        for (i in pages)
        {
            val currIdx = i - 1
            if (currIdx >= 0 && currIdx < this.thumbnailAdapter.itemCount)
            {
                val item = this.thumbnailAdapter.getItem(currIdx)
                item.isLoading = false
            }
        }
        this.scheduleThumbnailRequest(250L)
    }

    fun refreshPage(pageNum: Int)
    {
        // Redraws one row (page 3 is row 2) and schedules with 100, shorter than the 250 used by
        // the scroll paths.
        this.thumbnailAdapter.notifyItemChanged(pageNum - 1)
        this.scheduleThumbnailRequest(100L)
    }

    // Hides the root layout of the other orientation and gives the chosen panel its border, but
    // does not make the chosen root visible. Any value other than landscape is treated as
    // portrait.
    fun showPanel(orientation: Int)
    {
        val panelView: View
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            super.portThumbnailPanelRootLayout.visibility = View.GONE
            panelView = super.landThumbnailPanelView
        }
        else
        {
            super.landThumbnailPanelRootLayout.visibility = View.GONE
            panelView = portThumbnailPanelView
        }
        panelView.setBackgroundResource(R.drawable.thumbnail_panel_border)
    }

    override fun requestNextThumbnail()
    {
        // Nothing is requested before showThumbnails has set a size, or once the host is
        // finishing.
        if (this.thumbnailSize == 0)
        {
            return
        }

        if (thumbnailFunction.isFinishing)
        {
            return
        }

        // A position of 0 stops the request; any other position is passed to the engine as the
        // page number, and its item is read at position - 1.
        val position = this.findVisibleItemPosition()
        if (position == 0)
        {
            return
        }
        val option   = if (EvInterface.getInterface().IGetPDFAnnotationShow()) 32 else 0
        val isLoading = this.thumbnailAdapter.getItem(position - 1).isLoading
        EvInterface.getInterface().IGetPageThumbnailPDF(0, position,
                this.getPaperWidth(isLoading),
                this.getPaperHeight(isLoading), null, option)
    }

    // Returns nothing: it opens the panel for the current orientation with its slide animation,
    // marks it open, scrolls to the current page and turns the panel button to 180 degrees in
    // portrait or 270 in landscape. Other orientations change nothing.
    fun getVisibleRecyclerView()
    {
        when (thumbnailFunction.applicationContext.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                super.portThumbnailPanelRootLayout.startAnimation(super.slideUpAnimation)
                super.portThumbnailPanelRootLayout.visibility = View.VISIBLE
                super.isPanelOpen = true
                this.scrollToCurrentPage(super.portThumbnailRecyclerView)
                super.thumbnailPanelBtn.rotation = 180f
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                super.landThumbnailPanelRootLayout.startAnimation(super.slideInLeftAnimation)
                super.landThumbnailPanelRootLayout.visibility = View.VISIBLE
                super.isPanelOpen = true
                this.scrollToCurrentPage(super.landThumbnailRecyclerView)
                super.thumbnailPanelBtn.rotation = 270f
            }
            else -> {
            }
        }
    }

    // Layouts are resized before the thumbnail size is read and the list is filled.
    fun showThumbnails()
    {
        val applicationContext = thumbnailFunction.applicationContext
        resizeLayouts(applicationContext)
        // Set before populating; requestNextThumbnail does nothing while this is still zero.
        this.thumbnailSize = applicationContext.resources.getDimensionPixelSize(R.dimen.pdf_thumbnail_size)
        this.populateThumbnails()
    }

    fun scrollToPage()
    {
        // Skips the update only when the current page equals itemCount + 1 and has no annotations.
        // With 10 rows, page 11 without annotations is left alone, while page 4 selects row 3,
        // redraws, scrolls to it and schedules a request.
        val newCount = super.itemCount + 1
        val current = EvInterface.getInterface().IGetConfig().nCurPage
        if (newCount != current || EvInterface.getInterface().IHasPDFAnnotsForPage(current))
        {
            val position = current - 1
            super.selectPage(position)
            super.notifyDataChanged()
            super.scrollToSelected()
            super.scheduleThumbnailRequest(100L)
        }
    }

    fun isPanelVisible(): Boolean {
        // True when either orientation's root layout is visible, whichever orientation is active.
        return super.portThumbnailPanelRootLayout.visibility == View.VISIBLE || super.landThumbnailPanelRootLayout.visibility == View.VISIBLE
    }
}
