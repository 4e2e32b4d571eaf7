// Stand-in for the B4A runtime: the height that a text takes in a label of the label's width.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
    public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
        int width = label.getLayoutParams() != null && label.getLayoutParams().width > 0
                ? label.getLayoutParams().width : label.getWidth();
        width = Math.max(width - label.getPaddingLeft() - label.getPaddingRight(), 1);
        StaticLayout l = StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(label.getIncludeFontPadding())
                .setLineSpacing(label.getLineSpacingExtra(), label.getLineSpacingMultiplier())
                .setUseLineSpacingFromFallbacks(label.isFallbackLineSpacing()).build();
        return l.getHeight();
    }
}
