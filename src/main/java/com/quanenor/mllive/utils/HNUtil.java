/*
 * Stateless static helpers for the live-streaming screens, built on the game module's HNUtil base
 * class. The three getTextColor overloads find markers through indexOf, which treats an empty or
 * null marker as not found, and paint ranges through setColor, which skips empty ranges.
 * isShareText recognises an invite code by decoding it with decryptBASE64, and the two version
 * getters share getPackageInfo. When ANDROID_ID is empty, getUniqueid keeps its generated id in
 * preferences. The dialog helpers only build and configure widgets; showing them is left to the
 * caller.
 */
package com.quanenor.mllive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.live.game.utils.PreferenceUtils;
import com.quanenor.mllive.config.Constants;
import com.quanenor.mllive.widget.HNAlert;
import com.quanenor.mllive.widget.HNDialog;
import com.quanenor.mllive.widget.HNLoadingDialog;

import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 直播端的通用工具。日志、gson、网络 client、dip2px、encryptJson 继承自游戏模块的 HNUtil。
 */
public class HNUtil extends com.live.game.http.HNUtil {

    /** 图片等上传文件的访问地址前缀 */
    private static final String UPLOAD_URL = "http://media.example/upload/";

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern ID_CARD = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");

    /** 没有 ANDROID_ID 时生成并保存的设备标识 */
    private static final String KEY_UNIQUEID = "HN_UNIQUEID";

