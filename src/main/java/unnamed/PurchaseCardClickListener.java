/*
 * Shows a dialog whose title contains a highlighted number, then turns on link handling for the
 * shown dialog.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;

import bin.emh.mt.pro.R;

final class PurchaseCardClickListener implements View.OnClickListener {
    private final AccountPanel owner;

    PurchaseCardClickListener(AccountPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AccountPanel owner = this.owner;
        SpannableString spannable = new SpannableString("购买卡密请加QQ100200300，根据提示自助提卡。");
        // The highlighted text is the number that also appears inside the spannable's content.
        LinkTextUtils.highlightLink("100200300", spannable, owner.activity);
        DialogBuilder builder = new DialogBuilder(owner.activity).setMessage("\u8d2d\u4e70\u5361\u5bc6").setTitle(spannable).setPositiveButton(R.string.string0063, null);
        // Links are enabled after show, on the dialog that show returns, rather than on the
        // builder.
        LinkTextUtils.enableMessageLinks(builder.show());
    }
}
