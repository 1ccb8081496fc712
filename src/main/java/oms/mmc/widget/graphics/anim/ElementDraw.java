/*
 * Base of a drawable element: an optional id, left null by the no-argument constructor, plus an
 * abstract draw(Canvas).
 */
package oms.mmc.widget.graphics.anim;

import android.graphics.Canvas;

/**
 * DrawManager画的一个元素；DrawManager按加入的顺序逐个画
 */
public abstract class ElementDraw {

	private String id;

	public ElementDraw() {
	}

	public ElementDraw(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public abstract void draw(Canvas canvas);
}
