/*
 * Edits a key file as plain text. The chosen file's lines are loaded into a monospace field. Each
 * save, share or duplicate removal first runs checkDumpAndUpdateLines, which validates the text,
 * normalises it into mLines and writes it back. mLines is the buffer that the save, temp-export
 * and dedup paths read from. mKeysChanged is set by a text watcher and decides whether back shows
 * a save prompt. mCloseAfterSuccessfulSave links that prompt to the OnSaveResultListener
 * callbacks, so the screen closes only after a save reports success.
 */
package com.quavinor.nfcwriter.view.activties;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.control.OnSaveResultListener;
import com.quavinor.nfcwriter.utils.Common;
import com.quavinor.nfcwriter.utils.Constant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

public class KeyEditorActivity extends BaseActivity implements OnSaveResultListener {
    private EditText mKeys;
    /**
     * Normalised copy of the editor's lines. It is filled by checkDumpAndUpdateLines or
     * removeDuplicates and restored from saved state, so it can lag behind the visible text until
     * the next check.
     */
    private String[] mLines;
    /**
     * Set by the text watcher on any edit and cleared by a successful check or save; onBackPressed
     * shows the save prompt only while it is true.
     */
    private boolean mKeysChanged;
    /**
     * True only while a save started from the back prompt is pending; onSaveSuccessful then
     * finishes the activity, and a validation failure, dialog cancel or save failure clears it.
     */
    private boolean mCloseAfterSuccessfulSave;

