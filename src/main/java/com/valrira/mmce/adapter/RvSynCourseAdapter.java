/*
 * Shows a course outline as one flat RecyclerView list of module, chapter and video rows. Tapping
 * a chapter splices its videos into or out of the shared list mList and notifies the matching
 * range. Binding sets each row's margins and background from flags on its SynCourseBean. Rows at
 * the end of the last module get a bottom margin sized from the list's measured height and
 * expandedCount, so the rows plus the margin fill that height. The last chapter item and the
 * layout params of the last chapter and last video rows are kept in fields, so click handlers can
 * resize those rows later. Video rows show exercise progress and lock state, start playback after
 * a network check, and report exercise taps through OnExerciseClickListener.
 */
package com.valrira.mmce.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mmce.R;
import com.valrira.mmce.activity.SettingActivity;
import com.valrira.mmce.activity.VideoFullActivity;
import com.valrira.mmce.bean.SynCourseBean;
import com.valrira.mmce.bean.TreeItem;
import com.valrira.mmce.utils.DensityUtil;
import com.valrira.mmce.utils.NetworkUtil;
import com.valrira.mmce.utils.dialog.MyDailogBuilder;

import prefs.SpUtils;

import java.util.List;

public class RvSynCourseAdapter extends BaseTreeRecyclerAdapter<TreeItem<SynCourseBean>, RecyclerView.ViewHolder> {
    /**
     * Supplies the measured height used to size end margins, a row's position at click time, and
     * scrolling after the last chapter expands.
     */
    private RecyclerView recyclerView;
    /**
     * The chapter flagged isLastChapterALLModule, recorded when that row is bound. Its expand
     * state decides whether the padding margin goes on the last chapter row or on the last video
     * row.
     */
    private TreeItem<SynCourseBean> lastChapterItem;
    /**
     * Fixed at construction; when true, every video row shows its exercise and video actions
     * whatever getIsfree returns.
     */
    private boolean allUnlocked;
    private RvSynCourseAdapter.OnExerciseClickListener exerciseClickListener;

    /**
     * These are the same params objects the last chapter and last video rows use, so writes from
     * click handlers change those rows' margins directly. Each is null until such a row has been
     * bound.
     */
    private ViewGroup.MarginLayoutParams lastChapterMargins;
    private ViewGroup.MarginLayoutParams lastVideoMargins;

    /**
     * Number of video rows currently shown under chapters of the last module. The chapter click
     * handler raises and lowers it, and it feeds the end-margin estimate.
     */
    private int expandedCount;

    @Override
    public int getItemViewType(int position) {
        // The type comes from the tree item; this adapter treats 1 as module, 2 as chapter and 3
        // as video.
        return mList.get(position).getViewType();
    }

