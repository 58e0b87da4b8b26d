/*
 * Wires MusicControlActivity's switch, label and list fields to views in the given root; Utils
 * fails at construction if any id is missing or has another type. unbind() nulls the three fields
 * and throws if called again.
 */
package com.valvavia.android.ui.device.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.android.R;
import com.valvavia.android.views.CustomToggleButton;

public class MusicControlActivity_ViewBinding implements Unbinder {
  public MusicControlActivity target;

  public MusicControlActivity_ViewBinding(MusicControlActivity target, View source) {
    this.target = target;

    target.mMusicControl = Utils.findRequiredViewAsType(source, R.id.music_play_switch_ctb, "field 'mMusicControl'", CustomToggleButton.class);
    target.mSelectPlayTv = Utils.findRequiredViewAsType(source, R.id.select_play_tv, "field 'mSelectPlayTv'", TextView.class);
    target.mMusicPlayLv = Utils.findRequiredViewAsType(source, R.id.music_play_lv, "field 'mMusicPlayLv'", ListView.class);
  }

  @Override
  public void unbind() {
    MusicControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field clears, so a repeated unbind() hits the guard above.
    this.target = null;

    target.mMusicControl = null;
    target.mSelectPlayTv = null;
    target.mMusicPlayLv = null;
  }
}
