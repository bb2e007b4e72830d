/*
 * Shows one saved card, picked by the "selectedPos" index into DataPrepare's card list. It formats
 * the card's ID, SAK, ATQA, memory size, sector count and block count as labelled lines. It then
 * reads the card's dump file, found by card ID in DataPrepare.getFileList, and appends each line
 * to a TextView with colour spans. It hides the colour indicator when no file content can be
 * shown.
 */
package com.quavinor.nfcwriter.view.activties;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.bean.CardInfo;
import com.quavinor.nfcwriter.control.DataPrepare;
import com.quavinor.nfcwriter.utils.FileUtils;
import com.quavinor.nfcwriter.utils.HelpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class CardDetailActivity extends BaseActivity {

    private final String TAG = "CardDetailActivity";
    private LinearLayout indicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        initView();
    }

    public void initView() {
        Intent intent = getIntent();
        TextView card_name = findViewById(R.id.card_detail_card_name);
        ImageView toolbar_back = findViewById(R.id.card_detail_toolBar_back);
        TextView card_id = findViewById(R.id.card_detail_id);
        TextView card_sak = findViewById(R.id.card_detail_sak);
        TextView card_atqa = findViewById(R.id.card_detail_atqa);
        TextView card_memory_size = findViewById(R.id.card_detail_memory_size);
        TextView card_sector_num = findViewById(R.id.card_detail_sector_num);
        TextView card_block_num = findViewById(R.id.card_detail_block_num);
        TextView card_content = findViewById(R.id.card_detail_content);
        indicator = findViewById(R.id.card_detail_color_indicator);
        toolbar_back.setOnClickListener(v -> finish());

        if (intent != null) {
            // The default of -1 means no index was passed, and then every field keeps its layout
            // text. Any other index must be in range, or list.get throws.
            int pos = intent.getIntExtra("selectedPos", -1);
            if (pos != -1) {
                List<CardInfo> list = DataPrepare.getCardInfoList(this);
                CardInfo bean = list.get(pos);
                card_name.setText(bean.getName());
                card_id.setText(getFormatCardId(bean));
                card_sak.setText(getFormatSAK(bean));
                card_atqa.setText(getFormatATQA(bean));
                card_memory_size.setText(getMemorySize(bean));
                card_sector_num.setText(getSectorNum(bean));
                card_block_num.setText(getBlockNum(bean));
                initContentShow(card_content, bean.getId());
            }
        }
    }

    private String getFormatCardId(CardInfo info) {
        return "ID: " + HelpUtils.splitString(info.getId(), 2, ":");
    }

    /**
     * An empty SAK and the literal text "null" both count as missing. Any other value gets a hex
     * prefix, so "08" becomes "SAK: 0x08".
     */
    private String getFormatSAK(CardInfo info) {
        String sak = info.getSAK();
        if (TextUtils.isEmpty(sak) || sak.equals("null")) {
            sak = getString(R.string.no_data);
        } else {
            sak = "0x" + sak;
        }
        return "SAK: " + sak;
    }

    private String getFormatATQA(CardInfo info) {
        String atqa = info.getATQA();
        if (TextUtils.isEmpty(atqa) || atqa.equals("null")) {
            atqa = getString(R.string.no_data);
        } else {
            atqa = "0x" + atqa;
        }
        return "ATQA: " + atqa;
    }

    private String getMemorySize(CardInfo info) {
        // Zero counts as unknown. A size of 1024 becomes "<memory_size label>: 1024byte".
        String memory = info.getMemorySize() == 0 ? getString(R.string.no_data) : info.getMemorySize() + "byte";
        return getString(R.string.memory_size) + ": " + memory;
    }

    private String getSectorNum(CardInfo info) {
        String sector = info.getSectorsNum() == 0 ?
                getString(R.string.no_data) : info.getSectorsNum() + "";
        return getString(R.string.sector_num) + ": " + sector;
    }


    private String getBlockNum(CardInfo info) {
        String block = info.getBlockNum() == 0 ?
                getString(R.string.no_data) : info.getBlockNum() + "";
        return getString(R.string.block_num) + ": " + block;
    }

    /**
     * Walks the dump line by line and keeps two pieces of state. block_m counts the data lines
     * seen since the last sector header. isFirstSct records whether that header was sector 0.
     * Lines starting with "+" are headers, lines starting with "*" stand for unreadable data, and
     * all other lines are block data.
     */
    private void initContentShow(TextView tv, String id) {

        HashMap<String, File> hashMap = DataPrepare.getFileList();
        int block_m = 0;
        boolean isFirstSct = false;
        if (hashMap != null) {
            File file = hashMap.get(id);
            if (file != null && file.exists()) {
                String[] sector = FileUtils.readFileLineByLine(file);
                if (sector != null) {
                    for (String s : sector) {
                        SpannableString spannableString = null;
                        if (s != null) {
                            Log.i(TAG, "line size:" + s.length());
                            // A header resets the block counter and drops its "+". Every header
                            // except sector 0's gets a leading newline, which puts a blank line
                            // between sectors.
                            if (s.startsWith("+")) {
                                block_m = 0;
                                if (s.contains("Sector: 0")) {
                                    isFirstSct = true;
                                    s = s.substring(1) + "\n";
                                } else {
                                    isFirstSct = false;
                                    s = "\n" + s.substring(1) + "\n";
                                }
                                spannableString = new SpannableString(s);
                            } else if (s.startsWith("*")) {
                                // The "*" line's own text is not shown, only the no-data tip.
                                spannableString = new SpannableString(getString(R.string.no_data_tips) + "\n");
                            } else {
                                s = HelpUtils.splitString(s, 2, " ") + "\n";
                                // Only the first data line of sector 0 is coloured in full.
                                if (isFirstSct && block_m == 0) {
                                    spannableString = HelpUtils.colorString(
                                            s,
                                            ContextCompat.getColor(this, R.color.card_color_6),
                                            0,
                                            s.length());

                                } else if (block_m == 3 && s.length() >= 47) {
                                    spannableString = HelpUtils.colorString(
                                            s,
                                            ContextCompat.getColor(this, R.color.card_color_1),
                                            0,
                                            18);
                                    spannableString.setSpan(
                                            new ForegroundColorSpan(
                                                    ContextCompat.getColor(this, R.color.card_color_9)),
                                            18,
                                            29,
                                            0);
                                    spannableString.setSpan(
                                            new ForegroundColorSpan(
                                                    ContextCompat.getColor(this, R.color.card_color_3)),
                                            30,
                                            s.length(),
                                            0);
                                } else {
                                    spannableString = new SpannableString(s);
                                }
                                // Only data lines advance the counter. Headers reset it and "*"
                                // lines leave it unchanged.
                                block_m++;
                            }
                            if (spannableString != null) {
                                tv.append(spannableString);
                            } else {
                                // Hides the indicator when a line yields no span to append.
                                indicator.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Reached when the file exists but readFileLineByLine returns null.
                    indicator.setVisibility(View.GONE);
                }
            } else {
                // Reached when the card ID has no file or the file is gone. When getFileList
                // itself returns null, nothing is appended and the indicator stays.
                indicator.setVisibility(View.GONE);
            }
        }
    }
}