    /**
     * Shown in the title and offered as the default name in the save dialog; when it is empty, the
     * temp export uses a timestamp name instead.
     */
    private String mFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_key_editor);

        Intent intent = getIntent();
        // On recreation the EditText gets its text back through the framework's view state, so
        // only the fields are restored here, and the watcher is attached later in
        // onRestoreInstanceState.
        if (savedInstanceState != null) {
            mKeys = findViewById(R.id.editTextKeyEditorKeys);
            mKeys.setTypeface(Typeface.MONOSPACE);
            mCloseAfterSuccessfulSave = savedInstanceState.getBoolean("close_after_successful_save");
            mKeysChanged = savedInstanceState.getBoolean("keys_changed");
            mFileName = savedInstanceState.getString("file_name");
            mLines = savedInstanceState.getStringArray("lines");
        } else if (intent != null && intent.hasExtra("com.quavinor.CHOSEN_FILE")) {
            mKeys = findViewById(R.id.editTextKeyEditorKeys);
            mKeys.setTypeface(Typeface.MONOSPACE);

            File keyFile = new File(getIntent().getStringExtra("com.quavinor.CHOSEN_FILE"));
            mFileName = keyFile.getName();
            setTitle(getTitle() + " (" + mFileName + ")");

            // A path that does not exist leaves the editor empty; a file that cannot be read
            // closes the screen.
            if (keyFile.exists()) {
                String[] lines = Common.readFileLineByLine(keyFile, true, KeyEditorActivity.this);
                if (lines == null) {
                    finish();
                    return;
                }
                setKeyArrayAsText(lines);
            }
            // Attached after setKeyArrayAsText so that loading the file does not mark the keys as
            // changed.
            watchKeyEdits();

            setIntent(null);
        } else
            finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The watcher is added only after the restored text is set, so restoring does not count
        // as an edit.
        watchKeyEdits();
    }

    private void watchKeyEdits() {
        mKeys.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                mKeysChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreate.
        outState.putBoolean("close_after_successful_save", mCloseAfterSuccessfulSave);
        outState.putBoolean("keys_changed", mKeysChanged);
        outState.putString("file_name", mFileName);
        outState.putStringArray("lines", mLines);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.key_editor_functions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menuKeyEditorSave) { // Überprüfung der gedrückten MenuItem-ID
            onSave();
            return true;
        } else if (id == R.id.menuKeyEditorShare) { // Überprüfung der gedrückten MenuItem-ID
            shareKeyFile();
            return true;
        } else if (id == R.id.menuKeyEditorRemoveDuplicates) {
            removeDuplicates();
            return true;
        } else if (id == R.id.menuKeyEditorExportKeys) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Save defers closing to onSaveSuccessful through the flag, Don't save finishes without
        // writing, and Cancel keeps the editor open with the changes intact.
        if (mKeysChanged) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_save_before_quitting_title)
                    .setMessage(R.string.dialog_save_before_quitting)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton(R.string.action_save, (dialog, which) -> {
                        mCloseAfterSuccessfulSave = true;
                        onSave();
                    })
                    .setNeutralButton(R.string.action_cancel, (dialog, which) -> {
                    })
                    .setNegativeButton(R.string.action_dont_save, (dialog, which) -> finish())
                    .show();
        } else
            super.onBackPressed();
    }

    @Override
    public void onSaveSuccessful() {
        // mKeysChanged is cleared after a successful save, so a later back press leaves without a
        // prompt.
        if (mCloseAfterSuccessfulSave)
            finish();
        mKeysChanged = false;
    }

    @Override
    public void onSaveFailure() {
        // Clearing the flag keeps a later, unrelated successful save from closing the screen.
        mCloseAfterSuccessfulSave = false;
    }

    private void shareKeyFile() {
        // Shares a validated copy written to the temp directory rather than the file on disk, so
        // unsaved edits are included.
        File tmpFile = saveKeysToTemp();

        if (tmpFile == null || (!tmpFile.exists() && tmpFile.isDirectory())) return;

        Common.shareTextFile(KeyEditorActivity.this, tmpFile);
    }

    private File saveKeysToTemp() {
        int err = checkDumpAndUpdateLines();
        // Invalid text shows an error toast and aborts the export, and shareKeyFile receives null.
        if (!Common.isValidKeyFileErrorToast(err, KeyEditorActivity.this)) return null;

        String tmpFileName;
        if (mFileName.equals("")) {
            // Zeitstempel als Dateiname, wenn kein Name vorhanden ist
            GregorianCalendar calendar = new GregorianCalendar();
            // The pattern uses only dashes and an underscore as separators, so the generated name
            // contains no slash or colon.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
            dateFormat.setCalendar(calendar);
            tmpFileName = dateFormat.format(calendar.getTime());
        } else
            tmpFileName = mFileName;

        File tmpFile = Common.getFile(Constant.TMP_DIR + "/" + tmpFileName);

        // A write failure shows a toast and returns null, which shareKeyFile treats as nothing to
        // share.
        if (!Common.saveFile(tmpFile, mLines, false)) {
            Toast.makeText(KeyEditorActivity.this, R.string.info_save_error, Toast.LENGTH_LONG).show();
            return null;
        }

        return tmpFile;
    }

    private void onSave() {
        // Validation runs before the dialog opens, so mLines is current when the OK button calls
        // saveFile; a failure also cancels any pending close-after-save.
        int err = checkDumpAndUpdateLines();
        if (!Common.isValidKeyFileErrorToast(err, KeyEditorActivity.this)) {
            mCloseAfterSuccessfulSave = false;
            return;
        }

        // The name typed into the dialog is resolved inside this keys directory.
        final File keyDir = Common.getFile("keys");
        LayoutInflater factory = getLayoutInflater();
        // The content root only supplies layout parameters; attachToRoot is false so that the
        // dialog adds the view itself.
        final ViewGroup nullParent = findViewById(android.R.id.content);
        final View textEntryView = factory.inflate(R.layout.dialog_save_file, nullParent, false);

        TextView title = textEntryView.findViewById(R.id.textViewDialogSaveFileMessage);
        final EditText inputName = textEntryView
                .findViewById(R.id.editTextDialogSaveFileName);
        title.setText(R.string.dialog_save_keys);
        inputName.setText(mFileName);
        inputName.requestFocus();
        inputName.setSelection(0);

        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_save_keys_title)
                .setIcon(android.R.drawable.ic_menu_save)
                .setView(textEntryView)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> saveFile(inputName.getText().toString(), keyDir))
                .setNegativeButton(R.string.action_cancel,
                        (dialog, which) -> mCloseAfterSuccessfulSave = false)
                .show();
    }

    private void saveFile(String fileName, File path) {
        // Rejects a null or empty name and any name containing a slash, showing a toast and saving
        // nothing.
        if (fileName == null || fileName.equals("")
                || fileName.contains("/")) {
            Toast.makeText(KeyEditorActivity.this, R.string.info_invalid_file_name,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The two standard key file names are refused, so those files are not overwritten from
        // this editor.
        if (fileName.equals("std.keys") || fileName.equals("extended-std.keys")) {
            Toast.makeText(KeyEditorActivity.this, R.string.info_std_key_overwrite,
                    Toast.LENGTH_LONG).show();
            return;
        }

        File outFile = new File(path.getPath(), fileName);
        // Saving is delegated to Common with this activity in the last two arguments; since it
        // implements OnSaveResultListener, the callbacks above handle the outcome.
        Common.checkFileExistenceAndSave(outFile, mLines, false, KeyEditorActivity.this, KeyEditorActivity.this);
    }

    private void removeDuplicates() {
        int err = checkDumpAndUpdateLines();
        if (!Common.isValidKeyFileErrorToast(err, KeyEditorActivity.this)) return;

        ArrayList<String> newKeys = new ArrayList<>();
        // Keeps the first occurrence of each trimmed key line and drops later identical ones. Keys
        // are already uppercased by the check, but a trailing comment makes a line distinct.
        // Example: [A, #c, A, , B] becomes [A, #c, , B].
        for (String key : mLines) {
            key = key.trim();

            // Empty lines and comment lines bypass the contains check, so repeated ones all
            // survive.
            if (key.equals("") || key.startsWith("#")) { // Leerzeilen und Kommentare bleiben immer erhalten
                newKeys.add(key);
                continue;
            }

            if (!newKeys.contains(key)) { // angehängter Schlüssel ist nicht in der Liste enthalten
                newKeys.add(key);
            }
        }

        String[] emptyArray = new String[0];
        mLines = newKeys.toArray(emptyArray); // mLINES ist gefilterte Liste
        // Setting the text fires the watcher, so the filtered result counts as an unsaved change.
        setKeyArrayAsText(mLines);
    }

    /**
     * Joins the lines with the platform line separator and adds no trailing separator, e.g. [a, b]
     * becomes "a", separator, "b". It expects at least one element, because the last one is read
     * by index.
     */
    private void setKeyArrayAsText(String[] keys) { // schreibe die einzelnen Schlüssel alle mit Separator in die Dump-EditText
        StringBuilder s = new StringBuilder();
        String sep = System.getProperty("line.separator");
        for (int i = 0; i < keys.length - 1; i++) {
            s.append(keys[i]);
            s.append(sep);
        }
        s.append(keys[keys.length - 1]);
        mKeys.setText(s);
    }

    /**
     * Returns 0 when the text is valid, 1 when the field has no text object, or otherwise the
     * nonzero code from Common.isValidKeyFile; mLines and the field change only in the valid case.
     */
    private int checkDumpAndUpdateLines() { // Überprüfung und Aktualisierung des Body
        Editable dumpEditable = mKeys.getText();
        if (dumpEditable == null) {
            return 1;
        }
        String dump = dumpEditable.toString();
        if (dump == null) return 1;
        // Splitting on the same separator that setKeyArrayAsText joins with keeps a
        // write-and-reload round trip stable; String.split drops trailing empty lines.
        String[] lines = dump.split(System.getProperty("line.separator")); // trennt Dump-EditText nach Zeilen

        int err = Common.isValidKeyFile(lines);
        if (err != 0) return err;

        mLines = new String[lines.length];
        // Each line is trimmed. A key line has the part before the first '#' uppercased, and then
        // the line's text from index 12 on is appended unchanged. Example: "a0b1c2d3e4f5 # note"
        // gives key "A0B1C2D3E4F5" plus " # note".
        for (int i = 0; i < lines.length; i++) { // der Schlüssel wird in Großbuchstaben umgewandelt
            lines[i] = lines[i].trim();
            String s = lines[i];

            // Full-line comments are stored as trimmed, and their case is left alone.
            if (s.startsWith("#")) {
                mLines[i] = lines[i];
                continue;
            }

            String[] parts = s.split("#");
            String key = parts[0].trim();
            // After trimming, only an empty line reaches here with an empty key, and it is kept as
            // is.
            if (key.equals("")) {
                mLines[i] = lines[i];
                continue;
            }

            key = key.toUpperCase(Locale.getDefault());
            mLines[i] = key + lines[i].substring(12);
        }

        // Writing the normalised text back fires the watcher, so the flag is reset afterwards;
        // after any successful check, back no longer prompts until the next edit.
        setKeyArrayAsText(mLines);
        mKeysChanged = false;
        return err;
    }
}
