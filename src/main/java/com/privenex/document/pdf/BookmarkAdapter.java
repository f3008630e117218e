package com.privenex.document.pdf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.document.function.swipe.SwipeActionListener;
import com.privenex.document.function.swipe.SwipeAdapter;
import com.privenex.document.function.swipe.SwipeViewHolder;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The PDF outline (table of contents) as a swipeable tree list: an entry with sub-entries opens and
 * closes them, a tap moves to the entry's page, the left button renames it and the right button
 * deletes it.
 */
public class BookmarkAdapter extends SwipeAdapter implements SwipeActionListener {

    /** One outline entry at its depth, with the sub-entries shown while it is open. */
    public static class Entry {
        final int level;
        List<BookmarkItem2> children;
        boolean expanded;

        public Entry(int level) {
            this.level = level;
        }

        public void setChildren(List<BookmarkItem2> children) {
            this.children = children;
        }

        public List<BookmarkItem2> getChildren() {
            return children;
        }

        public int getLevel() {
            return level;
        }

        boolean hasChildren() {
            return children != null && !children.isEmpty();
        }
    }

    private final BookmarkListener listener;
    /** The entries shown: the top level plus the sub-entries of every open entry, in order. */
    private final List<BookmarkItem2> visible = new ArrayList<>();

    public BookmarkAdapter(List<BookmarkItem2> items, BookmarkListener listener) {
        this.listener = listener;
        this.visible.addAll(items);
    }

    public void updateTitle(int position, String title) {
        if (position < 0 || position >= visible.size())
            return;
        visible.get(position).setTitle(title);
        notifyItemChanged(position);
    }

    /** A dragged row moves one step at a time within the shown list. */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= visible.size() || toPosition >= visible.size())
            return;
        visible.add(toPosition, visible.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onDragFinished() {
        notifyDataSetChanged();
    }

    private void toggle(int position) {
        BookmarkItem2 entry = visible.get(position);
        if (!entry.hasChildren())
            return;
        if (entry.expanded) {
            int count = 0;
            for (int i = position + 1; i < visible.size() && visible.get(i).getLevel() > entry.getLevel(); i++)
                count++;
            for (int i = 0; i < count; i++) {
                BookmarkItem2 removed = visible.remove(position + 1);
                removed.expanded = false;
            }
            entry.expanded = false;
            notifyItemRangeRemoved(position + 1, count);
        } else {
            visible.addAll(position + 1, entry.getChildren());
            entry.expanded = true;
            notifyItemRangeInserted(position + 1, entry.getChildren().size());
        }
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_tableofcontent_item_new, parent, false);
        setClampWidth(itemView, 2);
        return new BookmarkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BookmarkViewHolder) holder).bind(visible.get(position));
    }

    @Override
    public int getItemCount() {
        return visible.size();
    }

    class BookmarkViewHolder extends SwipeViewHolder {
        final TextView title;
        final ImageButton expand;

        BookmarkViewHolder(View itemView) {
            super(itemView, R.id.bookmark_main);
            title = itemView.findViewById(R.id.title);
            expand = itemView.findViewById(R.id.unknown);
            expand.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    toggle(position);
            });
        }

        @Override
        public void bind(Object data) {
            super.bind(data);
            BookmarkItem2 entry = (BookmarkItem2) data;
            title.setText(entry.getTitle());
            int indent = entry.getLevel() * itemView.getResources().getDimensionPixelSize(R.dimen.pdf_bookmark_indent);
            itemView.findViewById(R.id.bookmark_main).setPaddingRelative(indent, 0, 0, 0);
            expand.setVisibility(entry.hasChildren() ? View.VISIBLE : View.INVISIBLE);
            expand.setSelected(entry.expanded);
            // The outline does not open or close while the list is being reordered.
            expand.setEnabled(!mIsDragMode);
        }

        @Override
        protected int getLeftButtonIcon() {
            return 0;
        }

        @Override
        protected int getRightButtonIcon() {
            return 0;
        }

        @Override
        protected int getLeftButtonBGColor() {
            return 0;
        }

        @Override
        protected int getRightButtonBGColor() {
            return 0;
        }

        @Override
        protected void onSelectItem(int position) {
            if (position == RecyclerView.NO_POSITION)
                return;
            EvInterface.getInterface().IGotoPDFBookmark(visible.get(position).getItem().item);
            listener.onSelect();
        }

        @Override
        protected void onLeftBtnClick(int position) {
            if (position == RecyclerView.NO_POSITION)
                return;
            listener.onRename(position, visible.get(position).getItem());
        }

        @Override
        protected void onRightBtnClick(int position) {
            if (position == RecyclerView.NO_POSITION)
                return;
            if (visible.get(position).expanded)
                toggle(position);
            BookmarkItem2 removed = visible.remove(position);
            listener.onDelete(removed.getItem());
            notifyItemRemoved(position);
        }

        @Override
        protected boolean hideLeftButton() {
            return false;
        }

        @Override
        protected boolean hideRightButton() {
            return false;
        }
    }
}
