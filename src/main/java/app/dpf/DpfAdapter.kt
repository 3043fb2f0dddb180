package app.dpf

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * A list of items shown through a data-binding layout: each row's binding gets its item under
 * variableId (for DpfInfoBinding, 5 = dpfInfo).
 */
class DpfAdapter<T, B : ViewDataBinding>(layoutResId: Int, private val variableId: Int) :
    BaseQuickAdapter<T, BaseDataBindingHolder<B>>(layoutResId) {

    override fun convert(holder: BaseDataBindingHolder<B>, item: T) {
        holder.dataBinding?.apply {
            setVariable(variableId, item)
            executePendingBindings()
        }
    }
}
