/*
 * Supplies list rows for the children of one node of a ZipEntryTree. currentNode starts at the
 * node for location (-1, -1) and changes only through openDirectory. getCount and getItem both
 * read the tree level indexed by currentNode.getIndex(), so the list shown follows whichever node
 * was opened last. Each row shows the node's name, size, date and an icon chosen by ZipEngine,
 * with a lock mark on folders whose name chars are null.
 */
package com.bradarex.zipviewer.explorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.zipviewer.ViewIds;
import com.bradarex.zipviewer.ZipEngine;
import com.bradarex.zipviewer.tree.ZipEntryTree;
import com.bradarex.zipviewer.tree.ZipNode;
import com.bradarex.zipviewer.util.FileUtils2;

import java.util.ArrayList;

public class ZipEntryAdapter extends ArrayAdapter<ZipNode> {

	private Context context;
	private ZipNode currentNode;
	private ZipEntryTree zipTree;

	public ZipEntryAdapter(Context context, ZipEntryTree zipFile) {
		// The level-0 list given to the superclass is only a starting value; getCount and getItem
		// read the tree directly.
		super(context, R.layout.zv__zip_row_layout, zipFile.getLevel(0));
		this.context = context;
		currentNode = zipFile.getNode(new ZipNode.Location(-1, -1));
		zipTree = zipFile;
	}

	public boolean openDirectory(ZipNode node) {
		boolean opened = false;
		if (node != null) {
			// currentNode is overwritten before the check, so a lookup that returns null leaves it
			// null and getCount then returns 0.
			currentNode = zipTree.getNode(node.getLocation());
			opened = currentNode != null;
		}

		return opened;
	}

	@Override
	public int getCount() {
		if (currentNode != null) {
			// A missing level gives a count of 0, the same as a null current node.
			ArrayList<ZipNode> l = zipTree.getLevel(currentNode.getIndex());
			if (l != null) {
				return l.size();
			}
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// create a new view of my layout and inflate it in the row
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.zv__zip_row_layout, parent, false);
		}

		// getItem returns null past the end of the level, and such rows keep whatever the recycled
		// view held.
		ZipNode selectedEntry = getItem(position);
		if (selectedEntry != null){
			TextView nameText = ((TextView)convertView.findViewById(ViewIds.zv__filename));
			TextView sizeText = ((TextView)convertView.findViewById(ViewIds.zv__filesize));
			TextView dateText = (TextView)convertView.findViewById(ViewIds.zv__filedate);
			ImageView iconView =  (ImageView)convertView.findViewById(ViewIds.zv__icon);
			ImageView lockImageView = (ImageView)convertView.findViewById(ViewIds.zv__file_lock);

			if (nameText != null) {
				nameText.setText(selectedEntry.getName());
			}

			// For nodes not reporting isEncrypted, the size string is parsed with Long.parseLong,
			// so it must hold only digits.
			if (!selectedEntry.isEncrypted()){
				if (sizeText != null) {
					sizeText.setVisibility(View.VISIBLE);
					sizeText.setText(FileUtils2.formatSize(Long.parseLong(selectedEntry.getSize()), context));
				}
				if (dateText != null){
					dateText.setVisibility(View.VISIBLE);
					dateText.setText(", " + selectedEntry.getModifiedDate());
				}
				// Same condition onItemClick uses to prompt for a password, so the lock mark
				// matches rows that ask for one.
				if (selectedEntry.isFolder() && (selectedEntry.getNameChars() == null)) {
					lockImageView.setVisibility(View.VISIBLE);
				} else {
					lockImageView.setVisibility(View.INVISIBLE);
				}
			}else{
				sizeText.setVisibility(View.GONE);
				dateText.setVisibility(View.GONE);
				lockImageView.setVisibility(View.INVISIBLE);
			}

			//set image
			if (iconView != null) {
				// Nodes reporting isEncrypted take their icon from entryCount(); others take it
				// from findEntry with the node's name.
				if (selectedEntry.isEncrypted()){
					iconView.setImageResource(ZipEngine.getInstance().entryCount());
				}else{
					iconView.setImageResource(ZipEngine.getInstance().findEntry(selectedEntry.getName()));
				}

			}
		}

		return convertView;
	}


	public ZipNode getCurrentNode() {
		return currentNode;
	}

	@Override
	public ZipNode getItem(int position) {
		ArrayList<ZipNode> l = zipTree.getLevel(currentNode.getIndex());
		// Returns null for a position beyond the current level rather than throwing.
		return (l != null && l.size() > position) ? l.get(position) : null;
	}
}
