// Stand-in for B4A's GoogleMaps library (MapFragmentWrapper and its types): a plain view that draws the map's markers and circles.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.InfoWindowAdapter;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener;

public class MapFragmentWrapper {
    private MapView view;

    /** Called by the layout loader: fills the layout's panel with the map view; raises eventName_Ready once it is laid out. */
    public void DesignerCreateView(PanelWrapper base, final BA ba, String eventName) {
        final GoogleMap map = new GoogleMap(ba, eventName.toLowerCase(BA.cul));
        view = new MapView(ba.context, map);
        view.onFirstLayout = () -> ba.raiseEvent(this, map.eventName + "_ready");
        base.AddView(view, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public GoogleMapWrapper GetMap() {
        return AbsObjectWrapper.ConvertToWrapper(new GoogleMapWrapper(), view.map);
    }

    /** A camera position: the point in the middle of the view and the zoom level. */
    public static class CameraPosition {
        /**
         * Only target and zoom are kept, while the Google Maps CameraPosition also carries bearing
         * and tilt.
         */
        public final LatLng target;
        public final float zoom;

        public CameraPosition(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    /** A circle on the map (also the values of CircleOptions); radius in metres. */
    public static class CircleShape {
        public LatLng center = new LatLng(0, 0);
        public double radius;
        public int fillColor = Color.TRANSPARENT, strokeColor = Color.BLACK;
        public float strokeWidth = 10;
        GoogleMap map;

        public void remove() {
            if (map != null) {
                map.circles.remove(this);
                map.view.invalidate();
                map = null;
            }
        }
    }

    /** The map itself: its markers, circles, camera and info window; raises its events on ba. */
    public static class GoogleMap {
        public final BA ba;
        public final String eventName;
        public final ArrayList<Marker> markers = new ArrayList<>();
        public final ArrayList<CircleShape> circles = new ArrayList<>();
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
        public InfoWindowAdapter.Adapter infoWindowAdapter;
        public OnInfoWindowClickListener.Listener infoWindowClickListener;
        /** The marker whose info window is shown, or null. */
        public Marker infoWindowMarker;
        MapView view;

        GoogleMap(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName;
        }

        public Marker addMarker(LatLng position, String title, Bitmap icon) {
            final Marker m = new Marker(position, title, icon);
            m.remover = () -> {
                markers.remove(m);
                if (infoWindowMarker == m)
                    hideInfoWindow();
                view.invalidate();
            };
            markers.add(m);
            view.invalidate();
            return m;
        }

        public CircleShape addCircle(CircleShape options) {
            CircleShape c = new CircleShape();
            c.center = options.center;
            c.radius = options.radius;
            c.fillColor = options.fillColor;
            c.strokeColor = options.strokeColor;
            c.strokeWidth = options.strokeWidth;
            c.map = this;
            circles.add(c);
            view.invalidate();
            return c;
        }

        /** Moves the camera; eventName_CameraChange(CameraPosition) follows on the main looper. */
        public void moveCamera(final CameraPosition position) {
            camera = position;
            view.requestLayout();
            view.invalidate();
            BA.handler.post(() -> ba.raiseEvent(this, eventName + "_camerachange",
                    AbsObjectWrapper.ConvertToWrapper(new CameraPositionWrapper(), position)));
        }

        /** A tap on a marker: eventName_MarkerClick(Marker); unless it returns True the camera centres on the marker and its info window opens. */
        public void clickMarker(Marker m) {
            Object handled = ba.raiseEvent(this, eventName + "_markerclick", MarkerWrapper.wrap(m));
            if (Boolean.TRUE.equals(handled))
                return;
            moveCamera(new CameraPosition(m.getPosition(), camera.zoom));
            showInfoWindow(m);
        }

        /** Opens the marker's info window: the adapter's window, else its contents in a frame, else title and snippet. */
        public void showInfoWindow(Marker m) {
            View window = null, contents = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(m);
                if (window == null)
                    contents = infoWindowAdapter.getInfoContents(m);
            }
            if (window == null && contents == null) {
                if (m.getTitle() == null) {
                    hideInfoWindow();
                    return;
                }
                TextView t = new TextView(view.getContext());
                t.setTextColor(Color.BLACK);
                t.setText(m.getSnippet() == null ? m.getTitle() : m.getTitle() + "\n" + m.getSnippet());
                contents = t;
            }
            infoWindowMarker = m;
            view.showInfoWindow(m, window != null ? window : contents, window == null);
        }

        public void hideInfoWindow() {
            infoWindowMarker = null;
            view.hideInfoWindow();
        }

        /** A tap on an info window: the listener set through GoogleMapsExtras gets the marker. */
        public void clickInfoWindow(Marker m) {
            if (infoWindowClickListener != null)
                infoWindowClickListener.onInfoWindowClick(m);
        }
    }

    /** The map's view: draws circles and markers for the camera; a tap on a marker clicks it. */
    public static class MapView extends FrameLayout {
        public final GoogleMap map;
        Runnable onFirstLayout;
        private FrameLayout bubble;
        private Marker bubbleMarker;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            map.view = this;
            setWillNotDraw(false);
            // Only this plain backdrop with circles and markers is drawn, with none of the map
            // tiles, roads or labels that the Google Maps view shows.
            setBackgroundColor(0xFFE9E5DC);
        }

        private float density() {
            return getResources().getDisplayMetrics().density;
        }

        /** Web Mercator: where a point is drawn for the current camera. */
        public PointF toScreen(LatLng p) {
            double scale = 256 * Math.pow(2, map.camera.zoom) * density();
            LatLng c = map.camera.target;
            return new PointF((float) (getWidth() / 2.0 + (worldX(p.longitude) - worldX(c.longitude)) * scale),
                    (float) (getHeight() / 2.0 + (worldY(p.latitude) - worldY(c.latitude)) * scale));
        }

        private static double worldX(double lng) {
            return (lng + 180) / 360;
        }

        private static double worldY(double lat) {
            double s = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, lat))));
            return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            double scale = 256 * Math.pow(2, map.camera.zoom) * density();
            for (CircleShape c : map.circles) {
                PointF p = toScreen(c.center);
                float r = (float) (c.radius / (40075016.686 * Math.cos(Math.toRadians(c.center.latitude))) * scale);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.fillColor);
                canvas.drawCircle(p.x, p.y, r, paint);
                if (c.strokeWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(c.strokeWidth);
                    paint.setColor(c.strokeColor);
                    canvas.drawCircle(p.x, p.y, r, paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            for (Marker m : map.markers) {
                PointF p = toScreen(m.getPosition());
                Bitmap icon = m.getIcon();
                if (icon != null) {
                    canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
                } else {
                    // A marker without an icon is drawn as a small red dot, where Google Maps
                    // draws its default red pin.
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p.x, p.y, 6 * density(), paint);
                }
            }
        }

