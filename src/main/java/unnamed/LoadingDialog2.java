/*
 * Builds a loading dialog entirely in code in onCreate: a rounded dark bar holding a spinning icon
 * and a message, both taken from the LoadingController that owns it. The icon bytes come from
 * LoadingController.iconData through ImageDataDecoder. ShowDialogRunnable creates and shows the
 * dialog, and DismissDialogRunnable2 hides it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class LoadingDialog2 extends AlertDialog {
    final LoadingController host;

    protected LoadingDialog2(LoadingController host, Context context) {
        super(context);
        this.host = host;
    }

    /**
     * Multiplies by display density and truncates, so 5 dp at density 2.75 gives 13 px; a null
     * context falls back to system resources.
     */
    private static int dpToPx(Context context, float dp) {
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        float density = resources.getDisplayMetrics().density;
        return (int) (dp * density);
    }

    private static Drawable decodeDrawable(final Context context, String data) {
        InputStream stream = null;
        Drawable d = null;
        try {
            stream = new ByteArrayInputStream(ImageDataDecoder.decode(data));
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The image is treated as drawn for 480 dpi and scaled to the device, so a
            // 480-pixel-wide image becomes 240 pixels on a 240 dpi screen.
            opt.inDensity = 480;
            opt.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap b = BitmapFactory.decodeStream(stream, null, opt);
            d = new BitmapDrawable(context.getResources(), b);
        } catch (Throwable ignored) {
            //ignore
        } finally {
            // The stream is closed whether or not decoding succeeded.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored1) {
                    //ignore
                }
            }
        }
        return d;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        // The root is 50 dp tall, only as wide as its content, and centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                dpToPx(context, 50.0f));
        lp.gravity = Gravity.CENTER;
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setLayoutParams(lp);
        GradientDrawable drawable = new GradientDrawable();
        // ARGB colour with alpha 0xE5, so mostly opaque.
        drawable.setColor(0xE51F2337);
        drawable.setCornerRadius(dpToPx(context, 5.0f));
        root.setBackgroundDrawable(drawable);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dpToPx(context, 20.0f),
                dpToPx(context, 20.0f));
        iconLp.gravity = Gravity.CENTER_VERTICAL;
        // These margins are converted with the host's context, while the sizes above use the
        // dialog's.
        iconLp.setMargins(dpToPx(host.context, 17.0f), dpToPx(host.context, 10.0f),
                dpToPx(host.context, 8.0f), dpToPx(host.context, 10.0f));
        imageView.setLayoutParams(iconLp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(decodeDrawable(context, LoadingController.iconData));
        // Turns the icon about its own centre once every 900 ms, forever, at constant speed;
        // stopping at 359 avoids repeating the 0 frame.
        Animation animation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(900);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);

        TextView textView = new TextView(context);
        // A null or empty host message falls back to a fixed default label.
        textView.setText(TextUtils.isEmpty(host.message) ? "正在加载" : host.message);
        textView.setTextSize(16.0f);
        textView.setTextColor(0xffffffff);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.CENTER_VERTICAL;
        // The 17 dp right margin matches the icon's 17 dp left margin.
        tvLp.setMargins(0, 0, dpToPx(context, 17.0f), 0);
        textView.setLayoutParams(tvLp);
        root.addView(imageView);
        root.addView(textView);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));

    }
}
