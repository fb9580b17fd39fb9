/*
 * Opens the system photo picker for up to the caller's count of images, 9 by default. It hands the
 * picked uris back as an array of Media under "paths", along with the picker's own result code.
 */
package uts.sdk.modules.uniChooseSystemImage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore

class ChooseSystemImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val count = intent.getIntExtra("count", 9)
        val picker = Intent(MediaStore.ACTION_PICK_IMAGES)
        // The picker takes a maximum over 1 only; without it, it picks one image.
        if (count > 1) picker.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, count)
        startActivityForResult(picker, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val clip = data?.clipData
        // Several picks arrive in clipData and a single pick only in data, so a cancel with no
        // data gives an empty list.
        val uris = if (clip != null) List(clip.itemCount) { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        setResult(resultCode, Intent().putExtra("paths", uris.map { Media(it.toString()) }.toTypedArray()))
        finish()
    }
}
