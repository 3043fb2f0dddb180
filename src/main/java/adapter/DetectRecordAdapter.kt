/*
 * Keeps a private list of detection records and binds each one's car model and time into a
 * swipeable row. Callers change the list only through removeItem, insertItem and replaceAll, and
 * each of these sends the matching RecyclerView notification. A single click listener receives the
 * row view and the position the row was bound at.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrorel.ancel.mobile.R
import com.welrorel.ancel.mobile.model.DetectRecord
import com.welrorel.baselib.widget.listener.OnItemClickListener
import com.welrorel.baselib.widget.swipe.BaseSwipeViewHolder

/**
 * 历史记录适配器
 */
class DetectRecordAdapter : RecyclerView.Adapter<DetectRecordAdapter.DetectRecordViewHolder>() {
    
    private val records = mutableListOf<DetectRecord>()
    private var listener: OnItemClickListener? = null
    
    /**
     * Returns null instead of throwing when the position is outside the current list.
     */
    fun getItem(position: Int): DetectRecord? {
        return if (position in records.indices) records[position] else null
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetectRecordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_detect_record, parent, false)
        return DetectRecordViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: DetectRecordViewHolder, position: Int) {
        val record = records[position]
        holder.model.text = record.carModel
        holder.time.text = record.detectTime
        // The position is captured when the row is bound, so it stays correct only while rows are
        // rebound after positions shift.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(holder.itemView, position)
        }
    }
    
    override fun getItemCount(): Int = records.size
    
    fun removeItem(position: Int): DetectRecord {
        val record = records.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows that moved up, so their listeners capture new positions; removing index
        // 2 from five records leaves four, so indices 2 and 3 are rebound.
        notifyItemRangeChanged(position, records.size - position)
        return record
    }

    fun insertItem(position: Int, record: DetectRecord) {
        records.add(position, record)
        notifyItemInserted(position)
        // Rebinding every row after the inserted one refreshes the positions their click listeners
        // captured.
        notifyItemRangeChanged(position + 1, records.size - position - 1)
    }
    
    /**
     * Clears the list, then copies in the given items and redraws all rows.
     */
    fun replaceAll(list: List<DetectRecord>) {
        records.clear()
        records.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
    
    class DetectRecordViewHolder(itemView: View) : BaseSwipeViewHolder(itemView) {
        init {
            setContentForeground(itemView.findViewById(R.id.srf_panel))
        }
        val model: TextView = itemView.findViewById(R.id.tv_model)!!
        val time: TextView = itemView.findViewById(R.id.tv_time)!!
    }
}
