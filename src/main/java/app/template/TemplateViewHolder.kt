/*
 * Binds a template row: its image comes from the value passed as itemViewType, its label comes
 * from a path, and a tap reports the path and position to an optional listener.
 */
package app.template

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privenex.office.template.TemplateAdapter.TemplateClickListener
import com.privenex.polarisoffice.R

open class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Public so the blank subclass can set the image too.
     */
    val thumbnail = itemView.findViewById<ImageView>(R.id.template_thumbnail)
    private val nameText = itemView.findViewById<TextView>(R.id.template_name)

    open fun bind(holder: TemplateViewHolder, itemViewType: Int, text: String, listener: TemplateClickListener?) {
        holder.itemView.tag = text
        holder.thumbnail?.setImageResource(itemViewType)
        // file name without directory and extension
        val name = text.split("/").last().split(".").first()
        holder.nameText?.text = name
        // binding of click listener
        holder.itemView.setOnClickListener { handleClick(listener, holder, it) }
    }

    companion object {
        private fun handleClick(listener: TemplateClickListener?, holder: TemplateViewHolder, view: View) {
            // With a null listener a tap does nothing.
            listener?.onTemplateSelected(view.tag as String, holder.absoluteAdapterPosition)
        }
    }
}
