package com.quavinor.nfcwriter.bean;

import android.util.SparseArray;

import com.quavinor.nfcwriter.db.card.TagInfo;
import com.quavinor.nfcwriter.nfc.CardType;
import com.quavinor.nfcwriter.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * MIFARE Classic card: its base data and the dump lines ("+Sector: n" headers followed by the blocks).
 */
public class CardInfo extends BaseCardInfo implements Serializable {
    public String id;
    public String name;
    public long addTime;
    public long memorySize;
    public int sectorsNum;
    public int blockNum;
    public String ATQA;
    public String SAK;
    public String filePath;
    public Integer dbId;
    public String[] content;

    public TagInfo getTagInfo() {
        TagInfo tagInfo = new TagInfo();
        tagInfo.setId(dbId);
        tagInfo.setName(name);
        tagInfo.setAddTime(addTime);
        tagInfo.setMemorySize(memorySize);
        tagInfo.setSectorsNum(sectorsNum);
        tagInfo.setBlockNum(blockNum);
        tagInfo.setATQA(ATQA);
        tagInfo.setSAK(SAK);
        tagInfo.setCardNO(id);
        tagInfo.setCardType(CardType.TYPE_MIFARE_CLASSIC.getType());
        tagInfo.setCardFilePath(filePath);
        return tagInfo;
    }

    public void loadContent() {
        if (filePath != null) content = FileUtils.readFileLineByLine(new File(filePath));
    }

    /**
     * Sector number -> its block lines.
     */
    public SparseArray<String[]> toArray() {
        SparseArray<String[]> sectors = new SparseArray<>();
        if (content == null) return sectors;
        int sector = -1;
        ArrayList<String> blocks = new ArrayList<>();
        for (String line : content) {
            if (line != null && line.startsWith("+Sector: ")) {
                if (sector >= 0) sectors.put(sector, blocks.toArray(new String[0]));
                sector = Integer.parseInt(line.substring(9).trim());
                blocks.clear();
            } else if (sector >= 0 && line != null) {
                blocks.add(line);
            }
        }
        if (sector >= 0) sectors.put(sector, blocks.toArray(new String[0]));
        return sectors;
    }
}
