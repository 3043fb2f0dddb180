/*
 * Loads one stored feedback record and its attachments by the id in the launching Intent, shows
 * them for editing, and writes changes back through FeedbackDbManager. Images come from the
 * gallery or the camera. Each chosen image is passed to FeedbackViewModel.compressPic, and the
 * first compressed file observed on compressedPics becomes a new attachment. feedAttachList and
 * photoAdapter's data are kept in step, with an empty string in the adapter standing for the add
 * tile. initData uses photoAdapter, which initView creates, so initView has to run first.
 */
package com.welrorel.ancel.mobile.ui.feedback

import adapter.FileListAdapter
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltanex.diag_log.data.FeedAttachBean
import com.jaltanex.diag_log.data.FeedbackBean
import com.welrorel.ancel.mobile.channel.AppChannel
import com.welrorel.ancel.mobile.viewmodel.FeedbackViewModel
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.baselib.http.model.Result
import app.startup.AppModuleInitializer
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ReleaseStlFormBinding
import app.dialog.showBottomSheetDialog
import feedback.FeedbackDbManager
import feedback.FeedbackManager
import permission.PermissionChecker
import permission.registerForPermissionResult
import permission.requestPermissionFixed
import res.R
import app.util.AppLog
import app.util.StringUtils
import app.util.TextInputUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 反馈编辑界面
 */
@AndroidEntryPoint
class FeedbackEditActivity : Hilt_FeedbackEditActivity<ReleaseStlFormBinding>() {

    companion object {
        /**
         * Same key reads the id in initData and returns it in the result Intent from saveFeedback.
         */
        private const val EXTRA_FEEDBACK_ID = "feedback_id"
    }

    private val viewModel: FeedbackViewModel by viewModels()

    /**
     * Assigned in initData from FeedbackManager; every read and write of the record and its
     * attachments goes through it.
     */
    private lateinit var feedbackDbMgr: FeedbackDbManager

    /**
     * Stays null when no record matches the id, in which case initData finishes; later methods
     * dereference it with !!.
     */
    private var feedbackBean: FeedbackBean? = null
    /**
     * Attachments as loaded, possibly including entries with an empty filePath that the adapter
     * never shows; addImage appends to it and the delete handler removes from it.
     */
    private lateinit var feedAttachList: MutableList<FeedAttachBean>
    /**
     * Set by addImage and by deletions; saveFeedback rewrites the stored attachments only when it
     * is true.
     */
    private var attachmentsChanged = false

    /**
     * 照片列表适配器
     */
    private lateinit var photoAdapter: FileListAdapter

    /**
     * 存储权限请求Launcher
     */
    private var storagePermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * 选择图片Launcher
     */
    private var pickImageLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 系统相册选图Launcher（PickVisualMedia）
     */
    private var openDocumentLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * 相机权限请求Launcher
     */
    private var cameraPermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * 拍照Launcher
     */
    private var captureImageLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 临时存储拍照图片路径
     */
    private var cameraImagePath: String = ""

    override fun createBinding(layoutInflater: LayoutInflater) =
        ReleaseStlFormBinding.inflate(layoutInflater)

