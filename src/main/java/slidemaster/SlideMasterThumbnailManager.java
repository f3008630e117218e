/*
 * Keeps a flat list of items for each slide master and its layouts, builds one titled three-column
 * grid per master from that list, and has the engine render thumbnails one item at a time.
 * loadThumbnailItems fills the flat list. createMasterViews then gives each master an adapter over
 * the same item objects, so a bitmap that renderBitmap stores in the flat list also shows in that
 * master's grid. scheduleRender posts to the main thread, renderNext requests the item at
 * pageIndex, and onPageDrawn refreshes a grid and schedules the next item. setFunction must run
 * first.
 */
package slidemaster;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SlideMasterThumbnailManager {
    /**
     * One adapter per master, indexed by master index; entries are overwritten in place when
     * createMasterViews runs again.
     */
    private ArrayList<SlideMasterAdapter> masterAdapters;
    private SlideMasterFunction slideMasterFunction;
    /**
     * Bound to the main looper, so renderNext always runs on the main thread, whichever thread
     * calls scheduleRender.
     */
    private final Handler handler;
    private int renderMessage;
    private SlideMasterAdapter masterThumbnailAdapter;
    private int pageIndex;
    private int thumbnailWidth;
    private int thumbnailHeight;

    public SlideMasterThumbnailManager() {
        super();

        masterAdapters = new ArrayList<>();

        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                if (msg.what == renderMessage) {
                    renderNext();
                }
            }
        };
    }

    /**
     * Falls back to master 0 when the index is past the list, since the adapter's ArrayList.get
     * throws.
     */
    private final int masterIndexOf(int index) {
        try {
            return masterThumbnailAdapter.getMasterIndex(index);
        } catch (IndexOutOfBoundsException e) {
            return 0;
        }
    }

    /**
     * The first item of each master has page number 1, so an item with page number 3 gives layout
     * index 2. Out-of-range positions fall back to 0.
     */
    private final int layoutIndexOf(int index) {
        try {
            return getItems().get(index).getPageNumber() - 1;
        } catch (IndexOutOfBoundsException e) {
            return 0;
        }
    }

    /**
     * Uses the first item of the given master. With that item at list position 0 and page number
     * 1, as loadThumbnailItems sets it, layoutIndex 2 gives 0 + 1 + 2 - 1 = 2. Returns -1 when no
     * item has that master.
     */
    private final int findPageNumber(int masterIndex, int layoutIndex) {
        ArrayList<SlideMenuItem> allItems = masterThumbnailAdapter.getItems();
        for (int i = 0; i < allItems.size(); i++) {
            SlideMenuItem item = allItems.get(i);
            if (item.getMasterIndex() == masterIndex) {
                return i + (item.getPageNumber() + layoutIndex) - 1;
            }
        }
        return -1;
    }

    private final ArrayList<SlideMenuItem> getItems() {
        return masterThumbnailAdapter.getItems();
    }

    public final int getThumbnailCount() {
        return masterThumbnailAdapter.getItemCount();
    }

    /**
     * The item's existing bitmap is reused when it already has the requested size. Otherwise it is
     * recycled and replaced with a new one in the engine's bitmap config, and the result is stored
     * back on the item. A zero width or height returns null and leaves the item unchanged.
     */
    public final Bitmap renderBitmap(int width, int height, int masterIndex, int layoutIndex) {
        if (width == 0 || height == 0) {
            return null;
        }
        var pageNumber = findPageNumber(masterIndex, layoutIndex);

        Bitmap bitmap = null;
        if (masterThumbnailAdapter.getItemCount() > pageNumber) {
            bitmap = masterThumbnailAdapter.getThumbnail(pageNumber);
        }

        if (bitmap != null) {
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, BuildConfig.PO_ENGINE_BITMAP_CONFIG);
        }

        masterThumbnailAdapter.setThumbnail(pageNumber, bitmap);
        return bitmap;
    }

    // Inflates one titled grid per slide master and attaches it to the given layout
    public final ArrayList<SlideMenuItem> createMasterViews(LayoutInflater inflater, LinearLayout attachLayout, boolean addLayout) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(attachLayout, "attachLayout");

        int masterCount = EvInterface.getInterface().IGetPPTMasterCount();

        var context = slideMasterFunction.getApplicationContext();
        ArrayList<SlideMenuItem> items = new ArrayList<>();
        if (masterCount > 0) {
            // Covers masterIndex 0 to masterCount - 1, the same as t < masterCount. Each master
            // gets a fresh list, so only the last master's list is returned; with no masters the
            // empty list is returned.
            for (int t = 0, len = masterCount; true; t++) {
                int masterIndex = t;
                View rootView = inflater.inflate(R.layout.slide_master_view, null);

                Intrinsics.checkNotNullExpressionValue(rootView, "inflater.inflate(R.layout.slide_master_view, null)");

                var recyclerView = rootView.findViewById(R.id.slide_master_recycler_view);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "view.findViewById(R.id.slide_master_recycler_view)");

                RecyclerView recyclerView2 = (RecyclerView)recyclerView;
                var titleView = rootView.findViewById(R.id.slide_master_title);
                Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.slide_master_title)");

                TextView textView = (TextView)titleView;
                String masterName;
                // Master 0 is titled with the office theme name; master 2, for example, gets the
                // user design string followed by " 2".
                if (masterIndex == 0) {
                    masterName = context.getString(R.string.string_slide_master_name_office_theme);
                    Intrinsics.checkNotNullExpressionValue(masterName, "{\n                context.getString(R.string.string_slide_master_name_office_theme)\n            }");
                } else {
                    masterName = context.getString(R.string.string_slide_master_name_user_design) + " " + masterIndex;
                }

                textView.setText(masterName);
                items = new ArrayList<>();

                collectItems(masterIndex, items);

                // Indices arrive in ascending order from 0, so when no slot exists yet the size
                // equals masterIndex and add appends at the end.
                if (masterAdapters.size() > masterIndex) {
                    masterAdapters.set(masterIndex, new SlideMasterAdapter(slideMasterFunction, items, addLayout));
                } else {
                    masterAdapters.add(masterIndex, new SlideMasterAdapter(slideMasterFunction, items, addLayout));
                }

                recyclerView2.setAdapter(masterAdapters.get(masterIndex));
                recyclerView2.setLayoutManager(new GridLayoutManager(context, 3));

                int spacing = context.getResources().getDimensionPixelSize(R.dimen.slide_master_spacing);
                recyclerView2.addItemDecoration(new SpacingDecoration(3, spacing));

                attachLayout.addView(rootView);
                if (masterIndex + 1 >= len) {
                    return items;
                }
            }
        }

        return items;
    }

    /**
     * Collects one master's items in flat-list order: non-layout items when the engine reports
     * document type 11, layout items otherwise. They are the same objects as in the flat list, not
     * copies.
     */
    private final void collectItems(int masterIndex, ArrayList<SlideMenuItem> ret) {
        var allItems = masterThumbnailAdapter.getItems();
        var allItemIterator = allItems.iterator();

        var docType = EvInterface.getInterface().IGetDocType();
        if (docType == 11) {
            var masterIterator = allItemIterator;

            while (masterIterator.hasNext()) {
                SlideMenuItem item = masterIterator.next();
                if (item.getMasterIndex() == masterIndex && !item.isLayout()) {
                    ret.add(item);
                }
            }
        } else {
            var layoutIterator = allItemIterator;

            while (layoutIterator.hasNext()) {
                SlideMenuItem item = layoutIterator.next();
                if (item.getMasterIndex() == masterIndex && item.isLayout()) {
                    ret.add(item);
                }
            }
        }
    }

    /**
     * The pageIndex parameter is a master index into masterAdapters and shadows the field, which
     * this method leaves unchanged. Every call queues the next render with no delay.
     */
    public final void onPageDrawn(int pageIndex, int count) {
        CMLog.d("SlideMasterThumbnailManager", "[onPptDrawMasterLayoutBitmap] masterIndex : " + pageIndex + ", pageNum : " + count);

        // 가변배열에 모든 맴버가 있는 경우에서만 업데이트
        if (masterAdapters.size() > pageIndex) {
            masterAdapters.get(pageIndex).notifyDataSetChanged();
        }

        scheduleRender(0);
    }

    public final void scheduleRender(long delayMs) {
        handler.sendEmptyMessageDelayed(renderMessage, delayMs);
    }

    public final void setFunction(SlideMasterFunction function) {
        Intrinsics.checkNotNullParameter(function, "function");
        slideMasterFunction = function;
        // Replaces the flat-list adapter with an empty one, so loadThumbnailItems must run again
        // afterwards.
        masterThumbnailAdapter = new SlideMasterAdapter(slideMasterFunction);
    }

    /**
     * For each master, adds an item flagged false with page number 1, then items flagged true with
     * page numbers 2 up to the engine's layout count. A layout count of 3 gives three consecutive
     * items with pages 1, 2 and 3, while a count of 0 or 1 gives only the first item. Also caches
     * the thumbnail size that renderNext needs.
     */
    public final void loadThumbnailItems() {
        thumbnailWidth = slideMasterFunction.getThumbnailWidth();
        thumbnailHeight = slideMasterFunction.getThumbnailHeight();
        getItems().clear();

        int masterCount = EvInterface.getInterface().IGetPPTMasterCount();
        if (masterCount > 0) {
            for (int t = 0, len = masterCount; true; t++) {
                int masterIndex = t;
                SlideMenuItem slideMenuItem = new SlideMenuItem(getThumbnailCount(), masterIndex, false);
                slideMenuItem.setPageNumber(1);
                getItems().add(slideMenuItem);

                var layoutCount = EvInterface.getInterface().IGetPPTLayoutCount(masterIndex);
                if (1 < layoutCount) {
                    for(int k = 1; true; k++) {
                        SlideMenuItem layoutInfo = new SlideMenuItem(getThumbnailCount(), masterIndex, true);
                        layoutInfo.setPageNumber(k + 1);
                        getItems().add(layoutInfo);
                        if (k + 1 >= layoutCount) {
                            break;
                        }
                    }
                }
                if (masterIndex + 1 >= len) {
                    return;
                }
            }
        }
    }

    public final boolean hasMasters() {
        return masterAdapters.size() > 0;
    }

    // Requests the next pending thumbnail from the engine
    public final void renderNext() {
        // Nothing is requested past the end of the list or while the cached thumbnail size is
        // zero.
        if (pageIndex >= getThumbnailCount()) {
            return;
        }
        if (thumbnailWidth == 0 || thumbnailHeight == 0) {
            return;
        }

        // Layout items always advance pageIndex. For other items, a 0 from the engine returns
        // early, so the next call asks for the same item again.
        if (masterThumbnailAdapter.isLayout(pageIndex)) {

            EvInterface.getInterface().IGetPPTLayoutPageInfo(masterIndexOf(pageIndex), layoutIndexOf(pageIndex), thumbnailWidth, thumbnailHeight);
        } else if (EvInterface.getInterface().IGetPPTMasterPageInfo(masterIndexOf(pageIndex), thumbnailWidth, thumbnailHeight) == 0) {
            return;
        }
        pageIndex++;
    }

    /**
     * Splits spacing between neighbouring columns so each inner gap is spacing wide and the outer
     * edges get none. With spacing 30 and 3 spans, columns 0, 1 and 2 get left/right offsets 0/20,
     * 10/10 and 20/0, so each gap is 20 + 10 = 30.
     */
    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;
        private final int spanCount;

        public SpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            int position = parent.getChildAdapterPosition(view);

            int column = position % spanCount;
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - spacing * (column + 1) / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
