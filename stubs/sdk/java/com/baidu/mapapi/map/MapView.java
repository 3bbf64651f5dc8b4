// Stand-in for Baidu's map SDK (com.baidu.mapapi), which can't be had here. A map renderer isn't
// rebuilt: this view draws no map of its own, only the markers added to it, placed by their
// coordinates within the view, each as a dot with its title.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (map.markers.isEmpty()) {
			return;
		}
		double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
		double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
		for (MarkerOptions marker : map.markers) {
			minLat = Math.min(minLat, marker.position.latitude);
			maxLat = Math.max(maxLat, marker.position.latitude);
			minLng = Math.min(minLng, marker.position.longitude);
			maxLng = Math.max(maxLng, marker.position.longitude);
		}
		float margin = Math.min(getWidth(), getHeight()) / 5f;
		float width = getWidth() - 2 * margin;
		float height = getHeight() - 2 * margin;
		float textSize = 14 * getResources().getDisplayMetrics().density;
		paint.setTextSize(textSize);
		for (int i = 0; i < map.markers.size(); i++) {
			MarkerOptions marker = map.markers.get(i);
			float x = margin + (maxLng == minLng ? width / 2 : (float) ((marker.position.longitude - minLng) / (maxLng - minLng)) * width);
			float y = margin + (maxLat == minLat ? height / 2 : (float) ((maxLat - marker.position.latitude) / (maxLat - minLat)) * height);
			paint.setColor(i == 0 ? Color.rgb(0x2e, 0x7d, 0x32) : Color.rgb(0xc6, 0x28, 0x28));
			canvas.drawCircle(x, y, textSize / 2, paint);
			if (marker.title != null) {
				paint.setColor(Color.BLACK);
				canvas.drawText(marker.title, Math.max(0, x - textSize), y - textSize, paint);
			}
		}
	}
}
