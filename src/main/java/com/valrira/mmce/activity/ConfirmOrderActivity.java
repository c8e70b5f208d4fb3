/*
 * Runs the order-confirmation screen. It loads one order from the server, lists its items with a
 * footer of payment controls, preselects the best coupon, and pays with the user's coin balance,
 * Alipay or WeChat Pay. initViews reads the order id and type from the intent extras and calls
 * loadOrderInfo or loadSynCourseOrderInfo. These fill orderList and set the shared coins, amount,
 * couponValue, remainingPrice and payType fields, which the listeners and refreshPayPrice then
 * keep in step with the price labels. submitPay posts the payment, and a server status of 50001
 * hands the order to loadAliPayInfo or loadWxPayInfo for a third-party payment. Balance payments
 * and Alipay results with status 9000 go through the same per-order-type exits, each of which sets
 * a result code or opens a screen and finishes the activity.
 */
package com.valrira.mmce.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import bus.BusEvent;
import bus.EventBus;
import events.CourseEvent;
import prefs.SpUtils;

import com.alipay.sdk.app.PayTask;
import com.valrira.mmce.R;
import com.valrira.mmce.adapter.ListViewConfirmOrderAdapter;
import com.valrira.mmce.baseclass.BaseActivity;
import com.valrira.mmce.baseclass.BaseResponse;
import com.valrira.mmce.bean.AliPayInfoBean;
import com.valrira.mmce.bean.OrderInfoBean;
import com.valrira.mmce.bean.WxPayInfoBean;
import com.valrira.mmce.callback.HttpCallback;
import com.valrira.mmce.utils.ScreenUtil;
import com.valrira.mmce.utils.ToastUtils;
import com.valrira.mmce.utils.QrCodeUtils;
import com.valrira.mmce.utils.dialog.MyDailogBuilder;
import com.valrira.mmce.utils.DensityUtil;
import com.valrira.mmce.utils.PayResult;
import com.valrira.mmce.view.SwitchButton;
import com.valrira.mmce.view.TopBar;
import com.google.zxing.WriterException;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * Fills the getLayoutId, initData, initViews and initListener hooks of BaseActivity, which also
 * supplies mApiService, mContext and the showLoadingDialog and hideLoadingDialog helpers used
 * below.
 */
