/*
 * Collects a feedback report (name, contact, description, remarks, vehicle details and up to three
 * photos) and either saves it or hands it to FeedbackViewModel for sending. initData loads or
 * builds the FeedbackBean from intent extras and registers the result launchers, initView wires
 * the three-column photo grid and buttons, and initListener reacts to the view model's LiveData
 * results, usually by finishing. The photo adapter's data mixes real file paths with one
 * empty-string placeholder that stands for the "add photo" slot. photosChanged, attachments and
 * feedback are shared across these paths and decide what save, send and exit pass to the view
 * model.
 */
package com.welrorel.ancel.mobile.ui.diag

import adapter.FileListAdapter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FeedbackBinding
import app.dialog.showBottomSheetDialog
import app.startup.AppModuleInitializer
import app.res2.R
import app.settings.UserSession
import app.util.FileUtil
import app.util.TextInputUtil
import com.jaltanex.diag_log.data.FeedAttachBean
import com.jaltanex.diag_log.data.FeedbackBean
import com.welrorel.ancel.mobile.channel.AppChannel
import com.welrorel.ancel.mobile.viewmodel.FeedbackViewModel
import com.welrorel.baselib.app.BaseApplication
import com.welrorel.baselib.http.model.Result
import com.welrorel.baselib.widget.toast.longToast
import com.welrorel.baselib.widget.toast.shortToast
import feedback.FeedbackManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import permission.PermissionChecker
import permission.registerForPermissionResult
import permission.requestPermissionFixed
import app.util.SizeUtils
import com.welrorel.baselib.widget.decoration.GridSpaceItemDecoration

class SendFeedbackActivity : Hilt_SendFeedbackActivity<FeedbackBinding>() {

    private val viewModel by viewModels<FeedbackViewModel>()

    /**
     * Stays null only until initData runs; if it is still null there, the activity finishes, so
     * the later feedback!! uses rely on that check.
     */
    private var feedback: FeedbackBean? = null
    /**
     * True when the intent carried a non-empty cur_log_path, meaning a fresh bean was built from
     * that log's stored feedback; false when an existing feedback was loaded by id.
     */
    private var isEditing = false

    private lateinit var photoAdapter: FileListAdapter
    /**
     * Set by any photo add or delete and never reset, so once true it makes save, send and back
     * all treat the photos as changed.
     */
    private var photosChanged = false
    /**
     * Attachment records already held in the store for this feedback; used to avoid deleting their
     * files when a photo is removed.
     */
    private val attachments = ArrayList<FeedAttachBean>()

