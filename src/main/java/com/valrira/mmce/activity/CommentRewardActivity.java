/*
 * Screen with two buttons: one opens this app's page in an app market so the user can leave a
 * review, the other shows a dialog with a WeChat id to contact support. initData starts a network
 * fetch of the id, while the dialog is built on the first tap and reused afterwards. The wechatId
 * field is shared by both paths, so whichever finishes first, the label ends up showing the latest
 * id. Tapping the dialog's confirm text copies the id to the clipboard and then opens WeChat if it
 * is installed and supported.
 */
package com.valrira.mmce.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mmce.R;
import com.valrira.mmce.baseclass.BaseActivity;
import com.valrira.mmce.baseclass.BaseResponse;
import com.valrira.mmce.bean.CustomContractData;
import com.valrira.mmce.callback.HttpCallback;
import com.valrira.mmce.utils.ToastUtils;
import com.valrira.mmce.utils.dialog.MyDailogBuilder;
import com.valrira.mmce.utils.statusbarutil.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Call;

public class CommentRewardActivity extends BaseActivity {

    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.btn_custom)
    Button btnCustom;

    /**
     * Created on the first tap of btnCustom and kept for the life of the activity, so later taps
     * only call show again. It is null until then, which loadCustomerContact checks before
     * updating the label.
     */
    private AlertDialog dialog;
    /**
     * Shown and copied until the server's value replaces it in loadCustomerContact; the copy
     * action skips an empty id.
     */
    private String wechatId="SUPPORT-001";

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reward;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(mContext,R.color.white));
    }

    @Override
    public void initData() {
        loadCustomerContact();
    }
    private void loadCustomerContact() {
        // Asynchronous, so the callback can run before or after the dialog exists; it therefore
        // updates both the field and, when present, the dialog label.
        mApiService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData customContractData=response.getData();
                wechatId=customContractData.getWx();
                // A dialog built before the id arrived shows it too.
                if (dialog!=null){
                    ((TextView) dialog.findViewById(R.id.tv_wechat_id)).setText("微信号:"+wechatId+" 已复制");
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure wechatId keeps its previous value, so the dialog still shows and
                // copies the default id.
                Toast.makeText(mContext,"获取客服信息失败,请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void initListener() {
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(CommentRewardActivity.this.mContext,"未检测到应用市场",Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built only once. Its listeners read wechatId when clicked rather
                // than when built, so reusing it still picks up a later id.
                if (dialog==null){
                    View dialogContent= LayoutInflater.from(CommentRewardActivity.this.mContext)
                            .inflate(R.layout.custom_wechat_dialog_layout,null,false);
                    TextView tvWechatId=dialogContent.findViewById(R.id.tv_wechat_id);
                    TextView tvSure=dialogContent.findViewById(R.id.tv_sure);
                    ImageView ivFork=dialogContent.findViewById(R.id.iv_fork);
                    ImageView ivAvatar=dialogContent.findViewById(R.id.iv_avatar);
                    imageLoader.loadResource(R.drawable.pic_custom_avatar,ivAvatar);
                    // Set here when built and again by loadCustomerContact when the server's id
                    // arrives, so the label shows the id that the copy action reads at click time.
                    tvWechatId.setText("微信号:"+wechatId+" 已复制");
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the field at click time, so an id fetched after the dialog was
                            // built is the one copied.
                            if(!wechatId.equals("")){
                                copyWechatAndOpen(wechatId);
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only hides the dialog; the object stays so the next tap can show it
                            // again.
                            dialog.dismiss();
                        }
                    });
                    dialog=new MyDailogBuilder(CommentRewardActivity.this.mContext)
                            .setView(dialogContent,true).setWidthRatio(0.86f).setCancelable(false).create();
                    dialog.show();
                }else {
                    dialog.show();
                }
            }
        });
    }
    /**
     * Copies first, so the id is on the clipboard even when WeChat cannot be opened. It then
     * checks install and support through the Umeng share API before launching.
     */
    public void copyWechatAndOpen(String wechatId){
        ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label",wechatId));
        Toast.makeText(mContext,"微信号已复制！",Toast.LENGTH_SHORT).show();
        if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext,"请先安装微信应用",Toast.LENGTH_SHORT);
        } else if(!UMShareAPI.get(mContext).isSupport(this, SHARE_MEDIA.WEIXIN)){
            ToastUtils.showToast(mContext,"请先更新微信应用",Toast.LENGTH_SHORT);
        }else{
            Intent intent = new Intent();
            // Names WeChat's launcher activity explicitly and sends it as a main/launcher intent,
            // so the app opens at its home screen.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }

}
