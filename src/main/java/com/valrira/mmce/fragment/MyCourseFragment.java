/*
 * Shows a synced-course catalogue: it loads course info from the API for the chosen version and
 * grade, shows the version and grade choices in two drop-down popups, and lays the chapters out as
 * a tree list with a matching tab strip. loadCourseData fetches, bindCourseInfo rebuilds the popup
 * lists, tabs, price and a new adapter, and the popup, tab and scroll listeners change the
 * selection state and reload. Picking a version resets the grade and opens the grade popup, whose
 * dismissal then reloads. Child screens report back through request and result codes, and a
 * CourseEvent on the bus also reloads, with registration in initViews and removal in onDetach.
 */
package com.valrira.mmce.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import bus.BusEvent;
import bus.EventBus;
import bus.EventSubscriber;
import contract.CourseView;
import events.CourseEvent;
import recycler.RecyclerItemClickListener;

import com.valrira.mmce.R;
import com.valrira.mmce.activity.ConfirmOrderActivity;
import com.valrira.mmce.activity.DownloadListActivity;
import com.valrira.mmce.activity.ExerciseOnlineActivity;
import com.valrira.mmce.activity.MySynCourseActivity;
import com.valrira.mmce.activity.ReExerciseActivity2;
import com.valrira.mmce.activity.VideoHistoryActivity;
import com.valrira.mmce.adapter.RvPopAdapter;
import com.valrira.mmce.adapter.RvSynCourseAdapter;
import com.valrira.mmce.baseclass.BaseFragment;
import com.valrira.mmce.baseclass.BaseResponse;
import com.valrira.mmce.bean.SubmitSynCourseOrderBean;
import com.valrira.mmce.bean.SynCourseBean;
import com.valrira.mmce.bean.SynCourseInfoBean;
import com.valrira.mmce.bean.TreeItem;
import com.valrira.mmce.callback.HttpCallback;
import com.valrira.mmce.utils.statusbarutil.StatusBarUtil;
import com.valrira.mmce.view.CoursePopupWindow;
import com.valrira.mmce.view.TabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

/**
 * Fragment:我的课程
 */
