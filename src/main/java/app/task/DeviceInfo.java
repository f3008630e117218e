package app.task;

public class DeviceInfo {

	/**
	 * Default until setProvider is called, so callers get an empty name and zero ids.
	 */
	private static final class NullDeviceInfo implements DeviceInfoProvider {
		@Override public String getProcessName() {return "";}
		@Override public long getThreadId() {return 0;}
		@Override public long getProcessId() {return 0;}
	}

	static DeviceInfoProvider provider = new NullDeviceInfo();
	
	/**
	 * Replaces the provider for every later static call.
	 */
	public static void setProvider(DeviceInfoProvider newProvider) {
		provider = newProvider;
	}
	
	public static String getProcessName() {
		return provider.getProcessName();
	}

	public static long getThreadId() {
		return provider.getThreadId();
	}

	public static long getProcessId() {
		return provider.getProcessId();
	}
}
