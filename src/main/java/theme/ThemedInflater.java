package theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.doctype.ThemeUtil;
import app.recent.WriterDocType;

/**
 * Inflates a document screen in the office theme of its document type (Word, Sheet, Slide, PDF,
 * image), taken from the path the screen was started with (key_filename).
 */
public class ThemedInflater extends LayoutInflater {

	private static final String[] CLASS_PREFIXES = { "android.widget.", "android.webkit.", "android.app." };

	protected ThemedInflater(LayoutInflater original, Context newContext) {
		super(original, newContext);
	}

	public static ThemedInflater wrap(LayoutInflater inflater, Fragment fragment) {
		// The document views cast their context to the activity (PageSurfaceView), so the theme is
		// set on the inflater's own context rather than on a wrapper around it.
		Context context = inflater.getContext();
		String path = fragment.getActivity() == null ? null : fragment.getActivity().getIntent().getStringExtra("key_filename");
		int code = path == null ? 0 : WriterDocType.getInstance().getExtensionType(path);
		ThemeUtil.applyOfficeTheme(context, ThemeUtil.typeFromCode(code));
		return new ThemedInflater(inflater, context);
	}

	@Override
	public LayoutInflater cloneInContext(Context newContext) {
		return new ThemedInflater(this, newContext);
	}

	/** Short tag names (LinearLayout, WebView, ...) are looked up in the framework packages. */
	@Override
	protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
		for (String prefix : CLASS_PREFIXES) {
			try {
				View view = createView(name, prefix, attrs);
				if (view != null)
					return view;
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		return super.onCreateView(name, attrs);
	}
}
