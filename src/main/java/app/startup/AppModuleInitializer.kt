package app.startup

import com.welrorel.baselib.app.BaseApplication
import java.io.File

/**
 * The app's working folders for pictures: photos taken or copied for feedback go to the image
 * folder, their compressed copies to the compress folder. Each folder is made on first use.
 */
object AppModuleInitializer {

    @get:JvmName("imageDirectory")
    val imageDir: File
        get() = folder(File(BaseApplication.getContext().filesDir, "image"))

    val compressDir: String
        get() = folder(File(BaseApplication.getContext().cacheDir, "compress")).absolutePath

    @JvmStatic
    fun getImageDir(): File = imageDir

    @JvmStatic
    fun getPhotoDir(): File = imageDir

    private fun folder(dir: File): File {
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
