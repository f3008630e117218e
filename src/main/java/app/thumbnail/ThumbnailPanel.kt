/*
 * Drives a thumbnail panel that has separate portrait and landscape layouts, plus the button that
 * toggles it. initialize links the panel to a ThumbnailHost and wires the button. A button click
 * goes through toggleThumbnailPanel to the host and, when the panel is open, to togglePanel, which
 * only ever hides it. Most methods read which root layout is visible to decide which orientation's
 * views are live. Thumbnail loading runs through messages posted to a main-looper handler: each
 * message calls requestNextThumbnail, and clearThumbnails removes the ones still pending.
 */
package app.thumbnail

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privenex.polarisoffice.R

open class ThumbnailPanel {

	/**
	 * Only this field and thumbnailPanelBtn are assigned in this class, in initialize; the other
	 * lateinit views and the adapter must be assigned before any method reads them, or Kotlin
	 * throws UninitializedPropertyAccessException.
	 */
	protected lateinit var thumbnailFunction: ThumbnailHost
	protected lateinit var thumbnailAdapter: ThumbnailAdapter
	protected lateinit var portThumbnailPanelView: View
	protected lateinit var portThumbnailRecyclerView: RecyclerView
	protected lateinit var portThumbnailPanelRootLayout: LinearLayout
	protected lateinit var landThumbnailPanelView: View
	protected lateinit var landThumbnailRecyclerView: RecyclerView
	protected lateinit var landThumbnailPanelRootLayout: RelativeLayout
	protected lateinit var thumbnailPanelBtn: ImageButton
	/**
	 * Message code the handler matches on; clearThumbnails removes pending messages by this same
	 * code.
	 */
	protected val thumbnailRequestMessage = 0

	/**
	 * togglePanel sets this to false only for user-driven hides; hides with userAction false leave
	 * it unchanged.
	 */
	var isPanelOpen = false
		protected set

