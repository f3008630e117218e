/*
 * Shows a content layout, chosen by the subclass through contentLayoutId, inside a shared frame
 * layout in a frameless dialog with a dimmed background. createContentView inflates the frame and
 * then inflates the content layout into its inner layout. It also routes outside touches and the
 * Back key to dismissal. Back, cancel and explicit calls all go through dismiss, which sets
 * dismissing and disables the root once. onStartHook reads dismissing to skip dimming. onDismiss
 * hides the keyboard and notifies the optional listener before the superclass runs.
 */
package com.bradarex.mobile.tablet;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.v3.fragments.ViewModelFragment;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModel;

/**
 * Base dialog fragment that shows a content layout inside a modal frame.
 */
public abstract class BaseDialogFragment2<T extends ViewModel> extends ViewModelFragment<T> 
    
{	
    protected RelativeLayout rootLayout;
    protected RelativeLayout contentLayout;
    
    /**
     * Stays 0 until the constructor sets it, and createContentView inflates it, so a subclass must
     * pass a real layout id.
     */
    protected int contentLayoutId = 0;
    protected boolean dismissible = true;
    protected boolean dismissing = false;
    private DialogInterface.OnDismissListener dismissListener = null;
    /**
     * Set by onResumeHook and cleared by onPauseHook. It starts true, before the first resume.
     */
    protected boolean resumed = true;
    
    protected BaseDialogFragment2(int contentLayoutId) {
    	setContentLayoutId(contentLayoutId);
    }

    private void hideKeyboard() {
        if (rootLayout != null && getActivity() != null) {
            UIUtils.hideKeyboard(getActivity(), rootLayout);
        }
    }

    protected void setContentLayoutId(int id)
    {
    	contentLayoutId = id;
    }
    
    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.d4_DialogFragmentTheme);
    }

    @Override
    public void dismiss() {

    	// rootLayout is assigned in createContentView, so entering this branch requires the view
    	// to exist already. The dismissing flag makes the root get disabled only on the first
    	// call.
    	if (dismissible && !dismissing) {

            dismissing = true;
            rootLayout.setEnabled(false);

    	}

        // Runs whatever the flags are. The flags only decide whether the root gets disabled.
        super.dismiss();

    
    }
    
	@Override
	public void onResumeHook() {
		resumed = true;
		super.onResumeHook();
	}

	@Override
	public void onPauseHook() {
		super.onPauseHook();
		resumed = false;
	}

	/**
	 * Dims the window behind the dialog unless the dialog is being dismissed.
	 */
	@Override
	public void onStartHook() {
		super.onStartHook();

		// FLAG_DIM_BEHIND is needed for dimAmount to apply. At 0.75 the window behind is darkened
		// by three quarters.
		if(!dismissing) {
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.dimAmount = 0.75f;
			params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			window.setAttributes(params);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
        // Sends cancellation through dismiss so the dismissing flag and disabled root apply to it
        // as well.
        this.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

        // Hides the keyboard while rootLayout still holds the window token, before the listener
        // and the superclass run.
        hideKeyboard();

        if(dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
		super.onDismiss(dialog);
	}


	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	public void setDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
	}


	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the glass view.
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.sfslidingmodaldialogfragment, container);
        // The subclass content goes into this inner layout, so the frame's own views wrap it.
        contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.SlidingGlassModal_contentLayout);
        Dialog dialog = getDialog();
        // A touch outside the dialog cancels it, and onCancel then calls dismiss.
        dialog.setCanceledOnTouchOutside(true);
        inflater.inflate(contentLayoutId, contentLayout);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back, so the dialog's default cancel handling does not
                // also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

	    return rootLayout;
	}


}
