/*
 * Builds a styled SpannableStringBuilder segment by segment: styles set after getBuilder or append
 * are held in pending fields and applied only when the next append or create flushes that segment.
 * applyLast appends the pending text, spans exactly its range, then resets the style so it does
 * not carry over. Example: getBuilder("Total ").append("150").setBold().create() yields "Total
 * 150" with only "150" bold.
 */
package com.tormevik.android.common.resource.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 分段设置样式的富文本：getBuilder(第一段).样式...append(下一段).样式...create()
 * <p>
 * 每个样式方法作用于最近一次加入的那一段文字
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Pending segment not yet appended; null once it has been flushed into builder.
         */
        private CharSequence text;
        private int foregroundColor;
        /**
         * A separate flag is needed because 0 is itself a valid color (transparent).
         */
        private boolean hasForegroundColor;
        private boolean bold;

        private Builder(CharSequence text) {
            this.text = text == null ? "" : text;
        }

        /**
         * 当前段的文字颜色
         */
        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForegroundColor = true;
            return this;
        }

        /**
         * 当前段加粗
         */
        public Builder setBold() {
            bold = true;
            return this;
        }

        /**
         * 加入下一段文字
         */
        public Builder append(CharSequence text) {
            applyLast();
            this.text = text == null ? "" : text;
            return this;
        }

        /**
         * The same builder object is returned each time; a second create adds nothing because the
         * pending text is already null.
         */
        public SpannableStringBuilder create() {
            applyLast();
            return builder;
        }

        private void applyLast() {
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (hasForegroundColor) {
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text appended right after
                // this segment.
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            hasForegroundColor = false;
            bold = false;
        }
    }
}
