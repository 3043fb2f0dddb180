package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welrorel.baselib.http.model.Result

/**
 * ViewModel holding an observable, writable message LiveData and a private result holder.
 */
open class MessageViewModel2 : ViewModel() {

    val message: MutableLiveData<String> = MutableLiveData()

    private val resultLiveData: MutableLiveData<Result<Any>> = MutableLiveData()


}
