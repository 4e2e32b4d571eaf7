// Stand-in for Google Maps' Marker: a point on the map with a title, a snippet and an icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final Bitmap icon;
    private String snippet;
    /** Set by the map that shows the marker: takes it off the map. */
    public Runnable remover;

    public Marker(LatLng position, String title, Bitmap icon) {
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** The icon drawn at the position (its bottom centre on the point), or null for a plain dot. */
    public Bitmap getIcon() {
        return icon;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void remove() {
        // This does nothing while remover is null, whereas a Google Maps marker's remove() always
        // takes it off its map.
        if (remover != null)
            remover.run();
    }
}
