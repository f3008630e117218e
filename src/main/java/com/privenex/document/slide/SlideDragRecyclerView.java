/*
 * Lets the rows of this list be long-pressed on their move handle and dragged as a translucent
 * snapshot, and reports the start and end indices of the drag. dispatchTouchEvent runs a touch
 * state machine. The long-press message scheduled on the handler leads to onLongPressTimeout and
 * then beginDrag, which adds the snapshot to the WindowManager as a separate overlay. While
 * dragging, moveDragView moves the overlay, auto-scrolls near the edges and calls updateDropTarget
 * to work out the drop index. On release, endDrag removes the overlay and the listener gets
 * onDrop(from, to); presses that never turn into a scroll or drag are reported through onSelect.
 * The code assumes a LinearLayoutManager and rows containing the slide_animation_list_item and
 * slide_animation_list_move views.
 */
package com.privenex.document.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

public class SlideDragRecyclerView extends RecyclerView {
    /**
     * Pixel amounts scrolled per move event while auto-scrolling; moveDragView decides which one
     * applies.
     */
    private static int SCROLL_SMALL		    	= 8;
    private static int SCROLL_LARGE		    	= 32;
    /**
     * Handler message codes: the long-press message leads to onLongPressTimeout and the start-drag
     * message leads to beginDrag.
     */
    private static int MSG_LONG_PRESS	    	= 1;
    private static int MSG_START_DRAG			= 2;
    /**
     * A press moves the state from REST to DOWN. Movement then switches it to SCROLL, or the
     * long-press timeout switches it to DRAG_PREPARE and then DRAGGING. Release or cancel always
     * returns it to REST.
     */
    private static final int TOUCH_MODE_REST = 0;			//Touch 상태 초기화
    private static final int TOUCH_MODE_DOWN = 1;			//최초 터치 상태
    private static final int TOUCH_MODE_DRAG_PREPARE = 2;	//Drag 대기 상태
    private static final int TOUCH_MODE_SCROLL = 3;			//스크롤 중...
    private static final int TOUCH_MODE_DRAGGING = 4;		//Drag 중...

    public interface DragNDropListener {
        void onDrop(int from, int to);
        void onPrepareDrag(int position);
        void onStopDrag(View view);
        void onSelect(View selectedView, int position);
    }

    private DragNDropListener dragListener;
    private ImageView dragImage;
    private int dragState = TOUCH_MODE_REST;
    /**
     * -1 means no row was under the press, and several paths check for that value.
     */
    private int dragPosition = 0;	// Drag하는 아이템 position
    /**
     * Already adjusted for the removal of the dragged row. It is left unchanged when no row lies
     * under the drag image.
     */
    private int dropPosition = 0;	// Drop하는 아이템 position
    /**
     * Both start at 0 and are written only by updateScrollBounds. Because the values depend only
     * on the list height, they stay fixed once set.
     */
    private int autoScrollTopBound 	= 0;	// 화면 상단 자동스크롤 bounds
    private int autoScrollBottomBound = 0;	// 화면 하단 자동스크롤 bounds
    private int downX 	= 0;	// 아이템을 누른 시점의 X좌표( X는 항상 고정이므로 scrollImage를 할때 기준으로 쓰인다. )
    private int lastY 	= 0;	// 마지막 터치 Y position
    /**
     * Shift the drag image right and up from the pressed row's screen position; set from dp values
     * in the constructor.
     */
    private int imageOffsetX = 0;
    private int imageOffsetY = 0;
    /**
     * Position of the ACTION_DOWN in list-local pixels; the drag image moves by the finger's
     * offset from this point.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    private int touchSlop = 0;

    /**
     * -1 means not yet measured. isWithinItemBounds fills these from the first visible row, and
     * onSizeChanged clears them.
     */
    private int itemLeft = -1;
    private int itemRight = -1;

