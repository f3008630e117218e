/*
 * Dialog that shows the calculator layout with its top view hidden. onCreateDialog copies the
 * dialog's arguments onto the activity intent and sets the title and button string ids before the
 * superclass creates the dialog. inflate builds an AlertDialog from the layout and passes this
 * dialog's target fragment and request code to the embedded CalculatorFragment. When the view is
 * destroyed, that embedded fragment is removed from the fragment manager.
 */
package com.privenex.document.function.calculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.privenex.common.dialog.CommonDialog;
import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.polarisoffice.R;

public class CalculatorDialog extends PhBaseDialog
{
	CalculatorFragment mFragment = null;
	@Override
	protected AlertDialog inflate()
	{
		LayoutInflater factory = (LayoutInflater) getActivity().getSystemService( android.content.Context.LAYOUT_INFLATER_SERVICE );
		View view = factory.inflate( R.layout.calculator_fragment, null);
		view.findViewById(R.id.calTopView).setVisibility(View.GONE);
		// The fragment is looked up by id after the layout is inflated. It must be found there, or
		// the next line fails on null.
		mFragment = (CalculatorFragment)getFragmentManager().findFragmentById(R.id.calculator_fragment);
		mFragment.setTargetFragment(getTargetFragment(),getTargetRequestCode());
		
		AlertDialog.Builder builder = new CommonDialog.AlertDialogBuilder(getActivity()).setView(view);
		builder.setTitle(mTitleId);
		return builder.create();
	}
	
	@Override
	public void setDialog(DialogFactory.DialogSpec dlgSpec, Object... args) {}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Copying the arguments into the activity intent lets code that reads getIntent() see
		// them.
		if( getArguments() != null )
			getActivity().setIntent( new Intent().putExtras( getArguments() ) );
		
		mTitleId = R.string.string_over_calculator;
		mPositiveId = R.string.cm_btn_ok;
		mNegativeId = R.string.cm_btn_cancel;
		return super.onCreateDialog( savedInstanceState );
	}	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mFragment != null) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.remove(mFragment);
			// commitAllowingStateLoss lets the removal go through even if the view is torn down
			// after state has been saved.
			transaction.commitAllowingStateLoss();
		}
	}
}
