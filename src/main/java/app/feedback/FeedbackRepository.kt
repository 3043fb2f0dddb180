/*
 * Handles user feedback records: sending each record with its log and images to remote storage,
 * compressing picked images, saving drafts with attachments, and listing and deleting records.
 * Every public method returns a cold Flow that runs on Dispatchers.IO, so no work starts until the
 * flow is collected. sendFeedback checks the log file first, uploads the attachments through
 * toOssFiles, and then posts the record through upload. compressPic creates cache and compressed
 * files, and exitEdit and saveFeedback later delete whichever of those files are no longer kept.
 */
package app.feedback

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.core.util.keyIterator
import ancel.request.AncelRequest
import app.tools.FileTools as IOUtil
import app.oss.AliOSSUtil
import app.startup.AppModuleInitializer
import app.util.FileUtil
import app.util.StringUtils
import com.jaltanex.diag_log.data.FeedAttachBean
import com.jaltanex.diag_log.data.FeedbackBean
import com.welrorel.ancel.mobile.model.FeedbackAttach
import com.welrorel.ancel.mobile.model.OSSFile
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.baselib.http.model.Result
import feedback.FeedbackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import top.zibin.luban.Luban
import app.res2.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FeedbackRepository constructor(private val ancelRequest: AncelRequest) {

    private suspend fun upload(
        bean: FeedbackBean,
        files: List<OSSFile>
    ): Flow<Result<String>> {
        // Returns the request's flow unchanged; sendFeedback collects it and re-emits every
        // result.
        return ancelRequest.addFeedbackRecord(bean, files)
    }

    /**
     * Uploads the attachments in list order and returns a result only for those that produced a
     * URL. A failed type 0 attachment (the log) empties the list, so an empty result means
     * failure. For example, if the log and the first image upload but the second image fails, the
     * list holds two entries.
     */
    private fun toOssFiles(
        internal: Boolean,
        sn: String,
        list: List<FeedbackAttach>
    ): List<OSSFile> {
        val results = ArrayList<OSSFile>()
        for (dev in list) {
            val url: String? = AliOSSUtil.uploadFile(sn, dev.path)

            // sendFeedback puts the log first, so a failed log upload stops the loop before any
            // image is uploaded.
            if (dev.attachType == 0 && url == null) {
                results.clear()
                break
            }

            if (url != null) {
                results.add(OSSFile(dev.attachType, url))
            }
        }
        return results
    }

    suspend fun sendFeedback(
        context: Context,
        bean: FeedbackBean,
        paths: List<String>
    ): Flow<Result<String>> {
        return flow {
            val feedbackManager = FeedbackManager.getInstance(context)
            //检查log是否存在
            if (StringUtils.instance.isEmptyOrNull(bean.logPath)
            ) {
                val errMsg = context.getString(R.string.log_not_found)
                emit(Result.BizError(msg = errMsg))
                return@flow
            } else {
                val logFile = File(bean.logPath)
                if (!logFile.exists() || logFile.length() <= 0) {
                    val errMsg = context.getString(R.string.log_not_found)
                    emit(Result.BizError(msg = errMsg))
                    return@flow
                }
            }

            val attachList = mutableListOf<FeedbackAttach>()
            // The log is added first with type 0 so that toOssFiles can abort early; every picked
            // image gets type 1.
            attachList.add(FeedbackAttach(bean.logPath, false, 0))
            for (path in paths) {
                attachList.add(FeedbackAttach(path, false, 1))
            }

            val ossList = toOssFiles(bean.internal, bean.sn, attachList)
            // Reached when the log upload returned null, so nothing is posted to the server.
            if (ossList.isEmpty()) {
                val errMsg = context.getString(R.string.upload_failed)
                emit(Result.BizError(msg = errMsg))
                return@flow
            }

            // On Success the sent flag is persisted before the result is emitted, so a collector
            // that reacts to it reads the updated record.
            upload(bean, ossList).collect {
                //发送成功的情况下 更新状态
                if (it is Result.Success) {
                    bean.sent = true
                    feedbackManager.updateFeedback(bean)
                }
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun compressPic(
        context: Context,
        path: String,
        fromSys: Boolean//取系统图片，需要缓存到本地
    ): Flow<Result<List<File>>> {
        return flow {
            try {
                // When fromSys is true, path is parsed as a content Uri and copied into imageDir;
                // otherwise it is used directly as a file path.
                var srcFile = if (!fromSys) {
                    File(path)
                } else {
                    var inputStream: InputStream? = null
                    var fos: FileOutputStream? = null
                    //缓存到本地
                    var cacheFile = try {
                        inputStream = context.contentResolver.openInputStream(Uri.parse(path))
                        // The cache file name comes from the local time, down to the second.
                        val timeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                        val time: String = timeFormat.format(
                            Calendar.getInstance(Locale.getDefault()).time
                        )
                        val localFile = File(AppModuleInitializer.imageDir, "Image_${time}.jpg")
                        fos = FileOutputStream(localFile)
                        val buffer = ByteArray(1024)
                        // The loop copies in 1 KB chunks until read returns 0 or -1. A null stream
                        // throws here, and the catch below turns that into a null cacheFile.
                        var byteCount: Int = inputStream!!.read(buffer)
                        while (byteCount > 0) {
                            fos.write(buffer, 0, byteCount)
                            byteCount = inputStream.read(buffer)
                        }
                        localFile
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } finally {
                        IOUtil.closeQuietly(inputStream)
                        IOUtil.closeQuietly(fos)
                    }
                    cacheFile
                }

                var resultList: List<File>? = null
                if (srcFile != null) {
                    //压缩图片
                    resultList = Luban.with(context)
                        .load(srcFile)
                        .setFocusAlpha(true)
                        .ignoreBy(500)
                        .setTargetDir(AppModuleInitializer.compressDir)
                        .get()
                    //如果压缩成功，删除本地缓存文件
                    if (resultList != null
                        && resultList.isNotEmpty()
                        && !TextUtils.equals(resultList[0].absolutePath, srcFile.absolutePath)
                    ) {
                        FileUtil.deleteRecursively(srcFile)
                    }
                }
                // resultList is null when caching failed, yet the result is still Success.
                emit(Result.Success(resultList))
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Result.Exception(e))
            }
        }.flowOn(Dispatchers.IO)
    }

    /*退出编辑删除未保存到草稿箱的, 系统文件缓存或压缩缓存*/
    suspend fun exitEdit(keepList: List<FeedAttachBean>, paths: List<String>): Flow<Result<Boolean>> {
        return flow {
            // Every non-empty path is deleted unless it exactly matches the filePath of some kept
            // attachment.
            for (path in paths) {
                if (TextUtils.isEmpty(path)) continue
                //如果未被保留，删除
                var keep = false
                for (bean in keepList) {
                    if (TextUtils.equals(path, bean.filePath)) {
                        keep = true
                        break
                    }
                }
                if (!keep) {
                    FileUtil.deletePath(path)
                }
            }
            emit(Result.Success(true))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun saveFeedback(
        feedbackBean: FeedbackBean,
        oldAttachList: List<FeedAttachBean>,
        newPathList: List<String>,
        overwriteAttach: Boolean
    ): Flow<Result<Boolean>> {
        return flow {
            val feedbackManager = FeedbackManager.getInstance(BaseApplication.instance)
            // An id of 0 takes the saveFeedbackWithId path, and the attachment rows below read
            // feedbackBean.id after this call.
            if (feedbackBean.id == 0) {
                feedbackManager.saveFeedbackWithId(feedbackBean)
            } else {
                feedbackManager.saveFeedback(feedbackBean)
            }

            // When overwriteAttach is false, the record is saved but its attachment rows and files
            // are left as they are.
            if (overwriteAttach) {
                // All attachment rows are cleared and rebuilt from newPathList. For example, with
                // old [a, b] and new [b, c], file a is deleted from disk, and rows for b and c are
                // written with fileType 1 and the record's modifyTime.
                feedbackManager.deleteAttachments(feedbackBean.id)

                //删除旧的附件
                for (bean in oldAttachList) {
                    //如果未被保留，删除
                    var keep = false
                    for (newPath in newPathList) {
                        if (TextUtils.equals(bean.filePath, newPath)) {
                            keep = true
                            break
                        }
                    }
                    if (!keep) {
                        FileUtil.deletePath(bean.filePath)
                    }
                }

                val attachList = mutableListOf<FeedAttachBean>()
                for (path in newPathList) {
                    val attachBean = FeedAttachBean()
                    attachBean.feedbackId = feedbackBean.id
                    attachBean.time = feedbackBean.modifyTime
                    attachBean.filePath = path
                    attachBean.fileType = 1
                    attachList.add(attachBean)
                }
                feedbackManager.addAttachments(attachList)
            }
            emit(Result.Success(true))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun queryFeedbackList(
        feedbackManager: FeedbackManager
    ): Flow<Result<List<FeedbackBean>>> {
        return flow {
            // The list is read from feedbackManager on the IO dispatcher when the flow is
            // collected.
            emit(Result.Success(feedbackManager.feedbackList2))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun deleteFeedback(
        feedbackManager: FeedbackManager,
        array: SparseIntArray
    ): Flow<Int> {
        return flow {
            //遍历需要从后往前删除
            val keyIds = arrayListOf<Int>()
            for (key in array.keyIterator()) {
                keyIds.add(key)
            }
            // Sorting the keys in descending order handles higher keys first. For example, keys 1,
            // 4, 2 become 4, 2, 1; when keys are list positions, removing one never shifts a lower
            // key that is still pending.
            keyIds.sortedByDescending {
                it
            }.also {
                for (key in it) {
                    val id = array[key]
                    //删除记录
                    feedbackManager.deleteFeedbackById(id)
                    // Each key is emitted right after its record is deleted, with a 50 ms pause
                    // before the next one, so a collector can update per item.
                    emit(key)
                    delay(50)
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
