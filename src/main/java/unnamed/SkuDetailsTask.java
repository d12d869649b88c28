package unnamed;

import android.os.Bundle;

import bin.mt.plus.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the details of the in-app products from the billing service.
 */
final class SkuDetailsTask extends BackgroundTask2 {

  final BillingHelper helper;
  final BaseActivity activity;
  final Callback2 callback;
  /**
   * Filled in doInBackground and read in onSuccess; each new task starts with an empty list.
   */
  List<ServerInfo> skuDetails = new ArrayList<>();
  
  SkuDetailsTask(BillingHelper helper, BaseActivity activity, Callback2 callback) {
    this.helper = helper;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  protected final void doInBackground() throws Exception {
    Bundle request = new Bundle();
    ArrayList<String> itemIds = new ArrayList<String>();
    // Only these two product ids are queried; the loop below adds whatever details the service
    // returns for them.
    itemIds.add("vip365");
    itemIds.add("vip4000");
    request.putStringArrayList("ITEM_ID_LIST", itemIds);
    Bundle response
      = this.helper.service.getSkuDetails(3, this.helper.context.getPackageName(), "inapp", request);
    int responseCode = BillingHelper.getResponseCode(response);
    if(responseCode != 0) {
      // The full response bundle is printed to standard output before the failure is thrown.
      System.out.println(response.toString());
      throw new Exception("Response: " + responseCode);
    }
    ArrayList<String> detailsList = response.getStringArrayList("DETAILS_LIST");
    if(detailsList == null || detailsList.isEmpty()) {
      throw new Exception("Bundle returned from getSkuDetails() doesn't contain required fields.");
    }
    for(String details2 : detailsList) {
      // Each entry needs productId, title, description and price. getString throws on a missing
      // one, so one bad entry fails the whole task.
      JSONObject json = new JSONObject(details2);
      ServerInfo info = new ServerInfo(
        json.getString("productId"), 
        json.getString("title"), 
        json.getString("description"), 
        json.getString("price"));
      this.skuDetails.add(info);
    }
  }

  @Override
  protected final void onPreExecute() {
    this.showProgress(activity);
  }

  @Override
  protected final void onError(Exception error) {
    // On failure the callback gets the exception and never the partial list.
    this.callback.onError(error);
  }

  @Override
  protected final void onSuccess() {
    this.callback.onSuccess(this.skuDetails);
  }

  @Override
  protected final void onFinish() {
    this.dismissProgress();
  }
}
