/*
 * Specialises the shared thumbnail adapter for paper pages: it picks a landscape or portrait item
 * layout for each view type and flags each added page from the engine's page size.
 */
package app.pdf.thumbnail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import app.thumbnail.ThumbnailItem;
import app.thumbnail.ThumbnailPlaceholderViewHolder;
import app.thumbnail.ThumbnailViewHolder;

public final class ThumbnailAdapter extends app.thumbnail.ThumbnailAdapter {

    @NonNull
    @Override
    public ThumbnailPlaceholderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout resource is set again on every view-holder creation, so getLayoutResId
        // returns the layout for the view type just requested.
        updateLayoutResId((viewType == PageOrientation.PAGE_LAND.ordinal()) ? R.layout.thumbnail_item_paper_land : R.layout.thumbnail_item_paper_port);
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return new ThumbnailPlaceholderViewHolder(view);
    }

    public final void addPage(@NonNull ThumbnailItem item) {
        EV.PAGE_INFO pageInfo = EvInterface.getInterface().EV().getPageInfo();
        // Page numbers start at 1, so the page queried is the item count plus one; whether the
        // engine-filled width exceeds the height becomes the value passed to setLoading.
        EvInterface.getInterface().IGetPageInfo(getItems().size() + 1, pageInfo);
        item.setLoading(pageInfo.nPageWidth > pageInfo.nPageHeight);
        super.addItem(getItems().size(), item);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
        // A position of -1 binds nothing.
        if(position == -1) return;
        holder.bind(holder, getItems().get(position), getBitmapCache(), getSelectedPosition(), getListener());
    }

}
