/*
 * Shows the user's profile page: nickname, account, avatar, an unread customer-service count and
 * entry points to other screens. initViews fills the header from the "USER_DATA" object and the
 * "account" string in SpUtils. Each time the page becomes visible, loadPersonalData fetches fresh
 * data, writes it back to "USER_DATA" and redraws the same views. One cached Unicorn unread
 * listener is registered in initViews and removed in onDestroyView. Nickname and avatar edits come
 * back through onActivityResult and are painted straight onto the header without a new request.
 */
package com.valrira.mmce.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mmce.R;
import com.valrira.mmce.activity.CommentRewardActivity;
import com.valrira.mmce.activity.FindMoreActivity;
import com.valrira.mmce.activity.MainActivity;
import com.valrira.mmce.activity.MyCouponNoDisActivity;
import com.valrira.mmce.activity.MyCourseActivity;
import com.valrira.mmce.activity.OrderActivity;
import com.valrira.mmce.activity.SettingActivity;
import com.valrira.mmce.activity.ShoppingCartActivity;
import com.valrira.mmce.activity.UserSettingActivity;
import com.valrira.mmce.activity.WalletActivity;
import com.valrira.mmce.baseclass.BaseFragment;
import com.valrira.mmce.baseclass.BaseResponse;
import com.valrira.mmce.bean.PersonalBean;
import com.valrira.mmce.callback.HttpCallback;
import com.valrira.mmce.utils.ChannelUtil;
import com.valrira.mmce.utils.statusbarutil.StatusBarUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;

import contract.CourseView;
import prefs.SpUtils;

import retrofit2.Call;

/**
 * 个人中心界面
 */
public class MineFragment extends BaseFragment implements CourseView {
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @BindView(R.id.ll_shopping_cart)
    LinearLayout llShoppingCart;
    @BindView(R.id.iv_my_course)
    ImageView ivMyCourse;
    @BindView(R.id.rl_my_course)
    RelativeLayout rlMyCourse;
    @BindView(R.id.iv_question_bank)
    ImageView ivQuestionBank;
    @BindView(R.id.rl_question_bank)
    RelativeLayout rlQuestionBank;
    @BindView(R.id.rl_custom_service)
    RelativeLayout rlCustomService;
    @BindView(R.id.iv_mine_find_more)
    ImageView ivFindmore;
    @BindView(R.id.rl_my_coupon)
    RelativeLayout rlMyCoupon;
    @BindView(R.id.tv_contract_unread_num)
    TextView tvContracUnreadNum;
    @BindView(R.id.rl_comment_reward)
    RelativeLayout rlCommentReward;

