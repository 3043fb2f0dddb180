/*
 * Supplies a list-item appearance animation. It fades the view's alpha linearly from startAlpha to
 * fully opaque over 300 ms and returns it as a single animator.
 */
package ui.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class FadeAnimation(
    private val startAlpha: Float = 0f
) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }

        return arrayOf(animator)
    }

    companion object
}
