// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

import com.tencent.qapmsdk.base.meta.BaseInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** File helpers for the monitor's local records, kept under the app's files dir in "qapm". */
object FileUtil {

    /** The records folder, or "" while no application is known. */
    @JvmStatic
    fun getRootPath(): String {
        val app = BaseInfo.app ?: return ""
        return app.filesDir.absolutePath + File.separator + "qapm"
    }

    @JvmStatic
    fun getBaseDir(): String = getRootPath()

    /** Reads a whole file as UTF-8; a missing or unreadable file gives "". */
    @JvmStatic
    fun readFile(path: String): String {
        return try {
            File(path).readText(Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    /** Writes (or appends) text, creating parent folders; false when it can't be written. */
    @JvmStatic
    fun writeFile(path: String, text: String, append: Boolean): Boolean =
        writeBytes(path, text.toByteArray(Charsets.UTF_8), append)

    @JvmStatic
    fun writeText(path: String, text: String, append: Boolean): Boolean = writeFile(path, text, append)

    @JvmStatic
    fun writeBytes(path: String, bytes: ByteArray, append: Boolean): Boolean {
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            FileOutputStream(file, append).use { it.write(bytes) }
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Deletes a file or a whole folder. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean = file != null && file.deleteRecursively()

    /** Adds the paths of all files under dir (recursively) to out. */
    @JvmStatic
    fun collectFiles(dir: String, out: MutableList<String>) {
        val files = File(dir).listFiles() ?: return
        for (file in files) {
            if (file.isDirectory) {
                collectFiles(file.absolutePath, out)
            } else {
                out.add(file.absolutePath)
            }
        }
    }

    /**
     * Zips files (entry name: the file name, or its full path when keepPath) and contents (entry
     * name to UTF-8 text) into zipPath; deleteSource removes the zipped files. False on failure.
     */
    @JvmStatic
    @JvmOverloads
    fun zipFiles(
        files: List<String>?,
        zipPath: String,
        deleteSource: Boolean,
        keepPath: Boolean = false,
        contents: Map<String, String>? = null
    ): Boolean {
        return try {
            val zipFile = File(zipPath)
            zipFile.parentFile?.mkdirs()
            ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
                files?.forEach { path ->
                    val file = File(path)
                    if (file.isFile) {
                        zip.putNextEntry(ZipEntry(if (keepPath) path.trimStart('/') else file.name))
                        FileInputStream(file).use { it.copyTo(zip) }
                        zip.closeEntry()
                    }
                }
                contents?.forEach { (name, text) ->
                    zip.putNextEntry(ZipEntry(name))
                    zip.write(text.toByteArray(Charsets.UTF_8))
                    zip.closeEntry()
                }
            }
            if (deleteSource) {
                files?.forEach { File(it).delete() }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
