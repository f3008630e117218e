/*
 * Shows slide master and layout thumbnails in a RecyclerView, one image per SlideMenuItem, and
 * turns a tap on an image into an addLayout or changeLayout call on the SlideMasterFunction,
 * chosen by addMode. Each bind copies the item's bitmap into the row's image view and installs a
 * click handler that reports the row's adapter position. The listener then looks up that item's
 * master index. The item list is held by reference: getItems hands it out, and the accessors read
 * and write thumbnails on the items in place.
 */
package slidemaster;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.thumbnail.OnThumbnailSelectListener;

public final class SlideMasterAdapter extends RecyclerView.Adapter<SlideMasterAdapter.ViewHolder> {
    /**
     * Read by the listener when a row is clicked, so the value set by the three-argument
     * constructor after this(function) is the one used.
     */
    private boolean addMode;
    private SlideMasterFunction function;
    private ArrayList<SlideMenuItem> slideMasterItems;
    private final OnThumbnailSelectListener listener;
    private int layoutId;

    public SlideMasterAdapter(SlideMasterFunction function, ArrayList<SlideMenuItem> slideMasterItems, boolean addMode) {
        // Runs the one-argument constructor first, which builds the listener. The fields set below
        // then replace its defaults, and the listener still sees them because it reads the fields
        // at click time.
        this(function);

        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(slideMasterItems, "slideMasterItem");
        this.function = function;
        this.slideMasterItems = slideMasterItems;
        this.addMode = addMode;
    }

    public SlideMasterAdapter(SlideMasterFunction function) {
        super();

        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
        layoutId = R.layout.slide_master_item;
        slideMasterItems = new ArrayList<>();

        // The clicked position indexes slideMasterItems. That item's master index and the position
        // go to addLayout in add mode and to changeLayout otherwise. For example, a click on row 2
        // whose item has master index 1 calls changeLayout(1, 2) when addMode is false.
        listener = (view, position) -> {
            Intrinsics.checkNotNullParameter(view, "view");

            if (addMode) {
                function.addLayout(slideMasterItems.get(position).getMasterIndex(), position);
            } else {
                function.changeLayout(slideMasterItems.get(position).getMasterIndex(), position);
            }
        };
    }

    @Override
    public int getItemCount() {
        return slideMasterItems.size();
    }

    /**
     * Like the other position accessors, this goes through ArrayList.get, so a position outside
     * 0..size-1 throws IndexOutOfBoundsException; the thumbnail manager's masterIndexOf catches
     * that.
     */
    public final Bitmap getThumbnail(int position) {
        return slideMasterItems.get(position).getThumbnail();
    }

    public final int getLayoutIndex(int position) {
        return slideMasterItems.get(position).getLayoutIndex();
    }

    public final void setThumbnail(int position, Bitmap thumbnail) {
        slideMasterItems.get(position).setThumbnail(thumbnail);
    }

    public final int getMasterIndex(int position) {
        return slideMasterItems.get(position).getMasterIndex();
    }

    public final boolean isLayout(int position) {
        return slideMasterItems.get(position).isLayout();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        var view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        var slideMenuItem = slideMasterItems.get(position);

        Intrinsics.checkNotNullExpressionValue(slideMenuItem, "mSlideMasterItem[position]");
        holder.bind(holder, slideMenuItem, listener);
    }

    /**
     * Returns the live list rather than a copy; the thumbnail manager clears and refills it
     * directly.
     */
    public final ArrayList<SlideMenuItem> getItems() {
        return slideMasterItems;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.slide_master_image);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.slide_master_image)");
            imageView = (ImageView) findViewById;
        }

        /**
         * The position is read from the owner when the click happens, not captured at bind time,
         * so the listener gets the row's current adapter position.
         */
        private static final void onItemClick(OnThumbnailSelectListener listener, ViewHolder holder, ViewHolder owner, View view) {
            Intrinsics.checkNotNullParameter(listener, "$listener");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            Intrinsics.checkNotNullParameter(owner, "this$0");
            listener.onSelect(holder.getImageView(), owner.getAdapterPosition());
        }

        public final void bind(ViewHolder holder, SlideMenuItem item, OnThumbnailSelectListener listener) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");

            // A null thumbnail clears whatever bitmap the image view already holds.
            var thumbnail = item.getThumbnail();
            if (thumbnail != null) {
                holder.imageView.setImageBitmap(thumbnail);
            } else {
                holder.imageView.setImageDrawable(null);
            }

            // Set on every bind, replacing the handler left by whatever item the recycled view
            // showed before.
            holder.imageView.setOnClickListener(view -> onItemClick(listener, holder, this, view));
        }

        public final ImageView getImageView() {
            return imageView;
        }
    }
}
