// Stand-in for a barcode camera library (a camera preview on a panel, its frames decoded by ZXing); raises <event>_barcodefound(code, format).
package b4a.zxingcamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;

/** The device's camera: its frames are the image files that this system property lists, one every 500 ms. */
public class BarcodeCamera {
    public static final String FRAMES_PROPERTY = "tncitypark.camera";
    private BA ba;
    private String eventName;
    private ImageView preview;
    private String[] frames = new String[0];
    private int next;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (next >= frames.length)
                return;
            Bitmap b = null;
            try (FileInputStream in = new FileInputStream(frames[next++].trim())) {
                b = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // no such frame: the camera sees nothing
            }
            preview.setImageBitmap(b);
            Result r = decode(b);
            if (r != null)
                ba.raiseEvent(BarcodeCamera.this, eventName + "_barcodefound", r.getText(), r.getBarcodeFormat().toString());
            BA.handler.postDelayed(this, 500);
        }
    };

    /** The preview fills the panel. */
    public void Initialize(BA ba, String eventName, PanelWrapper panel) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        preview = new ImageView(ba.context);
        panel.AddView(preview, 0, 0, panel.getWidth(), panel.getHeight());
    }

    public void StartPreview() {
        String list = System.getProperty(FRAMES_PROPERTY, "");
        frames = list.isEmpty() ? new String[0] : list.split(",");
        next = 0;
        BA.handler.removeCallbacks(frame);
        BA.handler.postDelayed(frame, 500);
    }

    public void StopPreview() {
        BA.handler.removeCallbacks(frame);
    }

    private static Result decode(Bitmap b) {
        if (b == null)
            return null;
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))));
        } catch (NotFoundException e) {
            return null;
        }
    }
}
