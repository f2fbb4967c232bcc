/*
 * Pins the money helpers by example: amount strings padded or trimmed to a set number of decimals,
 * decimal-exact sums and products of amount strings, the role rules that pick which price a buyer
 * sees, and the relative-size spans that draw a price with a small sign and small decimals.
 */
package com.module.common.util;

import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.module.common.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoneyUtilsTest {

    @Test
    public void amountsAreFormattedToTheirDecimalsBlankAsZeroAndTextUnchanged() {
        assertEquals("1.00", MoneyUtils.formatterAmount2("1"));
        assertEquals("3.14", MoneyUtils.formatterAmount2(" 3.14159 "));
        // Blank input reads as zero; text that is not a number comes back trimmed but otherwise
        // unchanged.
        assertEquals("0.00", MoneyUtils.formatterAmount2("  "));
        assertEquals("abc", MoneyUtils.formatterAmount2(" abc "));
        assertEquals("2.0", MoneyUtils.formatterAmount1("2"));
        assertEquals("0.0", MoneyUtils.formatterAmount1(null));
        assertEquals("2.5", MoneyUtils.formatterAmountNoZero("2.50"));
        assertEquals("3", MoneyUtils.formatterAmountNoZero("3.00"));
        assertEquals("\u00A512.50", MoneyUtils.getFormatMoney(12.5));
    }

    @Test
    public void amountStringsAddAndMultiplyWithoutBinaryError() {
        // Printing the double gives "0.3", not the binary sum of 0.1 and 0.2, so the addition is
        // done in decimal.
        assertEquals("0.3", "" + CharacterOperationUtils.getRmbAdd("0.1", "0.2"));
        assertEquals(59.7, CharacterOperationUtils.getRmbMultiply("3", "19.9"), 0);
        // Empty and non-numeric strings add as zero: "", "x" and "1.5" give 1.5.
        assertEquals(1.5, CharacterOperationUtils.getRmbAdd("", "x", "1.5"), 0);
        assertEquals("12345678.90", MoneyUtils.formatterAmount2("" + CharacterOperationUtils.getRmbAdd("12345678", "0.9")));
    }

    @Test
    public void goodsPriceIsHiddenFromGuestsAndNormalUsersAndDiscountedForDiamondOrFlaggedGoods() {
        // Guests and normal users get "?". Diamond members get the second price whatever the flag;
        // other members get it only when the flag is "1", otherwise the third.
        assertEquals("?", MoneyUtils.getGoodsPrice(UserInfo.Role.NOT_LODDEG_IN, "1", "8", "10"));
        assertEquals("?", MoneyUtils.getGoodsPrice(UserInfo.Role.NORMAL, "1", "8", "10"));
        assertEquals("8", MoneyUtils.getGoodsPrice(UserInfo.Role.MEMBER_DIAMOND, "0", "8", "10"));
        assertEquals("8", MoneyUtils.getGoodsPrice(UserInfo.Role.MEMBER_STANDARD, "1", "8", "10"));
        assertEquals("10", MoneyUtils.getGoodsPrice(UserInfo.Role.MEMBER_STANDARD, "0", "8", "10"));
    }

    @Test
    public void priceSpansShrinkTheSymbolAndTheDecimals() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        MoneyUtils.setBigSmallPrice(tv, 12.5);
        Spanned text = (Spanned) tv.getText();
        assertEquals("¥12.50", text.toString());
        // Only the first span is checked here; it must cover exactly ".50" at 0.7 of the size.
        RelativeSizeSpan decimals = text.getSpans(0, text.length(), RelativeSizeSpan.class)[0];
        assertEquals(".50", text.subSequence(text.getSpanStart(decimals), text.getSpanEnd(decimals)).toString());
        assertEquals(0.7f, decimals.getSizeChange(), 0);

        MoneyUtils.setBigSmallPrice(tv, "3", 0.8f);
        Spanned scaled = (Spanned) tv.getText();
        assertEquals("¥3.00", scaled.toString());
        RelativeSizeSpan[] spans = scaled.getSpans(0, scaled.length(), RelativeSizeSpan.class);
        assertEquals(2, spans.length);
        // With an explicit ratio, one span ends after the one-character symbol and the other
        // covers the last three characters, ".00", at 0.8.
        assertEquals(1, scaled.getSpanEnd(spans[0]));
        assertEquals(scaled.length() - 3, scaled.getSpanStart(spans[1]));
        assertEquals(0.8f, spans[1].getSizeChange(), 0);
    }
}
