/*
 * Describes one table column as a name plus an ordered list of constraints, which can be joined
 * into the SQL text that follows the name.
 */
package app.database;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnDefinition {

	private String name;
	public List<ColumnConstraint> constraints = new ArrayList<ColumnConstraint>();
	
	public ColumnDefinition(String name, ColumnConstraint...constraints) {
		this.name = name;
		Collections.addAll(this.constraints, constraints);
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Joins the labels with single spaces, for example (TEXT, NOT_NULL) gives "TEXT NOT NULL". It
	 * returns null, not an empty string, when there are no constraints, and callers use that null
	 * to leave the clause out.
	 */
	public String getConstraintsClause() {
		String result = null;
		for(ColumnConstraint constraint : constraints) {
			if(TextUtils.isEmpty(result)) {
				result = constraint.getLabel();
			}
			else {
				result += " " + constraint.getLabel();
			}
		}
		return result;
	}
	
}