    /* Screen상의 x,y 좌표 */
    private int[] screenLocation = {0, 0};


    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the view, and its messages run there between touch events.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what == MSG_LONG_PRESS) {
                onLongPressTimeout();
            } else if(msg.what == MSG_START_DRAG) {
                beginDrag();
            }
        }
    };

    public SlideDragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Movement below this on both axes is not treated as a move by dispatchTouchEvent.
        touchSlop = configuration.getScaledTouchSlop();

        imageOffsetX = Utils.dipToPixel(getContext(), 30.67f);
        imageOffsetY = Utils.dipToPixel(getContext(), 13.33f);
    }

    // 현재 스크린이랑 관계있는 수치
    private void updateScrollBounds(int y) {
        // Example with height 1000: y 400 sets the top bound to 200, and y 600 sets the bottom
        // bound to 800. A first call with y above 666 leaves the bottom bound at 0, so any
        // downward move scrolls.
        int height = getHeight();

        if (y >= height / 3)
            autoScrollTopBound = height / 5;

        if (y <= height * 2 / 3)
            autoScrollBottomBound = height * 4 / 5;
    }

    private void moveDragView(int x, int y) {
        if (dragImage == null)
            return;

        // The cast assumes the list sits in a LinearLayout. Its margins are used to tell whether
        // the list is scrolled fully to one end.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();

        // amount to scroll if we're near a boundary
        int scroll = 0;

        // If the user has scrolled all the way up or down, don't allow dragging outside the list
        // bounds. Just drag within them instead

        // 현재 화면에 보여지는 첫번째와 마지막 아이템 index를 취함.
        int firstVisiblePosition = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisiblePosition = ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
        getWidth();
        final int listHeight = getHeight();
        // This becomes false only when the finger moves up while the first row's top is flush, or
        // moves down while the last row's bottom is flush; then no auto-scroll is tried.
        boolean bounded = true;
        if (firstVisiblePosition == 0 && lastY > y) {
            if(getChildAt(0).getTop() == getTop()-params.topMargin) { // 맨위인 경우
                bounded = false;
            }
        } else if(lastVisiblePosition == getLayoutManager().getItemCount()-1  && lastY < y) {
            final int lastViewBottom = getChildAt(lastVisiblePosition - firstVisiblePosition).getBottom();
            if(lastViewBottom == getBottom()-params.bottomMargin) {
                bounded = false;
            }
        }

        y = Math.max(y, 0);						// Y좌표 0 미만의 값은 버림..
        if(bounded==true) {		// 위or아래 도달하지 않은 평상 상태인 경우!
            // Example with height 1000 (bounds 200 and 800): moving down to y 850 gives
            // SCROLL_LARGE, and to y 950 (past 900) gives SCROLL_SMALL. Moving up to y 150 gives
            // -SCROLL_SMALL, and to y 50 (below 100) gives -SCROLL_LARGE.
            updateScrollBounds(y);				// 화면의 자동 영역을 갱신한다.
            // 스크롤이 필요한지 & Scroll상태인지 체크한다.
            if(y >= autoScrollBottomBound && y > lastY) { // 아래 갱신이 필요할때
                // 아래쪽으로 이동할 때
                if(y > (listHeight + autoScrollBottomBound) / 2) {
                    scroll = SCROLL_SMALL;
                } else {
                    scroll = SCROLL_LARGE;
                }
            } else if(y <= autoScrollTopBound && y < lastY) { // 위 갱신이 필요할때
                // 위쪽으로 이동할 때
                if(y < autoScrollTopBound / 2)
                    scroll = -SCROLL_LARGE;
                else
                    scroll = -SCROLL_SMALL;
            }
            // scroll 가능
            if(scroll != 0) {
                // 리스트 중앙에 있는 아이템을 기준으로 스크롤한다.
                final float touchedChild = listHeight / 2;
                // Scrolls by re-anchoring the row under the list's vertical centre with its top
                // shifted by -scroll. A positive scroll moves the content up and reveals the rows
                // below.
                int position = getChildAdapterPosition(findChildViewUnder(0, touchedChild));
                if(position == -1)
                    position = getChildAdapterPosition(findChildViewUnder(0, touchedChild));

                // getChildAt takes a child index, so the adapter position is converted by
                // subtracting the first visible position. An out-of-range index yields null and
                // skips the scroll.
                View v = getChildAt(position - firstVisiblePosition);
                if(v != null) {
                    int top = v.getTop() - scroll;
                    ((LinearLayoutManager)getLayoutManager()).scrollToPositionWithOffset(position, top);
                }
            }
        }
        // The next move compares against this to tell direction; dispatchTouchEvent also measures
        // vertical slop from it.
        lastY = y;

        getLocationOnScreen(new int[2]);
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams lp = (WindowManager.LayoutParams)dragImage.getLayoutParams();
        // The overlay follows the finger's offset from the press. Example: screenLocation y 500, a
        // press at y 300 and a move to y 340 give lp.y = 500 + 40 - imageOffsetY.
        lp.x = screenLocation[0] + (x-touchDownX) + imageOffsetX;
        lp.y = screenLocation[1] + (y-touchDownY) - imageOffsetY;
        wm.updateViewLayout(dragImage, lp);

        // DropPosition을 Update 시킨다.
        updateDropTarget(y, lp.y, scroll);
    }

    /**
     * Turns the drag image's top screen y into list-local y by subtracting the list's screen y.
     * The rows under the image's top and bottom edges then decide the target.
     */
    private void updateDropTarget(int y, int dragImageTop, int scroll) {
        int[] locationOnScreen = {0, 0};
        getLocationOnScreen(locationOnScreen);

        // drag 이미지의 top과 bottom 위치에 있는 아이템으로 drop 대상을 정한다.
        int topPos = getChildAdapterPosition(findChildViewUnder(0, dragImageTop - locationOnScreen[1]));
        int downPos = getChildAdapterPosition(findChildViewUnder(0, (dragImageTop - locationOnScreen[1]) + dragImage.getHeight()));
        // If neither edge is over a row, the previous dropPosition is kept.
        if (topPos == -1 && downPos == -1) {
            return;
        } else {
            // When the top edge is over a visible row, the drop goes after that row. Otherwise
            // (topPos of -1 yields a null child) the row under the bottom edge is used.
            View item = getChildAt(topPos - ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition()) ;
            if(item == null) {
                dropPosition = downPos;
            }
            else {
                dropPosition = topPos+1;
            }
            // When moving downward, removing the dragged row shifts later rows up by one. Example:
            // dragging row 2 with the image top over row 5 gives 6, then 5.
            if(dragPosition < dropPosition) {
                dropPosition--;
            }
        }
    }

    /**
     * slide animation item 이벤트 유효 화면 체크.
     */
    private boolean isWithinItemBounds(int touchDownX) {
        /* bounds 설정 */
        if( itemLeft == -1 && itemRight == -1 ) {
            // Only the first visible row is measured, and its bounds are applied to every press.
            // With no rows, the -1 values remain and the check fails for any non-negative x.
            View item = getChildAt(0);
            if(item != null) {
                View view = item.findViewById(R.id.slide_animation_list_item);
                itemLeft = view.getLeft();
                itemRight = view.getRight();
            }
        }
        return itemLeft <= touchDownX && touchDownX <= itemRight ;
    }

    /**
     * Runs on the handler once the long-press time has passed. endDrag first clears any leftover
     * overlay and sets REST, so the DRAG_PREPARE set afterwards is not overwritten. The start-drag
     * message then runs beginDrag on a later handler turn, unless an ACTION_MOVE calls it first.
     */
    private void onLongPressTimeout() {
        if ( dragPosition != -1 ) {
            endDrag();
            if (dragListener != null) {
                dragListener.onPrepareDrag(dragPosition);
            }
            dragState = TOUCH_MODE_DRAG_PREPARE; // Drag 대기 상태로 변경
            handler.sendEmptyMessage(MSG_START_DRAG);
        }
    }


    /**
     * 그림자 Drag 대기 상태 -> 본격 Drag!
     */
    private	void beginDrag() {
        // Ignores a stale start-drag message that arrives after release, and a second call once
        // the drag is already running.
        if (dragPosition == -1 || dragState != TOUCH_MODE_DRAG_PREPARE) {
            return;
        }

        // If the row has scrolled off screen since the press, it has no child view: the drag does
        // not start and the state stays DRAG_PREPARE.
        View selectedView = getChildAt(dragPosition - ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition() );
        if ( selectedView == null )
            return;

        dragState = TOUCH_MODE_DRAGGING; // Dragging 상태로 변경

        View dragItem = selectedView.findViewById(R.id.slide_animation_list_item);
        // 터치된 아이템의 위치를 취득
        // Screen상의 x,y 좌표
        dragItem.getLocationOnScreen(screenLocation);

        dragItem.setDrawingCacheEnabled(true);
        dragItem.setPressed(true);
        // Create a copy of the drawing cache so that it does not get recycled
        // by the framework when the list tries to clean up memory
        Context context = getContext();
        dragImage = new ImageView(context);
        Bitmap bitmap = Bitmap.createBitmap(dragItem.getDrawingCache(true));
        dragImage.setImageBitmap(bitmap);
        // opacity
        dragImage.setImageAlpha(127);
        dragImage.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = screenLocation[0] + imageOffsetX;
        lp.y = screenLocation[1] - imageOffsetY;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCHABLE lets touches pass through the overlay, so the list keeps receiving
        // the drag's move events. FLAG_NOT_FOCUSABLE keeps focus and key input in the app window.
        lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        lp.format = PixelFormat.TRANSPARENT;
        lp.windowAnimations = 0;
        // The overlay floats above the list until endDrag removes it from the WindowManager.
        wm.addView(dragImage, lp);


        // Passing the press point makes the finger offset zero. The image therefore starts at
        // screenLocation plus the fixed offsets, and a first drop target is computed.
        moveDragView(touchDownX, touchDownY);
    }

    /**
     * Every event is handled here and passed to this list's own onTouchEvent; none is dispatched
     * to the child views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        final int x = (int)ev.getX();
        final int y = (int)ev.getY();

        switch (actionMasked) {
            // Extra fingers are swallowed, so multi-touch gestures never reach the list.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                return true;
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                downX = x;
                lastY = y;
                // -1 means no row is under the press; such presses are consumed without reaching
                // onTouchEvent.
                dragPosition = getChildAdapterPosition(findChildViewUnder(x, y));
                int touchedChild = dragPosition - ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
                // no dragging & touched child
                if (dragPosition == -1)
                    return true;

                View mView = getChildAt(touchedChild);
                if (mView == null)
                    return true;
                else {
                    ImageView mImageView = (ImageView) mView.findViewById(R.id.slide_animation_list_move);
                    int[] viewOnScreen = {0, 0};
                    mImageView.getLocationOnScreen(viewOnScreen);
                    Rect rect = new Rect(viewOnScreen[0],
                            viewOnScreen[1],
                            viewOnScreen[0] + mImageView.getMeasuredWidth(),
                            viewOnScreen[1] + mImageView.getMeasuredHeight());
                    // DOWN is set before the handle test. A press outside the move handle can
                    // therefore still end as an onSelect tap on release, but it gets no long-press
                    // timer.
                    dragState = TOUCH_MODE_DOWN;
                    // The handle rectangle is in screen coordinates, so the touch's raw screen
                    // position is tested against it.
                    if (!rect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                        return super.onTouchEvent(ev);
                    }
                }
                // 모든 메시지 제거
                handler.removeMessages(MSG_LONG_PRESS);
                handler.removeMessages(MSG_START_DRAG);

                if (isWithinItemBounds(touchDownX)) {
                    // The time is measured from the event's down time. When it passes,
                    // onLongPressTimeout starts the drag sequence.
                    handler.sendEmptyMessageAtTime(MSG_LONG_PRESS, ev.getDownTime()+ViewConfiguration.getLongPressTimeout());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX, deltaY;
                // Horizontal movement is measured from the press point, vertical movement from
                // lastY.
                deltaX = Math.abs(downX-x);
                deltaY = Math.abs(lastY-y);
                if (deltaX < touchSlop && deltaY < touchSlop) {
                    // Touch to referrence 'DRAG' mode after ++touch slop++
                    return true;
                }
                // Any movement beyond the slop cancels a pending long press.
                handler.removeMessages(MSG_LONG_PRESS);
                handler.removeMessages(MSG_START_DRAG);
                if(dragState == TOUCH_MODE_DRAG_PREPARE) {
                    // DRAG 준비상태에서 움직임이 있으면 DRAG_START !!!!!!!!
                    beginDrag();
                    return true;
                }
                else if(dragState == TOUCH_MODE_DRAGGING) {
                    moveDragView(x, y);
                    return true;
                }
                // Movement before the long press becomes a scroll and is passed on to the list.
                dragState = TOUCH_MODE_SCROLL;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                handler.removeMessages( MSG_LONG_PRESS );
                handler.removeMessages( MSG_START_DRAG );
                // A press that neither moved past the slop nor reached the long press counts as a
                // tap. onSelect additionally needs the press to be inside the cached item bounds.
                if (dragState == TOUCH_MODE_DOWN) {
                    if(dragListener != null) {
                        if (isWithinItemBounds(touchDownX)) {
                            touchedChild = dragPosition - ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
                            dragListener.onSelect(getChildAt(touchedChild), dragPosition);
                        }

                    }
                } else if (dragState == TOUCH_MODE_DRAGGING) {
                    endDrag();
                    // The drop is reported only when both positions are valid; equal from and to
                    // values are still reported.
                    if(dragListener != null && dragPosition != -1 && dropPosition != -1) {
                        dragListener.onDrop(dragPosition, dropPosition);
                    }
                }
                // 이후의 터치시를 위해 touch 모드 리셋.
                dragState = TOUCH_MODE_REST;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Repeated calls only reset the state, because dragImage is null after the first. onStopDrag
     * receives null when the dragged row is not on screen.
     */
    public void endDrag(){
        dragState = TOUCH_MODE_REST;    // 모드 리셋
        if(dragImage != null) {

            int selectedChild = dragPosition - ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
            if(dragListener != null) {
                dragListener.onStopDrag(getChildAt(selectedChild));
            }
            dragImage.setVisibility(View.GONE);
            dragImage.setImageDrawable(null);

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(dragImage);
            dragImage = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Clears the cached bounds so the next isWithinItemBounds call measures the new layout.
        itemLeft = -1;
        itemRight = -1;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Starts a drag for a given adapter position without waiting for a long press. The long-press
     * message is posted for immediate handling and goes through onLongPressTimeout to beginDrag.
     * The overlay is placed from the last recorded touch-down point.
     */
    public void setMove(int position) {
        dragPosition = position;
        if(dragPosition == -1) {
            return;
        }

        dragState = TOUCH_MODE_DOWN;

        handler.removeMessages(MSG_LONG_PRESS);
        handler.removeMessages(MSG_START_DRAG);
        handler.sendEmptyMessage(MSG_LONG_PRESS);
    }


    public void setSlideAnimationDragNDropListener(DragNDropListener listener) {
        this.dragListener = listener;
    }
}
