/*
 * Layout contract whose setters return RefreshLayout for call chaining; animateSpinner returns a
 * ValueAnimator, and setState takes the library's RefreshState.
 */
package app.refresh.api;

import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshLayout {


    RefreshLayout setRefreshHeader(RefreshHeader header, int width);

    RefreshLayout resetNoMoreData();

    ValueAnimator animateSpinner(int targetOffset);

    RefreshContent getRefreshContent();

    RefreshLayout finishRefresh(int delayMs, boolean immediate);

    RefreshLayout setState(RefreshState state);


}
