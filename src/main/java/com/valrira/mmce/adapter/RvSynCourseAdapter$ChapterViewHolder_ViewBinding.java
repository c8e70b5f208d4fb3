/*
 * Binds a chapter row's three view fields. The constructor finds the title, video-count and arrow
 * views in the row by id and stores them on the holder. unbind clears them and drops the held
 * target, so a second call throws IllegalStateException.
 */
package com.valrira.mmce.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mmce.R;

import butterknife.internal.Utils;

public class RvSynCourseAdapter$ChapterViewHolder_ViewBinding implements Unbinder {
  private RvSynCourseAdapter.ChapterViewHolder target;

  public RvSynCourseAdapter$ChapterViewHolder_ViewBinding(RvSynCourseAdapter.ChapterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    RvSynCourseAdapter.ChapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapter = null;
    target.tvVideoNum = null;
    target.ivArrow = null;
  }
}
