/*
 * Builds an ObjectAnimator that drives two float properties of a target along a Path, with x fed
 * to one property and y to the other. From API 21 the platform's path overload is used. Below
 * that, the path is sampled at evenly spaced distances into two keyframe arrays, which then feed
 * PropertyValuesHolders.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;

public final class PathAnimators {

    /**
     * 对指定路径使用动画数值
     *
     * SDK≥21: 直接使用系统方式获取动画
     * SDK<21: 模拟实现
     *
     * @param target        动画目标
     * @param xPropertyName x属性名
     * @param yPropertyName y属性名
     * @param path          定义动画路径
     * @return 动画
     */
    public static ObjectAnimator createPathAnimator(Object target, String xPropertyName,
                                                    String yPropertyName, Path path) {

        if (Build.VERSION.SDK_INT >= 21) {

            // SDK≥21: 直接使用系统方式获取动画
            return ObjectAnimator.ofFloat(target, xPropertyName, yPropertyName, path);
        } else {

            // SDK<21: 模拟实现
            float[] x = new float[PATH_ANIMATION_STEPS + 1];
            float[] y = new float[PATH_ANIMATION_STEPS + 1];

            // PathMeasure covers only the path's first contour, so for a multi-contour path only
            // that contour is sampled.
            PathMeasure pathMeasure = new PathMeasure(path, false /* forceClosed */);
            float pathLength = pathMeasure.getLength();
            float[] position = new float[2];

            // i runs from 0 to 200 inclusive, giving 201 samples at i/200 of the length, from the
            // start to the end; a 400 px path gets one sample every 2 px.
            for (int i = 0; i < PATH_ANIMATION_STEPS + 1; i++) {
                float distance = (i * pathLength) / PATH_ANIMATION_STEPS;
                pathMeasure.getPosTan(distance, position, null /* tangent */);
                x[i] = position[0];
                y[i] = position[1];
            }

            PropertyValuesHolder x0 = PropertyValuesHolder.ofFloat(xPropertyName, x);
            PropertyValuesHolder y0 = PropertyValuesHolder.ofFloat(yPropertyName, y);
            // Keyframes are spaced evenly in time, and the samples are spaced evenly in distance,
            // so the target moves at an even speed along the path's length.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, x0, y0);

            return animator;
        }
    }

    /**
     * This counts intervals, not samples, and the arrays hold one more entry than this value.
     */
    private static final int PATH_ANIMATION_STEPS = 200;
}
