/*
 * SQL type and constraint keywords used in column definitions, each mapped to the text written
 * into the statement.
 */
package app.database;

public enum ColumnConstraint {
	
	INTEGER("INTEGER"),
	TEXT("TEXT"),
	UNIQUE("UNIQUE"),	
	NOT_NULL("NOT NULL"),	
	LONG("LONG"),
	BLOB("BLOB"),
	REAL("REAL"),
	NUMERIC("NUMERIC");

	private String label = "TEXT";
	
	ColumnConstraint(String string) {
		label = string;
	}

	/**
	 * For example, NOT_NULL returns "NOT NULL", with a space instead of the underscore.
	 */
	public String getLabel() {
		return label;
	}

}
