/*
 * Builds the paged catalogue of chat faces as a lazily created singleton. Loading happens once:
 * the emoji pages from FaceConversionUtil go first, and then each file under the "face" assets
 * folder becomes one category whose faces are split into fixed-size pages. mFaceLists is one flat
 * list of pages for every category, and each FaceCate records the range of page indices it owns.
 * getFaceCate maps a page index to its category, and getFace looks a face up by category name and
 * index.
 */
package com.alreto.www.zhihuijiaoyu.im.emoji;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情转换工具
 */
public class CustomFaceConversionUtil {
    /**
     * 每一页表情的个数
     */
    private int pageSize = 8;

    /**
     * Created on the first call to getInstace and shared after that.
     */
    private static CustomFaceConversionUtil mFaceConversionUtil;

    public List<ChatEmoji> mFaces = new ArrayList<ChatEmoji>();
    /**
     * 表情分页的结果集合
     */
    public List<List<ChatEmoji>> mFaceLists = new ArrayList<List<ChatEmoji>>();
    public List<FaceCate> mFaceCates = new ArrayList<>();

    public final static String CATE_EMOJI = "Emoji";

    private CustomFaceConversionUtil() {
    }

    public static CustomFaceConversionUtil getInstace() {
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new CustomFaceConversionUtil();
        }
        return mFaceConversionUtil;
    }

    /**
     * The guard on mFaceCates means a second call does nothing; the emoji category is added first
     * so that its pages start at index 0.
     */
    public void getFileText(Context context) {
        if (mFaceCates.size() <= 0) {
            //加载emoji表情
            addEmojis();
            parseData(context);
        }
    }

    /**
     * 获取指定索引的表情类型
     *
     * @param index
     * @return
     */
    public FaceCate getFaceCate(int index) {
        FaceCate cate;
        for (int i = 0; i < mFaceCates.size(); i++) {
            cate = mFaceCates.get(i);
            int startIndex = cate.mStartIndex;
            // The range is inclusive: a category with mStartIndex 3 and mCount 2 owns pages 3 and
            // 4, and an index outside every range gives null.
            int endIndex = cate.mStartIndex + cate.mCount - 1;
            if (index >= startIndex && index <= endIndex) {
                return cate;
            }
        }
        return null;
    }

    /**
     * 获取指定索引的表情
     *
     * @param index
     * @return
     */
    public ChatEmoji getFace(String cate, int index) {
        ChatEmoji face;
        for (int i = 0; i < mFaces.size(); i++) {
            face = mFaces.get(i);
            // Does a linear scan in which both the index and the category name must match, since
            // indices repeat across categories.
            if (face.getIndex() == index && cate.equals(face.getFaceCate())) {
                return face;
            }
        }
        return null;
    }

    /**
     * 解析文字表情数据
     *
     * @param context
     */
    private void parseData(Context context) {
        String[] files = getFaceFiles(context);
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                List<String> faceData = getEmojiFile(context, files[i]);
                ParseData(faceData, context, files[i]);
            }
        }
    }

    /**
     * 获取表情文件列表
     *
     * @param context
     * @return
     */
    public String[] getFaceFiles(Context context) {
        String[] files = null;
        try {
            // Returns null when the listing fails, and parseData then adds no categories.
            files = context.getResources().getAssets().list("face");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * 获取表情内容
     *
     * @param mContext
     * @param fileName
     * @return
     */
    public static List<String> getEmojiFile(Context mContext, String fileName) {
        // Reads the asset as UTF-8 and keeps one string per line; an IOException gives null, which
        // ParseData ignores.
        try {
            List<String> list = new ArrayList<String>();
            InputStream in = mContext.getResources().getAssets()
                    .open("face/" + fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));
            String str = null;
            while ((str = br.readLine()) != null) {
                list.add(str);
            }
            br.close();
            in.close();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析数据
     *
     * @param data    数据
     * @param context 上下文
     */
    private void ParseData(List<String> data, Context context, String fileName) {
        if (data == null) {
            return;
        }

        List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
        FaceCate faceCate = new FaceCate();
        mFaceCates.add(faceCate);

        try {
            for (int i = 0; i < data.size(); i++) {
                // Each line is comma-separated: the first field is a file name whose extension is
                // cut off to find the drawable, the second is a name, and the third an integer
                // index.
                String[] text = data.get(i).split(",");
                String _fileName = text[0].substring(0,
                        text[0].lastIndexOf("."));
                int resID = context.getResources().getIdentifier(_fileName,
                        "drawable", context.getPackageName());
                // The first line is the category header, giving its icon and name; later lines
                // whose drawable can't be found (resID 0) are skipped.
                if (i == 0) {
                    faceCate.mResID = resID;
                    faceCate.mCate = text[1];
                } else if (resID != 0) {
                    ChatEmoji entry = new ChatEmoji();
                    entry.setId(resID);
                    entry.setCharacter(text[1]);
                    entry.setIndex(Integer.parseInt(text[2]));
                    entry.setFaceName(text[1]);
                    entry.setFaceCate(faceCate.mCate);
                    emojis.add(entry);
                    mFaces.add(entry);
                }
            }
            // Rounds up: 17 faces with pageSize 8 give 17/8 = 2 with a remainder of 1, so there
            // are 3 pages.
            int pagers = emojis.size() % pageSize > 0 ? emojis.size() / pageSize
                    + 1
                    : emojis.size() / pageSize;

            // Pages are appended after all existing ones, so each category's index range follows
            // the previous one without a gap.
            faceCate.mStartIndex = mFaceLists.size();
            faceCate.mCount = pagers;
            for (int i = 0; i < pagers; i++) {
                mFaceLists.add(getData(i, emojis));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取分页数据
     *
     * @param page
     * @param list
     * @return
     */
    private List<ChatEmoji> getData(int page, List<ChatEmoji> list) {
        // Example for page 2 of 17 faces: start 16 and end 24, capped to 17, so the page has one
        // real face plus seven empty ChatEmoji fillers, which keeps every page at exactly pageSize
        // items.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;
        if (endIndex > list.size()) {
            endIndex = list.size();
        }
        List<ChatEmoji> listData = new ArrayList<ChatEmoji>();
        listData.addAll(list.subList(startIndex, endIndex));
        if (listData.size() < pageSize) {
            for (int i = listData.size(); i < pageSize; i++) {
                ChatEmoji object = new ChatEmoji();
                listData.add(object);
            }
        }
        return listData;
    }

    private void addEmojis() {
        // Reuses the emoji pages already built by FaceConversionUtil, so that singleton must hold
        // them before this runs.
        mFaceLists.addAll(FaceConversionUtil.getInstace().emojiLists);

        FaceCate faceCate = new FaceCate();
        mFaceCates.add(faceCate);

        faceCate.mCate = CATE_EMOJI;
        faceCate.mStartIndex = 0;
        faceCate.mCount = FaceConversionUtil.getInstace().emojiLists.size();
        faceCate.mResID = R.drawable.icon_emoji;
    }
}
