/*
 * Reports whether any signature's digest, computed by SdkInfo.digest, differs from one fixed
 * expected value. The first mismatch is logged with its digest and ends the check.
 */
package unnamed;

import android.content.pm.Signature;
import android.text.TextUtils;

public final class SignatureVerifier {
    public int flags;
    public Signature[] signatures;

    public final boolean hasMismatchedSignature() {
        // Null or empty signatures count as no mismatch, as do signatures whose digest is null.
        if (this.signatures != null && this.signatures.length > 0) {
            for (int i = 0; i < this.signatures.length; i++) {
                String digest = SdkInfo.digest(this.signatures[i].toByteArray());
                if (digest != null && !TextUtils.equals(digest, "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649")) {
                    EventLogger.log("biz", "PublicKeyUnmatch", digest);
                    return true;
                }
            }
        }
        return false;
    }
}
