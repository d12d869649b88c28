/*
 * GifRenderThread posts this to the view's thread once the texture is available. It hands the
 * thread's current GifInfoHandle to GifTextureView.o.
 */
package unnamed;

import pl.droidsonroids.gif.GifTextureView;

final class GifInfoSetter implements Runnable {
    final GifRenderThread renderThread;
    final GifTextureView textureView;

    GifInfoSetter(GifRenderThread thread, GifTextureView view) {
        this.renderThread = thread;
        this.textureView = view;
    }

    @Override
    public final void run() {
        GifTextureView.o(textureView, GifRenderThread.getGifInfo(renderThread));
    }
}
