/*
 * Receives payment result intents and turns each result into a toast before closing. Both the
 * first intent and any later one are passed to wxApi, which calls onResp; errCode 0 also calls
 * PayHelper.onPaySuccess, -2 gets its own toast, and any other code is appended to the toast text.
 */
package bin.mt.plus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.MessageToast;
import unnamed.PayHelper;
import unnamed.WxEventHandler;
import unnamed.WxApi;
import unnamed.WxApiFactory;
import unnamed.BaseResp;

public class WXPayEntryActivity extends Activity implements WxEventHandler {
    private WxApi wxApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi=WxApiFactory.create(this,"",false);
        wxApi.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
    
    @Override
    public final void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            MessageToast.make(this, new String(new char[]{}),0).show();
            PayHelper.onPaySuccess(this);
        } else if (resp.errCode == -2) {
            MessageToast.make(this, new String(new char[]{}),0).show();
        } else {
            MessageToast.make(this, new String(new char[]{}) + resp.errCode,0).show();
        }
        finish();
    }
}
