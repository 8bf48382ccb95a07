package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the round progress button library (not served here): a filled circle with its
 * progress drawn as an arc around it.
 */
public class FabButton extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showProgress;
    private float progress;

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        progressPaint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8f);
    }

    public void showProgress(boolean show) {
        showProgress = show;
        invalidate();
    }

    /**
     * Progress from 0 to 100.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f - 8f, circlePaint);
        if (showProgress) {
            RectF ring = new RectF(4f, 4f, size - 4f, size - 4f);
            canvas.drawArc(ring, -90f, progress * 3.6f, false, progressPaint);
        }
    }
}
