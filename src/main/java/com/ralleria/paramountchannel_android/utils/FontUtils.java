package com.ralleria.paramountchannel_android.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Menu;
import android.view.MenuItem;

import com.ralleria.paramountchannel_android.ParamountApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's fonts live in assets/fonts as "name.ttf"; each is loaded once and kept.
 */
public class FontUtils {

    /**
     * Kept for the life of the process, so each font asset is read only once.
     */
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    public static Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = sTypefaces.get(fontName);
        if (typeface == null) {
            // A missing asset makes createFromAsset throw, and nothing is cached then.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
            sTypefaces.put(fontName, typeface);
        }
        return typeface;
    }

    /**
     * Sets the font on the title of every item, sub-menus included. A title set later replaces the
     * styled text, so callers apply it again after changing titles.
     */
    public static void applyFontToMenu(Menu menu, String fontName) {
        Typeface typeface = getTypeface(ParamountApplication.getContext(), fontName);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle() != null) {
                SpannableString title = new SpannableString(item.getTitle());
                // INCLUSIVE_INCLUSIVE keeps the font over text inserted at either end.
                title.setSpan(new TypefaceSpan(typeface), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                item.setTitle(title);
            }
            if (item.hasSubMenu()) {
                // Sub-menus use the same font name, so the lookup hits the cache.
                applyFontToMenu(item.getSubMenu(), fontName);
            }
        }
    }

    /**
     * Span that draws its text in a given Typeface (the platform's TypefaceSpan takes one only from
     * API 28).
     */
    private static class TypefaceSpan extends MetricAffectingSpan {

        private final Typeface mTypeface;

        TypefaceSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // Applied when measuring too, so text widths match the font that is drawn.
            apply(paint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(mTypeface);
        }
    }
}
