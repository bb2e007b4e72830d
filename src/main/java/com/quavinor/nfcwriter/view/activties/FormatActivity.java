/*
 * Formats a card in stages. Foreground dispatch delivers a tag to onNewIntent, which opens a
 * ComConnect and shows the UID. The format button then builds a key map for every sector through
 * KeyMapCreate. The outcome comes back as an "action_broadcast_create_keymap" broadcast to
 * FormatBroadCast. On success it writes a factory-formatted layout on a worker thread while a
 * loading dialog is shown. A tag must be connected before the button does any work; otherwise a
 * prompt dialog asks for one.
 */
package com.quavinor.nfcwriter.view.activties;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.control.ComConnect;
import com.quavinor.nfcwriter.control.KeyMapCreate;
import com.quavinor.nfcwriter.control.WriteCard;
import com.quavinor.nfcwriter.utils.HelpUtils;
import com.quavinor.nfcwriter.utils.NfcUtils;

public class FormatActivity extends BaseActivity {

    private String TAG = "FormatActivity";
    private TextView mTextUID;
    private Button mButton;
    private LinearLayout mLayout;
    private BroadcastReceiver mReceiver;
    private Dialog mDialog;
    private Dialog mFormatDialog;
    private CardView mCardView;
    private ComConnect mConn;
    private KeyMapCreate mKeyMapCreate;
    private NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_format);
        // getDefaultAdapter returns null on devices without NFC, and that null is passed on to
        // NfcUtils as it is.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        initView();
        IntentFilter intentFilter = new IntentFilter("action_broadcast_create_keymap");
        mReceiver = new FormatBroadCast();
        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole life of the activity, including while paused.
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android only allows foreground dispatch while the activity is resumed, so it is turned
        // on here and off in onPause.
        NfcUtils.enableNfcForegroundDispatch(this, nfcAdapter);
    }

    private void initView() {
        /** init toolbar */
        Toolbar toolbar = findViewById(R.id.default_toolBar);
        toolbar.setTitle("");
        TextView title = findViewById(R.id.default_toolBar_title);
        ImageView toolbar_back = findViewById(R.id.default_toolBar_back);
        title.setText(R.string.format_card);
        toolbar_back.setOnClickListener(v -> finish());
        setSupportActionBar(toolbar);
        mCardView = findViewById(R.id.format_card);
        mTextUID = findViewById(R.id.format_card_id);
        mButton = findViewById(R.id.format_btn);
        mLayout = findViewById(R.id.format_tip_layout);
        mButton.setOnClickListener(v -> {
            if (mConn == null || !mConn.isConnected()) {
                // The prompt is kept in mDialog so that a tag arriving in onNewIntent can close
                // it.
                mDialog = showDialog();
            } else {
                // A new KeyMapCreate is made on each press and stored, because the receiver
                // reports the build result back to it.
                mKeyMapCreate = new KeyMapCreate(mConn, this);
                mFormatDialog = HelpUtils.createLoadingDialog(this, R.string.format_card_waiting, false);
                // The build runs over every sector the connection reports. Its result arrives
                // later by broadcast, not as a return value.
                mKeyMapCreate.createKeyMap(mConn.getSectorCount());
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "connected");
        Tag nfcTag = NfcUtils.asNewTag(intent, this);
        if (nfcTag != null) {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.cancel();
            }
            // Each new tag replaces the connection. If the check fails, mConn becomes null and the
            // button shows the prompt again, even though the card view still shows the previous
            // UID.
            mConn = ComConnect.checkForTagAndCreateConn(nfcTag,this);
            if (mConn != null){
                String id = HelpUtils.bytesToHexString(nfcTag.getId());
                Animation animationEnter = AnimationUtils
                        .loadAnimation(this, R.anim.card_view_enter);
                Animation animationOut = AnimationUtils
                        .loadAnimation(this, R.anim.card_view_out);
                mTextUID.setText(id);
                // When a card is already on screen, the exit animation starts and is then replaced
                // by the enter animation set just below.
                if (mCardView.getVisibility() == View.VISIBLE) {
                    mCardView.startAnimation(animationOut);
                    mCardView.setVisibility(View.VISIBLE);
                }
                mLayout.setVisibility(View.GONE);
                mCardView.startAnimation(animationEnter);
                mCardView.setVisibility(View.VISIBLE);
            }
        }
    }

    private Dialog showDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.write_card_dialog, null);
        android.app.Dialog dialog = new AlertDialog.Builder(this)
                .setView(mView)
                .setCancelable(false)
                .show();
        /** init view*/
        Button dialogBtn = mView.findViewById(R.id.write_card_dialog_btn);
        /**init listener*/
        dialogBtn.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcUtils.disableNfcForegroundDispatch(this, nfcAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    class FormatBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to -1, meaning absent. A failure code must be positive and
            // success must be exactly 0, so a broadcast without these extras does nothing.
            if ("action_broadcast_create_keymap".equals(intent.getAction())) {

                int createMap_failure_tip = intent.getIntExtra("create_keymap_failure", -1);
                int createMap_success_tip = intent.getIntExtra("create_keymap_success", -1);

                if (createMap_failure_tip > 0) {
                    // Failure codes go to mKeyMapCreate for handling, then the loading dialog is
                    // closed.
                    mKeyMapCreate.processBuildKeyMapResult(createMap_failure_tip);
                    if (mFormatDialog != null && mFormatDialog.isShowing()) {
                        mFormatDialog.cancel();
                    }
                }

                if (createMap_success_tip == 0) {
                    WriteCard writeCard = new WriteCard(FormatActivity.this, mConn);
                    writeCard.setSuccessTips(R.string.format_success);

                    // Writing runs off the main thread. Looper.prepare gives this thread a message
                    // queue for code that needs one.
                    new Thread() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            writeCard.createFactoryFormattedCardAndWrite();
                            if (mFormatDialog != null && mFormatDialog.isShowing()) {
                                mFormatDialog.cancel();
                            }
                            // Calling quitSafely before loop makes loop deliver only messages
                            // already due and then return, so the thread ends instead of waiting
                            // forever.
                            Looper.myLooper().quitSafely();
                            Looper.loop();
                        }
                    }.start();
                }
            }
        }
    }
}
