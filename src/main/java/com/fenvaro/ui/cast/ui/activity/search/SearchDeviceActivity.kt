/*
 * Runs one renderer search when the screen is created and shows each device's friendly name in a
 * list. The devices field keeps the search result in the same order as the adapter, so a clicked
 * row's position maps back to its device. The click then stores that device for casting, queues a
 * database insert and closes the screen with RESULT_OK.
 */
package com.fenvaro.ui.cast.ui.activity.search

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.device.DeviceEntity
import cast.CastManager
import com.fenvaro.ui.cast.database.DatabaseInfo
import gatt.GattDevice
import gatt.GattScanner
import media.MediaHolder

/**
 * Lists the media renderers found on the network. Picking one makes it the cast device, records it
 * in the device database and returns RESULT_OK to the caller.
 *
 * Extras: "clear_media_data" (default true) forgets the media chosen for casting; "theme_dark",
 * when present, sets the screen's night mode.
 */
class SearchDeviceActivity : AppCompatActivity() {
    private var devices: List<GattDevice> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.hasExtra("theme_dark")) {
            delegate.localNightMode = if (intent.getBooleanExtra("theme_dark", false)) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        }
        super.onCreate(savedInstanceState)
        // A missing extra counts as true, so only an explicit false keeps the media already
        // chosen.
        if (intent.getBooleanExtra("clear_media_data", true)) {
            MediaHolder.currentMedia = null
        }
        val list = ListView(this)
        val empty = TextView(this).apply { text = "No device found" }
        setContentView(list)
        // Added on top of the list using the list's layout params; ListView shows it in place of
        // the list while the adapter has no rows.
        addContentView(empty, list.layoutParams)
        list.emptyView = empty

        devices = GattScanner.search()
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, devices.map { it.friendlyName })
        list.setOnItemClickListener { _, _, position, _ -> onDeviceClick(devices[position]) }
    }

    private fun onDeviceClick(device: GattDevice) {
        CastManager.device = device
        val dao = DatabaseInfo.getInstance(this).deviceDao()
        val entity = DeviceEntity(0, device.friendlyName, null, device.udn(), System.currentTimeMillis())
        // The insert runs on the database's query executor, so the result is set and the activity
        // finishes without waiting for the row to be written.
        DatabaseInfo.getInstance(this).queryExecutor.execute { dao.insert(entity) }
        setResult(Activity.RESULT_OK)
        finish()
    }
}