    /**
     * Created on the first registerUnreadListener call and then reused, so the remove call in
     * onDestroyView passes the same object that initViews added.
     */
    private UnreadCountChangeListener unreadCountListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The status bar is recoloured here and again whenever the fragment is unhidden, because a
        // hide/show switch does not recreate the view.
        StatusBarUtil.setColor(getActivity(), Color.WHITE);
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setColor(getActivity(), Color.WHITE);
        }
    }

    @Override
    public void initViews(View v) {
        // Cached profile saved by the last successful loadPersonalData; when it is null, the nick
        // and avatar keep their layout defaults.
        PersonalBean userData = (PersonalBean) SpUtils.getObject(context, "USER_DATA");
        if(userData!=null){
            // A nick that is null or the literal text "null" falls back to "超级学员" plus the uid, so
            // uid 42 gives "超级学员42"; loadPersonalData applies the same rule.
            if (userData.getNick() != null && !userData.getNick().equals("null")) {
                tvUserNick.setText(userData.getNick());
            } else {
                tvUserNick.setText("超级学员" + userData.getUid());
            }
            imageLoader.load(userData.getAvatar(), ivAvatar, -1);
        }

        // Shows the stored "account" string for now; loadPersonalData later replaces it with the
        // phone number from the server.
        String account = SpUtils.getString(context, "account");
        tvAccount.setText("账号：" + account);

        // The register flag is passed straight through to Unicorn.addUnreadCountChangeListener.
        // onDestroyView passes false, so a closed page's unbound views get no later count.
        registerUnreadListener(true);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView keeps the listener from writing to
        // tvContracUnreadNum after the views are released.
        registerUnreadListener(false);
        super.onDestroyView();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void bindClickListeners() {
        rlCommentReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentRewardActivity.class);
                startActivity(intent);
            }
        });

        rlMyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCouponNoDisActivity.class);
                Bundle bundle = new Bundle();
                // MyCouponFragment reads an inWay argument and, for 0, lists every usable coupon
                // instead of those for one order.
                bundle.putInt("inWay", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ivFindmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On this one channel value the find-more screen does not open and only a toast
                // appears; every other channel logs the event and opens it.
                if(!ChannelUtil.getChannel(context).equals("HuaWeiStore")){
                    MobclickAgent.onEvent(context, "find_app");
                    Intent intent = new Intent(context, FindMoreActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(context, "此功能暂未开放，敬请期待！",Toast.LENGTH_SHORT).show();
                }


            }
        });
        rlMyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCourseActivity.class);
                startActivity(intent);
            }
        });
        llWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WalletActivity.class);
                startActivity(intent);
            }
        });
        llMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_waitpay");
                Intent intent = new Intent(context, OrderActivity.class);
                Bundle b = new Bundle();
                // The order list is opened with type passed as the string "0", not as an int.
                b.putString("type", "0");
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        rlQuestionBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question bank opens as a tab inside the host activity, which is cast to
                // MainActivity, not as a new screen.
                MobclickAgent.onEvent(context, "personal_testbank");
                ((MainActivity)getActivity()).showQuestionBankTab();
            }
        });

        llShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_shoppingcart");
                Intent intent = new Intent(context, ShoppingCartActivity.class);
                startActivity(intent);
            }
        });

        rlCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "asistente");
                // These source fields set the prompt, staff name, avatar and welcome text of the
                // service chat.
                ConsultSource source = new ConsultSource("个人界面", "个人界面", "保留字段");
                source.isSendProductonRobot = true;
                source.prompt = "连接客服成功!";
                source.VIPStaffAvatarUrl = "http://static.learning.example/avatar/default.jpg";
                source.vipStaffName = "在线客服";
                source.vipStaffWelcomeMsg = "欢迎使用在线客服";

                // If Unicorn is not initialised, the click only records the analytics event.
                if (Unicorn.isInit()) {
                    Unicorn.openServiceActivity(context, "在线客服", source);
                }

            }
        });

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_seeting");
                Intent intent = new Intent(context, SettingActivity.class);
                // The profile is read at click time, so the settings screen gets any copy that
                // loadPersonalData has saved since the page was built.
                intent.putExtra("UserData", (PersonalBean) SpUtils.getObject(context, "USER_DATA"));
                // onActivityResult ignores the request codes 4100 and 5011 and branches on
                // resultCode alone.
                startActivityForResult(intent, 4100);
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_avatar");
                Intent intent = new Intent(context, UserSettingActivity.class);
                startActivityForResult(intent, 5011);
            }
        });


    }

    /**
     * 获取新数据，覆盖本地数据
     */
    private void loadPersonalData() {
        api.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean data = response.getData();
                // 覆盖本地个人页数据
                SpUtils.putObject(context, "USER_DATA", data);

                if (data.getNick() != null && !data.getNick().equals("null")) {
                    tvUserNick.setText(data.getNick());
                } else {
                    tvUserNick.setText("超级学员" + data.getUid());
                }

                // Here the account line shows the server's phone number, not the stored "account"
                // value that initViews used.
                tvAccount.setText("账号：" + data.getPhone());
                // After the avatar loads, any nonzero unread count shows the dot in MainActivity
                // and zero hides it; context is cast to MainActivity for this.
                imageLoader.load(data.getAvatar(), ivAvatar, -1);
                //未读消息
                if (data.getUnread()!=0) {
                    ((MainActivity) context).showUnreadDot();
                } else {
                    ((MainActivity) context).hideUnreadDot();
                }
            }

            // Failures are ignored, which leaves whatever initViews or an earlier success drew.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }


    /**
     * Lazily creates the unread-count listener and (un)registers it with Unicorn according to
     * register.
     */
    private void registerUnreadListener(boolean register) {
        if (unreadCountListener == null) {
            unreadCountListener = new UnreadCountChangeListener() {
                @Override
                public void onUnreadCountChange(int count) {
                    // A count of 0 hides the badge; any other count shows as text, so 3 displays
                    // "3".
                    if (count == 0) {
                        tvContracUnreadNum.setVisibility(View.GONE);
                    } else {
                        tvContracUnreadNum.setVisibility(View.VISIBLE);
                        tvContracUnreadNum.setText(count + "");
                    }
                }
            };
        }

        Unicorn.addUnreadCountChangeListener(unreadCountListener, register);
    }

    @Override
    public void onPause() {
        // Page timing for "我的" starts in onResume and ends here, so each resumed stretch counts as
        // one analytics page view.
        MobclickAgent.onPageEnd("我的");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("我的");
        super.onResume();
    }

    @Override
    public void onVisibleChanged(boolean ifVisible) {
        // Only becoming visible triggers a refresh; hiding does nothing.
        if (ifVisible) {
            loadPersonalData();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 5021 replaces the avatar, 5022 the nick and 5023 both, read from the "avatar"
        // and "nick" extras; any other code, or a missing intent or bundle, leaves the header as
        // it is. These values are not saved to "USER_DATA", and the next loadPersonalData redraws
        // from the server.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (resultCode == 5021) {
                    imageLoader.load(bundle.getString("avatar"), ivAvatar, -1);
                } else if (resultCode == 5022) {
                    tvUserNick.setText(bundle.getString("nick"));
                } else if (resultCode == 5023) {
                    imageLoader.load(bundle.getString("avatar"), ivAvatar, -1);
                    tvUserNick.setText(bundle.getString("nick"));
                }
            }
        }
    }


}
