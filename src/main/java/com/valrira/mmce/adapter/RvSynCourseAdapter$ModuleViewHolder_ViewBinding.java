/*
 * Binds a module row's single title view: the constructor stores the view found by id on the
 * holder and unbind nulls it. unbind works once; after that the cleared target makes any further
 * call throw IllegalStateException.
 */
package com.valrira.mmce.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mmce.R;

import butterknife.internal.Utils;

public class RvSynCourseAdapter$ModuleViewHolder_ViewBinding implements Unbinder {
  private RvSynCourseAdapter.ModuleViewHolder target;

  public RvSynCourseAdapter$ModuleViewHolder_ViewBinding(RvSynCourseAdapter.ModuleViewHolder target,
      View source) {
    this.target = target;

    target.tvModule = Utils.findRequiredViewAsType(source, R.id.tv_module, "field 'tvModule'", TextView.class);
  }

  @Override
  public void unbind() {
    RvSynCourseAdapter.ModuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModule = null;
  }
}
