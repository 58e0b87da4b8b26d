/*
 * Connects BitmapEditActivity to its layout: the constructor looks up R.id.scale in the source
 * view and stores it in scalableImageView. unbind clears that field so the activity no longer
 * holds the view. unbind may run once only; a second call finds target null and throws
 * IllegalStateException.
 */
package com.valvavia.android.util.image;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;

public class BitmapEditActivity_ViewBinding implements Unbinder {
    public BitmapEditActivity target;

    public BitmapEditActivity_ViewBinding(BitmapEditActivity target, View source) {
        this.target = target;

        target.scalableImageView = Utils.findRequiredViewAsType(source, R.id.scale, "field 'scalableImageView'", CorpToView.class);
    }

    @Override
    public void unbind() {
        BitmapEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
       this.target = null;

        target.scalableImageView = null;
    }
}
