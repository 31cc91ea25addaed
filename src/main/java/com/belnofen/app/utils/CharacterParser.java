/*
 * Walks a string once, left to right. Where a name from the fixed table starts, it takes that
 * name's whole reading; otherwise it converts one character with pinyin4j. Every reading is
 * lowercase and toneless, and the readings are joined with no separators.
 */
package com.belnofen.app.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于城市列表按首字母排序；非汉字原样保留
 */
public class CharacterParser {

    /** 多音字开头的地名，取地名中的读音 */
    private static final String[][] POLYPHONES = {
            {"重庆", "chongqing"}, {"厦门", "xiamen"}, {"长沙", "changsha"}, {"长春", "changchun"},
            {"蚌埠", "bengbu"}, {"六安", "luan"}, {"乐山", "leshan"}, {"朝阳", "chaoyang"}
    };

    /**
     * One format object is shared by all lookups and configured once in the constructor.
     */
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    public CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * chs must not be null. For example, "重庆市" gives "chongqing" followed directly by the first
     * reading of 市.
     */
    public String getSellingWithPolyphone(String chs) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < chs.length()) {
            int k = polyphone(chs, i);
            if (k >= 0) {
                sb.append(POLYPHONES[k][1]);
                // Skipping the whole matched name keeps its characters from being read again one
                // by one.
                i += POLYPHONES[k][0].length();
                continue;
            }
            sb.append(getSelling(chs.charAt(i)));
            i++;
        }
        return sb.toString();
    }

    /**
     * Returns the index of the first table row whose name starts at start, checked in table order,
     * or -1 when none does.
     */
    private int polyphone(String chs, int start) {
        for (int k = 0; k < POLYPHONES.length; k++) {
            if (chs.startsWith(POLYPHONES[k][0], start)) {
                return k;
            }
        }
        return -1;
    }

    private String getSelling(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            // Only the first reading is used, so polyphonic characters outside the table take
            // whichever reading pinyin4j lists first.
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // Reached for characters without a reading and after a format error; the character is
        // returned unchanged.
        return String.valueOf(c);
    }
}