    override fun initData() {
        // Defaults to -1 when the extra is absent.
        val feedbackId = intent.getIntExtra(EXTRA_FEEDBACK_ID, -1)
        val dbManager = FeedbackManager.getInstance(this).dbManager
        feedbackDbMgr = dbManager
        feedbackBean = feedbackDbMgr.getFeedback(feedbackId)
        feedAttachList = feedbackDbMgr.getAttachList(feedbackId)
        // finish() does not return early, so the launchers below are still registered for a
        // finishing activity.
        if (null == feedbackBean) {
            finish()
        } else {
            binding.nameEdit.setText(feedbackBean!!.brand)
            binding.valueEdit.setText(feedbackBean!!.model)
            binding.minEdit.setText(feedbackBean!!.capacity)
            binding.maxEdit.setText(feedbackBean!!.year)
            binding.stepEdit.setText(feedbackBean!!.description)
            // Only attachments with a path become tiles, so adapter positions can differ from list
            // indices.
            for (bean in feedAttachList) {
                if (!StringUtils.isEmptyOrNull(bean.filePath)) {
                    photoAdapter.addData(bean.filePath)
                }
            }
            // Adds the add tile only while fewer than three photos show, e.g. two photos give [a,
            // b, ""] and three photos give no add tile.
            if (photoAdapter.data.size < 3) {
                photoAdapter.addData("")
            }
        }

        // The permission callback opens the gallery once the storage permission request completes.
        storagePermissionLauncher = registerForPermissionResult({
            openGallery()
        })

        // 注册选择图片的结果回调
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only a RESULT_OK result with a non-null data Uri is compressed; the true
                // argument marks gallery sources, while the camera path passes false.
                val data = result.data
                if (data != null) {
                    val selectedImageUri = data.data
                    if (selectedImageUri != null) {
                        val uriString = selectedImageUri.toString()
                        // 调用 ViewModel 进行压缩
                        viewModel.compressPic(this, uriString, true)
                    }
                }
            }
        }

        // 针对 Android 11 及以上使用 PickVisualMedia Contract 相册功能
        openDocumentLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // 在 Android 11 上处理选中的图片 Uri
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The photo picker Uri goes to the same compression step as the ACTION_PICK
                // result.
                val uriString = uri.toString()
                // 调用 ViewModel 进行压缩
                viewModel.compressPic(this, uriString, true)
            }
        }

        // 注册相机权限请求结果回调
        cameraPermissionLauncher = registerForPermissionResult({
            takePhoto()
        })

        // 注册拍照结果回调
        captureImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // 压缩拍照获得的图片
                if (cameraImagePath.isNotEmpty()) {
                    // cameraImagePath was set by takePhoto before launching, and the camera writes
                    // into that file.
                    viewModel.compressPic(this, cameraImagePath, false)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Created here because initData fills it with the loaded attachments.
        photoAdapter = FileListAdapter()
        // 注册删除按钮的子控件点击
        photoAdapter.addChildClickViewIds(R.id.iv_delete)
        // Only the add tile, whose path is empty, opens the source chooser; tapping a photo does
        // nothing.
        photoAdapter.setOnItemClickListener { _, _, position ->
            val path = photoAdapter.getItem(position)
            if (StringUtils.isEmptyOrNull(path)) {
                showImageSourceDialog()
            }
        }
        photoAdapter.setOnItemChildClickListener { _, _, position ->
            attachmentsChanged = true
            // The adapter skips attachments with an empty path, so the position is mapped to the
            // matching attachment among those with a path before removal.
            val attachIndex = feedAttachList.withIndex()
                .filter { !StringUtils.isEmptyOrNull(it.value.filePath) }[position].index
            // Example: feedAttachList [a, "", b] shows as [a, b, ""]; deleting position 1 filters
            // to indices [0, 2] and removes index 2, which is b.
            feedAttachList.removeAt(attachIndex)
            photoAdapter.removeAt(position)
            // A full grid of three photos has no add tile, so one is restored after a deletion;
            // the contains check keeps it to at most one.
            if (!photoAdapter.data.contains("")) {
                photoAdapter.addData("")
            }
        }

        // The empty view is visible only when AppChannel.isTts() returns true.
        if (AppChannel.isTts()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }

        binding.cancelButton.setOnClickListener { finish() }
        binding.confirmButton.setOnClickListener { saveFeedback() }

        // Three columns match the limit of three photos.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = photoAdapter
    }

    override fun initListener() {
        // Every result goes to handleResult first; only a Success with a non-empty list adds an
        // image, and only its first file.
        viewModel.compressedPics.observe(this) { result ->
            handleResult(result)

            if (result is Result.Success) {
                val compressedFiles = result.data
                if (!compressedFiles.isNullOrEmpty()) {
                    addImage(compressedFiles[0].absolutePath)
                }
            }
        }
    }

    /**
     * 添加图片
     */
    private fun addImage(filePath: String) {
        AppLog.error(className, "addImage: $filePath")
        attachmentsChanged = true
        val bean = FeedAttachBean()
        // Relies on initData having found the record, since feedbackBean is dereferenced without a
        // check.
        bean.feedbackId = feedbackBean!!.id
        bean.time = feedbackBean!!.time
        bean.filePath = filePath
        bean.fileType = 1
        feedAttachList.add(bean)
        // Replaces the add tile by removing it and appending the path, e.g. [a, ""] becomes [a,
        // b], then the size check below appends "" to give [a, b, ""].
        for ((index, s) in photoAdapter.data.withIndex()) {
            if (s.isEmpty()) {
                photoAdapter.removeAt(index)
                photoAdapter.addData(filePath)
                break
            }
        }
        if (photoAdapter.data.size < 3) {
            photoAdapter.addData("")
        }
    }

    /**
     * 打开相册
     */
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK).apply {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            setDataAndType(uri, "image/*")
        }
        // After releaseResources the launcher is null and the call is skipped.
        pickImageLauncher?.launch(intent)
    }

    /**
     * 保存反馈信息
     */
    private fun saveFeedback() {
        // Fields map as in initData: nameEdit to brand, valueEdit to model, minEdit to capacity,
        // maxEdit to year, stepEdit to description.
        val brand = TextInputUtil.getTrimmedText(binding.nameEdit)
        val model = TextInputUtil.getTrimmedText(binding.valueEdit)
        val gas = TextInputUtil.getTrimmedText(binding.minEdit)
        val year = TextInputUtil.getTrimmedText(binding.maxEdit)
        val value = TextInputUtil.getTrimmedText(binding.stepEdit)
        if (feedbackBean != null) {
            // 判断文本信息是否修改
            var infoModified = false
            // Compares trimmed input with stored values, so a stored value with surrounding spaces
            // counts as modified even if untouched.
            if (brand != feedbackBean!!.brand || model != feedbackBean!!.model
                    || gas != feedbackBean!!.capacity || year != feedbackBean!!.year
                    || value != feedbackBean!!.description) {
                feedbackBean!!.apply {
                    this.brand = brand
                    this.model = model
                    this.capacity = gas
                    this.year = year
                    description = value
                }
                infoModified = true
            }

            // 判断照片是否修改
            if (attachmentsChanged) {
                // Deletes every attachment of the feedback and reinserts the current list, so both
                // removals and additions are persisted.
                feedbackDbMgr.deleteAttach(feedbackBean!!.id)
                feedbackDbMgr.addAttach2Feedback(feedAttachList)
            }

            // When nothing changed, no result is set and the caller gets the default result on
            // finish.
            if (attachmentsChanged || infoModified) {
                // 更新修改时间
                feedbackBean!!.modifyTime = Calendar.getInstance(Locale.getDefault()).timeInMillis
                // 设置为未发送状态
                feedbackBean!!.sent = false
                feedbackDbMgr.save(feedbackBean!!)

                val intent = Intent()
                intent.putExtra(EXTRA_FEEDBACK_ID, feedbackBean!!.id)
                setResult(RESULT_OK, intent)
            }
            // Finishes whether or not anything was saved.
            finish()
        }
    }

    /**
     * 显示图片选择对话框
     */
    private fun showImageSourceDialog() {
        // Item order fixes the handler below: position 0 is the album, position 1 the camera.
        val items = arrayOf(getString(R.string.album), getString(R.string.take_photo))
        
        // 显示自定义底部弹窗
        showBottomSheetDialog(
            ctx = this,
            data = items,
            onItemClickListener = { _, _, position ->
                when (position) {
                    0 -> {
                        // Android R and later use the photo picker with no storage permission; M
                        // to Q check READ_EXTERNAL_STORAGE at runtime; older versions open the
                        // gallery directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            openDocumentLauncher?.launch(PickVisualMediaRequest(ImageOnly))
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (PermissionChecker.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                openGallery()
                            } else {
                                storagePermissionLauncher?.requestPermissionFixed(Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                        } else {
                            openGallery()
                        }
                    }
                    1 -> {
                        // On M and later the camera permission is checked at runtime, and the
                        // permission callback calls takePhoto.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (PermissionChecker.isGranted(this, Manifest.permission.CAMERA)) {
                                takePhoto()
                            } else {
                                cameraPermissionLauncher?.requestPermissionFixed(Manifest.permission.CAMERA)
                            }
                        } else {
                            takePhoto()
                        }
                    }
                }
            }
        )
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // The name is built from local time to the second, so two photos taken in the same second
        // share one file name.
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).time)
        val imageFileName = "Image_$timeStamp.jpg"
        val storageDir = AppModuleInitializer.getPhotoDir()
        val image = File(storageDir, imageFileName)
        // Stored before launching so the capture callback knows which file to compress.
        cameraImagePath = image.absolutePath

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // From N on, a content Uri from FileProvider is used, with the authority from the app
        // config or an empty string when the config is missing; older versions pass a file Uri.
        val photoUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            val authority = BaseApplication.instance.appConfig?.fileProvider() ?: ""
            FileProvider.getUriForFile(this, authority, image)
        } else {
            Uri.fromFile(image)
        }
        // EXTRA_OUTPUT makes the camera write the full image to the given Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        captureImageLauncher?.launch(intent)
    }

    /**
     * Each launcher is unregistered and nulled, so any later ?.launch call does nothing.
     */
    override fun releaseResources() {
        super.releaseResources()
        storagePermissionLauncher?.unregister()
        storagePermissionLauncher = null
        pickImageLauncher?.unregister()
        pickImageLauncher = null
        openDocumentLauncher?.unregister()
        openDocumentLauncher = null
        cameraPermissionLauncher?.unregister()
        cameraPermissionLauncher = null
        captureImageLauncher?.unregister()
        captureImageLauncher = null
    }
}
