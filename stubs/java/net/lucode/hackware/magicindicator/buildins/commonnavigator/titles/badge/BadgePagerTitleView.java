// Stand-in for MagicIndicator's BadgePagerTitleView (not on Maven Central): wraps a tab title and places a badge view by its x/y rules.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView inner;
    private View badge;
    private BadgeRule xRule;
    private BadgeRule yRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView title) {
        if (inner != null) {
            removeView((View) inner);
        }
        inner = title;
        if (title != null) {
            addView((View) title, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setBadgeView(View badgeView) {
        if (badge != null) {
            removeView(badge);
        }
        badge = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        xRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        yRule = rule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (inner != null) {
            inner.onSelected(index, totalCount);
        }
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (inner != null) {
            inner.onDeselected(index, totalCount);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badge == null || !(inner instanceof View)) {
            return;
        }
        int x = xRule == null ? badge.getLeft() : anchorPosition((View) inner, xRule.anchor) + xRule.offset;
        int y = yRule == null ? badge.getTop() : anchorPosition((View) inner, yRule.anchor) + yRule.offset;
        badge.layout(x, y, x + badge.getMeasuredWidth(), y + badge.getMeasuredHeight());
    }

    private static int anchorPosition(View title, BadgeAnchor anchor) {
        int contentWidth = title.getWidth() - title.getPaddingLeft() - title.getPaddingRight();
        int contentHeight = title.getHeight() - title.getPaddingTop() - title.getPaddingBottom();
        int textWidth = contentWidth;
        int textHeight = contentHeight;
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            textWidth = Math.min(contentWidth, (int) text.getPaint().measureText(text.getText().toString()));
            textHeight = Math.min(contentHeight, text.getLineHeight());
        }
        if (anchor == BadgeAnchor.CONTENT_RIGHT) {
            return title.getLeft() + title.getPaddingLeft() + (contentWidth + textWidth) / 2;
        }
        return title.getTop() + title.getPaddingTop() + (contentHeight - textHeight) / 2;
    }
}
