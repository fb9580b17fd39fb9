package uts.sdk.modules.uniChooseSystemImage

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtils {
    /** Copies a `content:` or `file:` uri into [dir]: the copy's path, or null if unreadable. */
    fun copyUriToDir(context: Context, dir: String, source: String): String? = try {
        val uri = Uri.parse(source)
        val target = File(File(dir).apply { mkdirs() }, uri.lastPathSegment ?: "image")
        context.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
        target.absolutePath
    } catch (e: Exception) {
        null
    }
}
