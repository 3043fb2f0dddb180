/*
 * Creates and deletes files and directories, extracts extensions and resolves a content Uri to a
 * file path. deleteRecursively removes the children before the directory itself. Whenever
 * File.delete fails, it falls back to running rm -Rf through deleteByCommand.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * 文件工具类，包括了文件的创建，删除，获取扩展名等操作
 */
object FileUtil {

    private fun deleteByCommand(path: String): Boolean {
        return try {
            val process = Runtime.getRuntime().exec(arrayOf("rm", "-Rf", path))
            // Success means the rm process exited with status 0; an exception, such as an
            // interrupted wait, gives false.
            process.waitFor() == 0
        } catch (e: Exception) {
            AppLog.errorWithThrowable(tag = "FileUtil", msg = "deleteFileByCmd", e)
            false
        }
    }

    fun ensureDirectory(dir: File): String {
        // The absolute path is returned whether or not mkdirs succeeds; a plain file at that path
        // makes mkdirs fail.
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * 删除目录及其目录下的所有文件和文件夹
     */
    fun deleteRecursively(file: File?) {
        file ?: return
        if (file.isDirectory) {
            // listFiles returns null for an unreadable directory; the children are then skipped,
            // and only the directory itself is deleted.
            file.listFiles()?.forEach {
                if (it.isDirectory) {
                    deleteRecursively(it)
                } else {
                    if (!it.delete()) {
                        deleteByCommand(it.path)
                    }
                }
            }
        }
        // A path that does not exist returns quietly.
        if (!file.exists()) return
        if (!file.delete()) {
            deleteByCommand(file.path)
        }
    }

    /**
     * 删除
     */
    fun deletePath(path: String?) {
        if (!StringUtils.isEmptyOrNull(path)) {
            deleteRecursively(File(path!!))
        }
    }

    /**
     * 获取文件路径中的扩展名，如:1.txt获取结果为:.txt
     */
    fun getFileExtension(filePath: String): String {
        val i = filePath.lastIndexOf(".")
        // The dot must come after the last slash: "dir/1.txt" gives ".txt", "a.b/c" and "abc" give
        // "", and a trailing dot gives ".".
        return if (i > filePath.lastIndexOf('/') && i < filePath.length) filePath.substring(i) else ""
    }

    /**
     * 创建目录
     */
    fun createDirectory(path: File?): Boolean {
        path ?: return false
        var creationResult = false
        try {
            // An existing directory counts as success; an exception prints its trace and returns
            // false.
            creationResult = if (path.exists() && path.isDirectory) true else path.mkdirs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return creationResult
    }

    /**
     * 创建目录
     */
    fun createDirectoryPath(path: String?): Boolean
    {
        // Null, empty or whitespace-only paths return false.
        return if (path.isNullOrBlank()) false  else  createDirectory(File(path))
    }

    /**
     * 从 Uri 获取文件路径
     */
    fun getFilePathFromUri(context: Context, uri: Uri, selection: String? = null): String {
        // Only the first row's DATA column is read; a null cursor, an empty result, a missing
        // column or a null value all give "".
        val cursor = context.contentResolver.query(uri, null, selection, null, null)
        var filePath = ""
        cursor?.run {
            if (moveToFirst()) {
                val idx = getColumnIndex(MediaStore.Files.FileColumns.DATA)
                if (idx >= 0) filePath = getString(idx) ?: ""
            }
            close()
        }
        return filePath
    }
}
