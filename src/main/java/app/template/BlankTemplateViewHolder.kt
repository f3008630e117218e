/*
 * Binds a template row that shows the blank label instead of a file name and reports taps to the
 * listener.
 */
package app.template

import android.view.View
import android.widget.TextView
import com.privenex.office.template.TemplateAdapter.TemplateClickListener
import com.privenex.polarisoffice.R

class BlankTemplateViewHolder(itemView: View) : TemplateViewHolder(itemView) {
    private val blankText = itemView.findViewById<TextView>(R.id.template_blank)
    override fun bind(holder: TemplateViewHolder, itemViewType: Int, text: String, listener: TemplateClickListener?) {
        holder.itemView.tag = text
        (holder as BlankTemplateViewHolder).blankText?.setText(R.string.fm_msg_blank)
        holder.thumbnail?.setImageResource(itemViewType)
        holder.itemView.setOnClickListener { handleClick(listener, holder, it) }
    }

    companion object {
        private fun handleClick(listener: TemplateClickListener?, holder: BlankTemplateViewHolder, view: View) {
            // The tag set in bind is read at tap time, along with the holder's current adapter
            // position.
            listener?.onTemplateSelected(view.tag as String, holder.absoluteAdapterPosition)
        }
    }
}
