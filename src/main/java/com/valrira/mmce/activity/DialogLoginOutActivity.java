/*
 * Dialog-style screen shown when a session ends. It tells the user whether the account signed in
 * on another device or the login expired, calls Unicorn.logout as soon as it is created, and sends
 * the user to LoginActivity when they confirm.
 */
package com.valrira.mmce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.qiyukf.unicorn.api.Unicorn;

public class DialogLoginOutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_login_out);
		TextView tvContent = (TextView) findViewById(R.id.tv_content);
		Button btnConfirm = (Button) findViewById(R.id.btn_confirm);

		// Defaults to false when the extra is absent, which gives the expired-login text.
		boolean isOtherLogin = getIntent().getBooleanExtra("isOtherLogin", false);
		if (isOtherLogin) {
			tvContent.setText("检测到您的账号在其他设备登录，请重新登录，若不是本人所为请尽快修改密码。");
		} else {
			tvContent.setText("登录已过期，请重新登录");
		}

		Unicorn.logout();

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DialogLoginOutActivity.this, LoginActivity.class);
				startActivity(intent);
				// Finished so that returning from login does not come back to this screen.
				DialogLoginOutActivity.this.finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back is ignored so the user has to confirm and log in again.
	}
}
