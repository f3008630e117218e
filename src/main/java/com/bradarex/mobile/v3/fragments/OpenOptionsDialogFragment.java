/*
 * Dialog listing the ways to open a file described by FileOptions. It has an edit entry (the
 * internal editor if present, otherwise the editor), a view-online entry, and a list of open
 * options; each entry dismisses the dialog and executes its FileOpenOption. The edit entry appears
 * only when the static useInternalEdit flag, set by newInstance, is true. The view-online row's
 * visibility follows the options' ready state, applied on resume and on each change while resumed,
 * and the binding is released through bindingScope when the fragment is destroyed.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.sharefile.R;

import app.validation.BindingScope;
import app.validation.ValueListener;
import com.bradarex.mobile.tablet.BaseDialogFragment2;
import com.bradarex.mobile.tablet.OpenOptionsAdapter;
import com.bradarex.mvvm.file.FileOpenOption;
import com.bradarex.mvvm.file.FileOptions;
import com.bradarex.mvvm.main.DismissAllRequest;
import com.bradarex.mvvm.services.ServiceLocator;

public class OpenOptionsDialogFragment extends BaseDialogFragment2<FileOptions>
{
    private OpenOptionsAdapter optionsAdapter;
    private LinearLayout shareFileLayout;
    private ListView optionsList;
    /**
     * Reference to this fragment, set in createView and used by the click listeners to dismiss.
     */
    private OpenOptionsDialogFragment dialog;
    /**
     * Static, so all instances share it and it holds whatever the last newInstance call passed.
     * The no-argument constructor leaves it unchanged.
     */
    private static boolean     useInternalEdit = true;
    private LinearLayout       viewOnlineLayout;
    /**
     * Holds the ready-state listener; it is disposed in onDestroyHook.
     */
    private final BindingScope bindingScope    = new BindingScope();


    public OpenOptionsDialogFragment()
    {
        super(R.layout.dialog_open_options);
    }

    /**
     * Does nothing unless resumed is true. Otherwise the visibility change is posted to the UI
     * thread, since listeners may fire off it.
     */
    private void setViewOnlineVisible(final boolean visible) {

        if(!resumed)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewOnlineLayout.setVisibility(visible ? View.VISIBLE: View.GONE);
            }
        });

    }

    /**
     * With no open options the list gets no adapter and the R.id.txt view is hidden. Otherwise a
     * row click executes that option first and dismisses afterwards, the reverse of the edit and
     * view-online entries.
     */
    private void setupOptionsList()
    {
        optionsList = (ListView) this.contentLayout.findViewById(R.id.listView);

        if (viewModel.getOpenOptions() != null && viewModel.getOpenOptions().size() > 0)
        {

            optionsAdapter = new OpenOptionsAdapter(getActivity(), viewModel.getOpenOptions());
            optionsList.setAdapter(optionsAdapter);
            optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(final AdapterView<?> arg0, final View itemView, final int position, final long id)
                {
                    optionsAdapter.getItem(position).execute();
                    dialog.dismiss();
                }
            });
        }
        else
        {
            this.contentLayout.findViewById(R.id.txt).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResumeHook()
    {
       super.onResumeHook();
       // Applies the current ready state on resume, since setViewOnlineVisible drops changes that
       // arrive while the dialog is not resumed.
       setViewOnlineVisible(viewModel.getReadyState().get());
    }

    @Override
    public void onDestroyHook()
    {
        super.onDestroyHook();
        bindingScope.disposeAll();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The lookups below read contentLayout, so they come after createContentView.
        final View view = createContentView(inflater, container, savedInstanceState);

        dialog = this;
        shareFileLayout = (LinearLayout) contentLayout.findViewById(R.id.llShareFile);
        final ImageView internalEditIcon = (ImageView) contentLayout.findViewById(R.id.internalEditIcon);
        final TextView internalEditText = (TextView) contentLayout.findViewById(R.id.internalEditText);

        // Uses the internal editor when there is one and falls back to the general editor when it
        // is null.
        final FileOpenOption editOption = viewModel.getInternalEditor() != null ? viewModel.getInternalEditor() : viewModel.getEditor();

        if(editOption != null && useInternalEdit)
        {
            // The option's getType() is used as an image resource id.
            internalEditIcon.setImageResource(editOption.getType());
            internalEditText.setText(editOption.getName());

            shareFileLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    dialog.dismiss();
                    editOption.execute();
                }
            });

        }
        else
        {
            shareFileLayout.setVisibility(View.GONE);
        }


        viewOnlineLayout = (LinearLayout) contentLayout.findViewById(R.id.llViewOnline);

        if(viewModel.getViewer() != null)
        {
            viewOnlineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    viewModel.getViewer().execute();
                }
            });
        }
        else
        {
            viewOnlineLayout.setVisibility(View.GONE);
        }

        TextView titleTextView = (TextView)view.findViewById(R.id.dialog_titlebar_text);
        titleTextView.setText(getString(R.string.strOpenOptionsTitle));
        view.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the title bar also posts a DismissAllRequest through getAnalytics()
                // before dismissing this dialog.
                ServiceLocator.getAnalytics().post(new DismissAllRequest());
                dismiss();
            }
        });

        setupOptionsList();

        // Each ready-state change goes through setViewOnlineVisible, so it takes effect only while
        // the dialog is resumed.
        viewModel.getReadyState()
            .bind(bindingScope,
                new ValueListener<Boolean>() {
                    @Override
                    public void onChanged(Boolean newValue, Boolean oldValue) {
                        setViewOnlineVisible(newValue);
                    }
                });

        return view;
    }

    /**
     * Sets the shared static flag before construction, so it affects this instance and any other
     * instance that builds its view afterwards.
     */
    public static OpenOptionsDialogFragment newInstance(boolean _useInternal)
    {
        useInternalEdit = _useInternal;
        return new OpenOptionsDialogFragment();
    }
}
