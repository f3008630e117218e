/*
 * Shows one of several currency icons, or a percentage icon, beside a sheet function text field
 * and shifts the field's padding to make room for it. The constructor records the field's original
 * padding, looks up every icon view from the activity and picks a default currency view by locale
 * code. mCurrencyImageView is the single view that the enable, disable and visibility calls act
 * on, and onLocaleChanged or setCurrencyImageView swap which view it points at. Enabling one icon
 * first disables the other, and each change is posted to the field so it runs later on the UI
 * thread.
 */
package com.privenex.document.sheet.keypad;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

public class SheetTextfieldCurrencyPercentage {

    private ImageView mCurrencyImageView;
    private ImageView mPercentageImageView;
    private EditText mMainFunctionEditText;

    private int mLocaleCode;
    /**
     * These four values are the field's padding at construction and are what each disable call
     * restores; the currency icon changes only the left side and the percentage icon only the
     * right side.
     */
    private int mBeforePaddingLeft;
    private int mBeforePaddingTop;
    private int mBeforePaddingRight;
    private int mBeforePaddingBottom;

    private ImageView mCurrencyKrwImageView;
    private ImageView mCurrencyUsdImageView;
    private ImageView mCurrencyGbpImageView;
    private ImageView mCurrencyEurImageView;
    private ImageView mCurrencyJpyImageView;
    private ImageView mCurrencyCnyImageView;

    private Activity mActivity;

    public SheetTextfieldCurrencyPercentage(Activity activity, EditText editText) {

        mActivity = activity;
        mMainFunctionEditText = editText;

        mBeforePaddingLeft = mMainFunctionEditText.getPaddingLeft();
        mBeforePaddingTop = mMainFunctionEditText.getPaddingTop();
        mBeforePaddingRight = mMainFunctionEditText.getPaddingRight();
        mBeforePaddingBottom = mMainFunctionEditText.getPaddingBottom();

        mLocaleCode = Utils.getCurrentLocaleType( mActivity.getResources() );

        mCurrencyKrwImageView = (ImageView) mActivity.findViewById(R.id.sheet_function_curruncy_krw_image_view);
        mCurrencyUsdImageView = (ImageView) mActivity.findViewById(R.id.sheet_function_curruncy_usd_image_view);
        mCurrencyGbpImageView = (ImageView) mActivity.findViewById(R.id.sheet_function_curruncy_gbp_image_view);
        mCurrencyEurImageView = (ImageView) mActivity.findViewById(R.id.sheet_function_curruncy_eur_image_view);
        mCurrencyJpyImageView = (ImageView) mActivity.findViewById(R.id.sheet_function_curruncy_jpy_image_view);
        mCurrencyCnyImageView = (ImageView) mActivity.findViewById(R.id.sheet_function_curruncy_cny_image_view);


        // Runs after the currency views are looked up, so mCurrencyImageView already points at one
        // of them before any enable, disable or visibility query uses it.
        onLocaleChanged(mLocaleCode);

        mPercentageImageView = (ImageView) mActivity.findViewById(R.id.sheet_function_percentage_image_view);
    }

    /**
     * Guards all four enable and disable methods: when the field had zero padding on every side at
     * construction, each of them returns without changing anything.
     */
    private boolean isSetPaddingValues() {

        return mBeforePaddingLeft != 0 || mBeforePaddingTop != 0 || mBeforePaddingRight != 0 ||
                mBeforePaddingBottom != 0;
    }

