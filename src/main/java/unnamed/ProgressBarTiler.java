/*
 * Rebuilds a ProgressBar's indeterminate and progress drawables so that bitmap images are drawn as
 * horizontally repeating tiles with rounded corners. loadFromAttributes reads both drawables from
 * the styled attributes, hands each one to the recursive tileDrawable and installs the results on
 * the bar. tileDrawable descends through wrappers and layer lists and replaces each bitmap with a
 * shader-filled shape. The first bitmap it finds is kept in tile.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarTiler {

	/**
	 * Style attributes read for the progress bar.
	 */
	private static final int[] ATTRS = {
		android.R.attr.indeterminateDrawable, 
		android.R.attr.progressDrawable, 
		};

	private final ProgressBar progressBar;

	/**
	 * First bitmap met by tileDrawable; later bitmaps never replace it.
	 */
	public Bitmap tile;

	/**
	 * Creates a new ProgressBarTiler for the given ProgressBar.
	 *
	 * @param progressBar the progress bar
	 */
	public ProgressBarTiler(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * Loads style from attributes.
	 *
	 * @param attrs the attribute set
	 * @param defStyle the default style to apply
	 */
	public void loadFromAttributes(AttributeSet attrs, int defStyle) {
		ThemeAttributes attributes =
				ThemeAttributes.obtainStyledAttributes(progressBar.getContext(), attrs, ATTRS, defStyle, 0);

		// Index 0 is indeterminateDrawable and index 1 is progressDrawable, following the order in
		// ATTRS.
		Drawable indeterminateIcon = attributes.getDrawable(0);
		if (indeterminateIcon != null) {
			boolean isAnimationList = indeterminateIcon instanceof AnimationDrawable;
			// Every animation frame is tiled with clipping and set to level 10000, the full
			// Drawable level, so the clipped frame shows at full width instead of being hidden.
			if (isAnimationList) {
				AnimationDrawable background = (AnimationDrawable) indeterminateIcon;
				int count = background.getNumberOfFrames();
				AnimationDrawable newBackground = new AnimationDrawable();
				newBackground.setOneShot(background.isOneShot());
				for (int i = 0; i < count; i++) {
					Drawable frame = tileDrawable(background.getFrame(i), true);
					frame.setLevel(10000);
					newBackground.addFrame(frame, background.getDuration(i));
				}
				newBackground.setLevel(10000);
				indeterminateIcon = newBackground;
			}
			progressBar.setIndeterminateDrawable(indeterminateIcon);
		}

		Drawable progressIcon = attributes.getDrawable(1);
		if (progressIcon != null) {
			progressBar.setProgressDrawable(tileDrawable(progressIcon, false));
		}

		// The underlying TypedArray is recycled only after both drawables have been read from it.
		attributes.typedArray.recycle();
	}
	
	private Drawable tileDrawable(Drawable drawable, boolean clip) {
		// A wrapper is changed in place and returned as itself; only its inner drawable is
		// replaced.
		if (drawable instanceof WrappingDrawable) {
			WrappingDrawable wrapper = (WrappingDrawable)drawable;
			Drawable inner = wrapper.getWrappedDrawable();
			if (inner != null) {
				wrapper.setWrappedDrawable(tileDrawable(inner, clip));
			}
		} else {
			if (drawable instanceof LayerDrawable) {
				LayerDrawable background = (LayerDrawable)drawable;
				final int N = background.getNumberOfLayers();
				Drawable[] outDrawables = new Drawable[N];

				for (int i = 0; i < N; i++) {
					int id = background.getId(i);
					// Only the progress and secondary progress layers are clipped, so a background
					// layer keeps its full width while the others follow the level.
					outDrawables[i] = tileDrawable(background.getDrawable(i),
							id == android.R.id.progress || id == android.R.id.secondaryProgress);
				}
				LayerDrawable newBg = new LayerDrawable(outDrawables);
				// Layer ids are copied so ProgressBar can still find the progress layers by id in
				// the rebuilt list.
				for (int i = 0; i < N; i++)
					newBg.setId(i, background.getId(i));
				return newBg;
			} else if (drawable instanceof BitmapDrawable){
				final BitmapDrawable bitmap = (BitmapDrawable)drawable;
				final Bitmap tileBitmap = bitmap.getBitmap();
				if (this.tile == null) {
					this.tile = tileBitmap;
				}

				// Eight radii give 5-pixel rounded corners on all four corners.
				float[] radii = {5, 5, 5, 5, 5, 5, 5, 5};
				RoundRectShape r = new RoundRectShape(radii, null, null);
				final ShapeDrawable shapeDrawable = new ShapeDrawable(r);
				// The bitmap repeats horizontally and its edge pixels are stretched vertically, so
				// any bar width is filled.
				final BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
				shapeDrawable.getPaint().setShader(bitmapShader);
				// The original bitmap's color filter is carried over to the new shape.
				shapeDrawable.getPaint().setColorFilter(bitmap.getPaint().getColorFilter());
				// Left gravity with horizontal clipping makes the drawable's level set the visible
				// width from the left edge.
				return clip ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
			} else {
				// Drawables of any other type are returned unchanged.
				return drawable;
			}
		}
		return drawable;
	}
}
