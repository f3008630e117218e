/*
 * RecyclerView adapter that shows a list of SlideAnimationHelper items as rows, using a row layout
 * and five child view ids that configure must supply before any row is created. Each bound row
 * shows the item's repeat count, icon and string resource, and is marked selected when the item's
 * effect id matches EffectAnimationManager's current animation id. The list-editing methods change
 * only the backing list and send no change notifications, so callers have to notify the
 * RecyclerView themselves.
 */
package com.privenex.document.slide;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.internal.EffectAnimationManager;

import java.util.ArrayList;
import java.util.List;

public final class SlideMenuAdapter extends RecyclerView.Adapter<SlideMenuAdapter.SlideMenuViewHolder>{
	
	/**
	 * Looks up the row's children in a fixed order (container, value text, icon, title, action
	 * button), so viewIds needs at least five entries in exactly that order.
	 */
	static class SlideMenuViewHolder extends RecyclerView.ViewHolder{
		LinearLayout container;
		TextView valueText;
		ImageView icon;
		TextView titleText;
		ImageView actionButton;
		
		public SlideMenuViewHolder(View v, int[] viewIds){
			super(v);
			
			container = v.findViewById(viewIds[0]);
			valueText = v.findViewById(viewIds[1]);
			icon = v.findViewById(viewIds[2]);
			titleText = v.findViewById(viewIds[3]);
			actionButton = v.findViewById(viewIds[4]);
		}

	}
	
	/**
	 * Row position is the list index everywhere except updateItem.
	 */
	private List<SlideAnimationHelper> items = new ArrayList<>();

	/**
	 * Both stay unset (null and 0) until configure runs.
	 */
	private int[] viewIds;
	private int layoutId;
	
	private Context context = null;
	
	public SlideMenuAdapter(Context context){
		this.context = context;
		initInflater(context);
	}
	
	private void initInflater(Context context){
		LayoutInflater.from(context);
	}
	
	@Override
	public SlideMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		// Inflates with the stored context's inflater service, not the parent's context.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutId, parent, false);
		SlideMenuViewHolder holder = new SlideMenuViewHolder(view, viewIds);
        return holder;		
	}
	
	/**
	 * Out-of-range positions give null instead of an exception.
	 */
	public SlideAnimationHelper getItem(int position) {
		if (position >= 0 && position < items.size())
			return items.get(position);
		
		return null;
    }

	public void clearItems(){
		items.clear();
	}
	
    /**
     * Removes and then inserts, so toPosition indexes the shortened list; for [A,B,C], moving 0 to
     * 2 gives [B,C] and then [B,C,A].
     */
    public void moveItem(int fromPosition, int toPosition ){
		SlideAnimationHelper item = getItem( fromPosition );
		removeItem( fromPosition );
		insertItem( toPosition, item );
        return;
    }

    public void insertItem(int position, SlideAnimationHelper item ){
    	items.add( position, item );
    }

	/**
	 * Must run before onCreateViewHolder, which reads both stored values.
	 */
	public void configure(int layout, int[] viewIds, Handler messageHandler){
		this.viewIds = viewIds;
		this.layoutId = layout;
		
	}
	
	@Override
	public void onBindViewHolder(SlideMenuViewHolder holder, int position){
		SlideAnimationHelper item = getItem(position);

        // Rows whose item has string resource 0 are not touched, so their views keep whatever an
        // earlier binding set.
        if( item.getStringResId() != 0 ){
			String repeatCountValueString = context.getString( item.getStringResId() );
	            holder.valueText.setText("" + item.getRepeatCountValue());
            
			// Both branches set the flag so that a recycled row does not keep a stale selection.
			if (EffectAnimationManager.getInstance().getAnimationId() == item.getEffectId())
				holder.container.setSelected(true);
			else
				holder.container.setSelected(false);
        	
			holder.icon.setImageResource( item.getAnimationResId() );
        	holder.titleText.setText(repeatCountValueString);
        	// The position is stored on the button so the row index can be read back from the
        	// view.
        	holder.actionButton.setTag(position);
        	holder.actionButton.setVisibility(View.VISIBLE);			
        }
	}
	
    public void addItem( SlideAnimationHelper item ){
    	items.add( item );
	}
	

	/**
	 * Takes the int overload, so it removes by index and throws when the index is out of range.
	 */
	public void removeItem( int position ){
		items.remove( position );
	}
	
    public void selectItem(int position) {
	}
	
    /**
     * Treats position as one-based: updateItem(1) resets the item at index 0.
     */
    public void updateItem( int position ){
    	SlideAnimationHelper item = items.get( position - 1 );
		item.reset();
	}

	@Override
	public int getItemCount(){
		return items.size();
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}


}
