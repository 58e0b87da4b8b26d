/*
 * Sort strategy that changes only the name step. On API 29 and later it transliterates Han
 * characters to Latin and then to plain ASCII, so Chinese names fall into letter sections through
 * the inherited rules. On older releases names pass through unchanged.
 */
package com.valvavia.android.util.strategy.impl;

import android.icu.text.Transliterator;
import android.os.Build;

public class PinyinSortStrategy extends EnglishSortStrategy {

    private Transliterator transliterator;

    @Override
    public String toSortName(String name) {
        // android.icu.text.Transliterator exists only from API 29, so older devices keep the raw
        // name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return name;
        }
        if (transliterator == null) {
            // Created on first use and then reused for every later name.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(name);
    }
}
