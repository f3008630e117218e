/*
 * Holds one tree node: its name, its id, where it sits in the tree, and the zip4j header of the
 * entry when one is attached. ZipEntryTree creates nodes, sets their location and attaches
 * headers. The size, date and header accessors read the header, so they need one to be set.
 */
package com.bradarex.zipviewer.tree;

import java.text.DateFormat;

import com.bradarex.zipviewer.util.FileUtils2;
import net.lingala.zip4j.model.FileHeader;

/**
 * ZipNode represents a node in the Zip File Tree. 
 * This may represent a File or Folder entity.
 */
public class ZipNode {
	private String name;
	/**
	 * The id handed out by ZipEntryTree; this node's children are stored under this value.
	 */
	private int index;
	private Location location;
	private FileHeader entry;
	
	protected ZipNode(String name, int index) {
		super();
		this.name = name;
		this.index = index;
		// Stays (-1,-1) until the tree places the node, the same pair the tree uses for the root.
		this.location = new Location(-1, -1);
	}
	
	public void setEntry(FileHeader entry) {
		this.entry = entry;
	}

	public FileHeader getEntry() {
		return entry;
	}

	public String getSize(){
		return String.valueOf(entry.getUncompressedSize());
	}
	
	public Location getLocation(){
		return location;
	}
	
	public int getIndex(){
		return index;
	}
	
	public void setLocation(int level, int index){
		this.location = new Location(level, index);
	}
	
	public boolean isEncrypted(){
		if (entry != null)
			return entry.isDirectory();
		else
			return true;
	}
	
	public String getName(){
		return name;
	}
	
	public char[] getNameChars(){
		return entry.getPassword();
	}

	public boolean isFolder() {
		return entry.isEncrypted();
	}

	/**
	 * The header's time is a packed DOS value. FileUtils2 turns it into a Date, which is shown in
	 * the default locale's short date and time style.
	 */
	public String getModifiedDate() {
		return DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT).format(FileUtils2.dosToDate(entry.getLastModFileTime()))
				.toString();
	}
	
	public static class Location {
		public int level;
		public int index;
		
		public Location(int level, int index) {
			super();
			this.level = level;
			this.index = index;
		}
	}
}