	/**
	 * Moves the view down by its own height (Y offset from 0 to 1.0 of itself); togglePanel uses
	 * it to hide the portrait panel.
	 */
	private val slideDownAnimation: TranslateAnimation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f)
	protected val slideUpAnimation: TranslateAnimation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f)
	/**
	 * Enters from one parent width to the left (X offset from -1.0 to 0).
	 */
	protected val slideInLeftAnimation: TranslateAnimation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
	/**
	 * Moves left by a full parent width; togglePanel uses it to hide the landscape panel.
	 */
	private val slideOutLeftAnimation: TranslateAnimation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)

	/**
	 * Milliseconds, applied to all four animations in initialize; before that call they keep
	 * Animation's default duration.
	 */
	private val animationDuration = 300

	protected var panelEnabled = true

	/**
	 * Bound to the main looper, so requestNextThumbnail runs on the UI thread whichever thread calls
	 * scheduleThumbnailRequest.
	 */
	private val thumbnailRequestHandler: Handler = object : Handler(Looper.getMainLooper()) {
		override fun handleMessage(msg: Message) {
			when (msg.what) {
				thumbnailRequestMessage -> requestNextThumbnail()
			}
		}
	}

    // Rotates the panel button, then hides the open panel or prepares the host for showing it
    private fun toggleThumbnailPanel(view: View) {
        // The host is notified before the visibility check, so it sees the click whether the panel
        // is about to close or open.
        thumbnailFunction.onClickGalroTorOpenButton(view)
        val aConfig = thumbnailFunction.applicationContext.resources.configuration
        // A visible root layout means the panel is open: the button returns to its resting
        // rotation (0 in portrait, 90 in landscape, matching updateButtonPosition) and the panel
        // hides with animation as a user action.
        if (portThumbnailPanelRootLayout.visibility == View.VISIBLE || landThumbnailPanelRootLayout.visibility == View.VISIBLE) {
            if (aConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                view.animate().rotation(0.0f).setInterpolator(AccelerateDecelerateInterpolator())
            } else {
                view.animate().rotation(90.0f).setInterpolator(AccelerateDecelerateInterpolator())
            }
            togglePanel(true, true)
        } else {
            if (aConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                view.animate().rotation(180.0f).setInterpolator(AccelerateDecelerateInterpolator())
            } else {
                view.animate().rotation(270.0f).setInterpolator(AccelerateDecelerateInterpolator())
            }
            // This branch only turns the button to 180 or 270 degrees and calls the host; no panel
            // layout is made visible here.
            thumbnailFunction.setDummyViewForThumbnailPanel()
        }
    }

	/**
	 * Portrait wins if both roots are visible; the result is null when neither is, which
	 * findVisibleItemPosition turns into 0.
	 */
	private val visibleRecyclerView: RecyclerView?
		get() = if (portThumbnailPanelRootLayout.visibility == View.VISIBLE) {
			portThumbnailRecyclerView
		} else if (landThumbnailPanelRootLayout.visibility == View.VISIBLE) {
			landThumbnailRecyclerView
		} else null

	fun getItem(position: Int): ThumbnailItem {
		return thumbnailAdapter.getItem(position)
	}

	fun updateButtonPosition() {
		val layoutParams = thumbnailPanelBtn.layoutParams as RelativeLayout.LayoutParams
		// Converts 8 dp to pixels, e.g. 16 px at density 2.0, used as the gap from the bottom or
		// start edge.
		val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, thumbnailFunction.applicationContext.getResources().getDisplayMetrics()).toInt()
		if (thumbnailFunction.applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			thumbnailPanelBtn.setRotation(0.0f)
			layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
			layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
			// getRules stores RelativeLayout.TRUE (-1) for a rule that is set, so the left rule is
			// removed only when it is present.
			if (layoutParams.getRules().get(RelativeLayout.ALIGN_PARENT_LEFT) == RelativeLayout.TRUE) {
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
			}
			// Portrait places the button bottom-center; the landscape rules are removed first so
			// the two placements don't combine.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
			layoutParams.leftMargin = 0
			layoutParams.bottomMargin = margin
		} else {
			// Landscape rotates the button 90 degrees and pins it to the start edge, vertically
			// centered.
			thumbnailPanelBtn.setRotation(90.0f)
			layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
			layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
			layoutParams.leftMargin = margin
			layoutParams.bottomMargin = 0
		}
		// Setting the params again makes the view request a layout, so the changed rules take
		// effect.
		thumbnailPanelBtn.setLayoutParams(layoutParams)
	}

	fun scheduleThumbnailRequest(interval: Long) {
		// Calls are not merged, so each one posts another request. clearThumbnails drops all pending
		// requests.
		thumbnailRequestHandler.sendEmptyMessageDelayed(thumbnailRequestMessage, interval)
	}

	protected fun resizeLayouts(context: Context) {
		val portPanelWidth = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_panel_paper_port_width)
		val portPanelHeight = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_panel_paper_port_height)
		// The casts require the portrait panel view to sit inside a LinearLayout and the landscape
		// one inside a RelativeLayout; otherwise they throw ClassCastException.
		val pLayoutParams = portThumbnailPanelView.getLayoutParams() as LinearLayout.LayoutParams
		pLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
		pLayoutParams.height = portPanelHeight
		portThumbnailPanelView.setLayoutParams(pLayoutParams)
		val lLayoutParams = landThumbnailPanelView.getLayoutParams() as RelativeLayout.LayoutParams
		// The landscape panel uses the portrait width dimension as its width and fills the parent
		// height.
		lLayoutParams.width = portPanelWidth
		lLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
		landThumbnailPanelView.setLayoutParams(lLayoutParams)
	}

	fun initialize(function: ThumbnailHost) {
		thumbnailFunction = function
		thumbnailPanelBtn = thumbnailFunction.findViewById(R.id.thumbnail_panel_btn) as ImageButton
		// Android passes the clicked view to the listener, so the non-null assertion holds for
		// clicks on the button.
		thumbnailPanelBtn.setOnClickListener { view: View? -> toggleThumbnailPanel(view!!) }
		slideUpAnimation.duration = animationDuration.toLong()
		slideDownAnimation.duration = animationDuration.toLong()
		slideInLeftAnimation.duration = animationDuration.toLong()
		slideOutLeftAnimation.duration = animationDuration.toLong()
	}

	/**
	 * The default accepts only unchecked items and ignores position, which findVisibleItemPosition
	 * passes as a one-based value.
	 */
	open fun acceptItem(item: ThumbnailItem, position: Int): Boolean {
		return !item.isChecked
	}

	fun clearThumbnails() {
		// Removing the pending request first keeps requestNextThumbnail from firing after the items are
		// cleared.
		thumbnailRequestHandler.removeMessages(thumbnailRequestMessage)
		thumbnailAdapter.clearItems()
	}

	fun setButtonVisibility(visibility: Int) {
		thumbnailPanelBtn.setVisibility(visibility)
	}

	fun selectPage(position: Int) {
		thumbnailAdapter.setSelectedPosition(position)
	}

	/**
	 * Only hides the panel and does nothing when neither root layout is visible. With animation,
	 * animationListener hides both roots when the animation ends; without it, only the layout for
	 * the current orientation becomes GONE at once.
	 */
	fun togglePanel(userAction: Boolean, useAnimation: Boolean) {
		val isPortrait = thumbnailFunction.applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
		if (portThumbnailPanelRootLayout.visibility == View.VISIBLE || landThumbnailPanelRootLayout.visibility == View.VISIBLE) {
			if (useAnimation) {
				if (isPortrait) {
					// A TranslateAnimation moves only the drawing, so the listener must set GONE
					// at the end or the panel shows again in its place.
					slideDownAnimation.setAnimationListener(animationListener)
					portThumbnailPanelRootLayout.startAnimation(slideDownAnimation)
				} else {
					slideOutLeftAnimation.setAnimationListener(animationListener)
					landThumbnailPanelRootLayout.startAnimation(slideOutLeftAnimation)
				}
			} else {
				if (isPortrait) portThumbnailPanelRootLayout.setVisibility(View.GONE) else landThumbnailPanelRootLayout.setVisibility(View.GONE)
			}
			if (userAction) isPanelOpen = false
		}
	}

	/**
	 * Subclasses must override this when scheduleThumbnailRequest or refreshThumbnails is used, because the request
	 * message lands here.
	 */
	open fun requestNextThumbnail() {
		throw NullPointerException()
	}

	/**
	 * Returns the one-based page of the first accepted visible item (item 2 gives page 3), or 0.
	 */
	protected fun findVisibleItemPosition(): Int {
		val recyclerView = visibleRecyclerView ?: return 0
		val layoutManager = recyclerView.layoutManager as LinearLayoutManager
		// Both are RecyclerView.NO_POSITION (-1) when nothing is laid out; the loop then breaks on
		// -1 and 0 is returned.
		var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
		val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
		if (firstVisibleItem <= lastVisibleItem) {
			do {
				// Post-increment keeps position zero-based and moves firstVisibleItem one ahead.
				// With first 2 and last 4, if item 2 is rejected and item 3 accepted, the method
				// returns 4. The loop stops after checking lastVisibleItem.
				val position = firstVisibleItem++
				if (position == -1) break
				if (acceptItem(getItem(position), firstVisibleItem)) {
					return firstVisibleItem
				}
			} while (position != lastVisibleItem)
		}
		return 0
	}

	protected fun scrollToSelected(): Boolean {
		// Landscape is checked first here, the reverse of visibleRecyclerView's order.
		var visibleRecyclerView: RecyclerView?
		if (landThumbnailPanelRootLayout.visibility == View.VISIBLE) {
			visibleRecyclerView = landThumbnailRecyclerView
		} else if (portThumbnailPanelRootLayout.visibility == View.VISIBLE) {
			visibleRecyclerView = portThumbnailRecyclerView
		} else return false
		// Scrolls to itemCount, which is the adapter's current selection and not the number of
		// items.
		visibleRecyclerView!!.scrollToPosition(itemCount)
		return true
	}

	fun refreshThumbnails() {
		// The selection is cleared before the request is posted, so it is already cleared when
		// requestNextThumbnail runs.
		thumbnailAdapter.clearSelection()
		// A zero delay still posts the message, so requestNextThumbnail runs after this call returns.
		scheduleThumbnailRequest(0)
	}

	/**
	 * Returns the adapter's current selection as it stands; in this class only scrollToSelected
	 * reads it.
	 */
	val itemCount: Int
		get() = thumbnailAdapter.getCurrentSelection()

	fun notifyDataChanged() {
		// Rebinds every bound thumbnail, with no information about which items changed.
		thumbnailAdapter.notifyDataSetChanged()
	}

	/**
	 * Both hide animations share this listener, so when either one ends both roots are set to
	 * GONE.
	 */
	private val animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
		override fun onAnimationStart(animation: Animation?) {
		}

		override fun onAnimationEnd(animation: Animation?) {
			portThumbnailPanelRootLayout.setVisibility(View.GONE)
			landThumbnailPanelRootLayout.setVisibility(View.GONE)
		}

		override fun onAnimationRepeat(animation: Animation?) {
		}
	}
}
