/*
 * Looks up fifteen views in source by id, each of which must exist with the stated type, and
 * stores them in MyCourseFragment's fields. One of them uses the project's own TabLayout class
 * instead of a platform one. unbind nulls the same fields and rejects a second call by checking
 * the cleared target.
 */
package com.valrira.mmce.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mmce.R;
import com.valrira.mmce.view.TabLayout.TabLayout;

import butterknife.internal.Utils;

public class MyCourseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind clears it.
   */
  private MyCourseFragment target;

  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvSynVersionStr = Utils.findRequiredViewAsType(source, R.id.tv_syn_version_str, "field 'tvSynVersionStr'", TextView.class);
    target.ivSynVersionFlag = Utils.findRequiredViewAsType(source, R.id.iv_syn_version_flag, "field 'ivSynVersionFlag'", ImageView.class);
    target.llSynVersion = Utils.findRequiredViewAsType(source, R.id.ll_syn_version, "field 'llSynVersion'", LinearLayout.class);
    target.tvSynGradeStr = Utils.findRequiredViewAsType(source, R.id.tv_syn_grade_str, "field 'tvSynGradeStr'", TextView.class);
    target.ivSynGradeFlag = Utils.findRequiredViewAsType(source, R.id.iv_syn_grade_flag, "field 'ivSynGradeFlag'", ImageView.class);
    target.llSynGrade = Utils.findRequiredViewAsType(source, R.id.ll_syn_grade, "field 'llSynGrade'", LinearLayout.class);
    target.llVersionGrade = Utils.findRequiredViewAsType(source, R.id.ll_version_grade, "field 'llVersionGrade'", LinearLayout.class);
    // The type here is com.valrira.mmce.view.TabLayout.TabLayout, so the layout must use that
    // class at tl_syn_module, or the lookup fails.
    target.tlSynModule = Utils.findRequiredViewAsType(source, R.id.tl_syn_module, "field 'tlSynModule'", TabLayout.class);
    target.rvSynCourse = Utils.findRequiredViewAsType(source, R.id.rv_syn_course, "field 'rvSynCourse'", RecyclerView.class);
    target.ivToMySynCourse = Utils.findRequiredViewAsType(source, R.id.iv_to_my_syn_course, "field 'ivToMySynCourse'", ImageView.class);
    target.tvSynPrice = Utils.findRequiredViewAsType(source, R.id.tv_syn_price, "field 'tvSynPrice'", TextView.class);
    target.flSynGoBuy = Utils.findRequiredViewAsType(source, R.id.fl_syn_go_buy, "field 'flSynGoBuy'", FrameLayout.class);
    target.llSynLayout = Utils.findRequiredViewAsType(source, R.id.ll_syn_layout, "field 'llSynLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines mirror the constructor's assignments one for one, so any field added there needs
    // a matching line here.
    target.ivHistory = null;
    target.ivDownload = null;
    target.tvSynVersionStr = null;
    target.ivSynVersionFlag = null;
    target.llSynVersion = null;
    target.tvSynGradeStr = null;
    target.ivSynGradeFlag = null;
    target.llSynGrade = null;
    target.llVersionGrade = null;
    target.tlSynModule = null;
    target.rvSynCourse = null;
    target.ivToMySynCourse = null;
    target.tvSynPrice = null;
    target.flSynGoBuy = null;
    target.llSynLayout = null;
  }
}