public class MyCourseFragment extends BaseFragment implements CourseView, EventSubscriber<CourseEvent>, RvSynCourseAdapter.OnExerciseClickListener {
    @BindView(R.id.tl_syn_module)
    TabLayout tlSynModule;
    @BindView(R.id.rv_syn_course)
    RecyclerView rvSynCourse;
    @BindView(R.id.fl_syn_go_buy)
    FrameLayout flSynGoBuy;
    @BindView(R.id.tv_syn_price)
    TextView tvSynPrice;
    @BindView(R.id.tv_syn_version_str)
    TextView tvSynVersionStr;
    @BindView(R.id.iv_syn_version_flag)
    ImageView ivSynVersionFlag;
    @BindView(R.id.ll_syn_version)
    LinearLayout llSynVersion;
    @BindView(R.id.tv_syn_grade_str)
    TextView tvSynGradeStr;
    @BindView(R.id.iv_syn_grade_flag)
    ImageView ivSynGradeFlag;
    @BindView(R.id.ll_syn_grade)
    LinearLayout llSynGrade;
    @BindView(R.id.ll_syn_layout)
    LinearLayout llSynLayout;
    @BindView(R.id.ll_version_grade)
    LinearLayout llVersionGrade;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_to_my_syn_course)
    ImageView ivToMySynCourse;

    /**
     * For the id and grade-index fields, -1 means nothing is chosen, and the ids go to the API as
     * they are; a version whose server id is -1 also counts as "none chosen" in the header
     * listeners.
     */
    private int selectedTabIndex = -1;
    private int selectedVersionId = -1;
    private int selectedGradeId = -1;
    private int selectedGradeIndex = -1;
    private int selectedVersionIndex = 0;

    /**
     * Set from is_buy on each bind and handed to the new adapter; it also hides or shows the buy
     * bar.
     */
    private boolean isBought = false;
    private boolean hasVersions = false;

    /**
     * Replaced by the server's chapter_data on each bind; tab position i and index i here name the
     * same chapter, which the tab and scroll listeners rely on.
     */
    private List<SynCourseInfoBean.ChapterDataBean> chapterData = new ArrayList<>();

    /**
     * versionNames, versionIds and versionBeans are parallel lists: one index gives the name, id
     * and bean of the same version, and a -1 entry sits at index 0 in all three.
     */
    private List<String> versionNames = new ArrayList<>();
    private List<Integer> versionIds = new ArrayList<>();
    private List<SynCourseInfoBean.VersionsBean> versions = new ArrayList<>();
    private List<SynCourseInfoBean.VersionsBean> versionBeans = new ArrayList<>();
    private List<SynCourseInfoBean.VersionsBean.GradesBean> gradeBeans = new ArrayList<>();
    /**
     * gradeNames and versionNames are the lists given to the popup adapters in initPopups, so they
     * are cleared and refilled in place, never reassigned; gradeNames follows gradeBeans index for
     * index.
     */
    private List<String> gradeNames = new ArrayList<>();
    private List<Integer> gradeIds = new ArrayList<>();

    /**
     * Taken from course_data on each bind; used to submit a purchase order and copied into every
     * node bean built in the same bind.
     */
    private String courseId;

    private CoursePopupWindow versionPopup;
    private RecyclerView versionRecyclerView;
    private RvPopAdapter versionAdapter;

    private CoursePopupWindow gradePopup;
    private RecyclerView gradeRecyclerView;
    private RvPopAdapter gradeAdapter;

    /**
     * True after a version pick has opened the grade popup by code, so the popup's dismissal
     * reloads data once and clears the flag.
     */
    private boolean autoOpenGrade = false;
    /**
     * Second leg of scrollToPosition: when the target row lay below the screen, the scroll
     * listener repeats the scroll to this position once the scroll state next changes.
     */
    private int scrollTargetPosition;
    private boolean needScroll;
    /**
     * A new adapter is made on each bind and stays null until the first successful load.
     */
    private RvSynCourseAdapter synCourseAdapter;
    /**
     * Flat list built depth-first: each chapter header followed by its modules; nodes are attached
     * as module children, not added here. It is cleared and refilled on each bind.
     */
    List<TreeItem<SynCourseBean>> treeItems = new ArrayList<>();
    /**
     * Set through setNeedRefresh; while true, each time the fragment becomes visible it reloads.
     */
    private boolean needRefresh = false;
    private boolean isInitialized = false;
    private boolean isFirstLoad = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar colour is set again each time the fragment is shown, and a reload follows
        // only when needRefresh is set.
        if (!hidden) {
            StatusBarUtil.setColor(getActivity(),ContextCompat.getColor(context,R.color.theme_color));
            if (needRefresh) {
                refreshData();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(context,R.color.theme_color));
        return inflater.inflate(R.layout.fragment_my_course, container, false);
    }

    /**
     * bindClickListeners dereferences both popups and their RecyclerViews, so it depends on
     * initPopups having run here first.
     */
    @Override
    public void initViews(View view) {
        EventBus.getInstance().register(this, CourseEvent.class);
        initPopups();
        tlSynModule.setIndicatorAutoFitText(true);
    }

    @Override
    public void refreshData() {
        loadCourseData();
    }

    @Override
    public void bindClickListeners() {
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DownloadListActivity.class));
            }
        });

        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, VideoHistoryActivity.class));
            }
        });

        // Toggles the version popup. Opening closes the grade popup so at most one drop-down
        // shows, and turns the header blue; closing restores the grey style, which the dismiss
        // listener also does for any other way the popup closes.
        llSynVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!versionPopup.isShowing()) {
                    // Example: before any version is known (id -1) the header shows the
                    // placeholder text; otherwise the name at selectedVersionIndex.
                    if (selectedVersionId == -1) {
                        tvSynVersionStr.setText("教材版本");
                    } else {
                        tvSynVersionStr.setText(versionNames.get(selectedVersionIndex));
                    }

                    if (gradePopup != null && gradePopup.isShowing()) {
                        gradePopup.dismiss();
                    }

                    tvSynVersionStr.setTextColor(ContextCompat.getColor(context, R.color.theme_blue));
                    ivSynVersionFlag.setImageResource(R.drawable.shape_triangle_right_bottom_blue);

                    versionPopup.showAsDropDown(llVersionGrade);
                } else {
                    if (selectedVersionId == -1) {
                        tvSynVersionStr.setText("教材版本");
                        ivSynVersionFlag.setVisibility(View.VISIBLE);
                    } else {
                        tvSynVersionStr.setText(versionNames.get(selectedVersionIndex));
                    }
                    if (versionPopup != null && versionPopup.isShowing()) {
                        versionPopup.dismiss();
                    }
                    tvSynVersionStr.setTextColor(ContextCompat.getColor(context, R.color.font_666666));
                    ivSynVersionFlag.setImageResource(R.drawable.shape_triangle_right_bottom);
                }
            }
        });

        // Toggles the grade popup; it opens only when a version id above -1 is selected, otherwise
        // a toast asks for a version first.
        llSynGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gradePopup.isShowing()) {
                    //显示
                    if (selectedVersionId > -1) {
                        if (versionPopup != null && versionPopup.isShowing())
                            versionPopup.dismiss();

                        if (selectedGradeId == -1) {
                            tvSynGradeStr.setText("年级");
                        } else {
                            tvSynGradeStr.setText(gradeNames.get(selectedGradeIndex));
                        }

                        tvSynGradeStr.setTextColor(ContextCompat.getColor(context, R.color.theme_blue));
                        ivSynGradeFlag.setImageResource(R.drawable.shape_triangle_right_bottom_blue);

                        gradePopup.showAsDropDown(llVersionGrade);
                    } else {
                        Toast.makeText(context, "请先选择教材版本", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //隐藏
                    if (selectedGradeId == -1) {
                        tvSynGradeStr.setText("年级");
                    } else {
                        tvSynGradeStr.setText(gradeNames.get(selectedGradeIndex));
                    }

                    if (gradePopup != null && gradePopup.isShowing()) {
                        gradePopup.dismiss();
                    }

                    tvSynGradeStr.setTextColor(ContextCompat.getColor(context, R.color.font_666666));
                    ivSynGradeFlag.setImageResource(R.drawable.shape_triangle_right_bottom);
                }
            }
        });

        versionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvSynVersionStr.setTextColor(ContextCompat.getColor(context, R.color.font_666666));
                ivSynVersionFlag.setImageResource(R.drawable.shape_triangle_right_bottom);
            }
        });

        // After a version pick opened this popup by code, closing it reloads with the new version,
        // even if no grade was picked (grade id then stays -1).
        gradePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (autoOpenGrade) {
                    loadCourseData();
                    autoOpenGrade = !autoOpenGrade;
                }
                tvSynGradeStr.setTextColor(ContextCompat.getColor(context, R.color.font_666666));
                ivSynGradeFlag.setImageResource(R.drawable.shape_triangle_right_bottom);
            }
        });

        // A version pick rebuilds the grade list from that version's grades and resets the grade
        // to none before deciding what to load.
        versionRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(versionRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                selectedVersionIndex = viewHolder.getAdapterPosition();
                selectedVersionId = versionIds.get(selectedVersionIndex);

                versionAdapter.setSelectedPosition(selectedVersionIndex);

                versionPopup.dismiss();

                SynCourseInfoBean.VersionsBean versionsBean = versionBeans.get(selectedVersionIndex);
                // gradeBeans now holds this version's grades, so later grade picks index into the
                // right list.
                gradeBeans = versionsBean.getGrades();

                gradeNames.clear();
                for (SynCourseInfoBean.VersionsBean.GradesBean gradeBean : gradeBeans) {
                    gradeNames.add(gradeBean.getName());
                }

                gradeAdapter.setData(gradeNames);

                selectedGradeIndex = -1;
                selectedGradeId = -1;

                gradeAdapter.setSelectedPosition(selectedGradeIndex);
                tvSynGradeStr.setText("年级");

                //更新版本string
                tvSynVersionStr.setText(versionNames.get(selectedVersionIndex));
                // The -1 version is loaded at once, since the grade header will not open for an id
                // of -1; any other version sets the flag and opens the grade popup by calling the
                // header's own click listener.
                if (selectedVersionId == -1) {
                    loadCourseData();
                } else {
                    autoOpenGrade = true;
                    llSynGrade.performClick();
                }
            }
        });

        // A grade pick stores its index and id, reloads, then closes the popup; the grade id comes
        // from gradeBeans at the same position as the clicked name.
        gradeRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(gradeRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                selectedGradeIndex = viewHolder.getAdapterPosition();
                selectedGradeId = gradeBeans.get(selectedGradeIndex).getId();

                gradeAdapter.setSelectedPosition(selectedGradeIndex);
                loadCourseData();

                gradePopup.dismiss();
            }
        });

        // Scrolls the list to the header row of the chosen tab's chapter. Tabs come from
        // chapter_data and rows from chapter_list, so the two are joined by id.
        tlSynModule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The layout manager is set only in bindCourseInfo, so before the first load this
                // does nothing.
                if (rvSynCourse.getLayoutManager() != null) {
                    SynCourseInfoBean.ChapterDataBean chapterDataBean = chapterData.get(tab.getPosition());
                    // Stays 0 when no level-1 row has the chapter's id, so the list scrolls to the
                    // top.
                    int topPosition = 0;
                    for (int i = 0; i < synCourseAdapter.getItems().size(); i++) {
                        TreeItem<SynCourseBean> treeItem = synCourseAdapter.getItems().get(i);
                        if (treeItem.getLevel() == 1) {
                            if (treeItem.getData().getId().equals(chapterDataBean.getId())) {
                                topPosition = i;
                                break;
                            }
                        }
                    }
                    scrollToPosition((LinearLayoutManager) rvSynCourse.getLayoutManager(), topPosition);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rvSynCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs the deferred second scroll: the first smoothScrollToPosition may stop with the
            // target near the bottom, and running scrollToPosition again, now that the row is
            // visible, moves it to the top.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (needScroll) {
                    needScroll = false;
                    scrollToPosition((LinearLayoutManager) rvSynCourse.getLayoutManager(), scrollTargetPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvSynCourse.getLayoutManager();
                // The position from the manager indexes the adapter's items directly. Only level-1
                // rows (chapter headers) move the tab strip, and it stops at the first chapter
                // whose id matches. With no row wholly in view the manager has no position, and
                // the tab stays.
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) return;
                TreeItem<SynCourseBean> treeItem = synCourseAdapter.getItems().get(firstCompletelyVisibleItemPosition);
                if (treeItem.getLevel() == 1) {
                    for (int i = 0; i < chapterData.size(); i++) {
                        SynCourseInfoBean.ChapterDataBean chapterDataBean = chapterData.get(i);
                        if (treeItem.getData().getId().equals(chapterDataBean.getId())) {
                            tlSynModule.setScrollPosition(i, 0f, true);
                            return;
                        }
                    }
                }
            }
        });

        // Buying first creates an order for courseId, then opens the confirm screen with the order
        // id as a string and type "syn_course"; result 5024 on request 5013 reloads.
        flSynGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                api.submitSynCourseOrder(courseId).enqueue(new HttpCallback<BaseResponse<SubmitSynCourseOrderBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<SubmitSynCourseOrderBean>> call, BaseResponse<SubmitSynCourseOrderBean> response) {
                        Intent intent = new Intent(context, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(response.getData().getOrderid()));
                        bundle.putString("type", "syn_course");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 5013);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Opens the user's synced courses; a 5025 result returns the version and grade ids to
        // load.
        ivToMySynCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(context, MySynCourseActivity.class), 5014);
            }
        });
    }

    /**
     * Shows a loading dialog and fetches with the constant 2 and the current version and grade
     * ids, -1 meaning none. The dialog is hidden on both success and error; a response with null
     * data leaves the screen as it was.
     */
    private void loadCourseData() {
        showLoadingDialog("正在加载中....");
        api.getSynCourseData(2, selectedVersionId, selectedGradeId).enqueue(new HttpCallback<BaseResponse<SynCourseInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SynCourseInfoBean>> call, BaseResponse<SynCourseInfoBean> response) {
                SynCourseInfoBean synCourseInfoBean = response.getData();
                if (synCourseInfoBean != null) {
                    bindCourseInfo(synCourseInfoBean);
                }

                hideLoadingDialog();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindCourseInfo(SynCourseInfoBean data) {
        // Only is_buy == 1 counts as bought; any other value shows the buy bar. The same rule with
        // have_versions shows the version and grade row.
        isBought = data.getIs_buy() == 1;
        if (isBought) {
            flSynGoBuy.setVisibility(View.GONE);
        } else {
            flSynGoBuy.setVisibility(View.VISIBLE);
        }

        hasVersions = data.getHave_versions() == 1;
        if (!hasVersions) {
            llVersionGrade.setVisibility(View.GONE);
        } else {
            llVersionGrade.setVisibility(View.VISIBLE);
        }

        //初始化版本年级popup数据
        versions = data.getVersions();
        // The three parallel lists are emptied together. If the response has no versions they stay
        // empty, and the version adapter and selectedVersionIndex are not updated.
        versionNames.clear();
        versionIds.clear();
        versionBeans.clear();

        if (versions != null) {
            for (SynCourseInfoBean.VersionsBean versionsBean : versions) {
                // An id of -1 is inserted at the front of all three lists at once, keeping them
                // aligned. Example: ids 3, -1, 5 arrive and end up as -1, 3, 5.
                if (versionsBean.getId() == -1) {
                    versionIds.add(0, versionsBean.getId());
                    versionNames.add(0, versionsBean.getName());
                    versionBeans.add(0, versionsBean);
                } else {
                    versionIds.add(versionsBean.getId());
                    versionNames.add(versionsBean.getName());
                    versionBeans.add(versionsBean);
                }
                //匹配当前选中的版本
                if (data.getVersion() == versionsBean.getId()) {
                    tvSynVersionStr.setText(versionsBean.getName());

                    selectedVersionId = versionsBean.getId();

                    gradeBeans = versionsBean.getGrades();
                    gradeNames.clear();
                    for (SynCourseInfoBean.VersionsBean.GradesBean gradeBean : gradeBeans) {
                        gradeNames.add(gradeBean.getName());
                        //匹配版本下的年级
                        if (data.getGrade() == gradeBean.getId()) {
                            tvSynGradeStr.setText(gradeBean.getName());

                            selectedGradeIndex = gradeBeans.indexOf(gradeBean);
                            selectedGradeId = gradeBean.getId();

                            gradeAdapter.setSelectedPosition(selectedGradeIndex);
                        }
                    }
                    gradeAdapter.setData(gradeNames);
                }
            }
            // The index is taken once the -1 entries have moved to the front.
            selectedVersionIndex = versionIds.indexOf(selectedVersionId);
            // The version adapter gets its selection and names only after the loop, when the list
            // order is final.
            versionAdapter.setSelectedPosition(selectedVersionIndex);
            versionAdapter.setData(versionNames);
        }

        //设置课程区域
        SynCourseInfoBean.CourseDataBean courseDataBean = data.getCourse_data();
        if (courseDataBean != null) {
            tvSynPrice.setText(courseDataBean.getPrice());
            courseId = courseDataBean.getCourse_id();
        }

        //配置tab和adapter数据
        chapterData = data.getChapter_data();

        // Tabs are rebuilt in chapter_data order, keeping tab position equal to chapterData index.
        tlSynModule.removeAllTabs();
        for (SynCourseInfoBean.ChapterDataBean chapterDataBean : chapterData) {
            TabLayout.Tab tab = tlSynModule.newTab().setText(chapterDataBean.getName());
            tlSynModule.addTab(tab);
        }

        treeItems.clear();
        for (SynCourseInfoBean.ChapterListBean chapterListBean : data.getChapter_list()) {
            //第一章节,最顶层
            TreeItem<SynCourseBean> firstChapterParentItem = new TreeItem<>(1, false, true, 1, UUID.randomUUID().toString());
            // Header text joins the chapter's sort number and name. Example: sort 3 and name "X"
            // give "第3节 X".
            SynCourseBean synCourseBean = new SynCourseBean(chapterListBean.getId(), "第" + chapterListBean.getSort() + "节" + " " + chapterListBean.getName());
            firstChapterParentItem.setData(synCourseBean);
            treeItems.add(firstChapterParentItem);

            List<SynCourseInfoBean.ChapterListBean.FatherListBean> fatherListBeans = chapterListBean.getFather_list();
            if (fatherListBeans != null && fatherListBeans.size() != 0) {
                List<TreeItem<SynCourseBean>> chapterAllList = new ArrayList<>();
                //第一章节所有模块
                for (int i = 0; i < fatherListBeans.size(); i++) {
                    SynCourseInfoBean.ChapterListBean.FatherListBean fatherListBean = fatherListBeans.get(i);
                    TreeItem<SynCourseBean> fatherParentItem = new TreeItem<>(2, false, true, 2, UUID.randomUUID().toString());
                    SynCourseBean fatherSynCourseBean = new SynCourseBean(fatherListBean.getId(), fatherListBean.getFather_name(), fatherListBean.getCount_node());

                    // Module edge flags: a single module is marked last only; with more, index 0
                    // is marked first and the final index last. Example: three modules give first,
                    // none, last.
                    if (fatherListBeans.size() == 1) {
                        fatherSynCourseBean.setLastChapterOneModule(true);
                    } else if (i == 0) {
                        fatherSynCourseBean.setFirstChapterOneModule(true);
                    } else if (i == fatherListBeans.size() - 1) {
                        fatherSynCourseBean.setLastChapterOneModule(true);
                    }

                    fatherParentItem.setData(fatherSynCourseBean);
                    fatherParentItem.setParentBean(firstChapterParentItem);
                    chapterAllList.add(fatherParentItem);
                    // Modules go into the flat list right after their chapter, in server order;
                    // their nodes stay only in the module's children list.
                    treeItems.add(fatherParentItem);

                    List<SynCourseInfoBean.ChapterListBean.FatherListBean.NodeListBean> nodeListBeans = fatherListBean.getNode_list();
                    if (nodeListBeans != null && nodeListBeans.size() != 0) {
                        List<TreeItem<SynCourseBean>> nodeItemList = new ArrayList<>();
                        for (SynCourseInfoBean.ChapterListBean.FatherListBean.NodeListBean nodeListBean : nodeListBeans) {
                            TreeItem<SynCourseBean> nodeItem = new TreeItem<>(3, false, false, 3, UUID.randomUUID().toString());
                            // Each node carries courseId, its pl_id and free flag, and its
                            // completed and total question counts; onExerciseClick reads the
                            // counts, and the launched exercise screens get pl_id and course id.
                            SynCourseBean treeNodeBean = new SynCourseBean(nodeListBean.getId(), courseId, nodeListBean.getPl_id(), nodeListBean.getNode_name(), nodeListBean.getIsfree());
                            treeNodeBean.setComplete_question(nodeListBean.getComplete_question());
                            treeNodeBean.setQuestion_num(nodeListBean.getQuestion_num());
                            nodeItem.setData(treeNodeBean);
                            nodeItem.setParentBean(fatherParentItem);
                            nodeItemList.add(nodeItem);
                        }
                        fatherParentItem.setChildrenList(nodeItemList);
                    }
                }
                firstChapterParentItem.setChildrenList(chapterAllList);
            }

            //标记最后一个视频和练习
            int index = data.getChapter_list().indexOf(chapterListBean);
            int lastIndex = data.getChapter_list().size() - 1;
            if (index == lastIndex) {
                firstChapterParentItem.getData().setLastModule(true);

                List<TreeItem<SynCourseBean>> childrenList = firstChapterParentItem.getChildrenList();
                if (childrenList != null && childrenList.size() != 0) {
                    TreeItem<SynCourseBean> lastModuleItem = childrenList.get(childrenList.size() - 1);
                    lastModuleItem.getData().setLastChapterALLModule(true);

                    List<TreeItem<SynCourseBean>> childList = lastModuleItem.getChildrenList();

                    if (childList != null && childList.size() != 0) {
                        TreeItem<SynCourseBean> lastChildItem = childList.get(childList.size() - 1);
                        lastChildItem.getData().setLastVideo(true);
                    }
                }
            }
        }

        // A fresh adapter and layout manager are set on each bind, built from treeItems and the
        // bought state, with this fragment as the exercise click listener.
        synCourseAdapter = new RvSynCourseAdapter(context, rvSynCourse, treeItems, isBought);
        synCourseAdapter.setOnExerciseClickListener(this);
        rvSynCourse.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSynCourse.setAdapter(synCourseAdapter);
    }

    /**
     * Builds both drop-downs from the same layout with a three-column grid, full width and
     * wrapping height. Tapping the layout's blank area closes that popup, and item picks and the
     * header toggles close it as well.
     */
    private void initPopups() {
        View versionView = LayoutInflater.from(context).inflate(R.layout.popupwindow_courseversions, null);
        versionRecyclerView = versionView.findViewById(R.id.recyclerView_courseversion);
        View windowView = versionView.findViewById(R.id.view_window_blank);
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (versionPopup != null && versionPopup.isShowing()) versionPopup.dismiss();
            }
        });
        versionRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Both adapters keep the name lists by reference; the version adapter starts with position
        // 0 selected and the grade adapter with the current selectedGradeIndex.
        versionAdapter = new RvPopAdapter(context, versionNames, 0);
        versionRecyclerView.setAdapter(versionAdapter);
        versionPopup = new CoursePopupWindow(versionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        versionPopup.setBackgroundDrawable(new BitmapDrawable());
        versionPopup.setTouchable(true);
        // Not focusable and not dismissed by outside touches, so taps on the headers reach their
        // own toggle listeners while a popup is open.
        versionPopup.setFocusable(false);
        versionPopup.setOutsideTouchable(false);

        View gradeView = LayoutInflater.from(context).inflate(R.layout.popupwindow_courseversions, null);
        gradeRecyclerView = gradeView.findViewById(R.id.recyclerView_courseversion);
        windowView = gradeView.findViewById(R.id.view_window_blank);
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gradePopup != null && gradePopup.isShowing()) gradePopup.dismiss();
            }
        });
        gradeRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        gradeAdapter = new RvPopAdapter(context, gradeNames, selectedGradeIndex);
        gradeRecyclerView.setAdapter(gradeAdapter);
        gradePopup = new CoursePopupWindow(gradeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradePopup.setTouchable(true);
        gradePopup.setFocusable(false);
        gradePopup.setOutsideTouchable(false);
    }

    /**
     * Brings row n to the top in one of three ways, based on the visible range. Example with rows
     * 10 to 20 visible: n = 5 smooth-scrolls up to it; n = 14 scrolls by the top of child 4, since
     * child indexes count from the first visible row; n = 30 smooth-scrolls and sets the flag for
     * a second pass.
     */
    public void scrollToPosition(LinearLayoutManager manager, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            rvSynCourse.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = rvSynCourse.getChildAt(n - firstItem).getTop();
            rvSynCourse.smoothScrollBy(0, top);
        } else {
            rvSynCourse.smoothScrollToPosition(n);
            scrollTargetPosition = n;
            needScroll = true;
        }
    }

    @Override
    public void onExerciseClick(int position) {
        // Remembered so a 5015 result can update this row.
        clickedPosition = position;
        TreeItem<SynCourseBean> treeItem = synCourseAdapter.getItems().get(clickedPosition);

        SynCourseBean data = treeItem.getData();

        final int complete_question = data.getComplete_question();
        final int question_num = data.getQuestion_num();

        // Picks the case from the counts: fewer completed than total gives 1, so 2 of 5 opens
        // exercises; otherwise no questions gives -1 (0 of 0 shows a toast), and 5 of 5 gives 0,
        // which asks before a review run.
        final int pass = complete_question < question_num ? 1 : question_num == 0 ? -1 : 0;
        switch (pass) {
            case -1: //显示无题
                Toast.makeText(context, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                break;
            case 1:  //未做完,有题
                Intent exerciseIntent = new Intent(context, ExerciseOnlineActivity.class);
                exerciseIntent.putExtra("pl_id", data.getPl_id());
                exerciseIntent.putExtra("from", "视频");
                exerciseIntent.putExtra("course_id", data.getCid());
                // Request 5015 with result 5026 returns the new completed count for the remembered
                // row.
                startActivityForResult(exerciseIntent, 5015);
                break;
            case 0:   //做完,有题
                showCompleteDialog(data);
        }
    }

    /**
     * Asks before a review run on a finished node; the confirm button opens the review screen with
     * pl_id and course id, and cancel only closes the dialog.
     */
    private void showCompleteDialog(final SynCourseBean data) {
        reExerciseDialog = new AlertDialog.Builder(context).create();
        final Window window = reExerciseDialog.getWindow();

        // show() runs first because the dialog installs its own layout when it is created; a
        // content view set earlier would be replaced.
        reExerciseDialog.show();

        window.setContentView(R.layout.alertdialog_notitle);
        Display d = getActivity().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is 84% of the display width, truncated to an int. Example: 1080 px gives 907.
        p.width = (int) (d.getWidth() * 0.84);
        window.setAttributes(p);
        TextView info = window.findViewById(R.id.tv_info);
        info.setText("本节题目已全部做完，复习题目将不会获得积分");
        Button btnSure = window.findViewById(R.id.btn_sure);
        btnSure.setText("去做题");
        btnSure.setTextColor(Color.rgb(0, 183, 238));
        Button btnCancel = window.findViewById(R.id.btn_cancel);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reExerciseIntent = new Intent(context, ReExerciseActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", data.getPl_id());
                bundle.putString("course_id", data.getCid());
                reExerciseIntent.putExtras(bundle);
                // Started without a result code, so a review run does not update the list on
                // return.
                startActivity(reExerciseIntent);
                reExerciseDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reExerciseDialog.dismiss();
            }
        });
    }

    /**
     * reExerciseDialog is the dialog last built by showCompleteDialog; clickedPosition is the
     * adapter position last passed to onExerciseClick.
     */
    private AlertDialog reExerciseDialog;
    private int clickedPosition;

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in initViews, so no more course events reach this fragment.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onEvent(BusEvent<CourseEvent> event) {
        // Any CourseEvent reloads the list; the event's content is not read.
        refreshData();
    }

    @Override
    public void setNeedRefresh(boolean isNeedRefresh) {
        needRefresh = isNeedRefresh;
    }

    /**
     * Result 5019 reloads for any request code, before the per-request cases run, so one return
     * can trigger both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5019) {
            refreshData();
        }

        switch (requestCode) {
            case 5015:
                if (resultCode == 5026 && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        int complete_q_num = bundle.getInt("complete_q_num");
                        // Rather than reloading, the remembered row is updated through
                        // notifyItemChanged, with the completed count as the payload.
                        synCourseAdapter.notifyItemChanged(clickedPosition, complete_q_num);
                    }
                }
                break;
            case 5013:
                if (resultCode == 5024) {
                    loadCourseData();
                }
                break;
            case 5014:
                if (resultCode == 5025 && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Bundle.getInt returns 0 for a missing key, so absent ids are sent as 0.
                        // The response then decides which version and grade the popups show.
                        selectedVersionId = bundle.getInt("version_id");
                        selectedGradeId = bundle.getInt("grade_id");
                        loadCourseData();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
