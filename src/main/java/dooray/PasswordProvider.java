package dooray;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.porting.AppActivityManager;
import com.privenex.util.CMLog;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The DOORAY build's document password: the Dooray agent (another app's library, reached only by
 * reflection on its class name) hands out the key that documents are encrypted with, and uploads
 * the saved document. Other builds never call it.
 */
public class PasswordProvider {

	public interface UploadListener {
		void onUploadResult(boolean success, String reason);
	}

	private static final String AGENT = "com.privenex.dooray.DoorayAgent";

	private static PasswordProvider instance;

	private Context context;

	private PasswordProvider() {
	}

	/** The one provider; the context given last is the one the agent and dialogs use. */
	public static synchronized PasswordProvider getProvider(Context context) {
		if (instance == null)
			instance = new PasswordProvider();
		instance.context = context;
		return instance;
	}

	private Object getAgent(Class<?> agentClass) throws Exception {
		return agentClass.getDeclaredMethod("getInstance", Context.class).invoke(null, context);
	}

	/** The agent's key, asked again on every call. */
	public String getPassword() throws Exception {
		Class<?> agentClass = Class.forName(AGENT);
		return (String) agentClass.getMethod("getCryptKey").invoke(getAgent(agentClass));
	}

	/**
	 * Encrypts the document in place with the agent's key before it is opened: the engine writes
	 * path + ".enc", which replaces the original on success (1); a password document (-5) stays
	 * as it is; any other result closes every screen.
	 */
	public void setPath(String path) throws Exception {
		String key = getPassword();
		int ret = EvInterface.getInterface().ICryptoSaveAs(path, path + ".enc", key, key);
		switch (ret) {
			case 1:
				File original = new File(path);
				if (original.exists())
					original.delete();
				new File(path + ".enc").renameTo(original);
				// The engine gets the same key, so the now encrypted file still opens.
				EvInterface.getInterface().ISetZipPassword(key, key);
				break;
			case -5:
				CMLog.d("Dooray", "password doc error");
				break;
			default:
				AppActivityManager.getInstance().finishAll();
				break;
		}
	}

	/** Uploads the saved document through the agent, with a progress dialog that can cancel it. */
	public void requestUpload(final UploadListener listener) throws Exception {
		final Class<?> agentClass = Class.forName(AGENT);
		final Object agent = getAgent(agentClass);

		final ProgressDialog progress = new ProgressDialog(context);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMessage(context.getString(R.string.IDS_RBN_STATUSBAR_SAVE_PROGRESS_DOORAY));
		progress.setCancelable(false);
		progress.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.cm_btn_cancel), (dialog, which) -> {
			try {
				agentClass.getMethod("uploadCancel").invoke(agent);
			} catch (Exception e) {
				CMLog.trace(e.getStackTrace());
			}
		});
		progress.show();

		Class<?> resultClass = Class.forName(AGENT + "$DoorayAgentUploadResultListener");
		Class<?> progressClass = Class.forName(AGENT + "$DoorayAgentUploadProgressListener");
		InvocationHandler onResult = (proxy, method, args) -> {
			if (method.getName().equals("OnUploadResult")) {
				progress.dismiss();
				if (listener != null)
					listener.onUploadResult((Boolean) args[0], (String) args[1]);
			}
			return null;
		};
		InvocationHandler onProgress = (proxy, method, args) -> {
			if (method.getName().equals("OnUploadProgress")) {
				int percent = (int) (((float) (Long) args[0] / (float) (Long) args[1]) * 100.0f);
				if (progress.getProgress() != percent)
					progress.setProgress(percent);
			}
			return null;
		};
		// The proxies are made in the agent's class loader, so they match the types upload takes.
		Object resultProxy = Proxy.newProxyInstance(agentClass.getClassLoader(), new Class<?>[] { resultClass }, onResult);
		Object progressProxy = Proxy.newProxyInstance(agentClass.getClassLoader(), new Class<?>[] { progressClass }, onProgress);
		Method upload = agentClass.getMethod("upload", resultClass, progressClass);
		upload.invoke(agent, resultProxy, progressProxy);
	}
}
