/*
 * Sets up the card-editing screen, showing a save icon in the toolbar and looking up the dump
 * editor view, and holds helpers that read a saved card dump into per-sector data. loadSectorData
 * picks a file in the cards directory by name and passes its lines to getSectorDataFromString,
 * which groups hex block lines under the latest sector header.
 */
package com.quavinor.nfcwriter.view.activties;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.bean.SectorData;
import com.quavinor.nfcwriter.utils.Constant;
import com.quavinor.nfcwriter.utils.FileUtils;
import com.quavinor.nfcwriter.view.dumpeditor.DumpEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls only find views
        // in the inflated layout.
        setContentView(R.layout.activity_edit_card);
        initView();
    }

    private void initView() {
        super.initDefaultView(getString(R.string.edit_card));
        ImageView imageView = (ImageView) findViewById(R.id.default_toolBar_right_ic);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_save);
        DumpEditor dumpEditText = (DumpEditor) findViewById(R.id.edit_card_dump);

    }

    /**
     * Returns null if storage is not mounted, the directory is missing, or no file name contains
     * cardName. The match is by substring, so "card1" also matches "card10.mct", and the first
     * file listed wins.
     */
    private List<SectorData> loadSectorData(String cardName) {
        List<SectorData> list = new ArrayList<>();
        if (FileUtils.externalStorageMounted()) {
            File cardDirectory = FileUtils.getFileFromStorage(Constant.CARDS_DIR);
            if (cardDirectory != null && cardDirectory.exists()) {
                for (File file : cardDirectory.listFiles()) {
                    String curFileName = file.getName();
                    if (!TextUtils.isEmpty(curFileName)
                            && curFileName.contains(cardName)) {
                        return getSectorDataFromString(FileUtils.readFileLineByLine(file));
                    }
                }
            }
        }
        return null;
    }

    /**
     * Splits dump lines into sectors at each "+Sector: N" header,
     * keeping only the hex block lines of each sector.
     */
    private List<SectorData> getSectorDataFromString(String[] inputStrings) {
        // Null or empty input gives null, not an empty list.
        if (inputStrings == null || inputStrings.length < 1) return null;
        int sectorId = 0;
        List<SectorData> sectorDataList = new ArrayList<>();
        List<String> tempList = new ArrayList<>();
        for (int i = 0; i < inputStrings.length; i++) {
            String string = inputStrings[i];
            // Allows only one or two digits, so "+Sector: 12" sets sectorId to 12. A "+Sector:
            // 123" line fails this test, and the lines after it stay in the previous sector.
            if (string.matches("^\\+Sector: [0-9]{1,2}$")) {
                if (tempList.size() > 0) {
                    sectorDataList.add(new SectorData(sectorId, tempList));
                }
                tempList.clear();
                sectorId = Integer.parseInt(string.split(": ")[1]);
            }
            // Headers contain '+' and ':', so they never pass this hex-and-hyphen test.
            if (string.matches("[0-9A-Fa-f-]+")) {
                tempList.add(string);
            }
            // The last sector has no later header to flush it, so it is added here at the last
            // line.
            if (i == (inputStrings.length - 1) && tempList.size() > 0) {
                sectorDataList.add(new SectorData(sectorId, tempList));
            }
        }
        return sectorDataList;
    }
}
