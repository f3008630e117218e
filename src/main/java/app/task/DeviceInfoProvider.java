package app.task;

/**
 * Process facts behind DeviceInfo; ids are longs.
 */
public interface DeviceInfoProvider {
	String getProcessName();
	long getThreadId();
	long getProcessId();
}