    /**
     * Replaces the first empty placeholder with the new path, then re-adds a placeholder while
     * fewer than three items exist. Example: ["a",""] becomes ["a"], then ["a","b"], then
     * ["a","b",""]; from ["a","b",""] the result is ["a","b","c"] with no placeholder left.
     */
    private fun addPhoto(fileName: String) {
        photosChanged = true
        var i = 0
        photoAdapter.run {
            for (file in this.data) {
                if (file == "") {
                    remove(i)
                    addData(fileName)
                    break
                }
                i++
            }
            if (data.size < 3) {
                addData("")
            }
        }
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
        }
        pickImageLauncher?.launch(intent)
    }

    /**
     * Only calls viewModel.save when a text field differs from the bean or photos changed;
     * otherwise it does nothing and the activity stays open.
     */
    private fun saveFeedback() {
        val name = binding.name.text?.toString()
        val contact = TextInputUtil.getEditTextTrimmed(binding.serial)
        val description = binding.description.text?.toString()
        val remarks = TextInputUtil.getEditTextTrimmed(binding.remarks)
        val brand = TextInputUtil.getEditTextTrimmed(binding.brand)
        val model = TextInputUtil.getEditTextTrimmed(binding.model)
        val capacity = TextInputUtil.getEditTextTrimmed(binding.capacity)
        val year = TextInputUtil.getEditTextTrimmed(binding.year)

        // Drops the empty placeholder so only real photo paths count toward the required-photo
        // check.
        val fileNames = ArrayList<String>()
        for (fileName in photoAdapter.data) {
            if (!TextUtils.isEmpty(fileName)) {
                fileNames.add(fileName)
            }
        }

        // Name, contact, description, remarks and at least one photo are required; brand, model,
        // capacity and year may be empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(contact) || fileNames.isEmpty() ||
            TextUtils.isEmpty(description) || TextUtils.isEmpty(remarks)
        ) {
            longToast(getString(R.string.required_fields_empty))
            return
        }

        var feedbackChanged = false
        // All eight fields are copied together as soon as any one differs, so the bean always
        // matches the screen after this block.
        feedback?.run {
            if (name != this.name || contact != this.contact || description != this.description
                || remarks != this.remarks || brand != this.brand || model != this.model
                || capacity != this.capacity || year != this.year
            ) {
                setName(name)
                setContact(contact)
                setDescription(description)
                setRemarks(remarks)
                setBrand(brand)
                setModel(model)
                setCapacity(capacity)
                setYear(year)
                // The modify time is stamped only for feedback loaded by id, not for a bean built
                // from a log path.
                if (!isEditing) {
                    setModifyTime(Calendar.getInstance(Locale.getDefault()).timeInMillis)
                }
                feedbackChanged = true
            }
        }

        if (feedbackChanged || photosChanged) {
            viewModel.save(feedback!!, attachments, fileNames, photosChanged)
        }
    }

    /**
     * Same validation and field copy as saveFeedback, but send is always called, with the change
     * flags passed along.
     */
    private fun submitFeedback() {
        val name = binding.name.text?.toString()
        val contact = TextInputUtil.getEditTextTrimmed(binding.serial)
        val description = binding.description.text?.toString()
        val remarks = TextInputUtil.getEditTextTrimmed(binding.remarks)
        val brand = TextInputUtil.getEditTextTrimmed(binding.brand)
        val model = TextInputUtil.getEditTextTrimmed(binding.model)
        val capacity = TextInputUtil.getEditTextTrimmed(binding.capacity)
        val year = TextInputUtil.getEditTextTrimmed(binding.year)

        val fileNames = ArrayList<String>()
        for (fileName in photoAdapter.data) {
            if (!TextUtils.isEmpty(fileName)) {
                fileNames.add(fileName)
            }
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(contact) || fileNames.isEmpty() ||
            TextUtils.isEmpty(description) || TextUtils.isEmpty(remarks)
        ) {
            longToast(getString(R.string.required_fields_empty))
            return
        }

        var feedbackChanged = false
        feedback?.run {
            if (name != this.name || contact != this.contact || description != this.description
                || remarks != this.remarks || brand != this.brand || model != this.model
                || capacity != this.capacity || year != this.year
            ) {
                setName(name)
                setContact(contact)
                setDescription(description)
                setRemarks(remarks)
                setBrand(brand)
                setModel(model)
                setCapacity(capacity)
                setYear(year)
                if (!isEditing) {
                    setModifyTime(Calendar.getInstance(Locale.getDefault()).timeInMillis)
                }
                feedbackChanged = true
            }
        }
        // feedback is non-null here because initData finishes the activity when it is null.
        viewModel.send(this, feedback!!, feedbackChanged, attachments, fileNames, photosChanged)
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With changed photos the view model is given the saved attachments and the current
            // adapter list, placeholder included. exitEditResult later finishes the activity; any
            // other case finishes at once.
            if (feedback != null && photosChanged) {
                viewModel.exitEdit(attachments, photoAdapter.data)
            } else {
                finish()
            }
        }
    }

    private var storagePermissionLauncher: ActivityResultLauncher<String>? = null
    private var pickImageLauncher: ActivityResultLauncher<Intent>? = null
    private var openDocumentLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    private var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    private var captureLauncher: ActivityResultLauncher<Intent>? = null
    private var problemTypeLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Absolute path of the file the camera was asked to write to; read by captureLauncher's
     * callback after the capture returns.
     */
    private var currentPhotoPath = ""

    /**
     * Index 0 is the gallery and index 1 the camera, in the order of the titles array.
     */
    private fun showPhotoSourceDialog() {
        val titles = arrayOf(getString(R.string.gallery), getString(R.string.camera))
        showBottomSheetDialog(this, data = titles, onItemClickListener = { _, _, which ->
            when (which) {
                0 -> {
                    // From Android 11 the system photo picker is used, which needs no storage
                    // permission. On 6.0 to 10 the runtime READ_EXTERNAL_STORAGE grant is checked
                    // first. Below 6.0 permissions are granted at install.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        openDocumentLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionChecker.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            openGallery()
                        } else {
                            storagePermissionLauncher?.run {
                                requestPermissionFixed(Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                        }
                    } else {
                        openGallery()
                    }
                }

                1 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionChecker.isGranted(this, Manifest.permission.CAMERA)) {
                            startCamera()
                        } else {
                            cameraPermissionLauncher?.run {
                                requestPermissionFixed(Manifest.permission.CAMERA)
                            }
                        }
                    } else {
                        startCamera()
                    }
                }
            }
        })
    }

    private fun startCamera() {
        // File name is "Image_" plus a yyyyMMddHHmmss stamp and ".jpg", so two captures within the
        // same second map to the same file.
        val timeStamp =
            "Image_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(
                Calendar.getInstance(Locale.getDefault()).time
            ) + ".jpg"
        val photoFile = File(AppModuleInitializer.getImageDir(), timeStamp)
        currentPhotoPath = photoFile.absolutePath
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val fileProvider = BaseApplication.getInstance().getAppConfig()?.fileProvider() ?: ""
            FileProvider.getUriForFile(this, fileProvider, photoFile)
        } else {
            Uri.fromFile(photoFile)
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        captureLauncher?.launch(cameraIntent)
    }

    public override fun createBinding(layoutInflater: LayoutInflater): FeedbackBinding {
        return FeedbackBinding.inflate(layoutInflater)
    }

    /**
     * Reads photoAdapter, so initView must already have built it; a lateinit access before that
     * throws.
     */
    override fun initData() {
        val feedbackDao = FeedbackManager.getInstance(this)
        val curLogPath = intent.getStringExtra("cur_log_path")
        // A non-empty cur_log_path selects the new-from-log path; otherwise feedback_id is used,
        // defaulting to 0 when absent.
        isEditing = !TextUtils.isEmpty(curLogPath)
        if (isEditing) {
            val feedback = feedbackDao.getFeedbackByLogPath(curLogPath)
            if (feedback != null) {
                val dateTime = Date()
                val timeStamp =
                    SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(dateTime)
                // The new bean takes only the vehicle and device fields from the stored feedback,
                // gets the current time and a "Feedback_" plus timestamp name, and has no
                // attachments.
                this.feedback = FeedbackBean().setTime(dateTime.time)
                    .setInternal(feedback.internal)
                    .setSn(feedback.sn)
                    .setCarId(feedback.carId)
                    .setCarName(feedback.carName)
                    .setCarPath(feedback.carPath)
                    .setCarVer(feedback.carVer)
                    .setDbType(feedback.dbType)
                    .setName("Feedback_$timeStamp")
                    .setLogPath(curLogPath)
            }
        } else {
            val id = intent.getIntExtra("feedback_id", 0)
            feedback = feedbackDao.getFeedbackById(id)
            val attachments = feedbackDao.getAttachments(id)
            attachments?.run {
                for (attachment in this) {
                    val filePath = attachment.filePath
                    // Attachments with empty paths are skipped so they never become placeholders
                    // in the grid.
                    if (!TextUtils.isEmpty(filePath)) {
                        this@SendFeedbackActivity.attachments.add(attachment)
                        photoAdapter.addData(filePath)
                    }
                }
            }
        }
        if (feedback == null) {
            finish()
            return
        }
        // The diagnosis title from the intent is applied in both modes and may be null.
        feedback?.setDiagnosisTitle(intent.getStringExtra("diagnosis_title"))
        binding.setFeedback(feedback)
        // An empty stored contact is prefilled with the signed-in user's email, if any.
        if (TextUtils.isEmpty(feedback!!.contact)) {
            binding.serial.setText(UserSession.user?.email)
        } else {
            binding.serial.setText(feedback!!.contact)
        }
        if (photoAdapter.data.size < 3) {
            photoAdapter.addData("")
        }

        storagePermissionLauncher = registerForPermissionResult(onGranted = {
            openGallery()
        })

        // Legacy gallery result: the picked content URI is passed as a string with true, while the
        // camera path passes a file path with false.
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            if (result.resultCode == RESULT_OK && data != null) {
                val path = data.data
                if (path != null) {
                    viewModel.compressPic(this, path.toString(), true)
                }
            }
        }

        openDocumentLauncher =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
                uri?.let {
                    // Keeps read access to the picked URI beyond this activity's lifetime, so the
                    // compression step can still open it.
                    contentResolver.takePersistableUriPermission(
                        it,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    viewModel.compressPic(this, it.toString(), true)
                }
            }

        cameraPermissionLauncher = registerForPermissionResult(onGranted = {
            startCamera()
        })

        captureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                if (!TextUtils.isEmpty(currentPhotoPath)) {
                    viewModel.compressPic(this, currentPhotoPath, false)
                }
            }
        }

        problemTypeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == RESULT_OK && data != null) {
                // Text chosen in ProblemTypeActivity replaces the whole description field.
                binding.description.setText(data.getStringExtra("description"))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        photoAdapter = FileListAdapter().apply {
            addChildClickViewIds(R.id.delete)
        }

        // Only the empty placeholder slot opens the source dialog; taps on existing photos do
        // nothing.
        photoAdapter.setOnItemClickListener { _, _, position ->
            val fileName = photoAdapter.getItem(position)
            if (TextUtils.isEmpty(fileName)) {
                showPhotoSourceDialog()
            }
        }
        photoAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.delete) {
                photosChanged = true
                val fileName = photoAdapter.getItem(position)
                photoAdapter.remove(position)
                // Deleting a photo always leaves one placeholder, since at most two real photos
                // can remain.
                if (!photoAdapter.data.contains("")) {
                    photoAdapter.addData("")
                }

                // Only delete files that are not already stored as attachments
                var needToDelete = true
                for (attachment in attachments) {
                    if (TextUtils.equals(fileName, attachment.filePath)) {
                        needToDelete = false
                        break
                    }
                }
                if (needToDelete) {
                    FileUtil.deletePath(fileName)
                }
            }
        }

        binding.run {
            divider.visibility = if (AppChannel.isAncel()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Three columns matches the three-photo limit kept by addPhoto, so the grid fits in
            // one row.
            list.layoutManager = GridLayoutManager(this@SendFeedbackActivity, 3)
            list.addItemDecoration(GridSpaceItemDecoration(Rect(0, 0, SizeUtils.getInstance().dp2px(8f), SizeUtils.getInstance().dp2px(8f))))
            list.adapter = photoAdapter

            toolbar.setLeftClickListener {
                backPressedCallback.handleOnBackPressed()
            }

            rootLayout.setOnClickListener {
                problemTypeLauncher?.launch(Intent(this@SendFeedbackActivity, ProblemTypeActivity::class.java))
            }

            // The submit button runs saveFeedback, and the cancel button below runs
            // submitFeedback.
            submitButton.setOnClickListener {
                saveFeedback()
            }

            cancelButton.setOnClickListener {
                submitFeedback()
            }
        }
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun initListener() {
        // Only the first compressed file is added; an empty or null success list adds nothing.
        viewModel.compressedPics.observe(this) {
            handleResult(it, getString(R.string.processing), false)
            if (it is Result.Success) {
                if (!it.data.isNullOrEmpty()) {
                    addPhoto(it.data!![0].absolutePath)
                }
            }
        }
        viewModel.run {
            // Any non-loading result finishes the activity; the success toast appears only for
            // Result.Success.
            saveResult.observe(this@SendFeedbackActivity) {
                handleResult(it, getString(R.string.processing), false)
                if (it is Result.Loading) {
                    return@observe
                }
                if (it is Result.Success) {
                    shortToast(getString(R.string.save_success))
                }
                finish()
            }
            sendTextResult.observe(this@SendFeedbackActivity) {
                handleResult(it, getString(R.string.sending), false, true)
                if (it is Result.Loading) {
                    return@observe
                }
                if (it is Result.Success) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // After a failed send the in-memory attachment list is rebuilt from the store,
                    // so later save, send or exit calls get the records the store now holds. The
                    // grid itself is not reloaded.
                    attachments.clear()

                    val feedbackDao = FeedbackManager.getInstance(this@SendFeedbackActivity)
                    val attachments = feedbackDao.getAttachments(feedback!!.id)
                    attachments?.run {
                        for (attachment in this) {
                            val filePath = attachment.filePath
                            if (!TextUtils.isEmpty(filePath)) {
                                this@SendFeedbackActivity.attachments.add(attachment)
                            }
                        }
                    }
                }
            }
            exitEditResult.observe(this@SendFeedbackActivity) {
                handleResult(it, getString(R.string.exiting), false)
                if (it is Result.Loading) {
                    return@observe
                }
                finish()
            }
        }
    }

    override fun releaseResources() {
        // Each launcher is unregistered and cleared; the ?. calls elsewhere then become no-ops
        // instead of launching on a released registry.
        storagePermissionLauncher?.unregister()
        storagePermissionLauncher = null
        pickImageLauncher?.unregister()
        pickImageLauncher = null
        openDocumentLauncher?.unregister()
        openDocumentLauncher = null
        cameraPermissionLauncher?.unregister()
        cameraPermissionLauncher = null
        captureLauncher?.unregister()
        captureLauncher = null
        problemTypeLauncher?.unregister()
        problemTypeLauncher = null
        super.releaseResources()
    }

    companion object Launcher {
        /**
         * 启动发送故障报告界面
         */
        fun start(activity: Activity, curLogPath: String?, diagnosisTitle: String?) {
            val intent = Intent(activity, SendFeedbackActivity::class.java)
            intent.putExtra("cur_log_path", curLogPath)
            intent.putExtra("diagnosis_title", diagnosisTitle)
            activity.startActivity(intent)
        }
    }
}
