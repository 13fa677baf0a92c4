/*
 * Entry screen that decides where the app starts. While the application is not yet initialized, it
 * shows the splash layout, starts the AppContext service and schedules SplashTimeoutTask for 3000
 * ms later. Otherwise it goes straight to PortTabActivity when the account manager reports status
 * 1 (registered), or to PortActivityLogin for any other status, and finishes itself in both cases.
 */
package com.dradenix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.dradenix.DradeNixApplication;
import com.dradenix.R;

import app.ui.AppContext;
import app.ui.SipAccountManager;
import app.ui.SplashTimeoutTask;

public class PortActivityLogo extends Activity {

    private SipAccountManager accountManager;//会话管理对象

    public PortActivityLogo activity;//本类

    private long splashDelay = 500L;

    public Handler handler = null;//延时任务处理

    public SplashTimeoutTask splashTask;//启动页面超时处理任务


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;//初始化当前对象

        if (!((DradeNixApplication) this.getApplication()).initialized) {//尚未初始化时显示启动页面
            setContentView(R.layout.activity_splash);
            startService(new Intent(this, AppContext.class));//启动服务
            splashTask = new SplashTimeoutTask(this);//启动页面超时处理任务
            handler = new Handler();
            // splashTask is kept in a field so onDestroy can remove the same runnable from the
            // handler.
            handler.postDelayed(splashTask, 3000L);

            return;
        }

        // This path runs only once the application reports initialized, and it reads the account
        // manager from the application's session.
        accountManager = ((DradeNixApplication) getApplication()).session.accountManager;//获取会话管理对象
        if (accountManager.getStatus() == 1) {//判断是否注册成功
            Intent intent = new Intent();
            intent.setClass(activity, PortTabActivity.class);//跳转到标签页面
            startActivity(intent);
            finish();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, PortActivityLogin.class);//跳转到登录页面
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed before its timeout no longer runs the task.
        if (handler != null) {
            handler.removeCallbacks(splashTask);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public boolean onKeyDown(int i, KeyEvent evt) {
        // Returns false without calling the superclass, so key presses get none of the default
        // Activity handling here.
        return false;
    }
}
