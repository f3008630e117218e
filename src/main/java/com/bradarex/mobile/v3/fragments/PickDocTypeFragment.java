/*
 * Shows a dialog where the user picks the kind of new file to create. Each of the three buttons
 * closes the dialog and sets the TitleView model's title to a localized name plus a file
 * extension; the close button only dismisses the dialog.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.actions.TitleView;
import com.bradarex.mvvm.services.ServiceLocator;

public class PickDocTypeFragment extends BladeDialogFragment<TitleView> {
    Button btnDoc;
    Button btnXls;
    Button btnPpt;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle saveInstanceState)
    {
        // With a non-null parent, this two-argument inflate attaches the layout and returns the
        // parent itself, so the lookups below search within the parent.
        View view = inflater.inflate(R.layout.pickdoctype_fragment, parent);

        TextView mFrameText = (TextView) view.findViewById(R.id.dialog_titlebar_text);
        mFrameText.setText(getActivity().getString(R.string.strCreateFile));

        View closeButton = view.findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing leaves the view model's title unchanged.
                dismiss();
            }
        });

        btnDoc = view.findViewById(R.id.btnDocument);
        btnDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Example: pressing the document button sets the title to the strDocument text
                // followed by ".docx"; the other two buttons work the same way with ".pptx" and
                // ".xlsx".
                viewModel.setTitle(ServiceLocator.getStringResolver().getString(R.string.strDocument) + ".docx");
            }
        });

        btnPpt = view.findViewById(R.id.btnPresentation);
        btnPpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                viewModel.setTitle(ServiceLocator.getStringResolver().getString(R.string.strPresentation) + ".pptx");
            }
        });

        btnXls = view.findViewById(R.id.btnSpreadsheet);
        btnXls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                viewModel.setTitle(ServiceLocator.getStringResolver().getString(R.string.strSpreadsheet) + ".xlsx");
            }
        });
        return view;
    }
}