    public RvSynCourseAdapter(Context context, RecyclerView recyclerView, List<TreeItem<SynCourseBean>> list, boolean allUnlocked) {
        super(context, list);
        this.recyclerView = recyclerView;
        this.allUnlocked = allUnlocked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than 2 or 3, including 1, inflates a module row.
        switch (viewType) {

            default:
                holder = new ModuleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_syn_module, parent, false));
                break;
            case 2:
                holder = new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_syn_chapter, parent, false));
                break;
            case 3:
                holder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_syn_video, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only types 1 and 2 are tested, so any other type is bound as a video row and the holder
        // must be a VideoViewHolder.
        if (getItemViewType(position) == 1) {
            bindModuleViewHolder(position, (ModuleViewHolder) holder);
        } else if (getItemViewType(position) == 2) {
            bindChapterViewHolder(position, (ChapterViewHolder) holder);
        } else {
            bindVideoViewHolder(position, (VideoViewHolder) holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; a non-empty one updates only the exercise
        // progress text.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //如果payloads里面有东西,说明是调用了刷新数据
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // Only the first payload is read. It must be a boxed int, which is added to the stored
            // completed-question count, and the holder must be a VideoViewHolder.
            SynCourseBean synCourseBean = mList.get(position).getData();
            int finalComplete = synCourseBean.getComplete_question() + (int) payloads.get(0);
            // Writing the sum back to the bean makes a later full bind show the same count.
            synCourseBean.setComplete_question(finalComplete);
            SpannableStringBuilder style = new SpannableStringBuilder("习题：" + finalComplete + " / " + synCourseBean.getQuestion_num());
            // The span starts at 3, after the three-character prefix, and covers only the digits
            // of the completed count. With 4 done, a payload of 1 and 10 questions, the text is
            // 习题：5 / 10 and only index 3 is colored.
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_blue)), 3, 3 + String.valueOf(finalComplete).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            videoHolder.tvExerciseStatus.setText(style);
        }
    }


    private void bindModuleViewHolder(int position, ModuleViewHolder holder) {
        TreeItem<SynCourseBean> moduleItem = mList.get(position);
        // A null item or null data leaves the previous text on a reused row.
        if (moduleItem != null) {
            SynCourseBean moduleBean = moduleItem.getData();
            if (moduleBean != null) {
                holder.tvModule.setText(moduleBean.getName());
            }
        }
    }

    private void bindChapterViewHolder(int position, final ChapterViewHolder holder) {

        final TreeItem<SynCourseBean> item = mList.get(position);
        final SynCourseBean chapterBean = item.getData();

        // A null bean leaves the row as it was, with no restyling, text or new click listener.
        if (chapterBean != null) {

            //处理样式================
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            //首章，且只有一个小节，需要top bottom 0
            if (chapterBean.isFirstChapterOneModule()) {
                layoutParams.topMargin = DensityUtil.dp2px(mContext, 0);
                layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_top_bg);
            } else if (chapterBean.isLastChapterALLModule()) {

                // Captured only here; the click handlers and video binding read this item and
                // these params later.
                lastChapterItem = mList.get(position);
                lastChapterMargins = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

                // When expanded, video rows follow, so the bottom margin is 0. The top margin and
                // background depend on whether this is the module's only chapter.
                if (item.isExpand()) {
                    if (item.getParentBean().getChildrenList().size() == 1) {
                        lastChapterMargins.bottomMargin = DensityUtil.dp2px(mContext, 0);
                        lastChapterMargins.topMargin = DensityUtil.dp2px(mContext, 0);
                        holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_top_bg);
                    } else {
                        lastChapterMargins.bottomMargin = DensityUtil.dp2px(mContext, 0);
                        lastChapterMargins.topMargin = DensityUtil.dp2px(mContext, 1);
                        holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_normal_bg);
                    }
                } else {

                    // Estimated height, in dp, of the last module's rows: 28, plus 54 per chapter,
                    // plus 59.5 per expanded video, plus 1 per row. With 3 chapters and
                    // expandedCount 2 this gives 28 + 162 + 119 + 5 = 314 dp. If the list measures
                    // more than that in pixels, the gap becomes this row's bottom margin.
                    // Otherwise the margin is 15 dp, which also applies before the list has been
                    // measured, while its height is 0.
                    int originHeight = DensityUtil.dp2px(mContext, 28 + item.getParentBean().getChildrenList().size() * 54 + 59.5f * expandedCount + (item.getParentBean().getChildrenList().size() + expandedCount) * 1);
                    if (recyclerView.getMeasuredHeight() > originHeight) {
                        lastChapterMargins.bottomMargin = recyclerView.getMeasuredHeight() - originHeight;
                    } else {
                        lastChapterMargins.bottomMargin = DensityUtil.dp2px(mContext, 15);
                    }
                    if (item.getParentBean().getChildrenList().size() == 1) {
                        lastChapterMargins.topMargin = DensityUtil.dp2px(mContext, 0);
                        holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_top_bottom_bg);
                    } else {
                        lastChapterMargins.topMargin = DensityUtil.dp2px(mContext, 1);
                        holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_bottom_bg);
                    }
                }
            } else if (chapterBean.isLastChapterOneModule()) {
                layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                layoutParams.topMargin = DensityUtil.dp2px(mContext, 1);
                if (item.isExpand()) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_normal_bg);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_bottom_bg);
                }
            } else {
                layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                layoutParams.topMargin = DensityUtil.dp2px(mContext, 1);
                holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_normal_bg);

            }

            // The arrow shows only when the chapter has children, matching the early return in the
            // click handler.
            if (item.getChildrenList() != null && item.getChildrenList().size() != 0) {
                holder.ivArrow.setVisibility(View.VISIBLE);
            } else {
                holder.ivArrow.setVisibility(View.GONE);
            }


            if (item.isExpand()) {
                // Duration 0 sets the rotation at once, so a reused holder shows the right arrow
                // state without animating.
                holder.ivArrow.animate().rotation(180).setDuration(0);
            } else {
                holder.ivArrow.animate().rotation(0).setDuration(0);
            }
            //上面是处理样式=======================================================

            holder.tvChapter.setText(chapterBean.getName());
            holder.tvVideoNum.setText(String.valueOf(chapterBean.getCount_node()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A row without children (no arrow) neither expands nor collapses.
                    if (item.getChildrenList() == null || item.getChildrenList().size() == 0) {
                        return;
                    }
                    //处理过程,用于展开
                    final int currentPosition = recyclerView.getChildAdapterPosition(holder.itemView);
                    if (item.isExpand()) {

                        // Flipped before the margin work, so that when this row is lastChapterItem
                        // the check below already sees it collapsed and puts the padding on the
                        // chapter row.
                        item.setExpand(false);

                        if (item.getParentBean().getData().isLastModule()) {
                            // Only chapters of the last module change expandedCount, because only
                            // that module's rows feed the end-margin estimate.
                            expandedCount -= item.getChildrenList().size();

                            int originHeight = DensityUtil.dp2px(mContext, 28 + item.getParentBean().getChildrenList().size() * 54 + 59.5f * expandedCount + (item.getParentBean().getChildrenList().size() + expandedCount) * 1);

                            // If the last chapter is expanded, or none has been recorded, the
                            // final row is a video, so the recomputed padding goes on
                            // lastVideoMargins; otherwise it goes on the last chapter row.
                            if (lastChapterItem == null || lastChapterItem.isExpand()) {//折叠的是视频
                                if (lastVideoMargins != null) {
                                    if (recyclerView.getMeasuredHeight() > originHeight) {
                                        lastVideoMargins.bottomMargin = recyclerView.getMeasuredHeight() - originHeight;
                                    } else {
                                        lastVideoMargins.bottomMargin = DensityUtil.dp2px(mContext, 15);
                                    }

                                    lastVideoMargins.topMargin = DensityUtil.dp2px(mContext, 1);
                                }

                            } else {//折叠的是章节

                                if (lastChapterMargins != null) {
                                    if (recyclerView.getMeasuredHeight() > originHeight) {
                                        lastChapterMargins.bottomMargin = recyclerView.getMeasuredHeight() - originHeight;
                                    } else {
                                        lastChapterMargins.bottomMargin = DensityUtil.dp2px(mContext, 15);
                                    }

                                    lastChapterMargins.topMargin = DensityUtil.dp2px(mContext, 1);
                                }
                            }
                        }

                        // Restyles this row as collapsed: the last chapter takes a bottom-shaped
                        // background, the first chapter of a one-chapter module keeps zero
                        // margins, and the others take the normal look.
                        if (chapterBean.isLastChapterALLModule()) {
                            if (item.getParentBean().getChildrenList().size() == 1) {
                                lastChapterMargins.topMargin = DensityUtil.dp2px(mContext, 0);
                                holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_top_bottom_bg);
                            } else {
                                holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_bottom_bg);
                            }
                        } else if (chapterBean.isFirstChapterOneModule()) {
                            //首章，且只有一个小节，需要top bottom 0
                            layoutParams.topMargin = DensityUtil.dp2px(mContext, 0);
                            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                            holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_top_bg);
                        } else if (chapterBean.isLastChapterOneModule()) {
                            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                            layoutParams.topMargin = DensityUtil.dp2px(mContext, 1);
                            holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_bottom_bg);
                        } else {
                            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                            layoutParams.topMargin = DensityUtil.dp2px(mContext, 1);
                            holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_normal_bg);
                        }


                        // Without a duration the arrow turns back with the default animation,
                        // unlike the instant rotation used when binding.
                        holder.ivArrow.animate().rotation(0);
                        // The children are taken to sit directly after this row, where expansion
                        // put them. The range runs from position + 1 up to but not including
                        // position + 1 + count, so a row at 4 with 3 videos removes 5, 6 and 7.
                        int subStart = currentPosition + 1;
                        int subEnd = subStart + item.getChildrenList().size();
                        // mList is changed before the notify call, because RecyclerView expects a
                        // notification to describe a change that has already happened.
                        mList.subList(subStart, subEnd).clear();
                        notifyItemRangeRemoved(currentPosition + 1, item.getChildrenList().size());
                    } else {

                        item.setExpand(true);


                        if (item.getParentBean().getData().isLastModule()) {
                            // Counted before the estimate, so the videos being added are included
                            // in the new margin.
                            expandedCount += item.getChildrenList().size();

                            int originHeight = DensityUtil.dp2px(mContext, 28 + item.getParentBean().getChildrenList().size() * 54 + 59.5f * expandedCount + (item.getParentBean().getChildrenList().size() + expandedCount) * 1);

                            if (lastChapterItem == null || lastChapterItem.isExpand()) {//折叠的是视频
                                if (lastVideoMargins != null) {
                                    if (recyclerView.getMeasuredHeight() > originHeight) {
                                        lastVideoMargins.bottomMargin = recyclerView.getMeasuredHeight() - originHeight;
                                    } else {
                                        lastVideoMargins.bottomMargin = DensityUtil.dp2px(mContext, 15);
                                    }

                                    lastVideoMargins.topMargin = DensityUtil.dp2px(mContext, 1);
                                }

                            } else {//折叠的是章节

                                if (lastChapterMargins != null) {
                                    if (recyclerView.getMeasuredHeight() > originHeight) {
                                        lastChapterMargins.bottomMargin = recyclerView.getMeasuredHeight() - originHeight;
                                    } else {
                                        lastChapterMargins.bottomMargin = DensityUtil.dp2px(mContext, 15);
                                    }
                                    lastChapterMargins.topMargin = DensityUtil.dp2px(mContext, 1);
                                }
                            }
                        }


                        holder.ivArrow.animate().rotation(180);
                        // Inserts the children right after this row; with the row at 4 and 3
                        // videos they take positions 5 to 7.
                        mList.addAll(currentPosition + 1, item.getChildrenList());
                        notifyItemRangeInserted(currentPosition + 1, item.getChildrenList().size());

                        if (chapterBean.isFirstChapterOneModule()) {
                            //首章，且只有一个小节，需要top bottom 0
                            layoutParams.topMargin = DensityUtil.dp2px(mContext, 0);
                            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                            holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_top_bg);
                        } else if (chapterBean.isLastChapterALLModule()) {

                            // The last chapter's videos end the list, so scrolling to the final
                            // position brings the just-added rows into view.
                            recyclerView.scrollToPosition(mList.size() - 1);
                            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                            if (item.getParentBean().getChildrenList().size() == 1) {
                                lastChapterMargins.topMargin = DensityUtil.dp2px(mContext, 0);
                                holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_top_bg);
                            } else {
                                layoutParams.topMargin = DensityUtil.dp2px(mContext, 1);
                                holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_normal_bg);
                            }
                        } else {
                            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                            layoutParams.topMargin = DensityUtil.dp2px(mContext, 1);
                            holder.itemView.setBackgroundResource(R.drawable.shape_syn_chapter_normal_bg);
                        }
                    }
                }
            });
        }
    }

    private void bindVideoViewHolder(final int position, final VideoViewHolder holder) {

        final SynCourseBean videoBean = mList.get(position).getData();
        if (videoBean != null) {

            if (videoBean.isLastVideo()) {

                // Keeps this row's params so later chapter clicks can resize its bottom margin.
                lastVideoMargins = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

                // Same estimate as for the last chapter, read through lastChapterItem, which is
                // set when that chapter row is bound. For example, 3 chapters and 2 expanded
                // videos give 314 dp.
                int originHeight = DensityUtil.dp2px(mContext, 28 + lastChapterItem.getParentBean().getChildrenList().size() * 54 + 59.5f * expandedCount + (lastChapterItem.getParentBean().getChildrenList().size() + expandedCount) * 1);
                if (recyclerView.getMeasuredHeight() > originHeight) {
                    lastVideoMargins.bottomMargin = recyclerView.getMeasuredHeight() - originHeight;
                } else {
                    lastVideoMargins.bottomMargin = DensityUtil.dp2px(mContext, 15);
                }
                lastVideoMargins.topMargin = DensityUtil.dp2px(mContext, 1);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 0);
                layoutParams.topMargin = DensityUtil.dp2px(mContext, 1);
            }

            holder.tvVideo.setText(videoBean.getName());

            // A zero count shows a plain not-yet-done label instead of the colored progress text.
            if (videoBean.getComplete_question() == 0) {
                holder.tvExerciseStatus.setText("暂未做题");
            } else {
                SpannableStringBuilder style = new SpannableStringBuilder("习题：" + videoBean.getComplete_question() + " / " + videoBean.getQuestion_num());
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_blue)), 3, 3 + String.valueOf(videoBean.getComplete_question()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvExerciseStatus.setText(style);
            }

            // allUnlocked shows both actions and hides the lock. A free video also shows its free
            // flag. A locked video hides both actions and shows only the lock, whose tap gives a
            // toast.
            if (allUnlocked) {

                holder.ivLock.setVisibility(View.GONE);
                holder.llExercise.setVisibility(View.VISIBLE);
                holder.llVideo.setVisibility(View.VISIBLE);
            } else if (videoBean.getIsfree() == 1) {
                holder.ivFreeFlag.setVisibility(View.VISIBLE);
                holder.ivLock.setVisibility(View.GONE);
                holder.llExercise.setVisibility(View.VISIBLE);
                holder.llVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ivFreeFlag.setVisibility(View.GONE);
                holder.ivLock.setVisibility(View.VISIBLE);
                holder.llExercise.setVisibility(View.GONE);
                holder.llVideo.setVisibility(View.GONE);

            }

            holder.ivToVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The player gets the pl_id and title extras, with sharing turned off.
                    Intent intent = new Intent(mContext, VideoFullActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pl_id", videoBean.getPl_id());
                    bundle.putString("title", videoBean.getName());
                    bundle.putBoolean("canShare", false);
                    intent.putExtras(bundle);

                    // A value of -1 only shows a toast. A value of 1 starts playback directly. Any
                    // other value falls to default and follows the mobile-data path.
                    int netState = NetworkUtil.getNetworkType(mContext);
                    // Read on each tap, so a change made on the settings screen applies to the
                    // next tap.
                    boolean isAllow = SpUtils.getBoolean(mContext, "CARD_NET_SWITCH");
                    switch (netState) {
                        case -1:
                            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            //流量
                            if (isAllow) {
                                mContext.startActivity(intent);
                                Toast.makeText(mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                            } else {
                                // Without permission the video does not start; the dialog only
                                // offers a way to the settings screen.
                                new MyDailogBuilder(mContext)
                                        .setTitle("提示")
                                        .setMessage("当前无wifi，是否允许用流量播放")
                                        .configure()
                                        .setPositiveButton("前往设置", new MyDailogBuilder.OnDialogButtonClickListener() {
                                    @Override
                                    public void onDialogButtonClick(AlertDialog alertDialog) {
                                        Intent intent = new Intent(mContext, SettingActivity.class);
                                        mContext.startActivity(intent);
                                        alertDialog.dismiss();
                                    }
                                }).create().show();
                            }
                            break;
                        case 1:
                            //wifi
                            mContext.startActivity(intent);
                            break;
                    }
                }
            });

            holder.ivToExercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exerciseClickListener != null) {
                        // The position is looked up at click time: rows spliced in above since the
                        // last bind have moved this row.
                        exerciseClickListener.onExerciseClick(holder.getAdapterPosition());
                    }
                }
            });
            holder.ivLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "解锁课程后才能学习哦~", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the inflated video row;
     * bindVideoViewHolder reads them.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_free_flag)
        ImageView ivFreeFlag;
        @BindView(R.id.tv_video)
        TextView tvVideo;
        @BindView(R.id.iv_to_exercise)
        ImageView ivToExercise;
        @BindView(R.id.tv_exercise_status)
        TextView tvExerciseStatus;
        @BindView(R.id.ll_exercise)
        LinearLayout llExercise;
        @BindView(R.id.iv_to_video)
        ImageView ivToVideo;
        @BindView(R.id.tv_video_length)
        TextView tvVideoLength;
        @BindView(R.id.iv_lock)
        ImageView ivLock;
        @BindView(R.id.ll_video)
        LinearLayout llVideo;

        VideoViewHolder(View top) {
            super(top);
            ButterKnife.bind(this, top);
        }
    }

    /**
     * Fields are filled from the chapter row on construction; the arrow's rotation reflects the
     * item's expand state.
     */
    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_chapter)
        TextView tvChapter;
        @BindView(R.id.tv_video_num)
        TextView tvVideoNum;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        ChapterViewHolder(View top) {
            super(top);
            ButterKnife.bind(this, top);
        }


    }

    static class ModuleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_module)
        TextView tvModule;

        ModuleViewHolder(View top) {
            super(top);
            ButterKnife.bind(this, top);
        }
    }


    /**
     * Receives the tapped video row's adapter position at tap time, which is -1 if the row has
     * left the adapter.
     */
    public interface OnExerciseClickListener {
        void onExerciseClick(int position);
    }

    /**
     * Replaces any earlier listener; with null, exercise taps do nothing.
     */
    public void setOnExerciseClickListener(RvSynCourseAdapter.OnExerciseClickListener exerciseClickListener) {
        this.exerciseClickListener = exerciseClickListener;
    }

}
