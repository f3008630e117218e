package app.task;

public class DeviceInfo {

	/**
	 * Default until setProvider is called, so callers get an empty id and zero byte counts.
	 */
	private static final class NullDeviceInfo implements DeviceInfoProvider {
		@Override public String getStorageId() {return "";}
		@Override public long getFreeBytes() {return 0;}
		@Override public long getTotalBytes() {return 0;}
	}

	static DeviceInfoProvider provider = new NullDeviceInfo();
	
	/**
	 * Replaces the provider for every later static call.
	 */
	public static void setProvider(DeviceInfoProvider newProvider) {
		provider = newProvider;
	}
	
	public static String getStorageId() {
		return provider.getStorageId();
	}

	public static long getFreeBytes() {
		return provider.getFreeBytes();
	}

	public static long getTotalBytes() {
		return provider.getTotalBytes();
	}
}