    public void disableCurrencyImageView() {

        if (isSetPaddingValues() == false)
            return;

        // Posting defers the change until the field's queued work has run; inside the posted
        // runnable the code is already on the UI thread, so runOnUiThread runs its body at once.
        mMainFunctionEditText.post(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mCurrencyImageView.setVisibility(View.GONE);
                        mMainFunctionEditText.setPadding(mBeforePaddingLeft,
                                mBeforePaddingTop,
                                mBeforePaddingRight,
                                mBeforePaddingBottom);
                    }
                });

            }
        });
    }

    public void disablePercentageImageView() {

        if (isSetPaddingValues() == false)
            return;

        mMainFunctionEditText.post(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mPercentageImageView.setVisibility(View.GONE);
                        mMainFunctionEditText.setPadding(mBeforePaddingLeft,
                                mBeforePaddingTop,
                                mBeforePaddingRight,
                                mBeforePaddingBottom);
                    }
                });
            }
        });
    }

    public void enableCurrencyImageView() {

        if (isSetPaddingValues() == false)
            return;

        // The disable call posts its runnable before the one below, and the field's queue runs
        // them in order, so the percentage icon is hidden and the original padding restored before
        // the currency padding is computed.
        disablePercentageImageView();

        mMainFunctionEditText.post(new Runnable() {
            @Override
            public void run() {

                // Measuring with 0, 0 passes an unspecified size spec, so the icon reports its
                // natural width even while it is still hidden.
                mCurrencyImageView.measure(0, 0);

                // Left padding becomes the icon's measured width plus its own horizontal padding,
                // for example width 40 with 4 left and 4 right gives 48; the other three sides are
                // read from the field at run time, when they already hold the restored original
                // values.
                final int afterPaddingLeft = mCurrencyImageView.getMeasuredWidth() + mCurrencyImageView.getPaddingLeft() + mCurrencyImageView.getPaddingRight();
                final int afterPaddingTop = mMainFunctionEditText.getPaddingTop();
                final int afterPaddingRight = mMainFunctionEditText.getPaddingRight();
                final int afterPaddingBottom = mMainFunctionEditText.getPaddingBottom();

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mMainFunctionEditText.setPadding(afterPaddingLeft,
                                afterPaddingTop,
                                afterPaddingRight,
                                afterPaddingBottom);

                        mCurrencyImageView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public void enablePercentageImageView() {

        if (isSetPaddingValues() == false)
            return;

        disableCurrencyImageView();

        mMainFunctionEditText.post(new Runnable() {
            @Override
            public void run() {

                mPercentageImageView.measure(0, 0);

                // The left padding read here is the original one, because the
                // disableCurrencyImageView runnable posted just before has already put it back.
                final int afterPaddingLeft = mMainFunctionEditText.getPaddingLeft();
                final int afterPaddingTop = mMainFunctionEditText.getPaddingTop();
                // Same arithmetic as the currency case, applied to the right side, for example
                // width 32 with 2 and 2 gives 36.
                final int afterPaddingRight = mPercentageImageView.getMeasuredWidth() + mPercentageImageView.getPaddingLeft() + mPercentageImageView.getPaddingRight();
                final int afterPaddingBottom = mMainFunctionEditText.getPaddingBottom();

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mMainFunctionEditText.setPadding(afterPaddingLeft,
                                afterPaddingTop,
                                afterPaddingRight,
                                afterPaddingBottom);

                        mPercentageImageView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public boolean isVisibleCurrencyIcon() {

        // Reads whichever currency view is current, so after setCurrencyImageView swaps views this
        // reflects the newly selected view rather than the one shown before.
        return mCurrencyImageView.getVisibility() == View.VISIBLE;
    }

    public boolean isVisiblePercentageIcon() {

        return mPercentageImageView.getVisibility() == View.VISIBLE;
    }

    // locale 에 맞는 기본 currency 아이콘 선택
    public void onLocaleChanged(int localeCode) {
        mLocaleCode = localeCode;

        // Locale code 1 selects the Krw view and every other code the Usd view; only the reference
        // changes, and neither visibility nor padding is touched.
        if (mLocaleCode == 1) {
            mCurrencyImageView = mCurrencyKrwImageView;
        } else {
            mCurrencyImageView = mCurrencyUsdImageView;
        }
    }

    // currency type 에 맞는 아이콘 선택, 알 수 없는 type 이면 현재 아이콘 유지
    public void setCurrencyImageView(int currencyType) {
        // 표시된 currency 아이콘 없앤다
        mCurrencyImageView.setVisibility(View.GONE);

        // Types 2, 3, 4, 5, 7 and 8 select the Krw, Usd, Gbp, Eur, Jpy and Cny views; the chosen
        // view is not made visible here and the field padding is left as it is, so
        // enableCurrencyImageView is what shows it with matching padding.
        switch (currencyType) {
            case 2:
                mCurrencyImageView = mCurrencyKrwImageView;
                break;
            case 3:
                mCurrencyImageView = mCurrencyUsdImageView;
                break;
            case 4:
                mCurrencyImageView = mCurrencyGbpImageView;
                break;
            case 5:
                mCurrencyImageView = mCurrencyEurImageView;
                break;
            case 7:
                mCurrencyImageView = mCurrencyJpyImageView;
                break;
            case 8:
                mCurrencyImageView = mCurrencyCnyImageView;
                break;
        }

    }
}
