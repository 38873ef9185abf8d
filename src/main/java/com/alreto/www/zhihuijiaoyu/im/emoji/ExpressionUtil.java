/*
 * Turns face codes in chat text into inline images, or rewrites them into image names.
 * getExpressionString compiles the given pattern without regard to case and calls dealExpression,
 * which places one ImageSpan and then recurses from the end of that match. Codes are looked up in
 * the Expressions maps, and image names are resolved to drawable ids by reflection on R.drawable.
 * The two regex constants supply the bracketed code form and the image-name form.
 */
package com.alreto.www.zhihuijiaoyu.im.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析表情字符的工具类
 *
 */
public class ExpressionUtil {

    /**
     * A shared static counter that goes up by one for each image placed in edit-text mode; nothing
     * here resets it.
     */
    public static int emojiNum = 0;

    /**
     * 对spanableString进行正则判断，如果符合要求，则以表情图片代替
     *
     * @param context
     * @param spannableString
     * @param patten
     * @param start
     * @throws SecurityException
     * @throws NoSuchFieldException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static void dealExpression(Context context, SpannableString spannableString,
                                      Pattern patten, int start, boolean isEditTextShow) throws Exception {
        Matcher matcher = patten.matcher(spannableString);
        // Each call rescans from the start of the text and skips matches before start, then
        // handles the first usable match, recurses from its end and breaks, so each level of
        // recursion places at most one span.
        while (matcher.find()) {
            String key = matcher.group();
            // In edit-text mode the key must be in expressionImageMap and is itself the drawable
            // name; otherwise expressionMap maps the key to a drawable name.
            if (isEditTextShow) {
                if (!Expressions.expressionImageMap.containsKey(key)) {
                    continue;
                }
            } else {
                if (!Expressions.expressionMap.containsKey(key)) {
                    continue;
                }
            }
            // 获取匹配到的具体字符
            String imgName = "";
            if (isEditTextShow) {
                imgName = key;
                if (imgName == null || "".equals(imgName)) {
                    continue;
                }
            } else {
                imgName = Expressions.expressionMap.get(key);
                if (imgName == null || "".equals(imgName)) {
                    continue;
                }
            }

            // 匹配字符串的开始位置
            int startPos = matcher.start();
            if (startPos < start) {
                continue;
            }
            // 利用表情名字获取到对应的图片
            if (isEditTextShow) {
                emojiNum = emojiNum + 1;
            }
            // A name with no matching R.drawable field throws NoSuchFieldException, which ends the
            // whole pass in getExpressionString and leaves the spans placed so far.
            Field field = R.drawable.class.getDeclaredField(imgName);
            int resId = Integer.parseInt(field.get(null).toString());
            if (resId == 0) {
                continue;
            }
            // 将表情图片缩放为20dp
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            Drawable imgDra = new BitmapDrawable(context.getResources(), bitmap);
            // Sizes every image to 20dp square whatever the size of the bitmap.
            imgDra.setBounds(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
            ImageSpan imageSpan = new ImageSpan(imgDra);
            int endPos = matcher.start() + key.length();
            // 将选择的图片换掉
            spannableString.setSpan(imageSpan, matcher.start(), endPos,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Stops recursing once a match ends at the end of the text.
            if (endPos < spannableString.length()) {
                // 如果整个字符串还未验证完，则继续。。。
                dealExpression(context, spannableString, patten, endPos, isEditTextShow);
            }
            break;
        }
    }

    /**
     * 将字符串中匹配到的表情替换为图片
     *
     * @param context
     * @param str
     * @param zhengze
     * @return
     */
    public static SpannableString getExpressionString(Context context,
                                                      String str, String zhengze, boolean isEditTextShow) {
        SpannableString spannableString = new SpannableString(str);
        // Case-insensitive, so the uppercase range in zhengzeEmoji also matches lowercase letters.
        Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE); //通过传入的正则表达式来生成一个pattern
        try {
            dealExpression(context, spannableString, sinaPatten, 0, isEditTextShow);
        } catch (Exception e) {
            // On failure the partly processed text is still returned.
            Log.e("dealExpression", e.getMessage());
        }

        return spannableString;

    }
    /**
     * Replaces each matched code found in expressionImageMap with its mapped name. The matcher
     * scans the original text, while String.replace edits the copy and swaps every occurrence of
     * that code at once.
     */
    public static String getExpressionStringToEmojiName(Context context,
                                                      String str, String zhengze){
        Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE); //通过传入的正则表达式来生成一个pattern
        try {
            Matcher matcher = sinaPatten.matcher(str);
            while (matcher.find()){
                String email = matcher.group();
            if (!Expressions.expressionImageMap.containsKey(email)) {
                continue;
            }
                // 获取匹配到的具体字符
                String imgName = "";
                    imgName = Expressions.expressionImageMap.get(email);
                    if (imgName == null || "".equals(imgName)) {
                        continue;
                    }
                    str=str.replace(email,imgName);
            }
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }

        return str;
    }
    /**
     * Matches one or more CJK ideographs or letters inside square brackets, such as "[AB]".
     */
    public static final String zhengzeEmoji="\\[[\u4E00-\u9FA5A-Z]+\\]";//用于匹配EMOJI表情正则表达式
    /**
     * Matches emoticon_ followed by 000 to 099, or 100 to 107.
     */
    public static final String zhengzeImage ="emoticon_0[0-9]{2}|emoticon_10[0-7]";

}
