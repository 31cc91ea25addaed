/*
 * Turns emoticon codes in text into inline pictures. A regex finds each bracketed run, and every
 * match equal to a CODES entry gets an ImageSpan with the drawable at the same index in IMAGES,
 * sized 20dp square. One shared instance serves all callers, and FaceRelativeLayout builds its
 * picker from the same two arrays.
 */
package com.belnofen.app.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.belnofen.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字中的表情代码（如 [微笑]）显示为对应图片
 */
public class FaceConversionUtil {

    /**
     * CODES and IMAGES are parallel: index i of one pairs with index i of the other, so an entry
     * must be added or removed in both.
     */
    static final String[] CODES = {"[微笑]", "[大笑]", "[流泪]", "[生气]", "[惊讶]", "[害羞]", "[赞]", "[爱心]"};
    static final int[] IMAGES = {R.drawable.ic_face_01, R.drawable.ic_face_02, R.drawable.ic_face_03, R.drawable.ic_face_04,
            R.drawable.ic_face_05, R.drawable.ic_face_06, R.drawable.ic_face_07, R.drawable.ic_face_08};

    /**
     * Matches "[", one or more non-bracket characters, then "]". In "[[微笑]" only "[微笑]" matches,
     * and "[]" never matches.
     */
    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final FaceConversionUtil INSTANCE = new FaceConversionUtil();

    public static FaceConversionUtil getInstace() {
        return INSTANCE;
    }

    public SpannableString getExpressionString(Context context, String str) {
        SpannableString spannable = new SpannableString(str == null ? "" : str);
        // 20dp in pixels with rounding; at density 3.0 this is 60 px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        Matcher matcher = PATTERN.matcher(spannable);
        while (matcher.find()) {
            // Bracketed text that is not a known code, such as "[abc]", gives -1 and stays plain
            // text.
            int index = indexOf(matcher.group());
            if (index >= 0) {
                Drawable drawable = context.getResources().getDrawable(IMAGES[index]);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private int indexOf(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }
}
