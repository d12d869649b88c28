/*
 * Links BillingHelper to the billing service. On connect it stores the service interface in the
 * helper and sets the two flags that isConnected checks; on disconnect it clears them. When API
 * version 3 supports in-app billing and an activity was given, it lists the purchases the service
 * reports as owned. It then hands each data/signature pair to verifyAndConsumePurchase, which
 * starts one worker thread per purchase.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService$Stub;

import java.util.ArrayList;

/**
 * Connection to the in-app billing service; on connect, resubmits owned purchases.
 */
final class BillingServiceConnection implements ServiceConnection {

  final BillingHelper helper;
  final Activity activity;
  
  BillingServiceConnection(BillingHelper helper, Activity activity) {
    this.helper = helper;
    this.activity = activity;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    this.helper.service = IInAppBillingService$Stub.asInterface(service);
    // Set before the support check, so it stays true even when setupDone stays false; isConnected
    // needs both.
    this.helper.subscriptionsReady = true;
    try {
      String packageName = this.helper.context.getPackageName();
      // Response 0 means supported. Any other value leaves setupDone false and skips the purchase
      // scan.
      if(this.helper.service.isBillingSupported(3, packageName, "inapp") == 0) {
        this.helper.setupDone = true;
        if(this.activity != null) {
          BillingHelper helper1 = this.helper;
          Activity activity1 = this.activity;
          if(helper1.isConnected()) {
            try {
              Bundle ownedItems = helper1.service.getPurchases(3, helper1.context.getPackageName(), "inapp", null);
              int response = BillingHelper.getResponseCode(ownedItems);
              if(response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // If any of the three lists is missing, nothing is resubmitted.
                if(ownedSkus == null || purchaseDataList == null || signatureList == null) {
                  return;
                }
                // The three lists are read at the same index, so index i of each describes one
                // purchase and the loop depends on them having matching length and order.
                for(int i = 0; i < ownedSkus.size(); ++i) {
                  String purchaseData = purchaseDataList.get(i);
                  String signature = signatureList.get(i);
                  System.out.println("Fix order: " + ownedSkus.get(i));
                  helper1.verifyAndConsumePurchase(activity1, purchaseData, signature);
                }
              }
            } catch(Exception error) {
              // Failures while reading purchases are only logged; the connection and both flags
              // stay as set.
              ErrorLogger.log(error);
            }
          }
        }
      }
    } catch (RemoteException error) {
      // A RemoteException from the support check is logged, leaving setupDone false but
      // subscriptionsReady true.
      ErrorLogger.log(error);
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    // Clears the same state as BillingHelper.disconnect, except the ServiceConnection reference,
    // which the helper keeps.
    this.helper.service = null;
    this.helper.setupDone = false;
    this.helper.subscriptionsReady = false;
  }
}
