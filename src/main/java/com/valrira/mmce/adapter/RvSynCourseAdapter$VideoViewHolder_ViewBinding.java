/*
 * Binds the nine view fields of a video row. The constructor finds each view in the row by id and
 * stores it on the holder. unbind detaches the target and then nulls all nine fields. The adapter
 * reads these fields when it binds a video row, so each id must exist in the row layout.
 */
package com.valrira.mmce.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mmce.R;

import butterknife.internal.Utils;

public class RvSynCourseAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private RvSynCourseAdapter.VideoViewHolder target;

  public RvSynCourseAdapter$VideoViewHolder_ViewBinding(RvSynCourseAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails, with the quoted field name in its message, when the id is absent
    // or the view is of another type.
    target.ivFreeFlag = Utils.findRequiredViewAsType(source, R.id.iv_free_flag, "field 'ivFreeFlag'", ImageView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.ivToExercise = Utils.findRequiredViewAsType(source, R.id.iv_to_exercise, "field 'ivToExercise'", ImageView.class);
    target.tvExerciseStatus = Utils.findRequiredViewAsType(source, R.id.tv_exercise_status, "field 'tvExerciseStatus'", TextView.class);
    target.llExercise = Utils.findRequiredViewAsType(source, R.id.ll_exercise, "field 'llExercise'", LinearLayout.class);
    target.ivToVideo = Utils.findRequiredViewAsType(source, R.id.iv_to_video, "field 'ivToVideo'", ImageView.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RvSynCourseAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws instead of clearing fields a second time.
    this.target = null;

    target.ivFreeFlag = null;
    target.tvVideo = null;
    target.ivToExercise = null;
    target.tvExerciseStatus = null;
    target.llExercise = null;
    target.ivToVideo = null;
    target.tvVideoLength = null;
    target.ivLock = null;
    target.llVideo = null;
  }
}
