/*
 * Drives the image chooser module end to end under Robolectric. Host calls the module's choose,
 * runs the screen it launches, feeds a faked picker result back, and returns the JSON that the
 * module passes to its callback. The tests expect the picked files to be copied into the cache's
 * uni-getSystemMedia folder as file: paths. They expect error 2101001 for a cancelled or empty
 * pick and a read-failure message for a missing file.
 */
package uts.sdk.modules.uniChooseSystemImage

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSONObject
import io.dcloud.feature.uniapp.common.UniSDKInstance
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseExample {
    @Test
    fun choose() {
        // Reads system properties: count as an Integer property and images as a comma list of file
        // paths. Without images, the pick is answered as cancelled.
        println(Host(Integer.getInteger("count")).answer(System.getProperty("images")?.split(',')?.map(::File)))
    }
}

/** The app runtime: a screen for the module that forwards activity results; the picker cancels for null files. */
class Host(count: Int?) {
    val module = TubaImagePickerModule()
    private lateinit var result: JSONObject
    /**
     * The choose call must run first, because it records the activity the module launched, and
     * that intent then starts the picker screen.
     */
    private val started = module.run {
        mUniSDKInstance = UniSDKInstance(Robolectric.setupActivity(Activity::class.java))
        choose(JSONObject().fluentPut("count", count)) { result = it as JSONObject }
        shadowOf(mUniSDKInstance.context as Activity).nextStartedActivityForResult
    }
    private val screen = shadowOf(Robolectric.buildActivity(ChooseSystemImageActivity::class.java, started.intent).setup().get())
    private val picker = screen.peekNextStartedActivityForResult().intent

    fun answer(files: List<File>?): JSONObject {
        val uris = files?.map { Uri.fromFile(it.absoluteFile) }
        // One file goes in data alone; with two or more, singleOrNull leaves data null and the
        // files go in clipData.
        val picked = Intent().setData(uris?.singleOrNull())
        if (uris != null && uris.size > 1) picked.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        screen.receiveResult(picker, if (uris == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, picked)
        // Passes the screen's result back to the module as the hosting screen would, which is what
        // makes the callback set result.
        module.onActivityResult(started.requestCode, screen.resultCode, screen.resultIntent)
        return result
    }
}

@RunWith(RobolectricTestRunner::class)
class ChooseSystemImageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun choosingCopiesThePickedImagesIntoTheCache() {
        val files = listOf("a.png", "b.jpg").map { File(app.filesDir, it).apply { writeText(it) } }
        val copies = files.map { File(app.cacheDir, "uni-getSystemMedia/" + it.name) }
        val result = Host(2).answer(files)
        assertEquals(mapOf("ok" to true, "filePaths" to copies.map { "file://$it" }), result)
        assertEquals(files.map(File::readText), copies.map(File::readText))
    }

    @Test
    fun aCancelledEmptyOrUnreadablePickFails() {
        // A null list answers as cancelled; an empty list answers OK with no uris, and both are
        // expected to fail with the cancel code.
        assertEquals(listOf(2101001, 2101001), listOf(null, listOf<File>()).map { Host(1).answer(it)["errCode"] })
        assertEquals("chooseImage:fail unable to read selected image", Host(1).answer(listOf(File("missing.png")))["errMsg"])
    }

    @Test
    fun imageErrorTakesItsMessageFromTheTable() {
        assertEquals(listOf("chooseImage:fail cancel", ""), listOf(2101001, 1).map { ImageErrorImpl(it, "").errMsg })
    }
}