        /** The topmost marker drawn at (x, y), or null. */
        public Marker markerAt(float x, float y) {
            for (int i = map.markers.size() - 1; i >= 0; i--) {
                Marker m = map.markers.get(i);
                PointF p = toScreen(m.getPosition());
                Bitmap icon = m.getIcon();
                if (icon != null ? Math.abs(x - p.x) <= icon.getWidth() / 2f && y <= p.y && y >= p.y - icon.getHeight()
                        : Math.hypot(x - p.x, y - p.y) <= 12 * density())
                    return m;
            }
            return null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Every ACTION_UP counts as a tap, even at the end of a drag, and the view never pans
            // or zooms, while Google Maps lets the user drag, pinch and double-tap to move the
            // camera.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                Marker m = markerAt(e.getX(), e.getY());
                if (m != null)
                    map.clickMarker(m);
                else
                    map.hideInfoWindow();
            }
            return true;
        }

        void showInfoWindow(final Marker m, View content, boolean framed) {
            hideInfoWindow();
            ViewParent parent = content.getParent();
            if (parent instanceof ViewGroup)
                ((ViewGroup) parent).removeView(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int w = lp != null && lp.width > 0 ? lp.width : LayoutParams.WRAP_CONTENT;
            int h = lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT;
            bubble = new FrameLayout(getContext());
            if (framed) {
                int pad = Math.round(8 * density());
                bubble.setBackgroundColor(Color.WHITE);
                bubble.setPadding(pad, pad, pad, pad);
            }
            // The content stays a live view inside the bubble, while Google Maps draws an info
            // window as a still image, so views in it do not react to touches on their own there.
            bubble.addView(content, new LayoutParams(w, h));
            bubble.setOnClickListener(v -> map.clickInfoWindow(m));
            bubbleMarker = m;
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void hideInfoWindow() {
            if (bubble != null) {
                bubble.removeAllViews();
                removeView(bubble);
                bubble = null;
                bubbleMarker = null;
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (bubble != null) {
                // the info window stands above its marker's icon
                PointF p = toScreen(bubbleMarker.getPosition());
                Bitmap icon = bubbleMarker.getIcon();
                int bw = bubble.getMeasuredWidth(), bh = bubble.getMeasuredHeight();
                int left = Math.round(p.x - bw / 2f);
                int top = Math.max(0, Math.round(p.y - (icon == null ? 0 : icon.getHeight()) - bh));
                bubble.layout(left, top, left + bw, top + bh);
            }
            if (onFirstLayout != null) {
                BA.handler.post(onFirstLayout);
                onFirstLayout = null;
            }
        }
    }

    public static class GoogleMapWrapper extends AbsObjectWrapper<GoogleMap> {
        public MarkerWrapper AddMarker3(double lat, double lng, String title, Bitmap icon) {
            return MarkerWrapper.wrap(getObject().addMarker(new LatLng(lat, lng), title, icon));
        }

        public void MoveCamera(CameraPosition position) {
            getObject().moveCamera(position);
        }

        public void AnimateCamera(CameraPosition position) {
            // The camera jumps at once, as in MoveCamera, while Google Maps moves the camera
            // smoothly to the new position.
            getObject().moveCamera(position);
        }

        /** For the host: a tap on the marker. */
        public void clickMarker(MarkerWrapper marker) {
            getObject().clickMarker(marker.getObject());
        }

        /** For the host: a tap on the marker's info window. */
        public void clickInfoWindow(MarkerWrapper marker) {
            getObject().clickInfoWindow(marker.getObject());
        }
    }

    public static class LatLngWrapper extends AbsObjectWrapper<LatLng> {
        public void Initialize(double latitude, double longitude) {
            setObject(new LatLng(latitude, longitude));
        }

        public double getLatitude() {
            return getObject().latitude;
        }

        public double getLongitude() {
            return getObject().longitude;
        }
    }

    public static class MarkerWrapper extends AbsObjectWrapper<Marker> {
        public static MarkerWrapper wrap(Marker m) {
            return AbsObjectWrapper.ConvertToWrapper(new MarkerWrapper(), m);
        }

        public LatLngWrapper getPosition() {
            return AbsObjectWrapper.ConvertToWrapper(new LatLngWrapper(), getObject().getPosition());
        }

        public String getSnippet() {
            return getObject().getSnippet();
        }

        public void setSnippet(String snippet) {
            getObject().setSnippet(snippet);
        }

        public void Remove() {
            getObject().remove();
        }
    }

    public static class CameraPositionWrapper extends AbsObjectWrapper<CameraPosition> {
        public void Initialize(double latitude, double longitude, float zoom) {
            setObject(new CameraPosition(new LatLng(latitude, longitude), zoom));
        }

        public LatLngWrapper getTarget() {
            return AbsObjectWrapper.ConvertToWrapper(new LatLngWrapper(), getObject().target);
        }
    }
}
