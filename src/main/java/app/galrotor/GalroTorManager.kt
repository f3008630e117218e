/*
 * Manages the slide thumbnail strip of a presentation editor: a vertical list for landscape and a
 * horizontal list for portrait, both bound to one adapter, plus a per-slide menu and a
 * slide-master popup. initialize must run first, since it creates the adapter and inflates both
 * panels and the add buttons; reloadPanels then reads page direction, sizes and page count from
 * EvInterface. Thumbnails are drawn one at a time: scheduleThumbnailRequest leads to
 * requestNextThumbnail, the engine answers through onGetSlideBitmap and onSlideBitmapCallback, and
 * each callback schedules the next request. Popup actions and drag moves update the adapter and
 * forward the change to the engine or SlideManager, while onUndoRedo only mirrors engine changes
 * into the adapter. Only one popup is kept in popupWindow, and its dismiss listener clears the
 * field so another can open.
 */
package app.galrotor

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.thumbnail.OnThumbnailSelectListener
import app.thumbnail.ThumbnailAdapter
import app.thumbnail.ThumbnailItem
import app.thumbnail.ThumbnailPanel
import command.CommandIds
import command.EditorMode
import com.privenex.document.slide.PPTMainFragment
import com.privenex.office.evengine.EvInterface
import com.privenex.polarisoffice.BuildConfig
import com.privenex.polarisoffice.R
import com.privenex.porting.FeatureConfig
import com.privenex.util.CMLog
import com.privenex.util.ImmManager
import editor2.EditorController
import java.util.ArrayList
import slidemaster.SlideMasterThumbnailManager
import slidemaster.SlideMenuItem
import slideshow.SlideManager

class GalroTorManager : ThumbnailPanel(), View.OnClickListener {
    /**
     * Add-slide buttons of the landscape and portrait panels, bound in setupLandPanel and
     * setupPortPanel; they are lateinit, so any method touching them before initialize throws.
     */
    private lateinit var mAddSlideBtnLand: ImageButton
    private lateinit var mAddSlideBtnPort: ImageButton
    /**
     * Set only by cut or copy through enablePaste and not cleared anywhere here; while false, the
     * manage popup hides its paste entry.
     */
    private var pasteAvailable: Boolean = false
    /**
     * Thumbnail pixel size chosen by loadThumbnailSizes from panelEnabled and passed to
     * ISlideObjStartEx for every render.
     */
    private var paperHeight: Int = 0
    /**
     * 1-based engine page whose rendering is still in progress, or 0 when none;
     * requestNextThumbnail resumes this page before picking a visible one.
     */
    private var pendingSlideBitmapPage: Int = 0
    /**
     * The single open popup, either the manage menu or the master list; while non-null,
     * showManagePopup does nothing, and both dismiss listeners set it back to null.
     */
    private var popupWindow: PopupWindow? = null
    private var paperWidth: Int = 0
    /**
     * Window position of the last anchor, written by showManagePopup and updateAnchorPosition and
     * read by computePopupPosition in place of the anchor's own location.
     */
    private var anchorX: Int = 0
    private var anchorY: Int = 0
    /**
     * Shared by every entry of the manage popup; handlePopupAction dispatches on the clicked
     * view's id.
     */
    private val itemClickListener = View.OnClickListener { v -> handlePopupAction(v) }

    fun getPaperHeight(): Int = paperHeight

    fun getPaperWidth(): Int = paperWidth

    /**
     * A checked item is accepted only when the engine reports its page as modified; an unchecked
     * item is always accepted.
     */
    public override fun acceptItem(item: ThumbnailItem, position: Int): Boolean {
        if (item.isChecked()) {
            if (!EvInterface.getInterface().IPageModified_Editor(position)) {
                return false
            }
        }
        return true
    }

