/*
 * Collects unrelated helpers: phone-number and bank-card checks, the dial screen, keyboard hiding,
 * an input filter, de-duplication and stripping non-digits. The number and card checks return
 * false for null instead of throwing.
 */
package com.garsavex.sweetdew.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {

    /**
     * 手机号: 11 digits starting with 1
     */
    public static boolean isMobile(String mobile) {
        // Accepts any 11 digits starting with 1, so "12345678901" passes here but fails
        // isMobileNO, which needs 3 to 9 as the second digit.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * 手机号: 11 digits with a current 13x-19x prefix
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 拨号界面
     */
    public static void intentPhone(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeybord(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 禁止输入空格和特殊字符
     */
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        final Pattern special = Pattern.compile("[\\s`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole typed or pasted chunk is dropped when any character in it matches, so
                // pasting "ab c" inserts nothing. Returning null keeps the input as typed.
                if (special.matcher(source.subSequence(start, end)).find()) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, such as a length limit set in the
        // layout.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 数组去重, first occurrence kept
     */
    public static String[] array_unique(String[] array) {
        // LinkedHashSet keeps insertion order, so {"a","b","a"} gives {"a","b"}.
        return new LinkedHashSet<>(Arrays.asList(array)).toArray(new String[0]);
    }

    /**
     * 集合去重, first occurrence kept
     */
    public static List<String> removeDuplicate(List<String> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * 去掉非数字, keeping the decimal point: "19元/次" gives "19".
     */
    public static String replaceNoNum(String str) {
        // Each dot is kept, so "1.2.3元" gives "1.2.3". A null string throws instead of returning.
        return str.replaceAll("[^0-9.]", "");
    }

    /**
     * 银行卡号校验 (Luhn)
     */
    public static boolean checkBankCard(String cardNo) {
        // Empty input, spaces and any non-digit fail before the sum is taken.
        if (cardNo == null || !cardNo.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int d = cardNo.charAt(i) - '0';
            // Every second digit from the right is doubled, and 9 is taken off when the result is
            // over 9. For "79927398713" the digits sum this way to 70, which ends in 0, so the
            // number passes.
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
