package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

/**
 * Binds to the in-app billing service and keeps its connection state.
 */
public final class BillingHelper {

  final Context context;
  IInAppBillingService service;
  private ServiceConnection serviceConnection;
  boolean setupDone;
  boolean subscriptionsReady;

  public BillingHelper(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * Obtains RESPONSE_CODE field from bundle, because it could contain either Integer or Long type
   * responses.
   */
  public static int getResponseCode(Bundle bundle) {
    Object response = bundle.get("RESPONSE_CODE");
    if (response == null) {
      return 0;
    } else if (response instanceof Integer) {
      return ((Integer) response).intValue();
    } else if (response instanceof Long) {
      return (int) ((Long) response).longValue();
    } else {
      throw new RuntimeException("Unexpected type for bundle response code: " + response.getClass().getName());
    }
  }

  /**
   * Unbinds from the billing service.
   */
  public final void disconnect() {
    this.setupDone = false;
    this.subscriptionsReady = false;
    if (this.serviceConnection != null) {
      this.context.unbindService(this.serviceConnection);
      this.serviceConnection = null;
    }
    this.service = null;
  }

  /**
   * Binds to the billing service if one is available, dropping any earlier connection first.
   */
  public final void connect(Activity activity) {
    try {
      if (this.serviceConnection != null) {
        try {
          this.disconnect();
        } catch (Exception e) {
          ErrorLogger.log(e);
        }
      }
      this.serviceConnection = new BillingServiceConnection(this, activity);
      Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
      serviceIntent.setPackage("com.android.vending");
      List<ResolveInfo> services = this.context.getPackageManager().queryIntentServices(serviceIntent, 0);
      if (services == null || services.isEmpty()) {
        this.serviceConnection = null;
      } else {
        this.context.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
      }
    } catch (Throwable e) {
      ErrorLogger.log(e);
    }
  }

  /**
   * Verifies and consumes a purchase on a new thread; does nothing when data or signature is missing.
   */
  public final void verifyAndConsumePurchase(Activity activity, String purchaseData, String signature) {
    if (purchaseData == null || signature == null || purchaseData.isEmpty() || signature.isEmpty()) {
      return;
    }
    new Thread(new PurchaseRecoveryRunnable(this, purchaseData, signature, activity)).start();
  }

  public final boolean isConnected() {
    return this.subscriptionsReady && this.setupDone;
  }
}
