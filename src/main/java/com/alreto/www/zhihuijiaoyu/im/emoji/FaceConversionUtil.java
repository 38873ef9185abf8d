/*
 * Builds the text emoji catalogue and its pages: getFileText walks the Expressions name arrays,
 * keeps each name that has both a text code in expressionMap and a drawable resource, then splits
 * the kept entries into pages of pageSize. Each page is padded with blank entries and ends with a
 * delete key, so every page holds pageSize plus one items. addFace turns a text code into a span
 * showing its image. The one shared instance keeps both lists, so they load once and are reused.
 */
package com.alreto.www.zhihuijiaoyu.im.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字表情（[微笑]等）：按Expressions分页，每页20个加一个删除键
 */
public class FaceConversionUtil {
    /**
     * 每一页表情的个数（不含删除键）
     */
    private int pageSize = 20;

    /**
     * Created on the first getInstace call and kept afterwards.
     */
    private static FaceConversionUtil mFaceConversionUtil;

    /**
     * 全部表情
     */
    public List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
    /**
     * 表情分页的结果集合
     */
    public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

    private FaceConversionUtil() {
    }

    public static FaceConversionUtil getInstace() {
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new FaceConversionUtil();
        }
        return mFaceConversionUtil;
    }

    /**
     * 加载表情（只加载一次）
     */
    public void getFileText(Context context) {
        // The load runs only while the list is empty, so a run that kept no entries is retried on
        // the next call.
        if (emojis.size() > 0) {
            return;
        }
        String[][] pages = {Expressions.expressionImgNames, Expressions.expressionImgNames1, Expressions.expressionImgNames2,
                Expressions.expressionImgNames3, Expressions.expressionImgNames4, Expressions.expressionImgNames5};
        int index = 0;
        for (String[] page : pages) {
            for (String imgName : page) {
                // Drops the first and last characters of each array entry, so entries must be at
                // least two characters long.
                String name = imgName.substring(1, imgName.length() - 1);
                String character = null;
                // Linear search of the map by value; the first matching key is used, so with
                // duplicate values the map's iteration order decides.
                for (java.util.Map.Entry<String, String> entry : Expressions.expressionMap.entrySet()) {
                    if (entry.getValue().equals(name)) {
                        character = entry.getKey();
                        break;
                    }
                }
                int resID = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                if (character == null || resID == 0) {
                    // Skipped names don't consume an index, so indexes stay consecutive over kept
                    // entries.
                    continue;
                }
                ChatEmoji emoji = new ChatEmoji();
                emoji.setId(resID);
                emoji.setCharacter(character);
                emoji.setFaceName(name);
                emoji.setIndex(index++);
                emoji.setFaceCate(CustomFaceConversionUtil.CATE_EMOJI);
                emojis.add(emoji);
            }
        }
        // Ceiling division, e.g. 45 entries with pageSize 20 give (45 + 19) / 20 = 3 pages.
        int pagers = (emojis.size() + pageSize - 1) / pageSize;
        for (int i = 0; i < pagers; i++) {
            emojiLists.add(getData(i));
        }
    }

    /**
     * 一页表情，不足一页用空表情补齐，最后是删除键
     */
    private List<ChatEmoji> getData(int page) {
        int startIndex = page * pageSize;
        int endIndex = Math.min(startIndex + pageSize, emojis.size());
        // Copied into a new list so padding and the delete key leave emojis untouched. Page 2 of
        // 45 entries covers indexes 40 to 45: 5 emojis, 15 blanks, then the delete key, 21 items.
        List<ChatEmoji> list = new ArrayList<ChatEmoji>(emojis.subList(startIndex, endIndex));
        while (list.size() < pageSize) {
            list.add(new ChatEmoji());
        }
        ChatEmoji del = new ChatEmoji();
        del.setId(R.drawable.face_del_ico_pressed);
        del.setFaceCate(CustomFaceConversionUtil.CATE_EMOJI);
        list.add(del);
        return list;
    }

    /**
     * 把表情文字做成带图片的SpannableString，插入输入框
     */
    public SpannableString addFace(Context context, int imgId, String spannableString) {
        SpannableString spannable = new SpannableString(spannableString);
        Drawable drawable = ContextCompat.getDrawable(context, imgId);
        if (drawable != null) {
            int size = DensityUtil.dip2px(context, 20);
            drawable.setBounds(0, 0, size, size);
            // The span covers the whole string, so the text code is drawn as one 20-unit square
            // image; if the drawable can't be loaded, plain text is returned.
            spannable.setSpan(new ImageSpan(drawable), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
