/*
 * acquire may throw TaskException; getLastModified returns a long timestamp.
 */
package app.task;

public interface FileLock {
	
	public long getLastModified();

	public void acquire() throws TaskException;
}
