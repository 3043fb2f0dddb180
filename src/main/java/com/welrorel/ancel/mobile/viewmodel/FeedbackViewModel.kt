/*
 * Runs feedback operations from FeedbackRepository in viewModelScope and publishes each flow
 * emission to a LiveData that the UI observes. Most operations first post Result.Loading and then
 * forward every emitted result unchanged. send can chain a save before sending. deleteFeedback
 * counts emissions against the selection size to decide when deletion is complete.
 */
package com.welrorel.ancel.mobile.viewmodel

import android.content.Context
import android.util.SparseIntArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feedback.FeedbackRepository
import app.viewmodel.MessageViewModel2
import com.jaltanex.diag_log.data.FeedAttachBean
import com.jaltanex.diag_log.data.FeedbackBean
import com.welrorel.baselib.http.model.Result
import feedback.FeedbackManager
import java.io.File
import kotlinx.coroutines.launch

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : MessageViewModel2() {

    val feedbackList = MutableLiveData<Result<List<FeedbackBean>>>()

    val deleteResult = MutableLiveData<Result<Boolean>>()
    val deleteProgress = MutableLiveData<Int>()
    /**
     * Counts emissions from the current delete flow. It is reset on each deleteFeedback call and
     * compared with the selection size.
     */
    private var deletedCount = 0

    private val exportPath = MutableLiveData<Result<String>>()

    val compressedPics = MutableLiveData<Result<List<File>>>()

    val saveResult = MutableLiveData<Result<Boolean>>()

    val sendTextResult = MutableLiveData<Result<String>>()

    val exitEditResult = MutableLiveData<Result<Boolean>>()

    fun send(
        ctx: Context,
        feedbackBean: FeedbackBean,
        uploadLogRadar: Boolean,
        attachList: List<FeedAttachBean>,
        imageList: List<String>,
        emptyEmail: Boolean
    ) {
        viewModelScope.launch {
            sendTextResult.value = Result.Loading
            // sendFeedback runs inside the save collector, so it runs once for each save emission.
            // The save results themselves never reach sendTextResult. If saving emits nothing, no
            // send happens and sendTextResult stays Loading.
            if (uploadLogRadar || emptyEmail) {
                // Save first, then send once the save flow emits
                feedbackRepository.saveFeedback(feedbackBean, attachList, imageList, emptyEmail)
                    .collect { _ ->
                        feedbackRepository.sendFeedback(ctx, feedbackBean, imageList)
                            .collect { result ->
                                sendTextResult.value = result
                            }
                    }
            } else {
                // With neither flag set, the feedback is sent directly without a save step.
                feedbackRepository.sendFeedback(ctx, feedbackBean, imageList)
                    .collect { result ->
                        sendTextResult.value = result
                    }
            }
        }
    }

    fun save(
        feedbackBean: FeedbackBean,
        attachList: List<FeedAttachBean>,
        imageList: List<String>,
        editMode: Boolean
    ) {
        viewModelScope.launch {
            saveResult.value = Result.Loading
            feedbackRepository.saveFeedback(feedbackBean, attachList, imageList, editMode)
                .collect { result ->
                    saveResult.value = result
                }
        }
    }

    fun queryFeedbackList(feedbackMgr: FeedbackManager) {
        viewModelScope.launch {
            // Unlike the other operations, no Loading state is posted here. The list LiveData only
            // receives repository results.
            feedbackRepository.queryFeedbackList(feedbackMgr)
                .collect { result ->
                    feedbackList.value = result
                }
        }
    }

    fun deleteFeedback(feedbackMgr: FeedbackManager, selectedFeedbackIds: SparseIntArray) {
        // The total is captured from the selection size before launching. For example, 3 selected
        // ids and 3 flow emissions post success on the third emission. If the flow emits fewer
        // times than the total, deleteResult stays Loading.
        val total = selectedFeedbackIds.size()
        deletedCount = 0
        viewModelScope.launch {
            deleteResult.value = Result.Loading
            feedbackRepository.deleteFeedback(feedbackMgr, selectedFeedbackIds)
                .collect { count ->
                    deletedCount++
                    deleteProgress.value = count
                    // deleteProgress receives the emitted value, while completion is judged by the
                    // local emission count.
                    if (deletedCount == total) {
                        deleteResult.value = Result.Success(true)
                    }
                }
        }
    }

    fun compressPic(ctx: Context, path: String, clear: Boolean) {
        viewModelScope.launch {
            compressedPics.value = Result.Loading
            // The path and clear flag are passed through unchanged. Each emitted file list or
            // error replaces the previous value.
            feedbackRepository.compressPic(ctx, path, clear)
                .collect { result ->
                    compressedPics.value = result
                }
        }
    }

    fun exitEdit(attachList: List<FeedAttachBean>, imageList: List<String>) {
        viewModelScope.launch {
            exitEditResult.value = Result.Loading
            feedbackRepository.exitEdit(attachList, imageList)
                .collect { result ->
                    exitEditResult.value = result
                }
        }
    }
}
