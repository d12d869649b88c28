package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifInfoHandle;
import pl.droidsonroids.gif.GifTextureView;

public final class GifRenderThread extends Thread implements TextureView.SurfaceTextureListener {
    public long[] bindings;
    final RenderCoordinator controller = new RenderCoordinator();
    private IOException loadError;
    private GifInfoHandle gifInfo = new GifInfoHandle();
    private final WeakReference<GifTextureView> viewRef;

    public GifRenderThread(GifTextureView view) {
        super("GifRenderThread");
        viewRef = new WeakReference<>(view);
    }

    public final void detach(GifTextureView view) {
        controller.reset();
        GifTextureView.o(view, (TextureView.SurfaceTextureListener)null);
        gifInfo.oOo();
        interrupt();
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        GifTextureView view = viewRef.get();
        if (view != null) {
            GifTextureView.o(view, gifInfo);
        }
        controller.start();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        controller.reset();
        gifInfo.oOo();
        interrupt();
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {}

    @Override
    public final void run() {
        try {
            GifTextureView view = viewRef.get();
            if (view == null) return;
            gifInfo = GifTextureView.o(view).o();
            GifInfoHandle handle = gifInfo;
            boolean opaque = view.isOpaque();
            GifInfoHandle.setOptions(handle.o, (char) ('\u0001'), opaque);
            if (GifTextureView._0_2(view).oo >= 0) {
                gifInfo.o(GifTextureView._0_2(view).oo);
            }
        } catch (IOException e) {
            loadError = e;
            return;
        }
        GifTextureView view = viewRef.get();
        if (view == null) {
            gifInfo.o();
            return;
        }
        GifTextureView.o(view, this);
        boolean available = view.isAvailable();
        controller.setReady(available);
        if (available) {
            view.post(new GifInfoSetter(this, view));
        }
        GifInfoHandle handle = gifInfo;
        float speed = GifTextureView.oO(view);
        if (speed <= 0.0f || Float.isNaN(speed)) {
            throw new IllegalArgumentException("Speed factor is not positive");
        }
        // clamp to the smallest supported speed factor
        if (speed < 4.656613e-10F) {
            speed = 4.656613e-10F;
        }
        synchronized (handle) {
            GifInfoHandle.setSpeedFactor(handle.o, speed);
        }
        while (!isInterrupted()) {
            try {
                controller.awaitFrame();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            SurfaceTexture surfaceTexture = view.getSurfaceTexture();
            if (surfaceTexture != null) {
                Surface surface = new Surface(surfaceTexture);
                try {
                    GifInfoHandle h = gifInfo;
                    long[] frameBind = bindings;
                    GifInfoHandle.bindSurface(h.o, surface, frameBind);
                } finally {
                    surface.release();
                }
            }
        }
        gifInfo.o();
        gifInfo = new GifInfoHandle();
    }

    public static GifInfoHandle getGifInfo(GifRenderThread thread) {
        return thread.gifInfo;
    }
}
