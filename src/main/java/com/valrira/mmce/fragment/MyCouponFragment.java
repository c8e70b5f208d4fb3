/*
 * Lists coupons in one RecyclerView, picking the adapter and the request from the "type" argument.
 * "course" and "package" use RvUseCouponAdapter, loaded with a ticket id. "coupon" and
 * "exchangeCoupon" use RvMyCouponAdapter and load either all usable coupons (inWay 0) or those for
 * orderId, filtered to reduction or convert entries. Each successful load replaces couponList and
 * passes it to the adapter through setData; a request error shows a retry toast.
 */
package com.valrira.mmce.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mmce.R;
import com.valrira.mmce.adapter.RvMyCouponAdapter;
import com.valrira.mmce.adapter.RvUseCouponAdapter;
import com.valrira.mmce.baseclass.BaseFragment;
import com.valrira.mmce.baseclass.BaseResponse;
import com.valrira.mmce.bean.MyCouponBean;
import com.valrira.mmce.bean.UseCouponCourseBean;
import com.valrira.mmce.bean.UseCouponPackageBean;
import com.valrira.mmce.callback.HttpCallback;
import com.valrira.mmce.net.TokenStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的优惠券
 */
public class MyCouponFragment extends BaseFragment {

    @BindView(R.id.rv_my_coupon)
    RecyclerView rvMyCoupon;

