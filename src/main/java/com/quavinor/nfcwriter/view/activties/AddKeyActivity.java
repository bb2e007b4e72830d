/*
 * Lets the user paste 12-digit hex keys and writes each one into dictionary.keys under the keys
 * directory, at its top or end depending on a checkbox. The button handler splits the text,
 * saveKey loops over the parts, and addKey checks and writes each key, with the successful writes
 * counted. The field's draft is kept in default preferences across onPause and onResume.
 */
package com.quavinor.nfcwriter.view.activties;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.utils.Constant;
import com.quavinor.nfcwriter.utils.FileUtils;
import com.quavinor.nfcwriter.utils.PreferenceUtils;
import com.quavinor.nfcwriter.utils.ToastUtils;

import java.io.File;

public class AddKeyActivity extends BaseActivity {

    /**
     * Preference key under which the field's unsaved text is kept.
     */
    private static final String EDIT_KEY = "edit_key";
    private EditText mEdiText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pass);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String key = PreferenceUtils.getDefaultPreference(this).getString(EDIT_KEY, "");
        // An empty or absent draft leaves the field as it is.
        if (!TextUtils.isEmpty(key)) {
            mEdiText.setText(key);
        }
    }

    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.default_toolBar);
        TextView title = (TextView) findViewById(R.id.default_toolBar_title);
        ImageView backImg = (ImageView) findViewById(R.id.default_toolBar_left_ic);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        title.setText(getString(R.string.add_batch_key));

        backImg.setOnClickListener(v -> finish());

        CheckBox head = (CheckBox) findViewById(R.id.edit_key_chkbox);
        mEdiText = (EditText) findViewById(R.id.edit_key_editText);
        Button button = (Button) findViewById(R.id.edit_pass_btn);
        button.setOnClickListener(v -> {
            String editR = mEdiText.getText().toString();
            Animation shakeAnim = AnimationUtils.loadAnimation(AddKeyActivity.this, R.anim.shake);
            if (!TextUtils.isEmpty(editR)) {
                int step = 0;
                // KEY 可用换行或空格分隔，先统一转换成 KEY 数组
                if (editR.matches("^([0-9A-Fa-f]{12}\n?)*$")) {
                    String[] keys = editR.split("\n");
                    step = saveKey(head.isChecked(), keys);
                } else if (editR.matches("^([0-9A-Fa-f]{12}\\s?)*$")) {
                    String[] keys = editR.split(" ");
                    step = saveKey(head.isChecked(), keys);
                }
                // A count of 0 means the text matched neither pattern or no key was written; the
                // field is cleared only once at least one key was saved.
                if (step == 0) {
                    mEdiText.startAnimation(shakeAnim);
                } else {
                    ToastUtils.singleShortToast(this, "保存成功，共插入" + step + "记录");
                    mEdiText.setText("");
                }
            } else {
                mEdiText.startAnimation(shakeAnim);
            }
        });
    }

    private int saveKey(boolean insertToHead, String[] keys) {
        int step = 0;
        if (insertToHead) {
            //使用头部插入，需要倒序遍历以保持KEYS的排列
            for (int i = keys.length - 1; i >= 0; i--) {
                if (addKey(keys[i], insertToHead)) {
                    step++;
                }
            }
        } else {
            // 尾部插入
            for (String key : keys) {
                if (addKey(key, insertToHead)) {
                    step++;
                }
            }
        }
        return step;
    }

    /**
     * @param key  待插入的 KEY
     * @param head 是否插入到头部
     * @return true 插入成功
     */
    private boolean addKey(String key, boolean head) {
        // Uppercasing first lets lowercase input pass the check.
        key = key.toUpperCase();
        if (key.length() != 12 || !key.matches("[0-9A-F]{12}")) {
            return false;
        }
        File file = FileUtils.getFileFromStorage(Constant.KEYS_DIR + "/dictionary.keys");
        // A missing dictionary is seeded with the standard key files before the new key is
        // written.
        if (!file.exists()) {
            FileUtils.copyStdKeysFilesIfNecessary(this);
        }
        if (!head) {
            return FileUtils.saveFile(file, new String[]{key}, true);
        } else {
            return FileUtils.saveFileToHead(file, new String[]{key});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removing the draft when the field is empty stops onResume from putting old text back;
        // commit writes synchronously before the pause completes.
        String s = mEdiText.getText().toString();
        SharedPreferences def = PreferenceUtils.getDefaultPreference(this);
        SharedPreferences.Editor edit = def.edit();
        if (!TextUtils.isEmpty(s)) {
            edit.putString(EDIT_KEY, s);
            edit.commit();
        } else {
            edit.remove(EDIT_KEY);
            edit.commit();
        }
    }

}
