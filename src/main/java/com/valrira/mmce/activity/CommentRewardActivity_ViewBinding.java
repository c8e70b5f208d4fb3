/*
 * Binds CommentRewardActivity's two buttons by id from the given view, failing if either is
 * missing or of the wrong type. unbind clears both fields so the activity no longer holds its
 * views.
 */
package com.valrira.mmce.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mmce.R;

public class CommentRewardActivity_ViewBinding implements Unbinder {
  private CommentRewardActivity target;

  public CommentRewardActivity_ViewBinding(CommentRewardActivity target, View source) {
    this.target = target;

    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btn_custom, "field 'btnCustom'", Button.class);
  }

  @Override
  public void unbind() {
    CommentRewardActivity target = this.target;
    // A second call to unbind returns here because target was already cleared.
    if (target == null) {
      return;
    }
    this.target = null;

    target.btnComment = null;
    target.btnCustom = null;
  }

}
