package memo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

import editor.CharLimitFilter;

import java.util.Locale;

/**
 * Base for memo dialogs. Subclasses must override getLayoutId, bindViews, onDialogDismissed and
 * onViewsReady, because the defaults here throw and showMemo calls all of them.
 */
public abstract class BaseMemoDialog implements View.OnClickListener {


	  public interface DismissListener {
		  public void onConfirm();
		  public void onDismiss();
	  }

	  protected EvBaseViewerFragment viewer;

	  protected Dialog dialog;

	  protected TextView titleView;

	  protected ImageButton deleteButton;

	  protected TextView authorView;

	  protected TextView dateView;

	  protected EditText contentView;

	  protected DismissListener listener;

	  /**
	   * Private and only ever set to true, so once the user edits, it stays true for this object.
	   */
	  private boolean contentChanged;

	  public BaseMemoDialog(EvBaseViewerFragment viewer,
			  DismissListener listener) {
		this.viewer = viewer;
		this.listener = listener;
	  }

	  protected int getLayoutId() {
		  throw new NullPointerException();
	  }

	  protected void bindViews(View layout) {
		  throw new NullPointerException();
	  }

	  protected void onDialogDismissed() {
		  throw new NullPointerException();
	  }

	  protected void onViewsReady() {
		  throw new NullPointerException();
	  }

	  /**
	   * Before showMemo runs, contentView and deleteButton are null and this does nothing. Focus
	   * and the keyboard are requested in a posted runnable, so they run on a later UI-thread
	   * pass.
	   */
	  public void setEditable(boolean editable) {
		  if (contentView != null) {
			  contentView.setEnabled(editable);
			  contentView.setFocusable(editable);
			  contentView.setFocusableInTouchMode(editable);

			  if (editable) {
				  contentView.post(new Runnable() {
					  @Override
					  public void run() {
						  contentView.requestFocus();
						  ((InputMethodManager) viewer.getSystemService(Context.INPUT_METHOD_SERVICE))
						  .showSoftInput(contentView, 0);
					  }
				  });
			  }
		  }

		  if (deleteButton != null) {
			  deleteButton.setVisibility(editable ? View.VISIBLE : View.GONE);
		  }
	  }

	  public boolean showMemo(String author, String date, String content) {

		  // The dialog is created once and reused. Later calls only replace its content view, so
		  // the dismiss listener is registered a single time.
		  if (dialog == null) {
			  dialog = new Dialog(viewer.getActivity());

			  Window window = dialog.getWindow();
			  if (window != null) {
				  // The keyboard starts hidden. Only setEditable(true) explicitly shows it.
				  window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				  window.setBackgroundDrawable(new ColorDrawable(0));
				  window.clearFlags(LayoutParams.FLAG_DIM_BEHIND);   // background dim 제거
			  }

			  dialog.setCanceledOnTouchOutside(true);

			  dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				  @Override
				  public void onDismiss(DialogInterface dialog) {
					  onDialogDismissed();
					  // listener must be non-null, because it is called on every dismiss.
					  listener.onDismiss();
				  }
			  });
		  }

		  View layout = View.inflate(viewer.getActivity(), getLayoutId(), null);
		  dialog.setContentView(layout);

		  /* bind views */
		  titleView = (TextView)layout.findViewById(R.id.memo_title);
		  // The layout from getLayoutId must contain all five ids. deleteButton, authorView,
		  // dateView and contentView are dereferenced below.
		  deleteButton = (ImageButton)layout.findViewById(R.id.memo_delete_btn);
		  authorView = (TextView)layout.findViewById(R.id.author);
		  dateView = (TextView)layout.findViewById(R.id.date);
		  contentView = (EditText)layout.findViewById(R.id.content_text);

		  // Runs after the base views are found and before listeners and text are set.
		  bindViews(layout);

		  /* register listeners */
		  deleteButton.setOnClickListener(this);

		  authorView.setText(author);	// need to check null?
		  dateView.setText(date);

		  CharLimitFilter filters = new CharLimitFilter(viewer.getActivity());
		  // Input is capped at 1024 characters through the filter.
		  filters.setMaxLength(1024);
		  contentView.setFilters(filters.getFilters());

		  // content텍스트 정렬 수정.
		  Locale curLocale = viewer.getResources().getConfiguration().locale;
		  if(Utils.isRtolLocaleType(curLocale))
		  {
			  contentView.setGravity(Gravity.TOP | Gravity.END);
		  }
		  // Null content leaves the field as inflated.
		  if(content != null) {
			  contentView.setText(content);
		  }

		  // Added after setText, so the initial content does not mark the memo as changed.
		  contentView.addTextChangedListener(new TextWatcher() {
			  @Override
			  public void onTextChanged(CharSequence s, int start, int before, int count) {

				  // content changed
				  contentChanged = true;
			  }

			  @Override
			  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			  }

			  @Override
			  public void afterTextChanged(Editable s) {
			  }
		  });

		  onViewsReady();

		  return true;
	  }

	  /**
	   * Does nothing until showMemo has created the dialog.
	   */
	  public void show() {
		  if (dialog != null) {
			  dialog.show();
		  }
	  }
}
