/*
 * Describes a table by name and columns and brings the database in line with it. create first
 * checks sqlite_master. A table that is not there yet is created in one statement with an added
 * _id autoincrement key. A table that already exists only gets ALTER TABLE statements for the
 * columns its current schema lacks.
 */
package app.database;

import android.database.Cursor;

import com.privenex.porting.SQLiteDatabaseWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableDefinition {
	
	private String name;
	private List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
	
	public TableDefinition(String name, ColumnDefinition ... columns) {
		this.name = name;
		Collections.addAll(this.columns, columns);
	}

	private String getName() {
		return name;
	}
	
	private boolean tableExists(SQLiteDatabaseWrapper db) {
		boolean exists = false;
		// A row in sqlite_master with this tbl_name means the table exists.
		String query = "SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + getName() + "'";
		Cursor result = db.rawQuery(query, null);
	      
		if (null != result) {
	    	if (result.getCount() > 0)
	        	exists = true;
	    	result.close();
	    }
		return exists;
	}

	public void create(SQLiteDatabaseWrapper db) {
		if (tableExists(db)) {
			addMissingColumns(db);
			return;
		}
		
		StringBuilder builder = new StringBuilder();
		// Every table gets an _id key ahead of the declared columns. For example, a notes table
		// with title (TEXT, NOT_NULL) gives "CREATE TABLE IF NOT EXISTS notes (_id INTEGER PRIMARY
		// KEY AUTOINCREMENT, title TEXT NOT NULL)".
		builder.append("CREATE TABLE IF NOT EXISTS " + getName() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		
		for(int i = 0; i < columns.size(); ++i) {
			ColumnDefinition definition = columns.get(i);
			builder.append(definition.getName());
			
			String constraint = definition.getConstraintsClause();
			if(constraint != null) {
				builder.append(" ");
				builder.append(definition.getConstraintsClause());
			}
			
			// The last column closes the parenthesis; every other column is followed by a comma.
			builder.append(i == columns.size() - 1 ? ")" : ", ");
		}
		
		db.execSQL(builder.toString());
	}

	public void addMissingColumns(SQLiteDatabaseWrapper db) {
		// The query is used only for the cursor's column names, which show the table's current
		// schema.
		Cursor result = db.query(getName(), null, null, null, null, null, null);
		if(null != result) {
			for(ColumnDefinition definition : columns) {
				int columnIndex = result.getColumnIndex(definition.getName());
				// getColumnIndex returns -1 for a name the table lacks, and only those columns are
				// added.
				if(columnIndex != -1)
					continue;
				//column is missing
				StringBuilder builder = new StringBuilder();
				builder.append("ALTER TABLE " + getName() + " ADD COLUMN " + definition.getName());
				
				String constraint = definition.getConstraintsClause();
				if(constraint != null) {
					builder.append(" ");
					builder.append(definition.getConstraintsClause());
				}
				
				builder.append(";");
				db.execSQL(builder.toString());
			}
			result.close();
		}
	}
}
