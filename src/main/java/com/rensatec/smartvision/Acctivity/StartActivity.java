package com.rensatec.smartvision.Acctivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.rensatec.smartvision.MainActivity;

/**
 * Routes a start: on the first run the user agreement (whose agree button goes on to login), else the main
 * screen when a session is stored, else login. It shows nothing itself and finishes at once.
 */
public class StartActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<? extends Activity> next = !isShowFirst() ? WebViewActivity.class : isToken() ? MainActivity.class : LoginActivity.class;
        // The entry screen also routes while the app runs (a push opens it): a screen already open is not opened twice.
        if (!ActivityUtils.isActivityExistsInStack(next)) {
            Intent intent = new Intent(this, next);
            if (next == WebViewActivity.class) {
                intent.putExtra(WebViewActivity.INTENT_EXTRA_TITLE, "用户协议");
                intent.putExtra(WebViewActivity.INTENT_EXTRA_URL, "https://www.vendor.example/agreement.html");
                intent.putExtra(WebViewActivity.INTENT_IS_FIRST, 1);
            }
            startActivity(intent);
        }
        finish();
    }
}
