/*
 * Shows a list of strings as panel-style ribbon toggle buttons inside a RecyclerView.
 * onCreateViewHolder builds each button against the panel box's view and sets the adapter as its
 * click listener. onBindViewHolder only sets the button text from the list.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

public class RibbonPanelAdapter extends RecyclerView.Adapter<RibbonPanelAdapter.ButtonHolder> implements View.OnClickListener {

	Context context;
    /**
     * The list passed in is kept without copying, so getItemCount follows any later change to it.
     */
    private ArrayList<String> items;
    RibbonPanelBox panelBox;

    public RibbonPanelAdapter(RibbonPanelBox panelBox, ArrayList arrayList) {
        this.panelBox = panelBox;
        this.items = arrayList;
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent on each create and kept for later use.
        context = parent.getContext();
        RibbonToggleButton button = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        button.setOnClickListener(this);
        // The button is built against the panel box's view, not the RecyclerView parent.
        button.createRibbonControl(context, (ViewGroup) this.panelBox.getBoxView(), null);
        return new ButtonHolder(button);
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, int position) {
        holder.button.setText(items.get(position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // A click only marks the view as selected. Nothing here clears the selected state of other
        // buttons.
        v.setSelected(true);

    }


    public class ButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public RibbonToggleButton button;

        public ButtonHolder(RibbonToggleButton button) {
            super(button.getView());

            this.button = button;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
