package com.bradarex.mvvm.persistence;

import java.util.ArrayList;

/**
 * Data Access Object.
 * The DAO provides database abstraction and data storage solution
 */
public interface Dao<T> {
	public boolean delete(T object) throws DaoException;

	public T findById(Object value) throws DaoException;

	public void deleteAll() throws DaoException;

	public boolean dropTable() throws DaoException;

	public ArrayList<T> query(Query query, final int maxRows) throws DaoException;
	
	public boolean save(T object) throws DaoException;

	public String createTableSql(boolean ifNotExists);
	
	public long sumColumn(String column) throws DaoException; 
	
	
	/**
	 * Field kinds the DAO can map. INT, LONG and BOOL are all stored as SQLite INTEGER, and FLOAT
	 * and DOUBLE as REAL.
	 */
	public enum ColumnType {
		INT,
		LONG,
		FLOAT,
		DOUBLE,
		STRING,
		BOOL,
		BLOB
	};

	/**
	 * Column Info.
	 * Meta data about table column
	 */
	public static class ColumnInfo {
		/**
		 * Column type
		 */
		public ColumnType type;
		/**
		 * Column annotation
		 */
		public Column column;
	};
	
	/**
	 * Entity Callbacks
	 * Entity can implement those callbacks to apply custom behavior around loading/saving
	 */
	public interface EntityCallbacks {
		/**
		 * Called after entity gets loaded
		 * Modify object state after loading
		 *
		 * @throws HookException
		 */
	    public void afterLoad() throws HookException;

		/**
		 * Called before entity gets saved
		 * Modify object state before saving
		 *
		 * @throws HookException
		 */
	    public void beforeSave() throws HookException;
	}

	/**
	 * Hook Exception
	 * Exception to be thrown by data access hooks
	 *
	 */
	public class HookException extends DaoException {
		/**
		 * This constructor is protected and passes a null message, so hooks throw a subclass or
		 * create it within this package. Because it extends DaoException, it passes out of save,
		 * update and query unwrapped.
		 */
		protected HookException() {
			super((String)null);
		}
	}

}