    private RvUseCouponAdapter useCouponAdapter;
    private RvMyCouponAdapter myCouponAdapter;
    /**
     * Raw list whose element type depends on the initViews branch: UseCouponCourseBean,
     * UseCouponPackageBean, or a single MyCouponBean. Loads replace the reference instead of
     * filling it in place, so the adapter sees new data only through setData.
     */
    private List couponList = new ArrayList();
    private String type;
    private int inWay;
    /**
     * Serves as the course id for loadUsableCoupons and, for "exchangeCoupon" from elsewhere, as
     * the adapter's last argument; Bundle.getInt returns 0 when it is absent.
     */
    private int orderId;
    private String ticketId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_coupon, container, false);
    }


    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initViews(View v) {
        // Arguments and a non-null "type" are required before the switch; a type matching no case
        // leaves the list with no adapter and no request.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        inWay = bundle.getInt("inWay");
        orderId = bundle.getInt("orderId");

        switch (type) {
            case "course":
                // The course list goes in the adapter's first list slot with null in the second;
                // the package branch swaps them, and setData follows the same order.
                useCouponAdapter = new RvUseCouponAdapter(context, couponList,  null);
                rvMyCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                rvMyCoupon.setAdapter(useCouponAdapter);

                // "ticket_id" is read only in the course and package branches, where it is sent
                // with the request.
                ticketId = bundle.getString("ticket_id");
                loadUseCourseCoupons();
                break;
            case "package":
                useCouponAdapter = new RvUseCouponAdapter(context, null,  couponList);
                rvMyCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                rvMyCoupon.setAdapter(useCouponAdapter);

                ticketId = bundle.getString("ticket_id");
                loadUsePackageCoupons();
                break;
            case "coupon":
                rvMyCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // Both inWay branches build the same adapter and differ only in which request
                // fills it.
                if (inWay == 0) {//从我的
                    myCouponAdapter = new RvMyCouponAdapter(context, couponList, inWay, 0, -1);
                    rvMyCoupon.setAdapter(myCouponAdapter);
                    loadAllUsableCoupons();
                } else {
                    myCouponAdapter = new RvMyCouponAdapter(context, couponList, inWay, 0, -1);
                    rvMyCoupon.setAdapter(myCouponAdapter);
                    loadUsableCoupons(orderId, "course");//单个课程id+课程
                }
                break;
            case "exchangeCoupon":
                rvMyCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                if (inWay == 0) {//从我的
                    // The fourth adapter argument is 1 here and 0 for "coupon"; when inWay is not
                    // 0, the last argument is orderId instead of -1.
                    myCouponAdapter = new RvMyCouponAdapter(context, couponList, inWay, 1, -1);
                    rvMyCoupon.setAdapter(myCouponAdapter);
                    loadAllUsableCoupons();
                } else {
                    myCouponAdapter = new RvMyCouponAdapter(context, couponList, inWay, 1, orderId);
                    rvMyCoupon.setAdapter(myCouponAdapter);
                    loadUsableCoupons(orderId, "package");//单个课程id+礼包
                }
                break;

        }

    }

    /**
     * 加载可用兑换券+优惠券
     */
    private void loadUsableCoupons(int courseId, String type) {
        // Inside the callback, type is this method's parameter, not the field.
        api.getUsableCouponData(TokenStore.getTokenStore().getToken(), courseId).enqueue(new HttpCallback<BaseResponse<MyCouponBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyCouponBean>> call, BaseResponse<MyCouponBean> response) {
                MyCouponBean data = response.getData();
                if (data != null) {
                    List data_list = new ArrayList();
                    List<MyCouponBean.ConvertEntity> convert = new ArrayList<>();
                    List<MyCouponBean.ReductionEntity> reduction = new ArrayList<>();
                    // "course" keeps only reduction entries with usable 1; any other value keeps
                    // only convert entries with usable 1, and the other list stays empty. For
                    // example, reductions with usable 1, 0, 1 leave two reductions and no
                    // converts.
                    if (type.equals("course")) {
                        for (MyCouponBean.ReductionEntity reductionEntity : data.getReduction()) {
                            if (reductionEntity.getUsable() == 1) {
                                reduction.add(reductionEntity);
                            }
                        }
                    } else {
                        for (MyCouponBean.ConvertEntity convertEntity : data.getConvert()) {
                            if (convertEntity.getUsable() == 1) {
                                convert.add(convertEntity);
                            }
                        }
                    }
                    // The filtered lists are wrapped in a new bean that becomes the list's only
                    // item, the same shape that loadAllUsableCoupons produces.
                    MyCouponBean usableBean = new MyCouponBean();
                    usableBean.setConvert(convert);
                    usableBean.setReduction(reduction);
                    data_list.add(usableBean);
                    couponList = data_list;
                    myCouponAdapter.setData(couponList);
                } else {
                    // Only a null payload shows this toast. Errors show their own.
                    Toast.makeText(context, "暂无优惠券！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, "出现异常，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 课程券
     */
    private void loadUseCourseCoupons() {
        // The response list replaces couponList and fills the adapter's course slot, with null for
        // packages.
        api.getUseCouponCourse(TokenStore.getTokenStore().getToken(), 476, ticketId).enqueue(new HttpCallback<BaseResponse<List<UseCouponCourseBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<UseCouponCourseBean>>> call, BaseResponse<List<UseCouponCourseBean>> response) {
                couponList = response.getData();
                useCouponAdapter.setData(couponList, null);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, "出现异常，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 礼包券
     */
    private void loadUsePackageCoupons() {
        // Unlike the course request, this call is sent without a token.
        api.getUseCouponPackage(476, ticketId).enqueue(new HttpCallback<BaseResponse<List<UseCouponPackageBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<UseCouponPackageBean>>> call, BaseResponse<List<UseCouponPackageBean>> response) {
                couponList = response.getData();
                useCouponAdapter.setData(null, couponList);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, "出现异常，请重试！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 加载所有可用优惠券+兑换券
     */
    private void loadAllUsableCoupons() {
        api.getUsableCouponData(TokenStore.getTokenStore().getToken()).enqueue(new HttpCallback<BaseResponse<MyCouponBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyCouponBean>> call, BaseResponse<MyCouponBean> response) {
                // No filtering here: the whole bean, with both convert and reduction lists,
                // becomes the list's only item.
                MyCouponBean data = response.getData();
                if (data != null) {
                    List data_list = new ArrayList();
                    data_list.add(data);
                    couponList = data_list;
                    myCouponAdapter.setData(couponList);
                } else {
                    Toast.makeText(context, "暂无优惠券！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, "出现异常，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindClickListeners() {

    }

}