public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.lv_confirmorder)
    ListView lvConfirmorder;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.tv_priceTotal)
    TextView tvPriceTotal;
    // 价格
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    /**
     * Order id from the "id" extra. It is sent to the order-info request and parsed to an int when
     * the coupon list is opened, so it must hold only digits by then.
     */
    private String orderId;

    private TextView tvExpireDay;
    private TextView tvHaveCoin;
    private TextView tvCouponValue;
    private TextView tvPayNum;

    private TextView tvDesc;
    private RelativeLayout layoutAlipay;
    private RelativeLayout layoutWechatpay;
    private RelativeLayout layoutCoupon;

    private TextView iconAlipayCheck;
    private TextView iconWechatpayCheck;

    /**
     * Rows shown by the adapter, built by the load methods. Order-wide totals (coins, amount,
     * order id) are copied onto every row, so the rest of the class reads them from index 0 only.
     */
    private List<OrderInfoBean.OrderCommonBean> orderList;
    // 超级币支付开关
    private SwitchButton sbSuperCoin;


    private ListViewConfirmOrderAdapter adapter;
    private AlertDialog payDialog;
    private AlertDialog qrCodeDialog;
    @BindView(R.id.topbar)
    TopBar topbar;

    private IWXAPI wxApi;
    // 5超级币支付 6微信支付 7支付宝支付
    private int payType = 7;
    /**
     * Whether the coin balance is applied. It starts true and is flipped on every switch change.
     * It is sent to the pay call as 1 or 0 and decides whether submitting asks for confirmation
     * first.
     */
    private boolean useSuperCoin = true;
    /**
     * The user's coin balance and the order price, both parsed from the first row's strings. They
     * stay 0 until a load succeeds.
     */
    protected int coins;
    protected int amount;
    // 剩余支付的钱
    private int remainingPrice;
    /**
     * Coupons returned with the order. They are filled only when the order has a non-zero amount
     * and the server sends a list.
     */
    private List<OrderInfoBean.TicketsBean> tickets;
    // 选择的优惠券id
    private String ticketId = "";
    // 选择的优惠券金额数值
    private int couponValue = 0;
    /**
     * Order kind from the "type" extra. When the intent has no extras it stays a single space,
     * which matches none of the named types, so every orderType check takes its default branch.
     */
    private String orderType = " ";
    // 分销渠道
    private String channel;
    /**
     * Ids gathered from the loaded rows by loadOrderInfo. After a successful purchase they are
     * posted in a CourseEvent together with hasPackage.
     */
    private List<Integer> courseIds = new ArrayList<>();
    private List<Integer> mids = new ArrayList<>();
    private boolean hasPackage = false;
    /**
     * Sent as the page argument of the Alipay and WeChat pay-info requests. initViews sets it to
     * "step_order" for syn_course orders and "order" otherwise.
     */
    private String pageType = "order";

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirmorder;
    }

    @Override
    public void initData() {
        // Distribution channel from the analytics config. One fixed channel name hides Alipay and
        // makes WeChat Pay use a QR code instead of the app.
        channel = AnalyticsConfig.getChannel(mContext);
        orderList = new ArrayList<>();
    }

    @Override
    public void initViews() {
        // The same API instance is used later by submitPay to check the installed WeChat app and
        // by loadWxPayInfo to send the pay request.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("id", "");
            orderType = bundle.getString("type", "");
        }
        tickets = new ArrayList<>();
        // The payment controls live in a footer inflated into the list rather than in the activity
        // layout, so these views are looked up through footerView instead of being bound.
        View footerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_footer_confirmorder, null);
        LinearLayout linearLayoutContent = (LinearLayout) footerView.findViewById(R.id.linearLayout_footer_content);
        sbSuperCoin = (SwitchButton) footerView.findViewById(R.id.sb_net_set);
        tvExpireDay = (TextView) footerView.findViewById(R.id.tv_expire_day);
        tvDesc = (TextView) footerView.findViewById(R.id.tv_desc);

        tvHaveCoin = (TextView) footerView.findViewById(R.id.tv_havecoin);
        tvPayNum = (TextView) footerView.findViewById(R.id.tv_paynum);
        tvCouponValue = (TextView) footerView.findViewById(R.id.tv_coupon_value);
        iconAlipayCheck = (TextView) footerView.findViewById(R.id.icon_alipay_check);
        iconWechatpayCheck = (TextView) footerView.findViewById(R.id.icon_wechatpay_check);
        layoutCoupon = (RelativeLayout) footerView.findViewById(R.id.layout_coupon);
        layoutAlipay = (RelativeLayout) footerView.findViewById(R.id.layout_alipay);
        layoutWechatpay = (RelativeLayout) footerView.findViewById(R.id.layout_wechatpay);

        // On-demand order types hide the footer's content section, show a fixed one-day validity
        // text and build the adapter with false; every other type passes true.
        if (orderType.equals("onDemand") || orderType.equals("goOndemandList")) {
            linearLayoutContent.setVisibility(View.GONE);
            tvExpireDay.setText("一天有效期");
            tvDesc.setText("在有效期内，可重复观看该视频，错过有效期则需要重新点播。");
            adapter = new ListViewConfirmOrderAdapter(this, orderList, false);
        } else {
            adapter = new ListViewConfirmOrderAdapter(this, orderList, true);
        }

        // The footer is added before setAdapter, as ListView requires for footers on older
        // platform versions.
        lvConfirmorder.addFooterView(footerView);
        lvConfirmorder.setAdapter(adapter);

        // This channel pays through WeChat only, so the Alipay row is hidden.
        if (channel.equals("bubugao")) {
            layoutAlipay.setVisibility(View.GONE);
        } else {
            layoutAlipay.setVisibility(View.VISIBLE);
        }
        // syn_course orders come from their own endpoint and use the "step_order" page type; all
        // other types use the regular order-info request.
        if (orderType.equals("syn_course")) {
            pageType = "step_order";
            loadSynCourseOrderInfo();
        } else {
            pageType = "order";
            loadOrderInfo();
        }


    }

    @Override
    public void initListener() {
        tvSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Totals are read from the first row: with no row loaded there is nothing to pay.
                if (orderList.size() == 0) return;
                // Both values are read again from the first row on every tap. With coins on and a
                // balance larger than the price, the user confirms in showPayDialog first. For
                // example, amount 20 and coins 50 open the dialog, while amount 50 and coins 20,
                // or equal values, submit at once.
                coins = Integer.parseInt(orderList.get(0).getCoins());
                amount = Integer.parseInt(orderList.get(0).getAmount());
                if (amount < coins && useSuperCoin) {
                    showPayDialog();
                } else {
                    submitPay();
                }

            }
        });

        // The branch reads useSuperCoin before the flip at the end, so it acts on the state being
        // left; isChecked is not read.
        sbSuperCoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Coins are being turned off, so the label shows the full price less the coupon in
                // yuan. If coins were the chosen method, the choice moves to WeChat on the channel
                // that hides Alipay and to Alipay otherwise.
                if (useSuperCoin) {
                    tvPrice.setText(amount - couponValue + "元");
                    if (payType == 5) {
                        if (channel.equals("bubugao")) {
                            // Throughout the class the blue color marks the chosen method and the
                            // light grey marks one that is unchosen or unavailable.
                            iconAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                            iconWechatpayCheck.setTextColor(Color.rgb(0, 183, 238));
                            payType = 6;
                        } else {
                            iconAlipayCheck.setTextColor(Color.rgb(0, 183, 238));
                            iconWechatpayCheck.setTextColor(Color.rgb(232, 232, 232));
                            payType = 7;
                        }
                    }
                } else {
                    // Coins are being turned on. If money is still owed, the remainder is shown.
                    // Otherwise the balance covers the order, so both third-party icons are greyed
                    // and payType becomes 5. For example, amount 30, coins 40 and coupon 5 give a
                    // remainder of -15 and the label 25超级币.
                    if (remainingPrice > 0) {
                        tvPrice.setText(remainingPrice + "元");
                    } else {
                        tvPrice.setText((amount - couponValue) + "超级币");
                        iconAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                        iconWechatpayCheck.setTextColor(Color.rgb(232, 232, 232));
                        payType = 5;
                    }
                }
                useSuperCoin = !useSuperCoin;
            }
        });

        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a remainder is owed, Alipay can be chosen freely. When the balance covers
                // the order, it can be chosen only after coins are turned off; otherwise a toast
                // explains this.
                if (remainingPrice > 0) {
                    iconAlipayCheck.setTextColor(Color.rgb(0, 183, 238));
                    iconWechatpayCheck.setTextColor(Color.rgb(232, 232, 232));
                    payType = 7;
                } else {
                    if (useSuperCoin) {
                        Toast.makeText(mContext, "您的账户余额足够支付，若需第三方支付，请先关闭超级币支付", Toast.LENGTH_SHORT).show();
                    } else {
                        iconAlipayCheck.setTextColor(Color.rgb(0, 183, 238));
                        iconWechatpayCheck.setTextColor(Color.rgb(232, 232, 232));
                        payType = 7;
                    }
                }
            }
        });

        layoutWechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the Alipay handler, selecting WeChat with payType 6 under the same
                // remainder and coins rules.
                if (remainingPrice > 0) {
                    iconAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                    iconWechatpayCheck.setTextColor(Color.rgb(0, 183, 238));
                    payType = 6;
                } else {
                    if (useSuperCoin) {
                        Toast.makeText(mContext, "您的账户余额足够支付，若需第三方支付，请先关闭超级币支付", Toast.LENGTH_SHORT).show();
                    } else {
                        iconAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                        iconWechatpayCheck.setTextColor(Color.rgb(0, 183, 238));
                        payType = 6;
                    }
                }
            }
        });
    }

    private void showPayDialog() {
        // Asks the user to confirm a coin payment, showing the balance and the price less the
        // coupon. Pay calls submitPay and Cancel dismisses the dialog. Pay leaves the dialog open;
        // onDestroy dismisses it when the activity finishes.
        payDialog = new AlertDialog.Builder(this, R.style.dialog_center).create();
        Window window = payDialog.getWindow();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        payDialog.show();
        window.setContentView(R.layout.alertdialog_pay);
        TextView tvHaveNum = (TextView) window.findViewById(R.id.tv_havenum);
        TextView tvPayNum = (TextView) window.findViewById(R.id.tv_paynum);
        tvHaveNum.setText(coins + "");
        tvPayNum.setText(amount - couponValue + "");
        Button btnSure = (Button) window.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnSure.setText("支付");
        btnCancel.setText("取消");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPay();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
    }

    /**
     * 提交支付
     */
    protected void submitPay() {
        // Keeps only the digits of the price label, so "15元" becomes 15 and "25超级币" becomes 25,
        // and stores the number as finalPayNum for the pay_success analytics value. The label must
        // contain at least one digit or parseInt throws.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(tvPrice.getText().toString());
        String str = m.replaceAll("").trim();
        SpUtils.putInt(mContext, "finalPayNum", Integer.parseInt(str));

        showLoadingDialog("正在加载中...");
        // The payment is made against the order id on the first row, and coin use is sent as the
        // flag 1 or 0.
        final String payOrderId = orderList.get(0).getOrderid();
        final int useSuperCoinFlag = useSuperCoin ? 1 : 0;
        Map<String, String> map = new HashMap<>();
        // Records the chosen method for analytics. WeChat also checks that the app is installed
        // and supports the API, except on the QR-code channel. If a check fails, it hides the
        // loading dialog and returns without calling the server.
        switch (payType) {
            case 6:
                map.put("chooseWay", "weixin");
                if (!channel.equals("bubugao")) {
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.showToast(this, "请先安装微信应用", Toast.LENGTH_SHORT);
                        hideLoadingDialog();
                        return;
                    } else if (!wxApi.isWXAppSupportAPI()) {
                        ToastUtils.showToast(this, "请先更新微信应用", Toast.LENGTH_SHORT);
                        hideLoadingDialog();
                        return;
                    }
                }
                break;
            case 7:
                map.put("chooseWay", "alipay");
                break;
            // Covers payType 5, payment by coin balance only.
            default:
                map.put("chooseWay", "balance");
                break;
        }
        MobclickAgent.onEvent(mContext, "order_pay", map);

        // syn_course orders use their own pay endpoint, which takes no coupon id. Other orders
        // send ticketId, which stays empty unless a coupon was preselected on load or picked from
        // the list.
        if (orderType.equals("syn_course")) {
            Call<BaseResponse> synCoursePayCall = mApiService.postSynCoursePayOrder(payOrderId, useSuperCoinFlag);
            synCoursePayCall.enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                    Log.i("====>", "提交成功");
                    MobclickAgent.onEvent(ConfirmOrderActivity.this, "buy_success");
                    onPaySuccess();
                    hideLoadingDialog();
                }

                @Override
                public void onError(int status, String msg) {
                    // Status 50001 hands the same order to the pay-info request for the chosen
                    // third-party method, which hides the loading dialog when it answers. Only
                    // payType 6 and 7 have a branch; any other status hides the dialog and shows
                    // the server message.
                    if (status == 50001) {
                        switch (payType) {
                            case 6://微信支付
                                loadWxPayInfo(payOrderId);
                                break;
                            case 7://支付宝支付
                                loadAliPayInfo(payOrderId);
                                break;
                        }
                    } else {
                        hideLoadingDialog();
                        Toast.makeText(ConfirmOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            Call<BaseResponse> payCall = mApiService.postPayOrder(payOrderId, useSuperCoinFlag, ticketId);
            payCall.enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                    onPaySuccess();
                    hideLoadingDialog();
                }

                @Override
                public void onError(int status, String msg) {
                    // Same 50001 handover as the syn_course call above.
                    if (status == 50001) {
                        switch (payType) {
                            case 6://微信支付
                                loadWxPayInfo(payOrderId);
                                break;
                            case 7://支付宝支付
                                loadAliPayInfo(payOrderId);
                                break;
                        }
                    } else {
                        hideLoadingDialog();
                        Toast.makeText(ConfirmOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Fetches the order and turns it into rows. Chapter items are used if there are any, else
     * packages, else videos, so only one kind fills the list. Every row gets the order's coins,
     * amount and id when the order object is present.
     */
    private void loadOrderInfo() {

        showLoadingDialog("正在加载中...");
        Call<BaseResponse<OrderInfoBean>> call = mApiService.getOrderInfo(orderId);
        call.enqueue(new HttpCallback<BaseResponse<OrderInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<OrderInfoBean>> call, BaseResponse<OrderInfoBean> response) {
                OrderInfoBean data = response.getData();

                if (data.getChapters().size() != 0) {
                    for (OrderInfoBean.ChaptersBean chapter : data.getChapters()) {
                        OrderInfoBean.OrderCommonBean bean = new OrderInfoBean.OrderCommonBean();
                        if (data.getOrder() != null) {
                            bean.setCoins(data.getOrder().getCoins());
                            bean.setAmount(data.getOrder().getAmount());
                            bean.setOrderid(data.getOrder().getId());
                        }
                        bean.setSid(chapter.getSid());
                        bean.setMid(chapter.getMid());
                        bean.setImg(chapter.getImg());
                        bean.setName(chapter.getName());
                        bean.setIs_package(chapter.getIs_package());
                        bean.setValidity(chapter.getValidity());
                        bean.setPrice(chapter.getPrice());
                        bean.setYprice(chapter.getYprice());
                        bean.setVideos(chapter.getVideos());
                        bean.setQ_num(chapter.getQ_num());
                        orderList.add(bean);
                    }
                } else if (data.getPackages().size() != 0) {
                    for (OrderInfoBean.PackagesBean packagesBean : data.getPackages()) {
                        OrderInfoBean.OrderCommonBean bean = new OrderInfoBean.OrderCommonBean();
                        if (data.getOrder() != null) {
                            bean.setCoins(data.getOrder().getCoins());
                            bean.setAmount(data.getOrder().getAmount());
                            bean.setOrderid(data.getOrder().getId());
                        }
                        bean.setImg(packagesBean.getImg());
                        bean.setName(packagesBean.getName());
                        bean.setIs_package(packagesBean.getIs_package());
                        bean.setValidity(packagesBean.getValidity());
                        bean.setPrice(packagesBean.getPrice());
                        bean.setYprice(packagesBean.getYprice());
                        bean.setVideos(String.valueOf(packagesBean.getVideos()));
                        bean.setQ_num(String.valueOf(packagesBean.getQ_num()));
                        bean.setCount(packagesBean.getCount());
                        bean.setChapters(packagesBean.getChapters());
                        orderList.add(bean);
                    }
                } else if (data.getVideos().size() != 0) {
                    for (OrderInfoBean.VideosBean videosBean : data.getVideos()) {
                        OrderInfoBean.OrderCommonBean bean = new OrderInfoBean.OrderCommonBean();
                        if (data.getOrder() != null) {
                            bean.setCoins(data.getOrder().getCoins());
                            bean.setAmount(data.getOrder().getAmount());
                            bean.setOrderid(data.getOrder().getId());
                        }
                        bean.setImg(videosBean.getImg());
                        bean.setName(videosBean.getName());
                        bean.setIs_package(videosBean.getIs_package());
                        bean.setPrice(String.valueOf(videosBean.getPrice()));
                        bean.setYprice(String.valueOf(videosBean.getYprice()));
                        bean.setQ_num(String.valueOf(videosBean.getQ_num()));
                        orderList.add(bean);
                    }
                }
                adapter.notifyDataSetChanged();

                // Walks the rows from last to first. The first non-package row adds a single
                // leading -1 to courseIds and to mids; each such row then adds its sid and its
                // mid, or -1 when mid is null. A package row sets hasPackage and adds -1 to both
                // lists. For example, chapter rows with sid 3 then 5 give courseIds [-1, 5, 3].
                for (int i = orderList.size() - 1; i >= 0; i--) {
                    if (orderList.get(i).getIs_package() == 0) {
                        int id = Integer.parseInt(orderList.get(i).getSid());
                        if (!courseIds.contains(-1)) {
                            ConfirmOrderActivity.this.courseIds.add(-1);
                        }
                        ConfirmOrderActivity.this.courseIds.add(id);

                        String r_mid = orderList.get(i).getMid();
                        if (mids.size() == 0) {
                            mids.add(-1);
                        }
                        if (r_mid != null) {
                            mids.add(Integer.parseInt(r_mid));
                        } else {
                            mids.add(-1);
                        }

                    } else if (orderList.get(i).getIs_package() == 1) {
                        hasPackage = true;
                        ConfirmOrderActivity.this.courseIds.add(-1);
                        mids.add(-1);

                        // A package row's validity replaces the footer text, except on on-demand
                        // types, which keep the one-day text set in initViews.
                        if (!orderType.equals("onDemand") && !orderType.equals("goOndemandList")) {
                            tvExpireDay.setText(orderList.get(i).getValidity() + "有效期");
                        }
                    }
                }

                // A null coins or amount string leaves the field unchanged, which is 0 after the
                // first load.
                if (orderList.size() != 0) {
                    OrderInfoBean.OrderCommonBean orderCommonBean = orderList.get(0);
                    if (orderCommonBean.getCoins() != null) {
                        coins = Integer.parseInt(orderList.get(0).getCoins());
                    }
                    if (orderCommonBean.getAmount() != null) {
                        amount = Integer.parseInt(orderList.get(0).getAmount());
                    }
                }
                int maxCouponValue = 0;
                boolean hasMaxPrice = false;
                // Coupons are considered only when the order costs something. Among tickets of
                // type 1 or 6, the one with the largest val is preselected by setting ticketId and
                // couponValue. For example, vals 5 (type 1), 10 (type 6) and 20 (type 2) preselect
                // the 10.
                if (amount != 0) {
                    List<OrderInfoBean.TicketsBean> ticketsBeanList = data.getTickets();
                    if (ticketsBeanList != null) {
                        if (ticketsBeanList.size() != 0) {
                            tickets.addAll(ticketsBeanList);
                            int maxIndex = 0;
                            for (int i = 0; i < tickets.size(); i++) {
                                if (tickets.get(i).getType() == 1 || tickets.get(i).getType() == 6) {
                                    int val = Integer.parseInt(tickets.get(i).getVal());
                                    if (val > maxCouponValue) {
                                        maxCouponValue = val;
                                        maxIndex = i;
                                        hasMaxPrice = true;
                                    } else {
                                        hasMaxPrice = true;
                                    }
                                }
                            }

                            if (hasMaxPrice) {
                                tvCouponValue.setText("立减" + tickets.get(maxIndex).getVal() + "元");
                                tvCouponValue.setTextColor(ContextCompat.getColor(mContext, R.color.font_red));
                                ticketId = tickets.get(maxIndex).getUt_id();
                                couponValue = Integer.parseInt(tickets.get(maxIndex).getVal());
                            } else {
                                tvCouponValue.setTextColor(ContextCompat.getColor(mContext, R.color.font_red));
                                tvCouponValue.setText("您有优惠券可以使用");
                            }

                            // 去优惠券列表
                            layoutCoupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the coupon list for this order with inWay 1 and
                                    // request code 16; the chosen coupon comes back through
                                    // onActivityResult. The row gets this listener only when the
                                    // order has tickets.
                                    Intent intent = new Intent(ConfirmOrderActivity.this, MyCouponNoDisActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("inWay", 1);
                                    bundle.putInt("orderId", Integer.parseInt(orderId));
                                    intent.putExtras(bundle);
                                    ConfirmOrderActivity.this.startActivityForResult(intent, 16);
                                }
                            });
                        } else {
                            // When the ticket list is null or the amount is 0, the coupon label is
                            // left as the layout sets it.
                            tvCouponValue.setText("无可用优惠券");
                        }
                    }
                }


                // Picks the starting method from the remainder. For example, amount 30, coins 10
                // and coupon 5 give 15, so Alipay is chosen and the label reads 15元. Coins 40 give
                // -15, so coins are chosen, the pay count shows 0 and the label reads 25超级币.
                remainingPrice = amount - coins - couponValue;
                if (remainingPrice > 0) {
                    payType = 7;
                    tvPayNum.setText(remainingPrice + "");
                    tvPrice.setText(remainingPrice + "元");
                } else {
                    payType = 5;
                    tvPayNum.setText("0");
                    if (orderList.size() == 0) {
                        tvPrice.setText("0超级币");
                    } else {
                        tvPrice.setText((amount - couponValue) + "超级币");
                    }
                    // Only the Alipay icon is greyed here; the WeChat icon keeps its layout color.
                    iconAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                }
                tvHaveCoin.setText(coins + "");
                hideLoadingDialog();
            }

            @Override
            public void onError(int status, String msg) {
                hideLoadingDialog();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same flow as loadOrderInfo for a syn_course order, but builds a single row from
     * course_data and offers no coupons: couponValue is not set here and the label says none are
     * available.
     */
    private void loadSynCourseOrderInfo() {
        showLoadingDialog("正在加载中...");
        Call<BaseResponse<OrderInfoBean>> call = mApiService.getSynCourseOrderInfo(orderId);
        call.enqueue(new HttpCallback<BaseResponse<OrderInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<OrderInfoBean>> call, BaseResponse<OrderInfoBean> response) {
                OrderInfoBean data = response.getData();
                if (data != null) {
                    OrderInfoBean.CourseDataBean courseDataBean = data.getCourse_data();
                    if (courseDataBean != null) {
                        OrderInfoBean.OrderCommonBean bean = new OrderInfoBean.OrderCommonBean();
                        if (data.getOrder() != null) {
                            bean.setCoins(data.getOrder().getCoins());
                            bean.setAmount(data.getOrder().getAmount());
                            bean.setOrderid(data.getOrder().getId());
                        }
                        bean.setImg(courseDataBean.getImg());
                        bean.setName(courseDataBean.getName());
                        bean.setValidity(courseDataBean.getValidity());
                        bean.setPrice(courseDataBean.getPrice());
                        bean.setVideos(String.valueOf(courseDataBean.getVideos()));
                        bean.setQ_num(String.valueOf(courseDataBean.getQ_num()));
                        // Chapter names are wrapped one per inner list, so the row has the same
                        // list-of-lists shape as package chapters, and count is the number of
                        // chapters.
                        bean.setCount(courseDataBean.getChapters().size());
                        bean.setIs_package(courseDataBean.getIs_package());
                        List<List<String>> listList = new ArrayList<>();

                        for (OrderInfoBean.CourseDataBean.ChaptersBean chapter : courseDataBean.getChapters()) {
                            List<String> stringList = new ArrayList<>();
                            stringList.add(chapter.getName());
                            listList.add(stringList);
                        }
                        bean.setChapters(listList);
                        orderList.add(bean);
                    }
                    adapter.notifyDataSetChanged();

                    if (orderList != null && orderList.size() != 0) {
                        // The course validity always replaces the footer text here, because
                        // syn_course never takes the on-demand branch in initViews.
                        tvExpireDay.setText(orderList.get(0).getValidity() + "有效期");
                        OrderInfoBean.OrderCommonBean orderCommonBean = orderList.get(0);
                        if (orderCommonBean.getCoins() != null) {
                            coins = Integer.parseInt(orderList.get(0).getCoins());
                        }
                        if (orderCommonBean.getAmount() != null) {
                            amount = Integer.parseInt(orderList.get(0).getAmount());
                        }
                    }
                    tvCouponValue.setText("无可用优惠券");
                    remainingPrice = amount - coins - couponValue;
                    if (remainingPrice > 0) {
                        payType = 7;
                        tvPayNum.setText(remainingPrice + "");
                        tvPrice.setText(remainingPrice + "元");
                    } else {
                        payType = 5;
                        tvPayNum.setText("0");

                        if (orderList.size() == 0) {
                            tvPrice.setText("0超级币");
                        } else {
                            tvPrice.setText((amount - couponValue) + "超级币");
                        }
                        iconAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                    }
                    tvHaveCoin.setText(coins + "");
                }
                // The loading dialog is hidden even when the response carries no data.
                hideLoadingDialog();
            }

            @Override
            public void onError(int status, String msg) {
                hideLoadingDialog();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载支付宝支付信息
     *
     * @param orderId 订单id
     */
    private void loadAliPayInfo(String orderId) {

        // Requests signed Alipay order fields for the given order and page type, then builds the
        // pay string. The loading dialog left up by submitPay is hidden on either outcome.
        Call<BaseResponse<AliPayInfoBean>> payAliCall = mApiService.getAliPayInfo(orderId, pageType, "alipay", "app", 476);
        payAliCall.enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> response) {
                hideLoadingDialog();
                AliPayInfoBean aliPayInfoBean = response.getData();
                buildAliPayOrder(aliPayInfoBean);
            }

            @Override
            public void onError(int status, String msg) {
                hideLoadingDialog();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据返回结果封装订单的参数
     *
     * @param info
     */
    private void buildAliPayOrder(AliPayInfoBean info) {
        // Joins the server fields as key="value" pairs separated by &, in this fixed order, then
        // adds the constant service, payment-type and charset pairs. The server-computed sign is
        // appended afterwards by payWithAliPay.
        String orderInfo = "partner=" + "\"" + info.getPartner() + "\"";
        orderInfo += "&seller_id=" + "\"" + info.getSeller_id() + "\"";
        orderInfo += "&out_trade_no=" + "\"" + info.getOut_trade_no() + "\"";
        orderInfo += "&subject=" + "\"" + info.getSubject() + "\"";
        orderInfo += "&body=" + "\"" + info.getBody() + "\"";
        orderInfo += "&total_fee=" + "\"" + info.getTotal_fee() + "\"";
        orderInfo += "&notify_url=" + "\"" + info.getNotify_url() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        payWithAliPay(orderInfo, info.getSign());
    }


    /**
     * URL-encodes the sign, appends it and the sign type, then runs PayTask.pay on a new thread
     * because the call blocks until the Alipay flow ends. The raw result string is posted to
     * payHandler as message 1 so it is handled on the main thread. Java always supports UTF-8, so
     * the encoding catch does not run in practice.
     */
    public void payWithAliPay(String orderInfo, String sign) {

        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                Log.i("result", result);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Created as a field, so it binds to the looper of the thread that constructs the activity,
     * the main thread. That lets handleMessage show toasts, start activities and finish.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The status 9000 is treated as paid and 8000 as still being confirmed; any
                    // other status shows a failure toast with the SDK's info text.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultInfo();
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success it logs the same analytics as a balance payment but tagged
                        // alipay, using the finalPayNum saved in submitPay. It then takes the same
                        // per-type exits as onPaySuccess, with an extra 支付成功 toast and without
                        // setting firstBuy.
                        MobclickAgent.onEvent(ConfirmOrderActivity.this, "buy_success");
                        if (orderType != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("chooseWay", "alipay");
                            MobclickAgent.onEvent(mContext, "order_pay", map);

                            Map<String, String> map1 = new HashMap<>();
                            map1.put("chooseStatus", "alipay");
                            MobclickAgent.onEventValue(mContext,"pay_success",map1, SpUtils.getInt(mContext,"finalPayNum"));

                            if (orderType.equals("web")) {
                                Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                                ConfirmOrderActivity.this.setResult(30, new Intent());
                                ConfirmOrderActivity.this.finish();
                            } else if (orderType.equals("onDemand")) {
                                ConfirmOrderActivity.this.setResult(5016);
                                finish();
                            } else if (orderType.equals("goOndemandList")) {
                                Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ConfirmOrderActivity.this, MyOndemandListActivity.class);
                                ConfirmOrderActivity.this.startActivity(intent);
                                ConfirmOrderActivity.this.setResult(5016);
                                ConfirmOrderActivity.this.finish();
                            } else if (orderType.equals("syn_course")) {
                                ConfirmOrderActivity.this.setResult(5024);
                                finish();
                            } else {
                                Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                                BusEvent<CourseEvent> mEvent = new BusEvent<>(new CourseEvent(courseIds, mids, hasPackage));
                                EventBus.getInstance().post(mEvent);

                                Intent intent = new Intent(ConfirmOrderActivity.this, MyCourseActivity.class);
                                intent.putExtra("showEightyCoupon", true);
                                ConfirmOrderActivity.this.startActivity(intent);

                                ConfirmOrderActivity.this.finish();
                            }
                        } else {
                            Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();

                            BusEvent<CourseEvent> mEvent = new BusEvent<>(new CourseEvent(courseIds, mids, hasPackage));
                            EventBus.getInstance().post(mEvent);

                            Intent intent = new Intent(ConfirmOrderActivity.this, MyCourseActivity.class);
                            intent.putExtra("showEightyCoupon", true);
                            ConfirmOrderActivity.this.startActivity(intent);

                            ConfirmOrderActivity.this.finish();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(ConfirmOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ConfirmOrderActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    private void loadWxPayInfo(final String orderId) {
        // The QR-code channel asks for a NATIVE trade and gets a code_url; every other channel
        // asks for an APP trade and gets the fields of a PayReq.
        String tradeType = channel.equals("bubugao") ? "NATIVE" : "APP";
        Call<BaseResponse<WxPayInfoBean>> wxPayCall = mApiService.getWxPayInfo(orderId, pageType, "wxpay", tradeType, 476);
        wxPayCall.enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> response) {
                // A null data object only hides the loading dialog and leaves the screen as it is.
                hideLoadingDialog();
                WxPayInfoBean info = response.getData();
                if (info != null) {
                    if (!channel.equals("bubugao")) {
                        PayReq req = new PayReq();
                        req.appId = info.getAppid();
                        req.partnerId = info.getPartnerid();
                        req.prepayId = info.getPrepayid();
                        req.packageValue = info.getPackagevalue();
                        req.nonceStr = info.getNoncestr();
                        // PayReq carries the timestamp as a string, so the number is converted
                        // with an empty-string concatenation.
                        req.timeStamp = info.getTimestamp() + "";
                        req.sign = info.getSign();
                        req.transaction = "buyCourse";
                        wxApi.sendReq(req);
                        // The activity finishes right after the request is handed to the WeChat
                        // app.
                        ConfirmOrderActivity.this.finish();

                    } else {
                        String url = info.getCode_url();
                        showWechatQrCode(url);
                    }
                }
            }

            @Override
            public void onError(int status, String msg) {
                hideLoadingDialog();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showWechatQrCode(String url) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.wechat_qrcode_dialog_layout, null, false);
        ImageView ivQrCodes = (ImageView) v.findViewById(R.id.iv_qr_code);
        Bitmap bitmap = null;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivQrCodes.getLayoutParams();
        // Scales a 960 dp design to 80% of the screen width. For example, a 1080 px screen at
        // density 3 gives 864 / 2880 = 0.3, so the image is 447 × 0.3 = 134 px square with 4 px
        // margins.
        double scale = ((ScreenUtil.getScreenWidth(mContext) * 0.8) / DensityUtil.dp2px(mContext, 960.0F));
        layoutParams.width = (int) (DensityUtil.dp2px(mContext, 149.0F) * scale);
        layoutParams.height = layoutParams.width;
        layoutParams.leftMargin = layoutParams.topMargin = (int) (DensityUtil.dp2px(mContext, 5.0F) * scale);

        try {
            // The bitmap itself is generated at the unscaled 149 dp size, and the ImageView
            // shrinks it to the computed size.
            bitmap = QrCodeUtils.createQrCode(url, DensityUtil.dp2px(mContext, 149.0F), DensityUtil.dp2px(mContext, 149.0F));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ivQrCodes.setImageBitmap(bitmap);
        // The dialog takes 80% of the width, matching the 0.8 used in the scale above.
        qrCodeDialog = new MyDailogBuilder(mContext).setView(v, true)
                .setWidthRatio(0.8f)
                .configure()
                .create();

        qrCodeDialog.show();

    }

    /**
     * Handles a completed balance payment. It sets the firstBuy flag, then picks an exit by order
     * type: web returns result 30 with an empty intent, onDemand returns 5016, goOndemandList
     * opens the on-demand list and returns 5016, and syn_course returns 5024. Every other type,
     * and a null type, posts a CourseEvent and opens the course screen with showEightyCoupon.
     */
    private void onPaySuccess() {
        if (!SpUtils.getBoolean(mContext, "firstBuy")) {
            SpUtils.putBoolean(this, "firstBuy", true);
        }
        if (orderType != null) {
            if (orderType.equals("web")) {
                Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                ConfirmOrderActivity.this.setResult(30, new Intent());
                ConfirmOrderActivity.this.finish();
            } else if (orderType.equals("onDemand")) {
                ConfirmOrderActivity.this.setResult(5016);
                finish();
            } else if (orderType.equals("goOndemandList")) {
                Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ConfirmOrderActivity.this, MyOndemandListActivity.class);
                ConfirmOrderActivity.this.startActivity(intent);
                ConfirmOrderActivity.this.setResult(5016);
                ConfirmOrderActivity.this.finish();
            } else if (orderType.equals("syn_course")) {
                ConfirmOrderActivity.this.setResult(5024);
                finish();
            } else {
                Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();

                BusEvent<CourseEvent> mEvent = new BusEvent<>(new CourseEvent(courseIds, mids, hasPackage));
                EventBus.getInstance().post(mEvent);

                Intent intent = new Intent(ConfirmOrderActivity.this, MyCourseActivity.class);
                intent.putExtra("showEightyCoupon", true);
                ConfirmOrderActivity.this.startActivity(intent);

                ConfirmOrderActivity.this.finish();
            }

        } else {
            Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();

            BusEvent<CourseEvent> mEvent = new BusEvent<>(new CourseEvent(courseIds, mids, hasPackage));
            EventBus.getInstance().post(mEvent);

            Intent intent = new Intent(ConfirmOrderActivity.this, MyCourseActivity.class);
            intent.putExtra("showEightyCoupon", true);
            ConfirmOrderActivity.this.startActivity(intent);

            ConfirmOrderActivity.this.finish();
        }
        // These analytics calls still run after finish(), which only schedules the activity to
        // close. The value reported is the finalPayNum stored in submitPay.
        Map<String, String> map = new HashMap<>();
        map.put("chooseWay", "balance");
        MobclickAgent.onEvent(mContext, "order_pay", map);

        Map<String, String> map1 = new HashMap<>();
        map1.put("chooseStatus", "balance");
        MobclickAgent.onEventValue(mContext,"pay_success",map1, SpUtils.getInt(mContext,"finalPayNum"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to result code 16, the same number used as the request code when opening the
        // coupon list; requestCode itself is not checked. The extras carry the ticket id under
        // checkedId and its amount under value, which must parse as an int and is 0 when no coupon
        // is used.
        if (resultCode == 16) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                this.ticketId = bundle.getString("checkedId");
                couponValue = Integer.parseInt(bundle.getString("value"));

                if (couponValue == 0) {
                    tvCouponValue.setText("暂不使用优惠券");
                } else {
                    tvCouponValue.setText("立减" + couponValue + "元");
                }
                refreshPayPrice();
            }
        }
    }

    /**
     * Recomputes the remainder after a coupon change. For example, amount 30, coins 10 and a new
     * coupon of 5 give 15: with coins on, the label reads 15元 and a coins-only choice becomes
     * Alipay. Amount 30, coins 40 and coupon 5 give -15, so the pay count shows 0 and the label
     * reads 25超级币.
     */
    private void refreshPayPrice() {
        remainingPrice = amount - coins - couponValue;
        tvPayNum.setText(remainingPrice > 0 ? remainingPrice + "" : "0");

        // With coins off the whole price is shown. Money left to pay moves a coins-only choice to
        // Alipay, as on load.
        if (remainingPrice > 0 && useSuperCoin) {
            tvPrice.setText(remainingPrice + "元");
            if (payType == 5) {
                payType = 7;
                iconAlipayCheck.setTextColor(Color.rgb(0, 183, 238));
            }
        } else {
            int total = amount - couponValue;

            // A coupon larger than the price would make the total negative, so it is floored at 0.
            if (total < 0) {
                total = 0;
            }
            if (useSuperCoin) {
                tvPrice.setText(total + "超级币");
            } else {
                tvPrice.setText(total + "元");
            }
        }
    }

    @Override
    public void onResume() {
        // Logs an analytics page view on every resume, not just the first.
        MobclickAgent.onEvent(mContext, "order_page");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back returns result 1210 with the launching intent as the data instead of a plain
        // cancel.
        setResult(1210, getIntent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the confirmation dialog so its window does not outlive the activity.
        if (payDialog != null) payDialog.dismiss();
    }
}
