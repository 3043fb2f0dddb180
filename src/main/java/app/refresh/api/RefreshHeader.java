/*
 * Header contract that also extends the refresh library's OnStateChangedListener, so implementers
 * receive RefreshState changes as well as the drag, release, start and finish callbacks declared
 * here. onFinish returns an int, and the attach methods hand over a RefreshContent or
 * RefreshLayout along with two counts.
 */
package app.refresh.api;

import android.view.View;

import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

import model.DiagOption;

public interface RefreshHeader extends OnStateChangedListener {

    void onStart(RefreshContent kernel, int headHeight, int maxDragHeight);

    void onReleaseProgress(boolean success, float progress, int time, int headHeight, int maxDragHeight);

    boolean isPinned();

    void onDragProgress(float progress, int time, int maxDragHeight);

    int onFinish(RefreshContent kernel, boolean success);

    View getView();

    DiagOption getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void attachKernel(RefreshContent kernel, int refreshNum, int loadNum);

    void attachLayout(RefreshLayout refreshLayout, int refreshNum, int loadNum);
}
