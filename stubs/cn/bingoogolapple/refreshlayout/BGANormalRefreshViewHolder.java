// Stands in for BGARefreshLayout's header/footer holder (cn.bingoogolapple.refreshlayout), which Maven Central doesn't serve.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Makes the pull-down header and the loading-more footer of a {@link BGARefreshLayout} (plain
 * text rows), and says whether loading more is enabled at all.
 */
public class BGANormalRefreshViewHolder {
    static final String PULL_DOWN_TEXT = "下拉刷新";
    static final String RELEASE_TEXT = "释放更新";
    static final String REFRESHING_TEXT = "加载中...";
    static final String LOADING_MORE_TEXT = "加载中...";

    private final Context context;
    private final boolean loadingMoreEnabled;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = isLoadingMoreEnabled;
    }

    boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    TextView makeRow(String text, int height) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.DKGRAY);
        row.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        row.setHeight(height);
        row.setText(text);
        return row;
    }
}
