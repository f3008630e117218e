/*
 * Builds a tree of zip entries from slash-split paths and stores each node's children in a list
 * keyed by the parent's id. Top-level nodes live under key 0, and ids come from a counter starting
 * at 1, so no created node has id 0. insertPath both walks and extends the tree, while getNode and
 * getLocation move between a node, its position and its parent's position.
 */
package com.bradarex.zipviewer.tree;

import android.util.SparseArray;

import java.util.ArrayList;

import net.lingala.zip4j.model.FileHeader;

import com.bradarex.zipviewer.tree.ZipNode.Location;

/**
 * The ZipEntryTree keeps all the ZipNodes of a zip file,
 * grouped in lists by the index of their parent node.
 */
public class ZipEntryTree {
	private SparseArray<ArrayList<ZipNode>> levels = new SparseArray<ArrayList<ZipNode>>();
	private int nextId = 1;
	
	public void add(int aLevel, ZipNode node){
		ArrayList<ZipNode> level = levels.get(aLevel);
		if(level == null) {
			level = new ArrayList<ZipNode>();
			levels.put(aLevel, level);
		}
		// The location is the pair (parent id, position in that list). It is set before adding, so
		// the position equals the list's old size.
		node.setLocation(aLevel, level.size());
		level.add(node);
	}
	
	public ArrayList<ZipNode> getLevel(int level){
		return levels.get(level);
	}
	
	public int nextId(){
		return nextId++;
	}
	
	// Follows the nodes that already exist for the path, creates the missing ones
	// and attaches the entry to the last node created.
	public void insertPath(String[] path, FileHeader entry) {
		// Example: in an empty tree, the path ["a","b"] finds no level 0 list, so a gets id 1
		// under key 0 and b gets id 2 under key 1 with the entry. A later ["a","c"] follows a to
		// key 1, misses c and creates it there with id 3.
		int level = 0;
		int i = 0;
		for(; i<path.length; i++) {
			final ArrayList<ZipNode> aLevel = getLevel(level);
			boolean found = false;
			if(aLevel != null) {
				final String name = path[i];
				for(ZipNode node: aLevel) {
					if(name.equals(node.getName())) {
						level = node.getIndex();
						found = true;
						break;
					}
				}
			}
			if (!found)
				break;
		}
		
		// If every name already exists, no node is created and the entry is not attached.
		ZipNode currentNode = null; 
		for(; i<path.length; i++) {
			currentNode = new ZipNode(path[i], nextId());
			add(level, currentNode);
			level = currentNode.getIndex();
		}
		if (currentNode != null)
			currentNode.setEntry(entry);
	}
	
	public ZipNode getNode(ZipNode.Location location){
		if(location != null){
			// (-1,-1) stands for the root. It is answered by a fresh node with index 0, whose
			// index leads to the top-level list.
			if(location.level==-1 && location.index==-1){
				return new ZipNode("",0);
			}
			ArrayList<ZipNode> aLevel = levels.get(location.level);
			if(aLevel != null && aLevel.size() > location.index){
				return aLevel.get(location.index);
			}
		}
		return null;
	}
	
	/**
	 * Returns the location of the node's parent. Top-level nodes get (-1,-1). Otherwise the method
	 * scans keys 0 to nextId-1 for the node whose id equals this node's level and returns its
	 * position, or null if none matches.
	 */
	public ZipNode.Location getLocation(ZipNode node){
		if(node.getLocation().level == 0){
			return new ZipNode.Location(-1,-1);
		}
		for(int i = 0;i<nextId;i++){
			ArrayList<ZipNode> aLevel = levels.get(i);
			int j = 0;
			if(aLevel != null){
				for(ZipNode node2: aLevel){
					if(node2.getIndex() == node.getLocation().level){
						return new ZipNode.Location(i,j);
					}
					j++;
				}
			}	
		}
		return null;
	}
	

}
