/*
 * Saves a bitmap as a JPEG in the shared pictures area and returns where it went, or an empty
 * string when saving failed. saveBitmap picks the route by API level. From Android Q, a pending
 * MediaStore entry is created, written and then published, and a content URI is returned. Below Q,
 * the file is written into FileUtils.getPictureDir, registered with the media store by path, and
 * its absolute path is returned.
 */
package app.util

import util.Logger2

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.mobile.auth.R
import com.branenex.client.MyApplication

import java.io.File
import java.io.FileOutputStream

import storage.FileUtils

class ImageSaver {
    fun saveBitmap(bitmap: Bitmap): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveWithMediaStore(bitmap)
        } else {
            saveToFile(bitmap)
        }
    }

    private fun saveWithMediaStore(bitmap: Bitmap): String {
        val timestamp = System.currentTimeMillis()
        val fileName = "SPAX_$timestamp.jpg"
        val resolver = MyApplication.getInstance().contentResolver
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp)
        values.put(
            MediaStore.Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES + File.separator + MyApplication.getInstance()
                .getString(R.string.app_name)
        )
        // Keep the entry hidden from other apps until the image is written
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        // insert returns null when the entry cannot be created; then nothing is written or updated
        // and the method returns an empty string.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val output = if (uri != null) resolver.openOutputStream(uri) else null
        output?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // After clear, only IS_PENDING = 0 is sent, so the update publishes the entry without
        // resending the other columns.
        values.clear()
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        if (uri != null) {
            resolver.update(uri, values, null, null)
        }
        return uri?.toString() ?: ""
    }

    private fun saveToFile(bitmap: Bitmap): String {
        // Starts at 1, so an exception from opening the stream or from insert leaves it non-zero
        // and the method returns an empty string.
        var error = 1
        val timestamp = System.currentTimeMillis()
        val fileName = "SPAX_$timestamp.jpg"
        val downloadDir = FileUtils.getPictureDir()
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }
        val resolver = MyApplication.getInstance().contentResolver
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp)
        val file = File(downloadDir, fileName)
        try {
            val output = FileOutputStream(file)
            // writeError is 0 only when compress and close both return without throwing.
            val writeError = try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                output.close()
                0
            } catch (e: Exception) {
                Logger2.d("SavePictureUtils", "saveBitmapImage: ", e)
                1
            }
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // error takes writeError only after insert has returned, so any earlier exception
            // keeps it at 1.
            error = writeError
        } catch (e: Exception) {
            Logger2.d("SavePictureUtils", "saveBitmapImage: ", e)
        }
        return if (error != 0) "" else file.absolutePath
    }

    companion object
}
