/*
 * Runs a file browser activity that shows one directory at a time. Tapping a folder opens it, and
 * the back key climbs back up. Checking a file and confirming returns that file's absolute path
 * with RESULT_OK. Nothing is listed until storage read access is confirmed, and onResume checks
 * this every time the activity resumes, so each resume reloads the directory and clears the
 * selection. refreshFilesList fills the Files list that the adapter displays and rebuilds hashMap,
 * which maps each position to its FileMeta. The adapter's check box listeners use that map,
 * selectedFilePath and previousCheckedPosition to track the chosen file and clear the previous
 * choice.
 */
package com.excel.mlearn.excelearn.knowledgebooster

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import android.widget.Toolbar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.excel.mlearn.excelearn.R
import com.excel.mlearn.excelearn.core.Constants
import com.excel.mlearn.excelearn.profile.FileMeta

import java.io.File
import java.io.FilenameFilter
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

class FilePicker : AppCompatActivity() {
    /**
     * Maps list position to its FileMeta selection state. The adapter receives this same map
     * instance, so writes from either side are seen by both. Entries exist only after
     * refreshFilesList has run for the current listing.
     */
    var hashMap: HashMap<Int, FileMeta> = HashMap()
    protected var ShowHiddenFiles = false
    /**
     * Set only when the starting intent carries EXTRA_ACCEPTED_FILE_EXTENSIONS. refreshFilesList
     * checks isInitialized and otherwise falls back to
     * Constants.acceptedFileExtensionsForKnowledgeBooster.
     */
    protected lateinit var acceptedFileExtensions: Array<String>
    protected var Directory: File? = null
    /**
     * The list the adapter displays. refreshFilesList changes it in place rather than replacing
     * it, so notifyDataSetChanged is enough to redraw.
     */
    protected var Files: ArrayList<File>? = null
    private var Adapter: FilePickerListAdapter? = null
    var list: ListView? = null
    var confirmSelectionButton: Button? = null
    var cancelSelectionButton: Button? = null
    var listPosition = 0
    var permissionRequestDilog: AlertDialog? = null
    /**
     * Absolute path of the checked file. An empty string means nothing is chosen and makes the
     * confirm button show a toast instead of returning.
     */
    var selectedFilePath: String? = ""
    var parentPath = ""
    /**
     * Position of the checked row in hashMap, or -1 when none; every refreshFilesList resets it.
     */
    var previousCheckedPosition = -1
    var previousCheckedPosition1 = -1
    var checkCount = 0
    private var toolbar: Toolbar? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_picker)
        list = findViewById<View>(android.R.id.list) as ListView
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        initToolBar()
        // Starts at the external storage root. An EXTRA_FILE_PATH extra below replaces it before
        // any listing, because listing waits for onResume.
        Directory =
            File(DEFAULT_INITIAL_DIRECTORY)
        Files = ArrayList()
        // Built over the still-empty Files list; rows appear once checkPermission in onResume
        // triggers refreshFilesList.
        Adapter = FilePickerListAdapter(this, Files!!, hashMap)
        list!!.adapter = Adapter
        list!!.onItemClickListener = itemClickListener
        if (intent.hasExtra(EXTRA_FILE_PATH)) {
            Directory = File(
                intent.getStringExtra(EXTRA_FILE_PATH)
            )
        }
        if (intent.hasExtra(EXTRA_SHOW_HIDDEN_FILES)) {
            ShowHiddenFiles =
                intent.getBooleanExtra(EXTRA_SHOW_HIDDEN_FILES, false)
        }
        if (intent.hasExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)) {
            intent.getStringArrayListExtra(
                EXTRA_ACCEPTED_FILE_EXTENSIONS
            )?.let { acceptedFileExtensions = it.toTypedArray() }
        }
        confirmSelectionButton = findViewById(R.id.confirmSelectionButton)
        cancelSelectionButton = findViewById(R.id.cancelSelectionButton)
        confirmSelectionButton!!.setOnClickListener {
            val intent = Intent()
            val sdcardPath =
                File(selectedFilePath)
            // A directory path is rejected before the emptiness check. An empty path gives
            // File(""), which is not a directory, so it falls through to the toast at the end.
            if (sdcardPath.isDirectory) {
                Toast.makeText(this, "Please select a file", Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            if (selectedFilePath != null && selectedFilePath!!.length != 0) {
                // Returns the path twice: as the EXTRA_FILE_PATH string and as a file Uri in the
                // intent data.
                setResult(RESULT_OK, intent.putExtra(EXTRA_FILE_PATH, selectedFilePath).setData(Uri.fromFile(sdcardPath)))
                finish()
                return@setOnClickListener
            }
            Toast.makeText(this, "Please select a file", Toast.LENGTH_SHORT)
                .show()
        }
        cancelSelectionButton!!.setOnClickListener(cancelListner)
    }

    /**
     * Only folder taps act: the picker moves into the folder and reloads. Tapping a file row does
     * not select it; selection goes through the row's check box.
     */
    var itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        Log.e("cccfff", "fdgfgggg")
        val file = parent.getItemAtPosition(position) as File
        parentPath = file.absolutePath
        if (!file.isFile) {
            Directory = file
            refreshFilesList()
        }
    }

    /**
     * Lists files at once when read access is already granted. Otherwise it either explains
     * through showAlert or requests READ_EXTERNAL_STORAGE alone, and listing then waits for
     * onRequestPermissionsResult.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    showAlert()
                } else {
                    // No explanation needed; request the permission
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), MY_PERMISSIONS_REQUEST_CAMERA
                    )
                }
            }
        } else {
            refreshFilesList()
        }
    }

    /**
     * Builds and shows the dialog only on the first call for this activity instance, since the
     * field stays non-null afterwards. "allow" requests both VIDEO_PERMISSIONS entries under the
     * same request code that checkPermission uses.
     */
    private fun showAlert() {
        if (permissionRequestDilog == null) {
            permissionRequestDilog = AlertDialog.Builder(this).create()
            permissionRequestDilog!!.setTitle(resources.getString(R.string.alert_header))
            permissionRequestDilog!!.setMessage(resources.getString(R.string.access_camera_text))
            permissionRequestDilog!!.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                "don't allow"
            ) { dialog, _ -> dialog.dismiss() }
            permissionRequestDilog!!.setButton(
                DialogInterface.BUTTON_POSITIVE,
                "allow"
            ) { dialog, _ ->
                dialog.dismiss()
                ActivityCompat.requestPermissions(
                    this@FilePicker,
                    VIDEO_PERMISSIONS,
                    MY_PERMISSIONS_REQUEST_CAMERA
                )
            }
            permissionRequestDilog!!.show()
        }
    }

    /**
     * Because the check runs on every resume, returning to the picker reloads the current
     * directory, which clears any checked file.
     */
    override fun onResume() {
        checkPermission()
        super.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_CAMERA -> {
                // Becomes false only for a denied permission whose rationale the system says to
                // show. A denial without a rationale leaves it true, so refreshFilesList still
                // runs.
                var isAllGranted = true
                for (i in permissions.indices) {
                    val perm = permissions[i]
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // permission denied
                        val requestAgain = ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            perm
                        )
                        if (requestAgain) {
                            isAllGranted = false
                            showAlert()
                            break
                        }
                    }
                }
                if (isAllGranted) {
                    refreshFilesList()
                }
            }
        }
    }

    /**
     * Reloads the current Directory through the extension filter, drops hidden entries unless
     * ShowHiddenFiles is set, sorts the rest and gives each position a fresh unselected FileMeta.
     * When the directory yields nothing, the rows already on screen stay.
     */
    protected fun refreshFilesList() {
        previousCheckedPosition = -1
        val filter = ExtensionFilenameFilter(
            if (this::acceptedFileExtensions.isInitialized) acceptedFileExtensions
            else Constants.acceptedFileExtensionsForKnowledgeBooster
        )
        val files: Array<File>? =
            Directory!!.listFiles(filter)
        // listFiles returns null when Directory cannot be read or is not a directory. Both cases,
        // like an empty folder, take the else branch.
        if (files != null && files.size > 0) {
            Files!!.clear()
            for (file in files) {
                if (!file.isHidden || ShowHiddenFiles) {
                    Files!!.add(file)
                }
            }
            Collections.sort(
                Files,
                FileComparator()
            )
            val length: Int = Files!!.size
            // Overwrites keys 0 until the new size. For a folder with three visible entries, keys
            // 0, 1 and 2 get new unselected FileMeta objects.
            for (i in 0 until length) {
                val meta =
                    FileMeta()
                meta.filePath = Files!![i].absolutePath
                meta.selectedStatus = false
                hashMap[i] = meta
            }
            selectedFilePath = ""
            if (Adapter != null) {
                Adapter!!.notifyDataSetChanged()
            }
        } else {
            // Moves Directory up one level. After a tap into an empty folder, this returns it to
            // the folder whose rows are still shown.
            if (Directory!!.parentFile != null) Directory =
                Directory!!.parentFile
            Toast.makeText(this, "Empty folder, no files to list", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onBackPressed() {
        // File equality compares paths, so each back press climbs one level until Directory is the
        // default root or has no parent; only then does the activity finish. Example: from the
        // root, open A then B; two presses return to the root and a third closes the picker.
        if (Directory != File(DEFAULT_INITIAL_DIRECTORY)) {
            if (Directory!!.parentFile != null) {
                Directory = Directory!!.parentFile
                refreshFilesList()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Accepts every directory so folders stay navigable. Files must end with one of the given
     * strings, case-sensitively and with no dot added: with ["pdf"], "notes.pdf" and "notespdf"
     * pass but "notes.PDF" fails. A null or empty array accepts every file.
     */
    private inner class ExtensionFilenameFilter(private val Extensions: Array<String>?) :
        FilenameFilter {
        override fun accept(dir: File, filename: String): Boolean {
            if (File(dir, filename).isDirectory) {
                return true
            }
            if (Extensions != null && Extensions.isNotEmpty()) {
                for (i in Extensions.indices) {
                    if (filename.endsWith(Extensions[i])) {
                        return true
                    }
                }
                return false
            }
            return true
        }
    }

    private val cancelListner: View.OnClickListener = View.OnClickListener {
        setResult(RESULT_CANCELED)
        finish()
    }
    private val leftSection1_clickListener: View.OnClickListener =
        View.OnClickListener { onBackPressed() }

    /**
     * Puts directories before files and otherwise orders by name ignoring case. Example: folder
     * "docs" and files "b.pdf" and "A.pdf" sort as docs, A.pdf, b.pdf.
     */
    private class FileComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            if (f1 === f2) {
                return 0
            }
            return if (f1.isDirectory && f2.isFile) {
                -1
            } else if (f1.isFile && f2.isDirectory) {
                1
            } else f1.name.compareTo(f2.name, ignoreCase = true)
        }
    }

    /**
     * Binds rows from the shared Files list and hashMap. Each row's check box writes the selection
     * into the activity's hashMap, selectedFilePath and previousCheckedPosition.
     */
    private inner class FilePickerListAdapter(
        context: Context?,
        private val mObjects: List<File>,
        var hashMap: HashMap<Int, FileMeta>
    ) : ArrayAdapter<File>(this@FilePicker, R.layout.filebrowser_list_item, android.R.id.text1, mObjects) {
        /**
         * Holds the check box of whichever row getView bound last, not of a particular position.
         */
        var checkBox: CheckBox? = null
        var row: View? = null

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            row = null
            val file = mObjects[position]
            Log.e("HashMap", "" + hashMap);
            Log.e("3453ghhhhhh", "" + mObjects.size)
            Log.e("ssssssssssss", "" + mObjects[position])

            // Reuses a recycled row when the list supplies one. The listener and checked state are
            // reset below so nothing from the row's old position carries over.
            if (convertView == null) {
                val inflater = (context
                    .getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                row = inflater.inflate(
                    R.layout.filebrowser_list_item,
                    parent,
                    false
                )
            } else {
                row = convertView
            }

            val textView = (if (row != null) row!!.findViewById<View>(
                R.id.file_picker_text
            ) else null) as TextView
            textView.isSingleLine = true
            textView.text = file.name
            checkBox = row!!.findViewById<View>(R.id.check_box) as CheckBox
            checkBox!!.setTag(position)
            row!!.setTag(position)
            if (file.isFile) {
                checkBox!!.visibility = View.VISIBLE
            } else {
                // Folders get no visible check box, so only files can be checked.
                checkBox!!.visibility = View.GONE
            }

            // Installed before isChecked is restored below. Setting isChecked on a recycled box
            // can fire its listener, and doing that first would run the old position's listener
            // and change that position's entry.
            checkBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
                val i = buttonView.tag.toString().toInt()
                Log.e("HaaaaaaaaaaaashMap", "" + hashMap)
                if (isChecked) {
                    if (previousCheckedPosition != -1) {
                        hashMap[previousCheckedPosition]!!.selectedStatus = false
                        // Unchecking the previous on-screen row fires its listener with isChecked
                        // false. Its entry is already false, so the else-if branch leaves the new
                        // path alone. Example: with row 2 checked, checking row 5 clears entry 2,
                        // unchecks row 2, marks entry 5 and stores file 5's path.
                        if (previousCheckedPosition != position) {
                            getViewByPosition(previousCheckedPosition, list)
                        }
                    }
                    hashMap[position]!!.selectedStatus = true
                    previousCheckedPosition = position
                    val selectedFile =
                        list!!.getItemAtPosition(i) as File
                    selectedFilePath = selectedFile.absolutePath

                } else if (hashMap[position]!!.selectedStatus) {
                    // Reached only when the user unchecks the selected row. The guard skips boxes
                    // unchecked in code after their entry was already cleared.
                    selectedFilePath = ""
                    hashMap[position]!!.selectedStatus = false
                }
            }


            // Needs an entry for this position, which refreshFilesList creates for each item of
            // the current listing.
            checkBox!!.isChecked = hashMap[position]!!.selectedStatus

            return row!!
        }

        var rowClickListener = View.OnClickListener { view ->
            var i = view.tag.toString().toInt()
            val check = checkBox!!
            if (check.isChecked) {
                check.isChecked = false
                hashMap[i]!!.selectedStatus=false
            } else {
                check.isChecked = true
                if (previousCheckedPosition != -1) {
                    hashMap[previousCheckedPosition]!!.selectedStatus = false
                    if (previousCheckedPosition != i) {
                        getViewByPosition(previousCheckedPosition, list)
                    }
                }
                hashMap[i]!!.selectedStatus = true
                previousCheckedPosition = i

                val selectedFile = list!!.getItemAtPosition(i) as File

                selectedFilePath=selectedFile.absolutePath
            }
        }
    }

    fun pos(pos: Int) {
    }

    /**
     * Unchecks the box of a row on screen. Rows off screen are left alone and take their state
     * from hashMap when getView binds them again.
     */
    fun getViewByPosition(pos: Int, listView: ListView?) {
        Log.e("bfdgbdgr", "" + pos)
        val firstListItemPosition = listView!!.firstVisiblePosition
        val lastListItemPosition =
            firstListItemPosition + listView.childCount - 1

        // Only rows currently on screen have a view whose check box can be cleared
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
        } else {
            val childIndex = pos - firstListItemPosition
            Log.e("ertgtttttttt", "" + listView.getChildAt(childIndex))
            val itemView = listView.getChildAt(childIndex) as ViewGroup
            // Relies on the row layout having the CheckBox as its second child.
            val itemCheckBox = itemView.getChildAt(1) as CheckBox
            if (itemCheckBox.isChecked) {
                itemCheckBox.isChecked = false
            }
        }
    }

    private fun initToolBar() {
    }

    companion object {
        /**
         * If specified, should be a full path to the directory to start in.
         */
        const val EXTRA_FILE_PATH = "file_path"

        /**
         * If specified, should be a boolean indicating
         * if hidden files should be shown and selectable.
         * Defaults to false.
         */
        const val EXTRA_SHOW_HIDDEN_FILES = "show_hidden_files"

        /**
         * Key for a String ArrayList of file extensions.
         */
        const val EXTRA_ACCEPTED_FILE_EXTENSIONS = "accepted_file_extensions"

        /**
         * Read once when the class loads. onCreate starts from this path and onBackPressed
         * compares against it.
         */
        private val DEFAULT_INITIAL_DIRECTORY = Environment.getExternalStorageDirectory().absolutePath

        /**
         * Request code for the storage permission request.
         */
        const val MY_PERMISSIONS_REQUEST_CAMERA = 100
        /**
         * Both storage permissions, requested only from the dialog's "allow" button.
         */
        private val VIDEO_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
}
