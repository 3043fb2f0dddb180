/*
 * Shows a flat list of DPF stream entries where each entry is either a group header or a child
 * value row, chosen by its isGroup flag. A group row shows a title and hosts a nested RecyclerView
 * whose adapter is looked up in subAdapters by the group's baseInfo id, so that map must be filled
 * before the group is bound for its children to appear. Tapping a group header flips the entry's
 * stored isExpand flag and shows or hides the nested list in place. Child rows show the DPF name
 * and a value formatted with its unit by StringFormatter.formatOrDash.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DpfInfoBinding
import app.dpf.DpfAdapter
import app.settings.StringFormatter
import com.jaltanex.adiagservice.data.DpfInfo
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.model.DPFStream
import com.welrorel.baselib.widget.decoration.DividerItemDecoration

/**
 * DPF数据流列表适配器
 */
class DpfStreamAdapter(private val context: Context) : 
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    
    // 数据流列表
    val streams = mutableListOf<DPFStream>()
    
    // 子适配器映射
    val subAdapters = HashMap<String, DpfAdapter<DpfInfo, DpfInfoBinding>>()

    
    /**
     * 添加数据流
     */
    fun addStream(data: DPFStream) {
        streams.add(data)
        // Entries are appended at the end, so only the new last position is announced.
        notifyItemInserted(streams.size - 1)
    }
    
    override fun getItemCount(): Int = streams.size
    
    override fun getItemViewType(position: Int): Int {
        // The view type comes straight from the entry, so onCreateViewHolder and onBindViewHolder
        // agree on which holder class each position uses.
        return if (streams[position].isGroup) TYPE_GROUP else TYPE_CHILD
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_GROUP) {
            val view = inflater.inflate(R.layout.dpf_stream_group, parent, false)
            GroupViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.dpf_stream_child, parent, false)
            ChildViewHolder(view)
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stream = streams[position]
        
        if (getItemViewType(position) == TYPE_GROUP) {
            val groupHolder = holder as GroupViewHolder
            groupHolder.title.text = stream.baseInfo?.name
            
            // The arrow and visibility come from the stored flag, so a recycled holder shows the
            // state of the entry it is now bound to.
            if (stream.isExpand) {
                groupHolder.arrow.setImageResource(R.drawable.arrow_up)
                groupHolder.children.visibility = View.VISIBLE
            } else {
                groupHolder.arrow.setImageResource(R.drawable.arrow_down)
                groupHolder.children.visibility = View.GONE
            }
            
            // 设置子RecyclerView
            val adapter = subAdapters[stream.baseInfo?.id]
            // When no sub-adapter is registered for the id, the nested list's adapter and layout
            // manager are not touched.
            if (adapter != null) {
                groupHolder.children.layoutManager = 
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // The divider is added only once per holder, because each rebind would otherwise
                // stack another decoration.
                if (groupHolder.children.itemDecorationCount == 0) {
                    groupHolder.children.addItemDecoration(
                        DividerItemDecoration(context)
                    )
                }
                groupHolder.children.adapter = adapter
            }
            
            // The listener is replaced on every bind and toggles the entry, not the holder, so the
            // state survives scrolling; it changes the views directly without notifying the
            // adapter.
            groupHolder.header.setOnClickListener {
                stream.isExpand = !stream.isExpand
                if (stream.isExpand) {
                    groupHolder.arrow.setImageResource(R.drawable.arrow_up)
                    groupHolder.children.visibility = View.VISIBLE
                } else {
                    groupHolder.arrow.setImageResource(R.drawable.arrow_down)
                    groupHolder.children.visibility = View.GONE
                }
            }
        } else {
            val childHolder = holder as ChildViewHolder
            childHolder.name.text = stream.dpfInfo?.name
            childHolder.value.text = StringFormatter.formatOrDash(stream.dpfInfo?.value, stream.dpfInfo?.unit)
        }
    }
    
    /**
     * 组视图持有者
     */
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: ConstraintLayout = itemView.findViewById(R.id.header)!!
        val title: TextView = itemView.findViewById(R.id.title)!!
        val arrow: ImageView = itemView.findViewById(R.id.arrow)!!
        val children: RecyclerView = itemView.findViewById(R.id.children)!!
    }
    
    /**
     * 子项视图持有者
     */
    class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)!!
        val value: TextView = itemView.findViewById(R.id.value)!!
    }

    /**
     * These view type constants are returned by getItemViewType and checked in both
     * onCreateViewHolder and onBindViewHolder.
     */
    companion object {
        private const val TYPE_GROUP = 1
        private const val TYPE_CHILD = 2
    }
}
