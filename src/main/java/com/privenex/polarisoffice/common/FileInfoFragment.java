/*
 * Shows a file's properties as a list of title and value rows taken from the hosting activity's
 * launch intent. The view is inflated in onCreateView, tinted for tablets in onActivityCreated,
 * and filled by initFragment on each onStart, which reads parallel title and content string lists
 * from the intent and hands them to a RecyclerView adapter. Any action bar event closes the
 * hosting activity.
 */
package com.privenex.polarisoffice.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

import actionbar.BaseActionBar;

import java.util.ArrayList;

public class FileInfoFragment extends PLFragment implements BaseActionBar.ActionBarListener{
	private ArrayList<String> list = null;
    private RecyclerView mFileInofRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private FileInfoRecyclerViewAdapter mFileInfoRVAdapter;

	public FileInfoFragment(){
		
	}
		
	/**
	 * Returns without building the list when the view is not yet created or the intent carries no
	 * "key_current_file" extra. That extra only gates the work and is not used after the check.
	 * Because onStart calls this, a new layout manager and adapter replace the old ones each time
	 * the fragment starts.
	 */
	public void initFragment(){
		if ( getView( ) == null )
			return;
		
		Intent intent = getActivity( ).getIntent();
		String imgFileUri = intent.getStringExtra( "key_current_file" );
		
		if(imgFileUri == null){
			return;
		}
		
		// Both lists must be present, and the content list must have at least as many entries as
		// the title list, since row i pairs title i with content i.
		ArrayList<String> tmpTitle = intent.getStringArrayListExtra("file_title_info");
		ArrayList<String> tmpContent = intent.getStringArrayListExtra("file_content_info");

		mLayoutManager = new LinearLayoutManager(getActivity());
		mFileInofRecyclerView = (RecyclerView) getView().findViewById(R.id.file_info_recycler_view);
		mFileInofRecyclerView.setLayoutManager(mLayoutManager);	
		mFileInfoRVAdapter = new FileInfoRecyclerViewAdapter(tmpTitle, tmpContent);
		mFileInofRecyclerView.setAdapter(mFileInfoRVAdapter);	
	}

	/**
	 * Binds row i to the title and content strings at the same index. The row count comes from the
	 * title list alone, so three titles give three rows.
	 */
	private class FileInfoRecyclerViewAdapter extends RecyclerView.Adapter<FileInfoRecyclerViewHolder> {
	    private ArrayList<String> mTitleItems;
	    private ArrayList<String> mContentItems;

	    FileInfoRecyclerViewAdapter(ArrayList<String> tmpTitle, ArrayList<String> tmpContent) {
	        this.mTitleItems = tmpTitle;
	        this.mContentItems = tmpContent;
	    }

	    @Override
	    public int getItemCount() {
	         return mTitleItems.size();
	    }

	    @Override
	    public void onBindViewHolder(FileInfoRecyclerViewHolder viewHolder, final int position) {
	        viewHolder.mTvTitleItem.setText(mTitleItems.get(position));
	        viewHolder.mTvContentItem.setText(mContentItems.get(position));
	    }

	    @Override
	    public FileInfoRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dv_file_info_item, viewGroup, false);
	        FileInfoRecyclerViewHolder vh = new FileInfoRecyclerViewHolder(view);
	        	return vh;
	    }
	}

	/**
	 * Keeps the two text views of one inflated row so binding skips repeated view lookups.
	 */
	class FileInfoRecyclerViewHolder extends RecyclerView.ViewHolder {
	    TextView mTvTitleItem;
	    TextView mTvContentItem;

	    FileInfoRecyclerViewHolder(View view) {
	        super(view);
	        mTvTitleItem = (TextView) view.findViewById(R.id.file_info_title);
	        mTvContentItem = (TextView) view.findViewById(R.id.file_info_content);
	        // Marks the value text as selected, which a TextView needs so that a marquee ellipsize
	        // set in the layout can scroll long values.
	        mTvContentItem.setSelected(true);
	    }
	}

	@Override
	public void onActionBarEvent( int nEventType, Object... params ) {
		 getActivity().finish();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(getView() != null){
			/* 태블릿에서는 팝오버 배경색을 적용한다. */
			if(Utils.isTablet(getContext()))
				getView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_popover_bg, null));
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return inflater.inflate( R.layout.dv_file_info_fragment, container, false );
	}
	
	@Override
	public void onStart() {
		super.onStart();
		initFragment();
	}
}
