/*
 * Lists a PDF's annotations in a RecyclerView. On start it registers as the engine's annotation
 * listener and posts a count request; the engine's OnPDFAnnotationCount callback builds one item
 * per annotation, has the engine fill each, and hands the list to the adapter. Picking an
 * annotation writes its type, page, index and bounds into the activity's intent and passes it to
 * the command listener as BUTTON_OK. Swipe handling is attached only when notes can be added and
 * the app is not read-only. The listener is cleared on stop.
 */
package com.privenex.document.pdf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import command.ActionHandler;

import com.privenex.document.baseframe.CommonFragment;
import com.privenex.document.function.swipe.SwipeItemTouchCallback;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;

import java.util.ArrayList;

public class PdfAnnotationFragment extends CommonFragment implements AnnotSelectListener, EvListener.PdfAnnotListener, BaseActionBar.ActionBarListener, View.OnTouchListener {

    /**
     * Captured once when the fragment is constructed and used for every engine call.
     */
    private EvInterface mEvInterface = EvInterface.getInterface();

    private RecyclerView mRecyclerView;
    private TextView mNoResult;
    private SwipeItemTouchCallback mCallback;
    private ActionHandler mOnCommandListener;

    @Override
    protected void onLocaleChanged(int localeType) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mNoResult = view.findViewById(R.id.no_annotation_text);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onStart() {
        super.onStart();
        mEvInterface.ISetPdfAnnotListener(this);

        // The count request is posted rather than run inline, so it runs only after onStart has
        // returned.
        new Handler().post(() -> mEvInterface.IGetPDFAnnotationCount());
    }

    @Override
    public void onStop() {
        // Clears the listener set in onStart before the fragment finishes stopping.
        mEvInterface.ISetPdfAnnotListener(null);
        super.onStop();
    }

    public void onUpdateAnnotationList(int nCount) {
    }

    // interface PdfAnnotListener
    @Override
    public int OnPDFAnnotationCount(int nCount) {
        // A negative count is passed back unchanged with no change to the list or the empty text.
        if (nCount < 0)
            return nCount;

        // The empty text shows only for a count of zero.
        mNoResult.setVisibility(nCount == 0 ? View.VISIBLE : View.GONE);

        // The initializer block fills the list with nCount fresh items from the engine, so a count
        // of 3 gives three blank items.
        ArrayList<EV.PDF_ANNOT_ITEM> items = new ArrayList<EV.PDF_ANNOT_ITEM>(nCount){
            {
                for (int i = 0; i < nCount; i++) {
                    add(mEvInterface.EV().getNewPdfAnnotationListItem());
                }
            }
        };

        // Each item is filled by the engine at the position found by indexOf.
        for (EV.PDF_ANNOT_ITEM item : items) {
            int index = items.indexOf(item);
            mEvInterface.IGetPDFAnnotationListItem(index, item);
        }

        // The adapter is set in onActivityCreated; if the callback arrives before that, the items
        // are built but not shown.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((AnnotListAdapter)mRecyclerView.getAdapter()).setItems(items);
            // Posted so the clamp reads the button width after the list has handled the new items.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null)
                        mCallback.setClamp(((AnnotListAdapter)mRecyclerView.getAdapter()).getButtonLayoutWidth());
                }
            });
        }
        return nCount;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AnnotListAdapter adapter = new AnnotListAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnTouchListener(this);

        // Without both conditions mCallback stays null and every swipe reset and clamp below is
        // skipped.
        if (mEvInterface.IIsPDFAddnoteAble() && FeatureConfig.isReadOnly() == false) {
            mCallback = new SwipeItemTouchCallback(R.id.annot_main, null);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mCallback);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Never consumes the event.
        return false;
    }

    @Override
    public View onCreateView (LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.annotation_list_fragment, container, false);
    }

    public void setCommandListener(ActionHandler listener) {
        mOnCommandListener = listener;
    }

    @Override
    public void onActionBarEvent(int nId, Object... args) {
        // Every action bar event, whatever its id, closes the fragment.
        this.finish();
    }

    /**
     * onSelected
     * @param item        : PDF_ANNOT_ITEM
     * @param position    : int
     */
    @Override
    public void onSelected(EV.PDF_ANNOT_ITEM item, int position) {
        // Any swiped-open row is closed before leaving the list.
        if (mCallback != null)
            mCallback.resetPreviousItem(mRecyclerView);

        // The activity's own intent is reused, so these extras overwrite any from an earlier
        // selection.
        Intent goIntent = getActivity().getIntent();
        goIntent.putExtra("PDF_ANNOTATION_TYPE", item.nType);
        goIntent.putExtra("PDF_ANNOTATION_PAGE", item.nPageNum);
        goIntent.putExtra("PDF_ANNOTATION_INDEX", item.nIndex);
        goIntent.putExtra("PDF_ANNOTATION_LEFT", item.left);
        goIntent.putExtra("PDF_ANNOTATION_TOP", item.top);
        goIntent.putExtra("PDF_ANNOTATION_RIGHT", item.right);
        goIntent.putExtra("PDF_ANNOTATION_BOTTOM", item.bottom);
        // setCommandListener must have been called before a selection, or this call throws
        // NullPointerException.
        mOnCommandListener.handle(ActionBarEvent.BUTTON_OK, goIntent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCallback != null)
            mCallback.resetClearedItem(mRecyclerView);
        // Returning false lets the RecyclerView still handle the touch after the swiped row is
        // reset.
        return false;
    }
}
