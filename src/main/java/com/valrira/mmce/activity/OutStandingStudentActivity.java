/*
 * Shows the ranking for one video: the top three entries go on a three-slot podium and any
 * remaining entries go into a scrolling list. initViews finds each slot's views inside the three
 * children of llTop and attaches the list adapter. initData then reads the "vid" intent extra,
 * requests the ranking and, when it arrives, fills the podium through showRankItem and gives the
 * rest to the adapter. onResume and onPause report page start and end to analytics.
 */
package com.valrira.mmce.activity;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mmce.R;
import com.valrira.mmce.adapter.RvViedoRankAdapter;
import com.valrira.mmce.baseclass.BaseActivity;
import com.valrira.mmce.baseclass.BaseResponse;
import com.valrira.mmce.bean.VideoRankBean;
import com.valrira.mmce.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Call;

public class OutStandingStudentActivity extends BaseActivity {


    @BindView(R.id.activity_out_standing_student)
    LinearLayout activityOutStandingStudent;
    @BindView(R.id.rv_videorank)
    RecyclerView rvVideorank;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Holds the entries ranked fourth and below, because the first three are removed from the list
     * before it is handed over.
     */
    private RvViedoRankAdapter rankAdapter;
    private TextView secondNick;
    private TextView secondCredits;
    private ImageView secondAvatar;
    private TextView firstCredits;
    private TextView firstNick;
    private ImageView firstAvatar;
    private TextView thirdCredits;
    private TextView thirdNick;
    private ImageView thirdAvatar;
    private ImageView secondMedal;
    private ImageView firstMedal;
    private ImageView thirdMedal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_standing_student;
    }

    @Override
    public void initViews() {

        // The podium shows second place on the left, first in the middle and third on the right
        secondNick = (TextView) llTop.getChildAt(0).findViewById(R.id.tv_nick);
        secondCredits = (TextView) llTop.getChildAt(0).findViewById(R.id.tv_credits);
        secondAvatar = (ImageView) llTop.getChildAt(0).findViewById(R.id.iv_avatar);
        secondMedal = (ImageView) llTop.getChildAt(0).findViewById(R.id.iv_medal);

        firstNick = (TextView) llTop.getChildAt(1).findViewById(R.id.tv_nick);
        firstCredits = (TextView) llTop.getChildAt(1).findViewById(R.id.tv_credits);
        firstAvatar = (ImageView) llTop.getChildAt(1).findViewById(R.id.iv_avatar);
        firstMedal = (ImageView) llTop.getChildAt(1).findViewById(R.id.iv_medal);

        thirdNick = (TextView) llTop.getChildAt(2).findViewById(R.id.tv_nick);
        thirdCredits = (TextView) llTop.getChildAt(2).findViewById(R.id.tv_credits);
        thirdAvatar = (ImageView) llTop.getChildAt(2).findViewById(R.id.iv_avatar);
        thirdMedal = (ImageView) llTop.getChildAt(2).findViewById(R.id.iv_medal);

        rankAdapter = new RvViedoRankAdapter(mContext);
        rvVideorank.setLayoutManager(new LinearLayoutManager(mContext));
        rvVideorank.setAdapter(rankAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The launching intent must carry a "vid" string extra, which is passed straight to the
        // rank request.
        String vid = getIntent().getExtras().getString("vid");
        mApiService.getVideoRankData(vid, 1).enqueue(new HttpCallback<BaseResponse<VideoRankBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoRankBean>> call, BaseResponse<VideoRankBean> response) {

                VideoRankBean videoRankBean = response.getData();
                // An empty response or an empty rank list returns here without touching the podium
                // or the list, so they keep whatever the layout shows by default.
                if (videoRankBean == null) {
                    return;
                }
                List<VideoRankBean.RankBean> rankBeans = videoRankBean.getRank();
                if (rankBeans==null||rankBeans.size()==0) {
                    return;
                }
                // The user id is set before the data so that it is already in place when the
                // adapter rebinds.
                rankAdapter.setUserId(videoRankBean.getUser_id());
                // The top three go on the podium, the rest into the list
                if (rankBeans.size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        showRankItem(rankBeans.get(i), i);
                    }
                    for (int i = 0; i < 3; i++) {
                        // Removing index 0 three times shifts the list each time. For example,
                        // with five entries the list ends up holding the former fourth and fifth.
                        // This changes the list held by the response bean in place.
                        rankBeans.remove(0);
                    }
                } else {
                    // With one or two entries all go on the podium, leaving the list empty.
                    for (int i = 0; i < rankBeans.size(); i++) {
                        showRankItem(rankBeans.get(i), i);
                    }
                    rankBeans.clear();
                }
                rankAdapter.setData(rankBeans);
                rankAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int code, String msg) {
                // The error message from the callback is shown to the user as is, and the podium
                // and list are left unchanged.
                Toast.makeText(OutStandingStudentActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Index 0 fills the middle slot with a gold medal, 1 the left slot with silver and 2 the right
     * slot with bronze. Any other index does nothing.
     */
    private void showRankItem(VideoRankBean.RankBean rankBean, int index) {
        switch (index) {
            case 0:
                // Credits are appended, so any text the credits view already holds stays in front
                // of the formatted number.
                firstCredits.append(formatCredits(rankBean.getCredits()));
                firstNick.setText(rankBean.getNick());
                imageLoader.load(rankBean.getAvatar(), firstAvatar, -1);
                imageLoader.loadResource(R.drawable.gold_medal, firstMedal);
                break;
            case 1:
                secondCredits.append(formatCredits(rankBean.getCredits()));
                secondNick.setText(rankBean.getNick());
                imageLoader.load(rankBean.getAvatar(), secondAvatar, -1);
                imageLoader.loadResource(R.drawable.silver_medal, secondMedal);
                break;
            case 2:
                thirdCredits.append(formatCredits(rankBean.getCredits()));
                thirdNick.setText(rankBean.getNick());
                imageLoader.load(rankBean.getAvatar(), thirdAvatar, -1);
                imageLoader.loadResource(R.drawable.bronze_medal, thirdMedal);
                break;
        }
    }

    private SpannableString formatCredits(String credits) {
        SpannableString spannableString = new SpannableString(credits);
        // Passing true makes 15 a size in density-independent pixels. Both spans cover the whole
        // string, so an empty string gets zero-length spans.
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, credits.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, credits.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void onResume() {
        // Page start is reported before the superclass runs, and it pairs with the page end in
        // onPause under the same page name.
        MobclickAgent.onPageStart("视频排名页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("视频排名页面");
        super.onPause();
    }
}