    /**
     * Tap handler for thumbnails. itemCount is compared with the tapped index as the current
     * selection: a different item becomes the selected page, while tapping the current one opens
     * the manage popup unless the document is password protected or in view mode.
     */
    private val selectListener = object : OnThumbnailSelectListener {
        override fun onSelect(view: View, position: Int) {
            val main = thumbnailFunction as GalroTorHost

            // Runs before either branch, so the note check happens on every tap.
            main.checkSlideNoteOnThumbnailSelect()

            if (itemCount != position) {
                selectPage(position)
                notifyDataChanged()

                // The editor takes 1-based pages, so a tap on index 2 moves to page 3.
                EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, position + 1)

                // The animation manager may be null; when present it is cleared on each page
                // change.
                val effectAnimationManager = (thumbnailFunction as GalroTorHost).getSlideAnimationManager()
                if (effectAnimationManager != null) {
                    effectAnimationManager.clear()
                }

                ImmManager(thumbnailFunction.getActivity()).hideForcedIme()
            } else if (!main.isPassWord() && !thumbnailFunction.isViewMode()) {
                showManagePopup(view, position)
            }
        }
    }

    /**
     * Landscape drag handler limited to vertical moves. When a drag took place, clearView sends
     * the engine its slide-manage call with the new selection as a 1-based page before the base
     * class finishes the drop; thumbnails are then re-requested after 250 ms and the list is
     * refreshed.
     */
    inner class LandDragCallback(dragDirs: Int, adapter: ThumbnailAdapter) :
        ThumbnailDragCallback(dragDirs, 0, adapter as GalroTorAdapter) {
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (isDragged()) {
                EvInterface.getInterface().ISlideManage(
                    5,
                    thumbnailAdapter.getCurrentSelection() + 1,
                    7,
                    0,
                    0,
                    EvInterface.getInterface().EV().getPptslidePageList()
                )
            }

            super.clearView(recyclerView, viewHolder)

            scheduleThumbnailRequest(250L)
            notifyDataChanged()
        }
    }

    /**
     * Portrait counterpart of LandDragCallback for horizontal moves; its clearView makes the same
     * engine call, delayed request and refresh.
     */
    inner class PortDragCallback(dragDirs: Int, adapter: ThumbnailAdapter) :
        ThumbnailDragCallback(dragDirs, 0, adapter as GalroTorAdapter) {
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (isDragged()) {
                EvInterface.getInterface().ISlideManage(
                    5,
                    thumbnailAdapter.getCurrentSelection() + 1,
                    7,
                    0,
                    0,
                    EvInterface.getInterface().EV().getPptslidePageList()
                )
            }

            super.clearView(recyclerView, viewHolder)

            scheduleThumbnailRequest(250L)
            notifyDataChanged()
        }
    }
    /**
     * Adds one unchecked item per engine page at indices 0 to total-1, using the landscape or
     * portrait item layout according to panelEnabled, then selects and scrolls to the engine's
     * current page.
     */
    private fun initPages() {
        thumbnailAdapter.setLayoutResId(if (panelEnabled) R.layout.thumbnail_item_paper_land else R.layout.thumbnail_item_paper_port)
        val total = EvInterface.getInterface().IGetConfig().nTotalPages
        var page = 0
        while (page < total) {
            thumbnailAdapter.addItem(page, app.galrotor.ThumbnailItem(false))
            page += 1
        }
        scrollToCurrent()
    }

    /**
     * Only the panel and button of the given orientation get the border drawable; any value other
     * than landscape is treated as portrait.
     */
    fun setThumbnailBackground(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landThumbnailPanelView.setBackgroundResource(R.drawable.thumbnail_panel_border)
            mAddSlideBtnLand.setBackgroundResource(R.drawable.slide_manage_btn_border)
        } else {
            portThumbnailPanelView.setBackgroundResource(R.drawable.thumbnail_panel_border)
            mAddSlideBtnPort.setBackgroundResource(R.drawable.slide_manage_btn_border)
        }
    }

    /**
     * A page direction of 1 sets panelEnabled, which later picks the landscape item layout and the
     * landscape thumbnail size.
     */
    private fun applyPageDirection() {
        panelEnabled = EvInterface.getInterface().IGetPPTPaperInfo().nPageDirection == 1
        (thumbnailAdapter as GalroTorAdapter).setSelectMode(panelEnabled)
    }

    fun removePage(position: Int) {
        thumbnailAdapter.removeItem(position)
    }

    fun toggleHidden(position: Int) {
        (thumbnailAdapter as GalroTorAdapter).toggleItem(position)
    }

    private fun insertPageAt(position: Int) {
        thumbnailAdapter.addItem(position, app.galrotor.ThumbnailItem(false))
        thumbnailAdapter.setSelectedPosition(position)
    }

    fun reorderPage(from: Int, to: Int) {
        (thumbnailAdapter as GalroTorAdapter).moveItem(from, to)
    }

    private fun setPageHidden(position: Int, hidden: Boolean) {
        (thumbnailAdapter as GalroTorAdapter).setItemVisible(position, hidden)
    }

    /**
     * Mirrors an engine undo or redo into the adapter. Page numbers arrive 1-based and are shifted
     * to indices; for example, an insert (action 1) of page 4 adds item 3, selects it, scrolls,
     * requests thumbnails and moves the slide show to page 4. Unlisted actions change nothing but
     * still refresh the list.
     */
    fun onUndoRedo(bUndo: Boolean, nAction: Int, nPage1: Int, nPage2: Int) {
        CMLog.d("PreOnUndoOrRedo", " PreOnUndoOrRedo :  bUndo - " + bUndo + " nAction - " + nAction + " nPage1 : " + nPage1 + " nPage2 : " + nPage2)
        when (nAction) {
            1 -> {
                insertPageAt(nPage1 - 1)
                scrollToSelected()
                scheduleThumbnailRequest(0L)
                SlideManager.getInstance().gotoSlide(nPage1)
            }
            2 -> {
                removePage(nPage1 - 1)
            }
            3 -> {
                reorderPage(nPage1 - 1, nPage2 - 1)
            }
            6 -> {
                toggleHidden(nPage1 - 1)
            }
            // Action 12 sets the item's flag from whether the 1-based page now has a slide show
            // effect.
            12 -> {
                setPageHidden(nPage1 - 1, hasSlideEffect(nPage1))
            }
        }
        notifyDataChanged()
    }

    /**
     * True for any nonzero effect type reported for the 1-based page.
     */
    private fun hasSlideEffect(pageNum: Int): Boolean {
        val effectInfo = EvInterface.getInterface().IGetSlideShowEffect(pageNum)
        return if (effectInfo.nEffectType != 0) true else false
    }

    /**
     * Must run after applyPageDirection, since it reads panelEnabled.
     */
    private fun loadThumbnailSizes(context: Context) {
        if (panelEnabled) {
            paperWidth = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_paper_land_width)
            paperHeight = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_paper_land_height)
        } else {
            paperWidth = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_paper_port_width)
            paperHeight = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_paper_port_height)
        }
    }

    /**
     * Builds the landscape panel: a vertical list in the left doc-view layout sharing
     * thumbnailAdapter, requesting thumbnails whenever scrolling stops so newly visible items get
     * drawn, with up/down drag through LandDragCallback. The adapter must exist before this runs.
     */
    private fun setupLandPanel(layoutInflater: LayoutInflater) {
        landThumbnailPanelView = layoutInflater.inflate(R.layout.slide_thumbnail_panel_land, null)
        landThumbnailRecyclerView = landThumbnailPanelView.findViewById<RecyclerView>(R.id.slide_thumbnail_recycler_land)!!
        landThumbnailPanelRootLayout = thumbnailFunction.findViewById(R.id.docViewLayoutLeft) as RelativeLayout

        val layoutManager = LinearLayoutManager(thumbnailFunction.getApplicationContext())
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        landThumbnailRecyclerView.setLayoutManager(layoutManager)
        landThumbnailRecyclerView.setAdapter(thumbnailAdapter)
        landThumbnailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleThumbnailRequest(0L)
                }
            }
        })

        landThumbnailPanelRootLayout.addView(landThumbnailPanelView)

        ItemTouchHelper(LandDragCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, thumbnailAdapter)).attachToRecyclerView(landThumbnailRecyclerView)

        mAddSlideBtnLand = thumbnailFunction.findViewById(R.id.slide_thumbnail_add_btn_land) as ImageButton
        mAddSlideBtnLand.setOnClickListener(this)
    }

    /**
     * Portrait version of setupLandPanel: a horizontal list in the panel root, left/right drag and
     * the portrait add button.
     */
    private fun setupPortPanel(layoutInflater: LayoutInflater) {
        portThumbnailPanelView = layoutInflater.inflate(R.layout.slide_thumbnail_panel_port, null)
        portThumbnailRecyclerView = portThumbnailPanelView.findViewById<RecyclerView>(R.id.slide_thumbnail_recycler_port)!!
        portThumbnailPanelRootLayout = thumbnailFunction.findViewById(R.id.slide_thumbnail_panel_root) as LinearLayout

        val layoutManager = LinearLayoutManager(thumbnailFunction.getApplicationContext())
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        portThumbnailRecyclerView.setLayoutManager(layoutManager)
        portThumbnailRecyclerView.setAdapter(thumbnailAdapter)
        portThumbnailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleThumbnailRequest(0L)
                }
            }
        })

        portThumbnailPanelRootLayout.addView(portThumbnailPanelView)

        ItemTouchHelper(PortDragCallback(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, thumbnailAdapter)).attachToRecyclerView(portThumbnailRecyclerView)

        mAddSlideBtnPort = thumbnailFunction.findViewById(R.id.slide_thumbnail_add_btn_port) as ImageButton
        mAddSlideBtnPort.setOnClickListener(this)
    }

    fun hidePortPanel() {
        portThumbnailPanelRootLayout.setVisibility(View.GONE)
    }

    fun hideLandPanel() {
        landThumbnailPanelRootLayout.setVisibility(View.GONE)
    }

    /**
     * Slides the portrait panel in, refreshes the add button and turns the toggle button to 180
     * degrees; the landscape version uses 270.
     */
    private fun showPortPanel() {
        portThumbnailPanelRootLayout.startAnimation(slideUpAnimation)
        portThumbnailPanelRootLayout.setVisibility(View.VISIBLE)
        updateAddButtonState()
        isPanelOpen = true
        thumbnailPanelBtn.setRotation(180.0f)
    }

    private fun showLandPanel() {
        landThumbnailPanelRootLayout.startAnimation(slideInLeftAnimation)
        landThumbnailPanelRootLayout.setVisibility(View.VISIBLE)
        updateAddButtonState()
        isPanelOpen = true
        thumbnailPanelBtn.setRotation(270.0f)
    }

    fun showPanelForOrientation() {
        val orientation = thumbnailFunction.getApplicationContext().getResources().getConfiguration().orientation
        // 1 and 2 are the portrait and landscape values of Configuration. Any other orientation
        // opens no panel but still schedules the request pass.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortPanel()
            pendingSlideBitmapPage = 0
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPanel()
            pendingSlideBitmapPage = 0
        }
        scheduleThumbnailRequest(0L)
    }

    /**
     * Reports the visibility of thumbnailPanelBtn, not of the landscape list itself.
     */
    fun isLandPanelShown(): Boolean {
        return thumbnailPanelBtn.getVisibility() == View.VISIBLE
    }

    /**
     * Sends the engine slide-manage action 0 for the current page (itemCount + 1), moves the
     * editor to that page and requests thumbnails.
     */
    fun refreshSlideList() {
        val page = itemCount
        EvInterface.getInterface().ISlideManage(
            0, page + 1,
            7, 0, 0,
            EvInterface.getInterface().EV().getPptslidePageList()
        )
        EditorController.getInstance().movePage(EditorController.PageMoveType.SETPAGE, itemCount + 1)
        scheduleThumbnailRequest(0L)
    }

    /**
     * Opens the per-slide menu at a thumbnail, returning at once if a popup is already open.
     * Entries are adjusted before measuring: the hide label switches to its cancel text for a
     * hidden slide, cut and delete are dropped when only one slide is left, and paste is dropped
     * until something has been cut or copied.
     */
    fun showManagePopup(anchorView: View, position: Int) {
        if (popupWindow != null) {
            return
        }

        // Recorded here because computePopupPosition works from anchorX and anchorY.
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        anchorX = location[0]
        anchorY = location[1]

        val inflater = (thumbnailFunction.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val popupView = inflater.inflate(R.layout.slide_manage_inline, null)

        if ((getItem(position) as app.galrotor.ThumbnailItem).isSlideHidden()) {
            popupView.findViewById<TextView>(R.id.slide_manage_popup_hide)!!.setText(R.string.popup_str_slide_hide_cancel)
        }

        if (thumbnailAdapter.getItemCount() == 1) {
            popupView.findViewById<View>(R.id.slide_manage_popup_cut)!!.setVisibility(View.GONE)
            popupView.findViewById<View>(R.id.slide_manage_popup_delete)!!.setVisibility(View.GONE)
        }

        if (!pasteAvailable) {
            popupView.findViewById<View>(R.id.slide_manage_popup_paste)!!.setVisibility(View.GONE)
        }

        // Measured unconstrained, then the width is capped at the display width; for example, a
        // 1200 px menu on a 1080 px display becomes 1080 px wide.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = if (popupView.getMeasuredWidth() < thumbnailFunction.getApplicationContext().getResources().getDisplayMetrics().widthPixels) {
            popupView.getMeasuredWidth()
        } else {
            thumbnailFunction.getApplicationContext().getResources().getDisplayMetrics().widthPixels
        }
        // Stored before showing, so a second tap is rejected until dismissal clears it.
        popupWindow = createPopupWindow(popupView, popupWidth, popupView.getMeasuredHeight())

        val popupLocation = IntArray(2)
        computePopupPosition(popupLocation, anchorView, popupWidth, popupView.getMeasuredHeight())
        popupWindow?.showAtLocation(anchorView, Gravity.TOP or Gravity.START, popupLocation[0], popupLocation[1])

        // Listeners are attached even to entries hidden above; a hidden view receives no clicks.
        popupView.findViewById<View>(R.id.slide_manage_popup_cut)!!.setOnClickListener(itemClickListener)
        popupView.findViewById<View>(R.id.slide_manage_popup_copy)!!.setOnClickListener(itemClickListener)
        popupView.findViewById<View>(R.id.slide_manage_popup_delete)!!.setOnClickListener(itemClickListener)
        popupView.findViewById<View>(R.id.slide_manage_popup_duplication)!!.setOnClickListener(itemClickListener)
        popupView.findViewById<View>(R.id.slide_manage_popup_hide)!!.setOnClickListener(itemClickListener)
        popupView.findViewById<View>(R.id.slide_manage_popup_layout)!!.setOnClickListener(itemClickListener)
        popupView.findViewById<View>(R.id.slide_manage_popup_paste)!!.setOnClickListener(itemClickListener)
    }

    /**
     * Engine pages are 1-based, so current page 1 selects index 0; the thumbnail request is
     * delayed 250 ms.
     */
    fun scrollToCurrent() {
        thumbnailAdapter.setSelectedPosition(EvInterface.getInterface().IGetConfig().nCurPage - 1)
        scheduleThumbnailRequest(250L)
        scrollToSelected()
    }

    fun setPanelShown(isShown: Boolean) {
        isPanelOpen = isShown
    }

    fun setAddButtonsEnabled(isEnable: Boolean) {
        mAddSlideBtnPort.setEnabled(isEnable)
        mAddSlideBtnLand.setEnabled(isEnable)
    }

    /**
     * Resyncs the selection with the engine's current page, taking itemCount + 1 as the shown
     * page; for example, itemCount 2 and engine page 5 select index 4. The same page is also
     * reselected when the engine reports it modified, and thumbnails are requested when scrolling
     * moved or the content changed.
     */
    fun syncCurrentPage() {
        val nPrevPage = itemCount + 1
        val nNowPage = EvInterface.getInterface().IGetConfig().nCurPage
        if (nPrevPage != nNowPage || EvInterface.getInterface().IPageModified_Editor(nNowPage)) {
            selectPage(nNowPage - 1)
            notifyDataChanged()
            if (scrollToSelected() || EvInterface.getInterface().IPageModified_Editor(nNowPage)) {
                scheduleThumbnailRequest(250L)
            }
        }
    }

    /**
     * Inserts an unchecked item right after the selection, so selection 2 gains a new item at
     * index 3.
     */
    fun appendPage() {
        thumbnailAdapter.addItem(thumbnailAdapter.getCurrentSelection() + 1, app.galrotor.ThumbnailItem(false))
    }

    fun setAddButtonsVisibility(visibility: Int) {
        mAddSlideBtnPort.setVisibility(visibility)
        mAddSlideBtnLand.setVisibility(visibility)
    }

    /**
     * Order matters: applyPageDirection sets panelEnabled, which loadThumbnailSizes and initPages
     * read, and the sizes are loaded before resizeLayouts runs.
     */
    fun reloadPanels() {
        val appContext = thumbnailFunction.getApplicationContext()

        applyPageDirection()
        loadThumbnailSizes(appContext)
        resizeLayouts(appContext)

        initPages()
    }

    /**
     * super.initialize sets thumbnailFunction, which the adapter and panel setup use; the adapter
     * is created before setupLandPanel and setupPortPanel attach it to both lists.
     */
    fun initialize(function: GalroTorHost, layoutInflater: LayoutInflater) {
        super.initialize(function)
        thumbnailAdapter = GalroTorAdapter(thumbnailFunction as GalroTorHost)
        thumbnailAdapter.setOnThumbnailSelectListener(selectListener)
        setupLandPanel(layoutInflater)
        setupPortPanel(layoutInflater)
    }

    /**
     * Returns true only when an open popup was dismissed; its dismiss listener then clears
     * popupWindow.
     */
    fun dismissPopup(): Boolean {
        if (popupWindow == null || !popupWindow!!.isShowing()) {
            return false
        }
        popupWindow!!.dismiss()
        return true
    }

    /**
     * Layout is requested through post, so it runs later from the view's message queue, and only
     * for visible roots.
     */
    fun relayoutPanels() {
        if (portThumbnailPanelRootLayout.getVisibility() == View.VISIBLE) {
            portThumbnailPanelRootLayout.post {
                portThumbnailPanelRootLayout.requestLayout()
            }
        }
        if (landThumbnailPanelRootLayout.getVisibility() == View.VISIBLE) {
            landThumbnailPanelRootLayout.post {
                landThumbnailPanelRootLayout.requestLayout()
            }
        }
    }

    /**
     * Starts rendering one thumbnail, and does nothing in crop mode. A pending page from an
     * unfinished callback comes first; otherwise findVisibleItemPosition picks one, and 0 means
     * there is nothing to draw.
     */
    public override fun requestNextThumbnail() {
        if (thumbnailFunction.getActionMode() == EditorMode.CROP) {
            return
        }

        val pendingPage = pendingSlideBitmapPage
        val target = if (pendingPage == 0) findVisibleItemPosition() else pendingPage
        if (target == 0) {
            return
        }

        // Call ISlideObjStartEx
        val nResult = EvInterface.getInterface().ISlideObjStartEx(
            getPaperWidth(),
            getPaperHeight(),
            PPTMainFragment.THUMBNAIL_QUALITY,
            target
        )
        // This result, logged as kPoErrEventETC, is retried after 200 ms; other results are not
        // retried here.
        if (nResult == -262) {
            CMLog.d("GalroTorManager", "kPoErrEventETC : " + nResult)
            scheduleThumbnailRequest(200L)
        }
    }

    /**
     * The engine reports its bitmap progress here. State 1 means the page is finished: the pending
     * page is cleared and only that thumbnail is redrawn (engine page 3 is adapter item 2). Any
     * other state stores the page, so the next requestNextThumbnail resumes it instead of picking a
     * visible item.
     */
    fun onSlideBitmapCallback(pageNum: Int, nState: Int) {
        if (nState == 1) {
            pendingSlideBitmapPage = 0
            thumbnailAdapter.notifyItemChanged(pageNum - 1)
            // A finished state with page 0 only adds a log entry for a cancelled render.
            if (pageNum == 0) {
                CMLog.d("GalroTorManager", "onPptDrawSlidesBitmap: ISlideObjStartEx() Event canceled (make thumbnail fail)")
            }
        } else {
            pendingSlideBitmapPage = pageNum
        }
        // Scheduled in both states, so each callback starts the next render.
        scheduleThumbnailRequest(0L)

        CMLog.d("GalroTorManager", "ISlideObjStartEx() Callback : " + pageNum)
    }

    /**
     * Supplies the bitmap for a 1-based page, or null when the width or height is zero. The bitmap
     * is stored in the adapter with the success flag (nonzero means success) and the hidden flag,
     * and the same bitmap is returned.
     */
    fun onGetSlideBitmap(bSuccedded: Int, pageNum: Int, bitmapW: Int, bitmapH: Int, slideHidden: Boolean): Bitmap? {
        if (bitmapW == 0 || bitmapH == 0) {
            return null
        }

        CMLog.d("GalroTorManager", "OnPptGetSlidesBitmap pageNum : " + pageNum)

        // Reuse the cached bitmap only when its size still matches
        var bitmap: Bitmap? = thumbnailAdapter.getBitmap(pageNum - 1)
        var recreated = false
        // For example, a cached 160x90 bitmap requested at 160x120 is recycled and replaced.
        if (bitmap != null && (bitmap.getWidth() != bitmapW || bitmap.getHeight() != bitmapH)) {
            bitmap.recycle()
            recreated = true
        }

        if (bitmap == null || recreated) {
            bitmap = Bitmap.createBitmap(bitmapW, bitmapH, BuildConfig.PO_ENGINE_BITMAP_CONFIG)
        }
        
        (thumbnailAdapter as GalroTorAdapter).updateItem(pageNum - 1, bSuccedded != 0, bitmap, slideHidden)

        return bitmap
    }

    /**
     * The end page is scrPage + 1 for doc type 11 and scrPage + 2 otherwise, so scrPage 3 gives 4
     * or 5. Engine paste action 1 targets the current page; thumbnails are then requested and the
     * popup is closed.
     */
    fun pasteSlides(InsertType: Int, scrPage: Int) {
        val endPage = if (EvInterface.getInterface().IGetDocType() == 11) scrPage + 1 else scrPage + 2
        EvInterface.getInterface().ISlideManage(
            1,
            itemCount + 1,
            0,
            InsertType,
            endPage,
            EvInterface.getInterface().EV().getPptslidePageList()
        )
        scheduleThumbnailRequest(0L)
        dismissPopup()
    }

    /**
     * Same page arithmetic as pasteSlides, with engine action 6; no thumbnail request follows
     * here.
     */
    fun changeSlideLayout(InsertType: Int, scrPage: Int) {
        val endPage = if (EvInterface.getInterface().IGetDocType() == 11) scrPage + 1 else scrPage + 2
        EvInterface.getInterface().ISlideManage(
            6,
            itemCount + 1,
            0,
            InsertType,
            endPage,
            EvInterface.getInterface().EV().getPptslidePageList()
        )
        dismissPopup()
    }

    private fun enablePaste() {
        pasteAvailable = true
    }

    /**
     * Both add buttons open the host's thumbnail popup with true; the layout entry of the manage
     * popup passes false.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.slide_thumbnail_add_btn_land || viewId == R.id.slide_thumbnail_add_btn_port) {
            (thumbnailFunction as GalroTorHost).createThumbnailPopup(true)
        }
    }

    /**
     * Opens the slide-master list. Any open popup is closed first, even when a check below returns
     * early. Only doc types 20 and 11 proceed, a password-protected document shows a toast, and
     * the feature check must pass. Master items are loaded and rendered once if the manager has
     * none.
     */
    fun showSlideMasterPopup(forLandscape: Boolean, manager: SlideMasterThumbnailManager) {
        val appContext = thumbnailFunction.getApplicationContext()

        ImmManager.hideDisposableIme(thumbnailFunction.getActivity())

        dismissPopup()

        val docType = EvInterface.getInterface().IGetDocType()
        if (docType != 20 && docType != 11) {
            return
        }
        if ((thumbnailFunction as GalroTorHost).isPassWord()) {
            Toast.makeText(appContext, appContext.getString(R.string.pn_protect_document_information), Toast.LENGTH_SHORT).show()
            return
        }
        if (!FeatureConfig.isFeatureAvailable()) {
            return
        }

        if (!manager.hasMasters()) {
            manager.loadThumbnailItems()
            manager.scheduleRender(0L)
        }

        val inflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.slide_master_popup_view, null)
        val container = popupView.findViewById<LinearLayout>(R.id.slide_master_popup_attach)
        val masterViews = manager.createMasterViews(inflater, container, forLandscape)

        // Only the landscape call refreshes anchorX and anchorY; otherwise the last recorded
        // values are used.
        if (forLandscape) {
            updateAnchorPosition()
        }

        showPopupList(masterViews, popupView)
    }

    /**
     * Uses the add button of the current orientation as the anchor.
     */
    private fun updateAnchorPosition() {
        val appContext = thumbnailFunction.getApplicationContext()

        val anchorView = if (appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAddSlideBtnLand
        } else {
            mAddSlideBtnPort
        }

        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        anchorX = location[0]
        anchorY = location[1]
    }

    /**
     * Only the add button of the current orientation is touched, and only while it is visible; it
     * is disabled while find mode is active.
     */
    fun updateAddButtonState() {
        val isFind = thumbnailFunction.getActionMode() == EditorMode.FIND
        val appContext = thumbnailFunction.getApplicationContext()

        if (appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mAddSlideBtnPort.getVisibility() != View.VISIBLE) {
                return
            }
            mAddSlideBtnPort.setEnabled(!isFind)
            return
        }

        if (mAddSlideBtnLand.getVisibility() != View.VISIBLE) {
            return
        }

        mAddSlideBtnLand.setEnabled(!isFind)
    }

    private fun clearPopupOnDismiss() {
        popupWindow = null
    }

    /**
     * Shows the master list popup, with anchor as its content view. More than nine items get a
     * fixed height: for example, 12 items use the dimension value, while 9 wrap their content.
     * Unlike the manage popup, this one is focusable.
     */
    private fun showPopupList(list: ArrayList<SlideMenuItem>, anchor: View) {
        val appContext = thumbnailFunction.getApplicationContext()

        // Long lists get a fixed popup height
        var popupHeight = WindowManager.LayoutParams.WRAP_CONTENT
        if (list.size > 9) {
            popupHeight = appContext.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_layout_popup_height)
        }

        popupWindow = PopupWindow(anchor, WindowManager.LayoutParams.WRAP_CONTENT, popupHeight).apply {
            // An empty BitmapDrawable gives the window a non-null background, which older
            // PopupWindow versions need before outside touches dismiss the window.
            setBackgroundDrawable(BitmapDrawable(appContext.getResources(), null as Bitmap?))
        }
        popupWindow!!.setOutsideTouchable(true)
        popupWindow!!.setFocusable(true)
        popupWindow!!.setOnDismissListener { this.clearPopupOnDismiss() }

        anchor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        var width = anchor.getMeasuredWidth()
        val displayMetrics = appContext.getResources().getDisplayMetrics()
        if (width >= displayMetrics.widthPixels) {
            width = displayMetrics.widthPixels
        }

        val location = IntArray(2)
        // In landscape the popup is placed beside the landscape panel, using its measured height.
        if (thumbnailFunction.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            computePopupPosition(location, landThumbnailPanelView, width, anchor.getMeasuredHeight())
            popupWindow?.showAtLocation(landThumbnailPanelView, Gravity.TOP or Gravity.START, location[0], location[1])
            return
        }

        // WRAP_CONTENT is a negative flag, so a short list positions by measured height and only
        // the fixed height of a long list is used as is.
        if (list.size > 9) {
            computePopupPosition(location, portThumbnailPanelView, width, popupHeight)
        } else {
            computePopupPosition(location, portThumbnailPanelView, width, anchor.getMeasuredHeight())
        }
        popupWindow?.showAtLocation(portThumbnailPanelView, Gravity.TOP or Gravity.START, location[0], location[1])
    }

    /**
     * Builds the manage popup window: not focusable, outside-touchable, and dismissal clears
     * popupWindow.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createPopupWindow(contentView: View, width: Int, height: Int): PopupWindow {
        return PopupWindow(contentView, width, height).apply {
            setFocusable(false)
            setOutsideTouchable(true)
            setOnDismissListener { this@GalroTorManager.clearPopup() }
        }
    }

    private fun clearPopup() {
        popupWindow = null
    }

    /**
     * Writes the popup's top-left into result from anchorX and anchorY. A null anchor, or neither
     * list shown, leaves result unchanged.
     */
    private fun computePopupPosition(result: IntArray, anchor: View?, popupWidth: Int, popupHeight: Int) {
        if (anchor == null) {
            return
        }

        val context = thumbnailFunction.getApplicationContext()
        val location = intArrayOf(anchorX, anchorY)
        val screenFn = Point()
        val windowManager = thumbnailFunction.getApplicationContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.getDefaultDisplay().getSize(screenFn)
        val screenWidth = screenFn.x
        val gap = context.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_layout_popup_margin)
        // Portrait: the popup sits above the anchor with a gap, shifted left when it would pass
        // the screen's right edge; for example, anchor x 1000 and width 300 on a 1080 px screen
        // give x 780.
        if (portThumbnailRecyclerView.isShown()) {
            result[0] = location[0]
            result[1] = location[1] - popupHeight - gap
            if (result[0] + popupWidth > screenWidth) {
                result[0] = screenWidth - popupWidth
            }
            return
        }

        // Landscape: the popup sits to the right of the anchor, and its top is clamped inside the
        // list's screen bounds; for example, bottom 1800 and height 300 move a top of 1700 up to
        // 1500.
        if (landThumbnailRecyclerView.isShown()) {
            val recyclerPos = IntArray(2)
            landThumbnailRecyclerView.getLocationOnScreen(recyclerPos)
            val top = recyclerPos[1]
            val bottom = recyclerPos[1] + landThumbnailRecyclerView.getHeight()
            result[0] = location[0] + anchor.getWidth() + gap
            result[1] = location[1]
            if (result[1] + popupHeight > bottom) {
                result[1] = bottom - popupHeight
            } else if (result[1] < top) {
                result[1] = top
            }
        }
    }

    /**
     * Runs the chosen manage entry on the current slide, page = itemCount + 1 (1-based). Cut and
     * delete remove the item before calling SlideManager, cut and copy enable paste, and hide
     * sends the item's new hidden state as the command's on flag.
     */
    private fun handlePopupAction(clicked: View) {
        val manager = this@GalroTorManager
        val page = manager.itemCount + 1
        when (clicked.id) {
            R.id.slide_manage_popup_cut -> {
                manager.removePage(page - 1)
                manager.notifyDataChanged()
                SlideManager.getInstance().cutSlide(page)
                manager.enablePaste()
            }
            R.id.slide_manage_popup_copy -> {
                SlideManager.getInstance().copySlide(page)
                manager.enablePaste()
            }
            R.id.slide_manage_popup_paste -> {
                SlideManager.getInstance().applyLayout(page)
                (manager.thumbnailFunction as GalroTorHost).checkSlideNoteOnPaste()
            }
            R.id.slide_manage_popup_delete -> {
                manager.removePage(page - 1)
                manager.notifyDataChanged()
                SlideManager.getInstance().moveSlide(page, page)
            }
            R.id.slide_manage_popup_duplication -> {
                SlideManager.getInstance().duplicateSlide(page, page)
                manager.scheduleThumbnailRequest(0L)
            }
            R.id.slide_manage_popup_hide -> {
                manager.toggleHidden(page - 1)
                manager.notifyDataChanged()
                val hidden = (manager.getItem(page - 1) as app.galrotor.ThumbnailItem).isSlideHidden()
                val args = Bundle().apply {
                    putInt("slide-page", page)
                    putBoolean("on", hidden)
                }
                manager.thumbnailFunction
                    .onCommand(CommandIds.SlideShowHideCurrentPage, args)
                manager.scheduleThumbnailRequest(0L)
            }
            // Leaves the popup open by returning before the dismiss at the end; every other entry
            // closes it.
            R.id.slide_manage_popup_layout -> {
                (manager.thumbnailFunction as GalroTorHost)
                    .createThumbnailPopup(false)
                return
            }
        }
        manager.dismissPopup()
    }

}