    /**
     * 是否有内容，例如 if (HNUtil.isNotEmpty(nick)) { 显示 nick }。
     * 返回 true 的情况：value 不为 null；文本不为空串且不是 "null"；集合/Map 不为空。
     */
    public static boolean isNotEmpty(Object value) {
        if (value == null) {
            return false;
        }
        // Text that is exactly "null" counts as empty, but " " still counts as content.
        if (value instanceof CharSequence) {
            String s = value.toString();
            return s.length() > 0 && !"null".equals(s);
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map<?, ?>) value).isEmpty();
        }
        // Any other non-null object counts as content, including the number 0 or an empty array.
        return true;
    }

    /**
     * 双色文本：从开头到 split（含）用 startColorId，其后用 endColorId。找不到 split 时整段用 startColorId。
     * 例："ID:123" 以 ":" 分成 "ID:" 和 "123"。
     */
    public static SpannableStringBuilder getTextColor(String text, String split, Context context,
                                                      int startColorId, int endColorId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        int idx = indexOf(ssb.toString(), split, 0);
        // The cut falls after the marker, so the marker takes the start color. For "ID:123" with
        // ":", idx is 2 and cut is 3, which gives "ID:" and "123".
        int cut = idx < 0 ? ssb.length() : idx + split.length();
        setColor(ssb, context, startColorId, 0, cut);
        setColor(ssb, context, endColorId, cut, ssb.length());
        return ssb;
    }

    /**
     * 双色文本：从 start 位置到 split（不含）用 startColorId，从 split 到结尾用 endColorId。
     * 例："100蜜豆" 以 "蜜" 分成 "100" 和 "蜜豆"。找不到 split 时从 start 到结尾都用 startColorId。
     */
    public static SpannableStringBuilder getTextColor(String text, String split, int start, Context context,
                                                      int startColorId, int endColorId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        // start is clamped into 0..length, so a negative or too-large start does not throw.
        // Characters before it get no span.
        int from = Math.max(0, Math.min(start, ssb.length()));
        int idx = indexOf(ssb.toString(), split, from);
        // Here the cut is at the marker itself, so the marker takes the end color. For "100蜜豆"
        // with "蜜", idx is 3, which colors "100" and "蜜豆".
        int cut = idx < 0 ? ssb.length() : idx;
        setColor(ssb, context, startColorId, from, cut);
        setColor(ssb, context, endColorId, cut, ssb.length());
        return ssb;
    }

    /**
     * 三段文本：start 标记（含）之前和 end 标记（含）之后用 outColorId，两个标记之间的内容用 innerColorId。
     * 例："账户余额：100蜜豆" 以 "：" 和 "蜜" 分成 "账户余额："、"100"、"蜜豆"。
     * 找不到 start 时整段用 outColorId；找不到 end 时中间段一直到结尾。
     */
    public static SpannableStringBuilder getTextColor(String text, String start, String end, Context context,
                                                      int outColorId, int innerColorId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        String s = ssb.toString();
        int startIdx = indexOf(s, start, 0);
        if (startIdx < 0) {
            setColor(ssb, context, outColorId, 0, ssb.length());
            return ssb;
        }
        int innerFrom = startIdx + start.length();
        // The closing marker is searched only after the opening one, so an earlier occurrence of
        // it is ignored.
        int endIdx = indexOf(s, end, innerFrom);
        int innerTo = endIdx < 0 ? ssb.length() : endIdx;
        // Trace for "账户余额：100蜜豆": startIdx is 4, innerFrom 5 and endIdx 8, which gives outer
        // [0,5), inner [5,8) and outer [8,10).
        setColor(ssb, context, outColorId, 0, innerFrom);
        setColor(ssb, context, innerColorId, innerFrom, innerTo);
        setColor(ssb, context, outColorId, innerTo, ssb.length());
        return ssb;
    }

    private static int indexOf(String text, String mark, int from) {
        // An empty or null marker is reported as not found instead of matching at position from,
        // so each caller falls back to its no-marker case.
        if (TextUtils.isEmpty(mark)) {
            return -1;
        }
        return text.indexOf(mark, from);
    }

    private static void setColor(SpannableStringBuilder ssb, Context context, int colorId, int from, int to) {
        // Empty or reversed ranges are skipped. This is how the callers drop a segment that has no
        // characters.
        if (from < to) {
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), from, to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 毫秒时间戳转成 "yyyy-MM-dd HH:mm"
     */
    public static String getDateToString_3(long millis) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. The result uses the device's default time zone.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 服务器返回的时间戳（秒）转成 "yyyy-MM-dd HH:mm"；已是毫秒（13 位及以上）的值原样使用
     */
    public static String getDateToString_4(long time) {
        // Values below 10^11 are treated as seconds, so 1500000000 becomes 1500000000000 ms. A
        // 13-digit value passes through unchanged.
        long millis = time < 100000000000L ? time * 1000 : time;
        return getDateToString_3(millis);
    }

    /**
     * 数量显示：达到一万时除以一万并加上 unit（如 "w"），最多两位小数，如 12345 -> "1.23w"；
     * 不足一万时原样显示，如 520 -> "520"
     */
    public static String setCoin(float coin, String unit) {
        // "0.##" drops trailing zeros, so 20000 gives "2" plus the unit, not "2.00".
        DecimalFormat df = new DecimalFormat("0.##");
        // Rounding is toward zero, so 19999 gives "1.99" plus the unit and never rounds up to "2".
        df.setRoundingMode(RoundingMode.DOWN);
        // abs lets negative values of at least 10000 in magnitude use the unit too; for example,
        // -12345 gives "-1.23" plus the unit.
        if (Math.abs(coin) >= 10000) {
            return df.format(coin / 10000f) + unit;
        }
        return df.format(coin);
    }

    /**
     * 私密邀请口令的 Base64 部分解码成文本（UTF-8）。
     * 调用处传入的是从邀请标记（Constants.DESCRIBE_TEXT.SECRET_INVITE_TEXT2）开始的文字，标记会先去掉。
     * 不是合法 Base64 时返回 ""。
     */
    public static String decryptBASE64(String text) {
        if (text == null) {
            return "";
        }
        String data = text;
        String mark = Constants.DESCRIBE_TEXT.SECRET_INVITE_TEXT2;
        if (data.startsWith(mark)) {
            data = data.substring(mark.length());
        }
        // Trimming keeps surrounding spaces and line breaks away from the decoder.
        data = data.trim();
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * 是否为私密邀请口令：含邀请标记，且标记后的内容能解出 "房间id:标题" 形式（含 ":"）
     */
    public static boolean isShareText(String text) {
        if (text == null) {
            return false;
        }
        // The marker may appear anywhere, so text before it is ignored and decoding starts at the
        // marker.
        int idx = text.indexOf(Constants.DESCRIBE_TEXT.SECRET_INVITE_TEXT2);
        if (idx < 0) {
            return false;
        }
        // A colon in the decoded text is the whole test, and an invalid payload decodes to "" and
        // fails it.
        return decryptBASE64(text.substring(idx)).contains(":");
    }

    /**
     * 设备唯一标识：ANDROID_ID；取不到时生成一个 UUID 保存下来，之后一直用它
     */
    public static String getUniqueid(Context context) {
        // ANDROID_ID is used whenever it is non-empty, so the stored fallback is read only when
        // the system returns none.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = PreferenceUtils.getString(KEY_UNIQUEID, "");
        if (TextUtils.isEmpty(id)) {
            // Removing the dashes leaves a 32-character hexadecimal id. Saving it before returning
            // lets the next call read the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.setString(KEY_UNIQUEID, id);
        }
        return id;
    }

    /**
     * 本地版本号 versionCode；取不到时为 0
     */
    public static int getLocalVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本地版本名 versionName；取不到时为 ""
     */
    public static String getLocaVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package info only. NameNotFoundException becomes null,
            // which both version getters turn into their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 上传文件的相对路径转成图片地址；已是完整地址时原样使用，空路径返回 null
     */
    public static Uri getImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return Uri.parse(path);
        }
        // Relative paths are appended to UPLOAD_URL unchanged, with no separator added or removed.
        return Uri.parse(UPLOAD_URL + path);
    }

    /**
     * 字符数：ASCII 字符算 1 个，其余（汉字等）算 2 个
     */
    public static int getCharacterNum(String content) {
        if (content == null) {
            return 0;
        }
        int num = 0;
        // Counts UTF-16 units, so a character stored as a surrogate pair adds 4. For example,
        // "ab中" gives 1+1+2 = 4.
        for (int i = 0; i < content.length(); i++) {
            num += content.charAt(i) < 0x80 ? 1 : 2;
        }
        return num;
    }

    /**
     * 手机号：1 开头、第二位 3-9 的 11 位数字
     */
    public static boolean isMobileNo(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加一位数字/X
     */
    public static boolean isIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }

    /**
     * 收起页面的软键盘
     */
    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so the hide request
        // can still be made.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 本地视频文件的一帧作为缩略图；读不出来时返回 null
     */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws IllegalArgumentException for a missing or unreadable path, and
            // the RuntimeException catch turns that into null.
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // release runs on every path, including after a bitmap is returned. Any failure
                // while releasing is ignored, so it cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 加载框：显示 tag 作说明，按返回键取消时回调 listener。只建好不显示，由调用处 show()。
     */
    public static HNLoadingDialog showDoing(Activity activity, String tag, DialogInterface.OnCancelListener listener) {
        HNLoadingDialog loading = new HNLoadingDialog(activity);
        loading.setTag(tag);
        loading.setOnCancelListener(listener);
        return loading;
    }

    /**
     * 只有"确定"按钮的提示框，文字为 msg。只建好不显示，由调用处 show()。
     */
    public static HNAlert alert(Activity activity, String msg) {
        return new HNAlert(activity, msg);
    }

    /**
     * 确认框：标题 title、说明 desc，点"确定"时回调 listener。只建好不显示，由调用处 show()。
     */
    public static HNDialog dialog(Activity activity, String title, String desc, View.OnClickListener listener) {
        HNDialog dialog = new HNDialog(activity);
        dialog.setTitle(title);
        dialog.setDescription(desc);
        dialog.addListener(listener);
        return dialog;
    }

    /**
     * 同上，另给两个按钮的文字和颜色（okColorId、cancelColorId 是颜色资源 id，为 0 时用默认颜色）。
     */
    public static HNDialog dialog(Activity activity, String ok, String cancel, int okColorId, int cancelColorId,
                                  String title, String desc, View.OnClickListener listener) {
        // Builds on the three-argument overload, so the title, description and listener are set
        // first and the button text and colors are added on top.
        HNDialog dialog = dialog(activity, title, desc, listener);
        dialog.setOKText(ok);
        dialog.setCancelText(cancel);
        // An id of 0 skips the color lookup and leaves the dialog's own color in place.
        if (okColorId != 0) {
            dialog.setOKTextColor(ContextCompat.getColor(activity, okColorId));
        }
        if (cancelColorId != 0) {
            dialog.setCancelTextColor(ContextCompat.getColor(activity, cancelColorId));
        }
        return dialog;
    }
}
