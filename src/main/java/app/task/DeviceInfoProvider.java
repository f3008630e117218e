package app.task;

/**
 * Storage facts behind DeviceInfo; byte counts are longs.
 */
public interface DeviceInfoProvider {
	String getStorageId();
	long getFreeBytes();
	long getTotalBytes();
}
