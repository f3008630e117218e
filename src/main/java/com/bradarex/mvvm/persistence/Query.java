/*
 * Collects a table name and a WHERE selection with its positional arguments for a DAO query; each
 * andWhere call adds a condition and appends its arguments in order, so they stay aligned with the
 * ? placeholders.
 */
package com.bradarex.mvvm.persistence;

public class Query {
	private String selection;
	private String[] selectionArgs;
	private String table;
	private String orderBy;
	private String limit;
	
	public Query(String table) {
		this.selection = null;
		this.selectionArgs = null;
		this.table = null;
		this.orderBy = null;
		this.limit = null;
		this.table = table;
	}
	
	/**
	 * The first condition is stored as given and later ones become " AND (cond)", e.g.
	 * andWhere("a=?","1").andWhere("b=? OR c=?","2","3") yields "a=? AND (b=? OR c=?)" with args
	 * {1,2,3}.
	 */
	public Query andWhere(String newSel, String ... selArgs) {
		if (this.selection == null) {
			this.selection = newSel;
			// An empty argument list is kept as null rather than an empty array.
			this.selectionArgs = (selArgs != null && selArgs.length > 0) ? selArgs : null;
		} else {
			// append the selection string in parentheses:
			this.selection += " AND (" + newSel + ")";
			
			// Add the new selection arguments:
			if (this.selectionArgs == null || this.selectionArgs.length < 1) {
				this.selectionArgs = (selArgs != null && selArgs.length > 0) ? selArgs : null;
			} else if (selArgs != null && selArgs.length > 0) {
				String[] newListArgs = new String[this.selectionArgs.length + selArgs.length];
				System.arraycopy(this.selectionArgs, 0, newListArgs, 0, this.selectionArgs.length);
				System.arraycopy(selArgs, 0, newListArgs, this.selectionArgs.length, selArgs.length);
				this.selectionArgs = newListArgs;
			}
		}
		return this;
	}
	
	public String getOrderBy() {
		// A set limit is concatenated straight onto the orderBy text.
		return (this.limit == null) ? this.orderBy : this.orderBy + this.limit;
	}
	
	public String getSelection() {
		return this.selection;
	}
	
	public String[] getSelectionArgs() {
		return this.selectionArgs;
	}
	
	public String getTable() {
		return this.table;
	}
}
