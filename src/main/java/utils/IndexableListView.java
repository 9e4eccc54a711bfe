package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView with an index down its right edge. With fast scroll enabled and an adapter that is
 * a SectionIndexer, the sections are drawn there, and touching one jumps to its first row.
 */
public class IndexableListView extends ListView {

    private boolean indexEnabled;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barWidth;

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 20 * density;
        paint.setColor(Color.GRAY);
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Turns the index on or off, in place of the platform's fast-scroll thumb.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        indexEnabled = enabled;
        invalidate();
    }

    private Object[] sections() {
        if (!indexEnabled || !(getAdapter() instanceof SectionIndexer)) {
            return null;
        }
        return ((SectionIndexer) getAdapter()).getSections();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Object[] sections = sections();
        if (sections == null || sections.length == 0) {
            return;
        }
        float rowHeight = (float) getHeight() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), getWidth() - barWidth / 2,
                    rowHeight * i + (rowHeight + paint.getTextSize()) / 2, paint);
        }
    }

    private boolean onIndex(MotionEvent ev) {
        Object[] sections = sections();
        return sections != null && sections.length > 0 && ev.getX() >= getWidth() - barWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch on the index is kept from the rows under it.
        return onIndex(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!onIndex(ev)) {
            return super.onTouchEvent(ev);
        }
        SectionIndexer indexer = (SectionIndexer) getAdapter();
        int count = indexer.getSections().length;
        int section = Math.max(0, Math.min(count - 1, (int) (ev.getY() * count / getHeight())));
        setSelection(indexer.getPositionForSection(section));
        return true;
    }
}
